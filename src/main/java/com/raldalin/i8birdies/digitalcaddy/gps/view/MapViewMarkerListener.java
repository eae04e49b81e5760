/*
 * Routes drag and tap events from the map's markers into a MapView, reading and writing its
 * package-visible fields directly. isFirstMarker, isSecondMarker and isThirdMarker tell the
 * markers apart. The second marker moves the start point and notifies the shot tracker, the third
 * moves the target, and the first reacts only in the SCORING state. Drag events are handled at
 * once, while tap handling is posted to the view's queue, where it also sends locations, saves
 * hole data and logs statistics. Most branches end with refreshMarkers, so the map redraws from
 * the updated fields.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import com.google.android.gms.maps.model.Marker;

import app.marker.drag.MapExtensionsKt;
import app.marker.drag.MarkerEventListener;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.elevation.LatLngGeoUtils;

import com.google.android.gms.maps.model.LatLng;
import com.raldalin.i8birdies.digitalcaddy.HoleLocationStore;
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil;
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.roundtracking.PlayerInteraction;
import com.raldalin.i8birdies.scoring.ScoringState;
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingKt;
import com.raldalin.i8birdies.util.StatisticsUtil;

class MapViewMarkerListener implements MarkerEventListener {
    /**
     * All state changes go to this view's fields; the listener keeps no state of its own.
     */
    private final MapView mapView;

    MapViewMarkerListener(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onMarkerDragStart(@NonNull Marker mapMarker) {
        if (MapExtensionsKt.isSecondMarker(mapMarker)) {
            // The start point becomes the tee when the player is outside the hole's play area or a
            // location-based start point already exists; otherwise startPointIsTee keeps its
            // value.
            if (!MapViewUtil.isInPlayArea(mapView.getCurrentHole2(), mapView.getCurrentHolePolygon(), mapView.playerPosition)
                    || mapView.myLocationStartPoint != null) {
                mapView.startPointIsTee = true;
            }
            mapView.shotTracker.onTeeMoved();
            mapView.refreshMarkers();
        } else if (mapView.scoringState == ScoringState.SCORING && MapExtensionsKt.isFirstMarker(mapMarker)) {
            mapView.updateMarkers(true);
        } else if (MapExtensionsKt.isThirdMarker(mapMarker)) {
            // A blind shot in progress is reset once the target starts moving, and the target
            // stops being fixed.
            if (mapView.scoringState == ScoringState.BLIND_SHOT) {
                mapView.blindShotView.reset();
            }
            mapView.targetFixed = false;
            mapView.refreshMarkers();
            mapView.liveTargetView.refresh();
        }
    }

    @Override
    public void onMarkerDrag(@NonNull Marker mapMarker) {
        if (MapExtensionsKt.isSecondMarker(mapMarker)) {
            mapView.startPointIsTee = true;
            // Every drag step sets the start point from the player's position, not the marker's,
            // and unfixes the target. Before any location fix there is no position to keep.
            if (mapView.playerPosition != null) {
                mapView.myLocationStartPoint = new LatLng(mapView.playerPosition.latitude, mapView.playerPosition.longitude);
            }
            mapView.targetFixed = false;
            mapView.refreshMarkers();
        }
    }

    @Override
    public void onMarkerDragEnd(@NonNull Marker mapMarker) {
        if (MapExtensionsKt.isSecondMarker(mapMarker)) {
            // When a drag of the start marker ends, the shot tracker is notified again and a
            // tracking event is logged with an empty bundle.
            mapView.shotTracker.onTeeMoved();
            mapView.refreshMarkers();
            StatisticsUtil.logEvent("track_moving_tee", new Bundle());
        } else if (MapExtensionsKt.isThirdMarker(mapMarker)) {
            mapView.refreshMarkers();
            // Only in distance-arcs mode does a target drag reset and redraw the arcs.
            if (mapView.scoringState == ScoringState.DISTANCE_ARCS) {
                mapView.distanceArcsLayout.resetTarget();
                mapView.distanceArcsLayout.redraw();
            }
            // This position is kept so that a later tap on the third marker can measure how far it
            // lies from where the last drag ended.
            mapView.lastDragPoint = mapMarker.getPosition();
        }
    }

    @Override
    public void onMarkerTap(@NonNull Marker mapMarker) {
        // Handled later on the view's message queue rather than inside the marker callback.
        mapView.post(() -> {
            // The live target view is hidden on a tap of any marker.
            mapView.liveTargetView.setVisibility(View.GONE);

            Location currentLocation = LocationService.getLastLocation();
            // Smart tracking hears of a target move only when a last known location exists.
            if (currentLocation != null) {
                if (MapExtensionsKt.isThirdMarker(mapMarker)) {
                    SmartTrackingKt.updateRoundLocation(mapView.scoringContext,
                            new PlayerInteraction(PlayerInteraction.ActionType.MoveTarget, currentLocation));
                }
            }

            // Tapping the second marker sends its position, saves it as this hole's tee and
            // notifies the shot tracker; the return stops the target branches below from running.
            if (MapExtensionsKt.isSecondMarker(mapMarker)) {
                mapView.sendLocation(MapUtil.latLngToLocation(mapMarker.getPosition()));
                HoleLocationStore.INSTANCE.setTeeLocation(mapView.holeIndex, mapMarker.getPosition());
                mapView.shotTracker.onTeeMoved();
                mapView.refreshMarkers();
                return;
            }
            if (mapView.scoringState == ScoringState.SCORING && MapExtensionsKt.isFirstMarker(mapMarker)) {
                mapView.updateMarkers(true);
                return;
            }

            if (MapExtensionsKt.isThirdMarker(mapMarker)) {
                // In scoring, the location-based target is set from the player's position, not
                // from the marker's.
                if (mapView.scoringState == ScoringState.SCORING) {
                    mapView.myLocationTarget = new LatLng(mapView.playerPosition.latitude, mapView.playerPosition.longitude);
                }
                if (mapView.scoringState == ScoringState.DISTANCE_ARCS) {
                    mapView.distanceArcsLayout.onTargetMoved();
                }

                mapView.sendLocation(MapUtil.latLngToLocation(mapMarker.getPosition()));
                // The middle debug marker follows the target only when the static flag is on.
                if (MapView.showMiddleMarker) {
                    mapView.debugMarkerMiddle.setPosition(mapMarker.getPosition());
                }
                mapView.refreshMarkers();

                LatLng tee = mapView.getCurrentHoleTeePoint();
                LatLng finish = mapView.getCurrentHoleFinishPoint();

                // These four distances are reported together: player to tee, marker to tee, marker
                // to finish, and marker to the last drag point.
                double distanceToTeeFromPlayer = LatLngGeoUtils.distanceBetween(mapView.playerPosition, tee);
                double distanceToTeeFromHere = LatLngGeoUtils.distanceBetween(mapMarker.getPosition(), tee);
                double distanceToFinishFromHere = LatLngGeoUtils.distanceBetween(mapMarker.getPosition(), finish);
                double distanceToLastDragPointFromHere = LatLngGeoUtils.distanceBetween(mapMarker.getPosition(),
                        mapView.lastDragPoint);

                StatisticsUtil.trackMovingTarget(
                        distanceToTeeFromPlayer, distanceToTeeFromHere,
                        distanceToFinishFromHere, distanceToLastDragPointFromHere,
                        mapView.scoringState == ScoringState.DISTANCE_ARCS);

                // The player's position is saved for the current hole after every tap on the
                // target marker.
                HoleLocationStore.INSTANCE.savePlayerLocation(mapView.holeIndex, mapView.playerPosition);
            }
        });
    }

}
