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
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Merchant orders: lists, detail, cancel, pay, remind, receipt, delete, review, after-sale, complaint, tracking. */
public class OrderTest extends AppTest {

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject order(String id) {
        return state().get("orders", id, "no order " + id);
    }

    /** The list of the fragment's status tab, after the tab is chosen. */
    static ListView tab(Fragment fragment, int position) {
        ViewPager pager = field(fragment, "viewpager");
        pager.setCurrentItem(position);
        settle();
        List<ListView> lists = field(fragment, "listViews");
        return lists.get(position);
    }

    /** Taps the button of the row. */
    static void tapButton(ListView list, int row, int id) {
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
        settle();
    }

    static void started(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void listOrdersByStatusInBothTabs() {
        login();
        OrderListAty aty = start(OrderListAty.class);
        Fragment send = aty.sendFragment;
        assertEquals(4, tab(send, 0).getAdapter().getCount());
        assertEquals(0, tab(send, 1).getAdapter().getCount());
        assertEquals(1, tab(send, 2).getAdapter().getCount());
        ListView delivering = tab(send, 3);
        assertEquals(1, delivering.getAdapter().getCount());
        assertEquals("配送中", text(delivering.getAdapter().getView(0, null, delivering).findViewById(R.id.tv_status)));

        click(aty.tvRight);
        Fragment shop = aty.shopFragment;
        assertEquals(1, tab(shop, 0).getAdapter().getCount());
        assertEquals(1, tab(shop, 2).getAdapter().getCount());
        assertEquals(0, tab(shop, 4).getAdapter().getCount());
    }

    @Test
    public void openAnOrdersDetailFromTheList() {
        login();
        OrderListAty aty = start(OrderListAty.class);
        tapRow(tab(aty.sendFragment, 3), 0);
        Intent detail = nextStarted();
        started(OrderDetailAty.class, detail);
        OrderDetailAty d = start(OrderDetailAty.class, detail);
        assertEquals("配送中", text(d.tvStatus));
        assertEquals("老王家常菜", text(d.tvMerchant));
        assertEquals(2, d.listView.getAdapter().getCount());
        assertEquals("刘师傅", text(d.tv_diliver_name));
    }

    @Test
    public void cancelAnUnpaidOrderAndPayAnother() {
        login();
        order("5").addProperty("status", 1);
        OrderDetailAty d = start(OrderDetailAty.class, new Intent(context(), OrderDetailAty.class).putExtra("id", "5"));
        click(d.llPay);
        Intent pay = nextStarted();
        started(PayAty.class, pay);
        assertEquals(order("5").get("code").getAsString(), pay.getStringExtra("code"));
        click(d.btnLeft);
        confirm();
        assertEquals(6, order("5").get("status").getAsInt());
        assertTrue(d.isFinishing());

        order("1").addProperty("status", 1);
        OrderListAty aty = start(OrderListAty.class);
        ListView toPay = tab(aty.sendFragment, 1);
        tapButton(toPay, 0, R.id.btn_right);
        pay = nextStarted();
        started(PayAty.class, pay);
        assertEquals(order("1").get("code").getAsString(), pay.getStringExtra("code"));
    }

    @Test
    public void remindTheShopConfirmReceiptAndDeleteAFinishedOrder() {
        login();
        OrderListAty aty = start(OrderListAty.class);
        tapButton(tab(aty.sendFragment, 2), 0, R.id.btn_right);
        assertEquals("已提醒商家尽快处理", ShadowToast.getTextOfLatestToast());

        tapButton(tab(aty.sendFragment, 3), 0, R.id.btn_right);
        confirm();
        assertEquals(4, order("1").get("status").getAsInt());

        ListView all = tab(aty.sendFragment, 0);
        int done = -1;
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            done = "3".equals(((com.branetra.shangmenguser.model.OrderModel.Order) all.getAdapter().getItem(i)).id) ? i : done;
        }
        tapButton(all, done, R.id.btn_sure);
        confirm();
        assertTrue(order("3").has("deleted"));
        assertEquals(3, tab(aty.sendFragment, 0).getAdapter().getCount());
    }

    @Test
    public void reviewAnOrderWithStarsTagsTextAndAPhoto() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderListAty list = start(OrderListAty.class);
        tapButton(tab(list.sendFragment, 4), 0, R.id.btn_right);
        Intent intent = nextStarted();
        started(AddCommentAty.class, intent);
        AddCommentAty aty = start(AddCommentAty.class, intent);
        aty.starShop.setStarMark(4);
        click(aty.warpShop.getChildAt(0).findViewById(0));
        click(aty.warpMan.getChildAt(1).findViewById(1));
        View row = aty.listGoods.getAdapter().getView(0, null, aty.listGoods);
        ((RatingBar) row.findViewById(R.id.rating_bar)).setRating(3);
        ((EditText) row.findViewById(R.id.edt_content)).setText("香蕉很新鲜");
        GridView grid = (GridView) row.findViewById(R.id.grid_pic);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent pick = nextStarted();
        File picture = new File(context().getCacheDir(), "banana.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(aty).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        click(aty.findViewById(R.id.tv_commit));

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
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
        OrderListAty list = start(OrderListAty.class);
        tapButton(tab(list.sendFragment, 4), 0, R.id.btn_left);
        Intent intent = nextStarted();
        started(AfterCommitAty.class, intent);
        AfterCommitAty aty = start(AfterCommitAty.class, intent);
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("请选择售后原因", ShadowToast.getTextOfLatestToast());
        aty.listReasons.setItemChecked(0, true);
        type(aty.edtAmount, "30");
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("退款金额不能大于实付金额", ShadowToast.getTextOfLatestToast());
        type(aty.edtAmount, "12.8");
        type(aty.edtContent, "有一根坏了");
        click(aty.findViewById(R.id.tv_commit));
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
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
        OrderDetailAty d = start(OrderDetailAty.class, new Intent(context(), OrderDetailAty.class).putExtra("id", "2"));
        click(d.btn_diliver_map);
        Intent intent = nextStarted();
        started(ComplainAty.class, intent);
        ComplainAty aty = start(ComplainAty.class, intent);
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
        OrderListAty list = start(OrderListAty.class);
        tapButton(tab(list.sendFragment, 3), 0, R.id.btn_left);
        Intent intent = nextStarted();
        started(LogisAty.class, intent);
        LogisAty logis = start(LogisAty.class, intent);
        assertEquals(3, logis.llList.getChildCount());
        assertTrue(text(logis.llList.getChildAt(0).findViewById(R.id.tv_context)).contains("刘师傅"));

        OrderDetailAty d = start(OrderDetailAty.class, new Intent(context(), OrderDetailAty.class).putExtra("id", "1"));
        click(d.btn_diliver_map);
        intent = nextStarted();
        started(DiliverlyMapAty.class, intent);
        DiliverlyMapAty map = start(DiliverlyMapAty.class, intent);
        assertEquals("配送员：刘师傅  13900000021", text(map.tvName));
        assertTrue(text(map.tvDistance).startsWith("距收货地址约"));
    }
}
