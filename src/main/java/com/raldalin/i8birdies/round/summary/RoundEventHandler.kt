/*
 * Listens, for as long as the given activity allows, to round-update, deletion and take-over
 * events, and reacts only to those that concern the one round it was built for. An update either
 * passes the refreshed round to the callback or, when the round is missing or canceled, drops it
 * locally and, for push-originated events, shows a deleted message. Deletion and take-over events
 * pick among several messages. Every message goes through one exit dialog, whose confirmation
 * posts an exit-scoring event and finishes the activity.
 */
package com.raldalin.i8birdies.round.summary

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.selvoza.framework.event.EventBus
import com.selvoza.framework.event.EventBus as EventObserver

class RoundEventHandler(
    private val activity: BaseActivity,
    private val localRoundId: LocalRoundId,
    roundUpdateCallback: (Round) -> Unit

) {
    init {
        EventObserver.observe(activity, "EVENT_ROUND_UPDATED") { bundle ->
            val isFromPush = bundle?.getBoolean("EVENT_BUNDLE_FROM_PUSH") ?: false
            val eventLocalIds = if (bundle != null) getLocalRoundIds(bundle)?.entities else null
            // Events that carry no ids, or whose ids don't include this round, are ignored.
            if (eventLocalIds != null && localRoundId in eventLocalIds) {
                val round = RoundUtil.getRound(localRoundId)
                // A round that is already gone (null) has nothing to remove. A canceled round that
                // is still stored is removed first, whether or not the event came from a push.
                if (round == null || round.isCanceled) {
                    // do this behavior even non-isFromPush case
                    if (round != null) {
                        RoundManager.instance.removeRound(localRoundId)
                    }
                    if (isFromPush) {
                        showRoundDeletedMessage()
                    }
                } else {
                    roundUpdateCallback(round)
                }
            }
        }
        EventObserver.observe(activity, "EVENT_ROUND_DELETED") { bundle ->
            if (bundle?.let { getLocalRoundId(it) } == localRoundId) {
                showRoundDeletedMessage()
            }
        }
        // A take-over event is acted on only when it comes from a push and names this round.
        EventObserver.observe(activity, "EVENT_ROUND_DELETED_BY_TAKE_OVER") { bundle ->
            bundle?.apply {
                if (getBoolean("EVENT_BUNDLE_FROM_PUSH")) {
                    if (getLocalRoundId(this) == localRoundId) {
                        val isCurrentPlayerRoundOwner =
                            getBoolean("EVENT_BUNDLE_TAKE_OVERBY_BY_ROUND_OWNER")
                        // The owner flag selects the owner-specific text. Otherwise the canceled
                        // flag chooses between the canceled and the taken-over message.
                        if (isCurrentPlayerRoundOwner) {
                            showTakenOverMessage()
                        } else {
                            if (getBoolean("EVENT_BUNDLE_IS_CANCELED")) {
                                showMessage(ResourceIds4.round_canceled_by_take_over)
                            } else {
                                showMessage(ResourceIds4.round_taken_over)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showMessage(id: Int) {
        val message = AppUtil.getString(id)
        showExitDialog(message)
    }

    private fun showExitDialog(message: String) {
        if (AppUtil.isNotTablet(activity)) {
            return
        }
        // On confirmation, the exit-scoring event is posted before the dialog is dismissed and the
        // activity is finished.
        DialogUtil.showAlertWithListenerText(activity, message) { dialog, _ ->
            EventBus.instance.post("EVENT_EXIT_SCORING")
            dialog.dismiss()
            activity.finish()
        }
    }

    fun showRoundDeletedMessage() {
        showMessage(ResourceIds4.round_deleted)
    }

    fun showGenericError() {
        showMessage(ResourceIds4.round_error)
    }


    fun showTakenOverMessage() {
        val message = AppUtil.getString(ResourceIds4.round_taken_over_by_owner)
        showExitDialog(message)
    }
}
