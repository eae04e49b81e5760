package com.raldalin.i8birdies.scoring

import app.dialog3.showConfirmDialogRes
import app.round.dialog.FinishRoundDialog
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.scoring.scorecard.RoundConfirmHelper
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData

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

/** Index of the signed-in user among the round's players; only a player of the round may delete it (-1 otherwise). */
fun roundDeleteIndex(round: Round): Int = round.getPlayerIndex(UserManager.instance.playerId)

/** Index of the signed-in user among the brief's players; -1 when the user may not delete the round. */
val RoundBrief.briefStatusCode: Int
    get() = playerIds?.indexOf(UserManager.instance.playerId) ?: -1

fun getBriefStatusCode(roundBrief: RoundBrief): Int = roundBrief.briefStatusCode

/** Asks, then deletes the round for the signed-in user. */
fun Round.deleteRound(activity: BaseActivity) = confirmAndDeleteRound(activity, localId)

fun RoundBrief.handleDeleteAction(activity: BaseActivity) = confirmAndDeleteRound(activity, localRoundId)

private fun confirmAndDeleteRound(activity: BaseActivity, localRoundId: LocalRoundId?) {
    localRoundId ?: return
    activity.showConfirmDialogRes(R.string.confirm_delete_round_recap, R.string.deleteRound, true) {
        RoundManager.instance.deleteRound(localRoundId, object : RoundMutatorUploadTask.OnBlockMutatorListener {
            override fun onBlockSent() {
                activity.mainPresenter.showProgress()
            }

            override fun onBlockRoundFailed(tempRoundId: LocalRoundId) {
                ToastUtil.showGenericErrorToast()
            }

            override fun onBlockMutatorResult(
                mutator: UpdateRounds2RequestData.RoundMutator,
                mutateError: UpdateRounds2ResponseData.ErrorEntry2?,
                mutateResult: UpdateRounds2ResponseData.ResultEntry2?
            ) {
                if (mutateError != null) {
                    ToastUtil.showGenericErrorToast()
                } else {
                    RoundManager.instance.removeRound(localRoundId)
                }
            }

            override fun onBlockFinished() {
                activity.mainPresenter.hideProgress()
            }
        })
    }
}
