/*
 * Filtering helpers for rounds and sample lists: excludeNearStrokes drops play areas near chosen
 * record locations, filter applies a predicate to both play-area lists, and findNearest picks the
 * closest sample within a distance.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.raldalin.i8birdies.roundtracking.RoundRoute.WayKinds.WayKind
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.util.domainLocationToGeoPoint
import com.raldalin.i8birdies.util.metersToYards
import activityresult.isValidLocation

fun RoundRoute.excludeNearStrokes(
    holeStrokeRecord: HoleStrokeRecord,
    ways: List<WayKind>
):RoundRoute {
    // With nothing to match against, returns an unfiltered copy.
    if(ways.isEmpty() || playAreas.isEmpty())
        return this.copy()
    val excludedPoints = mutableListOf<Location>()
    if(ways.contains(WayKind.excluded))
        excludedPoints += holeStrokeRecord.excludedDetectedLocations?.map { it.location }.orEmpty()
    if(ways.contains(WayKind.stroke))
        excludedPoints += holeStrokeRecord.strokeRecords?.map { it.startLocation }.orEmpty()
    if(ways.contains(WayKind.tempStroke))
        excludedPoints += holeStrokeRecord.tempStrokeRecords?.map { it.startLocation }.orEmpty()

    // Locations failing isValidLocation take no part in matching.
    excludedPoints.removeAll { !it.isValidLocation() }

    // Only playAreas are filtered; an area survives only when every location is more than 5 yards
    // away, so one at 4.9 yards removes it.
    return RoundRoute(
        routes.toMutableList(),
        playAreas.filter { area ->
            excludedPoints.none { pointB ->
                5 >= distanceFromSpaceTime(area, domainLocationToGeoPoint(pointB)).metersToYards()
            }
        }.toMutableList(),
        highSpeedStayAreas.toMutableList(),
        isActive)
}

 /**
  * Unlike excludeNearStrokes, this also filters the high-speed list and passes the same routes
  * list instead of copying it.
  */
 fun RoundRoute?.filter(predicate: (PlayArea) -> Boolean): RoundRoute? {
    return if(this != null) {
        RoundRoute(
            this.routes,
            this.playAreas.filter(predicate).toMutableList(),
            this.highSpeedStayAreas.filter(predicate).toMutableList(),
            this.isActive )
    } else
        null
}

/**
 * Skips samples before minTimestamp, takes the closest one, and returns null when it is farther
 * than distanceInMeters or the list is null or empty.
 */
fun<T : SpaceTime> List<T>?.findNearest(
    targetPoint: GeoPoint,
    distanceInMeters:Double,
    minTimestamp: Long = -1L):T? {
    return this?.let {
        this.filter{ it.timestamp >= minTimestamp}
            .minByOrNull { distanceFromSpaceTime(it, targetPoint) }
            ?.takeIf { distanceFromSpaceTime(it, targetPoint) <= distanceInMeters }
    }
}
