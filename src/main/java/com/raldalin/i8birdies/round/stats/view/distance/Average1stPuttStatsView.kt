/*
 * Shows the first-putt distance chart inside a StatsView. Average1stPuttDistanceTransform supplies
 * the data, and a StatsChartView draws it; that view is created in init and fills the frame.
 * Benchmark updates and new chart data are both forwarded to that chart view.
 */
package com.raldalin.i8birdies.round.stats.view.distance

import chart.hasData
import android.content.Context
import android.widget.FrameLayout
import com.raldalin.i8birdies.R
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.strokegained.setStatsNameText
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.round.stats.view.StatsView
import chart.ChartData2

class Average1stPuttStatsView(context: Context, isRoundSummary: Boolean, bypassPremium : Boolean,
                              statsType: StatsType): StatsView<ChartData2>(context, statsType, isRoundSummary, bypassPremium) {

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // The round count is the number of first-putt distance entries, or 0 when the statistics
        // or entries are null.
        return roundStatistics?.firstPuttsDistanceEntries?.size ?: 0
    }

    private val chartView: StatsChartView
    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        chartView.benchmark = benchmark
    }



    init {
        StatsChartView(context).apply {
            addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            chartView = this
        }
    }

    override val transformation = Average1stPuttDistanceTransform()

    override fun setStatsData(statsData: ChartData2?) {
        super.setStatsData(statsData)
        chartView.setComboLineColumnChartData(statsData)
        // With data, the point matching the current round's start timestamp is selected if one is
        // found. Without data, the no-data state is shown with a first-putt-specific message.
        if (statsData?.hasData() == true) {
            StatsChartHelper.findSelectedValue(statsData, viewModel?.scoringContext?.round?.startTimestamp)?.let {
                chartView.selectValue(it)
            }
        }
        else {
            showNoData("")
            noDataTv.setStatsNameText(R.string.str_no_first_putt_distance_data)
        }
    }
}
