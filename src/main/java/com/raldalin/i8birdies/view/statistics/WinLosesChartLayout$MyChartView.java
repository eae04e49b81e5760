package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.util.CollectionUtil;

/**
 * Wins are drawn as bars above the zero line and losses below it; a zero result is a thin line.
 */
public class WinLosesChartLayout$MyChartView extends ChartView<Integer> {
    private float cornerRadius;
    private float barGap;

    private float maxGap;
    private Paint linePaint;
    final WinLosesChartLayout owner;

    public WinLosesChartLayout$MyChartView(WinLosesChartLayout winLosesChartLayout, Context context) {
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
        cornerRadius = ViewHelper.dpToPx(context, 2);
        // The minimum bar height and the threshold for short bars both scale with
        // ChartUtil.getScaleFactor().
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
                // A bar no taller than maxGap is drawn barGap tall from the zero line. All short
                // results therefore look the same height.
                if (bottom - top <= maxGap) {
                    top = bottom - barGap;
                    round = true;
                } else {
                    round = false;
                }
            } else {
                top = valueToY(0);
                bottom = valueToY(i);
                if (bottom - top <= maxGap) {
                    bottom = top + barGap;
                    round = true;
                } else {
                    round = false;
                }
            }
            paint.setColor(i > 0 ? 0xFF80C492 : 0xFFFF8282);
            bounds.set(x, top, x + itemWidth, bottom);
            // Short bars get the small corner radius, taller bars fully rounded ends.
            if (round) {
                radius = cornerRadius;
            } else {
                radius = itemWidth / 2.0F;
            }
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }
}
