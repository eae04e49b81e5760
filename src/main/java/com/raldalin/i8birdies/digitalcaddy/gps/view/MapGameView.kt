/*
 * Shows a small map card with the two teams of the current hole in the first Sixes betting game,
 * one avatar row per player with their giving strokes, and opens and closes it on its own.
 * updateMatch rebuilds the team rows when the hole's teams change and then calls setShown(true).
 * setShown records the flag at once but posts the visibility, corner and animation work to the
 * view's queue. Showing expands the card and arms hideRunnable, which calls setShown(false) after
 * the auto-hide delay to run the collapse; detaching cancels that timer and resets the card
 * without animation.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import animation.ProgressAnimator
import app.resources.ResourceIds2
import app.round.ScoringCardHelper
import app.round.dialog.GivingStrokeRenderer
import app.ui.binding.AvatarRowBinding
import app.ui.binding.RoundedCardBinding
import app.util.ThreadUtils
import app.util2.CollectionUtils
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.result.SixesResult
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getGameResult
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil

class MapGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Written by setShown before the posted UI work runs, so the posted code, scheduleAutoHide and
     * ensureHidden read the latest request, not the one that queued them.
     */
    @Volatile private var shown = false
    private val animationHelper by lazy(::createAnimationHelper)
    /**
     * Kept in one field so scheduleAutoHide can cancel a pending hide before arming a new one, and
     * onDetachedFromWindow can drop it.
     */
    private val hideRunnable = Runnable {
        setShown(false);
    }
    private val binding: RoundedCardBinding =
        RoundedCardBinding.inflate(inflaterOf(), this, true).apply {
        // Deferred with post so the FrameLayout has layout params from its parent; the card starts
        // as the collapsed 60dp square.
        post {
            layoutParams.width = collapsedWidth
            layoutParams.height = collapsedHeight
        }
    }

    fun setShown(shown: Boolean) {
        // A repeated call with the same value does nothing, so showing again while open does not
        // restart the auto-hide timer.
        if (this.shown != shown) {
            this.shown = shown
            post {
                if (shown) {
                    binding.roundedFrame.visibility = View.VISIBLE
                    binding.cardView.setCornerRadius(0f, 0f, cornerRadius, 0f)
                    // scheduleAutoHide rechecks the flag, so a show followed by a hide before this
                    // block runs animates and schedules nothing.
                    scheduleAutoHide()
                } else {
                    ensureHidden()
                }
            }
        }
    }

    fun updateMatch(holeIndex: Int, scoringContext: ScoringContext) {
        // Only the first Sixes game in the helper's sorted order is used; with none, the card is
        // left unchanged.
        val matches = BettingGameHelper.getSortedBettingGames(scoringContext).filter { it.game == Game.SIXES }
        if (!CollectionUtils.isEmpty(matches)) {
            val match = matches[0]
            val result = getGameResult(scoringContext, match) as SixesResult
            val match1 = result.getMatchByHoleIndex(holeIndex).team1
            val match2 = result.getMatchByHoleIndex(holeIndex).team2
            // Rebuild the rows only when the teams of this hole are different objects than the shown ones.
            if (binding.layoutTeam1.getTag(ResourceIds2.teamOneTag) !== match1 ||
                binding.layoutTeam2.getTag(ResourceIds2.teamTwoTag) !== match2) {
                // The tags hold the team lists themselves, so a later call that returns the same
                // objects skips the rebuild, while new objects with equal contents still rebuild.
                binding.layoutTeam1.setTag(ResourceIds2.teamOneTag, match1)
                binding.layoutTeam2.setTag(ResourceIds2.teamTwoTag, match2)
                binding.layoutTeam1.removeAllViews()
                binding.layoutTeam2.removeAllViews()

                // Each entry is an index into round.playerIds, which addPlayerRow uses for both
                // the avatar and the giving strokes.
                match1.forEach { playerIndex ->
                    addPlayerRow(binding.layoutTeam1, playerIndex, holeIndex, scoringContext, match)
                }
                match2.forEach { playerIndex ->
                    addPlayerRow(binding.layoutTeam2, playerIndex, holeIndex, scoringContext, match)
                }

                setShown(true)
            }
        }
    }

    private fun addPlayerRow(parent: LinearLayout, playerIndex: Int, holeIndex: Int,
                             scoringContext: ScoringContext, match: BettingGame) {
        // Inflated with attachToRoot false so the row takes the parent's layout params, then added
        // explicitly below.
        val row = AvatarRowBinding.inflate(inflaterOf(), parent, false)
        row.ivAvatar.setAvatar(scoringContext.round.playerIds[playerIndex])
        val givingStroke = ScoringCardHelper.getGivingStroke(scoringContext, playerIndex,
            holeIndex, match)
        GivingStrokeRenderer.renderGivingStrokes(context, row.layoutGivingstroke, givingStroke, 4)
        parent.addView(row.root)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThreadUtils.removeCallbacks(hideRunnable)
        // The closed look is restored at once, without the collapse animation, and the flag
        // cleared so a later setShown(true) opens the card again.
        if (shown) {
            binding.roundedFrame.visibility = View.GONE
            binding.cardView.setCornerRadius(0f, 0f, cornerRadius, cornerRadius)
            shown = false
        }
    }

    private fun scheduleAutoHide() {
        if (shown) {
            animate(true);
            // Removing first keeps a single pending hide, due 4000 ms after the latest show.
            ThreadUtils.removeCallbacks(hideRunnable)
            ThreadUtils.postDelayed(hideRunnable, autoHideDelay)
        }
    }

    private fun ensureHidden() {
        if (!shown) {
            animate(false);
        }
    }

    private fun createAnimationHelper() = ProgressAnimator()

    /**
     * Runs the animator from 0 to 1 to open or from 1 to 0 to close over 300 ms, passing each
     * value to updateExpansion; only a closing run hides the frame and restores the corners when
     * it ends.
     */
    fun animate(show: Boolean) {
        animationHelper.animate(
            if (show) 0f else  1f, if (show) 1f else 0f,
            onValueChanged = this::updateExpansion,
            duration = animationDuration,
            onAnimationEnd = {
                if (!show) {
                    binding.roundedFrame.visibility = View.GONE
                    binding.cardView.setCornerRadius(0f, 0f, cornerRadius, cornerRadius)
                }
            })
    }

    private fun updateExpansion(percent: Float) {
        // Example: at percent 0.5 the width is 60dp plus half of 170dp, about 145dp in pixels, and
        // at 1 about 230dp; the height stays at 60dp while the frame fades in with percent.
        val width =  collapsedWidth + (percent * expandedWidth).toInt()
        layoutParams.width = width
        layoutParams.height = collapsedHeight
        binding.roundedFrame.alpha = percent
        requestLayout()
    }

    companion object {
        /**
         * Converted to pixels once, when the companion is initialised.
         */
        private val expandedWidth = AppUtil.dpToPx(170f)
        private val collapsedWidth = AppUtil.dpToPx(60f)
        private val collapsedHeight = AppUtil.dpToPx(60f)
        private val cornerRadius = AppUtil.dpToPx(12f).toFloat()
        private const val  animationDuration = 300L
        private const val autoHideDelay = 4000L
    }
}
