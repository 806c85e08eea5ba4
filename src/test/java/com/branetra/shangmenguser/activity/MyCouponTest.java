package com.branetra.shangmenguser.activity;

import static com.branetra.shangmenguser.activity.OrderListTest.shownRows;
import static com.branetra.shangmenguser.activity.OrderListTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.branetra.shangmenguser.AppTest;
import org.junit.Test;

/** My coupons (the water coupons and the shops' vouchers), the coupon centre and the shops' red packets. */
public class MyCouponTest extends AppTest {

    @Test
    public void listsWaterCouponsAndShopVouchers() {
        login();
        MyCouponAty coupons = start(MyCouponAty.class);
        assertEquals(2, shownRows(coupons.sendFragment.getView())); // the two unused water coupons of the seed

        click(coupons.tvRight);
        assertEquals(1, shownRows(coupons.shopFragment.getView())); // the one unused shop voucher
    }

    @Test
    public void theCouponCentreListsACategorysCouponsAndTheShopsRedPackets() {
        login();
        CounponAty centre = start(CounponAty.class, new Intent(context(), CounponAty.class)
                .putExtra("types", "[{\"id\":4,\"cat_name\":\"美食外卖\"},{\"id\":6,\"cat_name\":\"水果生鲜\"}]"));
        assertEquals(2, centre.adapter.getCount());
        ListView coupons = find(centre.adapter.getItem(0).getView(), ListView.class);
        assertTrue(coupons.getAdapter().getCount() > 0);

        BounsAty bonuses = start(BounsAty.class);
        assertTrue(bonuses.list.size() > 0);
    }
}
