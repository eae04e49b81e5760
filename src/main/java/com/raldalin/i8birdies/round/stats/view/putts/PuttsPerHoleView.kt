/*
 * Shows the putts-per-hole chart with two tabs, where the start label is the default view and the
 * end label is the "over 3 putts" view. All state lives in the transformation's isOver3Putts flag,
 * which setExtraData seeds, tab clicks change, and resetState reads to colour the tabs. Each tab
 * switch rebuilds the benchmark and the chart data from the view model, then hands them to
 * onBenchmarkUpdated and setStatsData. setStatsData draws the chart, selects this round's point,
 * restyles the tabs and falls back to the no-data message.
 */
package com.raldalin.i8birdies.round.stats.view.putts

import chart.hasData
import android.content.Context
import chart.ChartData2
import com.raldalin.i8birdies.R.color as ColorRes
import app.ui.binding.StatsChartBinding
import app.view.dpToPxInt
import extensions.getColor
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingTop
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.round.stats.StatsBenchmark
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.view.StatsView
import java.io.Serializable

class PuttsPerHoleView(
    context: Context,
    isRoundSummary: Boolean,
    bypassPremium: Boolean,
    statsType: StatsType
) : StatsView<ChartData2>(context, statsType, isRoundSummary, bypassPremium) {

    /**
     * The isOver3Putts flag on this instance decides which series transformBenchmark and transform
     * produce, so each view keeps its own tab state here.
     */
    override val transformation = PuttsPerHoleDataTransformation()

    private val binding = StatsChartBinding.inflate(inflaterOf(this), this)

    init {
        // The start tab means isOver3Putts is false, so a click while it is already selected does
        // nothing and skips a full recompute.
        binding.startLabel.setOnClickListener {
            if (!transformation.isOver3Putts) {
                return@setOnClickListener
            }
            changeTab(false)
        }

        // The end tab is the over-3-putts view, so a click is ignored when the flag is already
        // true.
        binding.endLabel.setOnClickListener {
            if (transformation.isOver3Putts) {
                return@setOnClickListener
            }
            changeTab(true)
        }

        noDataTv.setPaddingTop(60.dpToPxInt())
    }

    /**
     * The flag must be set before both transform calls because they read it. Every viewModel
     * access uses !!, so this must only run after a view model is attached. The benchmark goes to
     * the chart first, then setStatsData redraws and restyles the tabs. When no hole-type option
     * is set, eighteen holes is used.
     */
    private fun changeTab(isOver3Putts: Boolean) {
        this.transformation.isOver3Putts = isOver3Putts
        val benchmark = viewModel!!.roundBenchmark

        onBenchmarkUpdated(
            transformation.transformBenchmark(
                benchmark = benchmark,
                handicapRangeType = viewModel!!.handicapRangeType
            )
        )

        val statistics = viewModel!!.roundStatistics.value
        setStatsData(
            transformation.transform(
                roundStatistics = statistics,
                summary = viewModel!!.roundStatisticsSummary,
                benchmark = viewModel!!.roundBenchmark,
                holeType = viewModel!!.roundStatisticsOption.value?.playHoleType
                    ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
                userId = viewModel!!.userId
            )
        )
    }

    /**
     * Exactly one tab looks selected: a false flag highlights the start label, and a true flag
     * swaps the colours so the end label gets the selected background and text.
     */
    private fun resetState(isOver3Putts: Boolean) {
        binding.startLabel.setBackgroundColor(
            if (isOver3Putts) ColorRes.unselectedTabBackground.getColor()
            else ColorRes.selectedTabBackground.getColor()
        )
        binding.startLabel.setTextColor(
            if (isOver3Putts) ColorRes.unselectedTabText.getColor()
            else ColorRes.selectedTabText.getColor()
        )
        binding.endLabel.setBackgroundColor(
            if (isOver3Putts) ColorRes.selectedTabBackground.getColor()
            else ColorRes.unselectedTabBackground.getColor()
        )
        binding.endLabel.setTextColor(
            if (isOver3Putts) ColorRes.selectedTabText.getColor()
            else ColorRes.unselectedTabText.getColor()
        )
    }

    override fun getRoundCount(roundStatistics: RoundStatistics? ): Int {
        // Counts the putts-per-hole entries, so missing statistics or a missing list both give 0.
        return roundStatistics?.puttsPerHoleEntries?.size ?: 0
    }

    override fun onBenchmarkUpdated(benchmark: StatsBenchmark?) {
        binding.chart.benchmark = benchmark
    }

    override fun setExtraData(data: Serializable?) {
        super.setExtraData(data)
        // Anything that is not a Boolean, including null, falls back to false, which opens on the
        // start tab.
        transformation.isOver3Putts = (data as? Boolean) ?: false
    }


    /**
     * The chart is given the data even when it is null. A point is selected only when the helper
     * finds one for the round's start timestamp. The tabs are restyled on every call so they
     * always match the flag after changeTab, and the no-data message appears when the data is null
     * or empty.
     */
    override fun setStatsData(statsData: ChartData2?) {
        super.setStatsData(statsData)

        binding.chart.setComboLineColumnChartData(statsData)
        if (null != statsData) {
            StatsChartHelper.getSelectedValue(
                data = statsData,
                startDate = viewModel?.scoringContext?.round?.startTimestamp
            )?.let {
                binding.chart.selectValue(it)
            }
        }
        resetState(transformation.isOver3Putts)
        if (null == statsData || !statsData.hasData()) {
            showNoData()
        }
    }
}
