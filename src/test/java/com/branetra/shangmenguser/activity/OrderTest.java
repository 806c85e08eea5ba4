/*
 * Tests for merchant order screens. They seed or change orders in the stored state, open
 * OrderDetailAty for an id and tap its buttons. The tests then check either the intent a tap
 * launched, the toast shown, or the status and records written back. The same buttons open
 * different screens depending on the order's state, so each test first picks the order whose state
 * gives the flow it needs. The confirm, tapRow, text and type helpers come from CheckoutTest.
 */
package com.branetra.shangmenguser.activity;

import static com.branetra.shangmenguser.activity.CheckoutTest.confirm;
import static com.branetra.shangmenguser.activity.CheckoutTest.tapRow;
import static com.branetra.shangmenguser.activity.CheckoutTest.text;
import static com.branetra.shangmenguser.activity.CheckoutTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Merchant orders: lists, detail, cancel, pay, remind, receipt, delete, review, after-sale, complaint, tracking. */
public class OrderTest extends AppTest {

    static JsonObject order(String id) {
        return state().get("orders", id, "no order " + id);
    }

    /** Makes the seeded order one placed just now and not yet paid. */
    static void unpaid(String id) {
        // Status 1 with an addtime of now makes the detail screen treat the order as freshly
        // placed and unpaid, with its countdown running.
        order(id).addProperty("status", 1);
        // The time is formatted in the default time zone with seconds precision.
        order(id).addProperty("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
    }

    static OrderDetailAty detail(String id) {
        return start(OrderDetailAty.class, new Intent(context(), OrderDetailAty.class).putExtra("id", id));
    }

    static void started(Class<?> screen, Intent intent) {
        // Only the target class is compared; each test checks the extras it needs separately.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void openAnOrdersDetail() {
        login();
        OrderDetailAty d = detail("1");
        assertEquals("配送中", text(d.tvStatus));
        assertEquals("老王家常菜", text(d.tvMerchant));
        assertEquals(2, d.listView.getAdapter().getCount());
        assertEquals("刘师傅", text(d.tv_diliver_name));
        assertEquals("总计：￥35", text(d.tvTotal));
    }

    @Test
    public void payThenCancelAnUnpaidOrder() {
        login();
        unpaid("5");
        OrderDetailAty d = detail("5");
        // Pay only launches PayAty carrying the order's code; the test does not start it and goes
        // on to cancel the same order.
        click(d.llPay);
        Intent pay = nextStarted();
        started(PayAty.class, pay);
        assertEquals(order("5").get("code").getAsString(), pay.getStringExtra("code"));
        click(d.btnLeft);
        confirm();
        // Cancelling sets the stored status to 6 and closes the detail screen.
        assertEquals(6, order("5").get("status").getAsInt());
        assertTrue(d.isFinishing());
    }

    @Test
    public void theUnpaidCountdownStopsWhenTheScreenCloses() {
        login();
        unpaid("5");
        ActivityController<OrderDetailAty> screen = Robolectric.buildActivity(OrderDetailAty.class,
                new Intent(context(), OrderDetailAty.class).putExtra("id", "5")).setup();
        settle();
        OrderDetailAty d = screen.get();
        // Advancing the main looper by two seconds lets the countdown tick before its text is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String left = text(d.tvCut);
        screen.pause().stop().destroy();
        // After destroy, five more seconds pass on the looper; unchanged text shows that no tick
        // ran after the screen closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, text(d.tvCut));
    }

    @Test
    public void remindTheShopConfirmReceiptAndDeleteAFinishedOrder() {
        login();
        click(detail("5").ll_remain);
        assertEquals("已提醒商家尽快处理", ShadowToast.getTextOfLatestToast());

        OrderDetailAty delivering = detail("1");
        // On order 1 the right button confirms receipt; the status becomes 4 and the label changes
        // to 待评价.
        click(delivering.btnRight);
        confirm();
        assertEquals(4, order("1").get("status").getAsInt());
        assertEquals("待评价", text(delivering.tvStatus));

        OrderDetailAty done = detail("3");
        // Deleting order 3 adds a deleted field to the stored order rather than removing it, and
        // the screen closes.
        click(done.btnDelete);
        confirm();
        assertTrue(order("3").has("deleted"));
        assertTrue(done.isFinishing());
    }

    @Test
    public void reviewAnOrderWithStarsTagsTextAndAPhoto() throws Exception {
        login();
        // Camera and storage permissions are granted up front so the picture picker can open
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderDetailAty d = detail("2");
        click(d.btnRight);
        Intent intent = nextStarted();
        started(AddCommentAty.class, intent);
        AddCommentAty aty = start(AddCommentAty.class, intent);
        aty.starShop.setStarMark(4);
        // The tag views are looked up by ids 0 and 1; the asserts below show that they select 味道好
        // for the shop and 态度好 for the courier.
        click(aty.warpShop.getChildAt(0).findViewById(0));
        click(aty.warpMan.getChildAt(1).findViewById(1));
        View row = aty.listGoods.getAdapter().getView(0, null, aty.listGoods);
        ((RatingBar) row.findViewById(R.id.rating_bar)).setRating(3);
        ((EditText) row.findViewById(R.id.edt_content)).setText("香蕉很新鲜");
        GridView grid = (GridView) row.findViewById(R.id.grid_pic);
        // Tapping the first grid cell opens a dialog whose tv_pic entry launches the picture
        // picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent pick = nextStarted();
        // The file only has to exist in the cache directory to be sent; the upload then gives back
        // a path containing /img/up-.
        File picture = new File(context().getCacheDir(), "banana.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Delivering RESULT_OK with the file's Uri acts as if the picker had returned that
        // picture.
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        click(aty.findViewById(R.id.tv_commit));

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A submitted review sets the order's stored status to 5.
        assertEquals(5, order("2").get("status").getAsInt());
        JsonObject c = state().list("order_comments").get(0).getAsJsonObject();
        assertEquals("4", c.get("service_score").getAsString());
        assertEquals("[\"味道好\"]", c.get("service_tags").toString());
        assertEquals("[\"态度好\"]", c.get("deliveryman_tags").toString());
        JsonObject goods = c.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(3, goods.get("score").getAsInt());
        assertEquals("香蕉很新鲜", goods.get("content").getAsString());
        assertTrue(goods.getAsJsonArray("imgs").get(0).getAsString().contains("/img/up-"));
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
    }

    @Test
    public void askForAfterSaleThenSeeItInTheListAndItsDetail() {
        login();
        OrderDetailAty d = detail("2");
        click(d.btnLeft);
        Intent intent = nextStarted();
        started(AfterCommitAty.class, intent);
        AfterCommitAty aty = start(AfterCommitAty.class, intent);
        click(aty.findViewById(R.id.tv_commit));
        // Checks run in order: a missing reason is reported first, then an amount above what was
        // paid.
        assertEquals("请选择售后原因", ShadowToast.getTextOfLatestToast());
        aty.listReasons.setItemChecked(0, true);
        type(aty.edtAmount, "30");
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("退款金额不能大于实付金额", ShadowToast.getTextOfLatestToast());
        type(aty.edtAmount, "12.8");
        type(aty.edtContent, "有一根坏了");
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        // The submitted request sets after_sale to 2 on the stored order.
        assertEquals(2, order("2").get("after_sale").getAsInt());

        AfterOrderAty after = start(AfterOrderAty.class);
        assertEquals(1, after.listView.getAdapter().getCount());
        tapRow(after.listView, 0);
        AfterDetaliAty detail = start(AfterDetaliAty.class, nextStarted());
        assertEquals("退款金额：￥12.8", text(detail.tvAmount));
        assertEquals("售后原因：商品质量问题", text(detail.tvReason));
    }

    @Test
    public void complainAboutTheCourier() {
        login();
        OrderDetailAty d = detail("2");
        // On order 2 this button opens the complaint screen, while on order 1 it opens the courier
        // map.
        click(d.btn_diliver_map);
        Intent intent = nextStarted();
        started(ComplainAty.class, intent);
        ComplainAty aty = start(ComplainAty.class, intent);
        // Checking row 1 selects 服务态度差, which is stored with the courier's id 21.
        aty.listReasons.setItemChecked(1, true);
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("投诉成功，平台会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject report = state().list("courier_reports").get(0).getAsJsonObject();
        assertEquals("服务态度差", report.get("reason").getAsString());
        assertEquals("21", report.get("deliveryman_id").getAsString());
    }

    @Test
    public void seeTheLogisticsAndTheCouriersPosition() {
        login();
        OrderDetailAty d = detail("1");
        // On order 1 the left button opens logistics, whose three entries are laid out as child
        // views of llList.
        click(d.btnLeft);
        Intent intent = nextStarted();
        started(LogisAty.class, intent);
        LogisAty logis = start(LogisAty.class, intent);
        assertEquals(3, logis.llList.getChildCount());
        assertTrue(text(logis.llList.getChildAt(0).findViewById(R.id.tv_context)).contains("刘师傅"));

        click(d.btn_diliver_map);
        intent = nextStarted();
        started(DiliverlyMapAty.class, intent);
        DiliverlyMapAty map = start(DiliverlyMapAty.class, intent);
        assertEquals("配送员：刘师傅  13900000021", text(map.tvName));
        // Only the start of the distance text is checked, since the distance figure itself can
        // vary.
        assertTrue(text(map.tvDistance).startsWith("距收货地址约"));
    }
}
