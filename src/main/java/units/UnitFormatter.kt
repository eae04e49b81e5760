package units

import com.raldalin.i8birdies.util.UnitConversions
import kotlin.math.abs
import kotlin.math.roundToInt

/** Short distance and elevation texts for map labels: a whole number and a one-letter unit. */
object UnitFormatter {

    /** The unit letter of yards. */
    @JvmField
    val primarySuffix = "y"

    /** The unit letter of meters. */
    @JvmField
    val secondarySuffix = "m"

    private val suffix: String
        get() = if (UnitConversions.isMetricUnits()) secondarySuffix else primarySuffix

    /** A distance already in the shown unit, e.g. 152.4 as "152y". */
    @JvmStatic
    fun formatDistance(displayDistance: Float): String = displayDistance.roundToInt().toString() + suffix

    /** How much higher [end] lies than [start], in meters (negative when lower). */
    @JvmStatic
    fun elevationDelta(start: Double, end: Double): Double = end - start

    /** An elevation change in meters in the shown unit with its sign, e.g. "+3y", "-2y". */
    @JvmStatic
    fun formatElevation(deltaMeters: Double): String {
        val value = DistanceUnitConverter.toDisplayUnit(abs(deltaMeters)).roundToInt()
        return (if (deltaMeters < 0) "-" else "+") + value + suffix
    }
}
