package com.raldalin.i8birdies.teetime.view.calendar;

import android.content.Context;

/** Sizes of the day strip: the screen width shared out among a number of cells. */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** The width of one of count cells side by side across the screen, in pixels. */
    public static int getItemWidth(Context context, int count) {
        return context.getResources().getDisplayMetrics().widthPixels / count;
    }
}
