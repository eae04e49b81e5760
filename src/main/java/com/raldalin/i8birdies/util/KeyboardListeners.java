package com.raldalin.i8birdies.util;

import android.app.Activity;

/**
 * Registers a listener for the soft keyboard showing or hiding in an activity, under the names
 * the screens use; SoftKeyboardUtil does the watching.
 */
public final class KeyboardListeners {

    private KeyboardListeners() {
    }

    public static void register(Activity activity, SoftKeyboardUtil.KeyboardVisibilityListener listener) {
        SoftKeyboardUtil.addKeyboardVisibilityListener(activity, listener);
    }

    public static void addListener(Activity activity, SoftKeyboardUtil.KeyboardVisibilityListener listener) {
        register(activity, listener);
    }
}
