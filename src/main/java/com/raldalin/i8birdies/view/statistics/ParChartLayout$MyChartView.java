package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;

import java.util.List;

/**
 * Three arms meet at (centerX, armLength): par 3 points up, par 4 lower-left, par 5 lower-right.
 * Each dot's distance from the center grows with strokes over par.
 */
public class ParChartLayout$MyChartView extends ChartView<ParAverages> {
    private int armLength;
    /**
     * The cached curve points are rebuilt only on the first draw after setAveragePar.
     */
    private boolean needsRecompute = true;
    private List<Point> curvePoints;

    private ParAverages averagePar;
    private int centerX;
    private int armDx;
    private int armDy;
    private int innerRadius;
    private int textSize;

    private int labelDx;
    private int innerDy;
    private int smallDotRadius;
    private int largeDotRadius;
    private Paint basePaint;
    private Paint ringPaint;
    private Paint textPaint;
    private Paint dotPaint;

    public ParChartLayout$MyChartView(Context context) {
        super(context);
    }

    public ParChartLayout$MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParChartLayout$MyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAveragePar(ParAverages par) {
        averagePar = par;
        needsRecompute = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn and no draw-complete notice is sent until setAveragePar has been
        // called.
        if (averagePar == null) {
            return;
        }

        // initPaints runs once, so centerX and the sizes are taken from the first draw. Later
        // width changes do not move the chart.
        initPaints();
        drawAxes(canvas);
        drawInnerCircle(canvas);
        drawLabels(canvas);
        drawCurve(canvas, averagePar);
        drawRanges(canvas, averagePar);
        notifyDrawComplete();
    }

    private void initPaints() {
        if (basePaint != null) {
            return;
        }
        Context context = getContext();

        basePaint = new Paint();
        basePaint.setColor(-1);
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.FILL);
        
        ringPaint = new Paint(basePaint);
        ringPaint.setAlpha(127);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth((float) ViewHelper.dpToPx(context, 3f));
        
        textPaint = new Paint(basePaint);
        textPaint.setAlpha(127);
        textSize = ViewHelper.dpToPx(context, 14f);
        textPaint.setTextSize((float) textSize);
        
        dotPaint = new Paint(basePaint);
        
        armLength = ViewHelper.dpToPx(getContext(), 100f);
        // The lower arms sit 120 degrees from the upper one, so their offsets are sin 60 and sin
        // 30 of the arm. At density 3 the 300px arm gives armDx 259 and armDy 150.
        armDx = (int) (((double) armLength) * Math.sin(Math.toRadians(60.0d)));
        armDy = (int) (((double) armLength) * Math.sin(Math.toRadians(30.0d)));
        centerX = getWidth() / 2;

        // innerRadius is the radius for playing exactly par: valueCurve(0) = 0.4, so 40% of the
        // arm. It needs armLength set first.
        innerRadius = (int) valueToRadius(0.0d);
        labelDx = (int) (((double) innerRadius) * Math.sin(Math.toRadians(60.0d)));
        innerDy = (int) (((double) innerRadius) * Math.sin(Math.toRadians(30.0d)));

        smallDotRadius = ViewHelper.dpToPx(getContext(), 2f);
        largeDotRadius = ViewHelper.dpToPx(getContext(), 5f);
        
        // The inherited paint draws the curve; drawCurve sets its colour per segment.
        paint = new Paint(basePaint);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) ViewHelper.dpToPx(context, 3f));
    }

    private void drawAxes(Canvas canvas) {
        canvas.drawLine((float) centerX, 0.0f, (float) centerX, (float) armLength,
                basePaint);
        canvas.drawLine((float) centerX, (float) armLength, (float) (centerX - armDx),
                (float) (armLength + armDy), basePaint);
        canvas.drawLine((float) centerX, (float) armLength, (float) (centerX + armDx),
                (float) (armLength + armDy), basePaint);
    }

    private void drawInnerCircle(Canvas canvas) {
        canvas.drawCircle((float) centerX, (float) armLength, (float) innerRadius, ringPaint);
    }

    private void drawLabels(Canvas canvas) {
        canvas.drawText(String.valueOf(3), (float) (centerX - ((textSize * 2) / 3)),
                (float) ((armLength - innerRadius) + textSize), textPaint);
        canvas.drawText(String.valueOf(4), (float) ((centerX - labelDx) + (textSize / 2)),
                (float) ((armLength + innerDy) + (textSize / 2)), textPaint);
        canvas.drawText(String.valueOf(5), (float) ((centerX + labelDx) - (textSize / 2)),
                (float) ((armLength + innerDy) - (textSize / 2)), textPaint);
    }

    private void drawRanges(Canvas canvas, ParAverages average) {
        drawRange(canvas, average, true);
        drawRange(canvas, average, false);
    }

    /**
     * valid=true draws a large dot in the range colour, false a small white one. drawRanges calls
     * true first, so the white dot sits on top.
     */
    private void drawRange(Canvas canvas, ParAverages average, boolean valid) {
        drawDot(canvas, polarToPoint(valueToRadius((double) (average.par3 - 3.0f)), 0.0d), valid,
                average.par3 - 3.0f);
        drawDot(canvas, polarToPoint(valueToRadius((double) (average.par4 - 4.0f)), 120.0d),
                valid, average.par4 - 4.0f);
        drawDot(canvas, polarToPoint(valueToRadius((double) (average.par5 - 5.0f)), 240.0d),
                valid, average.par5 - 5.0f);
    }

    private void drawDot(Canvas canvas, Point point, boolean valid, float par) {
        if (valid) {
            dotPaint.setColor(rangeColor(par).getColor());
        } else {
            dotPaint.setColor(-1);
        }
        canvas.drawCircle((float) point.x, (float) point.y,
                (float) (valid ? largeDotRadius : smallDotRadius), dotPaint);
    }

    /**
     * Deltas above 10 are clamped, and the radius is capped 5dp short of the arm end so dots stay
     * on the arm.
     */
    private double valueToRadius(double par) {
        double p;
        if (par > 10.0d) {
            p = 10.0d;
        } else {
            p = par;
        }
        return Math.min(((double) armLength) * valueCurve(p),
                (double) (armLength - ViewHelper.dpToPx(getContext(), 5f)));
    }

    /**
     * Both branches give 0.4 at a delta of 0, so the curve is continuous. +1 gives 0.6 and -3
     * gives 0.3; a delta of -24 reaches radius 0.
     */
    private double valueCurve(double par) {
        if (par >= 0.0d) {
            return (Math.sqrt((6.0d * par) + 0.25d) + 3.5d) / 10.0d;
        }
        return (Math.sqrt(1.0d - par) * -0.1f) + 0.5d;
    }

    private void drawCurve(Canvas canvas, ParAverages average) {
        ChartColor color3 = rangeColor(average.par3 - 3.0f);
        ChartColor color4 = rangeColor(average.par4 - 4.0f);
        ChartColor color5 = rangeColor(average.par5 - 5.0f);

        // The first segment starts at the par-3 point on the upper arm.
        Point lastPoint = polarToPoint(valueToRadius((double) (average.par3 - 3.0f)), 0.0d);
        if (needsRecompute) {
            curvePoints = buildCurvePoints(average);
            needsRecompute = false;
        }
        for (int i = 0; i < curvePoints.size(); ++i) {
            ChartColor color;
            // With 240 points partIndex is 80. Colours blend par 3 to par 4 over the first third,
            // then par 4 to par 5, then par 5 back to par 3.
            float partIndex = (float) (curvePoints.size() / 3);
            if (((float) i) <= partIndex) {
                color = ChartUtil.blend(color3, color4, ((float) i) / partIndex);
            } else if (((float) i) <= 2.0f * partIndex) {
                color = ChartUtil.blend(color4, color5, (((float) i) - partIndex) / partIndex);
            } else {
                color = ChartUtil.blend(color5, color3, (((float) i) - (2.0f * partIndex)) / partIndex);
            }
            // The last iteration closes the loop back to point 0 and keeps the colour of the
            // previous segment.
            if (i == curvePoints.size() - 1) {
                Point point = curvePoints.get(0);
                canvas.drawLine((float) lastPoint.x, (float) lastPoint.y, (float) point.x,
                        (float) point.y, paint);
            } else {
                Point point = curvePoints.get(i);
                paint.setColor(color.getColor());
                canvas.drawLine((float) lastPoint.x, (float) lastPoint.y, (float) point.x,
                        (float) point.y, paint);
                lastPoint = point;
            }
        }
    }

    /**
     * Builds 240 points 1.5 degrees apart. Between two arms the delta is interpolated linearly; i
     * - 80 and i - 160 restart that interpolation per third. The term sin(3*deg - 90) + 1 is 0 on
     * each arm and 2 midway between arms. This pulls the radius in by up to 6 px per unit of delta
     * difference: deltas 0.5 and -0.2 dip 4.2px at 60 degrees.
     */
    private List<Point> buildCurvePoints(ParAverages average) {
        List<Point> points = Lists.newArrayListWithCapacity(240);
        for (int i = 0; i < 240; ++i) {
            double degree = ((double) (i * 360)) / 240.0d;
            Point point;
            if (degree < 120.0d) {
                point = polarToPoint(valueToRadius(average.par3
                        - ((average.par3 - 3.0f) - (average.par4 - 4.0f)) / 120.0f * degree - 3.0d)
                        - (Math.abs((average.par3 - 3.0f) - (average.par4 - 4.0f))
                                * (Math.sin(((degree * 3.0d) - 90.0d) / 180.0d * 3.141592653589793d) + 1.0d)
                                * 3.0d), degree);
            } else if (degree < 240.0d) {
                point = polarToPoint(valueToRadius(average.par4
                        - ((average.par4 - 4.0f) - (average.par5 - 5.0f)) / 80.0f * (i - 80.0d) - 4.0d)
                        - (Math.abs((average.par4 - 4.0f) - (average.par5 - 5.0f))
                                * (Math.sin(((degree * 3.0d) - 90.0d) / 180.0d * 3.141592653589793d) + 1.0d)
                                * 3.0d), degree);
            } else {
                point = polarToPoint(valueToRadius(average.par5
                        - ((average.par5 - 5.0f) - (average.par3 - 3.0f)) / 80.0f * (i - 160.0d) - 5.0d)
                        - (Math.abs((average.par5 - 5.0f) - (average.par3 - 3.0f))
                                * (Math.sin(((degree * 3.0d) - 90.0d) / 180.0d * 3.141592653589793d) + 1.0d)
                                * 3.0d), degree);
            }
            points.add(point);
        }
        return points;
    }

    private Point polarToPoint(double r, double deg) {
        Point center = getCenter();
        return new Point((int) (((double) center.x) - (Math.sin(deg / 180.0d * 3.141592653589793d) * r)),
                (int) (((double) center.y) - (Math.cos(deg / 180.0d * 3.141592653589793d) * r)));
    }

    private Point getCenter() {
        return new Point(centerX, armLength);
    }

    /**
     * At or below -1 the colour is colors[0], and above 2 it is colors[3]. In between it blends
     * per unit step: +0.5 is halfway from colors[1] to colors[2].
     */
    private ChartColor rangeColor(float deltaPar) {
        if (deltaPar <= -1.0f) {
            return colors[0];
        }
        if (deltaPar <= 0.0f) {
            return ChartUtil.blend(colors[0], colors[1], deltaPar + 1.0f);
        }
        if (deltaPar <= 1.0f) {
            return ChartUtil.blend(colors[1], colors[2], deltaPar);
        }
        if (deltaPar <= 2.0f) {
            return ChartUtil.blend(colors[2], colors[3], deltaPar - 1.0f);
        }
        return colors[3];
    }
}
