/*
 * Fills a scoring overview card from a nullable round statistics summary. Average score,
 * par-or-better and double-or-worse share a top row group. Par 3, par 4 and par 5 figures fill
 * three titled rows. A non-interactive line chart plots sampled scores with its latest point
 * selected. Three views forward distinct StatsType values to the caller, each with a null payload.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.util.AttributeSet
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.StatsPanelBinding
import app.view.formatFloatOrDash
import app.view.getAppString
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.buildLineChartData
import com.raldalin.i8birdies.round.stats.formatCompareDelta as getCompareDiff
import lecho.lib.hellocharts.model.SelectedValue
import java.io.Serializable

internal class ScoringBriefStatsView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbsBriefStatsView(ctx, attrs, defStyleAttr) {
    /**
     * The rows named statPutts, statFairways and statGreens are titled from one par_stats string
     * with 3, 4 and 5 as the argument. They hold the par3, par4 and par5 values bound below.
     */
    private val viewBinding = StatsPanelBinding.inflate(inflaterFromView(), this).apply {
        statPutts.setTitle(getAppString(ResourceIds4.par_stats, 3))
        statFairways.setTitle(getAppString(ResourceIds4.par_stats, 4))
        statGreens.setTitle(getAppString(ResourceIds4.par_stats, 5))
    }

    override fun bindData(
            roundStatistics: RoundStatisticsSummary?, strokeGained: StrokeGainStatisticsSummaryBrief?, isPremium: Boolean,
            clickCallback: (StatsType, Serializable?) -> Unit
    ) {
        // Row names do not match their contents: statPar shows average score, statScore shows
        // par-or-better, and statDrives shows double-or-worse. Every value passes through the same
        // float formatter and delta formatter.
        val avgScore = roundStatistics?.avgScore
        viewBinding.statPar.setValueAndDiff(
                avgScore?.value.formatFloatOrDash(), avgScore?.compareResult.getCompareDiff())

        val parOrBetter = roundStatistics?.parOrBetter
        viewBinding.statScore.setValueAndDiff(
                parOrBetter?.value.formatFloatOrDash(), parOrBetter?.compareResult.getCompareDiff())

        val doubleOrWorse = roundStatistics?.doubleOrWorse
        viewBinding.statDrives.setValueAndDiff(
                doubleOrWorse?.value.formatFloatOrDash(), doubleOrWorse?.compareResult.getCompareDiff())

        val par3 = roundStatistics?.par3
        viewBinding.statPutts.setValueAndDiff(par3?.value.formatFloatOrDash(), par3?.compareResult.getCompareDiff())

        val par4 = roundStatistics?.par4
        viewBinding.statFairways.setValueAndDiff(
                par4?.value.formatFloatOrDash(), par4?.compareResult.getCompareDiff())

        val par5 = roundStatistics?.par5
        viewBinding.statGreens.setValueAndDiff(par5?.value.formatFloatOrDash(), par5?.compareResult.getCompareDiff())

        // Each tap target reports a different StatsType: footerDivider reports SCORES, dividerTop
        // reports SCORING_OVERVIEW, and spacer reports PAR.
        viewBinding.footerDivider.setClickListener { clickCallback.invoke(StatsType.SCORES, null) }
        viewBinding.dividerTop.setClickListener { clickCallback.invoke(StatsType.SCORING_OVERVIEW, null) }
        viewBinding.spacer.setClickListener { clickCallback.invoke(StatsType.PAR, null) }

        viewBinding.trendChart.setInteractive(false)
        // Each sample's integer score becomes the chart's Float y value.
        viewBinding.trendChart.lineChartData = roundStatistics?.roundStatisticsSample?.scoreEntries.buildLineChartData {
            it.score.toFloat()
        }
        if (!roundStatistics?.roundStatisticsSample?.scoreEntries.isNullOrEmpty()) {
            val size = roundStatistics!!.roundStatisticsSample!!.scoreEntries!!.size
            // Select the most recent point of the trend line
            viewBinding.trendChart.selectValue(
                    SelectedValue(if (size < 5) 1 else 0, size - 1, SelectedValue.SelectedValueType.LINE))
        }
    }
}
