/*
 * Draws a three-axis chart of how far the current user's average strokes on par-3, par-4 and par-5
 * holes sit from par, and fills three text rows with those averages. setRounds turns the rounds
 * into a ParAverages object, fills the rows and hands the averages to the nested chart view. That
 * view draws axes, a ring marking par, a closed colored curve and one dot per par type. When
 * drawing finishes, it calls back so the layout shows its content. When there are too few rounds,
 * the content is shown at once without any chart data.
 */
package com.raldalin.i8birdies.view.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.statistics.StatisticsActivity.StatisticsType;
import com.raldalin.i8birdies.data.PlayerRoundData;
import com.raldalin.i8birdies.manager.UserManager;

import java.util.List;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class ParChartLayout extends ChartLayout {
    private ParChartLayout.MyChartView chartView;

    private List<ParAverages> parSummaries;

    public ParChartLayout(Context context) {
        super(context);
    }

    public ParChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParChartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.par_chart_layout, this);
        chartView = findTypedView(R.id.chart_view);
        initProgressBar();
    }

    @Override
    public void setRounds(StatisticsType type, List<Round> rounds,
            List<PlayerRoundData> playerRounds) {
        super.setRounds(type, rounds, playerRounds);
        List<Round> validRounds = ChartUtil.filterRounds(rounds);
        // Fewer than 5 usable rounds, or fewer than 5 player rounds, is treated as too little data
        // for a meaningful average.
        if (CollectionUtil.isEmpty(validRounds) || validRounds.size() < 5
            || CollectionUtil.isEmpty(playerRounds) || playerRounds.size() < 5) {
            // The content is revealed without calling setAveragePar, so the chart's onDraw returns
            // early and draws nothing.
            showContent();
            return;
        }

        // only the latest 20 rounds unless the lifetime statistics are shown
        int start = isLifetime() ? 0 : (validRounds.size() <= 20 ? 0 : validRounds
            .size() - 20);
        // The list is sized for the filtered rounds and passed to the chart as-is; setRounds does
        // not add entries to it.
        parSummaries = Lists.newArrayListWithCapacity(validRounds.size());
        float score3 = 0;
        float score4 = 0;
        float score5 = 0;
        int num3 = 0;
        int num4 = 0;
        int num5 = 0;
        // Strokes and hole counts are summed across all rounds in the window rather than averaged
        // per round, so a round with more holes counts for more.
        for (int i = start; i < validRounds.size(); ++i) {
            Round round = validRounds.get(i);
            List<HoleInfo> holeInfoList = round.getHoleInfos();
            List<HoleRecord> holeRecordList = round.getHoleRecords();
            // The current user's index in the round selects which player's strokes are read from
            // each hole record.
            int playerIndex = round.getPlayerIndex(UserManager.INSTANCE.getPlayerId());
            int holeIndex = 0;
            for (HoleInfo hole : holeInfoList) {
                // Hole records are matched to hole infos by position; a missing record yields null
                // and the hole is skipped.
                HoleRecord holeRecord = CollectionUtil.getOrDefault(holeRecordList, holeIndex, null);
                // A stroke of 0 is treated as an unplayed hole and is left out, so it does not
                // pull the average down.
                if (holeRecord != null && holeRecord.getStroke(playerIndex) != 0) {
                    int s = holeRecord.getStroke(playerIndex);
                    // Only the men's par decides the bucket; holes whose par is not 3, 4 or 5 are
                    // not counted.
                    switch (hole.getMenPar()) {
                    case 3:
                        ++num3;
                        score3 += s;
                        break;
                    case 4:
                        ++num4;
                        score4 += s;
                        break;
                    case 5:
                        ++num5;
                        score5 += s;
                        break;
                    }
                }
                // The index advances for skipped holes too, which keeps later records aligned with
                // their hole infos.
                holeIndex += 1;
            }
        }
        // Each bucket with no strokes falls back to its own par, which the chart draws as a zero
        // difference. For example, par-4 strokes of 5, 4 and 6 give 15 / 3 = 5.0 before rounding.
        ParAverages parAverages = new ParAverages(score3 > 0 ? ChartUtil.roundValue(score3 / num3) : 3,
                score4 > 0 ? ChartUtil.roundValue(score4 / num4) : 4,
                score5 > 0 ? ChartUtil.roundValue(score5 / num5) : 5);
        bindParRow(R.id.par3_row, 3, parAverages.par3);
        bindParRow(R.id.par4_row, 4, parAverages.par4);
        bindParRow(R.id.par5_row, 5, parAverages.par5);
        // The par-4 row gets a left margin and the par-5 row gets a right margin, so each lines up
        // with its lower arm of the chart.
        setRowMargin(R.id.par4_row, true);
        setRowMargin(R.id.par5_row, false);

        chartView.setValues(parSummaries);
        chartView.setAveragePar(parAverages);
        // The listener calls showContent, so the layout appears only after the chart has finished
        // a full draw.
        chartView.setOnDrawCompleteListener(new DrawCompleteListener2(this));
    }

    private void bindParRow(int rowId, int par, float score) {
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.parText)).setText(getResources().getString((R.string.record_hole_par),
                par));
        ((TextView) row.findViewById(R.id.score)).setText(String.valueOf(score));
    }

    /**
     * The margin is half the screen width minus 44dp, less the horizontal reach of a 100dp arm at
     * 60 degrees (matching the chart's armDx), less 40dp. On a 360px screen at density 1, that is
     * (360 - 44) / 2 - 86 - 40 = 32px.
     */
    private void setRowMargin(int rowId, boolean leftOrRight) {
        View row = findViewById(rowId);
        // The parameters object is changed in place. It must be a RelativeLayout.LayoutParams, or
        // the cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row
                .getLayoutParams();

        int margin = (ViewHelper.getDisplayMetrics(MyApplication.getInstance()).widthPixels - ViewHelper
                .dpToPx(getContext(), 44)) / 2
                - (int) (ViewHelper.dpToPx(getContext(), 100) * Math.sin(Math.toRadians(60)))
                - ViewHelper.dpToPx(getContext(), 40);
        if (leftOrRight) {
            params.leftMargin = margin;
        } else {
            params.rightMargin = margin;
        }
    }

    /** Shows the content once the chart has been drawn. */
    private static class DrawCompleteListener2 implements ChartView.OnDrawCompleteListener {
        private final ParChartLayout owner;

        DrawCompleteListener2(ParChartLayout owner) {
            this.owner = owner;
        }

        @Override
        public void onDrawComplete(ChartView<?> chartView) {
            owner.showContent();
        }
    }

    /**
     * Chart geometry is centred at (width / 2, armLength). Angle 0 points straight up, for par 3.
     * Angles 120 and 240 point down-left and down-right, for par 4 and par 5.
     */
    public static class MyChartView extends ChartView<ParAverages> {
    private int armLength;
    /**
     * Starts true so the first draw builds the curve. It is set back to true whenever new averages
     * arrive.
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

    public MyChartView(Context context) {
        super(context);
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clearing the cache flag here forces the next draw to rebuild the curve points from the new
     * averages.
     */
    public void setAveragePar(ParAverages par) {
        averagePar = par;
        needsRecompute = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without averages, nothing is drawn and notifyDrawComplete is not reached, so the
        // draw-complete listener does not fire.
        if (averagePar == null) {
            return;
        }

        // initPaints must run first, because every later step reads the geometry fields it fills
        // in.
        initPaints();
        drawAxes(canvas);
        drawInnerCircle(canvas);
        drawLabels(canvas);
        drawCurve(canvas, averagePar);
        drawRanges(canvas, averagePar);
        notifyDrawComplete();
    }

    private void initPaints() {
        // Paints and geometry are built once only. centerX therefore comes from the view width at
        // the first draw.
        if (basePaint != null) {
            return;
        }
        Context context = getContext();

        basePaint = new Paint();
        // -1 as an ARGB int is opaque white.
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
        // The lower arms are 120 degrees from the vertical arm, so their ends sit armLength·sin60
        // to the side and armLength·sin30 below the centre. For a 100px arm, that is 86px and
        // 50px.
        armDx = (int) (((double) armLength) * Math.sin(Math.toRadians(60.0d)));
        armDy = (int) (((double) armLength) * Math.sin(Math.toRadians(30.0d)));
        centerX = getWidth() / 2;

        // The ring radius is the radius of a zero difference from par, which is 0.4 of the arm
        // length. Points outside the ring are over par and points inside are under par.
        innerRadius = (int) valueToRadius(0.0d);
        labelDx = (int) (((double) innerRadius) * Math.sin(Math.toRadians(60.0d)));
        innerDy = (int) (((double) innerRadius) * Math.sin(Math.toRadians(30.0d)));

        smallDotRadius = ViewHelper.dpToPx(getContext(), 2f);
        largeDotRadius = ViewHelper.dpToPx(getContext(), 5f);
        
        // The inherited paint is reused as a round-capped 3dp stroke for the curve segments.
        paint = new Paint(basePaint);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float) ViewHelper.dpToPx(context, 3f));
    }

    private void drawAxes(Canvas canvas) {
        // The vertical arm runs from the top of the view down to the centre, which is why the
        // centre's y equals armLength.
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
        // Each digit is placed just inside the ring next to its own arm. The offsets are fractions
        // of the text size, so the glyph sits off the axis line.
        canvas.drawText(String.valueOf(3), (float) (centerX - ((textSize * 2) / 3)),
                (float) ((armLength - innerRadius) + textSize), textPaint);
        canvas.drawText(String.valueOf(4), (float) ((centerX - labelDx) + (textSize / 2)),
                (float) ((armLength + innerDy) + (textSize / 2)), textPaint);
        canvas.drawText(String.valueOf(5), (float) ((centerX + labelDx) - (textSize / 2)),
                (float) ((armLength + innerDy) - (textSize / 2)), textPaint);
    }

    /**
     * A large colored dot is drawn first and a small white dot is painted over it, giving each
     * axis point a white centre.
     */
    private void drawRanges(Canvas canvas, ParAverages average) {
        drawRange(canvas, average, true);
        drawRange(canvas, average, false);
    }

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
            // Colored dots take the color for their difference from par; the small overlay dots
            // are always white.
            dotPaint.setColor(rangeColor(par).getColor());
        } else {
            dotPaint.setColor(-1);
        }
        canvas.drawCircle((float) point.x, (float) point.y,
                (float) (valid ? largeDotRadius : smallDotRadius), dotPaint);
    }

    /**
     * The difference is capped at 10 strokes. The radius is also held 5dp short of the arm end, so
     * dots never pass the axis tips.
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
     * Zero maps to 0.4 from both sides, so the curve is continuous at par. Over par it grows fast
     * at first: 1 gives (√6.25 + 3.5) / 10 = 0.6. Under par it shrinks slowly: -3 gives 0.5 -
     * 0.1·√4 = 0.3.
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

        // Drawing starts at the par-3 axis point, which is also where the first curve point lies.
        Point lastPoint = polarToPoint(valueToRadius((double) (average.par3 - 3.0f)), 0.0d);
        // The cached points depend on the averages and on the geometry from initPaints, so they
        // are rebuilt only after setAveragePar.
        if (needsRecompute) {
            curvePoints = buildCurvePoints(average);
            needsRecompute = false;
        }
        for (int i = 0; i < curvePoints.size(); ++i) {
            ChartColor color;
            // With 240 points each third is 80 points. The color moves from par 3 to par 4 over
            // indexes 0–80, then to par 5, then back toward par 3.
            float partIndex = (float) (curvePoints.size() / 3);
            if (((float) i) <= partIndex) {
                color = ChartUtil.blend(color3, color4, ((float) i) / partIndex);
            } else if (((float) i) <= 2.0f * partIndex) {
                color = ChartUtil.blend(color4, color5, (((float) i) - partIndex) / partIndex);
            } else {
                color = ChartUtil.blend(color5, color3, (((float) i) - (2.0f * partIndex)) / partIndex);
            }
            // The last index closes the loop by joining the previous point back to the first
            // point. That segment keeps the color set at the step before.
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
     * Builds 240 points, 1.5 degrees apart, around the centre. Within each 120-degree sector, the
     * difference from par is interpolated linearly between the two axes it joins.
     */
    private List<Point> buildCurvePoints(ParAverages average) {
        List<Point> points = Lists.newArrayListWithCapacity(240);
        for (int i = 0; i < 240; ++i) {
            double degree = ((double) (i * 360)) / 240.0d;
            Point point;
            if (degree < 120.0d) {
                // The inward pull is |d3 - d4| · (1 - cos 3θ) · 3 pixels. It is zero on both axes
                // and largest at 60 degrees. For example, with d3 = 1, d4 = 0 and a 100px arm: at
                // 60 degrees the base radius is 100 · (√3.25 + 3.5) / 10 ≈ 53px, minus 6px, giving
                // 47px.
                point = polarToPoint(valueToRadius(average.par3
                        - ((average.par3 - 3.0f) - (average.par4 - 4.0f)) / 120.0f * degree - 3.0d)
                        - (Math.abs((average.par3 - 3.0f) - (average.par4 - 4.0f))
                                * (Math.sin(((degree * 3.0d) - 90.0d) / 180.0d * 3.141592653589793d) + 1.0d)
                                * 3.0d), degree);
            } else if (degree < 240.0d) {
                // Here (i - 80) / 80 equals (θ - 120) / 120, so the interpolation runs from the
                // par-4 axis to the par-5 axis.
                point = polarToPoint(valueToRadius(average.par4
                        - ((average.par4 - 4.0f) - (average.par5 - 5.0f)) / 80.0f * (i - 80.0d) - 4.0d)
                        - (Math.abs((average.par4 - 4.0f) - (average.par5 - 5.0f))
                                * (Math.sin(((degree * 3.0d) - 90.0d) / 180.0d * 3.141592653589793d) + 1.0d)
                                * 3.0d), degree);
            } else {
                // Likewise, (i - 160) / 80 runs from the par-5 axis back to the par-3 axis at 360
                // degrees.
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
        // Subtracting both terms makes angle 0 point up, 120 point down-left and 240 point
        // down-right. For example, r = 100 at 120 degrees gives (cx - 86, cy + 50).
        return new Point((int) (((double) center.x) - (Math.sin(deg / 180.0d * 3.141592653589793d) * r)),
                (int) (((double) center.y) - (Math.cos(deg / 180.0d * 3.141592653589793d) * r)));
    }

    private Point getCenter() {
        return new Point(centerX, armLength);
    }

    /**
     * Maps a difference from par onto the four-color scale. -1 or below gives colors[0] and above
     * 2 gives colors[3]. Between those, it blends linearly within each one-stroke band; for
     * example, 0.5 is halfway from colors[1] to colors[2].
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
}
