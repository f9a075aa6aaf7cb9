package com.quavanor.jiuzhang;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** What the host does for a run or a test: points the app at the replacement server and runs the main looper. */
public final class AppRun {
    /** The in-process server, when this JVM started it. */
    public static AppServer server;

    /** Starts the server on a free loopback port unless -Djiuzhang.base_url names a running one. */
    public static synchronized void useServer() {
        if (System.getProperty("jiuzhang.base_url") == null) {
            server = AppServer.start(0);
            System.setProperty("jiuzhang.base_url", server.url());
        }
    }

    /** Runs the main looper for the given time, so that replies from the server's io threads are delivered. */
    public static void idle(long millis) throws InterruptedException {
        until(() -> false, millis);
    }

    /** Runs the main looper until the condition holds or 10 s have passed; returns the condition. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        return until(condition, 10000);
    }

    private static boolean until(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }
}
