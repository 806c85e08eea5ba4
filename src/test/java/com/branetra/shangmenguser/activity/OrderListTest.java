/*
 * Tests for Mine's order lists, plus view-search helpers that other tests share. shownList finds
 * the ViewPager in a fragment's view, picks the page that lies at the pager's current scroll
 * position and returns the first ListView inside it. find walks the view tree depth first,
 * checking each view before its children, and returns the first match. The tests count rows on the
 * delivery and in-store tabs and confirm receipt of a shipped order from its row.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.OrderModel;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Mine's "orders": delivery orders and in-store orders, each listed by status. */
public class OrderListTest extends AppTest {

    /** The rows of the order list on the shown status tab of the fragment's view. */
    static ListView shownList(View fragmentView) {
        ViewPager pager = find(fragmentView, ViewPager.class);
        // The first child is the fallback when no child's left edge matches the scroll offset.
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager scrolls by whole pages, so the shown page's left edge equals scrollX;
            // for example, with 1080-pixel pages and the second page shown, scrollX and that
            // page's left are both 1080.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        return find(page, ListView.class);
    }

    static int shownRows(View fragmentView) {
        ListView list = shownList(fragmentView);
        // A list that has no adapter yet counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // The root itself is tested first, so passing a ListView returns that same view.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means nothing in this subtree matched, and the caller goes on to the next sibling.
        return null;
    }

    @Test
    public void listsDeliveryAndInStoreOrders() {
        login();
        OrderListAty orders = start(OrderListAty.class);
        // The content layout's child 0 is the delivery fragment's view and child 1 the in-store
        // one.
        ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.content_layout);
        assertEquals(4, shownRows(tabs.getChildAt(0))); // all four delivery orders of the seed

        click(orders.findViewById(R.id.tv_right));
        assertEquals(1, shownRows(tabs.getChildAt(1))); // the one in-store order
    }

    /** A shipped delivery order (seed order 1) offers 确认收货 in the list, and it confirms receipt. */
    @Test
    public void confirmReceiptOfAShippedOrderFromTheList() {
        login();
        OrderListAty orders = start(OrderListAty.class);
        ListView list = shownList(((ViewGroup) orders.findViewById(R.id.content_layout)).getChildAt(0));
        int position = 0;
        // Adapter positions need not follow ids, so the scan looks for the item whose id is "1".
        while (!"1".equals(((OrderModel.Order) list.getAdapter().getItem(position)).id)) {
            position++;
        }
        TextView sure = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.btn_right);
        assertEquals(View.VISIBLE, sure.getVisibility());
        assertEquals("确认收货", sure.getText().toString());
        click(sure);
        // Tapping the button only opens a dialog; confirming with tv_sure sets the stored status
        // to 4.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(4, state().find("orders", "id", "1").get("status").getAsInt());
    }
}
