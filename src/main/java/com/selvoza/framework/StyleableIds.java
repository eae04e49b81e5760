/*
 * A public static table of styleable attribute arrays and of indices into them. The first part
 * pairs literal attribute-id arrays with index fields named after them. The second part copies
 * arrays and indices from the generated R.styleable class under the same or shortened names. All
 * fields are non-final, so they are read at run time and any code can reassign them.
 */
package com.selvoza.framework;

import com.raldalin.i8birdies.R;

public final class StyleableIds {

    // Styleable attribute arrays and the indices into them
    public static int styleableFifthIndex0;
    /**
     * A field with no initializer defaults to 0, so each Index0 entry points at the first element
     * of its array.
     */
    public static int styleableFirstIndex0;
    /**
     * Each styleableXIndexN pairs by name with the array styleableX below. For example,
     * styleableFirstIndex2 = 2 selects the third of styleableFirst's three entries.
     */
    public static int styleableFirstIndex1 = 1;
    /**
     * Not every position has an index field. styleableSixth has four entries but only index 1 is
     * declared, and styleableSeventh has eight entries with indices 2 to 7.
     */
    public static int styleableSixthIndex1 = 1;
    public static int styleableFirstIndex2 = 2;
    public static int styleableSeventhIndex2 = 2;
    public static int styleableSecondIndex0;
    public static int styleableSeventhIndex3 = 3;
    public static int styleableSecondIndex1 = 1;
    public static int styleableSeventhIndex4 = 4;
    public static int styleableSecondIndex2 = 2;
    public static int styleableSeventhIndex5 = 5;
    public static int styleableThirdIndex0;
    public static int styleableSeventhIndex6 = 6;
    public static int styleableSeventhIndex7 = 7;
    public static int styleableThirdIndex1 = 1;
    public static int styleableThirdIndex2 = 2;
    public static int styleableEighthIndex0;
    public static int styleableThirdIndex3 = 3;
    public static int styleableThirdIndex4 = 4;
    public static int styleableThirdIndex5 = 5;
    public static int styleableThirdIndex6 = 6;
    public static int styleableThirdIndex7 = 7;
    public static int styleableThirdIndex8 = 8;
    public static int styleableThirdIndex9 = 9;
    /**
     * styleableThird has twelve entries, so indices 0 to 11 cover all of them. A new entry added
     * to that array needs a matching index field to be reachable by name.
     */
    public static int styleableThirdIndex10 = 10;
    public static int styleableThirdIndex11 = 11;
    public static int styleableFourthIndex0;
    public static int styleableFourthIndex1 = 1;
    public static int styleableFourthIndex2 = 2;

    /**
     * These arrays hold literal attribute ids rather than R lookups, so they do not follow
     * regenerated resource ids. Each index field above must stay below its array's length, or
     * reading by it throws ArrayIndexOutOfBoundsException.
     */
    public static int[] styleableFirst = {2130970031,
            2130970192, 2130970240};

    public static int[] styleableSecond = {2130968930,
            2130968931, 2130969459};

    public static int[] styleableThird = {2130968754,
            2130968755, 2130968756, 2130969610,
            2130969611, 2130969612, 2130969986,
            2130969987, 2130969988, 2130970432,
            2130970433, 2130970434};

    public static int[] styleableFourth = {16844165,
            2130969358, 2130970343};

    /**
     * styleableFifth and styleableEighth each hold a single entry, so 0 is the only valid index
     * for either.
     */
    public static int[] styleableFifth = {16843040};

    public static int[] styleableSixth = {2130968748,
            2130969383, 2130969994, 2130969995};

    public static int[] styleableSeventh = {2130968747, 2130968751,
            2130969108, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113};

    public static int[] styleableEighth = {2130969176};

    // Resources read by name
    public static int[] aspectRatioView = R.styleable.aspectRatioView;
    public static int aspectRatioViewAspectRatio = R.styleable.aspectRatioView_aspectRatio;
    /**
     * Several names drop their source's prefix. borderColor and borderWidth are indices into the
     * RemoteAvatarImageView array, and the left, right, top and bottom drawable fields are indices
     * into DrawableCenterTextView, so the R name shows which array an index belongs to.
     */
    public static int borderColor = R.styleable.RemoteAvatarImageView_borderColor;
    public static int borderWidth = R.styleable.RemoteAvatarImageView_borderWidth;
    public static int bottomDrawable = R.styleable.DrawableCenterTextView_bottomDrawable;
    public static int bottomDrawableHeight = R.styleable.DrawableCenterTextView_bottomDrawableHeight;
    public static int bottomDrawableWidth = R.styleable.DrawableCenterTextView_bottomDrawableWidth;
    public static int[] DrawableCenterTextView = R.styleable.DrawableCenterTextView;
    public static int[] FontWeightTextView = R.styleable.FontWeightTextView;
    public static int FontWeightTextView_defaultFontWeight = R.styleable.FontWeightTextView_defaultFontWeight;
    public static int FontWeightTextView_fontWeight = R.styleable.FontWeightTextView_fontWeight;
    public static int FontWeightTextView_textFontWeight = R.styleable.FontWeightTextView_textFontWeight;
    public static int leftDrawable = R.styleable.DrawableCenterTextView_leftDrawable;
    public static int leftDrawableHeight = R.styleable.DrawableCenterTextView_leftDrawableHeight;
    public static int leftDrawableWidth = R.styleable.DrawableCenterTextView_leftDrawableWidth;
    public static int rightDrawable = R.styleable.DrawableCenterTextView_rightDrawable;
    public static int rightDrawableHeight = R.styleable.DrawableCenterTextView_rightDrawableHeight;
    public static int rightDrawableWidth = R.styleable.DrawableCenterTextView_rightDrawableWidth;
    public static int[] roundedView = R.styleable.roundedView;
    public static int roundedViewBottomLeftRadius = R.styleable.roundedView_bottomLeftRadius;
    public static int roundedViewBottomRightRadius = R.styleable.roundedView_bottomRightRadius;
    public static int roundedViewCornerPercentage = R.styleable.roundedView_cornerPercentage;
    public static int roundedViewCornerRadius = R.styleable.roundedView_cornerRadius;
    public static int roundedViewTopLeftRadius = R.styleable.roundedView_topLeftRadius;
    public static int roundedViewTopRightRadius = R.styleable.roundedView_topRightRadius;
    public static int topDrawable = R.styleable.DrawableCenterTextView_topDrawable;
    public static int topDrawableHeight = R.styleable.DrawableCenterTextView_topDrawableHeight;
    public static int topDrawableWidth = R.styleable.DrawableCenterTextView_topDrawableWidth;
    /**
     * verticaltextview and verticaltextview_direction keep the lower-case resource spelling
     * unchanged, so their names match R.styleable exactly.
     */
    public static int[] verticaltextview = R.styleable.verticaltextview;
    public static int verticaltextview_direction = R.styleable.verticaltextview_direction;
}
