package com.raldalin.i8birdies.round.stats.view.fh

import com.raldalin.i8birdies.round.ScoringContext

/**
 * A player's fairway hits in one round, for the brief card: the share of fairways hit (a
 * fraction) and their count.
 */
object FairwayHitStats {
    class Stats(val hasData: Boolean, val percentage: Float, val hitCount: Int)

    @JvmStatic
    fun statsOf(scoringContext: ScoringContext, playerIndex: Int): Stats =
        createFairwayHitStats(scoringContext, playerIndex).let { Stats(it.hasAnyStat, it.yes, it.yesCount) }
}
