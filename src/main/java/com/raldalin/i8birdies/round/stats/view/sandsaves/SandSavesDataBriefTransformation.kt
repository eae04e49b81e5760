/*
 * Builds the single-value SAND_SAVE brief for the round stats view from one of three sources: a
 * live scoring context for one round index, a server summary, or prepared summary data entries.
 * The context path scans the round's holes and their self-assessments, counts bunker opportunities
 * and saves, and turns the ratio into percentage text. The summary path forwards its percentage
 * and number entries to the data path, which formats the first entry with its comparison result. A
 * dash stands in wherever nothing can be computed.
 */
package com.raldalin.i8birdies.round.stats.view.sandsaves

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStatsType
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.formatCompareResult
import com.raldalin.i8birdies.round.stats.formatPercentage
import com.raldalin.i8birdies.scoring.isActive

import com.raldalin.i8birdies.round.stats.toScoreTextPair as score

class SandSavesDataBriefTransformation : BriefTransformation {

    override fun transform(scoringContext: ScoringContext, roundIndex: Int): BriefStats {
        // An inactive round yields a dash, so the hole scan below never runs for it.
        if (!scoringContext.round.isActive(roundIndex)) {
            return BriefStatsFactory.create(BriefStatsType.SAND_SAVE, arrayOf("-".score(null)))
        }

        var opportunityCount = 0
        var hit = 0

        // A hole counts once the round has a finish timestamp or once that hole has a stroke, and
        // holes without a self-assessment are dropped. A hole whose putts are -1 still counts as
        // an opportunity but never as a save.
        scoringContext.round.run {
            (0 until holeCount)
                    .filter { finishTimestamp > 0 || getStroke(it, roundIndex) > 0 }
                    .mapNotNull { getSelfAssessment(roundIndex, it) }
                    // exactly one green-side bunker shot and no chip; saved when at most one putt followed
                    .filter { it.greenSideSandShots == 1 && it.chipShots <= 0 }
                    .forEach {
                        opportunityCount++
                        if (it.putts != -1 && it.putts <= 1) {
                            hit++
                        }
                    }
        }

        // Example: four qualifying holes with putts of 1, 0, 2 and -1 pass 2/4 = 0.5 to
        // formatPercentage. With no qualifying holes the text is a dash, so there is no division
        // by zero.
        val value = (if (opportunityCount > 0) {
            (hit.toFloat() / opportunityCount).formatPercentage()
        } else {
            "-"
        }).score(null)
        return BriefStatsFactory.create(BriefStatsType.SAND_SAVE, arrayOf(value))
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        // Both entries go to the vararg overload, which reads only the first.
        return transform(roundStatistics.sandSavePercentage, roundStatistics.sandSaveNumber)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Empty data gives a dash; otherwise a null first entry passes null through the safe calls
        // into the formatters.
        return if (data.isEmpty()) {
            BriefStatsFactory.create(BriefStatsType.SAND_SAVE, arrayOf("-".score(null)))
        } else {
            BriefStatsFactory.create(
                    BriefStatsType.SAND_SAVE, arrayOf(
                    data[0]?.value.formatPercentage(17).score(data[0]?.compareResult.formatCompareResult())
            )
            )
        }
    }
}
