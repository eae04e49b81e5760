/*
 * Shows the par 3 / par 4 / par 5 statistics as a non-interactive column chart, with the data
 * built by ParStatsDataTransformation. The base StatsView passes in the chart data through
 * setStatsData and the benchmark through onBenchmarkUpdated. The legend appears only when a
 * benchmark exists, and the no-data state is shown for null or empty data. The no-data text is
 * lifted with extra bottom padding, and viewport calculation is switched on before each new data
 * set is drawn.
 */
package com.raldalin.i8birdies.round.stats.view.par

import chart.hasData
import android.content.Context
import android.view.View
import app.ui.binding.GalvaTiaChartBinding
import chart.ChartData
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setPaddingBottom
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.describeHandicapRange
import com.raldalin.i8birdies.round.stats.view.StatsView
import app.resources.IdRes
import app.resources.ResourceIds4
import app.view.dpToPxInt
import app.view.getAppString
import app.view.getDimensionPixelSize
import app.view.getStringFromContext

class ParStatsView(
    context: Context,
    isRoundSummary: Boolean,
    bypassPremium: Boolean,
    statsType: StatsType
) : StatsView<ChartData>(context, statsType, isRoundSummary, bypassPremium) {

    private val viewBinding = GalvaTiaChartBinding.inflate(inflaterFromView(this), this, true)

    override val transformation = ParStatsDataTransformation()

    init {
        viewBinding.columnChart.setInteractive(false)
        // Adds 200dp of bottom padding to the no-data text, converted to pixels.
        noDataTv.setPaddingBottom(200.dpToPxInt())
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // Uses the round count at the top level of the statistics; missing statistics give 0.
        return roundStatistics?.roundCount ?: 0
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        // A null benchmark hides the legend. Otherwise it shows the user's average and the
        // benchmark for the described handicap range.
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
        viewBinding.columnChart.run {
            // Viewport calculation is enabled before the data is set, so the chart is sized for
            // the new values.
            setViewportCalculationEnabled(true)
            setColumnChartData(statsData)
        }
        // The chart still receives null or empty data, and showNoData is only called after it in
        // those cases.
        if (statsData == null || !statsData.hasData()) {
            showNoData()
        }
    }
}
