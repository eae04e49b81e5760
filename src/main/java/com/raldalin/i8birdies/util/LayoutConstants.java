package com.raldalin.i8birdies.util;

import com.raldalin.i8birdies.R;

/**
 * Text sizes of the layouts, resolved once when the class is loaded (AppUtil.resources must be set by then).
 */
public class LayoutConstants {
    /** The smaller text size, in pixels (for example the long names of the bets title cells). */
    public static final float smallTextSize = AppUtil.resources.getDimension(R.dimen.smallTextSize);

    /** The normal (medium) text size, in pixels (for example the email input). */
    public static final float m = AppUtil.resources.getDimension(R.dimen.normalTextSize);
}
