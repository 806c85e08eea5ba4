/*
 * Tests for the self-run store: picking the nearest store, browsing the store's goods by tab and
 * category, the cart and the spec popup, the red packet and coupon, cancelling and deleting
 * orders, push notifications, the home button and the order list. The helpers read the store_carts
 * and store_orders tables, which are separate from the merchant "carts" table. started() asserts
 * which screen was opened. confirm() taps the confirm button of the last dialog shown, so it must
 * follow the click that opened that dialog.
 */
package com.branetra.shangmenguser.selfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.HomeAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAfterDetaliAty;
import com.branetra.shangmenguser.activity.selfshop.SelfGoodsInfoAty;
import com.branetra.shangmenguser.activity.selfshop.SelfOrderDetailAty;
import com.branetra.shangmenguser.activity.selfshop.SelfOrderListAty;
import com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty;
import com.branetra.shangmenguser.activity.selfshop.SelfShopListAty;
import com.branetra.shangmenguser.service.MyReciever;
import com.branetra.shangmenguser.view.NumberEditView;
import com.google.gson.JsonObject;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The self-run store's jobs on its store, goods list and order screens. */
public class SelfJobsTest extends AppTest {

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static List<JsonObject> cart(String userId) {
        // Store cart lines live in "store_carts", and their count is in "quantity" rather than
        // "number".
        return state().where("store_carts", c -> userId.equals(c.get("user_id").getAsString()));
    }

    static JsonObject order(String id) {
        // The order is looked up by id in "store_orders", with a message naming the id.
        return state().get("store_orders", id, "no order " + id);
    }

    /** The intent the screen asked to start last, which must open the given screen. */
    static Intent started(Class<?> screen) {
        // nextStarted gives the last intent the screen asked to start; with none, getComponent on
        // null throws NullPointerException.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent store(String id) {
        // The store id is sent as the String extra merchant_id.
        return new Intent(context(), SelfShopDetailAty.class).putExtra("merchant_id", id);
    }

    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    }

    static SelfOrderDetailAty detail(String id) {
        // The order id goes in as the String extra "id".
        return start(SelfOrderDetailAty.class, new Intent(context(), SelfOrderDetailAty.class).putExtra("id", id));
    }

    /** Taps the value of row position of the spec popup's list. */
    static void choose(View popup, int list, int position, int value) {
        // The row at position is built with getView, and value indexes the chips inside its
        // wrap_values group.
        ListView rows = (ListView) popup.findViewById(list);
        ViewGroup values = (ViewGroup) rows.getAdapter().getView(position, null, rows).findViewById(R.id.wrap_values);
        values.getChildAt(value).performClick();
    }

    @Test
    public void pickTheNearestStoreFromTheList() {
        // These coordinates sit on the nearest store, which is why its distance reads 0.0km;
        // finally resets them to 0.
        HomeAty.latitude = 30.2950;
        HomeAty.longitude = 120.0950;
        try {
            SelfShopListAty screen = start(SelfShopListAty.class);
            ListView list = (ListView) screen.findViewById(R.id.listView);
            assertEquals(3, list.getAdapter().getCount());
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("同城自营超市（城西店）", text(first.findViewById(R.id.tv_shop_name)));
            assertEquals("0.0km", text(first.findViewById(R.id.tv_shop_distance)));
            first.performClick();
            assertEquals("2", started(SelfShopDetailAty.class).getStringExtra("merchant_id"));
            // Choosing a store opens its page and finishes the list screen.
            assertTrue(screen.isFinishing());
        } finally {
            HomeAty.latitude = 0;
            HomeAty.longitude = 0;
        }
    }

    @Test
    public void browseByCategoryAndAddToTheCart() {
        login();
        SelfShopDetailAty screen = start(SelfShopDetailAty.class, store("2"));
        assertEquals("同城自营超市（城西店）", text(screen.findViewById(R.id.tv_name)));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        ListView goods = (ListView) screen.findViewById(R.id.shopGoods_goodsListView);
        // 饮料: water, cola, juice; 零食: crisps
        assertEquals(6, goods.getAdapter().getCount());
        // Position 1 is the first product after the 饮料 header.
        View water = goods.getAdapter().getView(1, null, goods);
        assertEquals("农夫山泉550ml", text(water.findViewById(R.id.item_goods_name)));
        ((ViewGroup) water.findViewById(R.id.item_goods_add)).getChildAt(2).performClick();
        settle();
        assertEquals(1, cart("1").size());
        assertEquals(1, cart("1").get(0).get("quantity").getAsInt());
        assertEquals("1", text(screen.findViewById(R.id.shopGoods_tv_carNum)));

        // Tapping the product name opens its detail page.
        water.findViewById(R.id.item_goods_name).performClick();
        assertEquals("1", started(SelfGoodsInfoAty.class).getStringExtra("product_id"));

        // The second tab reloads the list, which then starts with its 粮油 header.
        tabs.getTabAt(1).select();
        settle();
        assertEquals("粮油", text(goods.getAdapter().getView(0, null, goods).findViewById(R.id.shopGoodsCat_tv_name)));
    }

    @Test
    public void goodsKeepTheirCartCountAfterSwitchingTabs() {
        login();
        SelfShopDetailAty screen = start(SelfShopDetailAty.class, store("2"));
        ListView goods = (ListView) screen.findViewById(R.id.shopGoods_goodsListView);
        click(((ViewGroup) goods.getAdapter().getView(1, null, goods).findViewById(R.id.item_goods_add)).getChildAt(2));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        // After going to the second tab and back, the rebuilt row must still show the quantity
        // from the cart.
        tabs.getTabAt(1).select();
        settle();
        tabs.getTabAt(0).select();
        settle();
        View water = goods.getAdapter().getView(1, null, goods);
        assertEquals(1, ((NumberEditView) water.findViewById(R.id.item_goods_add)).getNum());
    }

    @Test
    public void chooseASpecAndAddIt() {
        login();
        SelfShopDetailAty screen = start(SelfShopDetailAty.class, store("2"));
        ListView goods = (ListView) screen.findViewById(R.id.shopGoods_goodsListView);
        // Position 3 is the juice, whose select button opens the spec popup.
        View juice = goods.getAdapter().getView(3, null, goods);
        click(juice.findViewById(R.id.item_goods_select));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Committing before any choice adds nothing to the cart.
        click(popup.findViewById(R.id.tv_commit));
        assertEquals(0, cart("1").size());
        // Choosing value 0 of spec row 0, value 1 of spec row 1 and value 1 of property row 0
        // gives a price of 15.00.
        choose(popup, R.id.list_spec, 0, 0);
        choose(popup, R.id.list_spec, 1, 1);
        choose(popup, R.id.list_property, 0, 1);
        assertEquals("15.00", text(popup.findViewById(R.id.tv_price)));
        click(popup.findViewById(R.id.tv_commit));
        JsonObject line = cart("1").get(0);
        assertEquals("V2", line.get("sort").getAsString());
        assertEquals("T2", line.get("tag_sort").getAsString());
        // tags joins the chosen names with commas, in the order of the rows.
        assertEquals("橙汁,大杯,少糖", line.get("tags").getAsString());
    }

    @Test
    public void shareToClaimTheStoresRedPacketAndCoupon() {
        JsonObject user = login();
        start(SelfShopDetailAty.class, store("1"));
        // Opening store 1 shows a hint dialog; rl_bouns opens the share dialog, and tv_wechat
        // claims the red packet.
        Dialog hint = ShadowDialog.getLatestDialog();
        click(hint.findViewById(R.id.rl_bouns));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.tv_wechat));
        assertEquals(270.5, user.get("balance").getAsDouble(), 0.001);
        // After the claim, the dialog shows the amount in its ll_money view.
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_money).getVisibility());

        // Store 1 is opened again to reach its coupon through ll_coupon and share via tv_qq.
        start(SelfShopDetailAty.class, store("1"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_coupon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq));
        JsonObject coupon = state().find("user_coupons", "coupon_id", "101");
        assertEquals("2", coupon.get("s_category_id").getAsString());
        assertEquals("1", coupon.get("merchant_id").getAsString());
    }

    @Test
    public void cancelAPaidOrderFromItsDetailThenDeleteADoneOne() {
        JsonObject user = login();
        SelfOrderDetailAty screen = detail("2");
        // A paid order offers cancelling on its left button, and the cancel takes effect only
        // after the dialog is confirmed.
        assertEquals("取消订单", text(screen.findViewById(R.id.btn_left)));
        click(screen.findViewById(R.id.btn_left));
        confirm();
        // A cancelled order has status 6, and the order's amount is returned to the user's
        // balance.
        assertEquals(6, order("2").get("status").getAsInt());
        assertEquals(268.5 + 42.9, user.get("balance").getAsDouble(), 0.001);

        screen = detail("3");
        click(screen.findViewById(R.id.btn_delete));
        confirm();
        // Deleting marks the order with a deleted field instead of removing its row, and the
        // detail screen closes.
        assertTrue(order("3").has("deleted"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushesOfTypes8And9OpenTheStoreOrderAndItsAfterSale() {
        for (int type : new int[]{8, 9}) {
            // The push extra is JSON with the type and the relation_id that the opened screen
            // receives as its id.
            new MyReciever().onReceive(context(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + ",\"relation_id\":\"7\"}"));
            // Type 8 opens the order detail and type 9 opens the after-sale detail.
            Intent opened = started(type == 8 ? SelfOrderDetailAty.class : SelfAfterDetaliAty.class);
            assertEquals("7", opened.getStringExtra("id"));
        }
    }

    @Test
    public void homeOpensTheStoreFront() {
        login();
        HomeAty home = start(HomeAty.class);
        // The intents the home screen starts on its own are drained first, so the one checked next
        // comes from the market button.
        while (nextStarted() != null) {
            // what the tab starts by itself
        }
        click(home.findViewById(R.id.img_market));
        started(SelfShopDetailAty.class);
    }

    @Test
    public void listTheDeliveryOrdersAndRemindTheStore() {
        login();
        SelfOrderListAty screen = start(SelfOrderListAty.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The first order is in the 备货中 state; its right button reminds the store, which sets
        // reminded to 1 on the order.
        assertEquals("备货中", text(row.findViewById(R.id.tv_status)));
        click(row.findViewById(R.id.btn_right));
        assertEquals(1, order("2").get("reminded").getAsInt());
    }
}
