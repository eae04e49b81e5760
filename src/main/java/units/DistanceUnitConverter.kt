package units

import com.raldalin.i8birdies.util.UnitConversions

/**
 * Distances of a stroke between meters and the imperial units the stroke-gained screens show:
 * feet for putts, yards for other shots.
 */
object DistanceUnitConverter {
    /** A putt's meters in feet. */
    @JvmStatic
    fun toPutterMeters(meters: Double): Double = UnitConversions.metersToFeet(meters)

    /** A shot's meters in yards. */
    @JvmStatic
    fun toShotMeters(meters: Double): Double = UnitConversions.metersToYards(meters)

    /** A putt's feet in meters. */
    @JvmStatic
    fun toPutterUnits(feet: Double): Double = UnitConversions.feetToMeters(feet)

    /** A shot's yards in meters. */
    @JvmStatic
    fun toShotUnits(yards: Double): Double = UnitConversions.yardsToMeters(yards)
}
