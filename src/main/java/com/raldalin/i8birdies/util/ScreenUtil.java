package com.raldalin.i8birdies.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen facts: sizes, the navigation bar, the display's rounded corners, the status bar colour.
 */
public final class ScreenUtil {

    /** Settings.Secure navigation_mode value of gesture navigation. */
    private static final int NAVIGATION_MODE_GESTURE = 2;

    private ScreenUtil() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Whether the system bar is gesture navigation rather than buttons. */
    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0)
            == NAVIGATION_MODE_GESTURE;
    }

    /** The display's top-left corner radius in pixels, 0 when square or unknown. */
    public static int getCornerRadius(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        RoundedCorner corner = insets == null ? null : insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
        return corner == null ? 0 : corner.getRadius();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** The whole display, system bars included. */
    public static Point getRealDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** The area apps draw in. */
    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Point getScreenSize(Context context) {
        return getDisplaySize(context);
    }

    public static Point displaySize(Context context) {
        return getDisplaySize(context);
    }
}
