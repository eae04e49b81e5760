package units

import com.raldalin.i8birdies.util.UnitConversions

/**
 * Distances are kept in meters; these convert between meters and the unit shown to the user
 * (yards for shots, feet for putts when the user has not chosen metric units).
 */
object DistanceUnitConverter {

    /** A shown distance (meters, or yards for imperial users) in meters. */
    @JvmStatic
    fun toMeters(displayValue: Double): Double =
        if (UnitConversions.isMetricUnits()) displayValue else UnitConversions.yardsToMeters(displayValue)

    /** Meters as the shown distance (meters, or yards for imperial users). */
    @JvmStatic
    fun toDisplayUnit(meters: Double): Double = UnitConversions.metersToDisplay(meters)

    /** A putt length in meters, in feet. */
    @JvmStatic
    fun toPutterMeters(meters: Double): Double = UnitConversions.metersToFeet(meters)

    /** A shot length in meters, in yards. */
    @JvmStatic
    fun toShotMeters(meters: Double): Double = UnitConversions.metersToYards(meters)

    /** A putt length in feet, in meters. */
    @JvmStatic
    fun toPutterUnits(feet: Double): Double = UnitConversions.feetToMeters(feet)

    /** A shot length in yards, in meters. */
    @JvmStatic
    fun toShotUnits(yards: Double): Double = UnitConversions.yardsToMeters(yards)
}
