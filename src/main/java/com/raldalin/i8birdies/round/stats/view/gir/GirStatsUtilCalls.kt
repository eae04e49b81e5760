package com.raldalin.i8birdies.round.stats.view.gir

import com.raldalin.i8birdies.round.ScoringContext

/**
 * buildGirStats of GirStatsUtil.kt under the class-style name its callers use.
 */
object GirStatsUtil {
    @JvmStatic
    @JvmOverloads
    fun buildGirStats(scoringContext: ScoringContext, playerIndex: Int, isPercent: Boolean = true): GirStatsData =
        com.raldalin.i8birdies.round.stats.view.gir.buildGirStats(scoringContext, playerIndex, isPercent)
}
