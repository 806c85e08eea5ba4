/*
 * Robolectric tests of the home screen's location picker, which returns a place name and
 * coordinates in three ways: the device's current place, an address chosen on AddressAty, or a
 * point set on the map screen. Before each test the device is placed at AppLauncher's coordinates,
 * and picker() waits until the current place has been resolved. Each result is handed back with
 * receiveResult, as the system would after the child screen finishes.
 */
package com.branetra.shangmenguser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.branetra.shangmenguser.AppLauncher;
import com.branetra.shangmenguser.AppTest;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.bdaddress.BaiduMapActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's location picker: where the device is, an address managed on AddressAty, a point on the map. */
public class HomeAddressTest extends AppTest {

    @Before
    public void placeDevice() {
        // Runs before each test, so a location is ready by the time the picker starts.
        AppLauncher.placeDevice((Application) context());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static HomeAddressAty picker() {
        HomeAddressAty picker = start(HomeAddressAty.class);
        // Polls until the "定位中..." placeholder is replaced; without this wait the asserts would
        // race the location answer.
        waitFor(() -> !"定位中...".equals(text(picker, R.id.tv_current)));
        return picker;
    }

    @Test
    public void theCurrentPlaceIsReturned() {
        HomeAddressAty picker = picker();
        assertEquals("西湖区文三路", text(picker, R.id.tv_current));
        assertEquals(View.GONE, picker.llAddress.getVisibility()); // logged out: no saved addresses
        click(picker.tvCurrent);
        // Tapping the current place sets the result at once, with its name and the device's
        // latitude.
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("西湖区文三路", chosen.getStringExtra("name"));
        assertEquals(AppLauncher.LATITUDE, chosen.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void anAddressChosenOnTheAddressScreenIsReturned() {
        login();
        HomeAddressAty picker = picker();
        click(picker.findViewById(R.id.tv_edit));
        // The request comes with its code; from=1 opens AddressAty as a picker.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(1, request.intent.getIntExtra("from", 0));
        AddressAty addresses = start(AddressAty.class, request.intent);
        ListView list = addresses.findViewById(R.id.listView);
        // getChildAt(0) needs the list to be laid out; the chosen address's name and latitude are
        // passed on as the picker's own result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(picker).receiveResult(request.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("文三路", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals(30.279, shadowOf(picker).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void aPointOnTheMapIsReturned() {
        HomeAddressAty picker = picker();
        click(picker.tvAddress);
        Intent request = nextStarted();
        BaiduMapActivity map = start(BaiduMapActivity.class, request);
        // Waits until the map screen has filled in the place name for the starting point.
        waitFor(() -> text(map, R.id.et_name).length() > 0);
        assertEquals("西湖区文三路", text(map, R.id.et_name));
        View area = map.findViewById(R.id.map_view);
        long t = SystemClock.uptimeMillis();
        // A touch released at the right edge, half-way down, should move only the longitude: the
        // expected point is the device's latitude with its longitude plus 0.01.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, area.getWidth(), area.getHeight() / 2f, 0));
        ((TextView) map.findViewById(R.id.et_name)).setText("西溪湿地");
        click(map.findViewById(R.id.tv_sure));
        shadowOf(picker).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("西溪湿地", chosen.getStringExtra("name"));
        assertEquals(AppLauncher.LATITUDE, chosen.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(AppLauncher.LONGITUDE + 0.01, chosen.getDoubleExtra("longitude", 0), 1e-9);
    }
}
