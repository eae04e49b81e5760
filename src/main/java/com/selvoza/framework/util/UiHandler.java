package com.selvoza.framework.util;

import android.os.SystemClock;

import app.util.ThreadUtils;

/** Runs work on the main (UI) thread, through the app's main-thread handler. */
public final class UiHandler {

    private UiHandler() {
    }

    /** Queues the runnable on the main thread. */
    public static void post(Runnable runnable) {
        ThreadUtils.mainHandler.post(runnable);
    }

    /** Queues the runnable on the main thread under the tag (a screen's), by which it can be removed. */
    public static void post(Runnable runnable, Object tag) {
        ThreadUtils.mainHandler.postAtTime(runnable, tag, SystemClock.uptimeMillis());
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.postDelayed(runnable, delayMillis);
    }
}
