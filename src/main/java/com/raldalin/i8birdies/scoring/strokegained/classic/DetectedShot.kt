/*
 * Finds shots in a trail of GPS points that do not match shots already stored. detectShots drops
 * stored shots lacking a usable start or end. It then repeatedly asks detectFirstShot for the next
 * new shot in the remaining points and cuts the list at that shot's end. Because of this cut, each
 * end point is reconsidered as a possible next start. Detection stops when no further shot is
 * found.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import activityresult.hasAvailableLocation
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.roundtracking.findNearest
import com.raldalin.i8birdies.util.UnitConversions

/**
 * Both points come from the input trail; isShortDistance marks a start-to-end gap below the short
 * threshold.
 */
data class DetectedShot(
    val startGeoPoint: GeoPoint,
    val endGeoPoint: GeoPoint,
    val isShortDistance: Boolean
) {
    companion object {
        fun detectShots(
            locations: List<GeoPoint>,
            shots: List<Shot>,
            minDistanceThresholdInMeters: Double,
            shortDistanceThresholdInMeters: Double
        ): List<DetectedShot> {
            var remainingLocations = locations.toList()

            val result = mutableListOf<DetectedShot>()
            // validate shots
            val availableShots = mutableListOf<Shot>()
            for (shot in shots) {
                if (shot.startLocation.hasAvailableLocation() && shot.endLocation.hasAvailableLocation()) {
                    availableShots.add(shot)
                }
            }

            while (true) {
                val firstShot = detectFirstShot(
                    remainingLocations,
                    availableShots,
                    minDistanceThresholdInMeters,
                    shortDistanceThresholdInMeters
                )
                if (firstShot != null) {
                    val (shot, index) = firstShot
                    result.add(shot)

                    // The returned index is at least 1 because the end is always found after the
                    // start, so drop shortens the list on every pass and the loop ends.
                    if (index < remainingLocations.size) {
                        remainingLocations = remainingLocations.drop(index)
                    } else {
                        break
                    }
                } else {
                    break
                }
            }

            return result
        }

        /**
         * Scans in two phases. Points within minDistanceThresholdInMeters of a stored shot's start
         * are skipped, and the first point that is not becomes the start. After that, points near
         * a stored shot's end are skipped, and the first point that is not becomes the end.
         * Returns null if either phase runs out of points.
         */
        private fun detectFirstShot(
            locations: List<GeoPoint>,
            shots: List<Shot>,
            minDistanceThresholdInMeters: Double,
            shortDistanceThresholdInMeters: Double
        ): Pair<DetectedShot, Int>? {
            var shotStart : GeoPoint? = null

            var index = 0
            while (index < locations.size) {
                val currentLocation = locations[index]

                if (shotStart != null) {
                    // Currently looking for the end location of a shot. Compare the current location to the Shot endpoints.
                    val (_, nearestEndDistance) = currentLocation.findNearest(shots) { UnitConversions.domainLocationToGeoPoint(it.endLocation) }
                    if (nearestEndDistance < minDistanceThresholdInMeters) {
                        // Close to the end point of an existing shot, keep looking.
                        JkLog.logMessageWithTag("DetectedShot", "  nearestEndDist=$nearestEndDistance  index:$index ")
                    } else {
                        // Success, detected a shot!
                        val isShortDistance = shotStart.distanceMeters(currentLocation)  < shortDistanceThresholdInMeters
                        // Example: a start and end 12 m apart with a 30 m short threshold give
                        // isShortDistance true; the end's index lets the caller resume from this
                        // point.
                        return Pair(DetectedShot(shotStart, currentLocation, isShortDistance), index)
                    }
                } else {
                    // Looking for start location of the shot
                    val (_, nearestStartDistance) = currentLocation.findNearest(shots) { UnitConversions.domainLocationToGeoPoint(it.startLocation) }
                    if (nearestStartDistance < minDistanceThresholdInMeters) {
                        // Close to the start point of an existing shot, keep looking.
                        JkLog.logMessageWithTag("DetectedShot", "  nearestStartDist=$nearestStartDistance  index:$index ")
                    } else {
                        shotStart = currentLocation
                    }
                }

                index++
            }

            return null
        }
    }
}
