/*
 * Turns penalty statistics into what the penalties stats screen shows: a benchmark, insight text
 * rows and a column chart of penalties per round. There are two paths. The one taking a
 * ScoringContext and player index reads the live round hole by hole. The other reads only the
 * RoundStatistics and summary it is given. The context-based transform only unwraps the player's
 * user id and defaults the hole type, then delegates to the five-argument transform, and missing
 * data ends as a dash in text or as placeholder columns in the chart.
 */
package com.raldalin.i8birdies.round.stats.view.penalties

import chart.ChartData2
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData.RoundBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.buildChartData
import com.raldalin.i8birdies.round.stats.newPlaceholderColumns as emptyChartData
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import app.resources.ResourceIds4
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault

class PenaltiesDataTransformation :
    StatsDataTransformation<ChartData2> {
    override fun transformBenchmark(
        benchmark: RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        // A null benchmark gives no StatsBenchmark; otherwise the same penalties value is kept
        // both as a number and as formatted text.
        return benchmark?.let {
            StatsBenchmark(
                handicapRangeType, it.penalties, it.penalties.formatFloatOrDash()
            )
        }
    }

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        // hasData is kept apart from the sum because zero is a real total: a played hole with 0
        // penalties still shows "0", while no usable entry at all shows a dash.
        var penalties = 0
        var hasData = false
        val round = scoringContext.round
        // A player with no stroke in the round skips the loop, so both flags stay at their
        // defaults and the total row shows a dash.
        if (round.hasAnyStrokeForPlayer(playerIndex)) {
            val holeCount = round.holeCount
            for (i in 0 until holeCount) {
                // Only holes that are already played (or a finished round) count
                if (round.finishTimestamp > 0 || round.getStroke(i, playerIndex) > 0) {
                    val selfAssessment = round.getSelfAssessment(playerIndex, i)
                    // A negative penalties value counts as not entered: holes with 1, -1 and 2
                    // give a total of 3.
                    if (selfAssessment != null && selfAssessment.penalties >= 0) {
                        penalties += selfAssessment.penalties
                        hasData = true
                    }
                }
            }
        }
        // Only the first row comes from the live round; the second is the summary average across
        // rounds.
        return arrayOf(
            InsightRow(
                ResourceIds4.statsRoundTotal.getStringFromContextDefault(),
                if (hasData) penalties.toString() else "-"
            ),
            InsightRow(ResourceIds4.statsAveragePenaltiesForRound.getStringFromContextDefault(),
                summary?.penalties?.let { it.value.formatFloatOrDash() } ?: "-")
        )
    }

    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType?
    ): ChartData2 {
        // No benchmark is passed on this path, so the chart gets no benchmark reference value from
        // here.
        return if (roundStatistics == null) emptyChartData() else {
            transform(
                roundStatistics,
                summary,
                null,
                holeType ?: PlayHoleType.EIGHTEEN_HOLES,
                scoringContext.round?.getUserId(playerIndex)
            )
        }
    }

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        return arrayOf<InsightRow>(
            InsightRow(ResourceIds4.statsAveragePenalties.getStringFromContextDefault(),
                summary?.penalties?.let { it.value.formatFloatOrDash() } ?: "-"),
            InsightRow(ResourceIds4.statsHighestPenalties.getStringFromContextDefault(),
                (roundStatistics?.highestPenaltiesPerRound?.toString()) ?: "-")
        )
    }

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?
    ): ChartData2 {
        val penaltiesPerRoundEntries = roundStatistics?.penaltiesPerRoundEntries
        // A null or empty entry list gives placeholder columns; each entry's penaltiesPerRound is
        // both the column label and its height.
        return if (penaltiesPerRoundEntries.isNullOrEmpty()) emptyChartData() else buildChartData(
            userId,
            penaltiesPerRoundEntries,
            benchmark?.penalties,
            true,
            labelProvider = { entry -> entry.penaltiesPerRound.toString() },
            valueProvider = { entry -> entry.penaltiesPerRound.toFloat() })
    }
}
