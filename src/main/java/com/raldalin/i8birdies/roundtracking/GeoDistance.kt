/*
 * Distance and conversion helpers for GeoPoint and SpaceTime samples. Every distance goes through
 * GeoUtil.distanceMeters, and a SpaceTime is first turned into a GeoPoint. The @JvmName top-level
 * functions give Java callers plain static forms of the infix extensions. findNearest scans a list
 * for the closest valid point, and defaultRadius is a five-yard distance in meters.
 */
package com.raldalin.i8birdies.roundtracking

import app.util2.GeoUtil
import com.google.android.gms.maps.model.LatLng
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.util.UnitConversions

/**
 * Computed only on the first read of defaultRadius and then reused.
 */
private val defaultRadiusLazy = lazy { createDefaultRadius() }

infix fun GeoPoint.distanceMeters(to: GeoPoint): Double = GeoUtil.distanceMeters(this, to)

@JvmName("distanceMetersBetween")
fun distanceMeters(from: GeoPoint, to: GeoPoint): Double = from distanceMeters to

infix fun SpaceTime.distanceFromSpaceTime(to: GeoPoint): Double = toGeoPoint() distanceMeters to

infix fun SpaceTime.distanceBetweenSpaceTimes(to: SpaceTime): Double = this distanceFromSpaceTime to.toGeoPoint()

@JvmName("distanceBetweenSpaceTimesOf")
fun distanceBetweenSpaceTimes(from: SpaceTime, to: SpaceTime): Double = from distanceBetweenSpaceTimes to

infix fun GeoPoint.distanceYards(to: GeoPoint): Double = UnitConversions.metersToYards(this distanceMeters to)

val defaultRadius: Double
    get() = defaultRadiusLazy.value

private fun createDefaultRadius(): Double = UnitConversions.yardsToMeters(5)

// Only valid points are compared; the distance stays Double.MAX_VALUE when none is found.
fun <T> GeoPoint.findNearest(
    list: List<T>,
    selector: (T) -> GeoPoint,
): Pair<T?, Double> {

    // Starting at null and Double.MAX_VALUE makes the first valid point win. An empty list, or one
    // with no valid points, returns null paired with MAX_VALUE.
    var nearest: T? = null
    var minimalDistance = Double.MAX_VALUE

    for (element in list) {

        val point = selector.invoke(element)

        if (point.isValid) {

            val distance = this distanceMeters point

            // The comparison is strict, so on a tie the earlier element is kept.
            if (distance < minimalDistance) {
                nearest = element
                minimalDistance = distance
            }
        }
    }

    return nearest to minimalDistance
}

/**
 * Longitude is passed before latitude here, while toLatLng passes latitude first to LatLng.
 */
fun SpaceTime.toGeoPoint(): GeoPoint = GeoPoint(longitude, latitude)

@JvmName("toGeoPointOf")
fun toGeoPoint(spaceTime: SpaceTime): GeoPoint = spaceTime.toGeoPoint()

/** The centre of a play area, as a map position. */
fun centerOf(playArea: PlayArea): LatLng = LatLng(playArea.central.latitude, playArea.central.longitude)

@JvmName("distanceFromSpaceTimeOf")
fun distanceFromSpaceTime(from: SpaceTime, to: GeoPoint): Double = from distanceFromSpaceTime to

/** The map position of the sample. */
fun SpaceTime.toLatLng(): LatLng = LatLng(latitude, longitude)
