/*
 * Builds the par-4 average brief card: a BriefStats of type PAR4_AVERAGE with one text pair. For a
 * live round, the value comes from ParStatsDataTransformation.averageStrokes with ParType.PAR4,
 * where Float.NEGATIVE_INFINITY stands for no value. A round summary forwards par4 into the vararg
 * overload, which dashes null or non-positive values and attaches a compare delta.
 */
package com.raldalin.i8birdies.round.stats.view.par

import com.selvoza.framework.extension.formatDecimal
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

class Par4BriefTransformation : BriefTransformation {
    override fun transform(scoringContext: ScoringContext, holdIndex: Int): BriefStats {
        if (scoringContext.round.hasScore(holdIndex)) {
            val average = ParStatsDataTransformation.Companion.averageStrokes(
                ParStatsDataTransformation.ParType.PAR4,
                scoringContext.round,
                holdIndex)
            // The dash check matches NEGATIVE_INFINITY only; zero, NaN and every other float are
            // formatted with formatDecimal.
            return BriefStatsFactory.create(
                type = BriefStatsType.PAR4_AVERAGE,
                values = arrayOf(if (average == Float.NEGATIVE_INFINITY) "-".toPair(null) else average.formatDecimal().toPair(null))
            )
        } else {
            // When hasScore is false, averageStrokes is never called and the single slot is a
            // dash.
            return BriefStatsFactory.create(
                type = BriefStatsType.PAR4_AVERAGE,
                values = arrayOf("-".toPair(null))
            )
        }
    }

    override fun transform(roundStatistics: RoundStatisticsSummary): BriefStats =
        transform(roundStatistics.par4)

    /**
     * Only data[0] is read and extra arguments are ignored; an empty call matches the
     * unscored-hole dash.
     */
    override fun transform(vararg data: RoundStatisticsSummary.StatisticsData?): BriefStats {
        if (data.isEmpty()) {
            return BriefStatsFactory.create(
                type = BriefStatsType.PAR4_AVERAGE,
                values = arrayOf("-".toPair(null))
            )
        }
        // A missing or non-positive average is shown as a dash
        val value = data[0]?.value
        // This summary path uses formatValue, whereas the live path uses formatDecimal, so the
        // same average of 4.2f is formatted by two different functions depending on its source.
        return BriefStatsFactory.create(
            type = BriefStatsType.PAR4_AVERAGE,
            values = arrayOf(
                (if (value == null || value <= 0f) "-" else value.formatValue())
                    .toPair(data[0]?.compareResult.formatCompare(17))
            )
        )
    }
}
