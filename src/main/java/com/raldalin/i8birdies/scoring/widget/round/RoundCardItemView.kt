/*
 * Fills one round card from a RoundBrief. bindRoundCard passes the brief and flags to the card
 * body, tournament row, label strip and control row, then sets click callbacks that capture that
 * bind's arguments. Each callback reaches the hosting activity through iViewHelper.tActivity and
 * casts it to BaseActivity, or to EventActivity for the lifecycle. The continue button reuses the
 * card's own click, and finishing a round either runs directly or goes through the scorecard
 * screen. source is read when the card is clicked, not when it is bound.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds
import com.selvoza.framework.DrawableIds
import app.resources.isPlayerSubscribed
import app.resources.setClickCallback
import app.ui.binding.RoundCardBinding4
import app.ui.binding.IconLabelBinding6
import com.selvoza.framework.activity.EventActivity
import com.selvoza.framework.inflaterFromView
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.finishRoundWithSharing
import com.raldalin.i8birdies.scoring.getBriefStatusCode
import com.raldalin.i8birdies.scoring.handleDeleteAction
import com.raldalin.i8birdies.scoring.hasUnscoredHole
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class RoundCardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * Inflated once per view instance, so each rebind only updates these same child views.
     */
    private val binding = RoundCardBinding4.inflate(inflaterFromView(this), this)

    override fun getView(): RoundCardItemView
        = this

    /**
     * Passed to showRoundDetail on a card click. It is read at click time, so a value set after
     * binding still applies.
     */
    var source: String? = null

    fun bindRoundCard(authorId: UserId, roundBrief: RoundBrief, showLabels: Boolean, isUnconfirmedRound: Boolean, isSelectMode: Boolean, selectCallback: ((RoundBrief) -> Unit)?) {
        // The card is editable only when the author is subscribed and the round is not
        // unconfirmed.
        binding.roundCardView.bindRoundView((iViewHelper.tActivity as EventActivity).lifecycle, authorId, roundBrief,
                isSelectMode = isSelectMode,
                isEditable = isPlayerSubscribed(authorId) && !isUnconfirmedRound)

        // Set on every bind, so a reused view never keeps the pending background from an earlier
        // brief.
        binding.roundCardView.setBackgroundResource(if (isPendingBrief(roundBrief)) DrawableIds.roundCardPendingBackground else DrawableIds.roundCardBackground)

        binding.roundCardView.setClickCallback { view ->
            onCardClick(isSelectMode, selectCallback, roundBrief, this, authorId, view)
        }

        IconLabelBinding6.bind(binding.tournamentLayout).bindTournament(authorId, roundBrief.tournamentBrief, isSelectMode)

        // The label type is -1 in select mode or when the author is not subscribed, 1 when
        // showLabels is true, and 0 otherwise. For example, a subscribed author, not in select
        // mode, with showLabels false gives 0.
        binding.cardLabel.bindRoundLabels(roundBrief, if (isSelectMode || !isPlayerSubscribed(authorId)) -1 else if (showLabels) 1 else 0)

        // The control row needs a pending or unconfirmed round, a subscribed author and no select
        // mode. If any of these is missing, continue, finish and delete are all hidden together.
        binding.controlLayout.setVisible((isPendingBrief(roundBrief) || isUnconfirmedRound) && isPlayerSubscribed(authorId) && !isSelectMode)
        // The same button reviews an unconfirmed round and continues any other round.
        binding.continueBtn.setText(if (isUnconfirmedRound) ResourceIds.reviewRound else ResourceIds.continueRound)
        binding.continueBtn.setClickCallback { view ->
            onContinueClick(this, isUnconfirmedRound, view)
        }

        // Only the visibility depends on the round. The click callback below is set either way.
        binding.tvFinishRound.setVisible(!isUnconfirmedRound)
        binding.tvFinishRound.setClickCallback { view ->
            onFinishRoundClick(roundBrief, this, authorId, view)
        }

        // Delete shows only when the brief's status code is zero or more.
        binding.deleteBtn.setVisible(getBriefStatusCode(roundBrief) >= 0)
        binding.deleteBtn.setClickCallback { view ->
            onDeleteClick(roundBrief, this, view)
        }
    }

    private fun onCardClick(isSelectMode: Boolean, selectCallback: ((RoundBrief) -> Unit)?, roundBrief: RoundBrief, itemView: RoundCardItemView, playerId: UserId, view: View) {
        // In select mode the brief goes to selectCallback, and nothing happens if the callback is
        // null.
        if (isSelectMode) {
            selectCallback?.invoke(roundBrief)
        }
        else {
            val club = FeedManager.instance.getClubBrief(roundBrief.clubId)
            // If the club brief is not in FeedManager, the click does nothing.
            if (club == null) {
                return
            }
            RoundUtil.showRoundDetail(itemView.iViewHelper.tActivity as BaseActivity, playerId, roundBrief, null, false, itemView.source)
        }
    }

    private fun onContinueClick(itemView: RoundCardItemView, isUnconfirmedRound: Boolean, view: View) {
        // Runs the callback that bindRoundCard set on the card, so continuing takes the same path
        // as tapping the card.
        itemView.binding.roundCardView.callOnClick()

        if (isUnconfirmedRound) {
            StatisticsUtil.logEvent2("review_unconfirmed_round", Bundle())
        }
    }

    private fun onFinishRoundClick(roundBrief: RoundBrief, itemView: RoundCardItemView, playerId: UserId, view: View) {
        val round = RoundManager.instance.getRound(roundBrief.localRoundId)
        if (round == null) {
            return
        }

        // Unscored holes are checked for the signed-in user's player index, not for playerId.
        val needsScore = round.hasUnscoredHole(round.getPlayerIndex(UserManager.instance.userId))
        if (needsScore) {
            ScorecardActivity.launchForSharer(itemView.iViewHelper.tActivity as BaseActivity, round.localId, playerId)
            // Finishes the round from the scorecard once it has opened.
            itemView.postDelayed({
                // If no ScorecardActivity is found when the 500 ms delay ends, the block returns
                // without finishing the round.
                val activity = ActivityTracker.findActivity<ScorecardActivity>(ScorecardActivity::class.java) ?: return@postDelayed
                activity.scoringContext.finishRoundWithSharing(activity)
            }, 500L)
        }
        else {
            // Builds a new ScoringContext around the loaded round, so the round can be finished
            // without opening the scorecard.
            val sc = ScoringContext()
            sc.setRound(round)
            sc.finishRoundWithSharing(itemView.iViewHelper.tActivity as BaseActivity)
        }
    }

    private fun onDeleteClick(roundBrief: RoundBrief, itemView: RoundCardItemView, view: View) {
        roundBrief.handleDeleteAction(itemView.iViewHelper.tActivity as BaseActivity)
    }

}
