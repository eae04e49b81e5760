package com.raldalin.i8birdies.roundtracking

import kotlin.math.abs

internal class Angle(degrees: Double) {

    /**
     * Stored in the range -180..180, so 270 becomes -90.
     */
    val degrees = degrees.normalized

    fun toDegree(): Double = degrees

    // Bisects on the sharp side (or the obtuse side when not sharp); null when the angles are exactly opposite.
    fun bisect(
        another: Angle,
        sharp: Boolean = true,
    ): Angle? {

        // Example: 170 and -170 average to 0, a delta of 170. The sharp bisector is then 180,
        // pointing across the short gap, not 0.
        val average = (degrees + another.degrees) / 2.0

        // Half the gap between the two angles. Exactly 90 means the inputs are opposite, and no
        // bisector is chosen.
        val delta = abs((average - degrees).normalized)

        return when {
            sharp -> {
                when {
                    delta < 90.0 -> Angle(average)
                    delta > 90.0 -> Angle(average + 180.0)
                    else -> null
                }
            }
            else -> {
                when {
                    delta < 90.0 -> Angle(average + 180.0)
                    delta > 90.0 -> Angle(average)
                    else -> null
                }
            }
        }
    }

    companion object {

        // Brings the value into the range -180..180 degrees.
        val Double.normalized: Double
            get() {

                var normalized = this

                // Loops so that values several turns out of range still normalize. Both 180 and
                // -180 are left unchanged.
                while (normalized > 180.0) {
                    normalized -= 360.0
                }

                while (normalized < -180.0) {
                    normalized += 360.0
                }

                return normalized
            }
    }
}
