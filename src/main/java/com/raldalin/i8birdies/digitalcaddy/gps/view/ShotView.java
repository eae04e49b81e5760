/*
 * Draws shots as a transparent overlay above a GoogleMap and reports taps on their labels. Callers
 * pass a map and a list of ShotInfo entries through setShotInfos or one of its wrappers. That
 * method projects each shot's start, end and aim locations to screen points with the map's current
 * projection and caches them in pathPoints and aimPoints, in the same order as the entries. onDraw
 * walks those parallel lists to draw each shot's lines, markers, distance label, aim target and
 * aim distance bubble, with each entry's flags and alpha deciding what appears, and records every
 * label's rectangle in shotHitBoxes. onTouchEvent searches those rectangles, so a tap can only hit
 * a label from the latest frame, and on release it passes the pressed entry to the
 * OnClickShotListener.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import com.google.android.gms.maps.GoogleMap;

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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util2.CollectionUtils;

import com.raldalin.i8birdies.R;

import app.elevation.LatLngGeoUtils;
import app.elevation.ShotUtil;
import app.elevation.UnitConverter;

import geometry.GeometryUtil;

import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds4;
import app.resources.SpannableTextKt;

import app.util2.Pair2;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.manager.StickUtilsKt;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.UnitConversions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShotView extends View {
    private static final String TAG = "ShotView";
    /**
     * Dashes of 30 px followed by 15 px gaps, shared by every instance; used for the line from a
     * shot's end to its aim point.
     */
    private static final PathEffect dashEffect = new DashPathEffect(new float[]{30.0f, 15.0f}, 0.0f);

    private BitmapDrawable startMarkerDrawable;
    private BitmapDrawable aimMarkerDrawable;
    private BitmapDrawable targetDrawable;
    private BitmapDrawable flagDrawable;
    private BitmapDrawable distanceCircleDrawable;

    private Paint strokePaint;
    private Path solidPath;
    /**
     * The entries being drawn, stored as passed to setShotInfos; onDraw reads entry i together
     * with entry i of pathPoints and aimPoints.
     */
    private List<ShotInfo> shotInfos = new ArrayList<ShotInfo>();
    /**
     * Per shot, the screen points of the solid line (first) and of the track (second). They are
     * computed once in setShotInfos from the projection at that moment, so they go stale when the
     * camera moves until the shots are set again.
     */
    private final List<Pair2<List<PointF>, List<PointF>>> pathPoints = new ArrayList<Pair2<List<PointF>, List<PointF>>>();
    /**
     * Per shot, the screen points of its end (first) and aim point (second), or null when either
     * location is missing. setShotInfos adds exactly one element per shot, so indices stay aligned
     * with shotInfos.
     */
    private final List<Pair2<Point, Point>> aimPoints = new ArrayList<Pair2<Point, Point>>();
    /**
     * Used in setShotInfos and also at draw time, in drawStartMarker, for shots that have no end
     * location.
     */
    private GoogleMap mapProjection;

    /**
     * Scratch rectangle for text measurement in onDraw; each getTextBounds call overwrites it.
     */
    private Rect textBounds;
    private Paint textPaint;
    private int circleRadius;
    private int largeTextSize;
    private int smallTextSize;
    private Paint dashPaint;
    private Path aimLinePath;

    private int textPadding;

    private boolean compactLayout = false;

    private Paint trackPaint;
    private Path trackPath;

    private Bitmap startMarkerBitmap;
    private Bitmap endMarkerBitmap;
    private Bitmap flagBitmap;
    private Bitmap distanceCircleBitmap;
    private Bitmap targetBitmap;

    private Paint bitmapPaint;

    /**
     * Reused for every label box. drawShotLabel sets it in translated coordinates, and onDraw's
     * midpoint label sets it at the origin before translating.
     */
    private RectF boxRect;
    private int cornerRadius;
    /**
     * Set on ACTION_DOWN to the entry under the finger, then used and cleared on ACTION_UP.
     */
    private ShotInfo pressedShot = null;
    private OnClickShotListener clickListener;

    /**
     * Label rectangles in view coordinates, mapped to their entries. It is cleared at the start of
     * each onDraw and refilled as labels draw, so it always describes the last drawn frame. RectF
     * compares by value, so two labels with identical bounds share one key and the later put wins.
     */
    private final HashMap<RectF, ShotInfo> shotHitBoxes = new HashMap<RectF, ShotInfo>();

    /**
     * Used when inflated from layout XML. Paints, paths and bitmaps are all prepared here, so
     * drawing needs no further setup.
     */
    public ShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Draws the start marker, and optionally its label, for a shot that has no end yet. Unlike
     * onDraw's cached points, the start is projected with the map's current projection at draw
     * time. The point three quarters down the bitmap sits on the location: for a 40 by 60 px
     * marker at screen (200, 300), the bitmap's top left goes to (180, 255).
     */
    private void drawStartMarker(Canvas canvas, ShotInfo shotInfo) {
        // alpha is cast to int; Paint takes 0 to 255, and every ShotInfo constructor except the
        // ones taking an alpha uses 255 (opaque).
        bitmapPaint.setAlpha((int) shotInfo.alpha);
        canvas.save();

        Point shotMapPoint = mapProjection.getProjection()
                .toScreenLocation(MapUtil.appLocationToLatLng(shotInfo.shot.getStartLocation()));

        int startMarkerXPos = shotMapPoint.x - startMarkerDrawable.getIntrinsicWidth() / 2;
        int startMarkerYPos = shotMapPoint.y
                - startMarkerDrawable.getIntrinsicHeight() * 3 / 4;

        // After this translate, the bitmap and label are drawn relative to the marker's top left.
        // restore undoes it, so an early exit between save and restore would leave the canvas
        // shifted.
        canvas.translate(startMarkerXPos, startMarkerYPos);
        if (!shotInfo.hideStartMarker) {
            canvas.drawBitmap(startMarkerBitmap, 0, 0, bitmapPaint);
        }

        if (!shotInfo.hideLabel) {

            // The label is drawn even when the marker itself is hidden. The marker's origin is
            // passed so that the label's hit box can be stored in view coordinates.
            drawShotLabel(startMarkerXPos, startMarkerYPos, canvas, shotInfo);

        }
        canvas.restore();
    }

    /**
     * Draws a rounded box with the shot's stick name, or "-" when the stick type and number are
     * not valid, plus an optional flag, to the right of a marker whose top left the canvas is
     * already translated to. startMarkerXPos and startMarkerYPos are that translation. They are
     * used only to register the box in shotHitBoxes in view coordinates, because touch handling
     * cannot see canvas offsets.
     */
    private void drawShotLabel(float startMarkerXPos, float startMarkerYPos, Canvas canvas,
            ShotInfo shotInfo) {
        String knowledgeText = "-";
        Stick.StickTypeAndNumber stickTypeAndNumber = shotInfo.shot.getStickTypeAndNumber();
        if (Stick.isValid(stickTypeAndNumber.getType(),
                stickTypeAndNumber.getNumber())) {
            knowledgeText = StickUtilsKt.getStickName2(stickTypeAndNumber);
        }

        Rect bounds1 = new Rect();

        // The text is measured at the same 20 dp size and typeface it is drawn with below;
        // otherwise the box would not fit it.
        int number = AppUtil.dpToPx(20);
        textPaint.setTextSize(
                (float) number);
        textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        textPaint.getTextBounds(
                knowledgeText, 0, knowledgeText
                        .length(), bounds1);

        // 26 dp of padding. The text starts 8 dp in, leaving 18 dp after it. With a flag, 10 dp
        // separate the text from the flag and 8 dp remain after the flag.
        int boxWidth = bounds1.width() + AppUtil
                .dpToPx(
                        26);
        if (shotInfo.showFlag) {
            boxWidth += flagBitmap.getWidth();
        }

        int boxHeight = bounds1.height() + AppUtil.dpToPx(
                16);

        // The box starts at 80% of the marker's width and is vertically centered at 90% of its
        // height. For a 40 by 60 px marker and a 40 px tall box, its top left is (32, 34).
        int xPos = (int) (startMarkerDrawable.getIntrinsicWidth() * 0.8f);
        int yPos = (int) (startMarkerDrawable.getIntrinsicHeight() * 0.9f) - boxHeight / 2;

        // setColor also replaces the paint's alpha with the color's own alpha. That is why the
        // shot's alpha is applied to the text only after its color is set below.
        textPaint.setColor(AppUtil.getColor(R.color.labelBackground));
        boxRect.set((float) xPos, (float) yPos, (float) (xPos + boxWidth), (float) (yPos + boxHeight));
        int radius = cornerRadius;
        canvas.drawRoundRect(boxRect, (float) radius, (float) radius, textPaint);

        // draw name
        float cy = (boxRect.height() - bounds1.height()) / 2f - bounds1.top;
        float x = AppUtil.dpToPx(8) + bounds1.left + xPos;
        float y = cy + yPos;
        textPaint.setColor(Color.WHITE);
        // This must follow setColor, which would otherwise leave white's full alpha.
        textPaint.setAlpha((int) shotInfo.alpha);
        int number5 = AppUtil.dpToPx(20);
        textPaint.setTextSize(
                (float) number5);
        textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
        canvas.drawText(knowledgeText, x, y, textPaint);

        if (shotInfo.showFlag) {
            // The flag is centered vertically in the box and placed 10 dp after the text.
            float cy2 = (boxRect.height() - flagBitmap.getHeight()) / 2f;
            float x2 = x + AppUtil.dpToPx(10) + bounds1.width();
            float y2 = cy2 + yPos;
            canvas.drawBitmap(flagBitmap, x2, y2, bitmapPaint);
        }

        // Converts the box from the translated canvas back to view coordinates for findShotAt.
        float hitLeft = startMarkerXPos + xPos;
        float hitTop = startMarkerYPos + yPos;
        shotHitBoxes.put(
                new RectF(hitLeft,
                        hitTop,
                        boxWidth + hitLeft,
                        boxHeight + hitTop), shotInfo);
    }

    /**
     * Returns the entry whose label rectangle strictly contains the point, or null; points exactly
     * on an edge miss. HashMap iteration order is unspecified, so where labels overlap, draw order
     * does not decide which entry is returned.
     */
    private ShotInfo findShotAt(int x, int y) {
        for (RectF rect : shotHitBoxes.keySet()) {
            if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                return shotHitBoxes.get(rect);
            }
        }
        return null;
    }

    /**
     * Creates the paints, paths and bitmaps once so every onDraw can reuse them. Each drawable is
     * cast to BitmapDrawable, so these resources must be bitmap images or construction throws
     * ClassCastException.
     */
    private void initPaints() {
        setFocusable(true);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(AppUtil.getColor(R.color.shotLine));
        strokePaint.setStrokeWidth(6.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(AppUtil.getColor(R.color.aimLine));
        dashPaint.setPathEffect(dashEffect);
        dashPaint.setStrokeWidth(AppUtil.dpToPx(1.2f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();

        boxRect = new RectF();
        cornerRadius = AppUtil.getDimensionOffset(DimenRes.labelCornerRadius);

        circleRadius = AppUtil.dpToPx(
                30);
        largeTextSize = AppUtil.dpToPx(
                20);
        smallTextSize = AppUtil.dpToPx(
                12);
        textPadding = AppUtil.dpToPx(5.0f);

        solidPath = new Path();
        trackPath = new Path();
        aimLinePath = new Path();

        bitmapPaint = new Paint();

        // Start and end markers come from the same resource, so they share one image and one size.
        startMarkerDrawable = (BitmapDrawable) getResources().getDrawable(ResourceIds.shotMarker);
        startMarkerDrawable.setBounds(0, 0, startMarkerDrawable.getIntrinsicWidth(),
                startMarkerDrawable.getIntrinsicHeight());

        aimMarkerDrawable = (BitmapDrawable) getResources().getDrawable(ResourceIds.shotMarker);
        aimMarkerDrawable.setBounds(0, 0, aimMarkerDrawable.getIntrinsicWidth(),
                aimMarkerDrawable.getIntrinsicHeight());

        targetDrawable = (BitmapDrawable) getResources().getDrawable(ResourceIds.aimTarget);
        targetDrawable.setBounds(0, 0, targetDrawable.getIntrinsicWidth(),
                targetDrawable.getIntrinsicHeight());

        flagDrawable = (BitmapDrawable) getResources().getDrawable(ResourceIds.flag);
        flagDrawable.setBounds(0, 0, flagDrawable.getIntrinsicWidth(),
                flagDrawable.getIntrinsicHeight());

        distanceCircleDrawable = (BitmapDrawable) getResources().getDrawable(ResourceIds.distanceBubble);
        distanceCircleDrawable.setBounds(0, 0, distanceCircleDrawable.getIntrinsicWidth(),
                distanceCircleDrawable.getIntrinsicHeight());

        // Only the raw bitmaps are drawn. The drawables are kept for their intrinsic sizes, which
        // set where those bitmaps go.
        startMarkerBitmap = startMarkerDrawable.getBitmap();
        endMarkerBitmap = aimMarkerDrawable.getBitmap();
        flagBitmap = flagDrawable.getBitmap();
        targetBitmap = targetDrawable.getBitmap();
        distanceCircleBitmap = distanceCircleDrawable.getBitmap();
    }

    /**
     * Mode MeasureSpec.UNSPECIFIED falls back to 500px. EXACTLY and AT_MOST both take the
     * offered size.
     */
    private int measureSize(int sizeRequest) {
        int specMode = MeasureSpec.getMode(sizeRequest);
        int specSize = MeasureSpec.getSize(sizeRequest);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                sizeRequest = 500;
                break;
            default:
                sizeRequest = specSize;
                break;
        }
        return sizeRequest;
    }

    /**
     * Replaces the shown shots and caches their screen geometry. For each shot,
     * ShotUtil.projectShotTrack turns start, end and shape into the solid line and the track in
     * screen pixels at the current zoom, and the end and aim points are projected for the aim
     * line. This geometry is computed here rather than in onDraw, so after the camera moves the
     * caller must call this again to keep the drawing aligned with the map.
     */
    public void setShotInfos(
            GoogleMap mapWrapper,
            List<ShotInfo> shotInfos) {
        // The list is stored, not copied. Later changes to the caller's list reach onDraw, but
        // pathPoints and aimPoints do not follow them, even though onDraw pairs them by index.
        this.shotInfos = shotInfos;
        this.mapProjection = mapWrapper;
        // Both caches are rebuilt from scratch so their indices match the new entries.
        this.pathPoints.clear();
        this.aimPoints.clear();

        List<Shot> shots = ShotInfo.toShots(shotInfos);
        for (Shot shot : shots) {
            LatLng start = MapUtil.appLocationToLatLng(shot.getStartLocation());
            LatLng end = MapUtil.appLocationToLatLng(shot.getEndLocation());
            LatLng aimPoint = MapUtil.appLocationToLatLng(shot.getAimPoint());
            ShotShape shape = shot.getDetail().getShape();
            float zoomLevel = mapWrapper.getCameraPosition().zoom;

            Pair2<List<PointF>, List<PointF>> shotPoints = ShotUtil
                    .projectShotTrack(mapWrapper, start, end, shape, zoomLevel);

            CollectionUtils.add(this.pathPoints, shotPoints);

            // A null placeholder keeps aimPoints aligned with the shots when a shot lacks an aim
            // or end location; onDraw skips aim drawing for that shot.
            if (aimPoint != null && end != null) {
                Point aimPointScreen = mapProjection.getProjection().toScreenLocation(aimPoint);
                Point endPoint = mapProjection.getProjection().toScreenLocation(end);
                this.aimPoints.add(Pair2.of(endPoint, aimPointScreen));
            } else {
                this.aimPoints.add(null);
            }
        }
        // Schedules onDraw with the new geometry.
        invalidate();
    }

    /**
     * Wraps each shot in a default ShotInfo (everything shown, full opacity) with the given
     * hideLabel.
     */
    public void setShots(
            GoogleMap mapWrapper,
            List<Shot> shots,
            boolean hideLabel) {
        setShotInfos(mapWrapper, ShotInfo.createInfos(shots, hideLabel));
    }

    /** Shows or hides the overlay with a short fade, then runs onEnd. */
    public void setShown(boolean shown, Runnable onEnd) {
        // Starting transparent and visible lets the fade-in be seen. When hiding, the view stays
        // visible until the fade ends.
        if (shown) {
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().alpha(shown ? 1f : 0f).setDuration(200L).withEndAction(() -> {
            setVisibility(shown ? VISIBLE : INVISIBLE);
            // Alpha goes back to 1 after either fade so the next call starts from a known state; a
            // hidden view ends INVISIBLE at full alpha.
            setAlpha(1f);
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }

    /** As setShots; a null list clears the shots. */
    public void updateShots(GoogleMap mapWrapper, List<Shot> shots, boolean hideLabel) {
        setShots(mapWrapper, shots, hideLabel);
    }

    /** Draws the shots with their labels, as setShots. */
    public void update(GoogleMap mapWrapper, List<Shot> shots) {
        setShots(mapWrapper, shots, false);
    }

    /** Draws the given shots on the map view's map (nothing while it has no map). */
    public void bind(ShotMapView mapView, List<? extends ShotInfo> shotInfos) {
        GoogleMap map = mapView.getGoogleMap();
        // A null list is ignored, and the shots already shown stay.
        if (map != null && shotInfos != null) {
            showShots(map, shotInfos);
        }
    }

    /** Draws the given shots (as setShotInfos; the list is copied). */
    public void showShots(GoogleMap mapWrapper, List<? extends ShotInfo> shotInfos) {
        // The copy also turns List<? extends ShotInfo> into the List<ShotInfo> that is stored;
        // later changes to the caller's list are not seen.
        setShotInfos(mapWrapper, new java.util.ArrayList<ShotInfo>(shotInfos));
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ShotInfo> getShotInfos() {
        return this.shotInfos;
    }

    /**
     * Builds a new list of the entries' shots on each call.
     */
    public List<Shot> getShots() {
        return ShotInfo.toShots(shotInfos);
    }

    /**
     * Draws every shot from the cached geometry in list order, so later shots paint over earlier
     * ones. For each shot it draws, in order: the solid line, track and aim line; a distance label
     * at the midpoint; the start and end markers; then the aim target with its distance bubble.
     * Label rectangles are recorded along the way for touch handling.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() != View.VISIBLE) {
            JkLog.logInfo(TAG, "onDraw return!");
            return;
        }

        canvas.drawColor(0);

        // Clearing before the early returns ensures no stale boxes remain when nothing is drawn.
        this.shotHitBoxes.clear();

        if (CollectionUtils.isEmpty(pathPoints) || CollectionUtils.isEmpty(shotInfos)) {
            return;
        }

        // shotInfos is read with pathPoints' indices, so it must have at least as many entries as
        // pathPoints.
        for (int i = 0; i < pathPoints.size(); i++) {
            Pair2<List<PointF>, List<PointF>> pair = pathPoints.get(i);
            ShotInfo shotInfo = shotInfos.get(i);
            if (shotInfo == null) {
                continue;
            }

            if (shotInfo.shot.getEndLocation() == null) {
                // No end location yet: only the start marker is drawn
                drawStartMarker(canvas, shotInfo);
                continue;
            }
            List<PointF> solidLine = pair.first;
            List<PointF> dottedLine = pair.second;
            // A shot needs both a solid line and a track. If either is empty, nothing of it is
            // drawn, not even markers or labels.
            if (CollectionUtils.isEmpty(solidLine) || CollectionUtils.isEmpty(dottedLine)) {
                continue;
            }
            // May be null; see setShotInfos.
            Pair2<Point, Point> aimPair = aimPoints.get(i);

            // hideTrack hides both lines and the aim line, but not the markers, labels or aim
            // target.
            if (!shotInfo.hideTrack) {
                solidPath.reset();
                trackPath.reset();

                // Each path starts at its list's first point and joins the rest with straight
                // segments.
                solidPath.moveTo(solidLine.get(0).x, solidLine.get(0).y);
                trackPath.moveTo(dottedLine.get(0).x, dottedLine.get(0).y);

                for (int j = 1; j < solidLine.size(); j++) {
                    solidPath.lineTo(solidLine.get(j).x, solidLine.get(j).y);
                }

                for (int j = 1; j < dottedLine.size(); j++) {
                    trackPath.lineTo(dottedLine.get(j).x, dottedLine.get(j).y);
                }

                // Alpha is set for every shot because the paints are shared across shots.
                strokePaint.setAlpha((int) shotInfo.alpha);
                trackPaint.setAlpha((int) shotInfo.alpha);
                trackPaint.setColor(AppUtil.getColor(R.color.shotTrack));
                trackPaint.setStrokeWidth(6.0f);
                // hideSolidLine hides only the solid line; the track is drawn either way.
                if (!shotInfo.hideSolidLine) {
                    canvas.drawPath(solidPath, strokePaint);
                }
                canvas.drawPath(trackPath, trackPaint);

                // Reset even when no aim line is added, so a previous shot's aim line is not drawn
                // again; drawing an empty path draws nothing.
                aimLinePath.reset();
                dashPaint.setAlpha((int) shotInfo.alpha);
                if (aimPair != null && !shotInfo.hideAimMarker) {

                    aimLinePath.moveTo(aimPair.first.x, aimPair.first.y);
                    aimLinePath.lineTo(aimPair.second.x, aimPair.second.y);
                }

                canvas.drawPath(aimLinePath, dashPaint);
            }

            // Start and end come from the ends of the solid line, so labels and markers sit on the
            // projected shot rather than on freshly projected locations.
            float startX = solidLine.get(0).x;
            float startY = solidLine.get(0).y;
            float endX = solidLine.get(solidLine.size() - 1).x;
            float endY = solidLine.get(solidLine.size() - 1).y;
            LatLng endLatLng = MapUtil.appLocationToLatLng(shotInfo.shot.getEndLocation());

            // The label shows the straight-line ground distance from start to end, not the length
            // of the drawn curve.
            if (!shotInfo.hideEndLabel) {
                LatLng startLatLng = MapUtil.appLocationToLatLng(shotInfo.shot.getStartLocation());
                // length is in meters; it goes through metersToYards when the setting is yards.
                float length = (float) LatLngGeoUtils.distanceBetween(startLatLng, endLatLng);
                if (this.compactLayout) {
                    float d = GeometryUtil.length(startX, startY, endX, endY);
                    boolean isSameDirection = MapUtil.isSameDirection(startX, startY, endX, endY);

                    float unitX = d > 0f ? Math.abs(startX - endX) / d : 0f;
                    float unitY = d > 0f ? Math.abs(startY - endY) / d : 0f;
                    int centerX = (int) (((startX + endX) / 2.0f) + (((float) this.circleRadius) * (((0.2f * unitY) + unitY))));
                    int centerY = (int) (((startY + endY) / 2.0f) + ((isSameDirection ? -1.0f : 1.0f) * (((float) this.circleRadius) * (((0.2f * unitX) + unitX)))));

                    textPaint.setColor(AppUtil.getColor(R.color.shotLine));
                    textPaint.setAlpha((int) shotInfo.alpha);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) this.circleRadius, this.textPaint);

                    this.textPaint.setColor(-1);
                    String dis;
                    String unit;
                    if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
                        dis = String.valueOf(
                                UnitConversions.ceilToInt(
                                        Double.valueOf(UnitConverter.metersToYards(length))));
                        unit = AppUtil.getString(ResourceIds4.yardUnit);
                    } else {
                        dis = String.valueOf(UnitConversions.ceilToInt(Float.valueOf(length)));
                        unit = AppUtil.getString(ResourceIds4.meterUnit);
                    }

                    this.textPaint.setTextSize((float) this.largeTextSize);
                    this.textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
                    this.textPaint.getTextBounds(dis, 0, dis.length(), this.textBounds);
                    canvas.drawText(dis, (float) ((centerX - (this.textBounds.width() / 2)) - this.textPadding), (float) ((this.textBounds.height() / 2) + centerY), this.textPaint);
                    this.textPaint.setTextSize((float) this.smallTextSize);
                    this.textPaint.setTypeface(Typeface.DEFAULT);
                    canvas.drawText(unit, (float) (centerX + (this.textBounds.width() / 2)), (float) (centerY + (this.textBounds.height() / 2)), this.textPaint);
                } else {

                    // Three bounds are measured so the box fits the distance, unit and stick text.
                    // Each is measured with the size and typeface it is drawn with later.
                    Rect distanceBounds = new Rect();
                    Rect unitBounds = new Rect();
                    Rect knowledgeBounds = new Rect();

                    String dis;
                    String unit;
                    // The setting chooses yards or meters, and UnitConversions.ceilToInt makes the
                    // number an integer; the aim bubble below uses Math.round instead.
                    if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
                        dis = String.valueOf(
                                UnitConversions.ceilToInt(
                                        Double.valueOf(UnitConverter.metersToYards(length))));
                        unit = AppUtil.getString(ResourceIds4.yardUnitLabel);
                    } else {
                        dis = String.valueOf(UnitConversions.ceilToInt(Float.valueOf(length)));
                        unit = AppUtil.getString(ResourceIds4.meterUnitLabel);
                    }

                    // Here the stick text comes from the shot's detail, whereas drawShotLabel
                    // builds it from the stick type and number.
                    String knowledgeText = StickUtilsKt
                            .formatShotStick(shotInfo.shot.getDetail());

                    int number = AppUtil
                            .dpToPx(
                                    20);
                    textPaint.setTextSize(
                            (float) number);
                    textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
                    textPaint.getTextBounds(
                            dis, 0, dis
                                    .length(), distanceBounds);
                    textPaint.getTextBounds(knowledgeText, 0, knowledgeText.length(),
                            knowledgeBounds);

                    number = AppUtil
                            .dpToPx(
                                    12);
                    textPaint.setTextSize((float) number);
                    textPaint.setTypeface(Typeface.DEFAULT);
                    textPaint.getTextBounds(
                            unit, 0, unit
                                    .length(), unitBounds);

                    // Width is the three texts plus 34 dp of gaps: 8 dp before the distance, 2 dp
                    // before the unit and 8 dp before the stick text. That leaves 16 dp after the
                    // stick text, 10 dp of which come before the flag when one is shown.
                    int boxWidth =
                            AppUtil
                                    .dpToPx(
                                            34)
                                    + distanceBounds.width() + unitBounds.width()
                                    + knowledgeBounds.width();
                    if (shotInfo.showFlag) {
                        boxWidth += flagBitmap.getWidth();
                    }
                    int boxHeight = AppUtil.dpToPx(
                            16) + distanceBounds.height();
                    // The box sits at the origin because the canvas is translated to its position
                    // before drawing.
                    boxRect.set(0, 0, boxWidth, boxHeight);
                    // The box's right edge ends 10% of its width left of the shot's midpoint, and
                    // the box is vertically centered on it. Start (100, 400) and end (300, 200)
                    // give midpoint (200, 300), so a 200 by 40 px box gets its top left at (-20,
                    // 280). The cast binds before the division, so the midpoint is in whole
                    // pixels.
                    int xPos = ((int) (startX + endX) / 2) - (int) (boxRect.width() * 1.1f);
                    int yPos = ((int) (startY + endY) / 2) - (int) (boxRect.height() * 0.5f);

                    // Stored in view coordinates, before the translate below.
                    shotHitBoxes.put(new RectF(xPos,
                            yPos,
                            xPos + boxWidth,
                            yPos + boxHeight), shotInfo);

                    textPaint.setColor(AppUtil.getColor(R.color.labelBackground));
                    // Paired with the restore after the flag, so the translate affects only this
                    // label.
                    canvas.save();
                    canvas.translate(xPos, yPos);

                    int radius = cornerRadius;
                    canvas.drawRoundRect(boxRect, (float) radius, (float) radius, textPaint);

                    textPaint.setColor(-1);
                    textPaint.setAlpha((int) shotInfo.alpha);
                    // A baseline from the distance bounds centers the distance text; the unit and
                    // stick text share that baseline.
                    float cy = (boxRect.height() - distanceBounds.height()) / 2f
                            - distanceBounds.top;
                    float x = AppUtil.dpToPx(8) + distanceBounds.left;
                    float y = cy;

                    int number5 = AppUtil
                            .dpToPx(
                                    20);
                    textPaint.setTextSize(
                            (float) number5);
                    textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());
                    canvas.drawText(dis, x, y, textPaint);

                    number5 = AppUtil
                            .dpToPx(
                                    12);
                    textPaint.setTextSize((float) number5);
                    textPaint.setTypeface(Typeface.DEFAULT);

                    // The unit follows the distance with 2 dp between them.
                    float x2 =
                            x + distanceBounds.width() + AppUtil
                                    .dpToPx(
                                            2);
                    canvas.drawText(unit, x2, y, textPaint);

                    int number6 = AppUtil
                            .dpToPx(
                                    20);
                    textPaint.setTextSize(
                            (float) number6);
                    textPaint.setTypeface(SpannableTextKt.getSansSerifMediumTypeface());

                    // The stick text follows the unit with 8 dp between them.
                    float x3 = x2 + AppUtil.dpToPx(8)
                            + unitBounds.width();
                    canvas.drawText(knowledgeText, x3, y, textPaint);

                    if (shotInfo.showFlag) {
                        float cy2 = (boxRect.height() - flagBitmap.getHeight()) / 2f;
                        float x4 = x3 + AppUtil.dpToPx(10) + knowledgeBounds.width();
                        float y2 = cy2;
                        canvas.drawBitmap(flagBitmap, x4, y2, bitmapPaint);
                    }

                    canvas.restore();
                }
            }

            // hideStartMarker hides both the start and end markers, and with them the marker
            // label.
            if (!shotInfo.hideStartMarker) {

                // When this shot starts within 10 dp of where the previous shot's track ended, its
                // start marker is skipped so it does not stack on that end.
                boolean isStartOverlapPrevious = false;
                if (i > 0 && !CollectionUtils.isEmpty(pathPoints.get(i - 1).second)) {
                    List<PointF> lastPreviousPoints = pathPoints
                            .get(i - 1).second;
                    if (MapUtil.distance(startX, startY, lastPreviousPoints
                            .get(lastPreviousPoints.size() - 1).x, lastPreviousPoints
                            .get(lastPreviousPoints.size() - 1).y) < AppUtil.dpToPx(
                            10)) {
                        isStartOverlapPrevious = true;
                    }
                }
                bitmapPaint.setAlpha((int) shotInfo.alpha);
                if (!isStartOverlapPrevious) {
                    canvas.save();
                    // Markers here are anchored at 90% of their height, unlike drawStartMarker's
                    // 75%. For a 40 by 60 px marker at (200, 300), the top left lands at (180,
                    // 246).
                    float cx = startX - (startMarkerDrawable.getIntrinsicWidth() * 0.5f);
                    float cy3 = startY;
                    float y3 = cy3 - (startMarkerDrawable.getIntrinsicHeight() * 0.9f);
                    canvas.translate(cx, y3);
                    canvas.drawBitmap(startMarkerBitmap, 0, 0, this.bitmapPaint);
                    // The marker label is drawn only when the midpoint label is hidden, so a shot
                    // shows at most one of the two.
                    if (!shotInfo.hideLabel && shotInfo.hideEndLabel) {
                        drawShotLabel(cx, y3, canvas, shotInfo);
                    }
                    canvas.restore();
                }

                canvas.save();

                // The end marker is drawn at the solid line's last point, anchored the same way.
                canvas.translate(endX - (aimMarkerDrawable.getIntrinsicWidth() * 0.5f),
                        endY - (aimMarkerDrawable.getIntrinsicHeight() * 0.9f));
                canvas.drawBitmap(endMarkerBitmap, 0, 0, bitmapPaint);
                canvas.restore();
            }

            // The aim target and bubble appear for shots with both aim and end locations unless
            // hideAimMarker is set. They are drawn even when hideTrack hides the aim line.
            if (aimPair != null && !shotInfo.hideAimMarker) {

                float aCenterX = aimPair.second.x;
                float aCenterY = aimPair.second.y;
                canvas.save();
                // Centers the target bitmap on the aim point.
                canvas.translate(aCenterX - targetDrawable.getIntrinsicWidth() * 0.5f,
                        aCenterY - targetDrawable.getIntrinsicHeight() * 0.5f);

                canvas.drawBitmap(targetBitmap, 0, 0, bitmapPaint);
                canvas.restore();

                LatLng aimLatLng = MapUtil.appLocationToLatLng(shotInfo.shot.getAimPoint());

                // Distance between the aim point and the end location, in meters before
                // conversion.
                float length = (float) LatLngGeoUtils.distanceBetween(aimLatLng, endLatLng);

                String dis;
                String unit;
                if (SettingManager.getInstance().getDistanceUnit() == Setting.DistanceUnit.YARDS) {
                    // Math.round goes to the nearest whole value: 147.4 gives 147 and 147.6 gives
                    // 148.
                    dis = String.valueOf(Math.round(UnitConverter.metersToYards(length)));
                    unit = AppUtil.getString(ResourceIds4.yardUnitLabel);
                } else {
                    dis = String.valueOf(Math.round(length));
                    unit = AppUtil.getString(ResourceIds4.meterUnitLabel);
                }

                int x = aimPair.first.x;
                int y = aimPair.first.y;

                int aimEndX = aimPair.second.x;
                int aimEndY = aimPair.second.y;

                // aimPair.first is the end point and aimPair.second is the aim point.
                float distance = GeometryUtil.distance(x, y, aimEndX, aimEndY);

                boolean isSameDirection = MapUtil.isSameDirection(x, y, aimEndX, aimEndY);

                // Absolute direction components of the end-to-aim line. Both are zero for a
                // zero-length line, so nothing divides by zero.
                float aimUnitX = distance > 0f ? Math.abs(x - aimEndX) / distance : 0f;
                float aimUnitY = distance > 0f ? Math.abs(y - aimEndY) / distance : 0f;
                // The bubble center is the midpoint pushed by 1.2 circle radii, mostly across the
                // line. For a horizontal line from (100, 200) to (300, 200): unitX is 1 and unitY
                // is 0, so centerX stays 200 and centerY moves 1.2 × 30 dp, with
                // MapUtil.isSameDirection choosing the sign. Because the components are absolute,
                // the x push is never to the left. The integer division truncates the midpoint.
                int centerX = (int) (((x + aimEndX) / 2)
                        + (((float) this.circleRadius) * (((0.2f * aimUnitY)
                        + aimUnitY))));
                int centerY = (int) (((y + aimEndY) / 2)
                        + ((isSameDirection ? -1.0f : 1.0f) * (((float) this.circleRadius) * (((0.2f * aimUnitX) + aimUnitX)))));

                // A null paint draws the bubble with default settings, so the shot's alpha does
                // not apply to it.
                canvas.drawBitmap(distanceCircleBitmap,
                        centerX - (distanceCircleDrawable.getIntrinsicWidth() / 2f),
                        centerY - (distanceCircleDrawable.getIntrinsicHeight() / 2f), null);
                this.textPaint.setColor(-1);
                this.textPaint.setTextSize((float) AppUtil.dpToPx(17.0f));
                this.textPaint.getTextBounds(dis, 0, dis.length(), this.textBounds);
                // The number's baseline sits on the bubble center and the number is centered
                // horizontally. The unit goes below it, its own height plus textPadding under the
                // center.
                canvas.drawText(dis,
                        centerX - (((float) this.textBounds.width()) / 2.0f),
                        (float) centerY, this.textPaint);
                this.textPaint.setTextSize((float) this.smallTextSize);
                this.textPaint.getTextBounds(unit, 0, unit.length(), this.textBounds);
                canvas.drawText(unit,
                        (float) centerX - (((float) this.textBounds.width()) / 2.0f),
                        (((float) this.textBounds.height()) + ((float) centerY)) + ((float) this.textPadding),
                        this.textPaint);
            }

        }
    }

    /**
     * Each axis gets its size from measureSize.
     */
    @Override
    protected void onMeasure(int widthRequest, int heightRequest) {
        setMeasuredDimension(measureSize(widthRequest), measureSize(heightRequest));
    }

    /**
     * ACTION_DOWN (0) selects the entry under the finger and claims the gesture only when a label
     * is hit, so a miss leaves the gesture to other views. ACTION_UP (1) reports the pressed entry
     * to the listener and clears it. Other actions return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case 0:
                JkLog.logInfo(TAG, "down: (" + x + ", " + y + ")");
                this.pressedShot = findShotAt(x, y);
                // Under Android's touch dispatch, returning false here means this view does not
                // receive the matching ACTION_UP.
                return pressedShot != null;
            case 1:
                JkLog.logInfo(TAG, "up: (" + x + ", " + y + ")");
                JkLog.logInfo(TAG, "click shot: " + this.pressedShot);
                if (clickListener != null) {
                    // Called on release wherever the finger lifts, with the entry found on
                    // ACTION_DOWN.
                    clickListener.onShotClick(this.pressedShot);
                }
                pressedShot = null;
                return true;
            default:
                return false;
        }
    }

    public void setOnClickShotListener(
            OnClickShotListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the entry whose label was tapped.
     */
    public interface OnClickShotListener {
        void onShotClick(ShotInfo shotInfo);
    }

    /**
     * Display options for one shot: which parts onDraw draws and at what alpha. By default
     * everything is shown except the flag, at full opacity.
     */
    public static class ShotInfo {
        public Shot shot;
        public boolean hideTrack;
        public boolean hideStartMarker;
        public boolean hideEndLabel;
        public boolean showFlag;
        public boolean hideAimMarker;
        public boolean hideLabel;
        public boolean hideSolidLine;
        /**
         * Cast to int and passed to Paint.setAlpha, so useful values run from 0 (invisible) to 255
         * (opaque).
         */
        public int alpha;

        /**
         * Everything shown at full alpha; only hideLabel is chosen.
         */
        public ShotInfo(Shot shot, boolean hideLabel) {
            this(shot, false, false, false, false, 255, hideLabel);
        }

        /**
         * hideFrontPartLine becomes hideTrack, and alpha is 255.
         */
        public ShotInfo(Shot shot, boolean hideFrontPartLine, boolean hideStartMarker2,
                boolean hideEndLabel2, boolean hideLabel2) {
            this(shot, hideFrontPartLine, hideStartMarker2, hideEndLabel2, 255, hideLabel2);
        }

        /**
         * Same as the seven-value form without hideSolidLine, which stays false.
         */
        public ShotInfo(Shot shot, boolean hideFrontPartLine, boolean hideStartMarker2,
                boolean hideEndLabel2, int alpha2, boolean hideLabel2) {
            this.showFlag = false;
            this.hideAimMarker = false;
            this.hideLabel = false;
            this.hideSolidLine = false;
            this.shot = shot;
            this.hideTrack = hideFrontPartLine;
            this.hideStartMarker = hideStartMarker2;
            this.hideEndLabel = hideEndLabel2;
            this.alpha = alpha2;
            this.hideLabel = hideLabel2;
        }

        public ShotInfo(Shot shot, boolean hideFrontPartLine, boolean hideStartMarker2,
                boolean hideEndLabel2, boolean hideSolidLine2, int alpha2, boolean hideLabel2) {
            this.showFlag = false;
            this.hideAimMarker = false;
            this.hideLabel = false;
            this.hideSolidLine = false;
            this.shot = shot;
            this.hideTrack = hideFrontPartLine;
            this.hideStartMarker = hideStartMarker2;
            this.hideEndLabel = hideEndLabel2;
            this.hideSolidLine = hideSolidLine2;
            this.alpha = alpha2;
            this.hideLabel = hideLabel2;
        }

        /**
         * Returns a new list of the entries' shots in the same order; it is empty when the input
         * is empty.
         */
        public static List<Shot> toShots(List<ShotInfo> shotInfos) {
            List<Shot> shots = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(shotInfos)) {
                for (ShotInfo shotInfo : shotInfos) {
                    shots.add(shotInfo.shot);
                }
            }
            return shots;
        }

        /**
         * normalLabel is passed on as ShotInfo's hideLabel, so true hides the labels; no flags are
         * shown.
         */
        public static List<ShotInfo> createInfos(
                List<Shot> shots,
                boolean normalLabel) {
            return createInfos(shots, false, normalLabel);
        }

        public static List<ShotInfo> createInfos(
                List<Shot> shots,
                boolean showFlag,
                boolean normalLabel) {
            // Every entry gets the same showFlag and hideLabel; all other options keep their
            // defaults.
            List<ShotInfo> shotInfos = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(shots)) {
                for (Shot shot : shots) {
                    ShotInfo shotInfo = new ShotInfo(shot, normalLabel);
                    shotInfo.showFlag = showFlag;
                    shotInfos.add(shotInfo);
                }
            }
            return shotInfos;
        }
    }

    /** A shot with the shot edit screen's options: useLightStick draws it in the light style. */
    public static class Item extends ShotInfo {
        public boolean useLightStick;

        public Item(Shot shot, boolean hideFrontPartLine, boolean hideStartMarker2,
                boolean hideEndLabel2, boolean hideLabel2) {
            super(shot, hideFrontPartLine, hideStartMarker2, hideEndLabel2, hideLabel2);
        }
    }

    /** A shot of the shot pager (ShotInfo's five-value form). */
    public static class ShotViewInfo extends ShotInfo {
        public ShotViewInfo(Shot shot, boolean hideFrontPartLine, boolean hideStartMarker2,
                boolean hideEndLabel2, boolean hideLabel2) {
            super(shot, hideFrontPartLine, hideStartMarker2, hideEndLabel2, hideLabel2);
        }
    }
}
