package com.raldalin.i8birdies.util;

import android.app.Activity;

import com.raldalin.i8birdies.activity.BaseActivity;

/** What a screen does when another screen's title bar acts on it. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The screen's soft keyboard goes down, so that it does not stay over the next screen. */
    public static void handleTitlebarAction(Activity screen, BaseActivity activity) {
        AppUtil.hideKeyboard(screen);
    }
}
