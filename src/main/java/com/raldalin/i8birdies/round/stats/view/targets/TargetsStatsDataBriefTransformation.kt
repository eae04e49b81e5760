/*
 * Builds the two-value TARGETS brief: the share of goal targets reached and the count reached.
 * From a scoring context it first needs a goal target and an active round, then summarizes the
 * round's target entries through getStatsBrief. From prepared summary data it formats the first
 * two entries, each with its own comparison delta. The server-summary overload reads nothing and
 * returns dashes. Each brief here passes weight 1F, except the short-data dash case of the vararg
 * overload, which passes no weight.
 */
package com.raldalin.i8birdies.round.stats.view.targets

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.goalTarget
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType
import com.raldalin.i8birdies.round.stats.BriefTransformation
import app.view.formatFloatOrDash as formatNumber
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatNumberCompareResult
import com.raldalin.i8birdies.round.stats.formatPercentage
import app.view.formatFloatOrDash as formatValue
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatValueCompareResult
import com.raldalin.i8birdies.scoring.isActive

import com.raldalin.i8birdies.round.stats.toScoreTextPair as score

class TargetsStatsDataBriefTransformation : BriefTransformation {

    /**
     * Entries without a target are left out of both counts, and a target counts as reached when
     * its progress is at least 1F. Example: three targeted entries with progress 1.0, 1.2 and 0.4
     * give 2/3 as the percentage and "2" as the second value. With no targeted entries, both
     * values are dashes instead of a division by zero.
     */
    private fun getStatsBrief(stats: TargetSummary): BriefStats {
        val totalCount = stats.entryList.count { it.hasTarget && it.progress >= 1F }
        val n = stats.entryList.filter { it.hasTarget }.size
        if (n == 0) {
            return BriefStatsFactory.create(BriefStatsType.TARGETS, arrayOf("-".score(null), "-".score(null)), weight = 1F)
        } else {
            val value = (totalCount.toFloat() / n).formatPercentage().score(null)
            val greenIrValue = totalCount.toString().score(null)
            return BriefStatsFactory.create(BriefStatsType.TARGETS, arrayOf(value, greenIrValue), weight = 1F)
        }
    }

    override fun transform(scoringContext: ScoringContext, roundIndex: Int): BriefStats {
        // buildTargetStats is called only when the round has a goal target and is active;
        // otherwise both values are dashes.
        val hasGoals = goalTarget(scoringContext, roundIndex) != null
        return if (hasGoals && scoringContext.round.isActive(roundIndex)) {
            getStatsBrief(scoringContext.buildTargetStats(roundIndex))
        } else {
            BriefStatsFactory.create(
                BriefStatsType.TARGETS,
                arrayOf("-".score(null), "-".score(null)),
                weight = 1F
            )
        }
    }

    /**
     * Returns two dashes whatever the summary holds.
     */
    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats {
        return BriefStatsFactory.create(
            BriefStatsType.TARGETS,
            arrayOf("-".score(null), "-".score(null)),
            weight = 1F
        )
    }

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        // Fewer than two entries cannot fill both values, so both values show a dash.
        return if (data.size < 2) {
            BriefStatsFactory.create(BriefStatsType.TARGETS, arrayOf("-".score(null), "-".score(null)))
        } else {
            // The first entry is the value and the second the number. A null entry passes null
            // through the safe calls into formatFloatOrDash and formatCompareDelta.
            BriefStatsFactory.create(
                    BriefStatsType.TARGETS, arrayOf(
                    data[0]?.value.formatValue().score(
                            data[0]?.compareResult.formatValueCompareResult(14)
                    ),

                    data[1]?.value.formatNumber().score(
                            data[1]?.compareResult.formatNumberCompareResult()
                    )
            ),
                    weight = 1F
            )
        }
    }
}
