/*
 * Declares how a statistic's data is turned into a display model T, with companion results for a
 * benchmark and for insight rows.
 */
package com.raldalin.i8birdies.round.stats

import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.ScoringContext

interface StatsDataTransformation<T> {
    /**
     * Builds T for the player at playerIndex of scoringContext; holeType may be null here, unlike
     * in the other overload, and the T? return lets an implementation return null.
     */
    fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType?): T?

    fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?): T?

    fun transformBenchmark(
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        handicapRangeType: HandicapRangeType?): StatsBenchmark?

    fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType): Array<InsightRow>

    /**
     * Same as the overload above without a scoring context or player index; both return a non-null
     * array of InsightRow, which may still be empty.
     */
    fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType): Array<InsightRow>
}
