/*
 * Shows a white rounded card of one player's round stats. bindStats fills the fairway-hit and GIR
 * rings and the average putts. It hides the card when none of those has a value and tracking is
 * disabled; otherwise it binds the stroke-gained, suggestion and club-stats children. After those
 * binds it reads the children's visibility to set the divider and to switch between the ring
 * layout and the stroke-gained layout. That order matters, because moving a visibility read before
 * its bind would use stale state.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.raldalin.i8birdies.R
import app.resources.setOnClick
import com.raldalin.i8birdies.R as ThemeR
import app.ui.binding.RoundSummaryBinding3
import app.view.dpToPx
import app.view.dpToPxInt
import util.formatFloatOrDefault
import app.view.isVisible
import app.view.resolveColor
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry
import com.selvoza.golf.common.bean.domain.play.RoundCounter
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.round.stats.summary.SingleGalvaTiaActivity
import com.raldalin.i8birdies.scoring.getAveragePuttsValue
import com.raldalin.i8birdies.scoring.getGirPercent
import com.raldalin.i8birdies.scoring.getFairwayHit
import com.raldalin.i8birdies.scoring.isTrackingDisabled

class SummaryStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RoundedConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: RoundSummaryBinding3 = RoundSummaryBinding3.inflateInto(inflaterOf(this), this)

    /**
     * Card shape, white background, 15dp padding and ring styling are set once here, so bindStats
     * only changes values and visibility.
     */
    init {
        cornerRadius = 12.dpToPx()
        setBackgroundColor(Color.WHITE)
        val padding = 15.dpToPxInt()
        setPadding(padding, padding, padding, padding)

        // The first ring is fairway hit (fh), the second GIR, as the first and second values.
        for (ring in listOf(binding.firstProgress, binding.secondProgress)) {
            ring.setRoundStrokeMode(true)
            ring.setProgressBarWidth(12.dpToPxInt())
            ring.setProgressBgColor(ThemeR.color.progressTrack.resolveColor())
            ring.setProgressColor(R.color.progressFill.resolveColor())
        }
    }

    fun bindStats(
        playerIndex: Int,
        scoringContext: ScoringContext,
        improvementSuggestion: GetRoundSummaryPageResponseData.ImprovementSuggestion?,
        roundCounter: RoundCounter?,
        sampleStickStatsEntries: List<StickStatsEntry>?
    ) {
        val gir = scoringContext.getGirPercent(playerIndex)
        val formattedGir = StatsChartHelper.formatPercentSpannable(gir, 11)
        // A formatted "-" is treated as no GIR value.
        val visibleGir = formattedGir.toString() != "-"
        binding.secondValue.text = formattedGir
        // The rings take a fraction; the values are percents.
        binding.secondProgress.setProgressWithAnimation((gir ?: 0f) / 100f)

        val fw = scoringContext.getFairwayHit(playerIndex)
        val formattedFw = StatsChartHelper.formatPercentSpannable(fw, 11)
        // The flags chain together: visibleFw is true if fairway or GIR has a value, and
        // visiblePutts if any of the three does. Example: no GIR, no fairway and putts 1.8 gives
        // visiblePutts true.
        val visibleFw = (formattedFw.toString() != "-") or visibleGir
        binding.firstValue.text = formattedFw
        binding.firstProgress.setProgressWithAnimation((fw ?: 0f) / 100f)

        val averagePutts = scoringContext.getAveragePuttsValue(playerIndex)
        val formattedPutts = formatFloatOrDefault(averagePutts, "-")
        val visiblePutts = (visibleFw or (formattedPutts != "-"))
        binding.footerValue.text = formattedPutts

        // The card is hidden only when all three values are missing and tracking is disabled. With
        // tracking enabled it shows even with every value as "-".
        if ((!visiblePutts) && scoringContext.isTrackingDisabled()) {
            setVisible(false)
            return
        } else {
            setVisible(true)
        }

        // The whole card is the tap target for opening the detailed stats.
        binding.root.setOnClick {
            SummaryActivity.logClick("more_stats")
            SingleGalvaTiaActivity.Companion.openStats(context as BaseActivity, scoringContext)
        }
        binding.strokedGainedView.bind(playerIndex, scoringContext)
        binding.improveSuggestionView.bindSuggestion(
            improvementSuggestion,
            scoringContext
        )
        binding.swingClubStatsView.bind(playerIndex, scoringContext, roundCounter, sampleStickStatsEntries)
        // Must follow swingClubStatsView.bind so the divider matches the visibility just set.
        binding.dividerLine.setVisible(binding.swingClubStatsView.isVisible())

        // Reads strokedGainedView visibility only after its bind has set it.
        applyStrokeGainedLayout(
            binding,
            binding.strokedGainedView.isVisible()
        )
    }

    private fun applyStrokeGainedLayout(
        binding: RoundSummaryBinding3,
        hasStrokeGained: Boolean
    ) {
        // With stroke gained shown, the rings and the putts background are hidden and the plain
        // background shown instead.
        binding.firstProgress.setVisible(!hasStrokeGained)
        binding.secondProgress.setVisible(!hasStrokeGained)
        binding.puttsBg.setVisible(!hasStrokeGained)
        binding.bg.setVisible(hasStrokeGained)

        // Without stroke gained, the labels get 30dp side margins, a 15dp top margin and a 2dp
        // bottom margin. With it, those margins are 0 except a 10dp bottom margin.
        val labelMarginStart = if (hasStrokeGained) 0 else 30.dpToPxInt()
        val labelMarginEnd = if (hasStrokeGained) 0 else 30.dpToPxInt()
        val labelMarginTop = if (hasStrokeGained) 0 else 15.dpToPxInt()
        val labelMarginBottom = (if (hasStrokeGained) 10 else 2).dpToPxInt()
        binding.girTitle.setMargins(
            labelMarginStart,
            labelMarginTop,
            labelMarginEnd,
            labelMarginBottom
        )
        // Only girTitle gets side margins, and the fairway and putts titles change only their top
        // and bottom margins.
        binding.fhTitle.setMargins(
            top = labelMarginTop,
            bottom = labelMarginBottom
        )
        binding.puttsTitle.setMargins(
            top = labelMarginTop,
            bottom = labelMarginBottom
        )
    }
}
