/*
 * Confirms a round for the current user and reports the outcome. It records statistics, then
 * passes the round to RoundManager.confirmRound along with a listener. When a block result arrives
 * and passes the checks, the listener applies the mutator to the local round, sets two
 * scoring-context flags and calls the success callback. isRoundPendingConfirm decides whether the
 * current player still owes a confirm, and the value it gives before the mutator is applied drives
 * those two flags. The RoundConfirmHelper object forwards to both functions for static callers.
 */
package com.raldalin.i8birdies.scoring.scorecard

import app.util.Consumer2
import com.raldalin.i8birdies.util.DialogUtil.showAlertResource as showMessageResource
import app.event.EventBus2
import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil

/**
 * Tracks the confirm, then uploads it; progress is shown in onBlockFinished (told as the block is
 * queued) and hidden in onBlockSent (told when its answer or failure comes).
 */
fun BaseActivity.confirmRound(
    scoringContext: ScoringContext,
    onConfirmSuccessAction: Consumer2<Round>,
    shareRound: Boolean
) {
    // Tracked before the upload starts, so the event is counted even when the confirm later fails.
    StatisticsUtil.trackConfirmRound(scoringContext.round)

    RoundManager.instance.confirmRound(
        scoringContext.round,
        object : RoundMutatorUploadTask.OnBlockMutatorListener {
            override fun onBlockSent() {
                mainPresenter.hideProgress()
            }

            override fun onBlockMutatorResult(
                mutator: UpdateRounds2RequestData.RoundMutator,
                errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                resultEntry: UpdateRounds2ResponseData.ResultEntry2?
            ) {
                // On this path the alert is shown and the method returns before the mutator is
                // applied or onConfirmSuccessAction is called. Any other error code, or no error,
                // goes on to the steps below.
                if (!scoringContext.round.containsPlayer(UserManager.instance.userId)
                    || errorEntry?.errorCode == UpdateRounds2ResponseData.ErrorCode.CONFIRM_ROUND_NOT_SAME_AS_SERVER
                ) {
                    showMessageResource(
                        this@confirmRound,
                        ResourceIds4.confirmRoundFailed
                    )
                    return
                }

                // Evaluated before the mutator is applied to the round
                val isPendingConfirm = scoringContext.round.isRoundPendingConfirm()
                // Changes the local round. Because the flag above is read first, it reflects the
                // state before this confirm.
                mutator.apply(UserManager.instance.userId, scoringContext.round)
                UserManager.instance.putBooleanUserData("isAnyScorecardConfirmed", true)
                StatisticsUtil.trackCloseRound(scoringContext.round, scoringContext.tournament)
                // Posted after the local mutation, so listeners that read the round see it already
                // updated.
                EventBus2.roundRegistry.post("EVENT_ROUND_CONFIRMED")

                ConfigManager.resetPanelStatusList()
                // Both flags take the value from before the mutator ran, so they are true only
                // when this confirm settled a confirm the player still owed.
                scoringContext.isRoundJustFinished = isPendingConfirm
                scoringContext.needShowGraphDialog = isPendingConfirm
                // Prefers the round from the server's result entry, and falls back to the locally
                // mutated round when that entry or its round is null.
                onConfirmSuccessAction.accept(resultEntry?.round ?: scoringContext.round)
            }

            // Only a toast is shown here, and onConfirmSuccessAction is not called.
            override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                // Progress is already hidden by onBlockSent, not here.
                ToastUtil.showGenericErrorToast()
            }

            override fun onBlockFinished() {
                mainPresenter.showProgress()
            }
        },
        shareRound
    )
}

/**
 * Cases, for a player listed in playerIds: a team solo round gives !isFinished; a team non-solo
 * round gives false once the player has confirmed, otherwise isFinished; a non-team round gives
 * true only while the player is unconfirmed. A player who is not listed always gives false.
 * Example: a team non-solo round that is unfinished and unconfirmed gives false.
 */
fun Round.isRoundPendingConfirm(): Boolean {
    val playerId = UserManager.instance.playerId
    if (this.playerIds.contains(playerId)) {
        if (RoundUtil.isTeamRound(this)) {
            return if (RoundUtil.isSoloRound(this)) {
                !isFinished
            } else {
                if (isPlayerConfirmed(playerId)) {
                    false
                } else {
                    isFinished
                }
            }
        } else if (!isPlayerConfirmed(playerId)) {
            return true
        }
    }
    return false
}

/**
 * Static entry points to confirmRound and isRoundPendingConfirm, for callers that pass the
 * activity or round as the first argument.
 */
object RoundConfirmHelper {

    @JvmStatic
    fun confirmRound(
        activity: BaseActivity,
        scoringContext: ScoringContext,
        onConfirmSuccessAction: Consumer2<Round>,
        shareRound: Boolean
    ) = activity.confirmRound(scoringContext, onConfirmSuccessAction, shareRound)

    @JvmStatic
    fun isRoundPendingConfirm(round: Round): Boolean = round.isRoundPendingConfirm()
}
