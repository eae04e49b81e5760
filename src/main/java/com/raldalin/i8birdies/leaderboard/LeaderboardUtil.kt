package com.raldalin.i8birdies.leaderboard

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.ApiResponseData

/** Request steps of the league list, over LeaderboardRequestManager. */
object LeaderboardUtil {

    /** Chained in a request executor: caches the users (league creators) not cached yet. */
    fun appendUsers(userIds: List<UserId>?, apiResponse: ApiResponse): ApiResponse =
        LeaderboardRequestManager.fetchPlayers(userIds, apiResponse)

    /** [onComplete] runs after every response; [onSuccess] gets the data of a good one. */
    fun <T : ApiResponseData> executeRequest(
        request: ApiRequest,
        loadingHint: ProgressIndicator?,
        retryView: ApiRetryListener?,
        onComplete: ((ApiResponse?) -> Unit)? = null,
        onSuccess: (T) -> Unit
    ) = request.executeWithLoading(loadingHint, retryView, onComplete, onSuccess)
}
