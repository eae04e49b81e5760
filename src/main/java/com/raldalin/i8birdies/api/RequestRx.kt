package com.raldalin.i8birdies.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.raldalin.i8birdies.activity.ProgressIndicator
import kotlinx.coroutines.launch

import com.raldalin.i8birdies.manager.findPlayer

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData
import com.raldalin.i8birdies.manager.FeedManager

/**
 * Fetches the club from the cache, or else from the server asynchronously.
 *
 * @param onSuccess callback when the club is fetched successfully
 * @param onError callback when fetching the club fails
 */
fun GetClub2RequestData.fetchClub(onSuccess: (Club2) -> Unit, onError: ((AbsException) -> Unit)? = null) {
    // A cache hit calls onSuccess synchronously before returning; no request is made and onError
    // is never called.
    val club = FeedManager.instance.getClub(clubId)
    if (club != null) {
        onSuccess(club)
        return
    }

    // The fetched club is passed to onSuccess but not cached here, unlike prefetchClub.
    RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(this), object : ApiRequestListener {
        override fun onStart(request: ApiRequest?) {}

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            val data = response.apiResponseData as GetClub2ResponseData?
            val exception = response.exception
            if (exception == null) {
                // A response without an exception is expected to carry data; a null body throws
                // here.
                onSuccess(data!!.club)
            } else {
                // Shared error handling runs first, so it happens even when onError is null.
                ApiManager.handleError(request, exception)
                onError?.invoke(exception)
            }
        }
    })
}

/**
 * Fire-and-forget: the outcome goes only to RequestFinishedListener, which runs its work in the
 * lifecycle's coroutine scope when one is given.
 */
fun ApiRequestData.startRequest(lifecycle: Lifecycle? = null,
                                   apiRequestExecutor: ApiRequest.ApiRequestExecutor? = null) {
    val request = CommonApiRequestUtil.createRequest(this)
    request.apiRequestExecutor = apiRequestExecutor
    RequestMerger.instance.submit(request, RequestFinishedListener(lifecycle = lifecycle))
}

/**
 * The request tied to a screen: the host shows its progress while the request runs, and
 * successHandler gets the response when it succeeds (in the lifecycle's coroutine scope when one
 * is given); a failure goes to the common error handling.
 */
fun ApiRequestData.startRequest(host: ProgressIndicator?, lifecycle: Lifecycle? = null,
                                successHandler: (ApiResponse) -> Unit) {
    RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(this), object : ApiRequestListener {
        override fun onStart(request: ApiRequest?) {
            host?.show()
        }

        override fun onResponse(request: ApiRequest?, response: ApiResponse) {
            val finish = {
                host?.dismiss()
                val exception = response.exception
                if (exception == null) successHandler(response) else ApiManager.handleError(request, exception)
            }
            lifecycle?.coroutineScope?.launch { finish() } ?: finish()
        }
    })
}

/**
 * Prefetches the club briefs that are not cached yet from the server.
 *
 * @receiver list of club ID
 */
fun List<ClubId>.prefetchClubBriefs() {
    // Only uncached IDs are requested; duplicates in the receiver are kept.
    val neededClubIds = filter { FeedManager.instance.getClubBrief(it) == null }.toList()
    if (neededClubIds.isEmpty()) {
        return
    }

    // The response is read straight from the return value, so the caller waits for the round trip.
    // A null response or body caches nothing.
    ApiRequestClient.send(CommonApiRequestUtil.createRequest(
            GetClubBrief2sRequestData(neededClubIds)))?.apiResponseData.also {
        ((it as GetClubBrief2sResponseData?)?.clubBriefs)?.forEach {
            FeedManager.instance.cacheClubBrief(it)
        }
    }
}

/**
 * Prefetches the club from the server unless it is cached.
 *
 * @receiver club ID
 */
fun ClubId.prefetchClub() {
    // Cache is checked first so a cached club costs no request.
    if (FeedManager.instance.getClub(this) == null) {
        ApiRequestClient.send(CommonApiRequestUtil.createRequest(GetClub2RequestData(this)))?.apiResponseData.also {
            (it as GetClub2ResponseData?)?.let {
                FeedManager.instance.cacheClub(it.club)
            }
        }
    }
}

fun List<PlayerId>.prefetchPlayers() {
    val neededPlayerIds = filter { it.findPlayer() == null }.toList()
    if (neededPlayerIds.isEmpty()) {
        return
    }

    // Name cards and local players are cached independently; either may be missing.
    ApiRequestClient.send(CommonApiRequestUtil.createRequest(
            GetPlayersRequestData.ofPlayerIds(neededPlayerIds)))?.apiResponseData.also {
        (it as GetPlayersResponseData?)?.nameCards?.let {
            FeedManager.instance.cachePlayers(it)
        }
        (it as GetPlayersResponseData?)?.localPlayers?.let {
            FeedManager.instance.cachePlayers(it)
        }
    }
}
