/*
 * Shows the win/loss statistic as a combined line-and-column chart that fills the whole view, with
 * GameWinLossDataTransformation producing the chart data. After the base class receives new data,
 * setStatsData hands it to the chart. When the data has values, it selects the one matching the
 * current round's start time; otherwise the no-data state is shown.
 */
package com.raldalin.i8birdies.round.stats.view.winloss

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import chart.ChartData2
import chart.hasData
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.findSelectedValue
import com.raldalin.i8birdies.round.stats.view.StatsChartView
import com.raldalin.i8birdies.round.stats.view.StatsView

class GameWinLossView : StatsView<ChartData2> {

    private val chartView: StatsChartView
    override val transformation = GameWinLossDataTransformation()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The inflation constructors fix the stats type to WIN_LOSS and pass false for both boolean
     * flags.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int
    ) : super(context, StatsType.WIN_LOSS, false, false, attrs, defStyle) {
        chartView = StatsChartView(getContext()).also {
            addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    constructor(
        context: Context,
        isRoundSummary: Boolean,
        bypassPremium: Boolean,
        statsType: StatsType
    ) : super(context, statsType, isRoundSummary, bypassPremium) {
        chartView =
            StatsChartView(getContext()).also {
                addView(
                    it,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
    }

    override fun getRoundCount(roundStatistics: RoundStatistics?): Int {
        // The round count is the number of win/loss history entries, or 0 when statistics or
        // entries are null.
        return roundStatistics?.winLossHistoryEntries?.size ?: 0
    }

    override fun setStatsData(statsData: ChartData2?) {
        super.setStatsData(statsData)
        chartView.setComboLineColumnChartData(statsData)

        if (statsData != null && statsData.hasData()) {
            // The value to highlight is looked up by the current round's start timestamp, which is
            // null when the view model, context or round is missing; a null lookup result leaves
            // the chart unselected.
            val targetTimeStamp = viewModel?.scoringContext?.round?.startTimestamp
            val selectedValue = statsData.findSelectedValue(targetTimeStamp)
            selectedValue?.let {
                chartView.selectValue(it)
            }
        } else {
            this.showNoData()
        }
    }
}
