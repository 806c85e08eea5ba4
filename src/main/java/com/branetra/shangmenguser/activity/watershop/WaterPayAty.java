package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;

import com.branetra.shangmenguser.activity.PayAty;

import java.util.HashMap;

/**
 * @describe : 支付界面，与商家订单的支付相同，只是向送水或票务的接口取支付参数，支付成功后打开成功页
 *  from ： 0--->送水 ，1----->票务
 *  code ：支付场景
 */
public class WaterPayAty extends PayAty {
    //0--从送水跳转过来，1--票务跳转过来
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", 0);
        // A from of 0 or below pays a water order, and any positive value pays a ticket order.
        if (from <= 0) {
            payUrl = "https://shop.example/consumer/app/water/payWaterOrder";
        } else {
            payUrl = "https://shop.example/consumer/app/water/ticketOrderPay";
        }
        super.onCreate(savedInstanceState);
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
     * The same success path for balance, Alipay and WeChat: result 1 and the caller's from go to
     * the success page, and RESULT_OK goes back to the page that opened this one.
     */
    @Override
    protected void paySuccess() {
        Intent intent = new Intent(getApplicationContext(), WaterOrderSuccessAty.class);
        intent.putExtra("result", 1);
        intent.putExtra("from", from);
        startActivity(intent);
        super.paySuccess();
    }
}
