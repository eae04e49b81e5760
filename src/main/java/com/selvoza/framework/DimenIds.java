/*
 * A public static table of dimension resource ids, each copied from R.dimen by name when the class
 * is first initialized. Each value is an id that must be resolved through the platform's resources
 * to get an actual size.
 */
package com.selvoza.framework;

import com.raldalin.i8birdies.R;

public final class DimenIds {

    // Resources read by name
    public static int avatarSize = R.dimen.avatarSize;
    public static int dividerSize = R.dimen.dividerSize;
    public static int labelCornerRadius = R.dimen.labelCornerRadius;
    public static int scorecardCellWidth = R.dimen.scorecardCellWidth;
    public static int scorecardDividerSize = R.dimen.scorecardDividerSize;
    public static int scorecardTextSize = R.dimen.scorecardTextSize;
    public static int scorecardTitleHeight = R.dimen.scorecardTitleHeight;
    public static int scorecardTitlePadding = R.dimen.scorecardTitlePadding;
    public static int scorecardTitleWidth = R.dimen.scorecardTitleWidth;
}
