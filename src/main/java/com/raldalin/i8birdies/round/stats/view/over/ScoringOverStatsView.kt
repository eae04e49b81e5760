/*
 * Shows scoring-overview statistics as a non-interactive column chart, with the data built by
 * ScoringOverStatsDataTransformation. The base StatsView hands this view the chart data through
 * setStatsData and the benchmark through onBenchmarkUpdated. The chart gets whatever data arrives,
 * and the no-data state is added when that data is null or empty. The legend is shown only while a
 * benchmark exists.
 */
package com.raldalin.i8birdies.round.stats.view.over

import chart.hasData
import android.content.Context
import android.view.View
import app.ui.binding.GalvaTiaChartBinding
import chart.ChartData
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.describeHandicapRange
import com.raldalin.i8birdies.round.stats.view.StatsView
import app.resources.IdRes
import app.resources.ResourceIds4
import app.view.getAppString
import app.view.getDimensionPixelSize
import app.view.getStringFromContext

class ScoringOverStatsView(
    context: Context,
    isRoundSummary: Boolean,
    bypassPremium: Boolean,
    statsType: StatsType
) : StatsView<ChartData>(context, statsType, isRoundSummary, bypassPremium) {

    /**
     * Inflated with attach-to-parent set, so the chart and legend become children of this view; it
     * is declared before the init block, which relies on it already existing.
     */
    private val viewBinding = GalvaTiaChartBinding.inflate(inflaterFromView(this), this, true)

    override val transformation = ScoringOverStatsDataTransformation()

    init {
        viewBinding.columnChart.setInteractive(false)
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // Uses the scoring overview's own round count; missing statistics or a missing overview
        // both give 0.
        return roundStatistics?.scoringOverview?.roundCount ?: 0
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        // A null benchmark hides the whole legend. Otherwise it gets two entries: the user's
        // average and a benchmark entry labelled with the described handicap range.
        viewBinding.legendView.run {
            if (benchmark == null) {
                visibility = View.GONE
            } else {
                setLegend(
                    Pair(
                        getStringFromContext(ResourceIds4.stats_your_average),
                        getDimensionPixelSize(IdRes.stats_your_average_bar)
                    ),
                    Pair(
                        getAppString(
                            ResourceIds4.handicap_benchmark_legend,
                            benchmark.handicapRangeType.describeHandicapRange()
                        ),
                        getDimensionPixelSize(IdRes.handicap_benchmark_bar)
                    )
                )
                visibility = View.VISIBLE
            }
        }
    }

    override fun setStatsData(statsData: ChartData?) {
        super.setStatsData(statsData)
        viewBinding.columnChart.setColumnChartData(statsData)
        // The chart is updated even for null or empty data, and showNoData is only called
        // afterwards in those two cases.
        if (statsData == null || !statsData.hasData()) {
            showNoData()
        }
    }
}
