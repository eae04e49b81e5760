package com.raldalin.i8birdies.util

import app.elevation.UnitConverter
import com.raldalin.i8birdies.manager.SettingManager
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.geo.Location
import com.selvoza.golf.common.bean.domain.user.Setting
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.truncate

/**
 * Distance units of the user's setting, and the conversions between yards, meters and feet and
 * between location types.
 */
object UnitConversions {

    /** Distances are shown in meters; any other setting shows yards. */
    @JvmStatic
    fun isMetricUnits(): Boolean = SettingManager.instance.distanceUnit == Setting.DistanceUnit.METERS

    @JvmStatic
    fun isImperialUnits(): Boolean = !isMetricUnits()

    @JvmStatic
    fun yardsToMeters(yards: Number): Double = UnitConverter.yardsToMeters(yards.toDouble())

    @JvmStatic
    fun metersToYards(meters: Number): Double = UnitConverter.metersToYards(meters.toDouble())

    @JvmStatic
    fun feetToMeters(feet: Number): Double = UnitConverter.feetToMeters(feet.toDouble())

    @JvmStatic
    fun metersToFeet(meters: Number): Double = UnitConverter.metersToFeet(meters.toDouble())

    @JvmStatic
    fun yardsToFeet(yards: Number): Double = UnitConverter.yardsToFeet(yards.toDouble())

    @JvmStatic
    fun feetToYards(feet: Number): Double = feet.toDouble() / UnitConverter.yardsToFeet(1.0)

    @JvmStatic
    fun roundedYardsToMeters(yards: Number): Int = yardsToMeters(yards).roundToInt()

    /** Drops the digits after the given number of decimals, so 1.23456 with 3 gives 1.234. */
    @JvmStatic
    fun truncateDecimals(value: Double, decimals: Int): Double {
        val scale = 10.0.pow(decimals)
        return truncate(value * scale) / scale
    }

    @JvmStatic
    fun ceilToInt(value: Double): Int = ceil(value).toInt()

    @JvmStatic
    fun ceilToInt(value: Float): Int = ceil(value).toInt()

    /** A distance in meters, in the user's unit. */
    @JvmStatic
    fun metersToDisplay(meters: Double): Double = if (isMetricUnits()) meters else metersToYards(meters)

    /** A distance in yards, in the user's unit. */
    @JvmStatic
    fun toDisplayYards(yards: Double): Double = if (isMetricUnits()) yardsToMeters(yards) else yards

    /** A distance in meters, in the user's unit. */
    @JvmStatic
    fun toDisplayDistance(meters: Double): Double = metersToDisplay(meters)

    /** The distance in the user's unit, rounded; it is in yards unless isYards is false. Null gives 0. */
    @JvmStatic
    @JvmOverloads
    fun roundDistance(distance: Number?, isYards: Boolean = true): Int {
        if (distance == null) {
            return 0
        }
        val value = distance.toDouble()
        val display = if (isYards) toDisplayYards(value) else metersToDisplay(value)
        return display.roundToInt()
    }

    /** The rounded distance in the user's unit, as text. */
    @JvmStatic
    fun formatDistance(distance: Number?, isYards: Boolean): String = roundDistance(distance, isYards).toString()

    @JvmStatic
    fun locationToGeoPoint(location: Location): GeoPoint = GeoPoint(location.longitude, location.latitude)

    @JvmStatic
    fun domainLocationToGeoPoint(location: Location): GeoPoint = locationToGeoPoint(location)

    @JvmStatic
    fun toGeoPoint(location: Location): GeoPoint = locationToGeoPoint(location)

    @JvmStatic
    fun androidLocationToGeoPoint(location: android.location.Location): GeoPoint =
        GeoPoint(location.longitude, location.latitude)
}

/** A club distance kept in yards, rounded in the user's unit (see UnitConversions.roundDistance). */
fun Float.formatDistanceValue(): Int = UnitConversions.roundDistance(this)
