/*
 * Produces a single score stat. For a round it reports the player's gross total from the round
 * result, and for a statistics summary it formats the average score with its comparison result.
 * The round path uses the GROSS_SCORE type and the summary path uses AVG_SCORE, so the same
 * transformation labels the two sources differently.
 */
package com.raldalin.i8birdies.round.stats.view.roundscores

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStatsType
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.formatCompareResult
import app.view.formatFloat as formatValue
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.round.stats.toStatPair

class AverageScoreBriefTransformation : BriefTransformation {

    override fun transform(scoringContext: ScoringContext, grossPlayerId: Int): BriefStats {
        val round = scoringContext.round
        if (!ScoringUtil.isPlayerInRound(round, grossPlayerId)) {
            // The placeholder here is typed GROSS_SCORE, matching the round-based result below
            // rather than the summary path.
            return BriefStatsFactory.create(BriefStatsType.GROSS_SCORE, arrayOf(toStatPair("-", null)))
        } else {
            val roundResult = scoringContext.roundResult
            var totalStrokes = 0
            // Without a round result the total stays 0 and is shown as "0", not "-", unlike the
            // other round-based transformations.
            if (roundResult!=null) {
                totalStrokes = roundResult.getFixedTotalStroke(grossPlayerId)
            }
            return BriefStatsFactory.create(BriefStatsType.GROSS_SCORE, arrayOf(toStatPair(totalStrokes.toString(), null)))
        }
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        // Only avgScore is passed, so the vararg overload reads it as data[0].
        return transform(roundStatistics.avgScore)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Null or empty input falls back to an AVG_SCORE placeholder. Any entries after data[0]
        // are ignored.
        if (data.isNullOrEmpty()) {
            return BriefStatsFactory.create(BriefStatsType.AVG_SCORE, arrayOf(toStatPair("-", null)))
        }
        return BriefStatsFactory.create(BriefStatsType.AVG_SCORE, arrayOf(
                toStatPair(formatValue(data[0]?.value), data[0]?.compareResult.formatCompareResult())))
    }
}
