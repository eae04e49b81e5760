/*
 * Draws a LineData as stroked polylines over the base chart layer, one path per LineSet in list
 * order. Each entry is mapped from values to screen coordinates with getPointF and appended to a
 * single reused Path, which is reset before every set. Line colour and dashing are set per set on
 * one shared Paint, and the mapped points are collected and recycled only after the path has been
 * drawn.
 */
package com.raldalin.i8birdies.round.stats.charting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.stats.charting.data.LineData;
import com.raldalin.i8birdies.round.stats.charting.util.PointF;
import com.raldalin.i8birdies.util.AppUtil;

import com.annimon.stream.Stream;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class LineChartView extends BaseChartView<LineData> {

    public LineChartView(@NonNull Context context) {
        super(context);
    }

    public LineChartView(@NonNull Context context, AttributeSet at
    ) {
        super(context, at
        );
    }

    public LineChartView(@NonNull Context context, AttributeSet at
            , int defAt
    ) {
        super(context, at
                , defAt
        );
    }

    /**
     * Created once in init and reused for every set and every frame; the paint is restyled per set
     * and the path reset per set.
     */
    protected Paint linePaint;
    protected Path path;
    protected PathEffect pathEffect;

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Both axes have right-aligned labels, so each label ends at its anchor point.
        yAxis.getLabelPaint().setTextAlign(Paint.Align.RIGHT);
        xAxis.getLabelPaint().setTextAlign(Paint.Align.RIGHT);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setDither(true);
        // The 2 dp width is turned into pixels so the line looks the same thickness across screen
        // densities.
        linePaint.setStrokeWidth(AppUtil.dpToPx(2f));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStyle(Paint.Style.STROKE);

        path = new Path();
        // Dash pattern of 10 px drawn then 16 px skipped, starting at phase 0; shared by all
        // dashed sets.
        pathEffect = new DashPathEffect(new float[]{10, 16}, 0);
    }

    protected void drawLineSet(Canvas canvas, final LineData.LineSet lineSet) {
        linePaint.setColor(lineSet.color);
        // Passing null clears the dash left by a previous dashed set, since the paint is shared.
        linePaint.setPathEffect(lineSet.dashed ? pathEffect : null);
        List<LineData.LineEntry> entries = lineSet.entries;
        List<PointF> points = Lists.newArrayList();

        // Without the reset, each set's path would also contain every earlier set's segments.
        path.reset();
        Stream.of(entries)
                .forEachIndexed((i, entry) -> {
                    PointF point = getPointF(entry.valueX, entry.valueY);
                    // The first point starts a new contour and every later point draws a segment
                    // from the previous one; a set with one entry draws no segment.
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                    points.add(point);
                });
        canvas.drawPath(path, linePaint);

        // The points are recycled only now, after drawPath has used the path built from their
        // coordinates.
        PointF.recycleInstances(points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null data or an empty set list stops after the base layer is drawn.
        if (data == null) {
            return;
        }

        List<LineData.LineSet> lineSets = ((LineData) data).lineSets;

        if (CollectionUtil.isEmpty(lineSets)) {
            return;
        }

        for (LineData.LineSet lineSet : lineSets) {
            drawLineSet(canvas, lineSet);
        }
    }
}
