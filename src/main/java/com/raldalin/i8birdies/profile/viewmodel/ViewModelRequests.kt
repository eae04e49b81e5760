package com.raldalin.i8birdies.profile.viewmodel

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.LeaderboardRequestManager
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData

/**
 * Sends the request data for a view model: progress shows while it runs, onError hears a failure
 * (one without its own exception as a ServerException), requestDone runs once any answer is in,
 * and onDataLoaded gets the typed data of a good one.
 */
internal fun <T : ApiResponseData> ApiRequestData.sendApiRequest(
    progress: ProgressIndicator? = null,
    onError: (Exception) -> Unit,
    requestDone: (() -> Unit)? = null,
    onDataLoaded: (T) -> Unit
) {
    LeaderboardRequestManager.sendRequestData<T>(
        this, progress, null, null,
        { error -> onError(error ?: ServerException("request failed")) },
        { requestDone?.invoke() },
        onDataLoaded
    )
}
