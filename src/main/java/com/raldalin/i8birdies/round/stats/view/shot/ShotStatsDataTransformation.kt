/*
 * Produces shot statistics for the shot stats view, and in some cases puts the canned sample from
 * ShotStatsViewModel in place of real data. The context-based transform always returns the sample.
 * The statistics-based transform returns the real shot statistics, except for non-premium users
 * whose statistics include trajectory entries, who get the sample instead. Benchmarks and insights
 * are empty, and briefs carry nothing beyond the shot type.
 */
package com.raldalin.i8birdies.round.stats.view.shot

import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkStats
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.viewmodel.ShotStatsViewModel

class ShotStatsDataTransformation : StatsDataTransformation<ShotStatistics> {
    /**
     * Ignores every argument and returns a freshly built sample object on each call.
     */
    override fun transform(
        context: ScoringContext,
        playerId: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType?
    ): ShotStatistics {
        return genSampleData()
    }

    /**
     * Premium status is read from IabManager at call time. Traced cases: a non-premium user with
     * trajectory entries gets the sample, and a non-premium user whose entries are null gets the
     * real statistics. A premium user, or a round whose shotStatistics is null, gets
     * roundStatistics?.shotStatistics, which is null when either the statistics or the shot
     * statistics are missing.
     */
    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?
    ): ShotStatistics? {
        return if (!IabManager.instance.isPremium
            && roundStatistics?.shotStatistics != null
        ) {
            val shotStatistics = roundStatistics.shotStatistics
            if (shotStatistics?.shotTrajectoryEntries != null) genSampleData()
            else roundStatistics.shotStatistics
        } else roundStatistics?.shotStatistics
    }

    fun transformBrief(scoringContext: ScoringContext, playerId: Int): BenchmarkStats {
        return BenchmarkStats(StatsType.SHOT)
    }

    fun transformBrief(
        roundStatistics: RoundStatistics,
        filter: RoundStatistics2Filter
    ): BenchmarkStats {
        return BenchmarkStats(StatsType.SHOT)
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
     * Builds a new ShotStatistics and fills only the height summary, trajectory entries and stick
     * contact summary from the sample's accessors, so every other field keeps its default.
     */
    private fun genSampleData(): ShotStatistics = ShotStatistics().also {
        val sample = ShotStatsViewModel.SAMPLE_DATA
        it.shotHeightSummary = sample.shotHeightSummary()
        it.shotTrajectoryEntries = sample.shotTrajectoryEntries()
        it.stickContactSummary = sample.stickContactSummary()
    }
}
