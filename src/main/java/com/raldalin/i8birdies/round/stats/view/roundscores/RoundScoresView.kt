/*
 * Shows the round-scores chart in a StatsChartView that fills this frame, with data built by
 * RoundScoresDataTransformation. Benchmarks go straight to the chart. Each new data set is drawn,
 * then either this round's point is selected or the no-data message is shown.
 */
package com.raldalin.i8birdies.round.stats.view.roundscores

import chart.hasData
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import chart.ChartData2
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.round.stats.view.StatsView

class RoundScoresView(
    context: Context,
    isRoundSummary: Boolean,
    bypassPremium: Boolean,
    statsType: StatsType
) : StatsView<ChartData2>(context, statsType, isRoundSummary, bypassPremium) {

    /**
     * Assigned once in init and added to the layout there, so it exists before any benchmark or
     * data arrives.
     */
    private val chartView: StatsChartView

    override val transformation = RoundScoresDataTransformation()

    init {
        chartView = StatsChartView(context)
        addView(
            chartView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // Counts the score entries, giving 0 when the statistics or the list are missing.
        return roundStatistics?.scoreEntries?.size ?: 0
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        chartView.benchmark = benchmark
    }


    /**
     * The chart always receives the data, even null, which clears it. A point is selected only
     * when data is present and the helper finds a match for the round's start timestamp. In every
     * other case the no-data message is shown.
     */
    override fun setStatsData(statsData: ChartData2?) {
        super.setStatsData(statsData)

        chartView.setComboLineColumnChartData(statsData)
        when {
            null != statsData && statsData.hasData() -> {
                StatsChartHelper.getSelectedValue(
                    data = statsData,
                    startDate = viewModel?.scoringContext?.round?.startTimestamp
                )?.let {
                    chartView.selectValue(it)
                }
            }
            else -> showNoData()
        }
    }
}
