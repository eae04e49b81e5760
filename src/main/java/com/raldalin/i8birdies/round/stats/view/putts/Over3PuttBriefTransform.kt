/*
 * Counts, for one player, the holes where self-assessed putts reach three or more, or formats the
 * precomputed holesMoreThan3Putts summary value with its comparison result. The round path walks
 * the holes in order and skips holes that have no strokes while the round is unfinished. Either
 * path emits one OVER_3_PUTTS stat pair through BriefStatsFactory.
 */
package com.raldalin.i8birdies.round.stats.view.putts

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

class Over3PuttBriefTransform : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, grossPlayerId: Int): BriefStats {
        val round = scoringContext.round
        // A player missing from the round yields "-" instead of a count of 0.
        if (!ScoringUtil.isPlayerInRound(round, grossPlayerId)) {
            return BriefStatsFactory.create(BriefStatsType.OVER_3_PUTTS, arrayOf(toStatPair("-", null)))
        } else {
            var numOfOver3Putt = 0
            var hasStats = false
            for (holeIndex in 0 until round.holeCount) {
                // only holes of a finished round or holes with a stroke count
                if (round.finishTimestamp <= 0L && round.getStroke(holeIndex, grossPlayerId) <= 0) {
                    continue
                }
                val selfAssessment = scoringContext.round.getSelfAssessment(grossPlayerId, holeIndex)
                if (selfAssessment==null) {
                    continue
                }
                // hasStats depends on any recorded putt count, including 0, not on finding a
                // three-putt. So a round of only two-putts shows "0" rather than "-".
                if (selfAssessment.putts>=0) {
                    hasStats = true
                }
                // The threshold is inclusive. For example, holes with 2, 3 and 4 putts count as 2
                // holes.
                if (selfAssessment.putts>=3) {
                    numOfOver3Putt++
                }
            }
            return BriefStatsFactory.create(BriefStatsType.OVER_3_PUTTS, arrayOf(toStatPair(if (hasStats) numOfOver3Putt.toString() else "-", null)))
        }
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        // Passes only holesMoreThan3Putts, which the vararg overload below then reads as data[0].
        return transform(roundStatistics.holesMoreThan3Putts)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Null or empty input yields the same "-" placeholder as a player missing from the round.
        if (data.isNullOrEmpty()) {
            return BriefStatsFactory.create(BriefStatsType.OVER_3_PUTTS, arrayOf(toStatPair("-", null)))
        }
        return BriefStatsFactory.create(BriefStatsType.OVER_3_PUTTS, arrayOf(
                toStatPair(formatValue(data[0]?.value), data[0]?.compareResult.formatCompareResult())))
    }
}
