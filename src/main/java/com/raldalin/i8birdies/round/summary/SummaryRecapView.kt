/*
 * Shows one player's round recap as a tappable card, or a prompt to write one, and hides itself
 * when that player is not subscribed and has no recap. bindRecap sets text colour, gravity and
 * text in both branches on every call, because the detail screen's callback rebinds this same view
 * with the recap it returns. A tap either opens recap creation or the recap's detail screen.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPadding
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.ScoringContext
import app.ui.binding.SummaryRecapBinding
import com.selvoza.framework.StringIds
import resources.emptyStateTextColor
import app.resources.isPlayerSubscribed
import resources.setClickListenerWithOffset
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class SummaryRecapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RoundedConstraintLayout(context, attrs, defStyle) {

    private val binding: SummaryRecapBinding

    init {
        binding = SummaryRecapBinding.inflate(inflaterOf(this), this, true)
        cornerRadius = dpToPx(12)
        setBackgroundColor(Color.WHITE)
        setPadding(dpToPxInt(15))
    }

    /**
     * playerIndex selects the player in scoringContext.round whose subscription is checked.
     */
    fun bindRecap(playerIndex: Int, scoringContext: ScoringContext, roundRecap: RoundRecap?) {
        val playerId = scoringContext.round.getPlayerId(playerIndex)
        if (playerId.isPlayerSubscribed() || roundRecap != null) {
            // The empty-state branch sets the same properties as the recap branch, so a rebound
            // view keeps no leftover style or text.
            if (roundRecap == null) {
                binding.subtitleView.setTextColor(emptyStateTextColor())
                binding.subtitleView.gravity = Gravity.CENTER
                binding.recapContent.gravity = Gravity.CENTER
                binding.subtitleView.setText(StringIds.addRoundRecapTitle)
                binding.recapContent.setText(StringIds.addRoundRecapHint)
                binding.recapContent.setVisible()
            } else {
                binding.subtitleView.setTextColor(Color.BLACK)
                binding.subtitleView.gravity = Gravity.LEFT
                binding.subtitleView.setText(StringIds.roundRecapTitle)
                binding.recapContent.gravity = Gravity.LEFT
                binding.recapContent.setText(roundRecap.content)
                // A recap with empty content keeps its title but hides the body.
                binding.recapContent.setVisibleOrGone(!roundRecap.content.isNullOrEmpty())
            }
            // The arrow shows only for an existing recap.
            binding.arrow.setVisibleOrGone(roundRecap != null)
            binding.root.setClickListenerWithOffset {
                // if player is subscribed, and roundRecap is null, create a new one
                if (playerId.isPlayerSubscribed() && roundRecap == null) {
                    SummaryActivity.trackSummaryAction("add_round_recap")
                    RoundRecapCreateActivity.startFromScoring(
                        context as BaseActivity,
                        scoringContext
                    )
                } else {
                    // Since the card is only shown when the player is subscribed or a recap
                    // exists, this branch gets a non-null recap as long as the subscription check
                    // answers as it did at bind time.
                    SummaryActivity.trackSummaryAction("round_recap")
                    // The callback rebinds this card with the recap that the detail screen
                    // returns.
                    RoundRecapDetailActivity.start(context as BaseActivity, roundRecap) {
                        bindRecap(playerIndex, scoringContext, it)
                    }
                }
            }
        } else {
            setGone()
        }
    }
}
