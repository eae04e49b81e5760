/*
 * Turns a player's greens-in-regulation statistics into display data: summary values, a trend
 * chart, a benchmark and insight rows. Every method reads the mutable isPercentageMode flag. When
 * it is true, fraction fields are scaled to percentages. When it is false, raw hit counts are
 * shown over a hole count. Missing summary values become negative infinity or null, and
 * toDisplayValue renders both as "-". The ScoringContext overloads skip the stored statistics and
 * rebuild figures through GirStatsUtil.
 */
package com.raldalin.i8birdies.round.stats.view.gir

import android.text.SpannableStringBuilder
import app.resources.ResourceIds4
import app.resources.createLightText
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault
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

class GirStatsDataTransformation : StatsDataTransformation<GirStatsData> {
    /**
     * Read on each call rather than fixed at construction, so the flag must be set before
     * transform or transformInsightData runs. In percentage mode, summary and entry values are
     * fractions that get multiplied by 100 for display.
     */
    var isPercentageMode: Boolean = true

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?
    ): GirStatsData {
        // Each field falls back to negative infinity when summary, the field or its value is null,
        // which marks the figure as missing.
        val hitValue = if (isPercentageMode) summary?.girHitPercentage?.value else summary?.girHitNumber?.value
        val hit = hitValue ?: Float.NEGATIVE_INFINITY

        val missValue = if (isPercentageMode) summary?.girMissPercentage?.value else summary?.girMissNumber?.value
        val miss = missValue ?: Float.NEGATIVE_INFINITY

        val missLeftValue = if (isPercentageMode) summary?.girMissLeftPercentage?.value else summary?.girMissLeftNumber?.value
        val missLeft = missLeftValue ?: Float.NEGATIVE_INFINITY

        val missRightValue = if (isPercentageMode) summary?.girMissRightPercentage?.value else summary?.girMissRightNumber?.value
        val missRight = missRightValue ?: Float.NEGATIVE_INFINITY

        val missLongValue = if (isPercentageMode) summary?.girMissLongPercentage?.value else summary?.girMissLongNumber?.value
        val missLong = missLongValue ?: Float.NEGATIVE_INFINITY

        val missShortValue = if (isPercentageMode) summary?.girMissShortPercentage?.value else summary?.girMissShortNumber?.value
        val missShort = missShortValue ?: Float.NEGATIVE_INFINITY

        val missNoChanceValue = if (isPercentageMode) summary?.girMissNoChancePercentage?.value else summary?.girMissNoChanceNumber?.value
        val missNoChance = missNoChanceValue ?: Float.NEGATIVE_INFINITY

        // In percentage mode the denominator is 1 because values are already fractions. Otherwise
        // it is 18 only for EIGHTEEN_HOLES; any other hole type yields 9.
        val holeCount = if (isPercentageMode) {
            1
        } else {
            if (holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) 18 else 9
        }

        // The non-empty check is what makes the !! on greensInRegulationEntries below hold.
        val chartData = if (!roundStatistics?.greensInRegulationEntries.isNullOrEmpty()) {
            StatsChartHelper.buildStatsChart(
                userId,
                roundStatistics!!.greensInRegulationEntries, benchmark?.let {
                    // The benchmark line is scaled like the values, so a girPercentage of 0.45
                    // plots at 45, in step with valueAdapter's entry.girPercentage * 100f.
                    if (isPercentageMode) it.girPercentage * 100 else it.gir
                },
                valueExtractor = { entry ->
                    if (isPercentageMode) StatsChartHelper.formatPercentage(entry.girPercentage)
                    else SpannableStringBuilder(entry.gir.toString())
                            .append(createLightText("/" + entry.holeCount, 14))
                }, valueAdapter = { entry ->
                    if (isPercentageMode) entry.girPercentage * 100f else entry.gir.toFloat()
                },
                benchmarkFormat = { if (isPercentageMode) "${it.formatFloatOrDash()}%" else it.formatFloatOrDash() })
        } else {
            StatsChartHelper.emptyChartData()
        }

        return GirStatsData(
            hit, miss, missLeft, missRight, missLong, missShort, missNoChance, 0, 0, holeCount, chartData)
    }

    /**
     * Only scoringContext and playerIndex are used; roundStatistics, summary and holeType are
     * ignored here.
     */
    override fun transform(scoringContext: ScoringContext, playerIndex: Int,
                           roundStatistics: RoundStatistics?,
                           summary: RoundStatisticsSummary?, holeType: RoundStatistics2Filter.PlayHoleType?) =
            GirStatsUtil.buildGirStats(scoringContext, playerIndex, isPercentageMode)

    /**
     * A null benchmark yields null. Otherwise the numeric value is scaled as in the chart, and the
     * label comes from the unscaled fraction via formatPercentage.
     */
    override fun transformBenchmark(benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?, handicapRangeType: HandicapRangeType?) =
            benchmark?.let {
                StatsBenchmark(handicapRangeType,
                        if (isPercentageMode) it.girPercentage * 100 else it.gir,
                        if (isPercentageMode) StatsChartHelper.formatPercentage(it.girPercentage) else it.gir.formatFloatOrDash())
            }

    override fun transformInsightData(roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?, holeType: RoundStatistics2Filter.PlayHoleType): Array<InsightRow> {
        // In percentage mode the suffix is "%" only when the percentage object exists, else null.
        // In count mode it is "" when the value is missing, else "/18" or "/9". For example, 7
        // hits on an eighteen-hole filter shows "7" with "/18".
        val hitStats = InsightRow(getStringFromContextDefault(ResourceIds4.gir_hit_stats),
                toDisplayValue(if (isPercentageMode) summary?.girHitPercentage?.value else summary?.girHitNumber?.value),
                if (isPercentageMode) (if (summary?.girHitPercentage != null) "%" else null)
                else (if (summary?.girHitNumber?.value == null) "" else (if (holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) "/18" else "/9")))

        // Best and worst rows take their denominator from the entry's own holeCount, so a
        // nine-hole best round shows "/9" even under an eighteen-hole filter.
        val bestStats = InsightRow(getStringFromContextDefault(ResourceIds4.best_stats),
                toDisplayValue(if (isPercentageMode) roundStatistics?.highestGirHitPercentage
                else roundStatistics?.highestGirHitEntry?.gir?.toFloat()),
                if (isPercentageMode) (if (roundStatistics?.highestGirHitPercentage != null) "%" else null)
                else (roundStatistics?.highestGirHitEntry?.holeCount?.let { "/$it" } ?: ""))

        val worseStats = InsightRow(getStringFromContextDefault(ResourceIds4.worse_stats),
                toDisplayValue(if (isPercentageMode) roundStatistics?.lowestGirHitPercentage
                else roundStatistics?.lowestGirHitEntry?.gir?.toFloat()),
                if (isPercentageMode) (if (roundStatistics?.lowestGirHitPercentage != null) "%" else null)
                else (roundStatistics?.lowestGirHitEntry?.holeCount?.let { "/$it" } ?: ""))
        return arrayOf(hitStats, bestStats, worseStats)
    }

    override fun transformInsightData(scoringContext: ScoringContext, playerIndex: Int,
                                      roundStatistics: RoundStatistics?,
                                      summary: RoundStatisticsSummary?,
                                      holeType: RoundStatistics2Filter.PlayHoleType) =
            GirStatsUtil.buildGirStats(scoringContext, playerIndex, isPercentageMode).let {
                // The value shows only when yesValue is non-negative and totalCount is positive.
                // With totalCount 0, for example, the row shows "-" and a null suffix.
                val hitStats =  InsightRow(getStringFromContextDefault(ResourceIds4.gir_current_stats),
                        toDisplayValue(if (it.yesValue >= 0 && it.totalCount > 0) it.yesValue else null),
                        if (it.totalCount > 0 && it.yesValue != Float.NEGATIVE_INFINITY) {
                            // Count mode uses the live total, so 5 hits out of 12 counted holes
                            // reads "5" with "/12".
                            if (isPercentageMode) "%" else "/${it.totalCount}"
                        } else null)
                // Mirrors the hit row of the stored-statistics overload, using the summary for the
                // round rather than the live scoring data.
                val thisGalvaTia = InsightRow(getStringFromContextDefault(ResourceIds4.this_round),
                        toDisplayValue(if (isPercentageMode) summary?.girHitPercentage?.value else summary?.girHitNumber?.value),
                        if (isPercentageMode) (if (summary?.girHitPercentage != null) "%" else null)
                        else (if (summary?.girHitNumber?.value == null) "" else (if (holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) "/18" else "/9")))
                arrayOf(hitStats, thisGalvaTia)
            }

    /**
     * Null and any negative value, including the negative-infinity marker, display as "-".
     * Otherwise percentage mode scales first, so 0.375 becomes 37.5 before formatFloatOrDash.
     */
    private fun toDisplayValue(value: Float?): String {
        if (value == null || value < 0) {
            return "-"
        }
        return (if (isPercentageMode) value * 100 else value).formatFloatOrDash()
    }

    /** A player's greens in regulation in a round: the hit fraction and the hit count. */
    class GirHitData(val isValid: Boolean, val hitPercentage: Float, val hitNumber: Int)

    /**
     * getData always builds in percentage mode, whatever isPercentageMode is set to on any
     * instance.
     */
    companion object {
        /**
         * Valid once a hole counts and a hit fraction exists, the test the insight row uses;
         * hitPercentage is a fraction (0.5 for half the greens).
         */
        fun getData(scoringContext: ScoringContext, playerIndex: Int): GirHitData {
            val stats = GirStatsUtil.buildGirStats(scoringContext, playerIndex, true)
            // hitPercentage comes from yesValue and hitNumber from yesCount. Both are passed
            // through even when isValid is false, so they are meaningful only when isValid is
            // true.
            return GirHitData(stats.yesValue >= 0 && stats.totalCount > 0, stats.yesValue, stats.yesCount)
        }
    }
}
