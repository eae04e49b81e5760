/*
 * Static helpers that build and refresh the digital-caddy map. initMapViews and setupMap create
 * each marker, polyline and mask view up front at a placeholder point and store them in
 * MapViewHolder or MapLayers, so later code only moves and shows them. updateHoleLayout takes the
 * current projection and hole points, may snap the target marker onto the green's middle, switches
 * lines and panels through updateVisibility, and places each PanelLabelView through placeLabel and
 * positionView. Other helpers keep a per-hole shot map in step with shot events, test touches and
 * camera moves against tracked points, compute a shot's adjusted distance from wind and elevation,
 * and throttle compass headings from the orientation sensor.
 */
package com.raldalin.i8birdies.digitalcaddy.util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import aim.MapOverlaysKt;

import app.marker.drag.MapExtensionsKt;

import app.elevation.DigitalCaddyHelper;
import app.elevation.StickRecommendation;
import app.elevation.ElevationManager;
import app.elevation.LatLngGeoUtils;
import app.elevation.UnitConverter;

import app.util2.Pair2;

import app.resources.DimenRes;
import com.raldalin.i8birdies.R;
import app.resources.ResourceIds;
import app.resources.UiHelpersKt;

import app.view.ViewExtensions;
import app.view.ViewExtensionsKt;

import activityresult.RoundUtilKt;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.collect.Lists;
import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.ViewShortcutsKt;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.raldalin.i8birdies.digitalcaddy.gps.view.DraggableMarkerView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsLabelView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMapView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMaskView;
import com.raldalin.i8birdies.manager.ShotManager;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.scoring.ScoringContextKt;
import com.raldalin.i8birdies.scoring.clubrecommendation.PanelLabelView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DebugUtil;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MapViewUtil {
    /**
     * Dash and gap lengths, in pixels, of the dashed pattern that every dashed polyline here
     * shares through dashGapPattern.
     */
    private static final Dash dashPattern = new Dash(30);
    private static final Gap gapPattern = new Gap(15);
    /**
     * One shared list used by the three outline lines and the aim's second line; Arrays.asList
     * gives a fixed-size list, so adding to or removing from it throws.
     */
    public static final List<PatternItem> dashGapPattern = Arrays.asList(dashPattern, gapPattern);

    /**
     * Gap in pixels left between the target marker and each line that meets it; converted once
     * from 25 dp when the class loads, and turned into a map distance by updateHoleLayout.
     */
    private static final float labelOffset = AppUtil.dpToPx(25);

    /**
     * True only when a context, its tournament and that tournament's setting all say elevation is
     * not allowed; a null context or a null tournament gives false.
     */
    public static boolean isElevationDisabled(ScoringContext scoringContext) {
        if (scoringContext != null && scoringContext.tournament != null
                && scoringContext.tournament.getTournamentSetting().isElevationNotAllowed()) {
            return true;
        }
        return false;
    }

    /** Whether elevation may not be used for this round (the flag lookupElevation takes). */
    public static boolean getElevationData(ScoringContext scoringContext) {
        return isElevationDisabled(scoringContext);
    }

    /**
     * Same result as adjustHoleNumber, offered under a second name.
     */
    public static int getHoleNumber(ScoringContext scoringContext, int holeIndex) {
        return adjustHoleNumber(scoringContext, holeIndex);
    }

    /** Told when the shape or height of a stroke was changed. */
    public interface ShapeHeightListener {
        void onShapeAndHeightUpdated(com.selvoza.golf.common.bean.domain.play.StrokeRecord strokeRecord);
    }

    /** The event parameters naming the shown hole. */
    public static Bundle getHoleEventParams(ScoringContext scoringContext, int holeIndex) {
        Bundle params = new Bundle();
        // The value stored is the display number from adjustHoleNumber, not the index that was
        // passed in.
        params.putInt("hole_number", adjustHoleNumber(scoringContext, holeIndex));
        return params;
    }

    /**
     * Without a context or a round the zero-based index becomes one-based (index 0 gives 1); with
     * a round the number comes from ScoringContextKt.getRawHoleIndex, so the round decides the
     * mapping.
     */
    public static int adjustHoleNumber(ScoringContext scoringContext, int holeIndex) {
        if (scoringContext == null || scoringContext.round == null) {
            return holeIndex + 1;
        } else {
            return ScoringContextKt.getRawHoleIndex(scoringContext, holeIndex);
        }
    }

    /**
     * Returns the adjusted-distance recommendation for a shot from originPoint to targetPoint, or
     * null under 25 yards. Wind is taken as zero without weather, and the elevation change is read
     * from ElevationManager at both ends and passed through getSafeDifference before
     * computeAdjustedDistance combines them.
     */
    public static StickRecommendation buildShotArc(LatLng originPoint, LatLng targetPoint, LatLng virtualTarget, WeatherCondition weatherCondition, boolean useElevation) {
        // The flag passed on as isOnPeninsula is measured against virtualTarget, not targetPoint:
        // it is true when virtualTarget is more than 150 yards, converted to meters, from the
        // origin.
        boolean isOnPeninsula = LatLngGeoUtils.distanceBetween(originPoint, virtualTarget) > UnitConverter.yardsToMeters(150);
        double distance = UnitConverter.metersToYards(LatLngGeoUtils.distanceBetween(originPoint, targetPoint));
        // Short shots, e.g. 20 yards, yield null, so every caller has to accept a missing
        // recommendation.
        if (distance < 25) {
            return null;
        }
        double effectiveWind = weatherCondition == null
                ? 0 : DigitalCaddyHelper.computeWindComponent(originPoint, targetPoint, weatherCondition.getWind());
        ElevationManager elevationManager = ElevationManager.INSTANCE;
        // useElevation is handed to both lookups unchanged; what a false flag yields is up to
        // ElevationManager.
        double originalElevation = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(originPoint), useElevation);
        double changedElevation = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(targetPoint), useElevation);
        return DigitalCaddyHelper.computeAdjustedDistance(distance, effectiveWind,
                DigitalCaddyHelper.getSafeDifference(originalElevation, changedElevation), isOnPeninsula);
    }

    /**
     * Picks the point a shot is taken to land on from the distance between origin and touch. At
     * 343 or more the exactHitPoint passed in is kept; 297 up to 343 takes hit297, 251 up to 297
     * hit251, 206 up to 251 hit206, and anything shorter the touch point itself.
     */
    public static LatLng selectTargetPoint(LatLng origin, LatLng touchPoint, LatLng exactHitPoint, LatLng hit297, LatLng hit251, LatLng hit206) {
        double t = LatLngGeoUtils.distanceBetween(origin, touchPoint);
        // below 343 the precomputed point for the distance band is used
        if (!(t >= 343)) {
            if (t >= 297) {
                exactHitPoint = hit297;
            } else if (t >= 251) {
                exactHitPoint = hit251;
            } else if (t >= 206) {
                exactHitPoint = hit206;
            } else {
                exactHitPoint = touchPoint;
            }
        }

        // A missing chosen point falls back to the point halfway from origin along the bearing to
        // the touch: a 300 touch with hit297 null gives a point 150 out on that bearing.
        if (exactHitPoint == null) {
            return LatLngGeoUtils.offsetLatLng(origin, t / 2, LatLngGeoUtils.bearingBetween(origin, touchPoint));
        }
        return exactHitPoint;
    }

    /** A shot confirmed, updated or deleted: the hole lists of the map follow, as updateShotList. */
    public static void handleShotEvent(String action, Bundle extras, ScoringContext scoringContext,
                                       Map<Integer, List<Shot>> shotListMap) {
        updateShotList(action, extras, scoringContext, shotListMap);
    }

    /**
     * Applies one shot event to the per-hole shot lists keyed by hole index. A confirm appends and
     * re-sorts; update and delete look the shot up by local id and replace or remove it. Events
     * with no round, or for another round, change nothing. The extras must hold a Shot under
     * EVENT_BUNDLE_SHOT whenever a round is set, as its round id is read without a null check.
     */
    public static void updateShotList(String action, Bundle extras, ScoringContext scoringContext,
                                      Map<Integer, List<Shot>> shotListMap) {
        Shot shot = (Shot) extras.getSerializable("EVENT_BUNDLE_SHOT");
        if (scoringContext == null || scoringContext.round == null) {
            return;
        }
        if (!shot.getLocalRoundId().equals(scoringContext.round.getLocalId())) {
            return;
        }
        // update digital caddy list
        List<Shot> shotList = shotListMap.get(shot.getHoleIndex());
        // A hole's list is created on first use, even for an update or delete, so the map can gain
        // an empty list for a hole.
        if (shotList == null) {
            shotList = Lists.newArrayList();
            shotListMap.put(shot.getHoleIndex(), shotList);
        }
        if ("EVENT_SHOT_CONFIRMED".equals(action)) {
            // There is no duplicate check: a shot confirmed twice is added twice.
            shotList.add(shot);
            JkLog.logInfo("MapViewUtil", "add shot: " + ShotManager.describe(shot));
            // Sorting after each add keeps the list in ShotManager.createTimeOrder order whatever
            // order confirmations arrive in.
            Collections.sort(shotList, ShotManager.createTimeOrder);
        } else {
            // Linear search by local id; shotIndex ends equal to the size when no shot matches,
            // and the event is then dropped.
            int shotIndex = 0;
            for (; shotIndex < shotList.size(); ++shotIndex) {
                if (shotList.get(shotIndex).getLocalId().equals(shot.getLocalId())) {
                    break;
                }
            }
            // An action that is neither update nor delete reaches here and leaves the list as it
            // was.
            if (shotIndex < shotList.size()) {
                if ("EVENT_SHOT_UPDATED".equals(action)) {
                    shotList.set(shotIndex, shot);
                    JkLog.logInfo("MapViewUtil", "update shot: " + ShotManager.describe(shot));
                } else if ("EVENT_SHOT_DELETED".equals(action)) {
                    shotList.remove(shotIndex);
                    JkLog.logInfo("MapViewUtil", "delete shot: " + ShotManager.describe(shot));
                }
            }
        }
    }

    /** The shot button stays hidden without a map or zoomed in past 20 (see isZoomedOut). */
    public static boolean isShotButtonHidden(GoogleMap googleMap) {
        return isZoomedOut(googleMap);
    }

    /**
     * True when there is no map or the camera zoom is above 20; a zoom of exactly 20 or less gives
     * false. isShotButtonHidden, shouldHideShots and isHidden all rely on this one test.
     */
    public static boolean isZoomedOut(GoogleMap googleMap) {
        if (googleMap == null) {
            return true;
        }
        if (googleMap.getCameraPosition().zoom > 20.0f) {
            return true;
        }
        return false;
    }

    /**
     * A touch counts only when hole, hull and touch are all given and the touch converts to an
     * available GeoPoint; it then passes if it is near any tee of the hole or inside the hull
     * polygon, so a point outside the hull but near a tee still counts.
     */
    public static boolean isInPlayArea(Hole2 hole, List<LatLng> hullLatLngs, LatLng touchLatLng) {
        return hole != null && hullLatLngs != null && touchLatLng != null
                && MapUtil.latLngToGeoPoint(touchLatLng).isAvailable()
                && (RoundUtilKt.isPointNearAnyTee(hole, MapUtil.latLngToGeoPoint(touchLatLng))
                || MapUtil.isInsidePolygon(hullLatLngs, touchLatLng));
    }

    /**
     * Creates each map object the hole screen uses and stores it in the holder.
     * viewHolder.container must already be set, because mask and marker views are added to it; the
     * PanelLabelView fields are not created here and must be set before updateVisibility or
     * updateHoleLayout runs. Only the origin and location markers start at homeLatLng; the rest
     * start at a placeholder and are moved and shown later.
     */
    public static void initMapViews(Context context, GoogleMap googleMap, LatLng homeLatLng, MapViewHolder viewHolder) {
        viewHolder.originMarker = MapUtil.createMarker(googleMap, homeLatLng, BitmapDescriptorFactory.fromBitmap(BitmapUtil.resourceToBitmap(ResourceIds.originMarkerIcon)));

        // The placeholder is wherever the screen's top-left pixel falls on the map at this moment;
        // it means nothing until each object is moved.
        LatLng defaultPoint = googleMap.getProjection().fromScreenLocation(new Point(0, 0));
        // aim marker
        viewHolder.aimMarker = MapUtil.createMarker(googleMap, defaultPoint, BitmapDescriptorFactory.fromResource(ResourceIds.aimMarkerIcon));
        viewHolder.aimMaskView = new ShotMaskView(context);
        viewHolder.container.addView(viewHolder.aimMaskView);
        // The aim mask tracks the aim marker from the start; the target mask is only added to the
        // container here and is first tied to its marker when snapMarkerIfClose snaps it.
        viewHolder.aimMaskView.attachToMap(googleMap, viewHolder.aimMarker);

        // target marker
        viewHolder.targetMarker = MapUtil.createMarker(googleMap, defaultPoint, BitmapDescriptorFactory.fromResource(ResourceIds.targetMarkerIcon));
        viewHolder.targetMaskView = new ShotMaskView(context);
        viewHolder.container.addView(viewHolder.targetMaskView);

        // end marker
        viewHolder.endMarker = MapUtil.createAnchoredMarker(googleMap, defaultPoint, BitmapDescriptorFactory.fromResource(ResourceIds.endMarkerIcon), MapExtensionsKt.getFallbackAnchor().getFirst(), MapExtensionsKt.getFallbackAnchor().getSecond(), 0);

        // Built once and shared by the front and back green markers, which differ only in
        // position.
        BitmapDescriptor flagDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawableToBitmap(context.getResources().getDrawable(ResourceIds.greenFlag)));

        // green markers
        viewHolder.frontGreenMarker = MapUtil.createAnchoredMarker(googleMap, defaultPoint, flagDescriptor, 0, 0.5f, 0);
        viewHolder.backGreenMarker = MapUtil.createAnchoredMarker(googleMap, defaultPoint, flagDescriptor, 0, 0.5f, 0);

        // origin line
        viewHolder.originLine = googleMap.addPolyline(new PolylineOptions()
                .width(AppUtil.getDimension(DimenRes.lineWidth))
                .color(AppUtil.getColor(R.color.lineColor))
                .add(defaultPoint, defaultPoint));
        viewHolder.originLine.setVisible(false);

        // target line
        viewHolder.targetLine = googleMap.addPolyline(new PolylineOptions()
                .width(AppUtil.getDimension(DimenRes.lineWidth))
                .color(AppUtil.getColor(R.color.lineColor))
                .add(defaultPoint, defaultPoint));
        viewHolder.targetLine.setVisible(false);

        // tee-target and target-pin lines, hidden like the target line until real points are set
        viewHolder.teeTargetLine = googleMap.addPolyline(new PolylineOptions()
                .width(AppUtil.getDimension(DimenRes.lineWidth))
                .color(AppUtil.getColor(R.color.lineColor))
                .add(defaultPoint, defaultPoint));
        viewHolder.teeTargetLine.setVisible(false);
        viewHolder.targetPinLine = googleMap.addPolyline(new PolylineOptions()
                .width(AppUtil.getDimension(DimenRes.lineWidth))
                .color(AppUtil.getColor(R.color.lineColor))
                .add(defaultPoint, defaultPoint));
        viewHolder.targetPinLine.setVisible(false);

        // label anchors
        viewHolder.leftLabelAnchor = MapOverlaysKt.createMarker(googleMap, ResourceIds.labelAnchor);
        viewHolder.leftLabelMask = new ShotMaskView(context, 0.5f, 0.9f);
        viewHolder.container.addView(viewHolder.leftLabelMask);
        viewHolder.leftLabelMask.attachToMap(googleMap, viewHolder.leftLabelAnchor);

        viewHolder.rightLabelAnchor = MapOverlaysKt.createMarker(googleMap, ResourceIds.labelAnchor);
        viewHolder.rightLabelMask = new ShotMaskView(context, 0.5f, 0.9f);
        viewHolder.container.addView(viewHolder.rightLabelMask);
        viewHolder.rightLabelMask.attachToMap(googleMap, viewHolder.rightLabelAnchor);

        // Five hidden default-style markers told apart by hue in degrees (0, 120, 240, 60 and
        // 270); all sit on the placeholder until moved.
        viewHolder.northMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(0)).visible(false));
        viewHolder.southEastMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(120)).visible(false));
        viewHolder.southWestMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(240)).visible(false));
        viewHolder.northEastMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(60)).visible(false));
        viewHolder.westMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(270)).visible(false));

        // tee, pin and player-location markers, moved and shown by the map view
        viewHolder.teeMarker = MapUtil.createMarker(googleMap, defaultPoint, BitmapDescriptorFactory.fromBitmap(BitmapUtil.resourceToBitmap(ResourceIds.originMarkerIcon)));
        viewHolder.pinMarker = MapUtil.createMarker(googleMap, defaultPoint, BitmapDescriptorFactory.fromResource(ResourceIds.flagMarkerIcon));
        viewHolder.myLocationMarker = MapUtil.createMarker(googleMap, homeLatLng, BitmapDescriptorFactory.fromResource(ResourceIds.endMarkerIcon));

        // tee, target and pin hint markers and their labels, hidden until a hint is due
        viewHolder.teeHintMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).visible(false));
        viewHolder.targetHintMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).visible(false));
        viewHolder.pinHintMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).visible(false));
        // The three hint labels are only added to the container; unlike the label masks above,
        // none is tied to a marker here.
        viewHolder.teeHintLabel = new ShotMaskView(context, 0.5f, 0.9f);
        viewHolder.targetHintLabel = new ShotMaskView(context, 0.5f, 0.9f);
        viewHolder.pinHintLabel = new ShotMaskView(context, 0.5f, 0.9f);
        viewHolder.container.addView(viewHolder.teeHintLabel);
        viewHolder.container.addView(viewHolder.targetHintLabel);
        viewHolder.container.addView(viewHolder.pinHintLabel);

        // debug markers of the green's middle and the 50/100/150 attack reference points
        viewHolder.debugMiddleMarker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(0)).visible(false));
        viewHolder.debug50Marker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(120)).visible(false));
        viewHolder.debug100Marker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(240)).visible(false));
        viewHolder.debug150Marker = googleMap.addMarker(new MarkerOptions().position(defaultPoint).icon(BitmapDescriptorFactory.defaultMarker(60)).visible(false));

        // Four label markers start with the text "-"; updateHoleLayout moves them and writes
        // elevations into them only while DebugUtil.flagF is on.
        viewHolder.distanceLabelA = MapUtil.createLabelMarker(googleMap, defaultPoint, "-");
        viewHolder.distanceLabelB = MapUtil.createLabelMarker(googleMap, defaultPoint, "-");
        viewHolder.distanceLabelC = MapUtil.createLabelMarker(googleMap, defaultPoint, "-");
        viewHolder.distanceLabelD = MapUtil.createLabelMarker(googleMap, defaultPoint, "-");

        // flag marker
        viewHolder.flagMarker = MapUtil.createMarker(googleMap, defaultPoint, BitmapDescriptorFactory.fromResource(ResourceIds.flagMarkerIcon));
        // The flag marker is dragged through a DraggableMarkerView laid over it; both start
        // hidden, the view as GONE so it takes no layout space and gets no touches.
        viewHolder.flagMarkerView = new DraggableMarkerView(context);
        viewHolder.container.addView(viewHolder.flagMarkerView);
        viewHolder.flagMarkerView.attachToMap(googleMap, viewHolder.flagMarker);
        viewHolder.flagMarker.setVisible(false);
        viewHolder.flagMarkerView.setVisibility(View.GONE);

        // dashed lines
        PolylineOptions dashLineOptions = new PolylineOptions()
                .width(AppUtil.getDimension(DimenRes.lineWidth))
                .color(AppUtil.getColor(R.color.lineColor))
                .add(defaultPoint, defaultPoint)
                .pattern(dashGapPattern)
        ;
        viewHolder.outlineLine1 = googleMap.addPolyline(dashLineOptions);
        viewHolder.outlineLine1.setVisible(false);
        viewHolder.outlineLine2 = googleMap.addPolyline(dashLineOptions);
        viewHolder.outlineLine2.setVisible(false);
        viewHolder.outlineLine3 = googleMap.addPolyline(dashLineOptions);
        viewHolder.outlineLine3.setVisible(false);
    }

    /**
     * Returns true as soon as any non-null point has moved on screen between the two projections,
     * tested in order from zone1 to zone8; null points are skipped, so all nulls give false.
     */
    public static boolean isAnyPointVisible(Projection oldProjection, Projection newProjection,
                                            LatLng zone1, LatLng zone2, LatLng zone3, LatLng zone4, LatLng zone5,
                                            LatLng zone6, LatLng zone7, LatLng zone8) {
        if (zone1 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone1)) {
            return true;
        }
        if (zone2 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone2)) {
            return true;
        }
        if (zone3 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone3)) {
            return true;
        }
        if (zone4 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone4)) {
            return true;
        }
        if (zone5 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone5)) {
            return true;
        }
        if (zone6 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone6)) {
            return true;
        }
        if (zone7 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone7)) {
            return true;
        }
        if (zone8 != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, zone8)) {
            return true;
        }
        return false;
    }

    /**
     * True when the club's point lies within range × 1000 × 1.609 of latLng, e.g. range 5 allows
     * 8045. A missing distance comes back as Integer.MAX_VALUE and fails for any ordinary range; a
     * null club or point gives false. range × 1000 is int arithmetic, so a range above 2147483
     * overflows before the double factor is applied.
     */
    public static boolean isWithinClubRange(Club2 club, LatLng latLng, int range) {
        if (club != null && latLng != null) {
            double distance = UiHelpersKt.distanceOrDefault(club.getGeoPoint(), MapUtil.latLngToGeoPoint(latLng), Integer.MAX_VALUE);
            return distance <= (range * 1000 * 1.609);
        } else {
            return false;
        }
    }

    /**
     * Same test and limit as isWithinClubRange, for a point already given as a GeoPoint.
     */
    public static boolean isWithinClubRangeOf(Club2 club, GeoPoint point, int range) {
        if (club != null && point != null) {
            double distance = UiHelpersKt.distanceOrDefault(club.getGeoPoint(), point, Integer.MAX_VALUE);
            return distance <= (range * 1000 * 1.609);
        } else {
            return false;
        }
    }

    /**
     * Compares screen pixels, not map distance: a marker closer than threshold dp to targetLatLng
     * is moved onto it, its mask is tied to it again, and it is hidden when isGreenVisible is
     * true; otherwise it is only made visible. The result tells whether it snapped.
     */
    public static boolean snapMarkerIfClose(GoogleMap googleMap, ShotMaskView maskView, Marker marker, LatLng targetLatLng, int threshold, boolean isGreenVisible) {
        Point location = googleMap.getProjection().toScreenLocation(marker.getPosition());
        Point target = googleMap.getProjection().toScreenLocation(targetLatLng);
        if (MapUtil.pixelDistance(location, target) < AppUtil.dpToPx(threshold)) {
            marker.setPosition(targetLatLng);
            // Tying the mask again after setPosition lets the mask follow the marker to its new
            // spot.
            maskView.attachToMap(googleMap, marker);
            marker.setVisible(!isGreenVisible);
            return true;
        } else {
            marker.setVisible(true);
            return false;
        }
    }

    /**
     * Sets each element's visibility from two flags. Street view hides all of them. Otherwise the
     * target marker and origin line show; the target line and the origin and middle panels show
     * only without the green; and the green markers and the three green panels show only with it.
     * Markers and lines are set only when their state differs; panels are always set, to VISIBLE
     * or INVISIBLE and never GONE.
     */
    public static void updateVisibility(MapViewHolder viewHolder, boolean isStreetView, boolean isGreenVisible) {
        boolean isTargetVisible = !isStreetView;
        if (isTargetVisible != viewHolder.targetMarker.isVisible()) {
            viewHolder.targetMarker.setVisible(isTargetVisible);
        }
        if (isTargetVisible != viewHolder.originLine.isVisible()) {
            viewHolder.originLine.setVisible(isTargetVisible);
        }
        // The same local is reused for a different rule at each step.
        isTargetVisible = !isStreetView && !isGreenVisible;
        if (isTargetVisible != viewHolder.targetLine.isVisible()) {
            viewHolder.targetLine.setVisible(isTargetVisible);
        }
        isTargetVisible = !isStreetView && isGreenVisible;
        if (isTargetVisible != viewHolder.frontGreenMarker.isVisible()) {
            viewHolder.frontGreenMarker.setVisible(isTargetVisible);
        }
        if (isTargetVisible != viewHolder.backGreenMarker.isVisible()) {
            viewHolder.backGreenMarker.setVisible(isTargetVisible);
        }

        viewHolder.originPanel.setVisibility(!isStreetView && !isGreenVisible ?
                View.VISIBLE : View.INVISIBLE);
        viewHolder.middlePanel.setVisibility(!isStreetView && !isGreenVisible ?
                View.VISIBLE : View.INVISIBLE);
        viewHolder.middleGreenPanel.setVisibility(!isStreetView && isGreenVisible ?
                View.VISIBLE : View.INVISIBLE);
        viewHolder.frontGreenPanel.setVisibility(!isStreetView && isGreenVisible ?
                View.VISIBLE : View.INVISIBLE);
        viewHolder.backGreenPanel.setVisibility(!isStreetView && isGreenVisible ?
                View.VISIBLE : View.INVISIBLE);
    }

    /**
     * True when a point a visible panel is tied to has moved on screen between the projections:
     * home or origin for the origin panel, middle or origin for the middle panel, middle for the
     * middle-green panel, and the front or back point for its panel. home, originPoint and
     * middlePoint are always tested; the green points only when given.
     */
    public static boolean isTouchingLabel(MapViewHolder viewHolder, Projection oldProjection, Projection newProjection,
                                          LatLng home, LatLng originPoint, LatLng middlePoint, LatLng frontGreen, LatLng backGreen) {
        boolean touchHome = MapUtil.hasMovedOnScreen(oldProjection, newProjection, home);
        boolean touchOrigin = MapUtil.hasMovedOnScreen(oldProjection, newProjection, originPoint);
        boolean touchMiddle = MapUtil.hasMovedOnScreen(oldProjection, newProjection, middlePoint);

        if (viewHolder.originPanel.getVisibility() == View.VISIBLE) {
            if (touchHome || touchOrigin) {
                return true;
            }
        }
        if (viewHolder.middlePanel.getVisibility() == View.VISIBLE) {
            if (touchMiddle || touchOrigin) {
                return true;
            }
        }
        if (viewHolder.middleGreenPanel.getVisibility() == View.VISIBLE) {
            if (touchMiddle) {
                return true;
            }
        }
        if (viewHolder.frontGreenPanel.getVisibility() == View.VISIBLE &&
                frontGreen != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, frontGreen)) {
            return true;
        }
        if (viewHolder.backGreenPanel.getVisibility() == View.VISIBLE &&
                backGreen != null && MapUtil.hasMovedOnScreen(oldProjection, newProjection, backGreen)) {
            return true;
        }
        return false;
    }

    /**
     * Fills a panel with its label data and moves it beside its place on the map; a panel not
     * visible on screen is skipped entirely, data included. S2M and M2F centre the panel beside
     * the home-to-origin segment, clipped to the screen height; MiddleGreen sets it against
     * origin, and FrontGreen and BackGreen against target, with fixed fractions of its size.
     */
    public static void placeLabel(GoogleMap googleMap, PanelLabelView panel,
                                  LatLng home, LatLng origin, LatLng middle, LatLng target,
                                  LabelPlace type, LabelStyle style, WeatherCondition weatherCondition,
                                  boolean useElevation, ScoringContext scoringContext) {
        if (!ViewShortcutsKt.isVisibleOnScreen(panel)) {
            return;
        }
        panel.setLabelData(home, origin, middle, type, weatherCondition, useElevation, scoringContext, style);

        Projection projection = googleMap.getProjection();
        switch (type) {
            case S2M:
            case M2F: {
                // Half the panel's width, handed to computeLabelOffset along with the segment
                // ends.
                int panelOffset = panel.getWidth() / 2;
                Point startPt = projection.toScreenLocation(home);
                Point endPt = projection.toScreenLocation(origin);
                LatLng from = home;
                LatLng to = origin;
                // clip the segment to the screen's vertical bounds
                if (startPt.y * endPt.y < 0 || (startPt.y - MapView.screenHeight) * (endPt.y - MapView.screenHeight) < 0) {
                    int startX = startPt.x;
                    int startY = startPt.y;
                    int endX = endPt.x;
                    int endY = endPt.y;
                    int x1 = startX;
                    int y1 = startY;
                    // Moves the start to where the segment meets y = 0 by linear interpolation:
                    // start (100, -50) and end (300, 150) give the fraction 50 / 200 = 0.25 and x
                    // = 100 + 0.25 × 200 = 150.
                    if (startY < 0) {
                        x1 = (int) (-startY * 1.0f / (endY - startY) * (endX - startX) + startX);
                        y1 = 0;
                    }
                    // A start below the bottom edge is moved up to y = screenHeight in the same
                    // way.
                    if (y1 > MapView.screenHeight) {
                        x1 = (int) ((MapView.screenHeight - startY) * 1.0f / (endY - startY) * (endX - startX) + startX);
                        y1 = MapView.screenHeight;
                    }
                    // The end is clipped in the same two ways, with the fraction measured from the
                    // start point.
                    int x2 = endX;
                    int y2 = endY;
                    if (endY < 0) {
                        x2 = (int) (-startY * 1.0f / (endY - startY) * (endX - startX) + startX);
                        y2 = 0;
                    }
                    if (y2 > MapView.screenHeight) {
                        x2 = (int) ((MapView.screenHeight - startY) * 1.0f / (endY - startY) * (endX - startX) + startX);
                        y2 = MapView.screenHeight;
                    }
                    // get latLngs
                    from = projection.fromScreenLocation(new Point(x1, y1));
                    to = projection.fromScreenLocation(new Point(x2, y2));
                }
                // A missing end, given or converted, leaves the panel where it was after its data
                // was set.
                if (from == null || to == null) {
                    return;
                }

                // compute offset
                Pair2<Float, Float> offset = MapUtil.computeLabelOffset(projection, from, to, panelOffset, type);

                // get mid point
                LatLng mid = MapUtil.midpoint(from, to);
                // computeLabelOffset's pair is used as the x and y fractions of the panel's size
                // that positionView applies around the segment's midpoint.
                positionView(panel, projection.toScreenLocation(mid), offset.first, offset.second);
            }
            break;
            case MiddleGreen:
                // Vertically centred on the point, with the left edge 1.25 widths (club
                // recommendation showing) or 1.6 widths to its left, so the whole panel sits left
                // of the point.
                positionView(panel, projection.toScreenLocation(origin), panel.isClubRecVisible() ? 1.25f : 1.6f, 0.5f);
                break;
            case FrontGreen:
                // xPct -0.5 starts the panel half its width right of the point; yPct -0.3 puts its
                // top 0.3 of its height below it, while BackGreen's 1.3 puts its bottom 0.3 of its
                // height above the point.
                positionView(panel, projection.toScreenLocation(target), -0.5f, -0.3f);
                break;
            case BackGreen:
                positionView(panel, projection.toScreenLocation(target), -0.5f, 1.3f);
                break;
        }
    }

    /**
     * Lays out the hole screen for the current camera and returns whether the target marker
     * snapped to middlePoint. Above 13.7 between target and middlePoint the marker may snap, two
     * lines leave a gap around it, and either the green labels or two segment labels are placed;
     * at or below that only one line and one label from target to middlePoint remain. The debug
     * labels and the overlay are updated after either case.
     */
    public static boolean updateHoleLayout(GoogleMap googleMap, MapViewHolder viewHolder,
                                           LatLng home, LatLng origin, LatLng middlePoint,
                                           LatLng frontGreen, LatLng backGreen, LatLng target,
                                           LabelStyle labelStyle, boolean isStreetViewOn, WeatherCondition weatherCondition,
                                           boolean useElevation, ScoringContext scoringContext) {
        Projection mapProjection = googleMap.getProjection();
        // relative label position
        double hr = LatLngGeoUtils.distanceBetween(target, middlePoint);
        Point home2target = mapProjection.toScreenLocation(target);
        Point origin2target = mapProjection.toScreenLocation(middlePoint);
        // labelOffset is in pixels; dividing the map distance hr by the pixel distance between the
        // same two points gives map units per pixel, so offset is labelOffset's length on the map:
        // 200 over 400 px with a 50 px labelOffset gives 25.
        double offset = labelOffset * hr / MapUtil.pixelDistance(home2target, origin2target);
        LatLng aimPoint = viewHolder.targetMarker.getPosition();
        // Both lines stop offset short of the target marker, leaving a gap around it: originSide
        // lies toward target and targetSide toward middlePoint.
        LatLng originSide = LatLngGeoUtils.offsetLatLng(
                aimPoint,
                offset,
                LatLngGeoUtils.bearingBetween(aimPoint, target));
        LatLng targetSide = LatLngGeoUtils.offsetLatLng(
                aimPoint,
                offset,
                LatLngGeoUtils.bearingBetween(aimPoint, middlePoint));

        boolean middleSnapped = false;
        // The float literal widened to double is a hair under 13.7, and this is the cut-off
        // between the two layouts.
        final double longGap = 13.7f;
        if (hr > longGap) {
            // snap marker if it's close enough
            middleSnapped = snapMarkerIfClose(
                    googleMap,
                    viewHolder.targetMaskView,
                    viewHolder.targetMarker,
                    middlePoint,
                    20,
                    false);
            // The snap result picks the layout: snapped shows the green markers and panels and
            // hides the target line and segment panels.
            updateVisibility(viewHolder, isStreetViewOn, middleSnapped);

            // draw origin-line
            viewHolder.originLine.setPoints(Lists.newArrayList(target, originSide));
            viewHolder.targetLine.setPoints(Lists.newArrayList(targetSide, middlePoint));
            // With a snap, the middle-green label is placed by middlePoint, and the front and back
            // labels show only for the green points given; each panel is made visible before
            // placeLabel, which skips panels not visible on screen.
            if (middleSnapped) {
                placeLabel(
                        googleMap,
                        viewHolder.middleGreenPanel,
                        target,
                        middlePoint,
                        viewHolder.aimMarker.getPosition(),
                        middlePoint,
                        LabelPlace.MiddleGreen,
                        labelStyle,
                        weatherCondition,
                        useElevation,
                        scoringContext);
                viewHolder.backGreenPanel.setVisibility(!isStreetViewOn && backGreen != null ?
                        View.VISIBLE : View.INVISIBLE);
                viewHolder.backGreenMarker.setVisible(backGreen != null);
                if (backGreen != null) {
                    viewHolder.backGreenMarker.setPosition(backGreen);
                    placeLabel(
                            googleMap,
                            viewHolder.backGreenPanel,
                            target,
                            backGreen,
                            viewHolder.aimMarker.getPosition(),
                            middlePoint,
                            LabelPlace.BackGreen,
                            labelStyle,
                            weatherCondition,
                            useElevation,
                            scoringContext);
                }
                viewHolder.frontGreenPanel.setVisibility(!isStreetViewOn && frontGreen != null ?
                        View.VISIBLE : View.INVISIBLE);
                viewHolder.frontGreenMarker.setVisible(frontGreen != null);
                if (frontGreen != null) {
                    viewHolder.frontGreenMarker.setPosition(frontGreen);
                    placeLabel(
                            googleMap,
                            viewHolder.frontGreenPanel,
                            target,
                            frontGreen,
                            viewHolder.aimMarker.getPosition(),
                            middlePoint,
                            LabelPlace.FrontGreen,
                            labelStyle,
                            weatherCondition,
                            useElevation,
                            scoringContext);
                }
            } else {
                // Without a snap, two labels split the path at the target marker: target to marker
                // (S2M) and marker to middlePoint (M2F).
                placeLabel(
                        googleMap,
                        viewHolder.originPanel,
                        target,
                        viewHolder.targetMarker.getPosition(),
                        viewHolder.aimMarker.getPosition(),
                        middlePoint,
                        LabelPlace.S2M,
                        labelStyle,
                        weatherCondition,
                        useElevation,
                        scoringContext);
                placeLabel(
                        googleMap,
                        viewHolder.middlePanel,
                        viewHolder.targetMarker.getPosition(),
                        middlePoint,
                        viewHolder.aimMarker.getPosition(),
                        middlePoint,
                        LabelPlace.M2F,
                        labelStyle,
                        weatherCondition,
                        useElevation,
                        scoringContext);
            }
        } else {
            // Calling updateVisibility as if in street view hides each map element and panel,
            // whatever isStreetViewOn is; the origin line and panel are then shown again alone,
            // for a single target-to-middle line and label.
            updateVisibility(viewHolder, true, false);
            viewHolder.originLine.setVisible(true);
            viewHolder.originPanel.setVisibility(View.VISIBLE);

            viewHolder.originLine.setPoints(Lists.newArrayList(target, middlePoint));
            placeLabel(
                    googleMap,
                    viewHolder.originPanel,
                    target,
                    middlePoint,
                    viewHolder.aimMarker.getPosition(),
                    middlePoint,
                    LabelPlace.S2M,
                    labelStyle,
                    weatherCondition,
                    useElevation,
                    scoringContext);
        }

        // The overlay shows only when a context is given without a round, placed by the aim
        // marker; a null context or a set round hides it as GONE.
        if (viewHolder.overlayView != null) {
            if (scoringContext == null || scoringContext.round != null) {
                viewHolder.overlayView.setVisibility(View.GONE);
            } else {
                viewHolder.overlayView.setVisibility(View.VISIBLE);
                // xPct -0.4 puts the overlay's left edge 0.4 of its width right of the aim marker,
                // vertically centred on it.
                positionViewAtLatLng(viewHolder.overlayView, googleMap, viewHolder.aimMarker.getPosition(), -0.4f, 0.5f);
            }
        }

        // Debug-only: the four label markers move onto the origin, aim, target and end markers and
        // show the elevation there, looked up with useElevation false whatever the caller passed.
        if (DebugUtil.flagF) {
            viewHolder.distanceLabelA.setVisible(true);
            viewHolder.distanceLabelB.setVisible(true);
            viewHolder.distanceLabelC.setVisible(true);
            viewHolder.distanceLabelD.setVisible(true);
            LatLng originLatLng = viewHolder.originMarker.getPosition();
            LatLng aimLatLng = viewHolder.aimMarker.getPosition();
            LatLng mid2frontLatLng = viewHolder.targetMarker.getPosition();
            LatLng targetLatLng = viewHolder.endMarker.getPosition();
            viewHolder.distanceLabelA.setPosition(originLatLng);
            viewHolder.distanceLabelB.setPosition(aimLatLng);
            viewHolder.distanceLabelC.setPosition(mid2frontLatLng);
            viewHolder.distanceLabelD.setPosition(targetLatLng);
            ElevationManager elevationManager = ElevationManager.INSTANCE;
            double elevation1 = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(originLatLng), false);
            double elevation2 = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(aimLatLng), false);
            double elevation3 = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(mid2frontLatLng), false);
            double elevation4 = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(targetLatLng), false);
            // Elevations at or above 9.99999998E8 print as "-"; others print with one decimal and
            // an m, e.g. 12.345 gives "12.3m". String.format uses the default locale, so the
            // decimal mark follows it.
            viewHolder.distanceLabelA.setIcon(MapUtil.createLabelBitmap(elevation1 < 9.99999998E8 ? String.format("%.1fm", elevation1) : "-"));
            viewHolder.distanceLabelB.setIcon(MapUtil.createLabelBitmap(elevation2 < 9.99999998E8 ? String.format("%.1fm", elevation2) : "-"));
            viewHolder.distanceLabelC.setIcon(MapUtil.createLabelBitmap(elevation3 < 9.99999998E8 ? String.format("%.1fm", elevation3) : "-"));
            viewHolder.distanceLabelD.setIcon(MapUtil.createLabelBitmap(elevation4 < 9.99999998E8 ? String.format("%.1fm", elevation4) : "-"));
        }
        // Callers read this to know whether the green layout is showing.
        return middleSnapped;
    }

    /**
     * Builds a GpsLabelView's two lines from the distance home to target, the elevation change
     * between them and the club text from buildShotArc. For S2M and M2F in Full style the first
     * line has distance and elevation and the second the club text alone; for green places the
     * first line has distance and suffix, the second elevation then club text. Simple style always
     * drops the second line.
     */
    public static void setLabelText(GpsLabelView labelView, LatLng home, LatLng target, LatLng middlePoint,
                                    LabelPlace labelType, LabelStyle labelStyle, boolean showClub,
                                    WeatherCondition weatherCondition, boolean useElevation) {
        double meters = LatLngGeoUtils.distanceBetween(home, target);
        // The suffix is empty for S2M and M2F and a resource string for the green places.
        Spanned mainText = new SpannableString(DigitalCaddyHelper.formatRoundedDistance(meters) + labelType.getSuffix());
        ElevationManager elevationManager = ElevationManager.INSTANCE;
        double elevationOfHome = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(home), useElevation);
        double elevationOfAim = elevationManager.getElevationAt(MapUtil.latLngToGeoPoint(target), useElevation);
        Spanned subText = DigitalCaddyHelper.formatDifferenceSpanned(elevationOfHome, elevationOfAim);
        // middlePoint serves as buildShotArc's virtualTarget; a null arc for a shot under 25 yards
        // goes to formatTargetLabel as is.
        StickRecommendation shotArc = buildShotArc(home, target, middlePoint, weatherCondition, useElevation);
        Spanned clubText = DigitalCaddyHelper.formatTargetLabel(shotArc, showClub);
        if (labelType == LabelPlace.S2M || labelType == LabelPlace.M2F) {
            if (labelStyle == LabelStyle.Full) {
                // TextUtils.concat returns a Spanned when any part is Spanned, and mainText is, so
                // the cast holds.
                mainText = (Spanned) TextUtils.concat(mainText, ", ", subText);
            }
        } else {
            if (clubText != null) {
                clubText = (Spanned) TextUtils.concat(subText, ", ", clubText);
            } else {
                clubText = subText;
            }
        }
        if (labelStyle != LabelStyle.Full) {
            clubText = null;
        }
        labelView.setLabels(mainText, clubText);
    }

    /**
     * A null point leaves the view where it is.
     */
    public static void positionViewAtLatLng(View view, GoogleMap googleMap, LatLng latLng, float xPct, float yPct) {
        if (latLng == null) {
            return;
        }
        positionView(view, googleMap.getProjection().toScreenLocation(latLng), xPct, yPct);
    }

    /**
     * xPct and yPct are fractions of the view's own size by which its top-left moves left and up
     * from the screen point: 0.5 and 0.5 centre a 200 × 100 view at (500, 300) with its top-left
     * at (400, 250). Negative fractions move it right or down; an unmeasured view has size 0 and
     * gets its top-left on the point.
     */
    public static void positionView(View view, Point screenPoint, float xPct, float yPct) {
        int width = view.getWidth();
        int height = view.getHeight();
        int x = (int) (screenPoint.x - xPct * width);
        int y = (int) (screenPoint.y - yPct * height);
        ViewExtensionsKt.setPosition(view, x, y);
    }

    /**
     * Passes compass headings from the orientation sensor to onHeadingChanged, at most once per
     * minimum interval and only when the heading moved by 0.5 degree or more since the last
     * report. The sensor is registered on resume and unregistered on pause, while the view given
     * to attachToView is attached; detaching stops both at once.
     */
    public static abstract class OrientationSensorListener implements SensorEventListener, DefaultLifecycleObserver {
        private final SensorManager sensorManager;
        private final Sensor sensor;
        private final Lifecycle lifecycle;
        private final long minIntervalNanos;
        /**
         * Timestamp in nanoseconds of the last event that passed the interval check; starting at
         * 0, the first event passes whenever its timestamp exceeds the interval.
         */
        private long lastEventTime = 0L;
        /**
         * Heading last passed to onHeadingChanged; starting at 0, a first heading below 0.5 is not
         * reported.
         */
        private float lastReportedValue = 0.0f;
        /**
         * Latest heading from each event, reported or not, as getHeading returns it.
         */
        private float currentValue = 0.0f;

        public OrientationSensorListener(Context context, Lifecycle lifecycle, long minIntervalInMillis) {
            // Milliseconds to nanoseconds, the unit of SensorEvent.timestamp: 200 ms gives
            // 200,000,000.
            this.minIntervalNanos = minIntervalInMillis * 1_000_000L;
            this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor gives null on a device without this sensor; onResume then registers
            // nothing and no heading is ever reported.
            this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            this.lifecycle = lifecycle;
        }

        /**
         * Observes the lifecycle only while targetView is attached; a newly added lifecycle
         * observer is brought up to the current state, so attaching while resumed registers the
         * sensor at once.
         */
        public void attachToView(View targetView) {
            targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    lifecycle.addObserver(OrientationSensorListener.this);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                    lifecycle.removeObserver(OrientationSensorListener.this);
                    // Removing the observer alone would leave a sensor registered in onResume, so
                    // it is unregistered here too.
                    sensorManager.unregisterListener(OrientationSensorListener.this);
                }
            });
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            if (sensor != null) {
                // SENSOR_DELAY_UI sets how often events arrive; minIntervalNanos throttles reports
                // further.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            sensorManager.unregisterListener(this);
        }

        public float getHeading() {
            return currentValue;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                currentValue = event.values[0];
                // The window resets even when the change is too small to report: with a 100 ms
                // interval and events at 150 ms (0.2 degree change, not reported) and 200 ms, the
                // second waits until 250 ms has passed.
                if (event.timestamp - lastEventTime > minIntervalNanos) {
                    // Headings are compared as raw degrees, so a move from 359.8 to 0.1 counts as
                    // 359.7.
                    if (Math.abs(lastReportedValue - currentValue) >= 0.5) {
                        onHeadingChanged(currentValue);
                        lastReportedValue = currentValue;
                    }
                    lastEventTime = event.timestamp;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        /**
         * Gets the reported heading, values[0] of the orientation event, in degrees.
         */
        protected abstract void onHeadingChanged(float currentValue);
    }

    /**
     * Full adds elevation and club text to labels; Simple shows only the distance line (see
     * setLabelText).
     */
    public enum LabelStyle {
        Full, Simple
    }

    /**
     * Where a label sits: one of the two path segments (S2M, M2F) or one of three green points,
     * each with the suffix setLabelText appends to the distance. The green suffixes are read
     * through AppUtil when the enum is first used, so resources must be reachable by then.
     */
    public enum LabelPlace {
        S2M(""),
        M2F(""),
        MiddleGreen(AppUtil.getString(R.string.middleGreenSuffix)),
        FrontGreen(AppUtil.getString(R.string.frontGreenSuffix)),
        BackGreen(AppUtil.getString(R.string.backGreenSuffix));

        private final String suffix;

        LabelPlace(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return suffix;
        }
    }

    /** The shots are hidden when there is no map or it is zoomed in past 20 (as isZoomedOut). */
    public static boolean shouldHideShots(GoogleMap googleMap) {
        return isZoomedOut(googleMap);
    }

    /** As positionViewAtLatLng. */
    public static void placeViewAt(View view, GoogleMap googleMap, LatLng latLng, float xPct, float yPct) {
        positionViewAtLatLng(view, googleMap, latLng, xPct, yPct);
    }

    /** The shot screens' map: the given map type, without the map's own buttons. */
    public static void applyMapConfig(GoogleMap googleMap, int mapType) {
        googleMap.setMapType(mapType);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /** The same padding on every side of the map. */
    public static void applyPadding(GoogleMap googleMap, int padding) {
        googleMap.setPadding(padding, padding, padding, padding);
    }

    /**
     * Creates the shot screens' layers at the user's location (the map's top-left without one):
     * the location, tee, green and aim markers (all but the location hidden until placed), the
     * aim point's drag mask in layers.maskContainer (when set) and the two aim lines.
     */
    public static void setupMap(Context context, GoogleMap googleMap, LatLng location,
            com.raldalin.i8birdies.digitalcaddy.gps.GpsBaseActivity.MapLayers layers) {
        // The placeholder is taken only when location is null; it is the map point under the
        // screen's top-left pixel at this moment.
        LatLng origin = location != null ? location
                : googleMap.getProjection().fromScreenLocation(new Point(0, 0));
        layers.myLocationMarker = MapUtil.createMarker(googleMap, origin,
                BitmapDescriptorFactory.fromBitmap(BitmapUtil.resourceToBitmap(ResourceIds.originMarkerIcon)));
        layers.teeMarker = MapUtil.createMarker(googleMap, origin,
                BitmapDescriptorFactory.fromResource(ResourceIds.targetMarkerIcon));
        layers.teeMarker.setVisible(false);
        layers.greenMarker = MapUtil.createMarker(googleMap, origin, BitmapDescriptorFactory.fromBitmap(
                BitmapUtil.drawableToBitmap(context.getResources().getDrawable(ResourceIds.greenFlag))));
        layers.greenMarker.setVisible(false);
        layers.aimMarker = MapUtil.createMarker(googleMap, origin,
                BitmapDescriptorFactory.fromResource(ResourceIds.aimMarkerIcon));
        layers.aimMarker.setVisible(false);
        ShotMaskView aimMask = new ShotMaskView(context);
        // Without a container the mask is still built and tied to the aim marker, just not added
        // to any view.
        if (layers.maskContainer != null) {
            layers.maskContainer.addView(aimMask);
        }
        aimMask.attachToMap(googleMap, layers.aimMarker);
        layers.aimMask = aimMask;
        // Both aim lines are white and 2 dp wide and start as hidden zero-length segments; the
        // second is dashed with the shared pattern.
        layers.aimFirstLine = googleMap.addPolyline(new PolylineOptions().add(origin, origin)
                .color(android.graphics.Color.WHITE).width(AppUtil.dpToPx(2)).visible(false));
        layers.aimSecondLine = googleMap.addPolyline(new PolylineOptions().add(origin, origin)
                .color(android.graphics.Color.WHITE).width(AppUtil.dpToPx(2)).pattern(dashGapPattern).visible(false));
    }

    /**
     * The shot pager's map: its layers set up at the user's location (see setupMap), with the
     * compass's north marker; nothing while the map view has no map yet.
     */
    public static void initMap(Context context, ShotMapView mapView, android.location.Location location,
            com.raldalin.i8birdies.digitalcaddy.gps.GpsBaseActivity.MapLayers layers) {
        GoogleMap googleMap = mapView.getGoogleMap();
        if (googleMap == null) {
            return;
        }
        // A null location is passed on as null, so setupMap falls back to its placeholder.
        LatLng latLng = location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
        setupMap(context, googleMap, latLng, layers);
        // The compass marker starts hidden at the location marker's position, which is the
        // placeholder when there is no location.
        layers.compassControl = MapUtil.createMarker(googleMap, layers.myLocationMarker.getPosition(),
                BitmapDescriptorFactory.fromResource(ResourceIds.blindShotCompassImage));
        layers.compassControl.setVisible(false);
    }

    /** Lays the overlay over the map view (once); a null overlay or one already there is left. */
    public static void attachOverlay(ShotMapView mapView, View overlay) {
        if (overlay == null || overlay.getParent() != null) {
            return;
        }
        mapView.addView(overlay, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The map view's map in the given map type (nothing while it has no map). */
    public static void applyStyle(ShotMapView mapView, int mapType) {
        GoogleMap googleMap = mapView.getGoogleMap();
        if (googleMap != null) {
            googleMap.setMapType(mapType);
        }
    }

    /** The map view's shots are hidden (see shouldHideShots). */
    public static boolean isHidden(ShotMapView mapView) {
        // Reads the map from the view on each call, so a view without a map counts as hidden.
        return shouldHideShots(mapView.getGoogleMap());
    }

    /**
     * Holds each map object and overlay view one hole screen uses, as public fields written by
     * initMapViews and read by updateHoleLayout and the other helpers. Fields initMapViews does
     * not fill, such as container and the panels, must be set by the owner: container before
     * initMapViews, panels before updateVisibility.
     */
    public static class MapViewHolder {
        public RelativeLayout container;
        public Marker originMarker;
        public Marker aimMarker;
        public Marker targetMarker;

        public Marker endMarker;
        public ShotMaskView targetMaskView;
        public ShotMaskView aimMaskView;

        public Polyline originLine;
        public Polyline targetLine;

        public PanelLabelView originPanel;
        public PanelLabelView middlePanel;
        public PanelLabelView frontGreenPanel;
        public PanelLabelView middleGreenPanel;
        public PanelLabelView backGreenPanel;

        public Marker northMarker;
        public Marker southEastMarker;
        public Marker southWestMarker;
        public Marker northEastMarker;
        public Marker westMarker;

        public Marker leftLabelAnchor;
        public ShotMaskView leftLabelMask;
        public Marker rightLabelAnchor;
        public ShotMaskView rightLabelMask;

        public Marker distanceLabelA;
        public Marker distanceLabelB;
        public Marker distanceLabelC;
        public Marker distanceLabelD;

        /**
         * Optional; updateHoleLayout skips it when null.
         */
        public View overlayView;
        public Marker flagMarker;
        public DraggableMarkerView flagMarkerView;

        public Marker frontGreenMarker;
        public Marker backGreenMarker;
        public Polyline outlineLine1;
        public Polyline outlineLine2;
        public Polyline outlineLine3;

        public Marker teeMarker;
        public Marker pinMarker;
        public Marker myLocationMarker;
        public Marker teeHintMarker;
        public Marker targetHintMarker;
        public Marker pinHintMarker;
        public Marker debugCenterMarker;
        public PanelLabelView teeLabel;
        public PanelLabelView holeLabel;
        public ShotMaskView originLabel;
        public ShotMaskView aimLabel;
        public ShotMaskView markerMaskView;
        public View recordStatsButton;

        public RelativeLayout indicatorLayout;
        public PanelLabelView playerLabel;
        public PanelLabelView targetLabel;
        public PanelLabelView pinLabel;
        public ShotMaskView teeHintLabel;
        public ShotMaskView targetHintLabel;
        public ShotMaskView pinHintLabel;
        public Polyline teeTargetLine;
        public Polyline targetPinLine;
        public Marker debugMiddleMarker;
        public Marker debug50Marker;
        public Marker debug100Marker;
        public Marker debug150Marker;

        /** The marker set at the fallback anchor: the end marker. */
        public Marker getFallbackMarker() {
            return endMarker;
        }

        /** The green's marker: the pin. */
        public Marker getGreenMarker() {
            return pinMarker;
        }

        /** The marker the shot area starts from: the tee. */
        public Marker getStartMarker() {
            return teeMarker;
        }
    }

}
