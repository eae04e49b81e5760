/*
 * Builds the par-or-better brief card: a BriefStats of type PAR_OR_BETTER with one text pair. For
 * a live round, the value is the sum of two countHolesOfType calls on
 * ScoringOverStatsDataTransformation, one for Type.PAR and one for Type.BIRDIE. A round summary
 * forwards parOrBetter into the vararg overload, which adds a compare delta.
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

class ParOrBetterBriefTransformation : BriefTransformation{
    override fun transform(scoringContext: ScoringContext, holdIndex: Int): BriefStats =
        if (scoringContext.round.hasScore(holdIndex)) {
            // Only these two types are summed, and any other Type value is left out; for example,
            // 5 par holes and 2 birdie holes give 7, which is formatted as 7f.
            val count = ScoringOverStatsDataTransformation.Companion.countHolesOfType(
                ScoringOverStatsDataTransformation.Type.PAR, scoringContext.round, holdIndex) +
                    ScoringOverStatsDataTransformation.Companion.countHolesOfType(
                        ScoringOverStatsDataTransformation.Type.BIRDIE, scoringContext.round, holdIndex)
            BriefStatsFactory.create(
                type = BriefStatsType.PAR_OR_BETTER,
                values = arrayOf(
                    count.toFloat().formatValue().toPair(null)
                )
            )
        } else {
            // An unscored hole shows a dash and skips both counts.
            BriefStatsFactory.create(
                type = BriefStatsType.PAR_OR_BETTER,
                values = arrayOf("-".toPair(null))
            )
        }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats =
        transform(roundStatistics.parOrBetter)

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        if (data.isEmpty()) {
            // An empty call builds BriefStats directly with only its type, so no values array is
            // passed, unlike the dash pair used by the unscored-hole branch.
            return BriefStats(type = BriefStatsType.PAR_OR_BETTER)
        }
        // Only data[0] is read; further arguments are ignored.
        return BriefStatsFactory.create(
            type = BriefStatsType.PAR_OR_BETTER,
            values = arrayOf(
                data[0]?.value.formatValue().toPair(data[0]?.compareResult.formatCompare())
            )
        )
    }
}
