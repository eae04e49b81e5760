/*
 * Static helpers for stats layouts: fixed orders of stat types, Paint-based text and font
 * measurement, rounding to tenths, and width ratios for FlexboxLayout children.
 */
package com.raldalin.i8birdies.round.stats;

import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.flexbox.FlexboxLayout;
import com.google.common.collect.ImmutableList;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.scoring.ScoringContextKt;

import java.util.List;

public final class StatsLayoutHelper {

    public static final List<StatsType> statsTypes = ImmutableList.of(
            StatsType.SCORES,
            StatsType.PAR,
            StatsType.SCORING_OVERVIEW,
            StatsType.FH,
            StatsType.GIR,
            StatsType.AVERAGE_APPROACH_DISTANCE,
            StatsType.PUTTS,
            StatsType.AVERAGE_FIRST_PUTT_DISTANCE,
            StatsType.SAND_SAVE,
            StatsType.UP_DOWN,
            StatsType.PENALTIES);

    public static final List<StatsType> matchStatsTypes = ImmutableList.of(
            StatsType.TARGETS,
            StatsType.WIN_LOSS);

    public static int measureTextWidth(Paint paint, String text) {
        // One shared Rect, cleared first, avoids allocating a new one per call.
        Rect bounds = textBounds;
        bounds.set(0, 0, 0, 0);
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    // Rounds the value to one decimal place, keeping its sign
    public static float roundToTenth(float value) {
        // Negatives scale by -10 so Math.round sees the magnitude and the division restores the
        // sign: -1.26 gives 12.6, then 13, then -1.3.
        float x = value < 0 ? -10.0f : 10.0f;
        return Math.round(Math.abs(value * x)) / x;
    }

    // Converts a width weight into a ratio of the container width, excluding dividers and padding
    public static float calculateFlexRatio(FlexboxLayout container, float weight, int itemCount) {
        // A weight of 1 means full width; an unmeasured container returns the weight unchanged.
        if (weight == 1) {
            return 1f;
        }
        float containerWidth = container.getMeasuredWidth();
        if (containerWidth <= 0) {
            return weight;
        }
        int dividerWidth = container.getDividerDrawableVertical() == null ? 0 : container.getDividerDrawableVertical().getIntrinsicWidth();
        // For example, width 1000, 2 px dividers, 3 items, 10 px padding on each side and weight
        // 0.5 give (1000 - 6 - 20) * 0.5 = 487, minus 1 is 486, a ratio of 0.486.
        float width = Math.round((containerWidth - dividerWidth * itemCount - container.getPaddingLeft() - container.getPaddingRight()) * weight) - 1;
        return width / containerWidth;
    }

    public static float calcItemSize(FlexboxLayout container, float weight, int itemCount) {
        return calculateFlexRatio(container, weight, itemCount);
    }

    public static int fontHeight(Paint paint) {
        Paint.FontMetrics mt = paint.getFontMetrics();
        // top is negative above the baseline, so descent minus top spans the full glyph height,
        // rounded up, plus 2 px.
        return (int)Math.ceil(mt.descent - mt.top) + 2;
    }

    public static int getScoringRules(ScoringContext scoringContext) {
        return ScoringContextKt.getCurrentPlayerIndex(scoringContext);
    }

    private static final Rect textBounds = new Rect();
}
