/*
 * Drives the self-run store screens under Robolectric and checks both what they show and the rows
 * they leave in the shared test state. Each test seeds what it needs, such as a cart line or a
 * coupon, then starts a screen with the extras it reads and clicks through it. The intent each
 * screen starts is passed on to start the next screen. The static helpers read that state by table
 * and id, and pick and started chain one screen into the next, so a test must consume started
 * intents in the order the screens raise them.
 */
package com.branetra.shangmenguser.selfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PayRedBagAty;
import com.branetra.shangmenguser.activity.PayTicketAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAddCommentAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAfterCommitAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAfterDetaliAty;
import com.branetra.shangmenguser.activity.selfshop.SelfGoodsInfoAty;
import com.branetra.shangmenguser.activity.selfshop.SelfOrderpreviewAty;
import com.branetra.shangmenguser.activity.selfshop.SelfPayAty;
import com.branetra.shangmenguser.view.PayPwdEditText;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The self-run store: stores, store front, goods, cart, checkout, payment, orders, reviews, after-sale. */
public class SelfTest extends AppTest {

    /**
     * Casts without checking, so it only suits TextViews and their subclasses.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Looks the row up in store_orders by id; the third argument is the message used when no row
     * matches.
     */
    static JsonObject order(String id) {
        return state().get("store_orders", id, "no order " + id);
    }

    /**
     * Compares user_id as a string, so a cart row lacking that key fails in getAsString instead of
     * being skipped.
     */
    static List<JsonObject> cart(String userId) {
        return state().where("store_carts", c -> userId.equals(c.get("user_id").getAsString()));
    }

    /** A cart line as store/add leaves it. */
    static void inCart(String userId, String store, String product, int quantity, String price) {
        // Every key a cart row carries is set, with quantity stored as a number and price as a
        // string.
        JsonObject line = new JsonObject();
        line.addProperty("user_id", userId);
        line.addProperty("merchant_id", store);
        line.addProperty("product_id", product);
        line.addProperty("quantity", quantity);
        line.addProperty("price", price);
        line.addProperty("sort", "");
        line.addProperty("tag_sort", "");
        state().insert("store_carts", line);
    }

    /** The intent the screen asked to start last, which must open the given screen. */
    static Intent started(Class<?> screen) {
        // Reads the next pending started intent, so an intent left unread by an earlier step is
        // checked here instead and fails the class comparison.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the picker that the tapped view starts, taps its first row and hands its choice back. */
    static void pick(android.app.Activity from, int id, Class<? extends android.app.Activity> picker) {
        // The tap must make the screen start the picker, since started checks that the next intent
        // opens that class.
        click(from.findViewById(id));
        Intent open = started(picker);
        android.app.Activity screen = start(picker, open);
        // Assumes the picker shows its choices in a ListView with id listView and has at least one
        // row.
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Builds row 0 through the adapter so the click fires without a laid-out list; the picker
        // sets its result from that row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Hands the picker's own result code and data back under the intent that opened it, so the
        // caller treats it as the answer to that request.
        shadowOf(from).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void checkoutFromAProductThenPayByBalance() {
        JsonObject user = login();
        inCart("1", "1", "5", 1, "39.90");
        // Opens product 5 of store 1, the same pair the seeded cart line holds.
        SelfGoodsInfoAty info = start(SelfGoodsInfoAty.class, new Intent(context(), SelfGoodsInfoAty.class)
                .putExtra("product_id", "5").putExtra("merchant_id", "1"));
        click(info.findViewById(R.id.tv_add));
        SelfOrderpreviewAty preview = start(SelfOrderpreviewAty.class, started(SelfOrderpreviewAty.class));
        click(preview.findViewById(R.id.tv_commit));
        // User 1 already owns orders, order 1 among them, so the one just placed is taken as the
        // last of theirs.
        List<JsonObject> mine = state().where("store_orders", o -> "1".equals(o.get("user_id").getAsString()));
        JsonObject order = mine.get(mine.size() - 1);
        // 39.90 goods and 3.00 delivery within 3 km; no full cut below 50, no first order any more
        assertEquals(42.9, order.get("reality_amount").getAsDouble(), 0.001);
        // The new order starts at status 1; balance payment moves it to 2.
        assertEquals(1, order.get("status").getAsInt());
        // Committing the order empties user 1's cart.
        assertEquals(0, cart("1").size());

        Intent pay = started(SelfPayAty.class);
        // The pay screen receives the new order's code as its code extra.
        assertEquals(order.get("code").getAsString(), pay.getStringExtra("code"));
        SelfPayAty payScreen = start(SelfPayAty.class, pay);
        // The balance row is chosen before committing, so the commit opens the password dialog.
        click(payScreen.findViewById(R.id.ll_amount));
        click(payScreen.findViewById(R.id.tv_commit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PayPwdEditText) dialog.findViewById(R.id.ppe_pwd)).getEditText().setText("123456");
        click(dialog.findViewById(R.id.tv_sure));
        // Status is read from the row object fetched before payment, so this passes only if
        // payment updates that same object; the balance check on the login row relies on the same.
        assertEquals(2, order.get("status").getAsInt());
        // 268.5 less the 42.9 paid leaves 225.6.
        assertEquals(268.5 - 42.9, user.get("balance").getAsDouble(), 0.001);
        assertTrue(payScreen.isFinishing());
    }

    @Test
    public void aFirstOrderPickedUpInTheStorePaysNoDeliveryAndTakesTheFirstOrderCut() {
        login("3");
        inCart("3", "1", "5", 1, "39.90");
        SelfGoodsInfoAty info = start(SelfGoodsInfoAty.class, new Intent(context(), SelfGoodsInfoAty.class)
                .putExtra("product_id", "5").putExtra("merchant_id", "1"));
        click(info.findViewById(R.id.tv_add));
        SelfOrderpreviewAty preview = start(SelfOrderpreviewAty.class, started(SelfOrderpreviewAty.class));
        click(preview.findViewById(R.id.tv_to_shop));
        click(preview.findViewById(R.id.tv_commit));
        // Taking the first of user 3's orders means this must be their only order.
        JsonObject order = state().where("store_orders", o -> "3".equals(o.get("user_id").getAsString())).get(0);
        // Choosing pickup in the store before committing gives expense type 2 and a 0.00 shipping
        // fee.
        assertEquals(2, order.get("expense_type").getAsInt());
        assertEquals("0.00", order.get("shipping_fee").getAsString());
        // 39.90 goods with no delivery ending at 36.9 means the first-order cut here is 3.00.
        assertEquals(36.9, order.get("reality_amount").getAsDouble(), 0.001);
        assertEquals(8, order.get("verification_code").getAsString().length());
    }

    @Test
    public void payPartWithTheStoresCouponAndARedPacket() {
        login();
        inCart("1", "1", "5", 1, "39.90");
        // The seeded store coupon is worth 5 and starts at status 1; it must read 2 on this same
        // object once the order is placed.
        JsonObject coupon = new JsonObject();
        coupon.addProperty("user_id", "1");
        coupon.addProperty("merchant_id", "1");
        coupon.addProperty("coupon_id", "101");
        coupon.addProperty("s_category_id", 2);
        coupon.addProperty("s_name", "同城自营超市（文三店）");
        coupon.addProperty("money", "5");
        coupon.addProperty("condition", "30");
        coupon.addProperty("use_end_time", "2027-12-31");
        coupon.addProperty("status", "1");
        state().insert("user_coupons", coupon);
        SelfGoodsInfoAty info = start(SelfGoodsInfoAty.class, new Intent(context(), SelfGoodsInfoAty.class)
                .putExtra("product_id", "5").putExtra("merchant_id", "1"));
        click(info.findViewById(R.id.tv_add));
        SelfOrderpreviewAty preview = start(SelfOrderpreviewAty.class, started(SelfOrderpreviewAty.class));
        // Takes the first listed coupon, then the first red packet, each through its own picker
        // screen.
        pick(preview, R.id.tv_ticket, PayTicketAty.class);
        pick(preview, R.id.tv_red_bag, PayRedBagAty.class);
        click(preview.findViewById(R.id.tv_commit));
        List<JsonObject> mine = state().where("store_orders", o -> "1".equals(o.get("user_id").getAsString()));
        JsonObject order = mine.get(mine.size() - 1);
        // The red packet used is found as the first status-2 row other than id 3, so the check
        // depends on no other row reaching status 2 first.
        JsonObject bonus = state().where("user_bonuses", b -> b.get("status").getAsString().equals("2")
                && !b.get("id").getAsString().equals("3")).get(0);
        assertEquals(5, order.get("coupon").getAsDouble(), 0.001);
        assertEquals(bonus.get("money").getAsDouble(), order.get("bonus").getAsDouble(), 0.001);
        // From the 42.9 total of the first test, both the 5 coupon and the red packet's money are
        // taken off.
        assertEquals(42.9 - 5 - bonus.get("money").getAsDouble(), order.get("reality_amount").getAsDouble(), 0.001);
        assertEquals("2", coupon.get("status").getAsString());
    }

    @Test
    public void reviewADeliveredOrder() {
        login();
        SelfAddCommentAty screen = start(SelfAddCommentAty.class,
                new Intent(context(), SelfAddCommentAty.class).putExtra("order_id", "1"));
        // Commits straight away without filling any field.
        click(screen.findViewById(R.id.tv_commit));
        // Reviewing order 1 sets its status to 5 and brings the comment table to three rows.
        assertEquals(5, order("1").get("status").getAsInt());
        assertEquals(3, state().list("store_comments").size());
    }

    @Test
    public void askForAfterSaleThenSeeIt() {
        login();
        // The screen gets its price, 14.5, and the order code and time only from these extras.
        SelfAfterCommitAty screen = start(SelfAfterCommitAty.class, new Intent(context(), SelfAfterCommitAty.class)
                .putExtra("order_id", "1").putExtra("price", 14.5).putExtra("order_code", "S20261201001")
                .putExtra("order_time", "2026-12-01 10:00:00"));
        ListView reasons = (ListView) screen.findViewById(R.id.list_reasons);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("20");
        // An amount of 20, above the 14.5 price, leaves store_services empty.
        click(screen.findViewById(R.id.tv_commit));
        assertEquals(0, state().list("store_services").size());
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("8");
        click(screen.findViewById(R.id.tv_commit));
        JsonObject service = state().list("store_services").get(0).getAsJsonObject();
        // The stored refund amount is formatted with two decimals.
        assertEquals("8.00", service.get("refund_amount").getAsString());
        assertEquals(2, order("1").get("after_sale").getAsInt());

        SelfAfterDetaliAty after = start(SelfAfterDetaliAty.class, new Intent(context(), SelfAfterDetaliAty.class)
                .putExtra("id", service.get("id").getAsString()));
        // Opens the detail by the new service id; a fresh request shows the waiting-for-store
        // status text.
        assertEquals("等待门店处理", text(after.findViewById(R.id.tv_status)));
    }
}
