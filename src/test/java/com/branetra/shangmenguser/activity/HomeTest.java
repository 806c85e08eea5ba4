/*
 * Robolectric tests of MainActivity, which hosts the Home and Mine screens as child activities
 * tagged "home" and "mine". home() starts the launcher once per test, looks up the Home child and
 * waits until nearby shops are listed, so each test starts from a located, loaded list. The tests
 * sort, filter and page that list, share an invite, change the place through HomeAddressAty, open
 * the Mine tab logged in and logged out, and leave with a double back press.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ListView;
import android.widget.TextView;
import com.branetra.shangmenguser.AppLauncher;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.ShadowSdkSandbox;
import com.branetra.shangmenguser.model.HomeShop;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The launcher with its Home and Mine tabs. */
@Config(shadows = ShadowSdkSandbox.class)
public class HomeTest extends AppTest {
    /**
     * Started lazily by home() and kept for the test, so later lookups use the same launcher;
     * JUnit makes a new instance for each test.
     */
    MainActivity main;

    @Before
    public void placeDevice() {
        // HomeAty.latitude is static and one test sets it to 30.21, so it is reset before each
        // test.
        HomeAty.latitude = 0;
        AppLauncher.placeDevice((Application) context());
    }

    HomeAty home() {
        if (main == null) {
            main = start(MainActivity.class);
        }
        // The Home screen is a child activity, reached through the launcher's activity manager by
        // its tag.
        final HomeAty home = (HomeAty) main.getLocalActivityManager().getActivity("home");
        waitFor(() -> home.listView.getAdapter().getCount() > 0); // located, then the shops near
        settle();
        return home;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String firstShop(HomeAty home) {
        // Reads the shop name of row 0, so it reflects the current sort or filter.
        return ((HomeShop) ((ListView) home.findViewById(R.id.listView)).getAdapter().getItem(0)).shop_name;
    }

    @Test
    public void homeShowsBannersCategoriesAdsAndNearbyShops() {
        HomeAty home = home();
        assertEquals("杭州市", text(home, R.id.tv_address));
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals(8, home.listView.getAdapter().getCount()); // first page, by sales
        assertEquals("蜜雪冰城", firstShop(home));
        // The distance value carries no unit, so "m" is added before comparing.
        assertEquals("294m", ((HomeShop) home.listView.getAdapter().getItem(3)).distance + "m");
        home.imgTop.performClick(); // the top ad names merchant 6
        Intent shop = nextStarted();
        assertEquals(ShopDetailAty.class.getName(), shop.getComponent().getClassName());
        assertEquals("6", shop.getStringExtra("id"));
    }

    @Test
    public void sortingByDistanceAndScoreReordersTheShops() {
        HomeAty home = home();
        click(home.tvDistance);
        assertEquals("沙县小吃", firstShop(home));
        click(home.tvScore);
        assertEquals("张师傅家政", firstShop(home));
        // The active sort is marked by its colour, the opaque value 0xFFE53935.
        assertEquals(0xFFE53935, home.tvScore.getCurrentTextColor());
    }

    @Test
    public void aNearbyShopCollectedOnItsPageReopensThere() {
        login("2");
        HomeAty home = home();
        click(home.tvDistance);
        // After sorting by distance, row 6 is opened; the collected shop should later reopen with
        // the same id.
        home.listView.performItemClick(null, 6, 6); // the seventh nearest
        Intent page = nextStarted();
        click(start(ShopDetailAty.class, page).imgCollete);
        CollectAty mine = start(CollectAty.class);
        mine.listView.performItemClick(null, 0, 0);
        Intent again = nextStarted();
        assertEquals(ShopDetailAty.class.getName(), again.getComponent().getClassName());
        assertEquals(page.getStringExtra("id"), again.getStringExtra("id"));
    }

    @Test
    public void choosingACategoryListsItsShops() {
        HomeAty home = home();
        click(home.tvType);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Searches the dialog's views for the first NumberPicker; a null text skips the label
        // check.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        assertEquals("鲜花蛋糕", wheel.getDisplayedValues()[3]);
        // Value 3 selects the fourth displayed entry; confirm is found by its button label.
        wheel.setValue(3);
        click(find(picker.getWindow().getDecorView(), Button.class, "确定"));
        assertEquals("鲜花蛋糕", text(home, R.id.tv_type));
        assertEquals(2, home.listView.getAdapter().getCount()); // 麦香面包坊 and 花语鲜花 (closed)
        assertEquals("麦香面包坊", firstShop(home));
    }

    @Test
    public void sharingHandsTheInviteLinkToAnApp() {
        login();
        HomeAty home = home();
        // The chosen share target starts a chooser whose wrapped send intent carries the invite
        // text with the user's id.
        click(home.findViewById(R.id.img_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_wechat));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/invite?pid=1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() {
        HomeAty home = home();
        // With the content scrolled to its end, the upward drag loads the next page and adds two
        // rows, for 10 in all.
        home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getHeight());
        drag(home.refreshView, 900, 300);
        assertEquals(10, home.listView.getAdapter().getCount());
        drag(home.refreshView, 900, 300); // the last page was short: no more pulling up
        assertEquals(10, home.listView.getAdapter().getCount());
        // Back at the top, the downward drag reloads the first page of 8.
        home.scrollView.scrollTo(0, 0);
        drag(home.refreshView, 300, 900);
        assertEquals(8, home.listView.getAdapter().getCount()); // the first page again
    }

    @Test
    public void choosingASavedAddressReloadsShopsNearIt() {
        login();
        HomeAty home = home();
        click(home.tvAddress);
        // The Home child asks for the picker through its parent, so the request is read from the
        // launcher.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        HomeAddressAty picker = start(HomeAddressAty.class, request.intent);
        ListView list = picker.listAddress;
        list.performItemClick(list.getChildAt(1), 1, 1); // 江南大道, far to the south-east
        // Tapping a saved address finishes the picker at once.
        assertTrue(picker.isFinishing());
        // as the system hands a tab screen's result to it through MainActivity (Robolectric records no child as its target)
        ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult", ClassParameter.from(String.class, "home"),
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(int.class, shadowOf(picker).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(picker).getResultIntent()), ClassParameter.from(ComponentCaller.class, null),
                ClassParameter.from(String.class, "result"));
        // Lets Home handle the result; its address text and HomeAty.latitude change, and sorting
        // by distance then starts from the new place.
        settle();
        assertEquals("江南大道", text(home, R.id.tv_address));
        assertEquals(30.21, HomeAty.latitude, 1e-9);
        click(home.tvDistance);
        assertEquals("便利蜂超市", firstShop(home));
    }

    @Test
    public void mineShowsTheLoggedOutEntries() {
        // Logged out, the Mine tab shows the login entry and a zero count, and its entries open
        // LoginActivity.
        home();
        click(main.findViewById(R.id.tv_mine));
        MineAty mine = (MineAty) main.getLocalActivityManager().getActivity("mine");
        assertEquals("登录/注册", text(mine, R.id.tv_name));
        assertEquals("0张", text(mine, R.id.tv_red_count));
        click(mine.llAmount);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mineShowsTheUserAndTheMessageDot() {
        JsonObject user = login();
        // An unread message is stored before the launcher starts, so the Mine tab shows the
        // new-message dot.
        JsonObject message = new JsonObject();
        message.addProperty("user_id", user.get("id").getAsString());
        message.addProperty("is_read", 0);
        state().insert("messages", message);
        home();
        click(main.findViewById(R.id.tv_mine));
        MineAty mine = (MineAty) main.getLocalActivityManager().getActivity("mine");
        assertEquals("张小明", text(mine, R.id.tv_name));
        assertEquals("268.5", text(mine, R.id.tv_amount));
        assertEquals(View.VISIBLE, mine.tvNewMsg.getVisibility());
        click(mine.llPonit);
        assertEquals(MyPointAty.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pressingBackTwiceLeaves() {
        home();
        // The first back press only shows a toast; the second one finishes the launcher.
        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
