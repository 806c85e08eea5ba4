/*
 * Tests for the message centre and its push routing. The centre shows an unread count per
 * category, and open() taps one category and starts the message list with the intent that tap
 * produced. Tapping a row opens a plain detail, a web page or the related order, depending on the
 * message. Reading a message marks it read in the stored state. The last test calls the push
 * receiver directly with notification-opened intents and checks which screen each push type
 * starts.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.service.MyReciever;
import cn.jpush.android.api.JPushInterface;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The message centre, the messages of a type, one message, deleting; the description pages. */
public class MsgTest extends AppTest {

    private static SystemMsgListAty open(MsgAty centre, int entry) {
        // Starting the list with the captured intent passes on whatever extras the centre attached
        // for that category.
        click(centre.findViewById(entry));
        return start(SystemMsgListAty.class, nextStarted());
    }

    @Test
    public void readingAMessageDropsItsUnreadCount() {
        login();
        MsgAty centre = start(MsgAty.class);
        assertEquals("2", centre.tvSystemNum.getText().toString());
        assertEquals("2", centre.tvOrderNum.getText().toString());

        SystemMsgListAty system = open(centre, R.id.ll_system);
        assertEquals(3, system.list.size());
        assertEquals("新用户专享福利", system.list.get(0).title); // newest first

        // The row view built by the adapter is clicked directly, so the list's click handling runs
        // without a laid-out ListView.
        click(system.adapter.getView(1, null, null)); // 系统升级通知, plain text
        MsgDetailAty detail = start(MsgDetailAty.class, nextStarted());
        assertEquals("系统升级通知", detail.tvTitle.getText().toString());
        // Opening the detail writes is_read "1" to message 1 in the stored messages.
        assertEquals("1", state().find("messages", "id", "1").get("is_read").getAsString());

        click(system.adapter.getView(0, null, null)); // a page
        MsgWebAty web = start(MsgWebAty.class, nextStarted());
        // A page message is shown in a WebView through loadDataWithBaseURL, and the check reads
        // the last HTML handed to it.
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("首单立减8元"));

        // onResume is called by hand so the centre fetches its counts again; settle() lets the
        // reply arrive.
        centre.onResume();
        settle();
        // Both unread system messages have now been opened, and a count of none shows as blank
        // text rather than "0".
        assertEquals("", centre.tvSystemNum.getText().toString());
    }

    @Test
    public void orderMessageOpensItsOrder() {
        login();
        SystemMsgListAty orders = open(start(MsgAty.class), R.id.ll_order);
        click(orders.adapter.getView(0, null, null)); // 水票订单已接单
        Intent order = nextStarted();
        assertEquals("com.branetra.shangmenguser.activity.watershop.WaterOrderDetailAty", order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("id"));
        // An order message hands over both the order id and its own id, the latter as message_id.
        assertEquals("5", order.getStringExtra("message_id"));
    }

    @Test
    public void orderMessageOfAnUnknownTypeOpensTheMessage() {
        login();
        // Setting push_type to "5" on message 5 makes the tap fall back to the plain message
        // detail instead of an order screen.
        state().find("messages", "id", "5").addProperty("push_type", "5");
        SystemMsgListAty orders = open(start(MsgAty.class), R.id.ll_order);
        click(orders.adapter.getView(0, null, null));
        MsgDetailAty detail = start(MsgDetailAty.class, nextStarted());
        assertEquals("水票订单已接单", detail.tvTitle.getText().toString());
    }

    @Test
    public void deleteAMessage() {
        login();
        SystemMsgListAty system = open(start(MsgAty.class), R.id.ll_system);
        // The delete button only opens a HintDialog; the list and the store change after tv_sure
        // is tapped.
        system.adapter.getView(2, null, null).findViewById(R.id.tv_delete).performClick();
        HintDialog sure = (HintDialog) ShadowDialog.getLatestDialog();
        click(sure.findViewById(R.id.tv_sure));
        assertEquals(2, system.list.size());
        assertNull(state().find("messages", "id", "3"));
    }

    @Test
    public void descriptionPageShowsWhatTheServerHolds() {
        // No login is needed here; the page body is whatever the server returns for the url extra,
        // and the title extra fills the header.
        WebAty page = start(WebAty.class, new Intent(context(), WebAty.class)
                .putExtra("title", "配送费说明").putExtra("url", "https://shop.example/consumer/app/common/getFeeDesc"));
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("满额可免配送费"));
        assertEquals("配送费说明", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPushOpensTheScreenItsTypeNames() {
        // Each pair gives a push type and the class path under the activity package that it must
        // open.
        String[][] pushes = {{"3", "OrderDetailAty"}, {"4", "AfterDetaliAty"}, {"6", "watershop.WaterOrderDetailAty"},
                {"8", "selfshop.SelfOrderDetailAty"}, {"9", "selfshop.SelfAfterDetaliAty"}, {"1", "SystemMsgListAty"}};
        for (String[] push : pushes) {
            // A fresh receiver gets an opened-notification intent whose extra JSON holds a numeric
            // type and a string relation_id of "7".
            new MyReciever().onReceive(context(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + push[0] + ",\"relation_id\":\"7\"}"));
            Intent opened = nextStarted();
            assertEquals("com.branetra.shangmenguser.activity." + push[1], opened.getComponent().getClassName());
            // Type 1 opens the message list with an int extra type of 1; every other type passes
            // relation_id on as the string extra id.
            if (push[0].equals("1")) {
                assertEquals(1, opened.getIntExtra("type", 0));
            } else {
                assertEquals("7", opened.getStringExtra("id"));
            }
        }
    }
}
