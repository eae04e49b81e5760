/*
 * Shows fairway-hit and green-in-regulation figures side by side. Each figure has a percentage
 * with the hit count appended in a smaller colored span, a comparison indicator, and a
 * display-only bar chart of per-round sample entries. The parent class's observer calls bindData
 * for every round summary. Tapping the left or right action forwards StatsType.FH or StatsType.GIR
 * to the callback, which opens the details screen. Null statistics still bind, because the
 * nullable values go straight to the formatting helpers.
 */
package com.raldalin.i8birdies.round.stats.statistics.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import app.resources.appendColoredText
import base.bindClick
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.round.stats.buildBarChartData
import com.raldalin.i8birdies.round.stats.formatCompareResult as compareIndicator
import com.raldalin.i8birdies.round.stats.formatPercentage
import app.ui.binding.ChartStatsBinding
import java.io.Serializable
import app.view.formatFloatOrDash
import app.view.resolveColor

class AccuracyBriefStatsView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBriefStatsView(ctx, attrs, defStyleAttr) {

    /**
     * Inflated into this layout during construction, before any data arrives. Both charts are
     * switched to non-interactive once here.
     */
    private val viewBinding = ChartStatsBinding.inflate(inflaterFromView(), this).apply {
        firstChart.setInteractive(false)
        secondChart.setInteractive(false)
    }

    override fun bindData(
        roundStatistics: RoundStatisticsSummary?,
        strokeGained: StrokeGainStatisticsSummaryBrief?,
        isPremium: Boolean,
        clickCallback: (StatsType, Serializable?) -> Unit
    ) {
        val fh = roundStatistics?.fairwayHitPercentage
        // The result is the formatted percentage followed by the count in parentheses, appended at
        // size 11 in the count color. When fairwayHitNumber is null, an empty string is appended
        // instead.
        val sFh = SpannableStringBuilder(fh?.value.formatPercentage()).appendColoredText(
            roundStatistics?.fairwayHitNumber?.let { "(${it.value.formatFloatOrDash()})" } ?: "",
            ColorRes.countText.resolveColor(),
            11
        )
        viewBinding.firstStatsView.bindValue(
            sFh, fh?.compareResult.compareIndicator()
        )
        // Same construction as the fairway text, using the GIR percentage and count.
        val gir = roundStatistics?.girHitPercentage
        val sGir = SpannableStringBuilder(gir?.value.formatPercentage()).appendColoredText(
            roundStatistics?.girHitNumber?.let { "(${it.value.formatFloatOrDash()})" } ?: "",
            ColorRes.countText.resolveColor(),
            11
        )
        viewBinding.secondStatsView.bindValue(
            sGir, gir?.compareResult.compareIndicator()
        )


        // Handlers are reassigned on every bind, and null is passed as data, so the details screen
        // receives no extra payload.
        viewBinding.leftAction.bindClick { clickCallback(StatsType.FH, null) }
        viewBinding.rightAction.bindClick { clickCallback(StatsType.GIR, null) }


        // Each bar takes one percentage from a sample entry. A null entry list is handed to
        // buildBarChartData as is.
        viewBinding.secondChart.setColumnChartData(
            roundStatistics?.roundStatisticsSample?.girEntries.buildBarChartData {
                it.girPercentage
            }
        )

        viewBinding.firstChart.setColumnChartData(
            roundStatistics?.roundStatisticsSample?.fairwayHitEntries.buildBarChartData {
                it.fairwayHitPercentage
            }
        )

    }
}
