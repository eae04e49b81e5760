package com.selvoza.framework;

import android.content.Context;
import android.content.res.Configuration;

/** Facts about the device the app runs on. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** A large or extra-large screen (7 inches and up). */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
