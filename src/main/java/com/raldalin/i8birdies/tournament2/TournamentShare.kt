/*
 * Builds tournament deep links, generates shareable invitation links and handles opening and
 * accepting a shared invitation. Share links come back asynchronously from the link builder and
 * are memoized per tournament, with the cache reset whenever the signed-in user differs from the
 * one it was filled for. An invitation is fetched from the server, its club briefs are cached, and
 * the user is then sent to the tournament detail if already a member or shown the invite dialog
 * otherwise. Accepting sends the tournament id with the last known location and, on success, opens
 * the detail and guide screens and schedules the start alarm.
 */
@file:JvmName("TournamentShareKt")

package com.raldalin.i8birdies.tournament2

import app.resources.ResourceIds4
import app.util.ThreadUtils
import com.google.common.collect.Maps
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ForAcceptRequestData
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ForAcceptResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil

/**
 * Generated share links keyed by tournament for the signed-in user, so repeat shares skip
 * generation. Entries are dropped when the signed-in user changes.
 */
private val branchLinkCache = Maps.newHashMap<TournamentId, String>()

/** Id of the user whose links are held in [branchLinkCache]. */
private var branchLinkCacheUserId: Any? = null

/**
 * Deep link to the tournament detail screen, carrying only the tournament id.
 */
fun TournamentId.getDetailLink(): String =
    "i8birdies://tournament/detail?id=" + getId()

/**
 * Also carries the signed-in user as author; with no user, string concatenation writes the text
 * null as the author id.
 */
fun TournamentId.getInvitationLink(): String =
    "i8birdies://tournamentInvitationLink?tournamentId=" + getId() + "&authorId=" + UserManager.getUserId()?.getId()

/** The invitation link with the default campaign, for callers passing only [onSuccess]. */
fun BaseActivity.shareTournamentLink(tournamentId: TournamentId, onSuccess: (link: String) -> Unit) =
    shareTournamentLink(tournamentId, onSuccess, null)

/**
 * A cached link is delivered at once; otherwise loading is shown and the link builder reports back
 * through callbacks that move to the main thread to hide loading and deliver the url, or show an
 * error toast and call onFailed.
 */
fun BaseActivity.shareTournamentLink(tournamentId: TournamentId,
    onSuccess: (link: String) -> Unit,
    onFailed: (() -> Unit)? = null,
    campaign: AppsFlyerUtil.Campain = AppsFlyerUtil.Campain.TOURNAMENT_INVITATION,
    feature: AppsFlyerUtil.Feature = AppsFlyerUtil.Feature.SHARE_TOURNAMENT_INVITATION_LINK,
    channel: AppsFlyerUtil.Channel = AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX
) {
    val userId: Any? = UserManager.getUserId()?.getId()
    // Links made for a previous user are dropped, for example after sign-out when the id becomes
    // null.
    if (userId != branchLinkCacheUserId) {
        branchLinkCache.clear()
        branchLinkCacheUserId = userId
    }
    val link = branchLinkCache[tournamentId]
    if (link != null) {
        onSuccess(link)
    } else {
        mainPresenter.showLoading()
        AppsFlyerUtil.ShareLinkBuilder(this) { url, _, _ ->
            if (branchLinkCacheUserId == userId) branchLinkCache[tournamentId] = url
            ThreadUtils.runOnMainThread {
                mainPresenter.hideLoading()
                onSuccess(url)
            }
        }
            .setOnErrorCallback {
                ThreadUtils.runOnMainThread {
                    mainPresenter.hideLoading()
                    ToastUtil.showToastResource(ResourceIds4.genericError)
                    onFailed?.invoke()
                }
            }
            .setCampaign(campaign)
            .setFeature(feature)
            .setDeeplinkPath(tournamentId.getInvitationLink())
            .setChannel(channel)
            .setCustomBaseId(tournamentId)
            .generateLink()
    }

}

/**
 * Same as fetchAndOpenInvitation with no result listener.
 */
fun BaseActivity.openInvitation(tournamentId: TournamentId, sharerId: UserId) = fetchAndOpenInvitation(tournamentId, sharerId)

fun BaseActivity.fetchAndOpenInvitation(tournamentId: TournamentId, sharerId: UserId,
    listener: ((Boolean) -> Unit)? = null) {
    // The listener gets false when the fetch fails or the response has no tournament entry; it is
    // not called for members and is handed to the invite dialog for non-members.
    fetchInvitation(tournamentId, sharerId) { data ->
        if (data == null) {
            listener?.invoke(false)
        } else if (data.tournamentEntry == null) {
            listener?.invoke(false)
            DialogUtil.showAlertWithListener(this, ResourceIds4.invalidInvitation) { dialog, _ ->
                dialog.dismiss()
            }
        } else if (data.tournamentEntry.isTournamentMember) {
            // Members skip the invite dialog and go straight to the tournament detail, opened
            // after the events home.
            GroupEventsHomeActivity.launch(this, GroupEventType.Tournament, "shared_link")
            TournamentDetailActivity.start(this, data.tournamentEntry.tournament.id)
        } else {
            val entry = data.tournamentEntry

            TournamentInviteDialog(this, entry, data.inviterNameCard, false, listener).show()
        }
    }
}

fun BaseActivity.fetchInvitation(tournamentId: TournamentId, sharerId: UserId,
    listener: ((GetTournament2ForAcceptResponseData?) -> Unit)?) {
    // Any request failure reaches the listener as null; club briefs in a response are cached
    // before the listener runs.
    sendApiRequest(GetTournament2ForAcceptRequestData(tournamentId, sharerId), mainPresenter,
        lifecycle = lifecycle,
        onFailure = { _ ->
            listener?.invoke(null)
        },
        onSuccess = { data: GetTournament2ForAcceptResponseData ->
            data.clubBriefs?.forEach { FeedManager.instance.cacheClubBrief(it) }
            listener?.invoke(data)
        })
}

fun BaseActivity.acceptTournament(tournamentEntry: TournamentEntry,
    onError: (() -> Unit)? = null,
    onSuccess: ((accepted: Boolean) -> Unit)? = null) {
    val requestData = AcceptTournamentRequestData(tournamentEntry.tournament.id)
    // The last known location is sent along with the accept request.
    requestData.setGeoPoint(LocationService.getLastGeoPoint())
    sendApiRequest(requestData, mainPresenter,
        lifecycle = lifecycle,
        onFailure = { _ ->
            onError?.invoke()
        },
        onSuccess = { data: AcceptTournamentResponseData ->
            if (data.errorCode != null && data.errorCode != AcceptTournamentResponseData.ErrorCode.SUCCESS) {
                // A non-null code other than SUCCESS counts as a rejection: the error dialog is
                // shown and onSuccess gets false. A null code is treated as success.
                ErrorCodeHandler.showAcceptTournamentError(data.errorCode) { dialog, _ ->
                    dialog.dismiss()
                }
                onSuccess?.invoke(false)
            } else {
                // The caller is told first; then the response is tracked, the events home and
                // detail screens open, the start alarm is scheduled and the guide screen opens
                // last.
                onSuccess?.invoke(true)
                StatisticsUtil.trackTournamentPlayerResponse(true)
                GroupEventsHomeActivity.launch(this, GroupEventType.Tournament, "shared_link")
                TournamentDetailActivity.start(this, tournamentEntry.tournament.id)
                TournamentEntryHelper.scheduleStartAlarm(tournamentEntry.tournament)
                TournamentGuideActivity.start(this, tournamentEntry)
            }
        })
}
