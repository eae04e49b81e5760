package com.raldalin.i8birdies.round.stats.statistics

import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry

/**
 * The helpers of StickDistanceUtil.kt under the class-style names their callers use; each passes
 * the stick entry as the first argument.
 */
object StickDistanceUtil {
    @JvmStatic
    fun getDistance(entry: StickStatsEntry?, isPremium: Boolean): Float? = entry.getDistance(isPremium)

    @JvmStatic
    fun formatDistance(entry: StickStatsEntry?, isPremium: Boolean, ceilToInt: Boolean): String =
        entry.formatDistance(isPremium, ceilToInt)
}
