/*
 * Reads dimension resources once into pixel-size constants when the class is first loaded, so
 * later code reads plain ints instead of calling Resources each time. Every value comes from
 * AppUtil.resources in one static block. That field must already hold the app's resources when any
 * constant here is first touched, or class initialization fails. Fourteen named text sizes come
 * from this app's R.dimen, and the numbered ones from the shared DimenRes table.
 */
package com.raldalin.i8birdies.util;

import android.content.res.Resources;

import app.resources.DimenRes;

import com.raldalin.i8birdies.R;

/**
 * Dimension pixel sizes resolved once when the class is loaded.
 */
public class DimensionCache {
    /**
     * Pixel sizes read from DimenRes entries, assigned in the static block below.
     */
    public static final int dimension1;
    public static final int dimension2;
    public static final int dimension3;
    public static final int dimension4;
    public static final int dimension5;
    public static final int dimension6;
    public static final int dimension7;
    public static final int dimension8;
    public static final int dimension9;
    public static final int dimension10;
    public static final int dimension11;
    public static final int dimension12;
    public static final int dimension13;
    public static final int dimension14;
    public static final int dimension15;
    public static final int dimension16;
    public static final int dimension17;
    public static final int dimension18;
    public static final int dimension19;
    public static final int dimension20;
    public static final int dimension21;
    public static final int dimension22;
    public static final int dimension23;
    public static final int dimension24;
    /** Named text sizes, in pixels. */
    public static final int titleTextSize;
    public static final int hintTextSize;
    public static final int bodyTextSize;
    public static final int textSize;
    public static final int scoreTextSize;
    public static final int pickerTextSize;
    public static final int dialogTitleTextSize;
    public static final int dialogHintTextSize;
    public static final int dialogValueTextSize;
    public static final int timeTextSize;
    public static final int smallerTextSize;
    public static final int smallTextSize;
    public static final int labelTextSize;
    public static final int briefScoreTextSize;
    /** dimension13 as a float, for setTextSize in pixels. */
    public static final float dimension13f;

    static {
        // getDimensionPixelSize converts to whole pixels for the display in use at load time,
        // rounding and keeping any nonzero size at least one pixel; for example, 14dp at density
        // 2.0 gives 28. Because the fields are final, a later configuration change is not
        // reflected here.
        Resources r = AppUtil.resources;
        titleTextSize = r.getDimensionPixelSize( R.dimen.title_text_size );
        hintTextSize = r.getDimensionPixelSize( R.dimen.hint_text_size );
        bodyTextSize = r.getDimensionPixelSize( R.dimen.body_text_size );
        textSize = r.getDimensionPixelSize( R.dimen.text_size );
        scoreTextSize = r.getDimensionPixelSize( R.dimen.score_text_size );
        pickerTextSize = r.getDimensionPixelSize( R.dimen.picker_text_size );
        dialogTitleTextSize = r.getDimensionPixelSize( R.dimen.dialog_title_text_size );
        dialogHintTextSize = r.getDimensionPixelSize( R.dimen.dialog_hint_text_size );
        dialogValueTextSize = r.getDimensionPixelSize( R.dimen.dialog_value_text_size );
        timeTextSize = r.getDimensionPixelSize( R.dimen.time_text_size );
        smallerTextSize = r.getDimensionPixelSize( R.dimen.smaller_text_size );
        smallTextSize = r.getDimensionPixelSize( R.dimen.small_text_size );
        labelTextSize = r.getDimensionPixelSize( R.dimen.label_text_size );
        briefScoreTextSize = r.getDimensionPixelSize( R.dimen.brief_score_text_size );
        // Because every field is a static final, each is assigned exactly once in this block, and
        // the block must assign all of them for the class to compile.
        dimension1 = r.getDimensionPixelSize( DimenRes.dimen1 );
        dimension2 = r.getDimensionPixelSize( DimenRes.dimen2 );
        dimension3 = r.getDimensionPixelSize( DimenRes.dimen3 );
        dimension4 = r.getDimensionPixelSize( DimenRes.dimen4 );
        dimension5 = r.getDimensionPixelSize( DimenRes.dimen5 );
        dimension6 = r.getDimensionPixelSize( DimenRes.dimen6 );
        dimension7 = r.getDimensionPixelSize( DimenRes.dimen7 );
        dimension8 = r.getDimensionPixelSize( DimenRes.dimen8 );
        dimension9 = r.getDimensionPixelSize( DimenRes.dimen9 );
        dimension10 = r.getDimensionPixelSize( DimenRes.dimen10 );
        dimension11 = r.getDimensionPixelSize( DimenRes.dimen11 );
        dimension12 = r.getDimensionPixelSize( DimenRes.dimen12 );
        dimension13 = r.getDimensionPixelSize( DimenRes.dimen13 );
        dimension14 = r.getDimensionPixelSize( DimenRes.dimen14 );
        dimension15 = r.getDimensionPixelSize( DimenRes.dimen15 );
        dimension16 = r.getDimensionPixelSize( DimenRes.dimen16 );
        dimension17 = r.getDimensionPixelSize( DimenRes.dimen17 );
        dimension18 = r.getDimensionPixelSize( DimenRes.dimen18 );
        dimension19 = r.getDimensionPixelSize( DimenRes.dimen19 );
        dimension20 = r.getDimensionPixelSize( DimenRes.dimen20 );
        dimension21 = r.getDimensionPixelSize( DimenRes.dimen20 );
        dimension22 = r.getDimensionPixelSize( DimenRes.dimen21 );
        dimension23 = r.getDimensionPixelSize( DimenRes.dimen22 );
        dimension24 = r.getDimensionPixelSize( DimenRes.dimen23 );
        // Widening an int to a float is exact for any pixel size, so callers get the same value
        // without casting at each call site.
        dimension13f = dimension13;
    }

}
