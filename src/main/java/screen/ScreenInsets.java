package screen;

import android.content.res.Resources;

/** The system bars' heights in pixels: the status bar on top, the navigation bar at the bottom (0 when none). */
public final class ScreenInsets {

    private ScreenInsets() {
    }

    public static int getTopInset() {
        return systemDimension("status_bar_height");
    }

    public static int getBottomInset() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
