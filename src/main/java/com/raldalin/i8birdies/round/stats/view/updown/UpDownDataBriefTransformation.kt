/*
 * Builds the UP_AND_DOWN brief from one of three sources: a live scoring context for one round
 * index, a server summary, or prepared summary data entries. The context path scans holes that are
 * finished or have strokes, reads their self-assessments, counts chip opportunities and
 * conversions, and formats the ratio as a percentage. The summary path forwards its percentage and
 * number entries to the data path, which formats the first entry with its comparison result. A
 * dash stands in wherever nothing can be computed.
 */
package com.raldalin.i8birdies.round.stats.view.updown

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

class UpDownDataBriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, roundIndex: Int): BriefStats {
        // An inactive round yields a dash without scanning any holes.
        if (!scoringContext.round.isActive(roundIndex)) {
            return BriefStatsFactory.create(BriefStatsType.UP_AND_DOWN, arrayOf("-".score(null)))
        }

        var opportunityCount = 0
        var hit = 0

        // Holes without a self-assessment are dropped. A hole counts as an opportunity only with
        // exactly one chip and no green-side bunker shot, and putts of -1 never count as a
        // conversion.
        scoringContext.round.run {
            (0 until holeCount)
                    .filter { finishTimestamp > 0 || getStroke(it, roundIndex) > 0 }
                    .mapNotNull { getSelfAssessment(roundIndex, it) }
                    // exactly one chip and no green-side bunker shot; converted when at most one putt followed
                    .filter { it.greenSideSandShots <= 0 && it.chipShots == 1 }
                    .forEach {
                        opportunityCount++
                        if (it.putts != -1 && it.putts <= 1) {
                            hit++
                        }
                    }
        }

        // Example: three opportunities with putts of 0, 1 and 3 give 2/3 to formatPercentage. Zero
        // opportunities give a dash, which avoids dividing by zero.
        val value = (if (opportunityCount > 0) {
            (hit.toFloat() / opportunityCount).formatPercentage()
        } else {
            "-"
        }).score(null)
        return BriefStatsFactory.create(BriefStatsType.UP_AND_DOWN, arrayOf(value))
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        // Both entries go to the vararg overload, which formats only the first.
        return transform(roundStatistics.upAndDownPercentage, roundStatistics.upAndDownNumber)
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Empty data returns two dash values, while non-empty data returns one formatted value.
        return if (data.isEmpty()) {
            BriefStatsFactory.create(
                    BriefStatsType.UP_AND_DOWN, arrayOf("-".score(null), "-".score(null))
            )
        } else {
            BriefStatsFactory.create(
                    BriefStatsType.UP_AND_DOWN, arrayOf(
                    data[0]?.value.formatPercentage().score(data[0]?.compareResult.formatCompareResult())
            )
            )
        }
    }
}
