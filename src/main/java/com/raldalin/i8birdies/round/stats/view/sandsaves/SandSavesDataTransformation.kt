/*
 * Turns sand save statistics into chart data and insight rows for the sand saves stats screen. It
 * has two paths. One works from server-side round statistics, a summary and a benchmark. The other
 * starts from a ScoringContext for one player: it counts sand save chances hole by hole from
 * self-assessments, then hands chart building to the first path. Stored percentages are fractions
 * and are multiplied by 100 before display. Missing or empty input gives placeholder columns or a
 * "-" value instead of failing.
 */
package com.raldalin.i8birdies.round.stats.view.sandsaves

import android.text.SpannableStringBuilder
import chart.ChartData2
import com.raldalin.i8birdies.R.color as ColorRes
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
import com.raldalin.i8birdies.round.stats.buildStatsChart
import com.raldalin.i8birdies.round.stats.newPlaceholderColumns as emptyChartData
import com.raldalin.i8birdies.round.stats.formatPercentage
import com.raldalin.i8birdies.scoring.hasAnyStrokeForPlayer
import com.raldalin.i8birdies.R
import app.resources.appendColoredText
import resources.colorizedText
import app.resources.applySizedSpan as sizedText
import app.view.formatFloatOrDash
import extensions.getColorFromContextDefault
import app.view.getStringFromContextDefault
import app.view.normalizeSpaces

/**
 * Holds no state, so each call depends only on its arguments.
 */
class SandSavesDataTransformation : StatsDataTransformation<ChartData2> {

    /**
     * A null benchmark gives null. Otherwise a fraction of 0.45 becomes 45 for the chart line, and
     * formatPercentage builds its label.
     */
    override fun transformBenchmark(benchmark: RoundBenchmark?, handicapRangeType: HandicapRangeType?): StatsBenchmark? {
        return benchmark?.let {
            StatsBenchmark(handicapRangeType, it.sandSavesPercentage * 100, it.sandSavesPercentage.formatPercentage())
        }
    }

    override fun transformInsightData(roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?,
            holeType: PlayHoleType): Array<InsightRow> {
        val label = R.string.sand_saves_pct_.getStringFromContextDefault().normalizeSpaces()
        // A summary fraction of 0.5 is shown as 50. A missing summary or value falls back to "-",
        // and the hint below checks for that.
        val value = summary?.sandSavePercentage?.value?.let { (it * 100).formatFloatOrDash() } ?: "-"
        // The hint appears only when a value is shown. The count in parentheses is left empty
        // when sandSaveNumber is missing.
        val hint = summary?.takeIf { value != "-" }?.let {
            val hintRaw = it.sandSaveNumber?.let { "(" + it.value.formatFloatOrDash() + ")" } ?: ""
            // The hint is a percent sign styled with text size 14 in the primary color, followed
            // by the count styled with size 20 in the secondary color.
            SpannableStringBuilder(
                    "%".colorizedText(ColorRes.textPrimary.getColorFromContextDefault()).sizedText(14)).appendColoredText(
                    hintRaw, ColorRes.textSecondary.getColorFromContextDefault(), 20)
        }
        return arrayOf(InsightRow(label, value, hint))
    }

    override fun transform(roundStatistics: RoundStatistics?, summary: RoundStatisticsSummary?,
            benchmark: RoundBenchmark?, holeType: PlayHoleType, userId: UserId?): ChartData2 {
        // A null or empty entry list returns placeholder columns rather than an empty chart. Each
        // entry's avgSandSavePercentage supplies both the bar value, scaled by 100, and its label.
        return roundStatistics?.sandSaveEntries?.takeIf { it.isNotEmpty() }?.let {
            buildStatsChart(userId, it,
                    benchmark?.let { it.sandSavesPercentage * 100 },
                    valueLabel = { it.avgSandSavePercentage.formatPercentage() },
                    value = { it.avgSandSavePercentage * 100 },
                    axisLabelFormatter = { it.formatFloatOrDash() + '%' }
            )
        } ?: emptyChartData()
    }

    override fun transformInsightData(scoringContext: ScoringContext, playerIndex: Int, roundStatistics: RoundStatistics?,
            summary: RoundStatisticsSummary?, holeType: PlayHoleType): Array<InsightRow> {
        // These counters cover only the current round for the chosen player.
        var successCount = 0
        var countPlayed = 0

        val round = scoringContext.round
        // A player with no strokes leaves both counters at zero, so the rows below show "-" with
        // no hint.
        if (round.hasAnyStrokeForPlayer(playerIndex)) {
            for (holeIndex in 0..round.holeCount - 1) {
                // A finished round counts every hole. An unfinished one counts only holes where
                // this player has a stroke, which keeps unplayed holes out of the chances.
                if ((round.finishTimestamp > 0 || round.getStroke(holeIndex, playerIndex) > 0)) {
                    round.getSelfAssessment(playerIndex, holeIndex)?.let {
                        // A sand save chance is exactly one greenside bunker shot without chips;
                        // it counts as saved when holed out in at most one putt.
                        if (it.greenSideSandShots == 1 && it.chipShots <= 0) {
                            countPlayed += 1
                            // A putt count of -1 is never a success. For example, 4 chances with 3
                            // of them at one putt or fewer give 3 * 100 / 4 = 75, with hint "(3)".
                            if (it.putts != -1 && it.putts <= 1) successCount += 1
                        }
                    }
                }
            }
        }

        // Zero chances skips the division entirely, so the value is "-" and the hint is null.
        val sandSavePct = InsightRow(R.string.sand_saves_pct_.getStringFromContextDefault().normalizeSpaces(),
                countPlayed.takeIf { it > 0 }?.let { (successCount * 100.0f / it).formatFloatOrDash() } ?: "-",
                countPlayed.takeIf { it > 0 }?.let {
                    SpannableStringBuilder(
                            "%".colorizedText(ColorRes.textPrimary.getColorFromContextDefault()).sizedText(14)).appendColoredText(
                            "($successCount)", ColorRes.textSecondary.getColorFromContextDefault(), 20)
                })


        // This second row uses the same summary formatting as the server-side insight method,
        // labelled with the all-rounds string for comparison.
        val avgValue = summary?.sandSavePercentage?.value?.let { (it * 100).formatFloatOrDash() } ?: "-"
        val avgSandSavePct = InsightRow(R.string.all_rounds_.getStringFromContextDefault(), avgValue,
                summary?.takeIf { avgValue != "-" }?.let {
                    val hintRaw = it.sandSaveNumber?.let { "(" + it.value.formatFloatOrDash() + ")" } ?: ""
                    SpannableStringBuilder(
                            "%".colorizedText(ColorRes.textPrimary.getColorFromContextDefault()).sizedText(14)).appendColoredText(
                            hintRaw, ColorRes.textSecondary.getColorFromContextDefault(), 20)
                })

        return arrayOf(sandSavePct, avgSandSavePct)
    }

    override fun transform(scoringContext: ScoringContext, playerIndex: Int, roundStatistics: RoundStatistics?,
            summary: RoundStatisticsSummary?, holeType: PlayHoleType?): ChartData2 {
        // Null statistics return placeholder columns before the scoring context is read.
        if (roundStatistics == null) {
            return emptyChartData()
        }

        // A null hole type falls back to eighteen holes.
        val filteredHoleType = if (holeType != null) holeType else PlayHoleType.EIGHTEEN_HOLES
        val round = scoringContext?.round
        val userId = round?.getUserId(playerIndex)
        // Passing a null benchmark means this path never draws a benchmark line.
        return transform(roundStatistics, summary, null, filteredHoleType, userId)
    }
}
