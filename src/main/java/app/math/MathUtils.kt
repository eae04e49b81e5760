package app.math

import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Rounding and number formatting shared by the stats and scoring screens.
 */
object MathUtils {

    /** Nearest whole number, halves rounded up. */
    @JvmStatic
    fun roundToInt(value: Double): Int = Math.round(value).toInt()

    @JvmStatic
    fun toWholeNumber(value: Double): Int = Math.round(value).toInt()

    /** A distance as the value of a progress bar: whole units, never below 0. */
    @JvmStatic
    fun toProgress(value: Float): Int = Math.round(value).coerceAtLeast(0)

    /** A distance given in meters, in yards. */
    @JvmStatic
    fun convertDistance(meters: Double): Double = meters / METERS_PER_YARD

    private const val METERS_PER_YARD = 0.9144

    /** A speed as whole units. */
    @JvmStatic
    fun formatSpeed(speed: Double): String = speed.roundToInt().toString()

    /** At most one decimal, none for a whole number. */
    @JvmStatic
    fun formatNumber(value: Double): String = DecimalFormat("#.#").format(value)

    @JvmStatic
    fun formatNumber(value: Float): String = formatNumber(value.toDouble())
}
