/*
 * Builds the brief penalties stat for one player. It either sums self-assessed penalties over the
 * holes of a round, or formats a precomputed summary value together with its comparison result.
 * Both paths return one PENALTIES stat pair through BriefStatsFactory, and both fall back to "-"
 * when there is nothing to show.
 */
package com.raldalin.i8birdies.round.stats.view.penalties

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

class PenaltiesDataBriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, grossPlayerId: Int): BriefStats {
        val round = scoringContext.round
        // A player not in the round gets the "-" placeholder rather than 0, so a missing player
        // never reads as a clean round.
        if (!ScoringUtil.isPlayerInRound(round, grossPlayerId)) {
            return BriefStatsFactory.create(BriefStatsType.PENALTIES, arrayOf(toStatPair("-", null)))
        } else {
            var hasValue = false
            var penalties = 0
            for (holeIndex in 0 until round.holeCount) {
                // only holes of a finished round or holes with a stroke count
                if (round.finishTimestamp <= 0L && round.getStroke(holeIndex, grossPlayerId) <= 0) {
                    continue
                }
                val selfAssessment = scoringContext.round.getSelfAssessment(grossPlayerId, holeIndex)
                // Negative counts are treated as unrecorded and skipped. A hole with 0 penalties
                // still sets hasValue, so a round that has assessments but no penalties shows 0
                // rather than "-".
                if (selfAssessment == null || selfAssessment.penalties < 0) {
                    continue
                }
                penalties += selfAssessment.penalties
                hasValue = true
            }
            // Example: holes assessed with penalties 1, -1 and 2 give "3". If every hole was
            // skipped, the value reads "-".
            return BriefStatsFactory.create(BriefStatsType.PENALTIES, arrayOf(toStatPair(if (hasValue) penalties.toString() else "-", null)))
        }
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        return transform(roundStatistics.penalties)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Only data[0] is read. Null or empty input gives the same placeholder as the round-based
        // path.
        if (data.isNullOrEmpty()) {
            return BriefStatsFactory.create(BriefStatsType.PENALTIES, arrayOf(toStatPair("-", null)))
        }
        return BriefStatsFactory.create(BriefStatsType.PENALTIES, arrayOf(
                toStatPair(formatValue(data[0]?.value), data[0]?.compareResult.formatCompareResult())))
    }
}
