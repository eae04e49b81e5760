/*
 * Draws a BarData as filled rectangles on top of whatever BaseChartView draws in its own onDraw.
 * Each bar's two corners are mapped from chart values to screen points with getPointF; a corner
 * holding the Integer.MAX_VALUE marker is instead placed width or height pixels from the start
 * corner. The points are handed to PointF.recycleInstance once the rectangle is drawn, so none of
 * them is kept past drawEntry.
 */
package com.raldalin.i8birdies.round.stats.charting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.round.stats.charting.data.BarData;
import com.raldalin.i8birdies.round.stats.charting.util.PointF;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class BarChartView extends BaseChartView<BarData> {

    public BarChartView(@NonNull Context context) {
        super(context);
    }

    public BarChartView(@NonNull Context context, AttributeSet at
    ) {
        super(context, at
        );
    }

    public BarChartView(@NonNull Context context, AttributeSet at
            , int defAt
                                 ) {
        super(context, at
                , defAt
        );
    }

    /**
     * Shared by every bar; its colour is reset from each entry before drawing.
     */
    protected Paint barPaint;

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Right-aligned y labels end at their anchor x, so their text sits to the left of the
        // axis.
        yAxis.getLabelPaint().setTextAlign(Paint.Align.RIGHT);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap(Paint.Cap.SQUARE);
        barPaint.setStyle(Paint.Style.FILL);
    }


    protected PointF getBarStartPoint(final BarData.BarEntry entry) {
        return getPointF(entry.leftX, entry.topY);
    }

    /**
     * Computes the mapped end point first and then overrides a coordinate when it holds the
     * marker; e.g. a start y of 100 px and height 40 gives an end y of 140 px.
     */
    protected PointF getBarEndPoint(final BarData.BarEntry entry) {
        PointF startPoint = getBarStartPoint(entry);
        PointF endPoint = getPointF(entry.rightX, entry.bottomY);

        float x = endPoint.x;
        float y = endPoint.y;

        // The float field is compared to the int marker after promotion to float, so a value set
        // to Integer.MAX_VALUE matches here.
        if (entry.rightX == Integer.MAX_VALUE) {
            x = startPoint.x + entry.width;
        }

        if (entry.bottomY == Integer.MAX_VALUE) {
            y = startPoint.y + entry.height;
        }

        endPoint.x = x;
        endPoint.y = y;
        return endPoint;
    }

    protected void drawEntry(Canvas canvas, BarData.BarEntry entry) {
        barPaint.setColor(entry.color);
        PointF startPoint = getBarStartPoint(entry);
        PointF endPoint = getBarEndPoint(entry);

        canvas.drawRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y, barPaint);
        // Both points came from getPointF and are not used after this, including the extra start
        // point created inside getBarEndPoint.
        PointF.recycleInstance(startPoint);
        PointF.recycleInstance(endPoint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null data and an empty or null list both end drawing after the base layer, leaving only
        // what BaseChartView painted.
        List<BarData.BarEntry> entries = data == null
                ? null : ((BarData) data).entries;

        if (CollectionUtil.isEmpty(entries)) {
            return;
        }

        for (BarData.BarEntry entry : entries) {
            drawEntry(canvas, entry);
        }
    }
}
