/*
 * Handles one pick per registration: it unregisters itself from "EVENT_USER_SELECTED" before the
 * change is sent, so it acts only when registered under that name.
 */
package app.round

import android.os.Bundle
import app.event.EventBus2
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData

/**
 * Waits for the player picked on the add-player screen ("EVENT_USER_SELECTED") and puts them in
 * the round at [playerIndex]. It stops listening once a player has been put in; picking someone
 * already in the round only tells the user so.
 */
class UserSelectedListener(
    private val context: ScoringContext,
    private val playerIndex: Int
) : EventBus2.EventListener {

    override fun onEvent(eventName: String, data: Bundle?) {
        // A missing bundle, a missing key or a value that is not a Player is ignored, and the
        // listener stays registered.
        val player = data?.getSerializable("EVENT_BUNDLE_PLAYER") as? Player ?: return
        val round = context.round
        // A duplicate leaves the listener registered, so the user can pick someone else.
        if (round.containsPlayer(player.id)) {
            ToastUtil.showStyledToastResource(R.string.playerAlreadyInRound)
            return
        }
        // Unregistering before changePlayer means later picks no longer reach this listener while
        // the change uploads.
        EventBus2.unregister("EVENT_USER_SELECTED", this)
        RoundManager.INSTANCE.changePlayer(round.localId, context.tournament, playerIndex, player,
            object : RoundMutatorUploadTask.OnBlockMutatorListener {
                override fun onBlockSent() {
                }

                // A failed round send shows the generic error toast; the listener is not
                // registered again, so no retry follows from here.
                override fun onBlockRoundFailed(localRoundId: LocalRoundId?) {
                    ToastUtil.showGenericErrorToast()
                }

                override fun onBlockMutatorResult(
                    mutator: UpdateRounds2RequestData.RoundMutator?,
                    errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                    resultEntry: UpdateRounds2ResponseData.ResultEntry2?
                ) {
                    // Only an error entry is reported, through its code; a result entry alone
                    // shows no message.
                    if (errorEntry != null) ErrorCodeHandler.showUpdateRounds2Error(errorEntry.errorCode)
                }

                override fun onBlockFinished() {
                }
            })
    }
}
