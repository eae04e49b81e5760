package com.selvoza.framework.activity;

import android.app.Activity;

import app.lifecycle.ActivityTracker;

/** The app's open activities, as ActivityTracker records them. */
public final class ActivityStack {

    private ActivityStack() {
    }

    /** The live activity on top, or null. */
    public static Activity getTopActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    public static Activity getCurrentActivity() {
        return ActivityTracker.getCurrentActivity();
    }

    /** The activity under the top one: the screen that opened the current one, or null. */
    public static Activity getPreviousActivity() {
        return ActivityTracker.getPreviousActivity();
    }

    public static Activity getLastActivity() {
        return ActivityTracker.getPreviousActivity();
    }
}
