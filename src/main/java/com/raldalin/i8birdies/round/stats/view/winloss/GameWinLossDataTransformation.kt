/*
 * Turns a player's round statistics into a combined column-and-line win/loss chart and into rows
 * of insight text. The chart path builds columns from the win/loss history, styles them, then pads
 * the result to ten columns through fullFillChartData. With no history it returns placeholder
 * columns instead. The insight paths format average, total, best and worst values with a leading
 * plus for positive numbers, and a dash for missing or sentinel values. The scoring-context
 * overloads resolve the hole type and user id from the round and reuse the plain overloads, or
 * swap the total for the round's money total.
 */
package com.raldalin.i8birdies.round.stats.view.winloss

import android.graphics.Typeface
import chart.AxisValue
import chart.ChartColumnValue
import chart.ChartData2
import chart.ChartLine
import chart.ChartPoint
import chart.ChartSeries
import chart.setHasLabels
import com.selvoza.framework.ProcessUtils
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatistics.WinLossHistoryEntry
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData.RoundBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.round.stats.buildWinLossChart
import com.raldalin.i8birdies.round.stats.createAltColumnGradient
import com.raldalin.i8birdies.round.stats.createColumnGradient
import com.raldalin.i8birdies.round.stats.newPlaceholderColumns
import com.raldalin.i8birdies.round.stats.view.ChartLabelRenderer
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.DimenRes
import app.resources.IdRes
import app.view.getDimensionPixelSizeDefault
import app.view.getStringFromContextDefault
import kotlin.math.abs

class GameWinLossDataTransformation : StatsDataTransformation<ChartData2> {


    /**
     * Returns the styled history chart when the statistics hold at least one win/loss entry,
     * otherwise the shared placeholder columns; summary, hole type and the benchmark argument are
     * not read here.
     */
    override fun transform(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: RoundBenchmark?,
        holeType: PlayHoleType,
        userId: UserId?
    ): ChartData2 {
        val winLossHistoryEntries: List<WinLossHistoryEntry>? =
            roundStatistics?.winLossHistoryEntries
        val hasData = !winLossHistoryEntries.isNullOrEmpty()
        // The !! below is covered by hasData, which can only be true when roundStatistics is
        // non-null.
        return if (hasData) {
            // Column colours split at the average: a value below it gets the alternate gradient,
            // an equal or higher one the normal gradient. Labels add a plus only above zero, so 3
            // gets "+" while 0 and -2 get no added sign.
            buildWinLossChart(
                userId = userId,
                winLossHistoryEntries = roundStatistics!!.winLossHistoryEntries,
                benchmark = null,
                columnGradientProvider = { value, avg ->
                    if (value < avg) {
                        createAltColumnGradient()
                    } else {
                        createColumnGradient()
                    }
                },
                columnLabelProvider = {
                    val winLoss = it.winLoss
                    (if (winLoss > 0) "+" else "") + RoundUtil.formatWinLoss(winLoss)
                },
                userColumnValueProvider = { it.winLoss.toFloat() },
                avgColumnLabeProvider = {
                    (if (it > 0) "+" else "") + RoundUtil.formatAverageWinLoss(it)
                }
            ).apply {
                setValueLabelsTextColor(getDimensionPixelSizeDefault(ColorRes.CHART_TITLE))
                valueLabelTypeface = Typeface.DEFAULT_BOLD
                valueLabelTextSize = 12
                setLabelRenderer(ChartLabelRenderer(ProcessUtils.getApplication(), this))
                axisXBottom.setHasLabels(true)
                // The left axis gets room for 3, 4 or 5 characters according to the largest
                // magnitude among total, best and worst; for example a worst of -250 with smaller
                // others gives 250, and so 4.
                axisYLeft.maxLabelChars = getMaxLabelLength(maxOf(
                    abs(roundStatistics.totalWinLoss.toInt()),
                    abs(roundStatistics.bestWinLoss.toInt()),
                    abs(roundStatistics.worstWinLoss.toInt())
                ))
                // Padding runs after the styling above, so placeholders are appended to the
                // finished chart, and when the padding branch runs it clears the left axis set up
                // above.
                fullFillChartData(this)
            }
        } else {
            newPlaceholderColumns()
        }
    }

    /**
     * Maps a non-negative magnitude to a label width by integer division: 0 to 99 give 3, 100 to
     * 999 give 4, and 1000 or more give 5.
     */
    private fun getMaxLabelLength(absLabel: Int): Int {
        return when {
            absLabel / 1000 > 0 -> 5
            absLabel / 100 > 0 -> 4
            else -> 3
        }
    }

    /**
     * Win/loss has no benchmark overlay, so none is produced whatever benchmark or range is
     * passed.
     */
    override fun transformBenchmark(
        benchmark: RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? {
        return null
    }

    /**
     * Builds four rows in the order average, total, best, worst, each a label paired with its
     * value text. A null statistics object turns every value into "-", and positive values gain a
     * leading "+" while zero and negatives do not.
     */
    override fun transformInsightData(
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        val avgWL: String
        val totalWL: String
        val bestWL: String
        val worstWL: String

        avgWL = getStringFromContextDefault(IdRes.AVG_WIN_LOSS)
        val avgPoints: Float? = roundStatistics?.avgWinLoss
        val avgPointsValue: String = if (avgPoints == null) {
            "-"
        } else if (avgPoints > 0) {
            "+" + RoundUtil.formatAverageWinLoss(avgPoints)
        } else {
            RoundUtil.formatAverageWinLoss(avgPoints)
        }
        totalWL = getStringFromContextDefault(IdRes.TOTAL_WIN_LOSS)
        val totalWinLoss: Int? = roundStatistics?.totalWinLoss
        val totalWinLossValue: String = if (totalWinLoss == null) {
            "-"
        } else if (totalWinLoss > 0) {
            "+" + RoundUtil.formatWinLoss(totalWinLoss)
        } else {
            RoundUtil.formatWinLoss(totalWinLoss)
        }
        bestWL = getStringFromContextDefault(IdRes.BEST_WIN_LOSS)
        val bestWinLoss: Int? = roundStatistics?.bestWinLoss
        // Int.MIN_VALUE is treated like a missing best and shows "-" rather than a number.
        val bestLoss: String = if (bestWinLoss == null || bestWinLoss == Int.MIN_VALUE) {
            "-"
        } else if (bestWinLoss > 0) {
            "+" + RoundUtil.formatWinLoss(bestWinLoss)
        } else {
            RoundUtil.formatWinLoss(bestWinLoss)
        }
        worstWL = getStringFromContextDefault(IdRes.WORST_WIN_LOSS)
        val worstWinLoss: Int? = roundStatistics?.worstWinLoss
        // Likewise Int.MAX_VALUE counts as no worst value.
        val worstLoss: String = if (worstWinLoss == null || worstWinLoss == Int.MAX_VALUE) {
            "-"
        } else if (worstWinLoss > 0) {
            "+" + RoundUtil.formatWinLoss(worstWinLoss)
        } else {
            RoundUtil.formatWinLoss(worstWinLoss)
        }

        return arrayOf(
            InsightRow(avgWL, avgPointsValue),
            InsightRow(totalWL, totalWinLossValue),
            InsightRow(bestWL, bestLoss),
            InsightRow(worstWL, worstLoss)
        )
    }

    /**
     * Money-game version of the insight rows: the total row shows the player's money total via
     * formatTotalMoney instead of the summed win/loss, and the rows come in the order total, best,
     * average, worst. Best, average and worst follow the same dash and plus rules as the plain
     * overload.
     */
    override fun transformInsightData(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType
    ): Array<InsightRow> {
        val avgWL: String
        val totalWL: String
        val totalWinLossValue: String
        val bestWL: String
        val worstWL: String

        totalWL = getStringFromContextDefault(IdRes.TOTAL_MONEY)
        totalWinLossValue = scoringContext.formatTotalMoney(playerIndex)
        bestWL = getStringFromContextDefault(IdRes.BEST_WIN_LOSS)
        val bestWinLoss: Int? = roundStatistics?.bestWinLoss
        val bestLoss: String = if (bestWinLoss == null || bestWinLoss == Int.MIN_VALUE) {
            "-"
        } else if (bestWinLoss > 0) {
            "+" + RoundUtil.formatWinLoss(bestWinLoss)
        } else {
            RoundUtil.formatWinLoss(bestWinLoss)
        }
        avgWL = getStringFromContextDefault(IdRes.AVG_WIN_LOSS)
        val avgPoints: Float? = roundStatistics?.avgWinLoss
        val avgPointsValue = if (avgPoints == null) {
            "-"
        } else if (avgPoints > 0) {
            "+" + RoundUtil.formatAverageWinLoss(avgPoints)
        } else {
            RoundUtil.formatAverageWinLoss(avgPoints) ?: "-"
        }
        worstWL = getStringFromContextDefault(IdRes.WORST_WIN_LOSS)
        val worstWinLoss: Int? = roundStatistics?.worstWinLoss
        val worstLoss: String = if (worstWinLoss == null || worstWinLoss == Int.MAX_VALUE) {
            "-"
        } else if (worstWinLoss > 0) {
            "+" + RoundUtil.formatWinLoss(worstWinLoss)
        } else {
            RoundUtil.formatWinLoss(worstWinLoss)
        }

        return arrayOf(
            InsightRow(totalWL, totalWinLossValue),
            InsightRow(bestWL, bestLoss),
            InsightRow(avgWL, avgPointsValue),
            InsightRow(worstWL, worstLoss)
        )
    }


    /**
     * A null hole type falls back to eighteen holes, and the user id comes from the round for
     * playerIndex, so it is null when the context has no round. No benchmark is passed on.
     */
    override fun transform(
        scoringContext: ScoringContext,
        playerIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: PlayHoleType?
    ): ChartData2 {
        val filter = (holeType ?: PlayHoleType.EIGHTEEN_HOLES)
        val userId = scoringContext.round?.getUserId(playerIndex)
        return transform(roundStatistics, summary, null, filter, userId)
    }


    // Pads the chart up to ten columns with placeholder values unless it already has enough data.
    private fun fullFillChartData(chartData: ChartData2) {
        // Ten is both the padding target and the threshold above which the chart counts as full.
        val maxValidPoints = 10

        val columnData = chartData.columnChartData

        // Without both a column list and a line list there is nothing to pad, so the chart is left
        // as built.
        if (columnData?.columns == null) return

        val lineData = chartData.lineChartData

        if (lineData?.lines == null) return


        val playPointsSize = columnData.columns.size
        // A chart is full only with at least ten columns and more than ten points on the first
        // line; then bottom-axis labels are hidden and nothing is added. Any other chart,
        // including one with ten columns but ten or fewer line points, goes through the padding
        // branch.
        if (playPointsSize >= maxValidPoints
            && lineData.lines.isNotEmpty()
            && lineData.lines[0].values.size > maxValidPoints
        ) {
            chartData.axisXBottom?.setHasLabels(false)
        } else {
            // Placeholder points are appended to the first line, so an empty line list first gets
            // one points-only line.
            if (lineData.lines.isEmpty()) {
                lineData.lines.add(
                    ChartLine().apply {
                        setHasLines(false)
                        setHasPoints(true)
                        pointRadius = 4
                        color = getDimensionPixelSizeDefault(DimenRes.PLACEHOLDER_LINE)
                        pointColor = getDimensionPixelSizeDefault(DimenRes.PLACEHOLDER_LINE)
                        strokeWidth = 2
                        pointStrokeWidth = 4
                    }
                )
            }

            chartData.axisYLeft = null

            // The running maximum over the real columns decides how tall the placeholder columns
            // are.
            var maxValue = Float.NEGATIVE_INFINITY

            for (i in 0 until maxValidPoints) {
                if (columnData.columns.size > i) {
                    // Only the first value of each real column is read, so every existing column
                    // must hold at least one value.
                    maxValue = maxOf(maxValue, columnData.columns[i].values[0].value)
                } else {
                    // With no real columns the first placeholder is chartData.maxValue plus 0.5, a
                    // non-negative maximum gives 0, and a negative one shrinks toward zero.
                    // Because maxValue is reassigned, later placeholders build on it: with a chart
                    // maximum of 4 and no columns they are 4.5 then 0s, and with one real column
                    // of -300 they become -0.3, -0.0003 and so on.
                    if (maxValue == Float.NEGATIVE_INFINITY) maxValue = chartData.maxValue + 0.5f
                    else if (maxValue >= 0) maxValue = 0f
                    else maxValue /= 1000f
                    columnData.columns.add(
                        ChartSeries().apply {
                            setHasLabels(false)
                            isFilled = true
                            values.add(ChartColumnValue(maxValue).apply {
                                isLabelVisible = true
                                color = getDimensionPixelSizeDefault(ColorRes.PLACEHOLDER_LABEL)
                            })
                        })
                    // Placeholder points take x positions counting down, so the placeholder at i =
                    // 7 sits at x = 2 and the one at i = 9 at x = 0, each at the placeholder
                    // height.
                    lineData.lines[0].values.add(ChartPoint((maxValidPoints - i - 1).toFloat(), maxValue))
                    if (chartData.axisXBottom?.values != null) {
                        // Each placeholder also gets an unlabeled bottom-axis entry at position 0,
                        // which the renumbering below can replace.
                        chartData.axisXBottom.values.add(AxisValue(0f, ""))
                    }
                }
            }
            // When a tenth axis entry exists and sits below 9, all entries are renumbered to their
            // list index, so ten entries end up at 0 through 9 in order.
            chartData.axisXBottom?.values?.let { list ->
                if (list.getOrNull(9)?.value?.let { it < 9f } == true) {
                    list.forEachIndexed { index, axis -> axis.setValue(index.toFloat()) }
                }
            }
        }

    }

}
