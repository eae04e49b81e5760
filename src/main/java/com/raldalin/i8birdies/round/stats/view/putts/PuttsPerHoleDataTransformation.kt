/*
 * Builds the putting stats for one screen in one of two modes chosen by isOver3Putts. In the
 * default mode the benchmark and chart use putts per round and per-hole putts entries; with the
 * flag set they use the count of holes with many putts. transformBenchmark and the five-argument
 * transform read the flag on each call, so it has to be set before they run. The live-round path
 * sums the player's self-assessments hole by hole, and the context-based transform delegates to
 * the five-argument one, as in the penalties transformation.
 */
package com.raldalin.i8birdies.round.stats.view.putts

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

class PuttsPerHoleDataTransformation :
    StatsDataTransformation<ChartData2> {
    /**
     * Switches both the benchmark field and the chart series; the insight rows do not read it.
     */
    internal var isOver3Putts = false
    override fun transformBenchmark(
        benchmark: RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        return if (benchmark == null) null else if (isOver3Putts) StatsBenchmark(
            handicapRangeType,
            benchmark.moreThan3PuttsHoles,
            benchmark.moreThan3PuttsHoles.formatFloatOrDash()
        ) else {
            StatsBenchmark(
                handicapRangeType,
                benchmark.puttsPerRound,
                benchmark.puttsPerRound.formatFloatOrDash()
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
        // -1 means the player has no stroke at all; both counters are reset to 0 once a stroke
        // exists. A total of 0 is also shown as a dash by the rows below.
        var totalPutts = -1
        var totalHolesWithPutts = -1
        var totalHolesMoreThan3Putts = 0
        val round = scoringContext.round
        if (round.hasAnyStrokeForPlayer(playerIndex)) {
            totalPutts = 0
            totalHolesWithPutts = 0
            val holeCount = round.holeCount
            for (i in 0 until holeCount) {
                // Only holes that are already played (or a finished round) count
                if (round.finishTimestamp > 0 || round.getStroke(i, playerIndex) > 0) {
                    val selfAssessment = round.getSelfAssessment(playerIndex, i)
                    if (selfAssessment != null) {
                        // Negative putts count as not entered, and the per-hole average divides
                        // only by holes with a value: putts 2, 1, -1 and 3 give a total of 6 over
                        // 3 holes, so 2.0.
                        if (selfAssessment.putts >= 0) {
                            totalPutts += selfAssessment.putts
                            totalHolesWithPutts++
                        }
                        // Counts holes with three or more putts, so in the same example one hole
                        // is counted.
                        if (selfAssessment.putts >= 3) totalHolesMoreThan3Putts++
                    }
                }
            }
        }
        // Every row shows a dash when the total is 0 or less, so a round with no putts recorded
        // shows dashes even where hole counts exist.
        return arrayOf(
            InsightRow(
                ResourceIds4.statsRoundTotal.getStringFromContextDefault(),
                if (totalPutts <= 0) "-" else totalPutts.toString()
            ),
            InsightRow(
                ResourceIds4.statsRoundPuttsPerHole.getStringFromContextDefault(),
                if (totalPutts <= 0 || totalHolesWithPutts <= 0) "-" else (totalPutts.toFloat() / totalHolesWithPutts).formatFloatOrDash()
            ),
            InsightRow(
                ResourceIds4.statsHolesMoreThan3Putts.getStringFromContextDefault(),
                if (totalPutts <= 0 || totalHolesMoreThan3Putts < 0) "-" else totalHolesMoreThan3Putts.toString()
            )
        )
    }

    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType?
    ): ChartData2 {
        // A null statistics object gives placeholder columns; otherwise the hole type falls back
        // to eighteen holes and no benchmark is passed.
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
        // All three rows come from the summary only, each shown as a dash when its value is
        // missing.
        return arrayOf(
            InsightRow(
                ResourceIds4.statsPuttsPerRound.getStringFromContextDefault(),
                summary?.puttsPerRound?.let { it.value.formatFloatOrDash() } ?: "-"
            ),
            InsightRow(ResourceIds4.statsPuttsPerHole.getStringFromContextDefault(),
                summary?.puttsPerHole?.let { it.value.formatFloatOrDash() } ?: "-"),
            InsightRow(ResourceIds4.statsHolesMoreThan3Putts.getStringFromContextDefault(),
                summary?.holesMoreThan3Putts?.let { it.value.formatFloatOrDash() } ?: "-")
        )
    }

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?
    ): ChartData2 {
        // In the three-putt mode, both this list and the per-hole putts list checked below must be
        // non-empty, or the chart is a placeholder.
        if (isOver3Putts) {
            val moreThan3PuttHolesEntries = roundStatistics?.moreThan3PuttHolesEntries
            if (moreThan3PuttHolesEntries.isNullOrEmpty()) return emptyChartData()
        }
        val puttsPerHoleEntries = roundStatistics?.puttsPerHoleEntries
        return if (puttsPerHoleEntries.isNullOrEmpty()) emptyChartData() else {
            if (isOver3Putts) {
                // roundStatistics is non-null here because the per-hole putts list was read from
                // it and found non-empty; each entry's holeCount is both label and column height.
                buildChartData(
                    userId,
                    roundStatistics!!.moreThan3PuttHolesEntries,
                    benchmark?.moreThan3PuttsHoles,
                    true,
                    labelProvider = { entry -> entry.holeCount.toString() },
                    valueProvider = { entry -> entry.holeCount.toFloat() })
            } else {
                // Each entry's putts value is both the column label and its height, against the
                // putts-per-round benchmark.
                buildChartData(
                    userId,
                    puttsPerHoleEntries,
                    benchmark?.puttsPerRound,
                    true,
                    labelProvider = { entry -> entry.putts.toString() },
                    valueProvider = { entry -> entry.putts.toFloat() })
            }
        }
    }
}
