package com.branetra.shangmenguser.activity.selfshop;

import android.app.Fragment;

import com.branetra.shangmenguser.activity.watershop.WaterOrderAty;

/**
 * 自营店订单: the delivery orders (left tab) and the pickup orders (right tab), switched as the water
 * orders are.
 */
public class SelfOrderListAty extends WaterOrderAty {

    @Override
    protected Fragment newFragment(int postion) {
        return postion == 0 ? new SelfSendOrderFragment() : new SelfShopOrderFragment();
    }
}
