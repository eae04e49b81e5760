/*
 * Fills a short-game card showing sand save and up-and-down percentages with their comparison
 * results, each paired with a non-interactive bar chart of sampled averages. Titles and chart
 * interactivity are set once at inflation. bindData then only writes values, charts and click
 * targets. Each divider forwards its own StatsType to the caller with a null payload.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.util.AttributeSet
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.ChartStatsBinding
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.buildBarChartData
import com.raldalin.i8birdies.round.stats.formatPercentage
import com.raldalin.i8birdies.round.stats.formatCompareResult as getPercentageCompareDiff
import com.raldalin.i8birdies.util.AppUtil
import java.io.Serializable

internal class SandSaveBriefStatsView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbsBriefStatsView(ctx, attrs, defStyleAttr) {
    /**
     * The titles come from string resources and chart interaction is switched off here, once per
     * instance, so rebinding does not repeat this setup.
     */
    private val viewBinding = ChartStatsBinding.inflate(inflaterFromView(), this).apply {
        firstStatsView.setTitle(AppUtil.getString(ResourceIds4.sand_save))
        secondStatsView.setTitle(AppUtil.getString(ResourceIds4.up_down))
        firstChart.setInteractive(false)
        secondChart.setInteractive(false)
    }

    override fun bindData(
            roundStatistics: RoundStatisticsSummary?, strokeGained: StrokeGainStatisticsSummaryBrief?, isPremium: Boolean,
            clickCallback: (StatsType, Serializable?) -> Unit
    ) {
        // Both percentages go through formatPercentage and the percentage comparison formatter
        // even when the summary or metric is null, so each row is rewritten on every bind.
        val sandSavePercentage = roundStatistics?.sandSavePercentage
        viewBinding.firstStatsView.setValueAndDiff(
                sandSavePercentage?.value.formatPercentage(),
                sandSavePercentage?.compareResult.getPercentageCompareDiff())

        val upAndDownPercentage = roundStatistics?.upAndDownPercentage
        viewBinding.secondStatsView.setValueAndDiff(
                upAndDownPercentage?.value.formatPercentage(),
                upAndDownPercentage?.compareResult.getPercentageCompareDiff())

        // The dividers, not the rows, are the tap targets, and each maps to a distinct StatsType.
        viewBinding.firstDivider.setClickListener {
            clickCallback.invoke(StatsType.SAND_SAVE, null)
        }
        viewBinding.secondDivider.setClickListener {
            clickCallback.invoke(StatsType.UP_DOWN, null)
        }
        // Each chart is rebuilt from its own sample list, using the per-entry average percentage
        // as the bar value.
        viewBinding.firstChart.columnChartData =
                roundStatistics?.roundStatisticsSample?.sandSaveEntries.buildBarChartData { it.avgSandSavePercentage }
        viewBinding.secondChart.columnChartData =
                roundStatistics?.roundStatisticsSample?.upAndDownEntries.buildBarChartData { it.avgUpAndDownPercentage }
    }
}
