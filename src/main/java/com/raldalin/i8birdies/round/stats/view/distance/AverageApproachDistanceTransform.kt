/*
 * Turns approach-shot distance statistics into chart data, a benchmark and insight rows. One set
 * of overrides reads precomputed RoundStatistics, a summary and a RoundBenchmark; the other takes
 * a ScoringContext and a player index. The context-based chart resolves the player's user id and a
 * default hole type, then delegates to the statistics-based transform. The context-based insights
 * refresh each stroke record against its hole's par and then average the current round's approach
 * distance themselves.
 */
package com.raldalin.i8birdies.round.stats.view.distance

import com.raldalin.i8birdies.R
import app.view.getStringFromContextDefault
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData.RoundBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.scoring.getHoleCount
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import chart.ChartData2
import app.math.MathUtils

class AverageApproachDistanceTransform : StatsDataTransformation<ChartData2> {

    // users

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?
    ): ChartData2 {
        // A null statistics object, or a null or empty approach entry list, gives an empty chart
        // rather than calling buildChartData.
        if (roundStatistics == null ||
            roundStatistics.approachDistanceEntries.isNullOrEmpty()) {
            return StatsChartHelper.emptyChartData()
        } else {
            // Each entry's value drives both the point and its label. The benchmark's
            // approachShotDistance is the reference, or null when there is no benchmark.
            return StatsChartHelper.buildChartData(userId,
                roundStatistics.approachDistanceEntries,
                benchmark?.approachShotDistance,
                labelProvider = { StatsChartHelper.formatValue(it.value, false) },
                valueProvider = { it.value })
        }
    }

    override fun transformBenchmark(
        benchmark: RoundBenchmark?, handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        // Without a benchmark there is none to show. Otherwise the raw approachShotDistance is the
        // value, and only the label is built from its MathUtils.convertDistance result.
        return if (benchmark == null)
            null
        else
            StatsBenchmark(handicapRangeType, benchmark.approachShotDistance,
                StatsChartHelper.formatValue(
                    MathUtils.convertDistance(benchmark.approachShotDistance.toDouble()).toFloat(), false))
    }

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        // The average comes from the summary, while the highest and lowest approach come from the
        // statistics object. Each unit label is null whenever its value is null.
        return arrayOf(
            InsightRow(getStringFromContextDefault(R.string.str_average), StatsChartHelper.formatValue(summary?.approachDistance?.value, false),
                if (summary?.approachDistance != null) StatsChartHelper.distanceUnitLabel(false) else null),
            InsightRow(getStringFromContextDefault(R.string.str_highest_approach_shot), StatsChartHelper.formatValue(roundStatistics?.highestApproachDistance, false),
                if (roundStatistics?.highestApproachDistance != null) StatsChartHelper.distanceUnitLabel(false) else null),
            InsightRow(getStringFromContextDefault(R.string.str_lowest_approach_shot), StatsChartHelper.formatValue(roundStatistics?.lowestApproachDistance, false),
                if (roundStatistics?.lowestApproachDistance != null) StatsChartHelper.distanceUnitLabel(false) else null))
    }

    // self

    override fun transform(
        scoringContext: ScoringContext, playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?, holeType: PlayHoleType?
    ): ChartData2 {
        if (roundStatistics == null) return StatsChartHelper.emptyChartData()
        // Delegates with no benchmark. A null hole type becomes EIGHTEEN_HOLES, and a null round
        // leaves the user id null.
        return transform(roundStatistics, summary, null, holeType
            ?: PlayHoleType.EIGHTEEN_HOLES, scoringContext.round?.getUserId(playerIndex))
    }

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int, roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?, holeType: PlayHoleType
    ): Array<InsightRow> {
        // This player's stroke records on every hole are refreshed with that hole's par before the
        // approach average below is computed.
        val holeCount = getHoleCount(scoringContext)
        for (holeIndex in 0 until holeCount) {
            val strokeRecords = StrokeGainedManager.getStrokeRecords(scoringContext, holeIndex, playerIndex)
            for (strokeRecord in strokeRecords) {
                strokeRecord.refreshStrokeCategoryField(getParForHole(scoringContext, holeIndex))
            }
        }

        // The average needs both strokes by the player and club2, since the averaged per-hole
        // stroke distance map is built with club2; otherwise -1 marks the value as missing.
        val approachAvgDistance = if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex) && scoringContext.club2 != null)
            PlayUtil.getAvgApproachDistance(
                PlayUtil.buildHoleIndexAndStrokeDistancesMap(scoringContext.round, scoringContext.club2, playerIndex), scoringContext.round, playerIndex) else -1f

        // A negative average shows as a dash with no unit. The second row is the all-rounds
        // average from the summary, with no unit when that value is null.
        return arrayOf(
            InsightRow(getStringFromContextDefault(R.string.str_this_round),
                if (approachAvgDistance < 0) "-" else StatsChartHelper.formatValue(approachAvgDistance, false),
                if (approachAvgDistance < 0) null else StatsChartHelper.distanceUnitLabel(false)),
            InsightRow(getStringFromContextDefault(R.string.str_all_rounds_average),
                    StatsChartHelper.formatValue(summary?.approachDistance?.value, false),
                    if (summary?.approachDistance != null) StatsChartHelper.distanceUnitLabel(false) else null)
        )
    }
}
