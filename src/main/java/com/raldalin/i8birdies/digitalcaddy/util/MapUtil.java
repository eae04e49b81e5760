/*
 * Static, stateless helpers for map screens. They create markers, which always start hidden and
 * not draggable, so callers show them later through updateMarker or showDebugMarker. They convert
 * between LatLng, GeoPoint and both Location types; note that GeoPoint and the app Location
 * constructors take longitude first, while LatLng takes latitude first. Other helpers do geometry
 * on the map and on screen: projecting a yardage, midpoints, one-pixel movement checks and anchors
 * for distance labels. The rest set up the map's controls, draw text into a marker bitmap, and
 * subscribe a listener to the app's event bus.
 */
package com.raldalin.i8birdies.digitalcaddy.util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import activityresult.RoundUtilKt;

import app.elevation.LatLngGeoUtils;
import app.elevation.UnitConverter;
import app.util2.CollectionUtils;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MediaFrameView;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;

import app.event.EventBus2;
import com.selvoza.framework.event.EventBus;

import app.util2.Pair2;

import com.annimon.stream.Stream;

import java.util.List;

public class MapUtil {
    /**
     * The negative u anchor places the label bitmap to the right of the point, offset by a quarter
     * of its width. A zIndex of 0 keeps it under the markers built with 1.
     */
    public static Marker createLabelMarker(GoogleMap map, LatLng latLng, CharSequence text) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .icon(createLabelBitmap(text))
                .anchor(-0.25F, 0.5F)
                .zIndex(0.0f)
                .visible(false).draggable(false);
        return map.addMarker(markerOptions);
    }

    /**
     * The last argument sets the marker's zIndex.
     */
    public static Marker createAnchoredMarker(GoogleMap map, LatLng latLng,
                                           BitmapDescriptor iconBitmap, float u, float v, float alpha) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .icon(iconBitmap)
                .anchor(u, v)
                .zIndex(alpha)
                .visible(false).draggable(false);
        return map.addMarker(markerOptions);
    }

    public static Marker createGeoMarker(GoogleMap map, GeoPoint geoPoint, BitmapDescriptor iconBitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(geoPointToLatLng(geoPoint))
                .icon(iconBitmap)
                .anchor(0.5f, 0.5f)
                .zIndex(1.0f)
                .visible(false).draggable(false);
        return map.addMarker(markerOptions);
    }

    /** Shows a debug marker at the point; hides it when the point is unknown. */
    public static void showDebugMarker(Marker marker, LatLng point) {
        // A null marker is ignored here; updateMarker has no such check, so its marker must be
        // non-null.
        if (marker == null) {
            return;
        }
        if (point != null) {
            marker.setPosition(point);
        }
        marker.setVisible(point != null);
    }

    public static Marker createMarker(GoogleMap map, LatLng latLng, BitmapDescriptor iconBitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .icon(iconBitmap)
                .anchor(0.5f, 0.5f)
                .zIndex(1.0f)
                .visible(false).draggable(false);
        return map.addMarker(markerOptions);
    }

    /**
     * A null position passes false to setVisible and leaves the marker's last position unchanged.
     */
    public static void updateMarker(Marker marker, LatLng latLng) {
        marker.setVisible(latLng != null);
        if (latLng != null) {
            marker.setPosition(latLng);
        }
    }

    public static LatLng projectYardagePoint(LatLng teePoint, LatLng greenPoint, LatLng targetPoint,
                                             double yardage) {
        // Any missing point gives null. A yardage below 0.01, including zero or a negative value,
        // gives the tee itself.
        if (teePoint == null || greenPoint == null || targetPoint == null) {
            return null;
        }

        if (yardage < 0.01) {
            return teePoint;
        }

        double distance = LatLngGeoUtils.distanceBetween(teePoint, greenPoint);
        double yardageInMeter = UnitConverter.yardsToMeters(yardage);

        JkLog.logInfo("MapUtil", "distance=" + distance + " yardageInMeter=" + yardageInMeter);
        // The offset is the yardage in meters minus the tee-to-green distance, applied from the
        // tee along the bearing toward the target. For example, 150 yd (137.16 m) on a 400 m hole
        // gives an offset of -262.84.
        return LatLngGeoUtils.offsetFromTarget(teePoint, yardageInMeter - distance,
                LatLngGeoUtils.bearingBetween(teePoint, targetPoint));
    }

    public static List<LatLng> convexHull(LatLng point1, LatLng point2, LatLng point3) {
        // Converts the three points to GeoPoints, builds the outline with RoundUtilKt, and
        // converts the result back in the order that function returns.
        return Stream.of(RoundUtilKt.buildGreenOutline(latLngToGeoPoint(point1),
                latLngToGeoPoint(point2), latLngToGeoPoint(point3))).map(MapUtil::geoPointToLatLng).toList();
    }

    public static boolean hasVisibleMediaMoved(Projection oldProjection, Projection newProjection,
                                               List<MediaFrameView> mediaViews) {
        // A null or empty list, or one with no visible views, gives false. Otherwise the first
        // visible media whose screen point shifted returns true.
        if (!CollectionUtils.isEmpty(mediaViews)) {
            for (MediaFrameView mediaView : mediaViews) {
                if (mediaView.getVisibility() == View.VISIBLE) {
                    LatLng latLng = geoPointToLatLng(mediaView.getRoundMedia().getGeoPoint());
                    Point oldPoint = oldProjection.toScreenLocation(latLng);
                    Point newPoint = newProjection.toScreenLocation(latLng);
                    if (isPixelDifferent(oldPoint, newPoint)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isPixelDifferent(Point p1, Point p2) {
        // Screen points are integers, so any difference on either axis counts.
        return Math.abs(p1.x - p2.x) >= 1 || Math.abs(p1.y - p2.y) >= 1;
    }

    public static boolean hasMovedOnScreen(Projection oldProjection, Projection newProjection, LatLng latLng) {
        Point oldPoint = oldProjection.toScreenLocation(latLng);
        Point newPoint = newProjection.toScreenLocation(latLng);

        return isPixelDifferent(oldPoint, newPoint);
    }

    public static boolean isInsidePolygon(List<LatLng> polygon, LatLng latLng) {
        return LatLngGeoUtils.isInsidePolygon(latLng, polygon, false);
    }

    public static double distance(float x0, float y0, float x1, float y1) {
        return Math.sqrt(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2));
    }

    public static boolean isSameDirection(float x0, float y0, float x1, float y1) {
        // True only when both coordinate deltas share a sign, meaning the segment runs down-right
        // or up-left on screen. For example, (0,0) to (10,10) gives 100 > 0. A purely horizontal
        // or vertical segment gives false.
        return (x0 - x1) * (y0 - y1) > 0;
    }

    public static LatLng midpoint(LatLng latLng1, LatLng latLng2) {
        // Goes half the distance from the first point along the bearing toward the second. The
        // bearing is narrowed to float first.
        float bearing = (float) LatLngGeoUtils.bearingBetween(latLng1, latLng2);
        double d = LatLngGeoUtils.distanceBetween(latLng1, latLng2);
        return LatLngGeoUtils.offsetLatLng(latLng1, d / 2, bearing);
    }

    public static LatLng getMiddleBetween(LatLng latLng1, LatLng latLng2) {
        return midpoint(latLng1, latLng2);
    }

    public static LatLng toLatLng(GeoPoint geoPoint) {
        return geoPointToLatLng(geoPoint);
    }

    public static double pixelDistance(Point p1, Point p2) {
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    // Anchor (u, v) of a distance label placed beside the segment from start to end.
    public static Pair2<Float, Float> computeLabelOffset(Projection mapProjection,
                                                       LatLng start, LatLng end, int width, MapViewUtil.LabelPlace place) {
        Float u = 1.1f;
        Float v = 0.5f;
        // Missing input, or a segment shorter than 0.0001 px on screen, keeps the default anchor
        // (1.1, 0.5).
        if (mapProjection == null || start == null || end == null) {
            return Pair2.of(u, v);
        }

        Point point1 = mapProjection.toScreenLocation(start);
        Point point2 = mapProjection.toScreenLocation(end);
        Point point3 = mapProjection.toScreenLocation(midpoint(start, end));
        double distance = pixelDistance(point1, point2);
        if (distance < 0.0001) {
            return Pair2.of(u, v);
        }

        boolean isTopLeftDown = isSameDirection(point1.x, point1.y, point2.x, point2.y);
        // These are the absolute cosine and sine of the segment's screen angle, each in [0, 1].
        float deltaX = (float) (Math.abs(point1.x - point2.x) / distance);
        float deltaY = (float) (Math.abs(point1.y - point2.y) / distance);
        // For example, with width 100 and a 45° segment, both deltas are about 0.707, so textWidth
        // = (1 - 0.849) * 100 ≈ 15.1 and textHeight ≈ 84.9.
        float textWidth = (1.0f - deltaY - 0.2f * deltaY) * width;
        float textHeight = (deltaX + 0.2f * deltaX) * width;

        int dir = 1;
        // S2M keeps u near 1 while there is room left of the midpoint, that is point3.x > 2 *
        // width - textWidth, and flips to the other side otherwise. The other place mirrors this
        // against MapView.screenWidth. With the numbers above, u = 1 - 0.0755 ≈ 0.924.
        if (place == MapViewUtil.LabelPlace.S2M) {
            if (point3.x - width * 2 + textWidth > 0) {
                u = 1 - textWidth / width / 2;
                dir = isTopLeftDown ? -1 : 1;
            } else {
                u = textWidth / width / 2;
                dir = isTopLeftDown ? 1 : -1;
            }
        } else {
            if (point3.x + width * 2 - textWidth < MapView.screenWidth) {
                u = textWidth / width / 2;
                dir = isTopLeftDown ? 1 : -1;
            } else {
                u = 1 - textWidth / width / 2;
                dir = isTopLeftDown ? -1 : 1;
            }
        }

        // The vertical shift is half of textHeight over width, and its sign comes from the side
        // chosen and the segment's direction. With the example above and dir -1, v ≈ 0.5 - 0.424 =
        // 0.076.
        v = 0.5f + dir * textHeight / width / 2;
        return Pair2.of(u, v);
    }

    public static Location latLngToLocation(LatLng latLng) {
        return latLng == null ? null : new Location(latLng.longitude, latLng.latitude, 9.99999999E08);
    }

    public static GeoPoint locationToGeoPoint(android.location.Location location) {
        // No null check here, unlike locationToLatLng, so the location must be non-null.
        return new GeoPoint(location.getLongitude(), location.getLatitude());
    }

    public static GeoPoint latLngToGeoPoint(LatLng latLng) {
        return new GeoPoint(latLng.longitude, latLng.latitude);
    }

    public static LatLng locationToLatLng(android.location.Location location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng geoPointToLatLng(GeoPoint geoPoint) {
        return new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    public static LatLng appLocationToLatLng(Location location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng geoPointToLatLngOrUnknown(GeoPoint geoPoint) {
        // A null point maps to the LatLng of GeoPoint.UNKNOWN rather than to null.
        return geoPoint == null ? geoPointToLatLng(GeoPoint.UNKNOWN) : geoPointToLatLng(geoPoint);
    }

    public static boolean isCameraMoved(CameraPosition oldPos, CameraPosition newPos) {
        // A null position on either side counts as not moved. Otherwise the camera has moved only
        // if its target shifted by more than 4, as measured by LatLngGeoUtils.distanceBetween.
        return oldPos != null && newPos != null
                && LatLngGeoUtils.distanceBetween(oldPos.target, newPos.target) > 4;
    }

    public static void configureMap(GoogleMap mapWrapper) {
        // The zoom limits hold the camera between levels 14 and 21.
        disableUiControls(mapWrapper);
        mapWrapper.setMinZoomPreference(14.0f);
        mapWrapper.setMaxZoomPreference(21.0f);
        mapWrapper.setMapType(2);
    }

    /**
     * Gives the user the map's gestures back after an animation, in the state configureMap left
     * them: all gestures on, then the same controls off again.
     */
    public static void enableGestures(GoogleMap map) {
        disableUiControls(map);
    }

    public static void disableUiControls(GoogleMap mapWrapper) {
        // The order matters: enabling all gestures also turns rotation on, so rotation must be
        // disabled after this call. The result is every gesture except rotation on, with the
        // compass, indoor picker, toolbar and my-location button hidden.
        mapWrapper.getUiSettings().setAllGesturesEnabled(true);
        mapWrapper.getUiSettings().setCompassEnabled(false);
        mapWrapper.getUiSettings().setRotateGesturesEnabled(false);
        mapWrapper.getUiSettings().setIndoorLevelPickerEnabled(false);
        mapWrapper.getUiSettings().setMapToolbarEnabled(false);
        mapWrapper.getUiSettings().setMyLocationButtonEnabled(false);
    }

    public static BitmapDescriptor createLabelBitmap(CharSequence distance) {
        // Builds a detached TextView with 5 dp padding and the label's text, size and colours,
        // then draws it into a bitmap for use as a marker icon.
        TextView textView = new TextView(AppUtil.appContext);
        int padding = AppUtil.dpToPx(5.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(distance);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.labelTextSize);
        textView.setTextColor(AppUtil.colorSuccess);
        textView.setBackgroundColor(AppUtil.colorBorder);

        // UNSPECIFIED in both directions lets the view take its natural size, padding included.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(measureSpec, measureSpec);

        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();
        // The view is never attached, so it must be laid out at its measured size before draw will
        // render it.
        textView.layout(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(bitmap);
        textView.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static void registerEventListeners(ScoringContext scoringContext, EventBus2.EventListener listener) {
        EventBus.Bus eventBus = EventBus2.instance;
        // These nine events are always subscribed.
        eventBus.subscribe("EVENT_MY_STICKS_UPDATE", listener);
        eventBus.subscribe("EVENT_MEASURE_UNIT_CHANGE", listener);
        eventBus.subscribe("EVENT_DIGITAL_CADDY_CHANGED", listener);
        eventBus.subscribe("EVENT_IAB_INVENTORY_UPDATED", listener);
        eventBus.subscribe("EVENT_SEE_PLAYS_LIKE", listener);
        eventBus.subscribe("EVENT_STROKE_GAIN_CHANGED", listener);
        eventBus.subscribe("EVENT_DISTANCE_ARCS_CHANGED", listener);
        eventBus.subscribe("EVENT_TRACK_SHOT_REC_CHANGED", listener);
        eventBus.subscribe("EVENT_APP_BACKGROUND", listener);

        // The round events, three shot events and low-power event, seven in all, are added only
        // when the scoring context has a round.
        if (scoringContext.round != null) {
            eventBus.subscribe("EVENT_TORNAMENT", listener);
            eventBus.subscribe("EVENT_ROUND_MEDIA_ADD", listener);
            eventBus.subscribe("EVENT_ROUND_MEDIA_DELETE", listener);
            eventBus.subscribe("EVENT_SHOT_CONFIRMED", listener);
            eventBus.subscribe("EVENT_SHOT_DELETED", listener);
            eventBus.subscribe("EVENT_SHOT_UPDATED", listener);
            eventBus.subscribe("EVENT_LOW_POWER_MODE_CHANGED", listener);
        }
    }

    /**
     * A hole's line for auto shot tracking: tee, middle of the green, end of the green (the par is
     * the caller's; the line does not depend on it).
     */
    public static java.util.List<LatLng> buildHoleTrace(LatLng tee, LatLng greenFinish, LatLng greenMiddle, int par) {
        java.util.List<LatLng> trace = new java.util.ArrayList<>();
        // Points go in as tee, middle, finish, whatever the argument order. Null points are
        // skipped, so the list holds 0 to 3 points.
        for (LatLng point : new LatLng[] {tee, greenMiddle, greenFinish}) {
            if (point != null) {
                trace.add(point);
            }
        }
        return trace;
    }
}
