/*
 * Turns up-and-down statistics into chart columns, insight rows and a benchmark for the stats
 * screen. Percentages arrive as fractions and are multiplied by 100 before they are charted or
 * formatted. The overloads that take a ScoringContext are the round-level entry points: the chart
 * one delegates to the statistics-based transform with no benchmark and a default hole type. The
 * insight one recounts up-and-down chances from the round's self assessments instead of trusting
 * the summary alone.
 */
package com.raldalin.i8birdies.round.stats.view.updown

import android.text.SpannableStringBuilder
import chart.ChartData2
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds4
import app.resources.appendColoredText
import resources.applyTextColor
import res.applyTextSize
import app.view.formatFloatOrDash
import app.view.resolveToColorObject
import app.view.resolveToString
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData.RoundBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.buildStatsChart
import com.raldalin.i8birdies.round.stats.newPlaceholderColumns as emptyChartData
import com.raldalin.i8birdies.round.stats.formatPercent as formatValueLabel
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer

class UpDownDataTransformation : StatsDataTransformation<ChartData2> {
    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?,
    ): ChartData2 {
        val upAndDownEntries = roundStatistics?.upAndDownEntries
        // Missing or empty entries yield placeholder columns, so buildStatsChart is only called
        // with at least one entry.
        return if (upAndDownEntries.isNullOrEmpty())
            emptyChartData()
        else
            buildStatsChart(
                userId,
                upAndDownEntries,
                benchmark?.upAndDownPercentage?.times(100),
                valueLabel = { it.avgUpAndDownPercentage.formatValueLabel() },
                value = { it.avgUpAndDownPercentage * 100 },
                axisLabelFormatter = { "${it.formatFloatOrDash()}%" }
            )
    }

    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType,
    ): Array<InsightRow> {
        return arrayOf(
            InsightRow(
                ResourceIds4.upAndDown.resolveToString(),
                summary?.upAndDownPercentage?.value?.let { value -> (value * 100).formatFloatOrDash() } ?: "-",
                summary?.upAndDownPercentage?.let {
                    // The suffix is a size-14 "%" followed by the count in parentheses at size 20.
                    // The count part is an empty string when upAndDownNumber is null, and the
                    // whole suffix is null when there is no percentage.
                    SpannableStringBuilder(
                        "%".applyTextColor(ColorRes.unitText.resolveToColorObject()).applyTextSize(
                            14
                        )
                    ).appendColoredText(
                        if (summary.upAndDownNumber == null) ""
                        else "(${summary.upAndDownNumber!!.value.formatFloatOrDash()})",
                        ColorRes.countText.resolveToColorObject(),
                        20
                    )
                }
            )
        )
    }

    override fun transformBenchmark(
        benchmark: RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        // No benchmark means no StatsBenchmark; otherwise its value is scaled by 100 and its label
        // is formatted from the raw fraction.
        return if (benchmark == null) null
        else {
            StatsBenchmark(
                handicapRangeType,
                benchmark.upAndDownPercentage * 100,
                benchmark.upAndDownPercentage.formatValueLabel()
            )
        }
    }

    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType?
    ): ChartData2 {
        // Null statistics short-circuit to placeholders. Otherwise a missing hole type falls back
        // to EIGHTEEN_HOLES, and the user id is null when the context has no round.
        return if (roundStatistics == null)
            emptyChartData() else
            this.transform(
                roundStatistics,
                summary,
                null,
                holeType ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
                scoringContext.round?.getUserId(playerIndex)
            )
    }

    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType
    ): Array<InsightRow> {
        // upDownCount counts chances and upDownMadeCount counts successes. Both stay 0 if the
        // player has no strokes, which yields a dash below.
        var upDownCount = 0
        var upDownMadeCount = 0
        if (scoringContext.round.hasAnyStrokeForPlayer(playerIndex)) {


            val round = scoringContext.round
            for (i in 0 until round.holeCount) {
                // A hole is counted once the round is finished, or while it is in progress if the
                // player has recorded strokes there. Holes without a self assessment are skipped.
                if (round.finishTimestamp > 0 || round.getStroke(i, playerIndex) > 0) {
                    val selfAssessment = scoringContext.round.getSelfAssessment(playerIndex, i)
                    if (selfAssessment != null) {
                        //up&down when there are no sand shots as in this case
                        //if you chip once and putt once its up&down
                        if (selfAssessment.greenSideSandShots <= 0 && selfAssessment.chipShots == 1) {
                            upDownCount++
                            //Must make the put, else its not up&down
                            if (selfAssessment.putts != -1 && selfAssessment.putts <= 1) {
                                upDownMadeCount++
                            }
                        }
                    }
                }
            }
        }

        val firstRow = InsightRow(
            ResourceIds4.upAndDown.resolveToString(),
            if (upDownCount <= 0) "-" else (upDownMadeCount * 100f/upDownCount).formatFloatOrDash(),
            if (upDownCount <= 0) null else SpannableStringBuilder(
                "%".applyTextColor(ColorRes.unitText.resolveToColorObject()).applyTextSize(14)
            ).appendColoredText(
                "($upDownMadeCount)",
                ColorRes.countText.resolveToColorObject(), 20
            )
        )

        // The second row shows the summary's average percentage, formatted the same way as the
        // statistics-based insight row.
        val secondRow = InsightRow(
            ResourceIds4.upAndDownAverage.resolveToString(),
            (summary?.upAndDownPercentage?.let { (it.value * 100).formatFloatOrDash() } ?: "-"),
            summary?.upAndDownPercentage?.let {
                SpannableStringBuilder(
                    "%".applyTextColor(ColorRes.unitText.resolveToColorObject()).applyTextSize(
                        14
                    )
                ).appendColoredText(
                    if (summary.upAndDownNumber == null) ""
                    else "(${summary.upAndDownNumber!!.value.formatFloatOrDash()})",
                    ColorRes.countText.resolveToColorObject(),
                    20
                )
            }
        )
        return arrayOf(firstRow, secondRow)
    }

}
