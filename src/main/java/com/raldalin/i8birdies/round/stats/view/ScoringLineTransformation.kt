/*
 * Supplies the scoring-line statistic for stats views. Every full transform, benchmark and insight
 * method returns null or an empty array, so the only content it produces is the brief summary. The
 * brief built from a scoring context carries the player's total strokes as text once the round has
 * a score for that player. The brief built from round statistics and a filter carries only the
 * type and label.
 */
package com.raldalin.i8birdies.round.stats.view

import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkStats
import com.raldalin.i8birdies.scoring.ScoreViewUtil

class ScoringLineTransformation : StatsDataTransformation<ScoringLineStatsData> {
    /**
     * Returns null whatever it is given, so callers of this transformation get no scoring-line
     * chart data.
     */
    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType?
    ): ScoringLineStatsData? {
        return null
    }

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?
    ): ScoringLineStatsData? {
        return null
    }

    override fun transformBenchmark(
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? = null

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> = emptyArray()

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> = emptyArray()

    /**
     * hasScore is checked before strokes are read, so a player with no score gets a label-only
     * brief rather than a zero. When roundResult is null the strokes fall back to 0; a fixed total
     * of 78 becomes the value string "78".
     */
    fun transformBrief(scoringContext: ScoringContext, playerId: Int): BenchmarkStats {
        val round = scoringContext.round
        return if (ScoreViewUtil.hasScore(round, playerId)) {
            val strokes = scoringContext.roundResult?.getFixedTotalStroke(playerId) ?: 0
            BenchmarkStats(StatsType.SCORING_LINE, StringIds.scoring_line, strokes.toString())
        } else BenchmarkStats(StatsType.SCORING_LINE, StringIds.scoring_line)
    }

    /**
     * Both arguments are ignored; the result always has the scoring-line type and label and no
     * value.
     */
    fun transformBrief(
        roundStatistics: RoundStatistics,
        filter: RoundStatistics2Filter
    ): BenchmarkStats {
        return BenchmarkStats(StatsType.SCORING_LINE, StringIds.scoring_line)
    }
}
