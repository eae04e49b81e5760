package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.raldalin.i8birdies.util.CollectionUtil;

public class ScoreChartLayout$MyChartView extends ChartView<Integer> {
    public ScoreChartLayout$MyChartView(Context context) {
        super(context);
    }

    public ScoreChartLayout$MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreChartLayout$MyChartView(Context context, AttributeSet attrs, int defStyle) {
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
            x += itemWidth + itemSpace;
        }
        notifyDrawComplete();
    }

    /**
     * Gives the point up a bar where a score threshold lies, measured from minValue. With minValue
     * 50 and a bar of 100, 72 lies at 22/50 = 0.44.
     */
    private float fraction(int value, int totalValue) {
        return (float) (value - minValue) / (totalValue - minValue);
    }

    /**
     * A stop is added only for thresholds 72, 90 and 108 below the bar's value. The stops array
     * must have the same length as gradientColors: 5, 4, 3 or 2.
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
        // The gradient runs from the bar's bottom-left to its top-right, so threshold colours sit
        // at their heights.
        LinearGradient gradient = new LinearGradient(x,
                getHeight() - padding, x + itemWidth, y, gradientColors(value),
                gradientStops(value), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // A radius of half the width gives fully rounded ends.
        canvas.drawRoundRect(bounds, itemWidth / 2.0F, itemWidth / 2.0F, paint);
    }
}
