/*
 * Charts the player's total score in each finished 18-hole round as rounded bars whose color
 * shifts with height. Each included round's score passes through recordScore, which also builds
 * the running total, round count and the chart's upper and lower bounds. buildCharts can then add
 * value labels every 10 strokes. Those labels are placed only after the chart has a height, by
 * retrying on the UI handler every 100ms until layout is done.
 */
package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvoza.framework.util.UiHandler;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;

import java.util.List;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class ScoreChartLayout extends BaseRoundLayout {
    private int totalScore;
    private int roundCount2;

    public ScoreChartLayout(Context context) {
        super(context);
    }

    public ScoreChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * maxScore only grows, in steps of 20. minScore drops to 0 once any score is under 60.
     * useDefaultRange stays true only while every score lies between 60 and 120.
     */
    private int maxScore = 0;
    private int minScore = 50;
    private boolean useDefaultRange = true;

    @Override
    protected String formatValue(float value, boolean precise) {
        return String.valueOf((int) value);
    }

    @Override
    protected float getAverageValue() {
        // Both operands are ints, so the average is truncated before the float cast; for example,
        // 257 / 3 gives 85.
        return (float) (totalScore / roundCount2);
    }

    @Override
    protected int getMaxValue() {
        // For scores 85, 92 and 78, maxScore becomes 100. The range is then 0 to 110 while the
        // default range applies, or 50 to 100 otherwise.
        return useDefaultRange ? (maxScore + 10) : maxScore;
    }

    @Override
    protected int getMinValue() {
        return useDefaultRange ? 0 : minScore;
    }

    @Override
    protected Integer toChartValue(Round round) {
        return recordScore(round);
    }

    protected Integer recordScore(Round round) {
        int score = ChartUtil.getScore(round);
        totalScore += score;
        roundCount2++;
        if (score < 60) {
            minScore = 0;
        }
        // 87 rounds up to (4 + 1) · 20 = 100, while 100 stays 100. Only a score at or above the
        // current maximum can raise it.
        if (score >= maxScore) {
            // round the maximum up to the next multiple of 20
            if (score % 20 == 0) {
                maxScore = score;
            } else {
                maxScore = (score / 20 + 1) * 20;
            }
        }
        if (score < 60 || score > 120) {
            useDefaultRange = false;
        }
        return score;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setSummaryValues(R.string.score_details, R.string.scoring_score);
    }

    @Override
    protected boolean shouldInclude(Round round) {
        // Only 18-hole rounds the player finished are charted, which keeps totals comparable
        // between bars.
        return round.getHoleCount() == 18 && ChartUtil.isFinishedByPlayer(round, this.playerId);
    }

    @Override
    protected ChartView<Integer> createChartView() {
        return new ScoreChartLayout.MyChartView(getContext());
    }

    @Override
    protected boolean isEmpty(List values) {
        // Fewer than 5 values counts as empty, matching the minimum used by the par chart.
        return CollectionUtil.isEmpty(values) || values.size() < 5;
    }

    @Override
    protected void buildCharts() {
        super.buildCharts();
        int maxValue = getMaxValue();
        int minValue = getMinValue();
        float averageValue = getAverageValue();
        // Labels are used only when the range fits within 50 to 130. In that case the unit label
        // is hidden, and one label is added for each multiple of 10 strictly inside the range.
        if (maxValue <= 130 && minValue >= 50) {
            findTypedView(R.id.chart_unit_label).setVisibility(View.GONE);
            ViewGroup gridLabels = (ViewGroup) findViewById(R.id.labels);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For a range of 50 to 120, this adds labels 60, 70, … 110.
            for (int i = minValue + 10; i < maxValue; i += 10) {
                View label = createGridLabel(i, gridLabels);
                gridLabels.addView(label, params);
            }
            updateSummary(maxValue, averageValue, minValue);
        }
    }

    private void updateSummary(int maxValue, float averageValue, int minValue) {
        if (this.charts.size() > 0 && (this.charts.get(0) instanceof ChartView)) {
            ChartView<?> chart = (ChartView) this.charts.get(0);
            // A chart that is not laid out yet cannot map values to y, so the same work is posted
            // again after 100ms until it has a height.
            if (chart.getHeight() <= 0) {
                // not laid out yet, try again later
                UiHandler.postDelayed(new PositionLabelsTask(this, maxValue, averageValue, minValue), 100L);
                return;
            }
            RelativeLayout labelsContainer = (RelativeLayout) findViewById(R.id.labels);
            for (int i = minValue + 10; i < maxValue; i += 10) {
                // Each label was tagged with its Integer value in createGridLabel; that tag is how
                // it is found here.
                View label = labelsContainer.findViewWithTag(i);
                float y = chart.valueToY((float) i);
                // The label's top margin is set to half its height above the value's y, which
                // centres the label on that grid value.
                ChartUtil.setTopMargin(label, (int) y - label.getHeight() / 2);
            }
            // Brings the pager above the labels so they do not cover the chart pages.
            this.pager.bringToFront();
        }
    }

    /** Places the grid labels again, once the chart has been laid out. */
    private static class PositionLabelsTask implements Runnable {
        private final ScoreChartLayout owner;
        private final int maxValue;
        private final float averageValue;
        private final int minValue;

        PositionLabelsTask(ScoreChartLayout owner, int maxValue, float averageValue, int minValue) {
            this.owner = owner;
            this.maxValue = maxValue;
            this.averageValue = averageValue;
            this.minValue = minValue;
        }

        @Override
        public void run() {
            owner.updateSummary(maxValue, averageValue, minValue);
        }
    }

    private View createGridLabel(int value, ViewGroup container) {
        View container2 =
                LayoutInflater.from(getContext()).inflate(R.layout.score_chart_grid_label,
                container, false);
        ((TextView) container2.findViewById(R.id.grid_text)).setText(String.valueOf(value));
        // The tag lets updateSummary find this label later by value.
        container2.setTag(value);
        return container2;
    }

    /**
     * Each bar runs from the chart's bottom padding up to its value. Its gradient stays in
     * colors[1] up to 72 and moves toward colors[2] by 90 and colors[3] by 108.
     */
    public static class MyChartView extends ChartView<Integer> {
    public MyChartView(Context context) {
        super(context);
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        paint.setColor(0xFF65D7FA);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (CollectionUtil.isEmpty(values)) {
            return;
        }
        float x = 0;
        for (int i : values) {
            drawBar(canvas, x, valueToY((float) i), i);
            // Bars are laid out from the left, one slot of itemWidth plus itemSpace per value.
            x += itemWidth + itemSpace;
        }
        notifyDrawComplete();
    }

    /**
     * Gives where a threshold falls along a bar, from its bottom (0) to its top (1), measured from
     * the chart's minValue.
     */
    private float fraction(int value, int totalValue) {
        return (float) (value - minValue) / (totalValue - minValue);
    }

    /**
     * Stops are added only for the thresholds the bar passes. With minValue 0 and a score of 100,
     * the stops are 0, 0.72, 0.9 and 1.
     */
    private float[] gradientStops(int value) {
        if (value > 108) {
            return new float[] { 0, fraction(72, value), fraction(90, value),
                    fraction(108, value), 1 };
        }
        if (value > 90) {
            return new float[] { 0, fraction(72, value), fraction(90, value),
                    1 };
        }
        if (value > 72) {
            return new float[] { 0, fraction(72, value), 1 };
        }
        return new float[] { 0, 1 };
    }

    /**
     * The colors must match gradientStops one to one. A bar that stops between thresholds ends
     * partway along the next blend; for example, 100 gives 10/18 of the way from colors[2] to
     * colors[3].
     */
    private int[] gradientColors(int value) {
        if (value > 108) {
            return new int[] { colors[1].getColor(), colors[1].getColor(),
                    colors[2].getColor(), colors[3].getColor(), colors[3].getColor() };
        }
        if (value > 90) {
            return new int[] { colors[1].getColor(), colors[1].getColor(), colors[2].getColor(),
                    ChartUtil.blend(colors[2], colors[3], (value - 90) * 1.0f / 18).getColor() };
        }
        if (value > 72) {
            return new int[] { colors[1].getColor(), colors[1].getColor(),
                    ChartUtil.blend(colors[1], colors[2], (value - 72) * 1.0f / 18).getColor() };
        }
        return new int[] { colors[1].getColor(), colors[1].getColor() };
    }

    private void drawBar(Canvas canvas, float x, float y, int value) {
        bounds.set(x, y, x + itemWidth, getHeight() - padding);
        // The gradient runs from the bar's bottom-left to its top-right corner. CLAMP holds the
        // end colors beyond the stops.
        LinearGradient gradient = new LinearGradient(x,
                getHeight() - padding, x + itemWidth, y, gradientColors(value),
                gradientStops(value), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // A corner radius of half the bar width gives each bar fully rounded ends.
        canvas.drawRoundRect(bounds, itemWidth / 2.0F, itemWidth / 2.0F, paint);
    }
    }
}
