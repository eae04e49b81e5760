package geo

import com.raldalin.i8birdies.util.UnitConversions
import com.selvoza.framework.util.SharedPreferencesManager

/** What the distance-arcs screen reads and stores: the arc labels and the guide-shown flag. */
object CaddyUtil {

    /** Set once the guide of the distance arcs has been shown. */
    @JvmField
    val KEY_ARC_GUIDE_SHOWED: SharedPreferencesManager.PrefKey =
        SharedPreferencesManager.PrefKey.ofBoolean("distanceArcs", "KEY_ARC_GUIDE_SHOWED")

    /** A distance in meters as the rounded number in the user's unit. */
    @JvmStatic
    fun formatDistance(meters: Double): String = UnitConversions.formatDistance(meters, false)
}
