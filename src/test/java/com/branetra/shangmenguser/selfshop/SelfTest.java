package com.branetra.shangmenguser.selfshop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.selfshop.SelfAddCommentAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAfterCommitAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAfterDetaliAty;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The self-run store: stores, store front, goods, cart, checkout, payment, orders, reviews, after-sale. */
public class SelfTest extends AppTest {

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static JsonObject order(String id) {
        return state().get("store_orders", id, "no order " + id);
    }

    @Test
    public void reviewADeliveredOrder() {
        login();
        SelfAddCommentAty screen = start(SelfAddCommentAty.class,
                new Intent(context(), SelfAddCommentAty.class).putExtra("order_id", "1"));
        click(screen.findViewById(R.id.tv_commit));
        assertEquals(5, order("1").get("status").getAsInt());
        assertEquals(3, state().list("store_comments").size());
    }

    @Test
    public void askForAfterSaleThenSeeIt() {
        login();
        SelfAfterCommitAty screen = start(SelfAfterCommitAty.class, new Intent(context(), SelfAfterCommitAty.class)
                .putExtra("order_id", "1").putExtra("price", 14.5).putExtra("order_code", "S20261201001")
                .putExtra("order_time", "2026-12-01 10:00:00"));
        ListView reasons = (ListView) screen.findViewById(R.id.list_reasons);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("20");
        click(screen.findViewById(R.id.tv_commit));
        assertEquals(0, state().list("store_services").size());
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("8");
        click(screen.findViewById(R.id.tv_commit));
        JsonObject service = state().list("store_services").get(0).getAsJsonObject();
        assertEquals("8.00", service.get("refund_amount").getAsString());
        assertEquals(2, order("1").get("after_sale").getAsInt());

        SelfAfterDetaliAty after = start(SelfAfterDetaliAty.class, new Intent(context(), SelfAfterDetaliAty.class)
                .putExtra("id", service.get("id").getAsString()));
        assertEquals("等待门店处理", text(after.findViewById(R.id.tv_status)));
    }
}
