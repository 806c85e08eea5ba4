package com.branetra.shangmenguser.water;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.watershop.WaterBoxRecordAty;
import com.branetra.shangmenguser.activity.watershop.WaterPayCouponAty;
import com.branetra.shangmenguser.model.WaterBonusCouponModel;

import org.junit.Test;

/** Bottled water: products, ordering and paying, tickets, buckets, water orders and reviews. */
public class WaterTest extends AppTest {

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row at position of a list, laid out as the screen shows it. */
    static android.view.View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Only unused coupons whose condition the goods amount reaches are offered; a tap hands one back. */
    @Test
    public void couponPickerOffersCouponsTheAmountReaches() {
        login();
        WaterPayCouponAty screen = start(WaterPayCouponAty.class,
                new Intent(context(), WaterPayCouponAty.class).putExtra("condition", "40.0"));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("订水满30减5", text(row(list, 0), R.id.tv_title));
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        WaterBonusCouponModel.Coupon chosen = (WaterBonusCouponModel.Coupon)
                org.robolectric.Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("5", chosen.money);
    }

    @Test
    public void bucketReturnRecords() {
        login();
        WaterBoxRecordAty screen = start(WaterBoxRecordAty.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("18.9L 纯净水桶  x1", text(row(list, 0), R.id.tv_name));
        assertEquals("已退款", text(row(list, 0), R.id.tv_status));
    }
}
