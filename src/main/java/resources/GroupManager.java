package resources;

import com.raldalin.i8birdies.R;

/**
 * The drawables of the plays-like popup: its arrow and the backgrounds of single, first, middle
 * and last menu rows.
 */
public final class GroupManager {

    public static final int arrowUp = R.drawable.arrowUp;
    public static final int arrowDown = R.drawable.arrowDown;
    public static final int singleItemBackground = R.drawable.singleItemBackground;
    public static final int firstItemBackground = R.drawable.firstItemBackground;
    public static final int middleItemBackground = R.drawable.middleItemBackground;
    public static final int lastItemBackground = R.drawable.lastItemBackground;
    public static final int defaultBackgroundRes = R.drawable.defaultBackgroundRes;

    private GroupManager() {
    }
}
