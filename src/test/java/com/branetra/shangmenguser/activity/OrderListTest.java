package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import org.junit.Test;

/** Mine's "orders": delivery orders and in-store orders, each listed by status. */
public class OrderListTest extends AppTest {

    /** The rows of the order list on the shown status tab of the fragment's view. */
    static int shownRows(View fragmentView) {
        ViewPager pager = find(fragmentView, ViewPager.class);
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        ListView list = find(page, ListView.class);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static <T extends View> T find(View root, Class<T> type) {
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
        return null;
    }

    @Test
    public void listsDeliveryAndInStoreOrders() {
        login();
        OrderListAty orders = start(OrderListAty.class);
        ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.content_layout);
        assertEquals(4, shownRows(tabs.getChildAt(0))); // all four delivery orders of the seed

        click(orders.findViewById(R.id.tv_right));
        assertEquals(1, shownRows(tabs.getChildAt(1))); // the one in-store order
    }
}
