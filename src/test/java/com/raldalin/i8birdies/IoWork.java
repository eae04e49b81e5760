package com.raldalin.i8birdies;

import app.util.AppUtils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Not a test: waits (up to 10 s) for the work MyApplication.onCreate hands to the IO executor (initNonEssential).
 * Called after each test, so that work ends before Robolectric resets the application; run after the reset it fails
 * (the package is gone) and CrashLogManager ends the test JVM.
 */
public final class IoWork {

    private IoWork() {
    }

    public static void finish() throws InterruptedException {
        ThreadPoolExecutor io = (ThreadPoolExecutor) AppUtils.ioExecutor;
        for (int i = 0; i < 1000 && (io.getActiveCount() > 0 || !io.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }
}
