package com.branetra.shangmenguser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.branetra.shangmenguser.server.ShopServer;
import com.branetra.shangmenguser.server.State;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Base of the app's tests: the backend stand-in with fresh seed data, a logged-in user, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    private static final long TIMEOUT_MS = 15000;

    @Before
    public void startBackend() {
        ShopServer.start();
        ShopServer.reset();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static State state() {
        return ShopServer.state();
    }

    /** Logs the seeded user in, as the login screen stores it; returns that user. */
    protected static JsonObject login(String userId) {
        JsonObject user = state().get("users", userId, "no user " + userId);
        Context ctx = context();
        MySharedPrefrenceUtil.setSSId(ctx, state().login(user));
        MySharedPrefrenceUtil.setLogin(ctx, true);
        MySharedPrefrenceUtil.setUserId(ctx, userId);
        MySharedPrefrenceUtil.setMobile(ctx, user.get("mobile").getAsString());
        MySharedPrefrenceUtil.setUserName(ctx, text(user, "nickname"));
        MySharedPrefrenceUtil.setHasPwd(ctx, !text(user, "pay_password").isEmpty());
        return user;
    }

    /** The first seeded user. */
    protected static JsonObject login() {
        return login(state().list("users").get(0).getAsJsonObject().get("id").getAsString());
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** Starts the screen (created, started, resumed, visible) and waits for its first replies. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** The screen that the app asked to start last (null when none), taken off the list. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, as HTTP replies arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + TIMEOUT_MS + " ms");
            }
            sleep();
        }
    }

    /** Runs the main looper until no HTTP request is under way and nothing is left to run. */
    protected static void settle() {
        Dispatcher dispatcher = client().dispatcher();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                fail("requests still under way after " + TIMEOUT_MS + " ms");
            }
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and waits for what it sends. */
    protected static void click(android.view.View view) {
        view.performClick();
        settle();
    }

    /** Drags a finger over the view (a PullToRefreshLayout: down pulls to refresh, up loads more) and waits for what it sends. */
    protected static void drag(android.view.View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        settle();
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The app's one HTTP client (MyApplication holds it). */
    private static OkHttpClient client() {
        try {
            Class<?> app = Class.forName("com.branetra.shangmenguser.MyApplication");
            for (Method m : app.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0
                        && m.getReturnType() == OkHttpClient.class) {
                    m.setAccessible(true);
                    return (OkHttpClient) m.invoke(null);
                }
            }
            for (Field f : app.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == OkHttpClient.class) {
                    f.setAccessible(true);
                    return (OkHttpClient) f.get(null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("MyApplication holds no OkHttpClient");
    }
}
