/*
 * Extension functions for answering invitations: accept or decline a tournament, accept or decline
 * a friend request, and upload or mutate a local round. Tournament actions build a request and
 * pass it to TournamentRequests with one of the two result callbacks. Round actions go through
 * RoundManager with a listener that shows the helper while work runs. Both friend actions share
 * acceptFriendInvitation, which runs its own API request and posts EVENT_FRIEND_INVITATION_UPDATE.
 * Each optional callback lets the caller react once the action completes.
 */
package com.raldalin.i8birdies.activity.notification

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.selvoza.framework.api.ApiCallback
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestRunner
import com.selvoza.framework.event.EventBus
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentRequestData
import com.selvoza.golf.common.bean.request.user.AcceptFriendInvitationRequestData
import com.selvoza.golf.common.bean.request.user.AcceptFriendInvitationResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.ActivityHelper
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.community.CommunityManager
import com.raldalin.i8birdies.leaderboard.TournamentRequests
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.ConfigManager2
import com.raldalin.i8birdies.manager.FriendManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil

import kotlinx.coroutines.launch

/**
 * The property reads RoundManager.instance on every access instead of caching it, and it is
 * private, so only this file's round actions use it.
 */
private val ConfigManager2.roundManager: RoundManager
    get() = RoundManager.instance

/**
 * Accepts this entry's tournament and sends the current geo point, read once when the request is
 * built. AcceptTournamentCallback handles the result and then calls callback.
 */
fun TournamentEntry.acceptTournament(
    activityHelper: ActivityHelper?,
    callback: (() -> Unit)?,
) {
    val requestData = AcceptTournamentRequestData(this.tournament.id).apply {
        this.geoPoint = LocationService.currentGeoPoint()
    }
    val acceptTournamentCallback = AcceptTournamentCallback(callback)
    // The helper is passed on only if it also implements ProgressIndicator. Any other helper, or
    // null, leaves TournamentRequests with no indicator.
    TournamentRequests.start(
        request = requestData,
        activityHelper = activityHelper as? ProgressIndicator,
        callback = acceptTournamentCallback,
    )
}

fun UserId.acceptFriend(
    activityHelper: ActivityHelper?,
    callback: (() -> Unit)?,
) {
    this.acceptFriendInvitation(activityHelper, true, callback)
}

/**
 * Uploads this local round through RoundManager. The helper is shown from start to finish, and
 * callback is called only from onUploadSucceeded.
 */
fun LocalRoundId.uploadRound(
    activityHelper: ActivityHelper?,
    callback: (() -> Unit)?,
) {
    // When offline, only a toast is shown: no upload starts and callback never runs, so callers
    // must not wait on it.
    if (!AppUtil.isNetworkAvailable()) {
        ToastUtil.showToast(StringIds.NETWORK_UNAVAILABLE)
        return
    }
    ConfigManager2.roundManager.upload(this, object : RoundMutatorUploadTask.UploadListener {
        override fun onRoundPrepared(localRoundId: LocalRoundId) {
        }

        override fun onUploadStarted() {
            activityHelper?.show()
        }

        override fun onUploadFinished() {
            activityHelper?.hide()
        }

        override fun onUploadSucceeded(
            mutator: UpdateRounds2RequestData.RoundMutator,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?,
        ) {
            // This runs whatever errorEntry and resultEntry hold, and the callback receives none
            // of their details.
            callback?.let { it() }
        }
    })
}

/**
 * Follows the same flow as uploadRound but goes through RoundManager.mutate, and it may save
 * rounds before calling back.
 */
fun LocalRoundId.mutateRound(
    activityHelper: ActivityHelper?,
    callback: (() -> Unit)?,
) {
    if (!AppUtil.isNetworkAvailable()) {
        ToastUtil.showToast(StringIds.NETWORK_UNAVAILABLE)
        return
    }
    ConfigManager2.roundManager.mutate(this, object : RoundMutatorUploadTask.UploadListener {
        override fun onRoundPrepared(localRoundId: LocalRoundId) {
        }

        override fun onUploadStarted() {
            activityHelper?.show()
        }

        override fun onUploadFinished() {
            activityHelper?.hide()
        }

        override fun onUploadSucceeded(
            mutator: UpdateRounds2RequestData.RoundMutator,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?,
        ) {
            // If this round is still pending upload after the mutation succeeds, the rounds are
            // saved before callback runs. Otherwise the callback runs without saving.
            if (RoundUtil.isUploadPending(this@mutateRound)) {
                ConfigManager2.roundManager.saveRounds()
            }
            callback?.invoke()
        }
    })
}

/**
 * Unlike acceptTournament, this sends no location. DeclineTournamentCallback runs callback and
 * then refreshes course types.
 */
fun TournamentEntry.declineTournament(
    activityHelper: ActivityHelper?,
    callback: (() -> Unit)?,
) {
    val requestData = DeclineTournamentRequestData(this.tournament.id)
    TournamentRequests.start(
        request = requestData,
        activityHelper = activityHelper as? ProgressIndicator,
        callback = DeclineTournamentCallback(callback),
    )
}

/**
 * Declining reuses the accept path with accept = false.
 */
fun UserId.declineFriendInvitation(
    activityHelper: ActivityHelper?,
    callback: (() -> Unit)?,
) {
    this.acceptFriendInvitation(activityHelper, false, callback)
}

/**
 * Sends the answer to a friend invitation from this user id. An exception or null data reports the
 * error, hides the helper and posts a bare update event without calling callback. A reply that
 * fails isSuccess skips the friend updates but still calls callback.
 */
fun UserId.acceptFriendInvitation(
    activityHelper: ActivityHelper?,
    accept: Boolean,
    callback: (() -> Unit)?,
) {
    // When offline, only a toast is shown: the helper is never shown and callback never runs.
    if (!AppUtil.isNetworkAvailable()) {
        ToastUtil.showToast(StringIds.NETWORK_UNAVAILABLE)
        return
    }
    activityHelper?.show()

    // The request carries !accept, so accepting sends false and declining sends true.
    val request = ApiRequestFactory.create(
        AcceptFriendInvitationRequestData(this, !accept),
    )
    request.apiRequestExecutor = null
    RequestRunner.instance.start(request,
        object : ApiCallback {

            private val lifecycle: Lifecycle? = null
            private val loadingHint : LoadingHint? = null

            override fun onRequestStarted(request: ApiRequest?) {
                if (lifecycle != null && lifecycle.coroutineScope.launch {
                    loadingHint?.show()
                } != null
                ) {
                    // the launched coroutine shows the hint
                } else
                    loadingHint?.show()
            }

            // With a lifecycle set, handleResponse is launched in its coroutine scope. Because
            // launch returns a Job, the inline else branch runs only when lifecycle is null.
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                if (lifecycle != null && lifecycle.coroutineScope.launch {
                        handleResponse(request, response)
                    } != null
                ) {
                    // the launched coroutine handles the response
                } else
                    handleResponse(request, response)
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.hide()
                if (response.exception == null) {
                    // If there is no exception but also no data, a ServerException is created so
                    // that ApiClient reports it like any other failure.
                    if (responseData == null) {
                        ApiClient.handleError(request, ServerException("response data is null"))
                        activityHelper?.hide()
                        EventBus.instance
                            .post("EVENT_FRIEND_INVITATION_UPDATE")
                    } else {
                        // This shadows the outer value, and the cast throws ClassCastException if
                        // another response type arrives.
                        val responseData = responseData as AcceptFriendInvitationResponseData
                        activityHelper?.hide()
                        if (responseData.isSuccess) {
                            // Only an accepted invitation adds the friend; a decline just reports
                            // RCV_DECLINE.
                            if (accept) FriendManager.instance
                                .addFriend(this@acceptFriendInvitation)
                            val type =
                                if (accept) CommunityManager.StatusType.RCV_ACCEPT
                                else CommunityManager.StatusType.RCV_DECLINE
                            // The name card is updated whenever the server returns one, for accept
                            // and decline alike.
                            if (responseData.nameCard != null) FriendManager.instance
                                .updateNameCard(responseData.nameCard)
                            // Listeners get the player id and the invitation status under these
                            // two keys. The error branches post the same event without a bundle.
                            val bundle = Bundle().apply {
                                putSerializable(
                                    "EVENT_BUNDLE_PLAYER_ID",
                                    this@acceptFriendInvitation
                                )
                                putSerializable("EVENT_BUNDLE_INVITATION_STATUS", type)
                            }
                            EventBus.instance.sendWithBundle(
                                "EVENT_FRIEND_INVITATION_UPDATE",
                                bundle,
                            )
                        }
                        // This is reached whether or not isSuccess holds, but never from the
                        // exception or null-data branches.
                        if (callback != null) callback()
                    }
                } else {
                    // On a server or network exception, ApiClient reports it, the helper is hidden
                    // and a bare update event is posted. Callback is skipped.
                    ApiClient.handleError(request, exception)
                    activityHelper?.hide()
                    EventBus.instance
                        .post("EVENT_FRIEND_INVITATION_UPDATE")
                }
            }
        })
}
