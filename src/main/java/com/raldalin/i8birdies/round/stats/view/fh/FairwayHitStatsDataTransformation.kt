/*
 * Turns round statistics, their summary and a benchmark into FairwayHitStatsData, insight rows and
 * a benchmark line. Every method reads the mutable isPercentageMode flag at call time: when it is
 * true, percentage fields are read and scaled by 100 wherever they are shown or charted; when it
 * is false, raw counts are read and paired with a hole denominator. One transform and insight pair
 * works from server statistics and a summary, and the other works from a ScoringContext and player
 * index through createFairwayHitStats. A missing number becomes NEGATIVE_INFINITY in the data
 * object and "-" in text rows.
 */
package com.raldalin.i8birdies.round.stats.view.fh

import android.text.SpannableStringBuilder
import com.raldalin.i8birdies.R
import base.buildLightText
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.buildStatsChart
import com.raldalin.i8birdies.round.stats.newPlaceholderColumns as emptyChartData
import com.raldalin.i8birdies.round.stats.formatPercent
import app.view.formatFloatOrDash
import app.view.getStringFromContextDefault

class FairwayHitStatsDataTransformation :
    StatsDataTransformation<FairwayHitStatsData> {
    /**
     * The chart lambdas built in transform also read this flag when they run, so changing it after
     * transform changes the labels and values of a chart that has already been built.
     */
    var isPercentageMode = true

    private fun Float?.toDisplayValue(): String {
        val value = this
        // Null and any negative value, including the NEGATIVE_INFINITY sentinel, show as "-". In
        // percentage mode a fraction such as 0.42 is formatted as 42.
        return if (value == null || value < 0) {
            "-"
        } else {
            if (isPercentageMode) {
                (value * 100f).formatFloatOrDash()
            } else {
                value.formatFloatOrDash()
            }
        }
    }

    override fun transformBenchmark(
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        if (benchmark == null) {
            return null
        }
        val value = if (isPercentageMode) {
            benchmark.fairwayHitPercentage
        } else {
            benchmark.fairwayHit
        }
        // The chart value is scaled by 100 to match the bar values from transform, but the text is
        // formatted from the unscaled value.
        val chartValue = if (isPercentageMode) value * 100f else value
        val benchmarkText = if (isPercentageMode) value.formatPercent() else value.formatFloatOrDash()
        return StatsBenchmark(handicapRangeType, chartValue, benchmarkText)
    }

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> {
        val row1 = InsightRow(
            R.string.stats_detail_title_average.getStringFromContextDefault(),
            (if (isPercentageMode) {
                summary?.fairwayHitPercentage?.value
            } else {
                summary?.fairwayHitNumber?.value
            }).toDisplayValue(),
            if (isPercentageMode) {
                summary?.fairwayHitPercentage?.let {
                    "%"
                }
            } else {
                summary?.fairwayHitNumber?.value?.let {
                    "/" + if (holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
                        14
                    } else {
                        7
                    }
                } ?: ""
            }
        )
        val row2 = InsightRow(
            R.string.stats_detail_title_highest.getStringFromContextDefault(),
            (if (isPercentageMode) {
                roundStatistics?.highestFairwayHitPercentage
            } else {
                // In count mode the round's middleCount is shown over that round's own holeCount,
                // so 9 and 13 read as 9 with "/13".
                roundStatistics?.highestFairwayHitEntry?.middleCount?.toFloat()
            }).toDisplayValue(),
            if (isPercentageMode) {
                roundStatistics?.highestFairwayHitPercentage?.let {
                    "%"
                }
            } else {
                roundStatistics?.highestFairwayHitEntry?.holeCount?.let {
                    "/$it"
                } ?: ""
            }
        )
        val row3 = InsightRow(
            R.string.stats_detail_title_lowest.getStringFromContextDefault(),
            (if (isPercentageMode) {
                roundStatistics?.lowestFairwayHitPercentage
            } else {
                roundStatistics?.lowstFairwayHitEntry?.middleCount?.toFloat()
            }).toDisplayValue(),
            if (isPercentageMode) {
                roundStatistics?.lowestFairwayHitPercentage?.let {
                    "%"
                }
            } else {
                roundStatistics?.lowstFairwayHitEntry?.holeCount?.let {
                    "/$it"
                } ?: ""
            }
        )
        return arrayOf(
            row1, row2, row3
        )
    }

    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?
    ): FairwayHitStatsData {
        // Each figure falls back to NEGATIVE_INFINITY, so FairwayHitStatsData treats it as absent
        // rather than as zero.
        val yes = if (isPercentageMode) {
            summary?.fairwayHitPercentage?.value
        } else {
            summary?.fairwayHitNumber?.value
        } ?: Float.NEGATIVE_INFINITY
        val miss = if (isPercentageMode) {
            summary?.fairwayMissPercentage?.value
        } else {
            summary?.fairwayMissNumber?.value
        } ?: Float.NEGATIVE_INFINITY
        val left = if (isPercentageMode) {
            summary?.fairwayMissLeftPercentage?.value
        } else {
            summary?.fairwayMissLeftNumber?.value
        } ?: Float.NEGATIVE_INFINITY
        val right = if (isPercentageMode) {
            summary?.fairwayMissRightPercentage?.value
        } else {
            summary?.fairwayMissRightNumber?.value
        } ?: Float.NEGATIVE_INFINITY
        val short = if (isPercentageMode) {
            summary?.fairwayMissShortPercentage?.value
        } else {
            summary?.fairwayMissShortNumber?.value
        } ?: Float.NEGATIVE_INFINITY
        val long = if (isPercentageMode) {
            summary?.fairwayMissLongPercentage?.value
        } else {
            summary?.fairwayMissLongNumber?.value
        } ?: Float.NEGATIVE_INFINITY
        // The hit count always comes from the count field, whatever the mode. It is truncated to
        // Int and is 0 when missing.
        val yesHoleCount = summary?.fairwayHitNumber?.value?.toInt() ?: 0
        // Percentages are already fractions; counts are divided by the number of fairway holes.
        val holeCount = if (isPercentageMode) {
            // A denominator of 1 makes getTypePercentages return the stored fractions unchanged.
            1
        } else {
            if (holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
                14
            } else {
                7
            }
        }
        val data: FairwayHitStatsData

        // A chart is built only when there are per-round entries; otherwise emptyChartData
        // supplies placeholder columns. The null check here is what makes the later !! hold.
        if (!roundStatistics?.fairwayHitEntries.isNullOrEmpty()) {
            val benchmarkValue = if (benchmark != null) {
                if (isPercentageMode) {
                    // Scaled by 100 so that the benchmark lines up with bar values, which are also
                    // scaled by 100 in percentage mode.
                    benchmark.fairwayHitPercentage * 100f
                } else {
                    benchmark.fairwayHit
                }
            } else {
                null
            }
            val chartData = buildStatsChart(
                userId,
                roundStatistics!!.fairwayHitEntries,
                benchmarkValue,
                valueLabel = {
                    if (isPercentageMode) it.fairwayHitPercentage.formatPercent() else SpannableStringBuilder(
                        it.middleCount.toString()
                    ).append(
                        "/${it.holeCount}".buildLightText(14)
                    )
                },
                value = {
                    if (isPercentageMode) {
                        it.fairwayHitPercentage * 100
                    } else {
                        it.middleCount.toFloat()
                    }
                },
                axisLabelFormatter = {
                    "${it.formatFloatOrDash()}${
                        if (isPercentageMode) {
                            "%"
                        } else {
                            ""
                        }
                    }"
                },
            )
            data = FairwayHitStatsData(
                yes, miss, left, right, short, long,
                yesHoleCount, holeCount, chartData
            )
        } else {
            data = FairwayHitStatsData(
                yes, miss, left, right, short, long, yesHoleCount, holeCount,
                emptyChartData()
            )
        }
        return data
    }

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> {
        val data = createFairwayHitStats(scoringContext, playerIndex, isPercentageMode)
        // Shows the player's own figure only when yes is non-negative and totalHoleCount is above
        // zero; otherwise both the value and the suffix are blanked. In count mode, 5 over 14
        // reads as 5 with "/14".
        val row1 = InsightRow(
            R.string.round_fh_fairway_hit.getStringFromContextDefault(),
            (if (data.yes >= 0 && data.totalHoleCount > 0) data.yes else null).toDisplayValue(),
            if (data.yes < 0 || data.totalHoleCount <= 0) null
            else if (isPercentageMode) {
                "%"
            } else {
                "/" + data.totalHoleCount
            }
        )
        val row2 = InsightRow(
            R.string.overview_stat_title_fairway_hit.getStringFromContextDefault(),
            (if (isPercentageMode) {
                summary?.fairwayHitPercentage?.value
            } else {
                summary?.fairwayHitNumber?.value
            }).toDisplayValue(),
            if (isPercentageMode) {
                summary?.fairwayHitPercentage?.let {
                    "%"
                }
            } else {
                // Unlike the other insight rows, the count-mode suffix here has no empty-string
                // fallback, so it is null when the summary lacks the number.
                summary?.fairwayHitNumber?.let {
                    "/" + if (holeType == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES) {
                        14
                    } else {
                        7
                    }
                }
            }
        )
        return arrayOf(row1, row2)
    }

    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType?
    ): FairwayHitStatsData {
        // roundStatistics, summary and holeType are not read here; the result depends only on the
        // scoring context, the player index and the current mode.
        return createFairwayHitStats(scoringContext, playerIndex, isPercentageMode)
    }
}
