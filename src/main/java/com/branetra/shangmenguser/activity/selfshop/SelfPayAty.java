package com.branetra.shangmenguser.activity.selfshop;

import com.branetra.shangmenguser.activity.PayAty;

import java.util.HashMap;

/**
 * @describe : 自营店订单支付界面，与商家订单的支付相同，只是向自营店的接口取支付参数
 *  code ：支付场景
 */
public class SelfPayAty extends PayAty {
    {
        payUrl = "https://shop.example/consumer/app/storeOrder/orderPay";
    }

    /**
     * order_id is always sent as "0"; only code changes from one call to the next.
     */
    @Override
    protected HashMap<String, String> payParams() {
        HashMap<String, String> map = super.payParams();
        map.put("order_id", "0");
        return map;
    }

    /**
     * Paid: the caller gets RESULT_OK and reloads (the order preview has already closed, so its
     * store front refreshes the cart).
     */
    @Override
    protected void paySuccess() {
        showToast("支付成功");
        super.paySuccess();
    }
}
