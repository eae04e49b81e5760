package rounding

import com.raldalin.i8birdies.util.UnitConversions

object DistanceRounder {
    /** A shown distance, rounded up as the stroke-gained screens show distances. */
    @JvmStatic
    fun round(distance: Double): Int = UnitConversions.ceilToInt(distance)
}
