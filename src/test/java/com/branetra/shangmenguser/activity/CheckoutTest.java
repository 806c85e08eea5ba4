/*
 * Robolectric tests drive the delivery-address list, the order preview, the voucher, red-packet
 * and postal-card pickers and the payment screen, then check both the widgets and the rows kept by
 * state(). The helpers build each checkout the way the goods screen does: checkout() logs in,
 * inserts a cart line of two items, posts product/checkout over HTTP to the address ShopServer
 * gives, and starts OrderpreviewAty with that answer, the goods JSON and the cart id. pick()
 * completes a for-result round trip by starting the screen that was asked for, tapping one of its
 * rows and handing the result back to the caller. Every tap helper ends with settle(), so the work
 * the tap queues has run before the test asserts.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.server.ShopServer;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.PayPwdEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses, the merchant checkout, vouchers, red packets, postal cards and payment. */
public class CheckoutTest extends AppTest {

    /**
     * Casts to EditText, so only an EditText may be passed; any other view fails with a
     * ClassCastException.
     */
    static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    /** Taps the list's row at the position, as a user does. */
    static void tapRow(ListView list, int position) {
        // The row view is built fresh from the adapter instead of taken from the list's children,
        // so this works even before the list has been laid out; the position is also passed as the
        // row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Taps the row's child view. */
    static void tapInRow(ListView list, int position, int id) {
        // The row is built fresh by getView with no recycled view, so the click reaches only a
        // listener that the adapter attaches while building the row.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        settle();
    }

    /** Presses the sure button of the dialog on top. */
    static void confirm() {
        // Takes whichever dialog was shown last, so the confirmation being pressed must be the
        // most recent dialog, and it must contain R.id.tv_sure.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
    }

    /** A request to the stand-in as the logged-in app sends it; returns the answer's text. */
    static String post(String path, String... fields) {
        try {
            // Starts the form with the session id that login() stored, so the server treats the
            // request as coming from the same user the app shows.
            StringBuilder form = new StringBuilder("sessionid=" + MySharedPrefrenceUtil.getSSId(context()));
            // Fields are read as name/value pairs; an odd count throws on the last name. Only
            // values are URL-encoded, for example ("cart_id", "5") appends &cart_id=5.
            for (int i = 0; i < fields.length; i += 2) {
                form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // Every path goes under /consumer/app/, for example product/checkout becomes
            // /consumer/app/product/checkout.
            HttpURLConnection c = (HttpURLConnection) new URL(ShopServer.address() + "/consumer/app/" + path).openConnection();
            // With output enabled, writing to the body sends the form as a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes the whole body one token, so next() returns the complete
            // answer text; an error status makes getInputStream throw instead.
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
                return sc.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            // Rethrown unchecked, so a failed request fails the test without every helper
            // declaring IOException.
            throw new IllegalStateException(e);
        }
    }

    /** Two of the product in the user's cart (as the Shop area keeps it); returns the line's id. */
    static String cart(String userId, String shop, String product, String price) {
        // Builds the cart row with the quantity fixed at 2 and empty sort, tag and tag-sort
        // values; insert assigns the id that is returned.
        JsonObject line = new JsonObject();
        line.addProperty("user_id", userId);
        line.addProperty("merchant_id", shop);
        line.addProperty("product_id", product);
        line.addProperty("sort", "");
        line.addProperty("tag_sort", "");
        line.addProperty("price", price);
        line.addProperty("tags", "");
        line.addProperty("number", 2);
        return state().insert("carts", line).get("id").getAsString();
    }

    /**
     * Opens the checkout as the goods screen does (with the checkout answer, the goods and the cart ids) for
     * two of the product.
     */
    static OrderpreviewAty checkout(String userId, String shop, String product, String price) {
        // The order matters: logging in first makes post() carry this user's session, and the cart
        // line must exist before product/checkout is asked about it.
        login(userId);
        String cartId = cart(userId, shop, product, price);
        // The goods JSON repeats the product, quantity 2 and the price given to cart(), so the
        // preview answer and the goods extra describe the same line.
        Intent intent = new Intent(context(), OrderpreviewAty.class)
                .putExtra("data", post("product/checkout", "cart_id", cartId, "merchant_id", shop))
                .putExtra("goods", "{\"product\":[{\"product_id\":\"" + product + "\",\"quantity\":\"2\",\"price\":\"" + price + "\"}]}")
                .putExtra("carIds", cartId);
        return start(OrderpreviewAty.class, intent);
    }

    /** Two braised pork of the home-cooking shop (delivery only): 56 + box fee 2 + delivery 3 - 5 off. */
    static OrderpreviewAty checkout(String userId) {
        // Shop "1" and product "1" at 28.00 give 2 x 28 = 56, plus box fee 2 and delivery 3, minus
        // 5, which is the ￥56.00 the tests expect.
        return checkout(userId, "1", "1", "28.00");
    }

    /** Starts the screen the checkout asked for, lets the user tap the row, and hands its result back. */
    static void pick(Activity from, Class<? extends Activity> screen, int row) {
        // Checks that the screen started is the one expected, then starts it with that same intent
        // so its extras carry over.
        Intent asked = nextStarted();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        Activity picker = start(screen, asked);
        tapRow((ListView) picker.findViewById(R.id.listView), row);
        // Delivers the picker's result code and intent to the caller as the answer to the asked
        // intent, as the system would after the picker finishes.
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Takes the newest order as the last element of the list, so this must run after a commit;
     * with no orders, get(-1) throws.
     */
    static JsonObject lastOrder() {
        JsonArray orders = state().list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    static List<JsonObject> addresses(String userId) {
        // Matches user_id as a string, so the count covers only rows stored for that user.
        return state().where("addresses", a -> userId.equals(a.get("user_id").getAsString()));
    }

    @Test
    public void addAnAddressWithTheFormsChecksThenChooseIt() {
        // User 1 starts with two addresses; from=1 opens the list as a picker, so a tapped row
        // becomes the screen's result.
        login();
        Intent intent = new Intent(context(), AddressAty.class).putExtra("from", 1)
                .putExtra("latitude", "30.2761").putExtra("longitude", "120.1581");
        AddressAty aty = start(AddressAty.class, intent);
        assertEquals(2, aty.listView.getAdapter().getCount());

        // Each save fills one more field, which pins the order of the checks: name, mobile,
        // location, then house number.
        click(aty.findViewById(R.id.tv_add));
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(aty.edtName, "王五");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(aty.edtMobile, "13912345678");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        click(aty.tvLocation);
        Intent map = nextStarted();
        // Plays back the map screen's answer with a place name and coordinates instead of running
        // the map screen.
        shadowOf(aty).receiveResult(map, Activity.RESULT_OK, new Intent()
                .putExtra("name", "文二路").putExtra("latitude", 30.2801).putExtra("longitude", 120.1521));
        click(aty.findViewById(R.id.tv_save));
        assertEquals("请输入门牌号", ShadowToast.getTextOfLatestToast());
        type(aty.edtStreet, "18号");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, addresses("1").size());
        assertEquals(3, aty.listView.getAdapter().getCount());

        // the Binjiang address is too far from the shop to be chosen; the new one comes back
        int far = -1, added = -1;
        // Rows are located by their fields rather than by fixed positions; over_distance "2" marks
        // the out-of-range row, and each loop keeps the last match.
        for (int i = 0; i < 3; i++) {
            AddressInfo.Address a = (AddressInfo.Address) aty.listView.getAdapter().getItem(i);
            far = "2".equals(a.over_distance) ? i : far;
            added = "王五".equals(a.consignee) ? i : added;
        }
        tapRow(aty.listView, far);
        assertEquals("该地址超出配送范围", ShadowToast.getTextOfLatestToast());
        tapRow(aty.listView, added);
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        // The returned address joins the place name and the house number: "文二路" + "18号".
        AddressInfo.Address chosen = (AddressInfo.Address) shadowOf(aty).getResultIntent().getSerializableExtra("address");
        assertEquals("文二路18号", chosen._address);
    }

    @Test
    public void editSetDefaultAndDeleteAddresses() {
        login();
        AddressAty aty = start(AddressAty.class);
        // Editing row 1 loads that address into the form; saving writes the new street to address
        // "2".
        tapInRow(aty.listView, 1, R.id.tv_edit);
        assertEquals("江南大道", aty.tvLocation.getText().toString());
        type(aty.edtStreet, "600号");
        click(aty.findViewById(R.id.tv_save));
        assertEquals("600号", state().get("addresses", "2", "").get("street").getAsString());

        // Making row 1 the default swaps the flags, so address 2 gets "2" and address 1 gets "1";
        // it also moves address 2 to row 0, as the delete of row 0 below removes address 2.
        tapInRow(aty.listView, 1, R.id.ll_default);
        assertEquals("2", state().get("addresses", "2", "").get("is_default").getAsString());
        assertEquals("1", state().get("addresses", "1", "").get("is_default").getAsString());

        // Deleting the default address makes the remaining address 1 take the value "2", leaving
        // one row and no empty-state view.
        tapInRow(aty.listView, 0, R.id.tv_delete);
        confirm();
        assertNull(state().find("addresses", "id", "2"));
        assertEquals("2", state().get("addresses", "1", "").get("is_default").getAsString());
        assertEquals(1, aty.listView.getAdapter().getCount());
        assertTrue(aty.llNoData.getVisibility() != View.VISIBLE);
    }

    @Test
    public void openTheCheckoutFromTheCartWithTheDefaultAddressAndItsFee() {
        // User 1 has a default address, so the receiver, the delivery fee and the discount are
        // shown at once; the fee has one decimal while the total has two.
        OrderpreviewAty aty = checkout("1");
        assertEquals("老王家常菜", text(aty.tvTitle));
        assertEquals(1, aty.listGoods.getAdapter().getCount());
        assertTrue(text(aty.tvName).startsWith("张小明"));
        assertEquals("￥3.0", text(aty.tvShipFee));
        assertEquals("满30减5", text(aty.tvActive));
        assertEquals("2个可用", text(aty.tvRedBag));
        assertEquals("暂无可用", text(aty.tvTicket));
        // 2 x 28 + box fee 2 + delivery 3 - 5 off
        assertEquals("￥56.00", text(aty.tvTotal));
    }

    @Test
    public void switchToPickupAndBackAndChooseATime() {
        // Shop 1 offers delivery only, so switching to pickup is refused with a toast.
        OrderpreviewAty onlyDelivery = checkout("1");
        click(onlyDelivery.tvToShop);
        assertEquals("商家暂不支持到店自取", ShadowToast.getTextOfLatestToast());

        // two fruit cuts of the fruit shop, which also serves in store: 24 + box fee 2 (+ delivery 3)
        OrderpreviewAty aty = checkout("1", "2", "7", "12.00");
        // 2 x 12 = 24, plus box fee 2 and delivery 3, gives 29; pickup drops the delivery fee to
        // give 26, and switching back to delivery restores 29.
        assertEquals("￥29.00", text(aty.tvTotal));
        click(aty.tvToShop);
        assertEquals(View.VISIBLE, aty.llType2.getVisibility());
        assertEquals("自提时间", text(aty.tvTimeTitle));
        assertEquals("￥26.00", text(aty.tvTotal));
        click(aty.tvToHome);
        assertEquals(View.VISIBLE, aty.llType1.getVisibility());
        assertEquals("￥29.00", text(aty.tvTotal));

        // The hours wheel is found by the Integer tag 1 and set to its top value; the expected
        // slot is today's slot list, or the other days' list when today has none, read at that
        // same index.
        click(aty.tvTimeShow);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker hours = picker.findViewWithTag(1);
        hours.setValue(hours.getMaxValue());
        List<String> slots = aty.merchant.expect_arrive_time.today.isEmpty()
                ? aty.merchant.expect_arrive_time.other : aty.merchant.expect_arrive_time.today;
        String slot = slots.get(hours.getMaxValue());
        // The confirm button is found by its label among the dialog's touchable views, since no id
        // is used for it.
        for (View v : picker.getTouchables()) {
            if (v instanceof Button && "确定".equals(text(v))) {
                click(v);
            }
        }
        assertTrue(text(aty.tvTimeShow).contains(slot));
        click(aty.tvCommit);
        // The stored time ends with a space and the slot, so the slot is preceded by a day or date
        // part.
        assertTrue(lastOrder().get("expect_arrive_time").getAsString().endsWith(" " + slot));
    }

    @Test
    public void tapAChosenShortageWayAgainToClearIt() {
        // Tapping the first shortage way marks it with choose 2; tapping it again resets choose to
        // 1 and sets the selected value back to "0".
        OrderpreviewAty aty = checkout("1");
        click(aty.findViewById(R.id.tv_stock));
        click(aty.listReasons.getAdapter().getView(0, null, aty.listReasons));
        assertEquals(2, aty.list.get(0).choose);
        click(aty.listReasons.getAdapter().getView(0, null, aty.listReasons));
        assertEquals("0", aty.merchant.shortage_handing_selected.value);
        assertEquals(1, aty.list.get(0).choose);
    }

    @Test
    public void theCheckoutTakesTheShopsOwnHoursAndTheTime() {
        // Uses the fruit shop's hours and its 30-minute delivery time.
        OrderpreviewAty aty = checkout("1", "2", "7", "12.00"); // the fruit shop: 08:00-22:00, 30 minutes to deliver
        assertEquals("08:00 - 22:00\n周一至周日", text(aty.tvShopTime));
        Calendar c = Calendar.getInstance();
        // Minutes since midnight; "立即送达" is expected only while the shop is open and a 30-minute
        // delivery ends by 22:00. At 21:40, now is 1300 and 1300 + 30 = 1330 > 1320, so it is not
        // expected.
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        assertEquals(now >= 8 * 60 && now + 30 <= 22 * 60, text(aty.tvTimeShow).startsWith("立即送达"));
    }

    @Test
    public void applyARedPacketAVoucherAndAPostalCard() {
        // two fruit cuts: 24 + box fee 2 + delivery 3
        OrderpreviewAty aty = checkout("1", "2", "7", "12.00");
        // Starting from 29: the red packet takes 5 (24), the voucher takes 3 (21), and the card
        // takes 3 more (18).
        assertEquals("1个可用", text(aty.tvRedBag));
        click(aty.tvRedBag);
        pick(aty, PayRedBagAty.class, 0);
        assertEquals("-￥5", text(aty.tvRedBag));
        assertEquals("￥24.00", text(aty.tvTotal));
        click(aty.tvTicket);
        pick(aty, PayTicketAty.class, 0);
        assertEquals("-￥3", text(aty.tvTicket));
        assertEquals("￥21.00", text(aty.tvTotal));
        click(aty.llPostCard);
        pick(aty, PostCardAty.class, 0);
        // the card of 5 covers the delivery fee of 3, no more
        assertEquals("-￥3.0", text(aty.tvPostCard));
        assertEquals("￥18.00", text(aty.tvTotal));

        // Committing stores 18 as the amount paid and sets the status of the red packet, the
        // voucher and the card to "2".
        click(aty.tvCommit);
        JsonObject order = lastOrder();
        assertEquals(18.0, order.get("reality_amount").getAsDouble(), 0.001);
        assertEquals("2", state().get("user_bonuses", "1", "").get("status").getAsString());
        assertEquals("2", state().get("user_coupons", "1", "").get("status").getAsString());
        assertEquals("2", state().get("postal_cards", "1", "").get("status").getAsString());
    }

    @Test
    public void submitTheOrderThenItIsPaid() {
        // User 3 has no address, so the hint shows and the commit is refused with a toast.
        OrderpreviewAty noAddress = checkout("3");
        assertEquals(View.VISIBLE, noAddress.tvHint.getVisibility());
        click(noAddress.tvCommit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        OrderpreviewAty aty = checkout("1");
        // The remark, status 1 and the emptied cart are checked on the server's rows; the preview
        // then starts PayAty with the new order's code and finishes with RESULT_OK.
        type(aty.edtShop, "少放辣");
        click(aty.tvCommit);
        JsonObject order = lastOrder();
        assertEquals("少放辣", order.get("remark").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(0, state().where("carts", c -> "1".equals(c.get("user_id").getAsString())).size());
        Intent pay = nextStarted();
        assertEquals(PayAty.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("code").getAsString(), pay.getStringExtra("code"));
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertTrue(aty.isFinishing());
    }

    /** Types the pay password into the dialog and confirms. */
    static void payPassword(String pwd) {
        // Sets the password on the PayPwdEditText's inner EditText, then presses the same dialog's
        // sure button through confirm().
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PayPwdEditText) dialog.findViewById(R.id.ppe_pwd)).getEditText().setText(pwd);
        confirm();
    }

    @Test
    public void payByBalanceWithThePayPasswordWhileAlipayAndWechatAnswerUnpaid() {
        OrderpreviewAty preview = checkout("1");
        click(preview.tvCommit);
        PayAty aty = start(PayAty.class, nextStarted());
        // The amount due is 56.0, shown here with one decimal.
        assertEquals("待支付：￥56.0", text(aty.tvMoney));

        click(aty.findViewById(R.id.ll_ali));
        click(aty.tvCommit);
        // waitFor keeps polling until the cancellation toast appears, because that answer does not
        // arrive within the click.
        waitFor(() -> "支付已取消，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
        click(aty.findViewById(R.id.ll_wechat));
        click(aty.tvCommit);
        // onResume is called by hand, as on coming back to the screen; the order stays at status 1
        // and the screen stays open.
        aty.onResume();
        assertTrue(!aty.isFinishing());
        assertEquals(1, lastOrder().get("status").getAsInt());

        click(aty.findViewById(R.id.ll_amount));
        click(aty.tvCommit);
        // A wrong password leaves the balance at 268.5; the right one takes 56, so 268.5 - 56 =
        // 212.5, and the order moves to status 2.
        payPassword("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(268.5, state().get("users", "1", "").get("balance").getAsDouble(), 0.001);
        click(aty.tvCommit);
        payPassword("123456");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(212.5, state().get("users", "1", "").get("balance").getAsDouble(), 0.001);
        assertEquals(2, lastOrder().get("status").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertTrue(aty.isFinishing());
    }

    @Test
    public void submitThroughTheHtmlPreview() {
        // The preview is asked for with the product array from the goods JSON, serialised again as
        // a JSON string.
        login();
        String goods = "{\"product\":[{\"product_id\":\"1\",\"quantity\":\"2\",\"price\":\"28.00\"}]}";
        Intent intent = new Intent(context(), OrderInfoAty.class)
                .putExtra("data", post("product/previewOrder", "product", JsonParser.parseString(goods).getAsJsonObject().get("product").toString()))
                .putExtra("goods", goods);
        OrderInfoAty aty = start(OrderInfoAty.class, intent);
        assertTrue(text(aty.tvName).startsWith("张小明"));
        // 2 x 28 + box fee 2 + delivery 3 - 5 off
        assertEquals("￥56.00", text(aty.tvTotal));
        click(aty.tvCommit);
        JsonObject order = lastOrder();
        assertEquals(56.0, order.get("reality_amount").getAsDouble(), 0.001);
        // The order's delivery contact is the default address's receiver, the same name the screen
        // showed.
        assertEquals("张小明", order.getAsJsonObject("delivery").get("contacts").getAsString());
        Intent pay = nextStarted();
        assertEquals(PayAty.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("code").getAsString(), pay.getStringExtra("code"));
    }
}
