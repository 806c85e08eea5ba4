/*
 * Reuses the two-tab order screen of WaterOrderAty and only changes which fragment each tab holds.
 */
package com.branetra.shangmenguser.activity;

import android.app.Fragment;

import com.branetra.shangmenguser.activity.watershop.WaterOrderAty;
import com.branetra.shangmenguser.fragment.SendOrderFragment;
import com.branetra.shangmenguser.fragment.ShopOrderFragment;

/**
 * 我的订单：左边外卖配送订单（SendOrderFragment），右边到店订单（ShopOrderFragment）。没有显示的一边
 * 有待处理订单时显示提示点。两个标签的切换与送水订单相同。
 */
public class OrderListAty extends WaterOrderAty {

    @Override
    protected Fragment newFragment(int postion) {
        // Only position 0 gets SendOrderFragment; any other position, not just 1, gets
        // ShopOrderFragment.
        return postion == 0 ? new SendOrderFragment() : new ShopOrderFragment();
    }
}
