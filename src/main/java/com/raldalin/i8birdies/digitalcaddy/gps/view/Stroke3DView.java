/*
 * Draws recorded golf shots as lines over a map. Each segment is a pair of screen polylines: the
 * first is drawn in the primary stroke paint and the second in the highlight paint. Each segment
 * gets a distance label near its midpoint, and stroke records get numbered start markers placed
 * through the map projection. An optional dashed preview segment is drawn last, and its label
 * carries a dot that blinks via a runnable posted every 500 ms on the main thread. The runnable is
 * started on attach and removed on detach. Paths, paints and rects are scratch objects shared by
 * every draw call.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.util.Pair;

import com.raldalin.i8birdies.util.CollectionUtil;
import com.google.common.collect.Lists;
import com.selvoza.framework.ContextExt;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.framework.DimenIds;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.digitalcaddy.util.MapGeoUtil;
import com.raldalin.i8birdies.util.AppUtil;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.List;

import threading.MainThread;
import units.DistanceUnitConverter;
import units.GirValueItem;
import units.UnitFormatter;

public class Stroke3DView extends View {
    private GoogleMap mapView;
    private List<StrokeRecord> strokeRecords;
    private List<ShotSegment> segments;
    /**
     * Screen points per segment (first line, second line), matched by index with segments in
     * onDraw, so segments must hold at least as many entries.
     */
    private List<Pair<List<PointF>, List<PointF>>> segmentPaths = Lists.newArrayList();
    /**
     * The preview is drawn only while both previewPoints and previewSegment are non-null.
     */
    private Pair<List<PointF>, List<PointF>> previewPoints;
    private ShotSegment previewSegment;

    /**
     * Shared dash pattern of 30 on and 15 off, applied to the stroke paints only while the preview
     * is drawn.
     */
    private static final PathEffect dashEffect = new DashPathEffect(new float[]{30, 15}, 0);

    private Paint strokePaint;
    private Paint highlightPaint;
    private Paint textPaint;
    /**
     * Scratch objects reused on every draw, so their contents are valid only within the call that
     * filled them.
     */
    private Rect textBounds;
    private RectF labelRect;
    private Path frontPath;
    private Path backPath;
    private Paint markerPaint;
    private BitmapDrawable normalDrawable;
    private BitmapDrawable selectedDrawable;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    /**
     * Sets the label corner radius and also the label height, which is twice this value.
     */
    private int cornerRadius;

    /**
     * When true, non-preview labels also show the elevation change and a colored trailing suffix.
     */
    private boolean showElevation = false;
    /**
     * Flipped every 500 ms by blinkRunnable; the preview dot is drawn only while it is true.
     */
    private boolean blinkOn = false;
    private Runnable blinkRunnable = () -> Stroke3DView.this.toggleBlink();

    public Stroke3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    private void initResources() {
        setFocusable(true);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(AppUtil.getColor(R.color.primaryColor));
        strokePaint.setStrokeWidth(6f);
        strokePaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(AppUtil.getColor(R.color.secondaryColor));
        highlightPaint.setStrokeWidth(6f);
        highlightPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textBounds = new Rect();
        labelRect = new RectF();
        cornerRadius = AppUtil.getDimensionPixelSize(DimenIds.labelCornerRadius);

        frontPath = new Path();
        backPath = new Path();

        markerPaint = new Paint();
        // The casts require both marker drawables to be bitmap resources; any other drawable type
        // throws ClassCastException here.
        normalDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.shotMarker);
        normalDrawable.setBounds(0, 0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
        normalBitmap = normalDrawable.getBitmap();

        selectedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.shotMarkerSelected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getIntrinsicWidth(), selectedDrawable.getIntrinsicHeight());
        selectedBitmap = selectedDrawable.getBitmap();
    }

    // Fills both paths, skipping the parts where neither end of a step is on screen.
    // Returns the first and last point of the front line, or null if a line is empty.
    private static Pair<PointF, PointF> buildPaths(Pair<List<PointF>, List<PointF>> points,
                                                   Path frontPath, Path backPath) {
        List<PointF> front = points.first;
        List<PointF> back = points.second;

        // Both lists must be non-empty; onDraw skips the segment entirely when this returns null.
        if (CollectionUtil.isEmpty(front) || CollectionUtil.isEmpty(back)) {
            return null;
        }

        // The paths are shared across segments, so they must be cleared before each build.
        frontPath.reset();
        backPath.reset();

        int i;
        // These flags hold whether the previous point of each line was on screen.
        boolean isStartInside = isOnScreen(front.get(0));
        boolean isEndInside = isOnScreen(back.get(0));
        frontPath.moveTo(front.get(0).x, front.get(0).y);
        backPath.moveTo(back.get(0).x, back.get(0).y);

        for (i = 1; i < front.size(); i++) {
            PointF point = front.get(i);
            boolean isInside = isOnScreen(point);
            // For example, with A on screen, B and C off, and D on, the steps A→B and C→D become
            // lines and B→C only moves the pen.
            if (isStartInside || isInside) {
                frontPath.lineTo(point.x, point.y);
            } else {
                frontPath.moveTo(point.x, point.y);
            }
            isStartInside = isInside;
        }

        // The second line is filtered the same way, independently of the first.
        for (i = 1; i < back.size(); i++) {
            PointF point = back.get(i);
            boolean isInside = isOnScreen(point);
            if (isEndInside || isInside) {
                backPath.lineTo(point.x, point.y);
            } else {
                backPath.moveTo(point.x, point.y);
            }
            isEndInside = isInside;
        }

        // Only the first line's endpoints are returned, so labels are placed from it alone.
        return new Pair<>(front.get(0), front.get(front.size() - 1));
    }

    /**
     * Checks against the full display size rather than this view's size; a coordinate of −0.5
     * still counts as on screen.
     */
    private static boolean isOnScreen(PointF point) {
        return point.x > -1
                && point.y > -1
                && point.x < AppUtil.displayMetrics.widthPixels
                && point.y < AppUtil.displayMetrics.heightPixels;
    }

    /**
     * Draws a rounded label offset from the segment midpoint. The label holds the distance, plus
     * the elevation change when enabled, and for previews a blinking dot slot.
     */
    private void drawSegmentLabel(Canvas canvas, ShotSegment segment,
                                  Pair<PointF, PointF> points, int index, boolean isPreview) {
        float leftX = points.first.x;
        float leftY = points.first.y;
        float rightX = points.second.x;
        float rightY = points.second.y;

        float dotRadius = AppUtil.dpToPx(3);
        float dotMaxRadius = AppUtil.dpToPx(7);

        // Distance is taken between the segment's start and end geo points and converted to the
        // display unit before formatting.
        float distance = (float) DistanceUnitConverter.toDisplayUnit(GirValueItem
                .distanceBetween(segment.start.geoPoint(), segment.end.geoPoint()));
        String elevationStr = UnitFormatter.formatElevation(
                UnitFormatter.elevationDelta(segment.start.getElevation(), segment.end.getElevation()));

        // Elevation is appended only for non-preview segments while showElevation is on.
        String text = UnitFormatter.formatDistance(distance)
                + ((isPreview || !showElevation) ? "" : ", " + elevationStr);
        // The trailing suffix character is drawn separately in its own color.
        boolean textWithoutUnit = !text.endsWith(UnitFormatter.primarySuffix)
                && !text.endsWith(UnitFormatter.secondarySuffix);
        // The last character is dropped whenever the text ends in either suffix; it is drawn back
        // only when showElevation is on.
        String label = textWithoutUnit ? text : text.substring(0, text.length() - 1);

        textPaint.setTextSize(AppUtil.dpToPx(14));
        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        // Width is 1.6 × cornerRadius + text width + 5 dp, plus room for the dot on previews. For
        // example, radius 10, text 60 and 5 dp = 5 px give a label 81 wide and 20 high.
        labelRect.set(0, 0, cornerRadius * 1.6f + textBounds.width() + AppUtil.dpToPx(5)
                + (isPreview ? dotRadius * 2 + dotMaxRadius : 0), cornerRadius * 2);

        int labelWidth = (int) labelRect.width();
        int labelHeight = (int) labelRect.height();

        int offsetX = AppUtil.dpToPx(5);
        int centerX = (int) ((leftX + rightX) / 2);
        // Even indexes sit left of the midpoint and odd indexes to the right. With midpoint x 300,
        // width 80 and offset 5, index 0 starts at 215 and index 1 at 305.
        centerX += (index % 2 == 0) ? -labelWidth - offsetX : offsetX;
        int centerY = (int) ((leftY + rightY) / 2);
        // The label is centred vertically on the midpoint.
        int minY = centerY - labelHeight / 2;

        // textPaint doubles as the fill paint for the background, so its color is set before each
        // use.
        textPaint.setColor(AppUtil.getColor(R.color.labelBackgroundColor));
        canvas.save();
        canvas.translate(centerX, minY);
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, textPaint);

        // The dot appears only on preview labels during the on half of the blink cycle.
        if (isPreview && blinkOn) {
            textPaint.setColor(AppUtil.getColor(R.color.indicatorColor));
            canvas.drawCircle(dotRadius + cornerRadius * 0.7f, labelHeight / 2, dotRadius, textPaint);
        }

        textPaint.setColor(Color.WHITE);
        // Subtracting textBounds.top, which is negative above the baseline, turns the centred
        // bounds into a baseline y.
        float labelTop = ((float) labelRect.height() - (float) textBounds.height()) / 2 - (float) textBounds.top;
        canvas.drawText(label, (labelRect.width() - textBounds.width()) / 2 - textBounds.left, labelTop, textPaint);

        // The suffix is drawn larger, right after the label text, in a color chosen by which
        // suffix it is.
        if (showElevation && !textWithoutUnit) {
            textPaint.setTextSize(AppUtil.dpToPx(18));
            textPaint.setColor(AppUtil.getColor(text.endsWith(UnitFormatter.primarySuffix)
                    ? R.color.selectedTextColor : R.color.indicatorColor));
            canvas.drawText(text.substring(text.length() - 1, text.length()),
                    textBounds.width() + cornerRadius * 0.7f + 1, labelTop, textPaint);
        }

        // Undoes the translate so later drawing is back in view coordinates.
        canvas.restore();
    }

    /**
     * Draws the marker bitmap and the 1-based stroke number at the stroke's start point. Nothing
     * is drawn with no projection, no start location, an unavailable geo point, or a penalty lie.
     */
    private void drawShotMarker(Projection projection, Canvas canvas,
                                StrokeRecord record, int index, boolean isSelected) {
        if (projection == null
                || record.getStartLocation() == null
                || !record.getStartLocation().geoPoint().isAvailable()
                || record.getShotLieForClient() == ShotLie.PENALTY) {
            return;
        }

        // onDraw always passes false, so the normal bitmap is the one used there.
        Bitmap marker = isSelected ? selectedBitmap : normalBitmap;
        Point point = projection.toScreenLocation(MapGeoUtil.toMapPoint(record.getStartLocation()));

        // Place the marker's anchor (47/126 of its height) on the stroke's start point.
        canvas.save();
        canvas.translate(point.x - marker.getWidth() / 2,
                point.y - marker.getHeight() * 47 / 126);
        canvas.drawBitmap(marker, 0, 0, markerPaint);
        canvas.restore();

        // Markers are numbered from 1 while the list index starts at 0.
        String label = String.valueOf(index + 1);
        textPaint.setTextSize(AppUtil.dpToPx(14));
        textPaint.setColor(AppUtil.getColor(isSelected ? R.color.selectedTextColor : R.color.markerTextColor));
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        canvas.save();
        // The number is roughly centred on the start point by shifting half its bounds.
        canvas.translate(point.x - textBounds.width() / 2, point.y + textBounds.height() / 2);
        canvas.drawText(label, 0, 0, textPaint);
        canvas.restore();
    }

    /**
     * Each toggle reposts itself, so the loop runs until onDetachedFromWindow removes the pending
     * callback.
     */
    private void toggleBlink() {
        blinkOn = !blinkOn;
        scheduleBlink();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the blink loop whenever the view joins a window.
        scheduleBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback stops the self-reposting loop after detach.
        MainThread.removeCallbacks(blinkRunnable);
    }

    /**
     * The 500 ms delay gives a full on/off blink cycle of one second.
     */
    private void scheduleBlink() {
        MainThread.postDelayed(blinkRunnable, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is skipped when the view is not visible.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        canvas.drawColor(Color.TRANSPARENT);
        Pair<PointF, PointF> points;

        // Each segment is built and drawn before the next build resets the shared paths.
        for (int i = 0; i < segmentPaths.size(); i++) {
            Pair<List<PointF>, List<PointF>> path = segmentPaths.get(i);
            ShotSegment segment = segments.get(i);
            points = buildPaths(path, frontPath, backPath);
            if (points != null) {
                canvas.drawPath(frontPath, strokePaint);
                canvas.drawPath(backPath, highlightPaint);
                drawSegmentLabel(canvas, segment, points, i, false);
            }
        }

        // Without a map, the projection stays null and drawShotMarker draws no markers.
        Projection projection = mapView == null ? null : mapView.getProjection();
        for (int i = 0; i < ContextExt.sizeOf(strokeRecords); i++) {
            drawShotMarker(projection, canvas, strokeRecords.get(i), i, false);
        }

        // The preview is drawn after segments and markers so it sits on top. It uses index
        // segmentPaths.size() so its label continues the left/right alternation.
        if (previewPoints != null && previewSegment != null) {
            points = buildPaths(previewPoints, frontPath, backPath);
            if (points != null) {
                // The dash effect is set on the shared paints and cleared right after, so solid
                // segments on the next draw stay undashed.
                strokePaint.setPathEffect(dashEffect);
                highlightPaint.setPathEffect(dashEffect);
                canvas.drawPath(frontPath, strokePaint);
                canvas.drawPath(backPath, highlightPaint);
                drawSegmentLabel(canvas, previewSegment, points, segmentPaths.size(), true);
                strokePaint.setPathEffect(null);
                highlightPaint.setPathEffect(null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions use the same rule.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * EXACTLY and AT_MOST both return the given size; UNSPECIFIED falls back to 500 px.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        return mode == MeasureSpec.UNSPECIFIED ? 500 : size;
    }

    /**
     * Holds the two locations whose geo points give the label distance and whose elevations give
     * the elevation change.
     */
    private static class ShotSegment {
        private Location start;
        private Location end;
    }
}
