package com.selvoza.framework.util;

import android.app.Activity;
import android.view.WindowManager;

/** Window settings of screens. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** The status bar stops being translucent: the content starts below it. */
    public static void disableTranslucentStatus(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
