/*
 * Builds the greens-in-regulation brief card: a BriefStats of type GIR with two text pairs, a hit
 * percentage and a hit count, plus the common_chance string as extra text. For a live round, the
 * values come from GirStatsDataTransformation.getData for the scoring context and hole. A round
 * summary passes girHitPercentage and girHitNumber into the vararg overload. When the hole has no
 * score, the data is invalid or no statistics are passed, both slots hold a dash.
 */
package com.raldalin.i8birdies.round.stats.view.gir

import app.view.string
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.BriefStats
import com.raldalin.i8birdies.round.stats.BriefStatsFactory
import com.raldalin.i8birdies.round.stats.BriefStatsType
import com.raldalin.i8birdies.round.stats.BriefTransformation
import com.raldalin.i8birdies.round.stats.formatCompareResult as compareColor
import com.raldalin.i8birdies.round.stats.formatCompareDelta as formatCompare
import com.raldalin.i8birdies.round.stats.formatPercentSpannable as formatSpannable
import app.view.formatFloatOrDash as formatValue
import com.raldalin.i8birdies.scoring.hasScore
import com.raldalin.i8birdies.round.stats.toScoreTextPair as toPair

class GirBriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, holdIndex: Int): BriefStats =
        if (scoringContext.round.hasScore(holdIndex)) {
            val data = GirStatsDataTransformation.getData(scoringContext, holdIndex)
            if (data.isValid) {
                val girHitPercentage = data.hitPercentage
                // The percentage goes through formatSpannable and the count through plain
                // toString. Both get null as the second toPair argument, unlike the summary
                // overload, which passes a compare result.
                BriefStatsFactory.create(
                    type = BriefStatsType.GIR,
                    values = arrayOf(girHitPercentage.formatSpannable().toPair(null), data.hitNumber.toString().toPair(null)),
                    extraText = R.string.common_chance.string()
                )
            } else {
                // Invalid data yields the same dash card as an unscored hole, so a caller cannot
                // tell the two cases apart from the result.
                BriefStatsFactory.create(
                    type = BriefStatsType.GIR,
                    values = arrayOf("-".toPair(null), "-".toPair(null)),
                    extraText = R.string.common_chance.string()
                )
            }
        } else {
            BriefStatsFactory.create(
                type = BriefStatsType.GIR,
                values = arrayOf("-".toPair(null), "-".toPair(null)),
                extraText = R.string.common_chance.string()
            )
        }

    /**
     * Argument order matters: the percentage must come first and the count second, because the
     * vararg overload formats index 0 as a percentage and index 1 as a plain number.
     */
    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats =
        transform(roundStatistics.girHitPercentage, roundStatistics.girHitNumber)

    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        if (data.isEmpty()) {
            return BriefStatsFactory.create(
                type = BriefStatsType.GIR,
                values = arrayOf("-".toPair(null), "-".toPair(null)),
                extraText = R.string.common_chance.string()
            )
        }

        // Index 0 is read with a plain index and index 1 with getOrNull, so a call with one
        // argument still builds both slots, passing null into formatValue and formatCompare for
        // the second. A null element is not replaced here; the safe calls hand null on to the
        // formatters.
        return BriefStatsFactory.create(
            BriefStatsType.GIR,
            values = arrayOf(
                data[0]?.value.formatSpannable(17).toPair(data[0]?.compareResult.compareColor(17)),
                data.getOrNull(1)?.value.formatValue().toPair(data.getOrNull(1)?.compareResult.formatCompare(17))
            ),
            extraText = R.string.common_chance.string()
        )
    }
}
