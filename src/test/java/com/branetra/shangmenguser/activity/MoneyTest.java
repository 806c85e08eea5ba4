/*
 * Robolectric tests that log in, open the wallet screens and check what they show against the
 * seeded data. They then drive taps and typed amounts and check both the screen fields and the
 * stored records read back through state(). The two static helpers read a TextView inside a list
 * row: row() asks the list's adapter to build the view for a position, and text() pulls one
 * child's text from it. Where a tap only launches another screen, the test checks the class named
 * by the intent from nextStarted() instead of starting that screen.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Balance, coupons, red packets, points and the points mall, income, collections, opening a shop. */
public class MoneyTest extends AppTest {

    /**
     * The cast is unchecked, so an id that belongs to something other than a TextView makes the
     * test fail with a ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so the result does not depend on
        // which rows the ListView has already laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void myRedPacketsByStatus() {
        login();
        RedBagAty aty = start(RedBagAty.class);
        // The tab label carries the count of unused packets, which matches the two entries in the
        // list.
        assertEquals("未使用(2)", aty.tvNormal.getText().toString());
        assertEquals(2, aty.list.size());
        assertEquals("￥5", text(row(aty.listView, 0), R.id.tv_money));
        // Switching tabs refills the same list field in place, so it then holds the single packet
        // of the other status.
        click(aty.tvInval);
        assertEquals(1, aty.list.size());
        assertEquals("满50元可用", text(row(aty.listView, 0), R.id.tv_condition));
    }

    @Test
    public void myPointsAndTheirLog() {
        login();
        MyPointAty aty = start(MyPointAty.class);
        assertEquals("320", aty.tvAmount.getText().toString());
        assertEquals(2, aty.list.size());
        assertEquals("+120", text(row(aty.listView, 0), R.id.tv_count));
        click(aty.llRecord);
        assertEquals(PointOrderAty.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void exchangePointsAndSeeTheOrder() {
        login();
        IntegralAty mall = start(IntegralAty.class);
        // The item click passes a null view with position 0 and id 0; settle() lets the mall's
        // pending work finish before the buy panel's visibility is checked.
        mall.listView.performItemClick(null, 0, 0);
        settle();
        assertEquals(View.VISIBLE, mall.llBuy.getVisibility());
        // One tap on the first row's add button brings the total to 200 points.
        row(mall.lvBuy, 0).findViewById(R.id.tv_add).performClick();
        assertEquals("合计：200积分", mall.tvTotal.getText().toString());
        click(mall.findViewById(R.id.tv_exchange));
        assertTrue(mall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mall).getResultCode());
        assertEquals(120, state().get("users", "1", "").get("integral").getAsInt());

        PointOrderAty orders = start(PointOrderAty.class);
        assertEquals(1, orders.list.size());
        assertEquals("待发货", text(row(orders.listView, 0), R.id.tv_status));
        orders.listView.performItemClick(null, 0, 0);
        Intent detail = nextStarted();
        // The intent captured from the list tap is reused, so the detail screen gets the same
        // extras the list put in.
        PointOrderDetailAty aty = start(PointOrderDetailAty.class, detail);
        assertEquals("合计：200分", aty.tvTotal.getText().toString());
        assertEquals("x2", aty.tvCount.getText().toString());
    }

    @Test
    public void referralIncomeByDay() {
        login();
        MyIncomeAty aty = start(MyIncomeAty.class);
        assertEquals(2, aty.list.size());
        View day = row(aty.listView, 0);
        assertEquals("2026-11-10", text(day, R.id.tv_time));
        assertEquals("+3.70", text(day, R.id.tv_total));
    }

    @Test
    public void balanceWithdrawAndUnpaidRecharge() {
        login();
        AmountAty aty = start(AmountAty.class);
        assertEquals("268.50", aty.tvBalance.getText().toString());
        assertEquals(2, aty.list.size());
        // Withdrawing 50 from 268.50 leaves 218.50, and the new record goes to the head of the
        // list as "-50.00".
        aty.etAmount.setText("50");
        aty.etAccount.setText("zhang@example.com");
        click(aty.findViewById(R.id.tv_withdraw));
        assertEquals("218.50", aty.tvBalance.getText().toString());
        assertEquals("-50.00", aty.list.get(0).get("money"));
        aty.etAmount.setText("100");
        click(aty.findViewById(R.id.tv_recharge));
        // The recharge goes to payment and ends cancelled; waitFor keeps checking until that toast
        // appears.
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is still 218.5, so a recharge that was never paid adds nothing; 0.001 is the
        // allowed difference for the double.
        assertEquals(218.5, state().get("users", "1", "").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void referralPageLeadsToIncome() {
        login();
        PopularizeAty aty = start(PopularizeAty.class);
        assertTrue(aty.tvContent.getText().toString().startsWith("好友通过您的邀请链接注册"));
        click(aty.findViewById(R.id.ll_income));
        assertEquals(MyIncomeAty.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void openShopPage() {
        login();
        OpenShopAty aty = start(OpenShopAty.class);
        assertEquals("招商热线：400-800-1234", aty.tvTel.getText().toString());
    }

    @Test
    public void collectionsOpenAndRemove() {
        login();
        CollectAty aty = start(CollectAty.class);
        assertEquals(2, aty.list.size());
        assertEquals("鲜果时光", text(row(aty.listView, 1), R.id.tv_name));
        // Tapping the second collected shop launches the shop detail with that shop's id "2" as a
        // string extra.
        aty.listView.performItemClick(null, 1, 1);
        Intent shop = nextStarted();
        assertEquals("com.branetra.shangmenguser.activity.ShopDetailAty", shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("id"));
        // Removing row 0 shrinks both the on-screen list and the stored collections from two to
        // one.
        click(row(aty.listView, 0).findViewById(R.id.tv_remove));
        assertEquals(1, aty.list.size());
        assertEquals(1, state().list("collections").size());
    }

    @Test
    public void collectedFindPostWithoutPicturesOpensAndGoes() {
        login();
        // Collecting post 4 from its detail screen adds a third stored collection before the
        // collection screen is opened.
        FindDetailAty post = start(FindDetailAty.class, new Intent(context(), FindDetailAty.class).putExtra("id", "4"));
        click(post.findViewById(R.id.img_collect));
        CollectAty aty = start(CollectAty.class);
        // The tv_find tab switches the list to collected posts, which holds only the post just
        // collected.
        click(aty.findViewById(R.id.tv_find));
        assertEquals(1, aty.list.size());
        assertEquals("城北单间出租", text(row(aty.listView, 0), R.id.tv_name));
        aty.listView.performItemClick(null, 0, 0);
        Intent open = nextStarted();
        assertEquals(FindDetailAty.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("id"));
        click(row(aty.listView, 0).findViewById(R.id.tv_remove));
        assertEquals(0, aty.list.size());
        // Removing the post leaves the two seeded collections in place.
        assertEquals(2, state().list("collections").size());
    }
}
