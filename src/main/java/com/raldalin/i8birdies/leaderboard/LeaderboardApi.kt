package com.raldalin.i8birdies.leaderboard

import androidx.lifecycle.Lifecycle
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.tournament.TournamentRoundScore
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.course.GetClub2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClub2sResponseData
import com.selvoza.golf.common.bean.request.share.CreateShareRequestData
import com.selvoza.golf.common.bean.request.share.CreateShareResponseData
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener

/**
 * Thin wrappers over LeaderboardRequestManager. A null id list is passed through unchanged; the
 * club ids may come as any ids, of which only the club ids are fetched.
 */
fun clubResponseByIds(clubIds: List<BaseId?>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchClubs(clubIds?.filterIsInstance<ClubId>(), apiResponse)

fun playerResponseByIds(playerIds: List<PlayerId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchPlayers(playerIds, apiResponse)

fun clubResponseByIdsOrdered(clubIds: List<ClubId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchClubBriefs(clubIds, apiResponse)

/**
 * T is the response type, usually inferred from onSuccess. All other callbacks and hints
 * are optional.
 */
fun <T : ApiResponseData> ApiRequest.sendApiRequest(
    loadingHint: ProgressIndicator? = null,
    withRetry: ApiRetryListener? = null,
    lifecycle: Lifecycle? = null,
    onError: ((Exception?) -> Unit)? = null,
    onComplete: ((ApiResponse?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequest(this, loadingHint, withRetry, lifecycle, onError, onComplete, onSuccess)
}

/**
 * The same as sendApiRequest, but starting from request data.
 */
fun <T : ApiResponseData> ApiRequestData.sendApiRequestData(
    loadingHint: ProgressIndicator? = null,
    withRetry: ApiRetryListener? = null,
    lifecycle: Lifecycle? = null,
    onResponseError: ((Exception?) -> Unit)? = null,
    onRequestFinished: ((ApiResponse?) -> Unit)? = null,
    onResponseSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequestData(this, loadingHint, withRetry, lifecycle, onResponseError, onRequestFinished, onResponseSuccess)
}

/** The same as [sendApiRequestData], for callers passing the request data first. */
fun <T : ApiResponseData> sendApiRequestData(
    requestData: ApiRequestData,
    loadingHint: ProgressIndicator?,
    onSuccess: (T) -> Unit) = requestData.sendApiRequestData(loadingHint, onResponseSuccess = onSuccess)

/**
 * True only for the "out" and "in" subtotal rows, matched ignoring case. A null hole score gives
 * false.
 */
/** Hole cells get the large score text; the "out" and "in" subtotal cells keep the normal size. */
fun TournamentRoundScore.HoleScore?.usesLargeScoreText(): Boolean = !isFrontOrBackNine()

/** The same as [isFrontOrBackNine], read as a property. */
val TournamentRoundScore.HoleScore?.isFrontOrBackNine: Boolean
    @JvmName("isFrontOrBackNineRow") get() = isFrontOrBackNine()

fun TournamentRoundScore.HoleScore?.isFrontOrBackNine(): Boolean {
    return this != null &&
            ("out".equals(name, ignoreCase = true) || "in".equals(name, ignoreCase = true))
}

/**
 * Sends the request data; [onSuccess] gets the typed response, [onFailure] the failure, if any.
 */
fun <T : ApiResponseData> ApiRequestData.sendRequest(
    loadingHint: ProgressIndicator? = null,
    lifecycle: Lifecycle? = null,
    onFailure: ((Exception?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequestData(this, loadingHint, null, lifecycle, onFailure, null, onSuccess)
}

/**
 * Sends the request data; [emptyHint] offers a retry after a failure, [onResponse] sees every
 * response, [onSuccess] the typed data of a good one.
 */
fun <T : ApiResponseData> ApiRequestData.send(
    loadingHint: ProgressIndicator? = null,
    emptyHint: ApiRetryListener? = null,
    lifecycle: Lifecycle? = null,
    onError: ((Exception?) -> Unit)? = null,
    onResponse: ((ApiResponse?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequestData(this, loadingHint, emptyHint, lifecycle, onError, onResponse, onSuccess)
}

fun <T : ApiResponseData> ApiRequestData.sendAsync(
    loadingHint: ProgressIndicator? = null,
    apiErrorCallback: ((Exception?) -> Unit)? = null,
    apiSuccessCallback: (T) -> Unit) {
    LeaderboardRequestManager.sendRequestData(this, loadingHint, null, null, apiErrorCallback, null, apiSuccessCallback)
}

/** Sends the request with no hint; [onSuccess] gets the typed data of a good response. */
fun <T : ApiResponseData> ApiRequestData.requestAsync(onSuccess: (T) -> Unit) =
    sendAsync(null, null, onSuccess)

/** Creates the share link; [onSuccess] gets the created share. */
fun CreateShareRequestData.createShare(
    loadingHint: ProgressIndicator? = null,
    onError: ((Exception?) -> Unit)? = null,
    onSuccess: (CreateShareResponseData) -> Unit) = sendAsync(loadingHint, onError, onSuccess)

/** Updates the current user's profile; [onSuccess] gets the updated data. */
fun UpdateMeRequestData.updateMe(loadingHint: ProgressIndicator?, onSuccess: (UpdateMeResponseData) -> Unit) =
    sendAsync(loadingHint, null, onSuccess)

/** Fetches the clubs; [onFailed] runs after a failed request, [onSuccess] gets the clubs. */
fun fetchClub2s(
    requestData: GetClub2sRequestData,
    onFailed: ((Exception?) -> Unit)? = null,
    onSuccess: (GetClub2sResponseData) -> Unit) = requestData.sendAsync(null, onFailed, onSuccess)

fun <T : ApiResponseData> ApiRequestData.sendAddAdminsRequest(loadingHint: ProgressIndicator?, onSuccess: (T) -> Unit) =
    sendAsync(loadingHint, null, onSuccess)

fun <T : ApiResponseData> ApiRequestData.sendLeague2SeasonsRequest(loadingHint: ProgressIndicator?, onSuccess: (T) -> Unit) =
    sendAsync(loadingHint, null, onSuccess)

fun <T : ApiResponseData> ApiRequest.executeAsync(
    loadingHint: ProgressIndicator? = null,
    apiErrorCallback: ((Exception?) -> Unit)? = null,
    apiSuccessCallback: (T) -> Unit) {
    LeaderboardRequestManager.sendRequest(this, loadingHint, null, null, apiErrorCallback, null, apiSuccessCallback)
}

/** [onComplete] runs after every response, good or not. */
fun <T : ApiResponseData> ApiRequest.executeWithLoading(
    loadingHint: ProgressIndicator?,
    retryView: ApiRetryListener?,
    onComplete: ((ApiResponse?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequest(this, loadingHint, retryView, null, null, onComplete, onSuccess)
}

fun <T : ApiResponseData> ApiRequest.sendRequestWithCallbacks(
    loadingHint: ProgressIndicator?,
    retryView: ApiRetryListener?,
    onRequestDone: ((ApiResponse?) -> Unit)? = null,
    onSuccess: (T) -> Unit) = executeWithLoading(loadingHint, retryView, onRequestDone, onSuccess)

/** Chained in a request executor: caches the players (owners, authors) not cached yet. */
fun loadUserBriefs(userIds: List<UserId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchPlayers(userIds, apiResponse)

fun appendOwners(userIds: List<UserId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchPlayers(userIds, apiResponse)

fun executePlayerRequestByIds(userIds: List<UserId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchPlayers(userIds, apiResponse)

/** Chained in a request executor: caches the club briefs not cached yet. */
fun loadClubBriefs(clubIds: List<ClubId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchClubBriefs(clubIds, apiResponse)

fun appendClubs(clubIds: List<ClubId>?, apiResponse: ApiResponse): ApiResponse =
    LeaderboardRequestManager.fetchClubs(clubIds, apiResponse)

/**
 * Sends the request data; [withRetry] offers a retry after a failure, [onComplete] sees every
 * response, [onSuccess] the typed data of a good one.
 */
fun <T : ApiResponseData> ApiRequestData.sendApiRequest(
    loadingHint: ProgressIndicator? = null,
    withRetry: ApiRetryListener? = null,
    lifecycle: Lifecycle? = null,
    onError: ((Exception?) -> Unit)? = null,
    onComplete: ((ApiResponse?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequestData(this, loadingHint, withRetry, lifecycle, onError, onComplete, onSuccess)
}

/** The same, with the request data as the first argument. */
fun <T : ApiResponseData> sendApiRequest(
    requestData: ApiRequestData,
    loadingHint: ProgressIndicator?,
    lifecycle: Lifecycle? = null,
    onFailure: ((Exception?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequestData(requestData, loadingHint, null, lifecycle, onFailure, null, onSuccess)
}

/** A built request (with its own executor) sent the same way. */
fun <T : ApiResponseData> sendApiRequest(
    request: ApiRequest,
    loadingHint: ProgressIndicator?,
    withRetry: ApiRetryListener?,
    onComplete: ((ApiResponse?) -> Unit)? = null,
    onSuccess: (T) -> Unit) {
    LeaderboardRequestManager.sendRequest(request, loadingHint, withRetry, null, null, onComplete, onSuccess)
}
