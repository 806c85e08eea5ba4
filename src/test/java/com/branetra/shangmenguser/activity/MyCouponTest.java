/*
 * Tests for the coupon screens. They reuse shownRows and find from OrderListTest to count the rows
 * of the list on the visible tab of a fragment. Two tests build the activity through a Robolectric
 * controller, start a load, destroy the screen and only then run settle(). Those two have no
 * assertion and pass when the late reply is handled without an exception.
 */
package com.branetra.shangmenguser.activity;

import static com.branetra.shangmenguser.activity.OrderListTest.shownRows;
import static com.branetra.shangmenguser.activity.OrderListTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.dialog.PicDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My coupons (the water coupons and the shops' vouchers), the coupon centre and the shops' red packets. */
public class MyCouponTest extends AppTest {

    @Test
    public void listsWaterCouponsAndShopVouchers() {
        login();
        MyCouponAty coupons = start(MyCouponAty.class);
        assertEquals(2, shownRows(coupons.sendFragment.getView())); // the two unused water coupons of the seed

        // tvRight switches to the fragment that lists shop vouchers.
        click(coupons.tvRight);
        assertEquals(1, shownRows(coupons.shopFragment.getView())); // the one unused shop voucher
    }

    @Test
    public void leavingTheWaterCouponsWhileTheyReloadIsSafe() {
        login();
        // The controller is kept so the test can drive pause, stop and destroy itself once setup()
        // has run create through resume.
        ActivityController<MyCouponAty> screen = Robolectric.buildActivity(MyCouponAty.class).setup();
        settle();
        screen.get().sendFragment.getView().findViewById(R.id.tv_refresh).performClick(); // reloads the first tab
        screen.pause().stop().destroy();
        settle(); // the late reply meets the destroyed view
    }

    @Test
    public void aVoucherShowsItsTimeLeftAndItsCodePicture() {
        login();
        // Tomorrow is now plus 86,400,000 ms, formatted as yyyy-MM-dd in the default time zone.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        // Giving the voucher with that verification code an end date of tomorrow makes its row
        // show one day left.
        state().where("user_coupons", c -> "100200300".equals(c.get("verification_code").getAsString()))
                .get(0).addProperty("use_end_time", tomorrow);
        MyCouponAty coupons = start(MyCouponAty.class);
        click(coupons.tvRight);
        ListView list = find(coupons.shopFragment.getView(), ListView.class);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_bottom)).getText().toString().startsWith("剩余时间：1天"));
        // The use button shows a PicDialog for the voucher's code picture.
        click(row.findViewById(R.id.tv_use));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PicDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCouponCentreListsACategorysCouponsAndTheShopsRedPackets() {
        login();
        // The types extra is a JSON array of categories, and the centre builds one page per
        // category, so two entries give a count of 2.
        CounponAty centre = start(CounponAty.class, new Intent(context(), CounponAty.class)
                .putExtra("types", "[{\"id\":4,\"cat_name\":\"美食外卖\"},{\"id\":6,\"cat_name\":\"水果生鲜\"}]"));
        assertEquals(2, centre.adapter.getCount());
        // getItem(0) is the first category's fragment, and its list is found by searching that
        // fragment's view.
        ListView coupons = find(centre.adapter.getItem(0).getView(), ListView.class);
        // Only a non-empty list is required, not an exact count.
        assertTrue(coupons.getAdapter().getCount() > 0);

        BounsAty bonuses = start(BounsAty.class);
        assertTrue(bonuses.list.size() > 0);
    }

    @Test
    public void leavingTheCouponCentreBeforeItsCouponsArrive() {
        login();
        // The screen is destroyed straight after setup(), before any reply for its one category
        // has been delivered.
        Robolectric.buildActivity(CounponAty.class, new Intent(context(), CounponAty.class)
                .putExtra("types", "[{\"id\":4,\"cat_name\":\"美食外卖\"}]")).setup().pause().stop().destroy();
        settle(); // the reply reaches the fragment whose views are gone
    }
}
