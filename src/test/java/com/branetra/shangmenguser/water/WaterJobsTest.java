/*
 * Runs the water delivery flows under Robolectric: the water list, the preview and its prices,
 * checkout with coupons and tickets, payment, ticket packages, the order tabs and the order
 * actions. Each test checks both the text on screen and the rows left in the test state. Helpers
 * from WaterTest find lists, rows, text and the next started screen. The two helpers here walk the
 * pay password dialog and feed the coupon picker's result back to the preview. Orders placed in a
 * test are read at index 2 of water_orders, after the two rows already held, and balances are
 * checked against a starting 268.5.
 */
package com.branetra.shangmenguser.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.branetra.shangmenguser.water.WaterTest.confirm;
import static com.branetra.shangmenguser.water.WaterTest.list;
import static com.branetra.shangmenguser.water.WaterTest.order;
import static com.branetra.shangmenguser.water.WaterTest.row;
import static com.branetra.shangmenguser.water.WaterTest.startNext;
import static com.branetra.shangmenguser.water.WaterTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.MyCouponAty;
import com.branetra.shangmenguser.activity.watershop.MyTicketAty;
import com.branetra.shangmenguser.activity.watershop.ShopWaterFragment;
import com.branetra.shangmenguser.activity.watershop.WaterListAty;
import com.branetra.shangmenguser.activity.watershop.WaterOrderAty;
import com.branetra.shangmenguser.activity.watershop.WaterOrderDetailAty;
import com.branetra.shangmenguser.activity.watershop.WaterOrderSuccessAty;
import com.branetra.shangmenguser.activity.watershop.WaterPayAty;
import com.branetra.shangmenguser.activity.watershop.WaterPayCouponAty;
import com.branetra.shangmenguser.activity.watershop.WaterPreviewAty;
import com.branetra.shangmenguser.activity.watershop.WaterTicketDetailAty;
import com.branetra.shangmenguser.activity.watershop.WaterTicketListAty;
import com.branetra.shangmenguser.view.PayPwdEditText;
import com.google.gson.JsonObject;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The water jobs through the screens that reach other areas (WaterPreviewAty and WaterShopListAty read
 * HomeAty's location, WaterListAty opens SelfShopDetailAty, the success page opens MainActivity, My coupons
 * opens the shop screens).
 */
public class WaterJobsTest extends AppTest {

    /** Pays the order on the pay screen by balance with the pay password. */
    static void payByBalance(WaterPayAty pay, String password) {
        // Tapping the balance row first makes the commit open the password dialog instead of the
        // other payment path.
        click(pay.findViewById(R.id.ll_amount));
        click(pay.findViewById(R.id.tv_commit));
        // Takes the latest dialog, so no other dialog may open between the commit and this read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PayPwdEditText) dialog.findViewById(R.id.ppe_pwd)).getEditText().setText(password);
        // With a wrong password the order stays unpaid, as one test checks.
        click(dialog.findViewById(R.id.tv_sure));
    }

    @Test
    public void listWaterByCategory() {
        // Wraps the category rows in a body with status 1 and passes it as a JSON string extra;
        // the list screen builds its tabs from it.
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", state().list("water_categories"));
        Intent intent = new Intent(context(), WaterListAty.class).putExtra("types", body.toString());
        WaterListAty screen = start(WaterListAty.class, intent);
        // The first tab lists two waters.
        assertEquals(2, list(screen).getAdapter().getCount());
        assertEquals("清泉纯净水 18.9L", text(row(list(screen), 0), R.id.tv_name));

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        // Selecting tab 1 reloads the list, and settle lets it fill before the rows are counted.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals("高山矿泉水 18.9L", text(row(list(screen), 0), R.id.tv_name));
        click(row(list(screen), 0).findViewById(R.id.tv_buy));
        // Buy on that row starts a screen with water_id 3, so the second tab's first water has id
        // 3.
        assertEquals("3", nextStarted().getStringExtra("water_id"));
    }

    /** Two buckets of a water with a one-bucket deposit held, delivered, with a coupon; paid by balance. */
    @Test
    public void previewAndPayOrderByBalance() {
        login();
        WaterPreviewAty preview = start(WaterPreviewAty.class,
                new Intent(context(), WaterPreviewAty.class).putExtra("water_id", "3"));
        // One bucket: 20 for the goods and 3 for delivery make 23.00, with no deposit while the
        // held bucket covers it.
        assertEquals("￥23.00", text(preview, R.id.tv_total));
        ViewGroup number = (ViewGroup) preview.findViewById(R.id.numberView);
        // Child 2 of the number view raises the count; one tap goes from one bucket to two.
        click(number.getChildAt(2));
        // 2 x 20 goods, one more bucket at 40 deposit, 2 x 3 delivery
        assertEquals("￥80.00", text(preview, R.id.tv_goods_amount));
        // 80 for goods and deposit plus 6 delivery is 86.00.
        assertEquals("￥86.00", text(preview, R.id.tv_total));

        // The picker lists one coupon, and taking it lowers the total by 5 to 81.00.
        assertEquals(1, list(chooseFirstCoupon(preview)).getAdapter().getCount());
        assertEquals("￥81.00", text(preview, R.id.tv_total));

        click(preview.findViewById(R.id.tv_commit));
        WaterPayAty pay = startNext(WaterPayAty.class);
        // The pay screen asks for the same 81.00 the preview showed.
        assertEquals("待支付：￥81.00", text(pay, R.id.tv_money));
        payByBalance(pay, "123456");
        assertEquals(WaterOrderSuccessAty.class.getName(), nextStarted().getComponent().getClassName());

        // Index 2 is the order placed here; after payment its status is 3.
        JsonObject order = state().list("water_orders").get(2).getAsJsonObject();
        assertEquals("3", order.get("status").getAsString());
        // 268.5 less the 81.00 paid leaves 187.5.
        assertEquals(187.5, state().find("users", "id", "1").get("balance").getAsDouble(), 0.001);
        // The chosen coupon, id 1, now has status 2.
        assertEquals("2", state().find("water_coupons", "id", "1").get("status").getAsString());
        // Afterwards two bucket rows carry bucket_id 2.
        assertEquals(2, state().where("user_buckets", b -> b.get("bucket_id").getAsString().equals("2")).size());
    }

    /** Opens the preview's coupon picker and takes its first coupon; returns the picker. */
    static WaterPayCouponAty chooseFirstCoupon(WaterPreviewAty preview) {
        click(preview.findViewById(R.id.ll_coupon));
        // The preview starts the picker for a result, so its intent is read from the for-result
        // queue.
        Intent asked = shadowOf(preview).getNextStartedActivityForResult().intent;
        WaterPayCouponAty coupons = start(WaterPayCouponAty.class, asked);
        list(coupons).performItemClick(row(list(coupons), 0), 0, 0);
        // RESULT_OK is passed in here along with the picker's data.
        shadowOf(preview).receiveResult(asked, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        return coupons;
    }

    /** Four buckets, three paid by tickets: a coupon chosen before no longer counts, as the order won't send it. */
    @Test
    public void ticketsSetTheChosenCouponAside() {
        login();
        WaterPreviewAty preview = start(WaterPreviewAty.class,
                new Intent(context(), WaterPreviewAty.class).putExtra("water_id", "1"));
        // Three taps take the count from one bucket to four.
        for (int i = 0; i < 3; i++) {
            click(((ViewGroup) preview.findViewById(R.id.numberView)).getChildAt(2));
        }
        chooseFirstCoupon(preview);
        // Turning on tickets after choosing the coupon drops the coupon's cut from the total.
        click(preview.findViewById(R.id.img_ticket));
        // 4 x 12 goods, two more buckets at 30 deposit, 4 x 2 delivery, less 3 tickets x 12
        assertEquals("￥80.00", text(preview, R.id.tv_total));
        click(preview.findViewById(R.id.tv_commit));
        // The pay screen asks for the same 80.00, so the coupon is not in the order sent.
        assertEquals("待支付：￥80.00", text(startNext(WaterPayAty.class), R.id.tv_money));
    }

    @Test
    public void wrongPayPasswordAndAlipayLeaveTheOrderUnpaid() {
        login();
        WaterPreviewAty preview = start(WaterPreviewAty.class,
                new Intent(context(), WaterPreviewAty.class).putExtra("water_id", "1"));
        click(preview.findViewById(R.id.tv_commit));
        WaterPayAty pay = startNext(WaterPayAty.class);
        // Committing before tapping the balance row takes the other payment path, which ends in
        // the cancel toast; waitFor waits for that toast.
        click(pay.findViewById(R.id.tv_commit));
        waitFor(() -> "支付已取消，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
        payByBalance(pay, "654321");
        // The wrong password only shows an error toast and starts no screen.
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // The new order stays at status 1, and the balance stays at 268.5.
        assertEquals("1", state().list("water_orders").get(2).getAsJsonObject().get("status").getAsString());
        assertEquals(268.5, state().find("users", "id", "1").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void buyTicketsAndSeeThemInMyTickets() {
        login();
        WaterTicketListAty waters = start(WaterTicketListAty.class);
        assertEquals(2, list(waters).getAdapter().getCount());
        click(row(list(waters), 0).findViewById(R.id.tv_buy));
        WaterTicketDetailAty detail = startNext(WaterTicketDetailAty.class);
        // Committing before a package is chosen only shows a toast asking for one.
        click(detail.findViewById(R.id.tv_commit));
        assertEquals("请选择水票", ShadowToast.getTextOfLatestToast());
        // Clicking row 0 picks the first package, priced 110.00.
        click(row(list(detail), 0));
        assertEquals("￥110.00", text(detail, R.id.tv_amount));
        click(detail.findViewById(R.id.tv_commit));

        WaterPayAty pay = startNext(WaterPayAty.class);
        payByBalance(pay, "123456");
        WaterOrderSuccessAty success = startNext(WaterOrderSuccessAty.class);
        // The success screen's order button leads to My tickets.
        click(success.findViewById(R.id.tv_order));
        MyTicketAty mine = startNext(MyTicketAty.class);
        // The first ticket row shows its bought and remaining counts as text with two spaces after
        // the label.
        assertEquals("已购  20", text(row(list(mine), 0), R.id.iv_buyNumber));
        assertEquals("剩余  13", text(row(list(mine), 0), R.id.iv_surplusNumber));
    }

    /** A package's row view that the list reuses for the next package drops the mark, and a tap on it picks that package. */
    @Test
    public void aReusedTicketRowShowsAndPicksItsOwnPackage() {
        login();
        WaterTicketDetailAty detail = start(WaterTicketDetailAty.class,
                new Intent(context(), WaterTicketDetailAty.class).putExtra("water_id", "1"));
        View view = row(list(detail), 0);
        click(view);
        // Hands the picked row's view back to getView for position 1 as a reused view, as a
        // scrolling list would.
        list(detail).getAdapter().getView(1, view, list(detail));
        ImageView mark = (ImageView) view.findViewById(R.id.img_select);
        // The reused view must show the unselected mark, since package 1 is not the chosen one.
        assertEquals(R.mipmap.ic_select_false, shadowOf(mark.getDrawable()).getCreatedFromResId());
        click(view);
        // A tap on the reused view now picks package 1, priced 210.00.
        assertEquals("￥210.00", text(detail, R.id.tv_amount));
    }

    @Test
    public void listOrdersInBothTabsAndOpenOne() {
        login();
        WaterOrderAty orders = start(WaterOrderAty.class);
        ListView delivered = list(orders);
        // The first tab lists one order, and its status reads as waiting for a review.
        assertEquals(1, delivered.getAdapter().getCount());
        assertEquals("待评价", text(row(delivered, 0), R.id.tv_status));
        // tv_right switches to the other tab; the loop keeps the view of the last
        // ShopWaterFragment the manager holds.
        click(orders.findViewById(R.id.tv_right));
        View pickup = null;
        for (android.app.Fragment f : orders.getFragmentManager().getFragments()) {
            if (f instanceof ShopWaterFragment) {
                pickup = f.getView();
            }
        }
        ViewPager pages = (ViewPager) pickup.findViewById(R.id.viewpager);
        // That tab's list is in the first page of the fragment's ViewPager.
        ListView pickedUp = (ListView) pages.getChildAt(0).findViewById(R.id.listView);
        assertEquals("已完成", text(row(pickedUp, 0), R.id.tv_status));

        // Tapping the row opens its detail, whose right button offers a review.
        delivered.performItemClick(row(delivered, 0), 0, 0);
        WaterOrderDetailAty detail = startNext(WaterOrderDetailAty.class);
        assertEquals("待评价", text(detail, R.id.tv_status));
        assertEquals("评价订单", text(detail, R.id.btn_right));
    }

    @Test
    public void leaveTheOrdersWhileBothTabsLoad() {
        login();
        // Built through a controller so the test can drive pause, stop and destroy itself.
        ActivityController<WaterOrderAty> orders = Robolectric.buildActivity(WaterOrderAty.class).setup();
        orders.get().findViewById(R.id.tv_right).performClick();
        // Running pending transactions attaches the second tab's fragment, so both tabs have
        // started loading.
        orders.get().getFragmentManager().executePendingTransactions();
        // Settle comes only after destroy, so whatever the loads do when they finish runs against
        // a destroyed screen; an exception there fails the test.
        orders.pause().stop().destroy();
        settle();
        assertTrue(orders.get().isDestroyed());
    }

    @Test
    public void cancelAnUnpaidOrder() {
        login();
        WaterPreviewAty preview = start(WaterPreviewAty.class,
                new Intent(context(), WaterPreviewAty.class).putExtra("water_id", "1"));
        click(preview.findViewById(R.id.img_ticket));
        click(preview.findViewById(R.id.tv_commit));
        WaterPayAty pay = startNext(WaterPayAty.class);
        String id = state().list("water_orders").get(2).getAsJsonObject().get("id").getAsString();
        // Committing with tickets on takes one from ticket row 1, leaving 2.
        assertEquals("2", state().find("water_tickets", "id", "1").get("number").getAsString());

        WaterOrderDetailAty detail = start(WaterOrderDetailAty.class,
                new Intent(context(), WaterOrderDetailAty.class).putExtra("id", id));
        click(detail.findViewById(R.id.btn_left));
        confirm();
        // Cancelling sets status 6, gives the ticket back (3 again) and closes the detail.
        assertEquals("6", order(id).get("status").getAsString());
        assertEquals("3", state().find("water_tickets", "id", "1").get("number").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void orderAgainOpensTheSameWater() {
        login();
        WaterOrderDetailAty detail = start(WaterOrderDetailAty.class,
                new Intent(context(), WaterOrderDetailAty.class).putExtra("id", "2"));
        // Order 2's right button opens the preview for the same water.
        click(detail.findViewById(R.id.btn_right));
        WaterPreviewAty preview = startNext(WaterPreviewAty.class);
        assertEquals("高山矿泉水 18.9L", text(preview, R.id.tv_water_title));
    }

    @Test
    public void deleteAFinishedOrder() {
        login();
        WaterOrderDetailAty detail = start(WaterOrderDetailAty.class,
                new Intent(context(), WaterOrderDetailAty.class).putExtra("id", "2"));
        click(detail.findViewById(R.id.btn_delete));
        confirm();
        // Once deleted and confirmed, order 2's row is gone.
        assertNull(order("2"));
    }

    @Test
    public void waterCouponsByStatus() {
        login();
        MyCouponAty coupons = start(MyCouponAty.class);
        ViewPager pages = (ViewPager) coupons.findViewById(R.id.viewpager);
        // The first page lists two coupons; the second, after switching and settling, lists the
        // used ones.
        assertEquals(2, ((ListView) pages.getChildAt(0).findViewById(R.id.listView)).getAdapter().getCount());
        pages.setCurrentItem(1);
        settle();
        ListView used = (ListView) pages.getChildAt(1).findViewById(R.id.listView);
        assertEquals("订水立减3元", text(row(used, 0), R.id.tv_title));
    }
}
