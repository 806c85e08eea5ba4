// Stand-in for WeChat's WXAPIFactory (com.tencent.mm.sdk.openapi), a payment service that no registry
// serves and that is not rebuilt: its IWXAPI answers unpaid. There is no WeChat app to take a request,
// so sendReq returns false and no payment result ever arrives.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                Log.i("WXAPI", "no WeChat app: pay request " + (req == null ? null : req.prepayId) + " not sent");
                return false;
            }
        };
    }
}
