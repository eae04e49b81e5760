/*
 * A public static table of attribute identifiers and styleable arrays, read by name. Most entries
 * are copied from the generated R class when this class is first initialized.
 */
package com.selvoza.framework;

import com.raldalin.i8birdies.R;

public final class AttrIds {

    // Attribute resource ids

    public static int attrIdFirst = 2130968639;

    /**
     * The three attrId fields hold literal integers rather than R lookups, so they do not follow
     * changes in generated ids. Every field here is non-final, so any code can reassign one for
     * all later readers.
     */
    public static int attrIdSecond = 2130968640;

    public static int attrIdThird = 2130968641;

    // Resources read by name
    public static int[] BetsTotalTitleView = R.styleable.BetsTotalTitleView;
    /**
     * Each index field below is a position within the BetsTotalTitleView array above and pairs
     * with it by name.
     */
    public static int BetsTotalTitleView_backgroundColor = R.styleable.BetsTotalTitleView_backgroundColor;
    public static int BetsTotalTitleView_cellWidth = R.styleable.BetsTotalTitleView_cellWidth;
    public static int BetsTotalTitleView_dividerSize = R.styleable.BetsTotalTitleView_dividerSize;
    public static int BetsTotalTitleView_itemCount = R.styleable.BetsTotalTitleView_itemCount;
    public static int BetsTotalTitleView_textSize = R.styleable.BetsTotalTitleView_textSize;
    public static int BetsTotalTitleView_title = R.styleable.BetsTotalTitleView_title;
    public static int BetsTotalTitleView_titleHeight = R.styleable.BetsTotalTitleView_titleHeight;
    public static int BetsTotalTitleView_titleWidth = R.styleable.BetsTotalTitleView_titleWidth;
    public static int[] EntryItemView = R.styleable.EntryItemView;
    public static int EntryItemView_detailColor = R.styleable.EntryItemView_detailColor;
    public static int EntryItemView_showBadge = R.styleable.EntryItemView_showBadge;
    public static int EntryItemView_showDivider = R.styleable.EntryItemView_showDivider;
    public static int[] StatsValuesLayout = R.styleable.StatsValuesLayout;
    public static int StatsValuesLayout_selfAssessmentType = R.styleable.StatsValuesLayout_selfAssessmentType;
    /**
     * The toast fields copy R.attr ids rather than styleable indices, so each holds an attribute
     * id itself and not a position in an array.
     */
    public static int toastBackgroundColor = R.attr.toastBackgroundColor;
    public static int toastTextColor = R.attr.toastTextColor;
    public static int toastTextSize = R.attr.toastTextSize;
    public static int X1 = R.attr.X1;
    public static int Y1 = R.attr.Y1;
}
