@file:JvmName("UnitFunctions")

package com.raldalin.i8birdies.util

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import kotlin.math.roundToInt

/*
 * The conversions of UnitConversions as plain functions and extensions. Distances given in
 * yards or meters; a "display" distance is in the unit of the user's setting.
 */

fun isMetricUnits(): Boolean = UnitConversions.isMetricUnits()

fun yardsToMeters(yards: Number): Double = UnitConversions.yardsToMeters(yards)

val Number.yardsToMeters: Double
    get() = UnitConversions.yardsToMeters(this)

@JvmName("yardsToMetersOf")
fun Number.yardsToMeters(): Double = UnitConversions.yardsToMeters(this)

fun metersToYards(meters: Number): Double = UnitConversions.metersToYards(meters)

@JvmName("metersToYardsOf")
fun Number.metersToYards(): Double = UnitConversions.metersToYards(this)

/** A length given in yards, in meters. */
fun yards(yards: Number): Double = UnitConversions.yardsToMeters(yards)

/** A length given in feet, in meters. */
fun feet(feet: Number): Double = UnitConversions.feetToMeters(feet)

fun ceilToInt(value: Double): Int = UnitConversions.ceilToInt(value)

/** The distance in the user's unit, rounded; the distance is in yards unless isYards is false. Null gives 0. */
fun roundDistance(distance: Number?, isYards: Boolean = true): Int = UnitConversions.roundDistance(distance, isYards)

/** A distance in yards, in the user's unit, rounded. */
@JvmName("roundDistanceOf")
fun Number.roundDistance(): Int = UnitConversions.roundDistance(this, true)

/** A distance in meters, in the user's unit. */
fun toDisplayDistance(meters: Double): Double = UnitConversions.metersToDisplay(meters)

fun toDisplayDistance(distance: Number?, isYards: Boolean): Int = UnitConversions.roundDistance(distance, isYards)

/** A distance in yards, in the user's unit, rounded. */
@JvmName("toDisplayDistanceOf")
fun Int.toDisplayDistance(): Int = UnitConversions.roundDistance(this, true)

fun domainLocationToGeoPoint(location: Location): GeoPoint = UnitConversions.locationToGeoPoint(location)

@JvmName("domainLocationToGeoPointOf")
fun Location.domainLocationToGeoPoint(): GeoPoint = UnitConversions.locationToGeoPoint(this)

fun Location.toGeoPoint(): GeoPoint = UnitConversions.locationToGeoPoint(this)

/** The point as a location of unknown elevation. */
fun GeoPoint.toDomainLocation(): Location = Location(longitude, latitude, Location.INVALID_ELEVATION)
