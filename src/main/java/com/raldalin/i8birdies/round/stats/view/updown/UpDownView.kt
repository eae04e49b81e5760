/*
 * Shows up-and-down statistics as a single chart that fills the view, using
 * UpDownDataTransformation to produce its data. New data goes to the chart first; then, if it has
 * values, the column matching the current round's start timestamp is selected. Otherwise the
 * no-data state is shown. The benchmark line and the round count come from the same statistics.
 */
package com.raldalin.i8birdies.round.stats.view.updown

import chart.hasData
import android.content.Context
import android.view.ViewGroup
import chart.ChartData2
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.findSelectedValue
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.round.stats.view.StatsView
import com.selvoza.golf.common.bean.domain.user.RoundStatistics

class UpDownView(
    context: Context,
    isRoundSummary: Boolean,
    isPreviewMode: Boolean,
    statsType: StatsType
) : StatsView<ChartData2>(context, statsType, isRoundSummary, isPreviewMode) {

    override val transformation = UpDownDataTransformation()
    private val chartView: StatsChartView = StatsChartView(context).apply {
        // The chart is added as the only child at construction, matching the parent in both
        // dimensions.
        this@UpDownView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // Null statistics or missing entries count as zero rounds.
        return roundStatistics?.upAndDownEntries?.count() ?: 0
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        chartView.benchmark = benchmark
    }


    override fun setStatsData(statsData: ChartData2?) {
        super.setStatsData(statsData)
        chartView.setComboLineColumnChartData(statsData)
        if (statsData != null && statsData.hasData()) {
            // The start timestamp is read from the view model's round and is null when either is
            // absent.
            val startDate = viewModel?.scoringContext?.round?.startTimestamp
            statsData.findSelectedValue(startDate)?.let {
                chartView.selectValue(it)
            }
        } else {
            showNoData()
        }
    }
}
