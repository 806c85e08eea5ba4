// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service that is not rebuilt. The
// served SDK (com.alipay.sdk:alipaysdk-android:15.8.40) was tried under Robolectric: it calls Alipay's
// servers from pay(), so it is not used. This one answers unpaid: the user cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order (blocking; call it off the main thread); here always cancelled, nothing is paid. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "no Alipay: order not paid for " + activity.getClass().getSimpleName());
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
