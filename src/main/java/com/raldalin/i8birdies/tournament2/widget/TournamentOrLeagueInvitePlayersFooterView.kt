/*
 * Lists the players chosen for invitation and sends invitations for either a tournament or a
 * league when the invite label is tapped, depending on which setup method was called last. A
 * tournament invite first checks that notifications are enabled, routing through a permission
 * screen if they are not, and then obtains share text for the tournament link. A league invite
 * obtains an invitation link instead. With non-empty share text, players whose id is a UserId are
 * invited through a server request, and the hosting activity finishes on success. For tournaments
 * with no such players, address-book contacts are offered an SMS invite.
 */
package com.raldalin.i8birdies.tournament2.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.resources.ResourceIds4
import app.view2.setOnSafeClickListener
import app.ui.binding.RecyclerPanelBinding2 as RecyclerPanelBinding
import app.league.ui.LeagueActions
import app.tournament.ui.bindSelectedPlayers
import app.view.getStringFromContextDefault

import com.selvoza.framework.finishDelayed
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.league2.League2Entry
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.league2.SendLeague2InvitationsRequestData
import com.selvoza.golf.common.bean.request.league2.SendLeague2InvitationsResponseData
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationsRequestData
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.login2.activity.PermissionNotificationActivity
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerItem
import com.raldalin.i8birdies.tournament2.shareTournamentLink
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

class TournamentOrLeagueInvitePlayersFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    /**
     * Supplies this view to ViewHelperProvider, whose iViewHelper is later used to reach the
     * hosting activity.
     */
    override fun getView(): TournamentOrLeagueInvitePlayersFooterView = this
    /**
     * Inflated with attachToParent set to true, so the panel becomes a child of this FrameLayout.
     */
    private val binding = RecyclerPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The click handler uses the selectedPlayers list passed here, not a list read back from the
     * bound views.
     */
    fun setupLeague(league2Entry: League2Entry, selectedPlayers: List<Player>, onRemoveCallback: (Player) -> Unit) {
        binding.bindSelectedPlayers(selectedPlayers, onRemoveCallback = onRemoveCallback)
        binding.inviteTv.setOnSafeClickListener {
            onLeagueInviteClick(selectedPlayers, league2Entry)
        }
    }

    fun setupTournament(tournamentEntry: TournamentEntry, selectedPlayers: List<Player>, onRemoveCallback: (Player) -> Unit) {
        binding.bindSelectedPlayers(selectedPlayers, onRemoveCallback = onRemoveCallback)
        binding.inviteTv.setOnSafeClickListener {
            onTournamentInviteClick(tournamentEntry, selectedPlayers)
        }
    }

    private fun onTournamentInviteClick(entry: TournamentEntry, list: List<Player>) {
        // The hosting activity must be a BaseActivity, because mainPresenter and
        // startActivityWithResult are taken from it. Any other activity type makes this cast
        // throw.
        val activity = iViewHelper.tActivity as BaseActivity

        val afterNotificationsActivated: () -> Unit = {
            showTournamentInviteDialog(activity, entry, list)
        }

        // If notifications are already enabled, the invite goes straight to the share step.
        // Otherwise the permission screen is opened with a title and a message, and the flow
        // resumes from its result callback.
        if (PermissionUtils.areNotificationsEnabled(activity)) {
            afterNotificationsActivated()
        } else {
            val intent = Intent(activity, PermissionNotificationActivity::class.java).apply {
                putExtra(
                    "TITLE",
                    ResourceIds4.notificationPermissionTitle.getStringFromContextDefault()
                )
                putExtra(
                    "MESSAGE",
                    ResourceIds4.notificationPermissionMessage.getStringFromContextDefault()
                )
            }
            activity.startActivityWithResult(intent) {
                afterNotificationsActivated()
            }
        }
    }

    private fun showTournamentInviteDialog(activity: BaseActivity, entry: TournamentEntry, list: List<Player>) {
        // The share text produced for the tournament link, which may be null, is handed on to
        // decide who gets invited.
        activity.shareTournamentLink(entry.tournament.id, {
            handleTournamentInviteResult(list, entry, activity, it)
        })
    }

    private fun handleTournamentInviteResult(
        list: List<Player>,
        entry: TournamentEntry,
        activity: BaseActivity,
        shareText: String?
    ) {
        // Null or empty share text ends the flow silently and leaves the activity open.
        if (!shareText.isNullOrEmpty()) {
            // takeIf turns an empty list into null, and sizeOrZero counts null as zero. If only
            // one of three players has a UserId, the list holds that one id.
            val userIds = list.map { it.id }.filterIsInstance<UserId>().takeIf { it.sizeOrZero > 0 }
            // Players picked from the address book have no account yet and are invited by SMS
            val contactPhones = list
                .filter { it.id !is UserId }
                .filterIsInstance<AddPlayerItem>()
                .map { it.contact?.contact?.mobiles?.firstOrNull() }
                .filter { !it.isNullOrEmpty() }

            when {
                // Any account holder takes priority over contacts. For one UserId player and one
                // contact, only the server request is sent and no SMS is offered.
                userIds.sizeOrZero > 0 -> {
                    SendTournamentInvitationsRequestData(entry.tournament.id).apply {
                        this.userIds = userIds
                    }.sendRequest(activity.mainPresenter) { it: SendTournamentInvitationsResponseData ->
                        handleTournamentInviteResponse(activity, it)
                    }
                }
                else -> promptSmsInvite(contactPhones, activity, shareText)
            }
        }
    }

    private fun promptSmsInvite(contactPhones: List<String?>, activity: BaseActivity, shareText: String?) {
        // With no usable phone numbers there is nobody left to invite, so the activity simply
        // closes.
        if (contactPhones.sizeOrZero <= 0) {
            activity.finish()
        } else {
            DialogUtil.showAlertWithListener(activity, ResourceIds4.smsInviteConfirm) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("smsto:")
                intent.type = "vnd.android-dir/mms-sms"
                // All numbers are joined with semicolons into the single address extra. The share
                // text becomes the message body.
                intent.putExtra("address", contactPhones.joinToString(";"))
                intent.putExtra("sms_body", shareText)
                activity.startActivity(intent)
                activity.finishDelayed(100L)
            }
        }
    }

    private fun handleTournamentInviteResponse(activity: BaseActivity, response: SendTournamentInvitationsResponseData) {
        // A missing error code is treated the same as SUCCESS.
        if (response.errorCode == null || response.errorCode == SendTournamentInvitationsResponseData.ErrorCode.SUCCESS) {
            activity.finish()
        } else {
            // On failure the error is shown and the activity stays open, so the selection is kept.
            ErrorCodeHandler.showSendTournamentInvitationsError(response.errorCode)
        }
    }

    private fun onLeagueInviteClick(list: List<Player>, entry: League2Entry) {
        // The count is recorded before the link is fetched, so it is tracked even if the invite
        // later fails.
        StatisticsUtil.trackInviteLeagueMembers(list.sizeOrZero)
        val activity = iViewHelper.tActivity as BaseActivity
        with(LeagueActions) {
            activity.getOrCreateInvitationLink(entry.league2Id, {
                handleLeagueInviteResult(list, entry, activity, it)
            })
        }
    }

    private fun handleLeagueInviteResult(
        list: List<Player>,
        entry: League2Entry,
        activity: BaseActivity,
        shareText: String?
    ) {
        if (!shareText.isNullOrEmpty()) {
            val userIds = list.map { it.id }.filterIsInstance<UserId>().takeIf { it.sizeOrZero > 0 }
            when {
                // Unlike tournaments, leagues have no SMS fallback. With no UserId players, the
                // activity just finishes.
                userIds.sizeOrZero > 0 -> {
                    SendLeague2InvitationsRequestData(entry.league2Id).apply {
                        this.inviteeIds = userIds
                    }.sendRequest(activity.mainPresenter) { it: SendLeague2InvitationsResponseData ->
                        handleLeagueInviteResponse(activity, it)
                    }
                }
                else -> activity.finish()
            }
        }
    }

    private fun handleLeagueInviteResponse(
        activity: BaseActivity,
        response: SendLeague2InvitationsResponseData
    ) {
        // A null error code counts as success, mirroring the tournament response handling.
        if (response.errorCode == null || response.errorCode == SendLeague2InvitationsResponseData.ErrorCode.SUCCESS) {
            activity.finish()
        } else {
            ErrorCodeHandler.showSendLeague2InvitationsError(response.errorCode)
        }
    }
}
