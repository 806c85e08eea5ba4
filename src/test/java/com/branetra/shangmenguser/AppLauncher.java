package com.branetra.shangmenguser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Dispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a surefire test (name does not match *Test): run by StartApp, which has started the backend stand-in.
 * Launches the manifest's launcher activity (or -Dactivity=.X, with -Dextras=key=value,... as its string extras) on a device that has granted location and
 * knows where it is, waits for the stand-in's replies, saves a screenshot and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowSdkSandbox.class)
public class AppLauncher {
    /** The device's position: central Hangzhou, near the seeded shops. */
    public static final double LATITUDE = 30.2741, LONGITUDE = 120.1551;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        placeDevice(app);
        Intent intent;
        String wanted = System.getProperty("activity", "");
        if (wanted.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new IllegalStateException("no launcher activity in manifest");
        } else {
            intent = new Intent().setClassName(app, wanted.startsWith(".") ? app.getPackageName() + wanted : wanted);
            for (String extra : System.getProperty("extras", "").split(",")) {
                if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        File out = new File(System.getProperty("screenshot", "target/screenshots/launch.png"));
        Screenshots.save(activity, out);
        List<String> texts = new ArrayList<>();
        Screenshots.texts(activity.getWindow().getDecorView(), texts);
        System.out.println("Launched " + cls.getName() + "; screenshot " + out.getAbsolutePath());
        System.out.println("Visible texts: " + String.join(" | ", texts));
    }

    /** Location permission granted and a last known position with its address, as on a phone with location on. */
    public static void placeDevice(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(LATITUDE);
            location.setLongitude(LONGITUDE);
            location.setTime(System.currentTimeMillis());
            Bundle address = new Bundle();
            address.putString("city", "杭州市");
            address.putString("district", "西湖区");
            address.putString("street", "文三路");
            location.setExtras(address);
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    /** Runs the main looper until no request is under way for a while, then lets images arrive. */
    static void settle() throws InterruptedException {
        Dispatcher dispatcher = MyApplication.getClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 ? 0 : quiet + 1;
            Thread.sleep(50);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
