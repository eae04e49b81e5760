/*
 * Draws a PieData as a pie inside a square view, picking one of three modes in onDraw: a
 * grey-style placeholder circle with text when there are no entries, a full circle with one label
 * for a single entry, and otherwise one wedge per entry. Wedges start at the top and run
 * clockwise, each sweeping its value times 360 degrees, so entry values are fractions of the
 * whole. Labels are drawn in a second pass so no later wedge paints over them. onMeasure makes the
 * view square, and getRadius uses half its shorter side.
 */
package com.raldalin.i8birdies.round.stats.charting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.round.stats.charting.data.PieData;
import com.raldalin.i8birdies.round.stats.charting.util.PointF;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class PieChartView extends BaseChartView<PieData> {

    public Paint noDataChartPaint;
    public Paint noDataTextPaint;
    public Paint entryLabelPaint;
    public Paint chartPaint;
    public String noDataText;
    
    /**
     * Reused bounds of the circle that drawArc fills, reset on each drawData call.
     */
    protected final RectF rectF = new RectF();
    /**
     * Labels are drawn by default; setDrawLabel(false) skips the label pass in drawData only.
     */
    private boolean drawLabel = true;
    public PieChartView(@NonNull Context context) {
        super(context);
    }

    public PieChartView(@NonNull Context context, AttributeSet at
    ) {
        super(context, at
        );
    }

    public PieChartView(@NonNull Context context, AttributeSet at
            , int defAt
    ) {
        super(context, at
                , defAt
        );
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        noDataTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noDataTextPaint.setTextAlign(Paint.Align.CENTER);
        noDataChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noDataChartPaint.setStyle(Paint.Style.FILL);
        // Copies are taken after the no-data paints are configured, so entry labels start centred
        // and wedges start as fills.
        entryLabelPaint = new Paint(noDataTextPaint);
        chartPaint = new Paint(noDataChartPaint);
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setDrawLabel(boolean drawLabel) {
        this.drawLabel = drawLabel;
    }

    /**
     * Draws noDataText centred on the circle, so setNoDataText should be called before the view is
     * drawn without data.
     */
    protected void drawNoData(Canvas canvas) {
        canvas.drawCircle(centerPoint.x, centerPoint.y, getRadius(), noDataChartPaint);
        canvas.drawText(noDataText, centerPoint.x, centerPoint.y, noDataTextPaint);
    }

    /**
     * A single entry is drawn as a whole circle in its colour instead of an arc, whatever its
     * value.
     */
    protected void drawEntryForJustOne(Canvas canvas, PieData.PieEntry entry) {
        chartPaint.setColor(entry.color);
        canvas.drawCircle(centerPoint.x, centerPoint.y, getRadius(), chartPaint);
        canvas.drawText(entry.label, centerPoint.x, centerPoint.y, entryLabelPaint);
    }

    public static final float FDEG2RAD = (float) (Math.PI / 180.f);

    /**
     * Integer division on the view size; e.g. a 300 by 201 px view gives 201 / 2 = 100.
     */
    protected float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2;
    }

    protected void drawData(final Canvas canvas,
                            final List<PieData.PieEntry> entries) {
        float radius = getRadius();
        rectF.set(
                centerPoint.x - radius,
                centerPoint.y - radius,
                centerPoint.x + radius,
                centerPoint.y + radius
        );

        // Canvas angles run clockwise from 3 o'clock, so -90 starts the first wedge at 12 o'clock.
        float currentAngle = -90.f;
        for (PieData.PieEntry pieEntry : entries) {
            chartPaint.setColor(pieEntry.color);
            // A value of 0.25 sweeps 90 degrees; the wedges close the circle only if the values
            // add to 1.
            float sweepAngle = pieEntry.value * 360f;
            canvas.drawArc(rectF, currentAngle, sweepAngle, true, chartPaint);
            currentAngle += sweepAngle;
        }
        // The label pass walks the entries again with the same angle steps, so each label lands on
        // its own wedge.
        if (drawLabel) {
            int i = 0;
            currentAngle = -90.f;
            for (PieData.PieEntry pieEntry : entries) {
                chartPaint.setColor(pieEntry.color);
                float sweepAngle = pieEntry.value * 360f;

                float textRadius = radius;
                // Only the last wedge, when it sweeps under 18 degrees (a value under 0.05), has
                // its label radius raised by 20% before the next step.
                if (i == entries.size() - 1 && sweepAngle < 18.f) {
                    textRadius *= 1.2f;
                }
                // Pulls the label 36% in from the edge; a radius of 100 gives 64, or 76.8 for a
                // small last wedge.
                textRadius = textRadius -  textRadius / 10 * 3.6f;
                // The label sits on the wedge's middle angle, converted to radians for Math.cos
                // and Math.sin; a first wedge of 0.25 spans -90 to 0, so its label is at -45
                // degrees, up and to the right of centre.
                float angle = (currentAngle + sweepAngle / 2) * FDEG2RAD;
                float x = (float) Math.cos(angle) * textRadius + centerPoint.x;
                float y = (float) Math.sin(angle) * textRadius + centerPoint.y;

                canvas.drawText(pieEntry.label, x, y, entryLabelPaint);
                currentAngle += sweepAngle;
                i++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        List<PieData.PieEntry> entries = data == null ? null : ((PieData) data).entries;

        // A null data object and an empty or null entry list both show the placeholder.
        if (CollectionUtil.isEmpty(entries)) {
            drawNoData(canvas);
        } else if (entries.size() == 1) {
            drawEntryForJustOne(canvas, entries.get(0));
        } else {
            drawData(canvas, entries);
        }
    }

    /**
     * Both dimensions are measured as the smaller requested size; e.g. 400 by 300 yields 300 by
     * 300, keeping the pie centred in a square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minSpecSize = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        );
        super.onMeasure(MeasureSpec.makeMeasureSpec(minSpecSize, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                MeasureSpec.makeMeasureSpec(minSpecSize, MeasureSpec.getMode(MeasureSpec.EXACTLY)));
    }
}
