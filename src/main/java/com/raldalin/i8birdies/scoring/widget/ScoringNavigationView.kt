/*
 * Shows a row with labels for the previous and next hole, which navigate between holes when
 * clicked. It stores the last hole index and ScoringContext, so an update to either one redraws
 * both labels. Nothing is drawn until a context has arrived. Clicks are handed to the hosting
 * Context instead of changing the row directly.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import app.resources.StringRes
import app.ui.binding.ItemRowBinding
import app.view.isVisible
import views.gone

import com.selvoza.framework.invisibleOrShow
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.util.AppUtil

import app.scoring.ScoringContextListener

class ScoringNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider, ScoringContextListener, HoleChangeListener {
    private val binding = ItemRowBinding.inflate(inflaterOf(this), this, true)

    /**
     * The index starts at 0 and the context at null. The labels stay untouched until
     * onScoringContextChanged supplies a context.
     */
    private var holeIndex: Int = 0
    private var scoringContext: ScoringContext? = null

    fun hideMidIcon() {
        binding.midIm.gone()
    }

    private fun updateNavigation(scoringContext: ScoringContext?, holeIndex: Int) {
        scoringContext?.let {
            val holeCount = it.round.holeCount

            // If the hosting Context does not implement HoleChangeListener, the new index is
            // dropped. The row itself only changes when onHoleChanged reaches it.
            val navigate: (index: Int) -> Unit = { newHoleIndex -> (context as? HoleChangeListener)?.onHoleChanged(newHoleIndex) }

            binding.leftTv.run {
                // The label is hidden on the first hole. At index 3, for example, it shows the
                // hole number RoundUtil returns for index 2.
                invisibleOrShow = holeIndex <= 0
                if (isVisible) {
                    text = AppUtil.getFormattedString(StringRes.xx_hole, RoundUtil.getHoleNumber(it.round, holeIndex - 1))
                    setOnClickListener { navigate(holeIndex - 1) }
                }
            }

            binding.rightTv.run {
                // With 18 holes, index 17 is the last, so the next label is hidden. The click
                // lambdas keep the holeIndex of this call until the next update replaces them.
                invisibleOrShow = holeIndex >= holeCount - 1
                if (isVisible) {
                    text = AppUtil.getFormattedString(StringRes.xx_hole, RoundUtil.getHoleNumber(it.round, holeIndex + 1))
                    setOnClickListener { navigate(holeIndex + 1) }
                }
            }
        }
    }

    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
        updateNavigation(scoringContext, holeIndex)
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        updateNavigation(scoringContext, holeIndex)
    }

    override fun getView() = this
}
