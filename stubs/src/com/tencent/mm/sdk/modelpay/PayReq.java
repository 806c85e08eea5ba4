// Stand-in for WeChat pay's PayReq (com.tencent.mm.sdk.modelpay), which no registry serves: the fields
// of a payment request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
