package com.raldalin.i8birdies.round.stats

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.ScoringContext

/**
 * Turns a round being scored, or the summary of past rounds, into one brief stats card.
 */
interface BriefTransformation {
    /**
     * From the round in the scoring context; index is the player's (or hole's) index there.
     */
    fun transform(scoringContext: ScoringContext, index: Int): BriefStats

    fun transform(roundStatistics: RoundStatisticsSummary): BriefStats

    /**
     * From the summary's values for this stat, in the order the transformation reads them.
     */
    fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats
}
