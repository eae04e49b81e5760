/*
 * Shows a summary card of a round for the current user (avatar, holes played, to-par and total
 * strokes) and decides where a tap leads. bindRound sets visibility, fills the text and wires both
 * click listeners from the round's brief. A tap opens scoring for a pending round or the scorecard
 * otherwise. The finish-round button may open the scorecard first and then put the scoring screen
 * over it after a delay. The host activity is resolved once at construction and used by every
 * click path.
 */
package com.raldalin.i8birdies.home

import android.content.Context
import android.util.AttributeSet
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.applyTypefaceStyle
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.buildRoundBrief
import com.raldalin.i8birdies.scoring.hasUnscoredHole
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.isTrackingDisabled
import com.raldalin.i8birdies.scoring.openScoringScreen
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.view.BaseLinearLayout
import app.ui.binding.RelativeAvatarBinding2
import app.lifecycle.ActivityTracker
import app.resources.setClickListener
import app.util.AppUtils
import app.util.ThreadUtils

class RoundStatus2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initView; any access before initView runs throws.
     */
    private lateinit var binding: RelativeAvatarBinding2
    val TAG = "RoundStatusView"

    /**
     * The cast throws if the context's activity is not a BaseActivity.
     */
    val activity = AppUtils.findActivity(context) as BaseActivity

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = RelativeAvatarBinding2.inflate(inflaterOf(this), this, true)
    }

    fun bindRound(round: Round?) {
        // Visible only with a non-null round, a HomeActivity host and a current tab index other
        // than 2.
        val isVisible = round != null && activity is HomeActivity && (activity as HomeActivity).currentTabIndex != 2
        setVisible(isVisible)
        // With a null round the view is hidden, but earlier text and listeners stay in place.
        if (round != null) {
            val roundBrief = round.buildRoundBrief()
            // Decides both the playing label and the tap destination.
            val isScoring = roundBrief.isPendingBrief

            binding.avatar.setPlayer(UserManager.instance.nameCard)
            binding.tvPlaying.setVisible(isScoring)
            binding.tvThruValue.applyTypefaceStyle()
            binding.tvToParValue.applyTypefaceStyle()
            binding.tvStrokesValue.applyTypefaceStyle()
            var nThru = roundBrief.thru
            // With 18 holes, thru 9 shows "9" and thru 18 shows "F".
            binding.tvThruValue.text = if (nThru < roundBrief.holeCount) nThru.toString() else "F"
            binding.tvToParValue.text = RoundUtil.getToParText(roundBrief)
            binding.tvStrokesValue.text = roundBrief.fixedTotalStrokes.toString()

            // This listener sits on the whole card, separate from the finish-round button.
            setClickListener {
                if (isScoring) {
                    activity.openRound(round)
                } else {
                    ScorecardActivity.launchForSharer(activity, round.getLocalId())
                }
            }
            binding.tvFinishRound.setClickListener {
                onFinishRoundClick(round)
            }
        }
    }

    /**
     * Written as an extension so the click handler can call activity.openRound(round).
     */
    private fun BaseActivity.openRound(round: Round) {
        ScoringActivity.launchWithOptions(this, round.getLocalId())
    }

    private fun onFinishRoundClick(round: Round) {
        // A fresh ScoringContext holding only this round, used for the tracking check and to open
        // scoring.
        val context = ScoringContext()
        context.round = round
        val player = UserManager.instance.userId
        val playerIndex = round.getPlayerIndex(player)
        // With an unscored hole and tracking enabled, the scorecard opens first. After 500 ms the
        // running scorecard is looked up and scoring opens on it; if none is found by then,
        // nothing more happens. Otherwise scoring opens straight from the host activity.
        if (round.hasUnscoredHole(playerIndex) && !context.isTrackingDisabled) {
            ScorecardActivity.launchForSharer(activity, round.getLocalId())
            ThreadUtils.postDelayed({
                // find the opened scorecard activity and start input screen on it
                val scorecardActivity = ActivityTracker.findActivity(ScorecardActivity::class.java) as ScorecardActivity?
                if (scorecardActivity != null) {
                    context.openScoringScreen(scorecardActivity)
                }
            }, 500L)
        } else {
            context.openScoringScreen(activity)
        }
    }
}
