package com.raldalin.i8birdies.scoring

import app.round.dialog.FinishRoundDialog
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.scorecard.RoundConfirmHelper
import com.raldalin.i8birdies.util.DialogUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief

/*
 * Finish and delete actions of the round cards (play tab, round lists, scorecard).
 */

/**
 * Finishes the round: a complete scorecard is confirmed at once, otherwise the finish dialog lets
 * the player complete the scorecard, enter a total or finish anyway. A confirmed round opens its
 * summary. [autoShareToFeed] shares the finished round to the feed.
 */
fun ScoringContext.finishRoundWithSharing(activity: BaseActivity, autoShareToFeed: Boolean = true) {
    val context = this
    val onConfirmed = app.util.Consumer2<Round> { SummaryActivity.startWithScoringContext(activity, context) }
    if (isScorecardComplete) {
        RoundConfirmHelper.confirmRound(activity, context, onConfirmed, autoShareToFeed)
    } else {
        FinishRoundDialog(activity, context, autoShareToFeed, onConfirmed).show()
    }
}

/** Index of the signed-in user among the brief's players; -1 when the user may not delete the round. */
val RoundBrief.briefStatusCode: Int
    get() = playerIds?.indexOf(UserManager.instance.playerId) ?: -1

@JvmName("getBriefStatusCodeOf")
fun getBriefStatusCode(roundBrief: RoundBrief): Int = roundBrief.briefStatusCode

fun roundDeleteIndex(roundBrief: RoundBrief): Int = roundBrief.briefStatusCode

/** Index of the signed-in user among the round's players; -1 when the user may not delete the round. */
fun Round.getRoundStatus(): Int = getPlayerIndex(UserManager.instance.playerId)

/** Asks, then deletes the round for the signed-in user. */
fun RoundBrief.handleDeleteAction(activity: BaseActivity) = confirmAndDeleteRound(activity, localRoundId)

fun RoundBrief.deleteRound(activity: BaseActivity) = handleDeleteAction(activity)

private fun confirmAndDeleteRound(activity: BaseActivity, localRoundId: LocalRoundId?) {
    localRoundId ?: return
    DialogUtil.showMessageDialog(activity, R.string.DeleteThisRound) { dialog, which ->
        dialog.dismiss()
        // 1: the delete was confirmed
        if (which == 1) RoundUtil.deleteRound(activity, localRoundId, null)
    }
}
