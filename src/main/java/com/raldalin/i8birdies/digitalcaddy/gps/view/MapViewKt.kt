@file:JvmName("MapViewKt")

package com.raldalin.i8birdies.digitalcaddy.gps.view

import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.scoring.getPlayerIndex
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import app.round.ScoringCardHelper.getStroke

/**
 * Falls back to (0.0, 0.0) when the markers or the origin marker are absent, so callers never
 * receive null.
 */
internal val MapView.originLatLng: LatLng
    get() = markersLines?.originMarker?.position ?: LatLng(0.0, 0.0)

/**
 * True only with a round, stroke-gain mode on, at least one stroke for the player on this hole,
 * and more than one stroke record. A missing context or round gives false.
 */
fun MapView.isStrokeGainHole(holeIndex: Int): Boolean {
    val scoringContext = scoringContext ?: return false
    val playerIndex = scoringContext.getPlayerIndex()
    if (scoringContext.round != null) {
        with(StrokeGainedUtil) {
            if (scoringContext.isStrokeGainMode() && getStroke(scoringContext, playerIndex, holeIndex) > 0 &&
                scoringContext.getHoleStrokeRecord(holeIndex, playerIndex).strokeRecords.sizeOrZero() > 1
            ) {
                return true
            }
        }
    }
    return false
}

internal val MapView.targetLatLng: LatLng
    get() = markersLines?.targetMarker?.position ?: LatLng(0.0, 0.0)

internal val MapView.aimLatLng: LatLng
    get() = markersLines?.aimMarker?.position ?: LatLng(0.0, 0.0)

/** Where the player stands, or (0.0, 0.0) before the first location arrives. */
val MapView.userLocation: LatLng
    get() = playerPosition ?: LatLng(0.0, 0.0)

/** The target marker's position as placed on the map, before any snapping to a stick's reach. */
val MapView.rawDestination: LatLng
    get() = targetLatLng

/** The target of the shot being planned, or null while no target marker is shown. */
fun MapView.getShotTarget(): LatLng? = markersLines?.targetMarker?.position

/** The point at the center of the camera, or null before the map is ready. */
fun MapView.getCameraCenter(): LatLng? = googleMap?.cameraPosition?.target

val MapView.center: LatLng?
    get() = getCameraCenter()
