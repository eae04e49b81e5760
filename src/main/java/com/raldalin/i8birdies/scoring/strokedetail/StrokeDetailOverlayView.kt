/*
 * Shows the selected hole's score and par text for the current ScoringContext. Either setter
 * stores its value and calls updateScore, which returns without changing anything while no context
 * is set. A positive hole score is drawn into scoreValue by ScoringUtil.showScore. Otherwise
 * scoreValueText shows "--". In each branch one of the two views is shown and the other hidden.
 */
package com.raldalin.i8birdies.scoring.strokedetail

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.ViewExt
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity2
import com.raldalin.i8birdies.scoring.ScoringUtil
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.getParText
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.view.InflatingOverlayView
import app.ui.binding.StrokeDetailOverlayBinding
import callbacks.HoleIndexReceiver

/**
 * A scoring overlay that displays the current score.
 *
 */
class StrokeDetailOverlayView(
    ctx: Context,
    attrs: AttributeSet?
) :
    InflatingOverlayView(
        ctx, attrs
    ), RoundCardHost, HoleIndexReceiver, ScoringActivity2 {

    private var scoringContext: ScoringContext? = null
    /**
     * Stays 0 until setHoleIndex is called.
     */
    private var holeIndex: Int = 0
    private lateinit var binding: StrokeDetailOverlayBinding

    override fun setScoringContext(scoringContext: ScoringContext?) {
        this.scoringContext = scoringContext
        updateScore()
    }

    override fun setHoleIndex(holeIndex: Int) {
        this.holeIndex = holeIndex
        updateScore()
    }

    override fun onInflate(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = StrokeDetailOverlayBinding.inflate(ViewExt.getLayoutInflater(this), this, true)
    }

    override val iViewHelper: ViewHelper
        get() = ViewHelpers.create(this)

    /**
     * The par found here feeds both RoundUtil.getHoleScore and showScore. A score of 0 or below,
     * for example, takes the else branch and shows "--".
     */
    private fun updateScore() {
        scoringContext?.let { scoring ->
            val par = scoring.getParForHole(holeIndex)
            val score: Int = RoundUtil.getHoleScore(scoring.round, holeIndex, par)
            if (score > 0) {
                // only display the score view if the score is positive
                ScoringUtil.showScore(binding.scoreValue, scoring, holeIndex, par)
                // Disabled, so it does not respond to taps in this overlay.
                binding.scoreValue.isEnabled = false
                ViewExt.setVisible(binding.scoreValue, true)
                ViewExt.setVisible(binding.scoreValueText, false)
            } else {
                binding.scoreValueText.setText("--")
                ViewExt.setVisible(binding.scoreValueText, true)
                ViewExt.setVisible(binding.scoreValue, false)
            }
            // The par text is refreshed on both branches, using the player index given by
            // getSharerPlayerIndex.
            binding.parText.setText(scoring.getParText(holeIndex, scoring.getSharerPlayerIndex()))
        }
    }
}
