package com.raldalin.i8birdies.scoring

import app.elevation.LatLngGeoUtils
import app.geo.toLatLng
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapPoints
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.geo.GeoPoint

/** How far from the hole's tee, in metres, a position still counts as the tee start (as on the map). */
private const val TEE_START_RANGE_METERS = 20.0

/**
 * Whether [location] is at the start of the hole at [holeIndex]: within 20 m of the tee the player
 * plays from. False without a location.
 */
fun isAtTeeStart(scoringContext: ScoringContext, holeIndex: Int, location: GeoPoint?): Boolean {
    if (location == null) {
        return false
    }
    val teePoint = HoleMapPoints.teeLatLngAt(scoringContext, holeIndex) ?: return false
    return LatLngGeoUtils.distanceBetween(location.toLatLng(), teePoint) <= TEE_START_RANGE_METERS
}
