/*
 * Fills a putting summary card from a nullable round statistics summary. Three stat rows show
 * putts per round, putts per hole and holes with more than three putts, each with a comparison
 * delta. A non-interactive line chart plots the putts-per-round samples. Taps report
 * StatsType.PUTTS to the caller with a Boolean payload.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.util.AttributeSet
import app.ui.binding.LineStatsBinding
import app.view.formatFloatOrDash
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.buildLineChartData
import com.raldalin.i8birdies.round.stats.formatCompareDelta as getCompareDiff
import lecho.lib.hellocharts.model.SelectedValue
import java.io.Serializable

internal class PuttsBriefStatsView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbsBriefStatsView(ctx, attrs, defStyleAttr) {
    /**
     * Inflated once per instance into this view, so repeated bindData calls only overwrite values
     * on the same child views.
     */
    private val viewBinding = LineStatsBinding.inflate(inflaterFromView(), this)

    override fun bindData(
            roundStatistics: RoundStatisticsSummary?, strokeGained: StrokeGainStatisticsSummaryBrief?,
            isPremium: Boolean, clickCallback: (StatsType, Serializable?) -> Unit
    ) {
        // A null summary or a missing metric still reaches setValueAndDiff, with null handed to
        // the formatters, so every row is rewritten on each bind.
        val puttsPerRound = roundStatistics?.puttsPerRound
        viewBinding.thirdStatsView.setValueAndDiff(
                puttsPerRound?.value.formatFloatOrDash(), puttsPerRound?.compareResult.getCompareDiff())

        val puttsPerHole = roundStatistics?.puttsPerHole
        viewBinding.secondStatsView.setValueAndDiff(
                puttsPerHole?.value.formatFloatOrDash(), puttsPerHole?.compareResult.getCompareDiff())

        val holesWith3Putts = roundStatistics?.holesMoreThan3Putts
        viewBinding.firstStatsView.setValueAndDiff(
                holesWith3Putts?.value.formatFloatOrDash(), holesWith3Putts?.compareResult.getCompareDiff())
        // The first row has its own listener, so a tap on it reports true. Taps elsewhere on the
        // card reach the root and report false.
        viewBinding.root.setOnClickListener { clickCallback.invoke(StatsType.PUTTS, false) }
        viewBinding.firstStatsView.setOnClickListener { clickCallback.invoke(StatsType.PUTTS, true) }

        viewBinding.lineChart.setInteractive(false)
        // Each entry's integer putt count becomes the chart's Float y value.
        viewBinding.lineChart.lineChartData = roundStatistics?.roundStatisticsSample?.puttsPerRoundEntries.buildLineChartData {
            it.putts.toFloat()
        }
        if (!roundStatistics?.roundStatisticsSample?.puttsPerRoundEntries.isNullOrEmpty()) {
            val size = roundStatistics!!.roundStatisticsSample!!.puttsPerRoundEntries!!.size
            // Select the most recent point of the trend line
            viewBinding.lineChart.selectValue(
                    SelectedValue(if (size < 5) 1 else 0, size - 1, SelectedValue.SelectedValueType.LINE))
        }
    }
}
