// Stand-in for WeChat's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves: sends a request to
// the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    /** True when the request was handed to WeChat. */
    boolean sendReq(PayReq req);
}
