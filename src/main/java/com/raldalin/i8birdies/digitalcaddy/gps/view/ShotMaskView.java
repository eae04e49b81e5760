/*
 * A transparent square view, sized to the shot pin, sits over a map marker and turns touches on it
 * into drags of that marker. attachToMap stores the map, marker and layout params and installs the
 * touch listener, so it must run before any touch is handled. It places the view by converting the
 * marker's position to screen pixels and subtracting the anchor offset. While dragging, the view's
 * margins and the marker's position move together, limited to maxDistance from referencePoint when
 * one is set. Press, move, click and release are passed to the optional OnMaskTouchListener.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.elevation.LatLngGeoUtils;
import app.resources.DimenRes;

import com.google.android.gms.maps.model.LatLng;
import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * An invisible view that is shown on the "shot pin" and detects touch events for enabling dragging.
 */
public class ShotMaskView extends View {

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs.
     */
    public interface OnMaskTouchListener {
        /**
         * This callback will be called when the shot marker is pressed (the actual action
         * is ACTION_DOWN).
         */
        default void onMarkerPressed(Marker marker) {}

        /**
         * This callback will be called when the shot marker is released without being moved
         * (the actual action is ACTION_UP). The released callback will be called after it.
         */
        default void onMarkerClicked(Marker marker) {}

        /**
         * This callback will be called when the shot marker gets released (the
         * actual action is ACTION_UP or ACTION_CANCEL). If the marker is moved, the moved callback will be called
         * before this one is called.
         */
        default void onMarkerReleased(Marker marker) {}

        /**
         * This callback will be called when the shot marker is moved.
         */
        default void onMarkerMoved(Marker marker) {}
    }

    private GoogleMap mapView;
    private Marker marker;

    /**
     * Fractions of markerSize from the view's top-left corner to the marker's anchor point; both
     * constructors overwrite these defaults.
     */
    private float anchorX = 0.5f;
    private float anchorY = 0.9f;

    /** Ref point for rough distance check. */
    private LatLng referencePoint;
    /**
     * Compared against LatLngGeoUtils.distanceBetween during a drag, and ignored while
     * referencePoint is null.
     */
    private double maxDistance;

    /**
     * Cached by attachToMap and edited in place by the touch listener; the parent must supply
     * MarginLayoutParams or the cast fails.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    private boolean draggable = true;
    private int markerSize;
    /**
     * In raw screen pixels: a move of more than 5 on either axis counts as a drag, which stops
     * ACTION_UP from reporting a click.
     */
    private int touchSlop;
    private OnMaskTouchListener maskTouchListener;

    private void initMarkerSize() {
        markerSize = AppUtil.getDimensionOffset(DimenRes.map_shot_pin_size);
        touchSlop = 5;
    }

    public ShotMaskView(Context context) {
        // The one-argument form anchors at the centre of the view, not at the 0.5/0.9 field
        // defaults.
        this(context, 0.5f, 0.5f);
    }

    public ShotMaskView(Context context, float anchorX, float anchorY) {
        super(context);
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        initMarkerSize();
    }

    /** Keeps this label over its marker after the camera moved. */
    public void updatePosition(GoogleMap map, Marker marker) {
        attachToMap(map, marker);
    }

    /** Keeps this label over its marker after the camera moved. */
    public void updateLabelPosition(GoogleMap map, Marker marker) {
        attachToMap(map, marker);
    }

    /**
     * Silently returns on a null map, marker or position. Example: marker at screen (300, 500),
     * markerSize 40, anchor (0.5, 0.9) gives a left margin of 300 - 20 = 280 and a top margin of
     * 500 - 36 = 464.
     */
    public void attachToMap(GoogleMap map, Marker marker) {
        if (marker == null || map == null || marker.getPosition() == null) {
            return;
        }

        this.mapView = map;
        this.marker = marker;
        // The view must already have layout params from its parent before this runs.
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        layoutParams.setMargins((int) (point.x - markerSize * anchorX),
                (int) (point.y - markerSize * anchorY), 0, 0);
        setLayoutParams(layoutParams);
        setOnTouchListener(touchListener);
    }

    /**
     * Reused across move events to hold the screen point under the marker's anchor.
     */
    private Point touchPoint = new Point();
    private OnTouchListener touchListener = new OnTouchListener() {

        // Gesture state, reset on each ACTION_DOWN and read by the later events of the same
        // gesture.
        int downX;
        int downY;
        int startMarginLeft;
        int startMarginTop;
        boolean moved;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // When dragging is off, on this view or on the marker, false is returned so the touch
            // is not consumed; marker must have been set by attachToMap.
            if (draggable && marker.isDraggable()) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        JkLog.logInfo("MarkerMaskView", "onTouch: action down");
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        startMarginLeft = layoutParams.leftMargin;
                        startMarginTop = layoutParams.topMargin;
                        moved = false;
                        if (maskTouchListener != null) {
                            maskTouchListener.onMarkerPressed(marker);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        JkLog.logInfo("MarkerMaskView", "onTouch: action move");
                        // Offsets use raw screen coordinates, so moving the view itself does not
                        // shift the reference the offset is measured from.
                        int diffX = (int) event.getRawX() - downX;
                        int diffY = (int) event.getRawY() - downY;
                        if (!moved && (Math.abs(diffX) > touchSlop || Math.abs(diffY) > touchSlop)) {
                            moved = true;
                        }

                        // Example: start margins (280, 464) and a drag of (+10, -20) give margins
                        // (290, 444), and with markerSize 40 and anchor (0.5, 0.9) the anchor
                        // point (310, 480) is converted to the new LatLng.
                        int x = startMarginLeft + diffX;
                        int y = startMarginTop + diffY;
                        touchPoint.set((int) (x + markerSize * anchorX), (int) (y + markerSize * anchorY));
                        LatLng currentLocation = mapView.getProjection().fromScreenLocation(touchPoint);

                        // Past the limit, the view and marker stay at the last accepted position
                        // and the gesture goes on, so dragging back inside resumes movement.
                        if (referencePoint == null ||
                                LatLngGeoUtils.distanceBetween(currentLocation, referencePoint) < maxDistance) {
                            layoutParams.leftMargin = startMarginLeft + diffX;
                            layoutParams.topMargin = startMarginTop + diffY;
                            setLayoutParams(layoutParams);

                            marker.setPosition(currentLocation);

                            if (maskTouchListener != null) {
                                maskTouchListener.onMarkerMoved(marker);
                            }
                        } else {
                            JkLog.logInfo("MarkerMaskView", "-> exceed max distance from ref point");
                        }
                        break;

                    // A click is reported only if the slop was never exceeded, and it comes before
                    // the release.
                    case MotionEvent.ACTION_UP:
                        JkLog.logInfo("MarkerMaskView", "onTouch: action up");
                        if (!moved) {
                            JkLog.logInfo("MarkerMaskView", "-> onClicked callback");
                            if (maskTouchListener != null) {
                                maskTouchListener.onMarkerClicked(marker);
                            }
                        }

                        if (maskTouchListener != null) {
                            maskTouchListener.onMarkerReleased(marker);
                        }

                        // The reference point is cleared at the end of every gesture, so the
                        // distance limit holds for at most one drag.
                        referencePoint = null;
                        break;

                    // A cancelled gesture reports a release but never a click.
                    case MotionEvent.ACTION_CANCEL:
                        if (maskTouchListener != null) {
                            maskTouchListener.onMarkerReleased(marker);
                        }

                        referencePoint = null;
                        break;
                }
                // Every action of a draggable gesture is consumed, including ones with no case
                // here.
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // Only transparent is drawn, so the view is invisible but still receives touches.
        canvas.drawColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always a markerSize square.
        setMeasuredDimension(markerSize, markerSize);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setOnMaskTouchListener(OnMaskTouchListener maskTouchListener) {
        this.maskTouchListener = maskTouchListener;
    }

}
