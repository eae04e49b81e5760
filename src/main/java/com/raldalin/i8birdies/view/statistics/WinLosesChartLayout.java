/*
 * Charts the coin winnings or losses of each included round as bars above or below a zero line.
 * recordResult feeds each value into the largest absolute value, the total and the count. Those
 * make the range symmetric around zero and give the average text. The nested view draws green bars
 * for wins and red bars for losses. It gives very small amounts a fixed minimum height, and draws
 * a flat line for zero.
 */
package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.ScoringUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.util.CollectionUtil;

public class WinLosesChartLayout extends BaseRoundLayout {
    public WinLosesChartLayout(Context context) {
        super(context);
    }

    public WinLosesChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinLosesChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * maxAbs is the largest absolute result seen; total and count feed the average text.
     */
    private int maxAbs;
    private int count;
    private int total;

    @Override
    protected int getMaxValue() {
        return maxAbs;
    }

    @Override
    protected float getAverageValue() {
        return 0.0f;
    }

    @Override
    protected int getMinValue() {
        // The range runs from -maxAbs to maxAbs, so zero sits in the middle. For results +30, -50
        // and +10, the range is -50 to 50.
        return -maxAbs;
    }

    protected Integer recordResult(Round round) {
        int value = ChartUtil.getWinLoss(round);
        maxAbs = Math.max(Math.abs(value), maxAbs);
        total += value;
        count++;
        return value;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setSummaryValues(R.string.win_loses_details, R.string.attribute_amount_won);
    }

    @Override
    protected boolean shouldInclude(Round round) {
        // A round counts only when coin tracking is on and it is settled for the player: finished
        // if the player owns it, or confirmed by the player if someone else does.
        return round.isEnableTrackingWithCoins()
                && ((round.getOwnerId().equals(this.playerId) && round.isFinished()) || (!round
                        .getOwnerId().equals(this.playerId) && round.isPlayerConfirmed(this.playerId)));
    }

    @Override
    protected ChartView<Integer> createChartView() {
        return new WinLosesChartLayout.MyChartView(this, getContext());
    }

    @Override
    protected Integer toChartValue(Round round) {
        return recordResult(round);
    }

    @Override
    protected void buildCharts() {
        super.buildCharts();
        findTypedView(R.id.unit_label).setVisibility(View.INVISIBLE);
    }

    @Override
    protected String formatAverage(float value) {
        // Integer division truncates toward zero, so a total of -10 over 3 rounds shows as -3.
        return ScoringUtil.formatAbbreviated(total / count) + " "
                + getResources().getString(R.string.statistics_win_loses);
    }

    @Override
    protected String formatValue(float value, boolean precise) {
        return ScoringUtil.formatAbbreviated((int)value);
    }

    public static class MyChartView extends ChartView<Integer> {
    private float cornerRadius;
    private float barGap;

    private float maxGap;
    private Paint linePaint;
    final WinLosesChartLayout owner;

    public MyChartView(WinLosesChartLayout winLosesChartLayout, Context context) {
        super(context);
        owner = winLosesChartLayout;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        linePaint = new Paint(paint);
        linePaint.setDither(true);
        linePaint.setColor(0xffffffff);
        linePaint.setAlpha(0x66);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(ViewHelper.dpToPx(context, 1));
        // Small bars use the 2dp corner radius. Bars of up to maxGap pixels are drawn at barGap
        // height instead; both sizes scale with the chart scale factor.
        cornerRadius = ViewHelper.dpToPx(context, 2);
        barGap = ChartUtil.getScaleFactor() * ViewHelper.dpToPx(context, 4);
        maxGap = ChartUtil.getScaleFactor() * ViewHelper.dpToPx(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (CollectionUtil.isEmpty(values)) {
            return;
        }
        float x = 0;
        for (int i : values) {
            drawBar(canvas, x, i);
            x += itemWidth + itemSpace;
        }
        notifyDrawComplete();
    }

    private void drawBar(Canvas canvas, float x, int i) {
        float radius;
        // A zero result has no bar, only a thin translucent line at the zero level, so the slot is
        // not left blank.
        if (i == 0) {
            canvas.drawLine(x, valueToY(0), x + itemWidth, valueToY(0),
                    linePaint);
        } else {
            float top, bottom;
            boolean round;
            // very short bars get a fixed minimum height and a small corner radius
            if (i > 0) {
                top = valueToY(i);
                bottom = valueToY(0);
                // Positive bars grow up from the zero line. A bar of 10dp or less, scaled, is
                // replaced by a fixed 4dp bar, scaled.
                if (bottom - top <= maxGap) {
                    top = bottom - barGap;
                    round = true;
                } else {
                    round = false;
                }
            } else {
                // Negative bars mirror this: they hang down from the zero line, with the same
                // minimum height.
                top = valueToY(0);
                bottom = valueToY(i);
                if (bottom - top <= maxGap) {
                    bottom = top + barGap;
                    round = true;
                } else {
                    round = false;
                }
            }
            // Wins are drawn green and losses red.
            paint.setColor(i > 0 ? 0xFF80C492 : 0xFFFF8282);
            bounds.set(x, top, x + itemWidth, bottom);
            if (round) {
                radius = cornerRadius;
            } else {
                // Full-height bars get ends rounded by half their width, while the short
                // fixed-height bars get the small corner radius.
                radius = itemWidth / 2.0F;
            }
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }
    }
}
