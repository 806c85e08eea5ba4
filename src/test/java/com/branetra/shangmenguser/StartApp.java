package com.branetra.shangmenguser;

import com.branetra.shangmenguser.server.ShopServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** 'Start the app': starts the backend stand-in, then runs AppLauncher under Robolectric outside surefire. */
public final class StartApp {
    public static void main(String[] args) {
        ShopServer.start();
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("StartApp: " + (result.wasSuccessful() ? "OK" : "FAILED") + " (" + result.getRunTime() + " ms)");
        // Robolectric leaves a non-daemon "SDK 35 Main Thread" running: without exit, exec:exec waits forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
