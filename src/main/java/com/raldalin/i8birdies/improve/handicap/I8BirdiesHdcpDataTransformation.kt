/*
 * Turns a list of per-round handicap records into a combined column-and-line chart. Only
 * transform(List) and its static buildChart do real work; the other StatsDataTransformation
 * overrides return null, empty arrays or a bare SCORES BenchmarkStats whatever they are given.
 * buildChart walks the list once and, for each entry, adds a column for the round's handicap, a
 * line point for the player's handicap and an x-axis date label, all at the same x position so
 * they line up.
 */
package com.raldalin.i8birdies.improve.handicap

import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.model.ComboLineColumnChartData
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.raldalin.i8birdies.round.stats.InsightRow
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.summary.benshmarks.BenchmarkStats
import com.raldalin.i8birdies.round.stats.StatsDataTransformation
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateFormats
import com.raldalin.i8birdies.R.color as ColorResources

/**
 * To get a chart from this class, call transform with a handicap list; the generic overrides below
 * produce no chart.
 */
class I8BirdiesHdcpDataTransformation :
    StatsDataTransformation<ComboLineColumnChartData> {
    override fun transform(
        stats: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        holeType: RoundStatistics2Filter.PlayHoleType,
        userId: UserId?
    ): ComboLineColumnChartData? {
        // Always returns null, whatever statistics are passed.
        return null
    }

    /**
     * Ignores both arguments and returns an empty SCORES benchmark.
     */
    fun transformBrief(scoringContext: ScoringContext, forIndex: Int): BenchmarkStats {
        return BenchmarkStats(StatsType.SCORES)
    }

    override fun transform(
        stats: ScoringContext,
        fromIndex: Int,
        roundStatistics: RoundStatistics?,
        summary: RoundStatisticsSummary?,
        holeType: RoundStatistics2Filter.PlayHoleType?
    ): ComboLineColumnChartData? {
        return null
    }

    fun transformBrief(
        roundStatistics: RoundStatistics,
        filter: RoundStatistics2Filter
    ): BenchmarkStats {
        return BenchmarkStats(StatsType.SCORES)
    }

    /**
     * Produces no benchmark for any input.
     */
    override fun transformBenchmark(
        benchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark?,
        handicapRangeType: HandicapRangeType?
    ): StatsBenchmark? = null

    /**
     * Both insight overloads return an empty array, so callers get no insight rows.
     */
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
     * Delegates to buildChart; a null or empty list still yields a chart object, just with no
     * columns, points or x labels.
     */
    fun transform(stats: List<PlayerRoundHandicap>?): ComboLineColumnChartData {
        return buildChart(stats)
    }

    companion object {
        // columns show each round's handicap, the line shows the player's handicap at that time
        fun buildChart(stats: List<PlayerRoundHandicap>?): ComboLineColumnChartData {
            // A null list is handled the same as an empty one.
            val size = if (stats == null) 0 else stats.size
            val values1 = ArrayList<Column>(size)
            val values2 = ArrayList<PointValue>()
            val xValues = ArrayList<AxisValue>(size)
            if (stats != null && size > 0) {
                // Entry i sits at x = i in all three series, so for 3 rounds the columns, line
                // points and date labels all fall at x 0, 1 and 2.
                for (i in stats.indices) {
                    val roundHdcp = stats[i]
                    val entry = ArrayList<SubcolumnValue>(1)
                    // Each column has one subcolumn, and both its height and its label come from
                    // the round's own handicap.
                    val entry1 = SubcolumnValue(
                        roundHdcp.roundHandicap.handicap.toFloat(), AppUtil.getColor(
                            ColorResources.handicapColumnColor
                        )
                    )
                    entry1.setLabel(roundHdcp.roundHandicap.handicap)
                    entry.add(entry1)

                    values1.add(Column(entry))
                    // The line tracks the player's handicap at each round rather than the round
                    // value, and its point labels are left empty.
                    val entry2 = PointValue(
                        i.toFloat(),
                        roundHdcp.playerHandicap.handicap.toFloat()
                    )
                    entry2.setLabel("")
                    values2.add(entry2)
                    // Each axis label is the text DateFormats.dateMonthFromTimeStamp builds from
                    // the round's start timestamp.
                    xValues.add(
                        AxisValue(
                            (i).toFloat(), DateFormats.dateMonthFromTimeStamp(
                                roundHdcp.roundHandicap.getStartTimestamp()
                            ).toCharArray()
                        )
                    )
                }
            }
            val dataSet1 = ColumnChartData(values1)

            val list = ArrayList<Line>()
            // All points go into a single line colored with handicapLineColor.
            val dataSet2 = Line(values2)
            dataSet2.setColor(AppUtil.getColor(ColorResources.handicapLineColor))
            list.add(dataSet2)
            val data2 = LineChartData(list)

            val data = ComboLineColumnChartData(dataSet1, data2)
            val xAxis = Axis(xValues)
            // The left axis has no preset values and only turns on its grid lines.
            val xAxisHelper = Axis().setHasLines(true)
            data.setAxisXBottom(xAxis)
            data.setAxisYLeft(xAxisHelper)
            return data
        }
    }
}
