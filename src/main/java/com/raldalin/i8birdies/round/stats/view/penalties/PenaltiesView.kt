package com.raldalin.i8birdies.round.stats.view.penalties

import chart.hasData
import android.content.Context
import chart.ChartData2
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.selectedValueAt
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.round.stats.view.StatsView

class PenaltiesView(
    context: Context,
    isRoundSummary: Boolean,
    bypassPremium: Boolean,
    statsType: StatsType
) :
    StatsView<ChartData2>(
        context,
        statsType,
        isRoundSummary,
        bypassPremium
    ) {
    /**
     * The chart is added at -1 by -1, the Android match-parent size, so it fills this view.
     */
    private val chartView = StatsChartView(context).also { addView(it, -1, -1) }

    override val transformation: PenaltiesDataTransformation = PenaltiesDataTransformation()

    /**
     * Counts one round per penalties entry, and 0 when the statistics or their entry list are
     * missing.
     */
    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        val penaltiesPerRoundEntries = roundStatistics?.penaltiesPerRoundEntries
        return if (penaltiesPerRoundEntries == null) 0 else penaltiesPerRoundEntries.size
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        chartView.benchmark = benchmark
    }

    override fun setStatsData(statsData: ChartData2?) {
        // The base class handles the data first; the chart receives it even when it is null or
        // empty.
        super.setStatsData(statsData)
        chartView.setComboLineColumnChartData(statsData)
        // When there is data, the column matching the current round's start time is selected, if
        // selectedValueAt finds one.
        if (statsData == null || !statsData.hasData()) showNoData() else {
            (statsData.selectedValueAt(
                viewModel?.scoringContext?.round?.startTimestamp
            ))?.let {
                chartView.selectValue(it)
            }
        }
    }
}
