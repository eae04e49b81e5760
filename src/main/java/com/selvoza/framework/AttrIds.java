package com.selvoza.framework;

import com.raldalin.i8birdies.R;

/**
 * Fields are not final, so uses read the current value, which may be reassigned.
 */
public final class AttrIds {

    // Attribute resource ids

    public static int attrIdFirst = 2130968639;

    public static int attrIdSecond = 2130968640;

    public static int attrIdThird = 2130968641;

    // Resources read by name
    public static int BetsTotalTitleView = R.attr.BetsTotalTitleView;
    public static int BetsTotalTitleView_backgroundColor = R.attr.BetsTotalTitleView_backgroundColor;
    public static int BetsTotalTitleView_cellWidth = R.attr.BetsTotalTitleView_cellWidth;
    public static int BetsTotalTitleView_dividerSize = R.attr.BetsTotalTitleView_dividerSize;
    public static int BetsTotalTitleView_itemCount = R.attr.BetsTotalTitleView_itemCount;
    public static int BetsTotalTitleView_textSize = R.attr.BetsTotalTitleView_textSize;
    public static int BetsTotalTitleView_title = R.attr.BetsTotalTitleView_title;
    public static int BetsTotalTitleView_titleHeight = R.attr.BetsTotalTitleView_titleHeight;
    public static int BetsTotalTitleView_titleWidth = R.attr.BetsTotalTitleView_titleWidth;
    public static int EntryItemView = R.attr.EntryItemView;
    public static int EntryItemView_detailColor = R.attr.EntryItemView_detailColor;
    public static int EntryItemView_showBadge = R.attr.EntryItemView_showBadge;
    public static int EntryItemView_showDivider = R.attr.EntryItemView_showDivider;
    public static int StatsValuesLayout = R.attr.StatsValuesLayout;
    public static int StatsValuesLayout_selfAssessmentType = R.attr.StatsValuesLayout_selfAssessmentType;
    public static int toastBackgroundColor = R.attr.toastBackgroundColor;
    public static int toastTextColor = R.attr.toastTextColor;
    public static int toastTextSize = R.attr.toastTextSize;
    public static int X1 = R.attr.X1;
    public static int Y1 = R.attr.Y1;
}
