/*
 * Builds the double-or-worse brief card: a BriefStats of type DOUBLE_OR_WORSE with a single text
 * pair. For a live round, it counts holes through
 * ScoringOverStatsDataTransformation.countHolesOfType with Type.DOUBLE_BOGEY. A round summary
 * forwards doubleOrWorse into the vararg overload, which also formats a compare delta.
 */
package com.raldalin.i8birdies.round.stats.view.over

import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatCompare
import app.view.formatFloatOrDash as formatValue
import com.raldalin.i8birdies.scoring.hasScore
import com.raldalin.i8birdies.round.stats.toScoreTextPair as toPair

class DoubleOrWorseBriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, holdIndex: Int): BriefStats =
        if (scoringContext.round.hasScore(holdIndex)) {
            // The count is an integer and is converted to Float so it can share formatValue with
            // the summary path; for example, 3 holes becomes 3f before formatting.
            val count = ScoringOverStatsDataTransformation.Companion.countHolesOfType(
                ScoringOverStatsDataTransformation.Type.DOUBLE_BOGEY,
                scoringContext.round,
                holdIndex)
            BriefStatsFactory.create(
                type = BriefStatsType.DOUBLE_OR_WORSE,
                values = arrayOf(
                    count.toFloat().formatValue().toPair(null)
                )
            )
        } else {
            // An unscored hole shows a dash without calling countHolesOfType.
            BriefStatsFactory.create(
                type = BriefStatsType.DOUBLE_OR_WORSE,
                values = arrayOf("-".toPair(null))
            )
        }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats =
        transform(roundStatistics.doubleOrWorse)

    /**
     * Only data[0] is read and extra arguments are ignored; an empty call gives the same dash as
     * an unscored hole.
     */
    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        if (data.isEmpty()) {
            return BriefStatsFactory.create(
                type = BriefStatsType.DOUBLE_OR_WORSE,
                values = arrayOf("-".toPair(null))
            )
        }
        return BriefStatsFactory.create(
            type = BriefStatsType.DOUBLE_OR_WORSE,
            values = arrayOf(
                data[0]?.value.formatValue().toPair(data[0]?.compareResult.formatCompare())
            )
        )
    }
}
