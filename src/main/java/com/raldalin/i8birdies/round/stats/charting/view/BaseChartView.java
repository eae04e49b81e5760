package com.raldalin.i8birdies.round.stats.charting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.round.stats.charting.components.AxisEntry;
import com.raldalin.i8birdies.round.stats.charting.components.XAxis;
import com.raldalin.i8birdies.round.stats.charting.components.YAxis;
import com.raldalin.i8birdies.round.stats.charting.data.ChartData;
import com.raldalin.i8birdies.round.stats.charting.util.PointF;

/**
 * A chart drawn on a canvas: the x axis labels run along the bottom band (xAxis.viewWidth high),
 * the y axis labels down the left band (yAxis.viewWidth wide), and subclasses draw the data over
 * the rest through getPointF.
 */
public abstract class BaseChartView<T extends ChartData> extends View {
    public XAxis xAxis;
    public YAxis yAxis;
    protected T data;
    /**
     * The middle of the view, kept up to date with its size.
     */
    protected final PointF centerPoint = PointF.getInstance(0, 0);
    private final PointF originPoint = PointF.getInstance(0, 0);

    public BaseChartView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BaseChartView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseChartView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        xAxis = new XAxis();
        yAxis = new YAxis();
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /**
     * The pixel position of a chart value; give it back with PointF.recycleInstance once drawn.
     */
    protected PointF getPointF(float valueX, float valueY) {
        float chartWidth = getWidth() - yAxis.viewWidth;
        float chartHeight = getHeight() - xAxis.viewWidth;
        return PointF.getInstance(
                yAxis.viewWidth + xAxis.toPixels(valueX, chartWidth),
                chartHeight - yAxis.toPixels(valueY, chartHeight));
    }

    /**
     * The pixel position of value (0, 0), where the axes meet; the same point object is updated
     * and returned on each call.
     */
    protected PointF getOriginPoint() {
        PointF point = getPointF(0, 0);
        originPoint.x = point.x;
        originPoint.y = point.y;
        PointF.recycleInstance(point);
        return originPoint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerPoint.x = w / 2f;
        centerPoint.y = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXAxisLabels(canvas);
        drawYAxisLabels(canvas);
    }

    private void drawXAxisLabels(Canvas canvas) {
        Paint paint = xAxis.getLabelPaint();
        // Labels are centred vertically in the bottom band.
        float y = getHeight() - xAxis.viewWidth / 2 - (paint.ascent() + paint.descent()) / 2;
        for (AxisEntry entry : xAxis.getEntries()) {
            if (entry.label == null || entry.label.isEmpty()) {
                continue;
            }
            PointF point = getPointF(entry.value, 0);
            canvas.drawText(entry.label, point.x, y, paint);
            PointF.recycleInstance(point);
        }
    }

    private void drawYAxisLabels(Canvas canvas) {
        Paint paint = yAxis.getLabelPaint();
        // Labels end at the right edge of the left band, less its padding, level with their value.
        float x = yAxis.viewWidth - yAxis.paddingSide;
        for (AxisEntry entry : yAxis.getEntries()) {
            if (entry.label == null || entry.label.isEmpty()) {
                continue;
            }
            PointF point = getPointF(0, entry.value);
            canvas.drawText(entry.label, x, point.y - (paint.ascent() + paint.descent()) / 2, paint);
            PointF.recycleInstance(point);
        }
    }
}
