/*
 * Sends leaderboard API requests through the shared RequestMerger and fills the FeedManager cache
 * with clubs, club briefs and players. sendRequest wraps the caller's lambdas in
 * LeaderboardRequestCallback, which turns the finished response into a success or error call and
 * then a finished call. The three fetch methods chain: each takes the response of an earlier step
 * and returns it unchanged if it already has an error. Otherwise each fetches only uncached ids
 * through ApiRequestClient.send and returns either that call's failing response or the one passed
 * in.
 */
package com.raldalin.i8birdies.leaderboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import app.resources.getClub
import app.resources.getClubBrief
import resources.getPlayer

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.course.GetClub2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClub2sResponseData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.manager.FeedManager
import kotlinx.coroutines.launch

object LeaderboardRequestManager {

    /**
     * Adapts RetryableApiCallback to typed success, error and finished lambdas; the loading hint
     * and retry listener go straight to the base class.
     */
    class LeaderboardRequestCallback<T: ApiResponseData>(
        loadingHint: ProgressIndicator?,
        withRetry: ApiRetryListener?,
        private val onResponseError: ((Exception?) -> Unit)?,
        private val onResponseSuccess: (T) -> Unit,
        private val onRequestFinished: ((ApiResponse?) -> Unit)?,
        private val lifecycle: Lifecycle?,
    ) : RetryableApiCallback(loadingHint, withRetry) {

        /**
         * Either onResponseSuccess or onResponseError is called first, then onRequestFinished with
         * the raw response. A null response or one carrying an exception goes to
         * ApiManager.handleError, and the error lambda receives that exception, which is null when
         * the response itself is null. A response with no exception but no data becomes a
         * ServerException. Data is cast to T unchecked, so the caller's T must match the request's
         * response type.
         */
        private fun dispatchResponse(request: ApiRequest, response: ApiResponse?) {
            val exception = response?.exception
            if (response != null && exception == null) {
                val data = response.apiResponseData
                if (data == null) {
                    onResponseError?.invoke(ServerException("response data is null"))
                } else {
                    onResponseSuccess.invoke(data as T)
                }
            } else {
                ApiManager.handleError(request, exception)
                onResponseError?.invoke(exception)
            }
            onRequestFinished?.invoke(response)
        }

        fun onStarted(request: ApiRequest, response: ApiResponse) {
            // ignore
        }

        /**
         * super.onComplete runs before dispatch. Lifecycle.coroutineScope is cancelled once the
         * lifecycle is destroyed, so a late response to a destroyed screen is dropped. It
         * dispatches on the main thread. With no lifecycle, the callbacks run on whatever thread
         * called onComplete.
         */
        override fun onComplete(request: ApiRequest, response: ApiResponse) {
            super.onComplete(request, response)
            // Deliver through the lifecycle's scope when there is one, otherwise right away
            lifecycle?.coroutineScope?.launch {
                dispatchResponse(request, response)
            } ?: run { dispatchResponse(request, response) }
        }

    }

    fun fetchClubs(clubIds: List<ClubId>?, apiResponse: ApiResponse)
        : ApiResponse {

        if (apiResponse.hasError()) {
            return apiResponse
        }

        // Nulls and duplicates are removed, and ids already cached are skipped. For example, [A,
        // null, A, B] with A cached sends a request for [B] only. If nothing is left, no request
        // is sent and apiResponse is returned as is.
        val finalClubIds = (clubIds ?: emptyList()).filterNotNull().distinct().filter { getClub(it) == null }
        if (finalClubIds.isNotEmpty()) {
            val response = ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(
                    GetClub2sRequestData(finalClubIds, null)
                )
            )
            // A failed club fetch replaces the incoming response, so the caller sees this error
            // instead of the earlier success.
            if (response.hasError()) {
                return response
            }
            (response.apiResponseData as GetClub2sResponseData?)?.clubs?.forEach {
                FeedManager.instance.cacheClub(it)
            }
        }
        return apiResponse
    }

    fun fetchClubBriefs(clubIds: List<ClubId>?, apiResponse: ApiResponse)
        : ApiResponse {

        if (apiResponse.hasError()) {
            return apiResponse
        }

        // Same filtering as fetchClubs, but the cache is checked through the getClubBrief
        // extension.
        val finalClubIds = (clubIds ?: emptyList()).filterNotNull().distinct().filter { it.getClubBrief() == null }
        if (finalClubIds.isNotEmpty()) {
            val response = ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(
                    GetClubBrief2sRequestData(finalClubIds)
                )
            )
            if (response.hasError()) {
                return response
            }
            (response.apiResponseData as GetClubBrief2sResponseData).let {
                // A null brief list caches an empty list, so the request still counts as handled.
                FeedManager.instance.cacheClubBriefs(it.clubBriefs ?: emptyList())
            }
        }
        return apiResponse
    }

    fun fetchPlayers(playerIds: List<PlayerId>?, apiResponse: ApiResponse)
        : ApiResponse {

        if (apiResponse.hasError()) {
            return apiResponse
        }

        val finalPlayerIds = (playerIds ?: emptyList()).filterNotNull().distinct().filter { getPlayer(it) == null }
        if (finalPlayerIds.isNotEmpty()) {
            val response = ApiRequestClient.send(
                CommonApiRequestUtil.createRequest(
                    GetPlayersRequestData.ofPlayerIds(finalPlayerIds)
                )
            )
            if (response.hasError()) {
                return response
            }
            (response.apiResponseData as GetPlayersResponseData).let {
                // Name cards and local players go through the same cachePlayers call, so both
                // kinds end up findable by getPlayer.
                FeedManager.instance.cachePlayers(it.nameCards ?: emptyList())
                FeedManager.instance.cachePlayers(it.localPlayers ?: emptyList())
            }
        }
        return apiResponse
    }

    fun <T : ApiResponseData> sendRequest(
        apiRequest: ApiRequest,
        loadingHint: ProgressIndicator?,
        withRetry: ApiRetryListener?,
        lifecycle: Lifecycle?,
        onResponseError: ((Exception?) -> Unit)?,
        onRequestFinished: ((ApiResponse?) -> Unit)?,
        onResponseSuccess: (T) -> Unit
    ) {
        // With a destroyed lifecycle nothing is submitted, and no lambda runs, not even
        // onRequestFinished. A null lifecycle always submits.
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        // The merger receives a fresh callback per call, carrying this call's lambdas and
        // lifecycle.
        RequestMerger.instance.submit(
            apiRequest,
            LeaderboardRequestCallback<T>(
                loadingHint, withRetry, onResponseError, onResponseSuccess,
                onRequestFinished, lifecycle)
        )
    }

    /**
     * Same as sendRequest, but builds the request from bare request data first.
     */
    fun <T : ApiResponseData> sendRequestData(
        apiRequestData: ApiRequestData,
        loadingHint: ProgressIndicator?,
        withRetry: ApiRetryListener?,
        lifecycle: Lifecycle?,
        onResponseError: ((Exception?) -> Unit)?,
        onRequestFinished: ((ApiResponse?) -> Unit)?,
        onResponseSuccess: (T) -> Unit
    ) {
        // Only the request is built here; the lifecycle check and submission stay in sendRequest.
        return sendRequest(
            CommonApiRequestUtil.createRequest(apiRequestData),
            loadingHint, withRetry, lifecycle,
            onResponseError, onRequestFinished, onResponseSuccess
        )
    }

    /** Request data sent as in [sendRequestData]. */
    fun <T : ApiResponseData> sendRequest(
        apiRequestData: ApiRequestData,
        loadingHint: ProgressIndicator?,
        withRetry: ApiRetryListener?,
        lifecycle: Lifecycle?,
        onResponseError: ((Exception?) -> Unit)?,
        onRequestFinished: ((ApiResponse?) -> Unit)?,
        onResponseSuccess: (T) -> Unit
    ) = sendRequestData(apiRequestData, loadingHint, withRetry, lifecycle, onResponseError, onRequestFinished, onResponseSuccess)
}
