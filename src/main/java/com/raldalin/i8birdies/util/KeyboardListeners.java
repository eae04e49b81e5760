package com.raldalin.i8birdies.util;

import com.raldalin.i8birdies.activity.BaseActivity;

/** Lets a view hear the soft keyboard of its screen open and close. */
public final class KeyboardListeners {

    private KeyboardListeners() {
    }

    public static void register(BaseActivity activity, SoftKeyboardUtil.KeyboardVisibilityListener listener) {
        SoftKeyboardUtil.addKeyboardVisibilityListener(activity, listener);
    }
}
