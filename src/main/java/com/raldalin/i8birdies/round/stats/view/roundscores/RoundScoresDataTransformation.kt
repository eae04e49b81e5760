/*
 * Turns round statistics into a score chart, a benchmark label and rows of insight text. It has
 * two entry points: a history view that uses the statistics and summary, and a single-round view
 * driven by a ScoringContext and player index, which also adds the player's gross score. Both
 * transform overloads end in the same chart builder, and the context overload always passes no
 * benchmark. Highest and lowest scores use Int.MIN_VALUE and Int.MAX_VALUE as "no value", and
 * these show as "-".
 */
package com.raldalin.i8birdies.round.stats.view.roundscores

import chart.ChartData2
import app.round.ScoringCardHelper
import app.resources.ResourceIds4
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault
import app.view.normalizeSpaces
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer

class RoundScoresDataTransformation: StatsDataTransformation<ChartData2> {
    /**
     * A missing benchmark returns null, which leaves the chart without a benchmark. For example, a
     * score of 87.6 keeps 87.6 as its value and is labelled 88.
     */
    override fun transformBenchmark(
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        if (null == benchmark) {
            return null
        }

        // value keeps the raw benchmark score, while the label shows it passed through
        // Math.round.
        return StatsBenchmark(
            handicapRangeType = handicapRangeType,
            value = benchmark.score,
            valueText = Math.round(benchmark.score).toString()
        )
    }

    /**
     * Rows appear in the order average, highest, lowest. The average comes from the summary
     * through formatFloatOrDash, and the extremes come from the statistics. A highest score of
     * Int.MIN_VALUE or a lowest of Int.MAX_VALUE shows as "-", just as missing data does.
     */
    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> {
        val naString = "-"
        return arrayOf(
            InsightRow(
                title = ResourceIds4.avgScoreTitle.getStringFromContextDefault(),
                data = summary?.avgScore?.let { it.value.formatFloatOrDash() } ?: naString
            ),
            InsightRow(
                title = ResourceIds4.highestScoreTitle.getStringFromContextDefault(),
                data = roundStatistics?.highestScore?.takeIf { it != Int.MIN_VALUE }
                    ?.toString() ?: naString
            ),
            InsightRow(
                title = ResourceIds4.lowestScoreTitle.getStringFromContextDefault().normalizeSpaces(),
                data = roundStatistics?.lowestScore?.takeIf { it != Int.MAX_VALUE }
                    ?.toString() ?: naString
            )
        )
    }

    /**
     * Null statistics give an empty chart without calling the builder. Otherwise the call goes to
     * the five-argument transform with no benchmark, eighteen holes when holeType is null, and the
     * user ID of the given player, which is null when the context has no round.
     */
    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType?
    ): ChartData2 {
        return roundStatistics?.let { rs ->
            transform(
                roundStatistics = rs,
                summary = summary,
                roundBenchmark = null,
                holeType = holeType ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
                userId = scoringContext.round?.getUserId(playerIndex)
            )
        } ?: StatsChartHelper.newEmptyChartData()
    }


    /**
     * The single-round rows are gross score, best score, average score and highest score. Best
     * score is the lowest score, under the same Int.MAX_VALUE sentinel rule as the summary rows.
     */
    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> {
        val naString = "-"
        return arrayOf(
            InsightRow(
                title = ResourceIds4.grossScoreTitle.getStringFromContextDefault(),
                data = if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {
                    ScoringCardHelper.getStroke(scoringContext, playerIndex, -102).toString()
                } else {
                    naString
                }
            ),
            InsightRow(
                title = ResourceIds4.bestScoreTitle.getStringFromContextDefault(),
                data = roundStatistics?.lowestScore?.takeIf { it != Int.MAX_VALUE }
                    ?.toString() ?: naString
            ),
            InsightRow(
                title = ResourceIds4.roundAvgScoreTitle.getStringFromContextDefault(),
                data = summary?.avgScore?.let { it.value.formatFloatOrDash() } ?: naString
            ),
            InsightRow(
                title = ResourceIds4.roundHighestScoreTitle.getStringFromContextDefault(),
                data = roundStatistics?.highestScore?.takeIf { it != Int.MIN_VALUE }
                    ?.toString() ?: naString
            )
        )
    }

    /**
     * Null or empty scoreEntries give the helper's empty chart. Otherwise each point is labelled
     * with its integer score, the selected-value readout uses the same score, and the benchmark
     * line takes the raw benchmark score when one is given.
     */
    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        roundBenchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?
    ): ChartData2 {
        val data = roundStatistics?.scoreEntries
        return if (data.isNullOrEmpty()) {
            StatsChartHelper.newEmptyChartData()
        } else {
            StatsChartHelper.buildScoreChartData(
                userId = userId,
                data = data,
                benchmarkValue = roundBenchmark?.score,
                formatter = { it.score.toString() },
                selectedValueFormatter = { it.score }
            )
        }
    }
}
