/*
 * Shows sand save statistics in a chart view that fills this StatsView.
 * SandSavesDataTransformation produces the ChartData2 it displays. The StatsView base class
 * decides when the overridden hooks run: benchmark updates go straight to the chart view, and new
 * data is plotted and then given a selected point.
 */
package com.raldalin.i8birdies.round.stats.view.sandsaves

import chart.hasData
import android.content.Context
import chart.ChartData2
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.findSelectedValue
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.round.stats.view.StatsView

class SandSavesView(context: Context, isRoundSummary: Boolean, bypassPremium: Boolean, statsType: StatsType) : StatsView<ChartData2>(context, statsType, isRoundSummary, bypassPremium) {

    private val chartView: StatsChartView
    override val transformation: SandSavesDataTransformation

    init {
        chartView = StatsChartView(context)
        // -1 for width and height is the match-parent size, so the chart fills the view.
        addView(chartView, -1, -1)

        transformation = SandSavesDataTransformation()
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // There is one entry per round, so the count is the entry list size, or 0 when the list is
        // missing.
        return roundStatistics?.sandSaveEntries?.size ?: 0
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        chartView.benchmark = benchmark
    }


    override fun setStatsData(statsData: ChartData2?) {
        super.setStatsData(statsData)

        chartView.setComboLineColumnChartData(statsData)
        if (statsData != null && statsData.hasData()) {
            // The start time of the round being scored picks which chart point to select. It is
            // null when there is no view model, scoring context or round.
            val startTimestamp = viewModel?.scoringContext?.round?.startTimestamp
            val selectedValue = statsData.findSelectedValue(startTimestamp)
            if (selectedValue != null) {
                chartView.selectValue(selectedValue)
            }
        } else {
            // Null data, or data that hasData rejects, shows the no-data state. The chart has
            // still received the data above.
            showNoData()
        }
    }
}
