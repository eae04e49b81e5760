/*
 * Shows a tip that points the player back to an earlier hole with recorded strokes when the
 * current hole and its neighbours have none. updateTip calls findNearestHoleIndex, shows the tip
 * only for a hole before the current one, and binds its text and click target. Tapping the tip
 * passes that hole to the hosting context as a hole change. shownHoles makes sure the display is
 * logged once per hole for each instance of this view.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.selvoza.framework.StringIds
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.setClickListener
import app.round.ScoringCardHelper
import app.ui.binding.NearestHoleIndexTipBinding
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import androidx.core.view.isVisible
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.hasStrokeAt
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.util.StatisticsUtil

class NearestHoleIndexTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val bind: NearestHoleIndexTipBinding = NearestHoleIndexTipBinding.inflate(LayoutInflater.from(context), this, true)

    private val shownHoles = mutableSetOf<Int>()

    /**
     * Returns -1 in shared mode, without a round, for a negative index, in stroke-gained mode, or
     * when the current, previous or next hole has a stroke. Otherwise it returns the first
     * candidate from ScoringCardHelper with a stroke, or -1 if none has one. Example: current hole
     * 5 with strokes only on hole 2 gives 2, and updateTip shows the tip because 2 lies in 0 until
     * 5.
     */
    private fun findNearestHoleIndex(scoringContext: ScoringContext, holeIndex: Int): Int {
        if (scoringContext.isSharedMode || scoringContext.round == null
                || holeIndex < 0 || scoringContext.isStrokeGainedMode()
                || scoringContext.hasStrokeAt(holeIndex)
                || scoringContext.hasStrokeAt(holeIndex - 1)
                || scoringContext.hasStrokeAt(holeIndex + 1)) {
            return -1
        }
        scoringContext.round?.let { round ->
            ScoringCardHelper.getCandidateHoleIndexes(round).forEach {
                if (scoringContext.hasStrokeAt(it)) {
                    return it
                }
            }
        }
        return -1
    }

    fun updateTip(holeIndex: Int, scoringContext: ScoringContext) {
        val nearestHoleIndex = findNearestHoleIndex(scoringContext, holeIndex)
        // The tip is visible only for a hole before the current one. Any other result stays
        // hidden and returns here.
        isVisible = nearestHoleIndex in 0 until holeIndex
        if (nearestHoleIndex !in 0 until holeIndex) {
            return
        }

        // The set keeps the display event from being logged again when the same hole is suggested
        // repeatedly.
        if (!shownHoles.contains(nearestHoleIndex)) {
            shownHoles.add(nearestHoleIndex)
            StatisticsUtil.trackLocationPanelInGps()
        }

        val hole = getAppString(StringIds.holeNumberFormat, scoringContext.getRawHoleIndex(nearestHoleIndex))
        bind.secondaryText.text = StringIds.nearestHoleTipFormat.formatStyledArg(hole, createLightTypefaceStyle())
        // The listener is replaced on every update so a tap always goes to the latest suggested
        // hole.
        bind.root.setClickListener { _ ->
            onTipClicked(nearestHoleIndex)
        }
    }

    /**
     * Logs the tap, then forwards the hole to the context if it is a HoleChangeListener.
     */
    private fun onTipClicked(nearestHoleIndex: Int) {
        StatisticsUtil.trackLocationPanelClick()
        (context as? HoleChangeListener)?.onHoleChanged(nearestHoleIndex)
    }
}
