/*
 * Shows a non-cancelable bottom sheet that asks the user to join or decline a scheduled round, and
 * sends an accept or leave request depending on the button tapped. The init block does all the
 * setup. It first dismisses any other visible instance tracked in the companion object, then ties
 * dismissal to the host activity's destruction, binds the round card and the labels, and installs
 * both click listeners. Each server response is turned into a success flag, which reaches the
 * caller through notifyAndDismiss before any error handling or navigation happens. An accepted
 * round opens scoring when the response carries a confirmed round, and otherwise opens the
 * upcoming-event list and the round details.
 */
package com.raldalin.i8birdies.scheduler

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import app.resources.setClickListener
import app.view.setTextColorRes
import app.resources.setupBottomSheet
import app.ui.binding.TextPanelBinding
import app.view.setGone
import app.view.setVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.setPaddingRight
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.scheduledround.AcceptScheduledRoundRequestData
import com.selvoza.golf.common.bean.request.scheduledround.AcceptScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.LeaveScheduledRoundRequestData
import com.selvoza.golf.common.bean.request.scheduledround.LeaveScheduledRoundResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.style as ThemeIds

class ScheduledRoundInviteDialog(
    private val activity: BaseActivity,
    private val scheduledRound: ScheduledRound,
    private val inviterNameCard: NameCard?,
    fromInvitation: Boolean,
    private val callback: ((joined: Boolean) -> Unit)? = null
) : BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    companion object {
        /**
         * Tracks at most one dialog at a time, across activities. Each new instance replaces it,
         * and the dismiss listener clears it only if it still points to that same instance.
         */
        private var currentDialog: ScheduledRoundInviteDialog? = null
    }

    private val binding by lazy { TextPanelBinding.inflate(layoutInflater) }

    /**
     * A showing dialog is dismissed when its host activity is destroyed, so it does not outlive
     * that activity.
     */
    private val destroyObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            if (isShowing) {
                dismiss()
            }
        }
    }

    init {
        val oldDialog = currentDialog
        // The old dialog is dismissed here only while its own activity is alive. Otherwise the old
        // dialog's destroy observer covers it.
        if (oldDialog?.isShowing == true && !oldDialog.activity.isDestroyed) {
            oldDialog.dismiss()
        }
        // Back presses and outside taps are ignored. The sheet closes only through the two buttons
        // or the activity's destruction.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnDismissListener {
            activity.lifecycle.removeObserver(destroyObserver)
            // Without this check, if dialog A is replaced by B and A is dismissed afterwards, A's
            // listener would null out the reference to B.
            if (currentDialog == this) {
                currentDialog = null
            }
        }
        currentDialog = this

        activity.lifecycle.addObserver(destroyObserver)

        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.label.text = formatStyledArg(
            ResourceIds.inviterMessage, inviterNameCard?.name.orEmpty(), createLightTypefaceStyle()
        )

        // Setup round panel
        ScheduledRoundHelper.bindScheduledRound(binding.cardLayout, scheduledRound)
        binding.cardLayout.clubNameTv.setPaddingRight(0)
        binding.cardLayout.viewMoreIm.setGone()
        binding.cardLayout.actionLayout.setGone()
        binding.cardLayout.spaceView.setVisible()

        binding.joinTv.setText(
            if (fromInvitation) ResourceIds.acceptInvitation else ResourceIds.joinRound
        )
        // Computed once at construction by checking the round owner's id against the
        // followed-player ids, and used only for statistics. The lambda parameter below has the
        // same name and shadows it with the server result.
        val joined = isJoinedPlayer(scheduledRound.ownerId)
        binding.joinTv.setClickListener {
            StatisticsUtil.trackScheduleRoundInvitationAction(true, joined)
            acceptRound(scheduledRound.id, activity) { joined ->
                notifyAndDismiss(joined)
            }
        }

        binding.notNowTv.setText(
            if (fromInvitation) ResourceIds.declineInvitation else ResourceIds.notNow
        )
        binding.notNowTv.setTextColorRes(
            if (fromInvitation) ColorRes.invitationSecondaryText else ColorRes.secondaryText
        )
        binding.notNowTv.setClickListener {
            StatisticsUtil.trackScheduleRoundInvitationAction(false, joined)
            // The leave request is sent only when the dialog came from an invitation. The other
            // path closes the sheet without contacting the server.
            if (fromInvitation) {
                leaveRound(scheduledRound.id, activity) {
                    notifyAndDismiss(false)
                }
            } else {
                notifyAndDismiss(false)
            }
        }
    }

    private fun isJoinedPlayer(playerId: PlayerId?): Boolean {
        return playerId != null && PlayerManager.instance.followingIds?.contains(playerId) == true
    }

    /**
     * The callback runs first. Any exception thrown by dismiss is swallowed by runCatching, so it
     * never reaches the click handler.
     */
    private fun notifyAndDismiss(joined: Boolean) {
        callback?.invoke(joined)
        runCatching { dismiss() }
    }

    private fun acceptRound(
        scheduledRoundId: ScheduledRoundId,
        activity: BaseActivity,
        callback: (Boolean) -> Unit
    ) {
        AcceptScheduledRoundRequestData(scheduledRoundId).sendApiRequest<AcceptScheduledRoundResponseData>(activity.mainPresenter) {
            it.handleAcceptResponse(callback, activity, scheduledRoundId)
        }
    }

    private fun leaveRound(
        scheduledRoundId: ScheduledRoundId,
        activity: BaseActivity,
        callback: (Boolean) -> Unit
    ) {
        LeaveScheduledRoundRequestData(scheduledRoundId).sendApiRequest<LeaveScheduledRoundResponseData>(activity.mainPresenter) {
            it.handleLeaveResponse(callback, activity)
        }
    }

    private fun AcceptScheduledRoundResponseData.handleAcceptResponse(
        callback: (Boolean) -> Unit,
        activity: BaseActivity,
        scheduledRoundId: ScheduledRoundId
    ) {
        var flag = true
        // A null error code counts as success. Only a non-null code other than SUCCESS sets the
        // flag to false.
        if (errorCode != null && errorCode != AcceptScheduledRoundResponseData.ErrorCode.SUCCESS) {
            flag = false
        }
        // The callback runs before error handling and navigation, so the dialog is already
        // dismissed when the next screen starts.
        callback(flag)
        // Every non-null code is passed to ErrorHandler, including SUCCESS.
        if (errorCode != null) {
            ErrorHandler.handleAcceptScheduledRoundError(errorCode, activity)
        }
        if (flag) {
            // If a confirmed round comes back, it is saved as the latest confirmed round and
            // scoring opens with its local id. Without one, two activities start in order: the
            // list for this round id, then the round details.
            val confirmedRound = round
            if (confirmedRound != null) {
                RoundManager.instance.saveLatestConfirmedRound(confirmedRound)
                ScoringActivity.launchWithOptions(activity, confirmedRound.localId)
            } else {
                UpcomingEventListActivity.start(activity, scheduledRoundId)
                ScheduledRoundDetailActivity.start(activity, this.scheduledRound)
            }
        }
    }

    private fun LeaveScheduledRoundResponseData.handleLeaveResponse(
        callback: (Boolean) -> Unit,
        activity: BaseActivity
    ) {
        var flag = true
        // Same rule as for accepting: a null code is success, and only a non-null code other than
        // SUCCESS reports failure, which is passed to the callback as false.
        if (errorCode != null && errorCode != LeaveScheduledRoundResponseData.ErrorCode.SUCCESS) {
            flag = false
        }
        callback(flag)
        if (errorCode != null) {
            ErrorHandler.handleLeaveScheduledRoundError(errorCode, activity)
        }
    }
}
