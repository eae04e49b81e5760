package com.raldalin.i8birdies.api

import androidx.lifecycle.Lifecycle
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData

/**
 * Sends the request; [onSuccess], if any, gets the typed response (posted to [lifecycle] when
 * given), while [loadingHint] shows during the call.
 */
fun <T : ApiResponseData> ApiRequestData.start(
    lifecycle: Lifecycle? = null,
    loadingHint: ProgressIndicator? = null,
    onSuccess: ((T) -> Unit)? = null
) = sendApiRequestData<T>(loadingHint, lifecycle = lifecycle) { onSuccess?.invoke(it) }
