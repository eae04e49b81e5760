/*
 * Produces the two-value putts stat for one player: total putts and average putts per hole. The
 * values are either computed from a round's self-assessments or taken from the puttsPerRound and
 * puttsPerHole summary values. Every path emits exactly two PUTTS stat pairs through
 * BriefStatsFactory, with "-" standing in for each missing value.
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

class PuttsPerHoleDataBriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, grossPlayerId: Int): BriefStats {
        val round = scoringContext.round
        if (!ScoringUtil.isPlayerInRound(round, grossPlayerId)) {
            // Two placeholders keep the pair count the same as in the computed result.
            return BriefStatsFactory.create(BriefStatsType.PUTTS, arrayOf(toStatPair("-", null), toStatPair("-", null)))
        } else {
            var totalPutts = 0
            // Counts only holes with a recorded putt count, so the average divides by assessed
            // holes, not by holeCount.
            var numOfHoles = 0
            for (holeIndex in 0 until round.holeCount) {
                // only holes of a finished round or holes with a stroke count
                if (round.finishTimestamp <= 0L && round.getStroke(holeIndex, grossPlayerId) <= 0) {
                    continue
                }
                val selfAssessment = scoringContext.round.getSelfAssessment(grossPlayerId, holeIndex)
                // Negative putts mean no putt count was recorded for that hole, so the hole adds
                // nothing to either the total or the divisor.
                if (selfAssessment==null || selfAssessment.putts<0) {
                    continue
                }
                totalPutts+=selfAssessment.putts
                numOfHoles++
            }
            // Example: putts of 2, 1 and 3 on three assessed holes give "6" and formatValue(2.0f).
            // With no assessed holes both values read "-", which also avoids dividing by zero.
            return BriefStatsFactory.create(BriefStatsType.PUTTS, arrayOf(
                    toStatPair(if (numOfHoles>0) totalPutts.toString() else "-", null),
                    toStatPair(if (numOfHoles>0) formatValue(totalPutts.toFloat()/numOfHoles) else "-", null)))
        }
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        // The order matters: the vararg overload reads the per-round value at index 0 and the
        // per-hole value at index 1.
        return transform(roundStatistics.puttsPerRound, roundStatistics.puttsPerHole)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        if (data.isNullOrEmpty()) {
            return BriefStatsFactory.create(BriefStatsType.PUTTS, arrayOf(toStatPair("-", null), toStatPair("-", null)))
        }
        return BriefStatsFactory.create(BriefStatsType.PUTTS, arrayOf(
                toStatPair(formatValue(data[0]?.value), data[0]?.compareResult.formatCompareResult()),
                toStatPair(formatValue(data.getOrNull(1)?.value), data.getOrNull(1)?.compareResult.formatCompareResult())))
    }
}
