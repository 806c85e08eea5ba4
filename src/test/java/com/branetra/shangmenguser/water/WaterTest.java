/*
 * Robolectric tests that drive the bottled-water screens the way a user would, then check both
 * what the screens show and the records left in the shared test state. The static helpers do four
 * jobs: they read a TextView's text from a view or a whole screen, build a list row through its
 * adapter, start the screen the app asked for last, and confirm the newest dialog. Both tests log
 * in first. They then start a screen and click through it. Finally they compare the shown text and
 * the stored fields, such as a bucket's or an order's status, with fixed expected values.
 */
package com.branetra.shangmenguser.water;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.AddressAty;
import com.branetra.shangmenguser.activity.watershop.MyWaterBoxAty;
import com.branetra.shangmenguser.activity.watershop.WaterBoxRecordAty;
import com.branetra.shangmenguser.activity.watershop.WaterCommentAty;
import com.branetra.shangmenguser.model.AddressInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Bottled water: products, ordering and paying, tickets, buckets, water orders and reviews. */
public class WaterTest extends AppTest {

    static String text(View parent, int id) {
        // A missing id gives null from findViewById and a view of another type fails the cast, so
        // either way the test stops at this lookup.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searching from the decor view finds ids anywhere in the window, not only inside the
        // content layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row at position of a list, as the screen shows it. */
    static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row, so this works
        // even for positions that are not laid out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    /** Starts the screen that the app asked for last, as the app asked for it. */
    static <T extends Activity> T startNext(Class<T> screen) {
        Intent next = nextStarted();
        // Comparing the component's class name first makes a wrong navigation fail here, before
        // any screen is started with the wrong intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Confirms the dialog on top (HintDialog). */
    static void confirm() {
        // getLatestDialog gives the dialog shown most recently, so this must run right after the
        // step that opens it; with no dialog shown it is null and the click fails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_sure));
    }

    static JsonObject order(String id) {
        return state().find("water_orders", "id", id);
    }

    @Test
    public void returnBucketsAndSeeTheRecord() {
        login();
        MyWaterBoxAty box = start(MyWaterBoxAty.class);
        ListView kinds = list(box);
        // getChildCount counts only the rows laid out, so asserting 2 also guarantees that
        // getChildAt(0) and getChildAt(1) below exist.
        assertEquals(2, kinds.getChildCount()); // both kinds are laid out, each with its own count
        for (int i = 0; i < 2; i++) {
            // Clicks the third child of each row's number editor once; with both rows clicked, the
            // total must read ￥70.00 in the next check.
            click(((ViewGroup) kinds.getChildAt(i).findViewById(R.id.numberEditView)).getChildAt(2));
        }
        assertEquals("￥70.00", text(box, R.id.tv_totalPrice));
        click(box.findViewById(R.id.btn_submit));
        // The submit asks the address screen for a result; the shadow hands back that pending
        // intent so the reply can be matched to it.
        Intent asked = shadowOf(box).getNextStartedActivityForResult().intent;
        assertEquals(AddressAty.class.getName(), asked.getComponent().getClassName());
        AddressInfo.Address address = new AddressInfo.Address();
        address.id = "1";
        address._address_str = "浙江省 杭州市 西湖区";
        // Delivers RESULT_OK with the chosen address under the key "address", as if the address
        // screen had returned, which lets the box screen go on to its dialog.
        shadowOf(box).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("address", address));
        confirm();
        ListView records = list(startNext(WaterBoxRecordAty.class));
        assertEquals(3, records.getChildCount());
        assertEquals("18.9L 矿泉水桶  x1", text(records.getChildAt(2), R.id.tv_name));
        // Besides the new record row, the stored bucket with id 1 must now have status "2".
        assertEquals("2", state().find("user_buckets", "id", "1").get("status").getAsString());
    }

    @Test
    public void reviewAnOrderWithStarsAndTags() {
        login();
        WaterCommentAty comment = start(WaterCommentAty.class,
                new Intent(context(), WaterCommentAty.class).putExtra("order_id", "1"));
        ViewGroup tags = (ViewGroup) comment.findViewById(R.id.warp_man);
        View firstTag = ((ViewGroup) tags.getChildAt(0)).getChildAt(0);
        click(firstTag);
        click(comment.findViewById(R.id.tv_commit));
        assertEquals("5", order("1").get("status").getAsString());
        JsonObject saved = state().list("water_comments").get(0).getAsJsonObject();
        // No star is touched in this test, so the expected 5 is the deliveryman score the screen
        // sends when the stars are left unchanged.
        assertEquals("5", saved.get("deliveryman_score").getAsString());
        JsonArray chosen = saved.getAsJsonArray("tags");
        // The saved tags must start with the exact text of the tag that was clicked.
        assertEquals(((TextView) firstTag).getText().toString(), chosen.get(0).getAsString());
    }
}
