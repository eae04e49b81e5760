package com.raldalin.i8birdies.leaderboard

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData

// The same requests as sendApiRequestData, for callers that name their callbacks otherwise.

/**
 * [responseSuccess] gets the typed response, [responseError] the failure (an error without an
 * exception is passed on as a plain Exception).
 */
fun <T : ApiResponseData> ApiRequestData.sendApiRequestData(
    loadingHint: ProgressIndicator? = null,
    responseSuccess: (T) -> Unit,
    responseError: (Exception) -> Unit
) = sendApiRequestData(loadingHint, onResponseError = { responseError(it ?: Exception()) },
    onResponseSuccess = responseSuccess)

/** [onResponse] hears every finished request, failed or not, before [onResponseSuccess]. */
fun <T : ApiResponseData> ApiRequestData.sendApiRequestData(
    loadingHint: ProgressIndicator? = null,
    withRetry: ApiRetryListener? = null,
    onResponse: (ApiResponse?) -> Unit,
    onResponseSuccess: (T) -> Unit
) = sendApiRequestData(loadingHint, withRetry, onRequestFinished = onResponse, onResponseSuccess = onResponseSuccess)

/** [onFailure] hears a failure, [onResponse] every finished request, [onSuccess] the response. */
fun <T : ApiResponseData> ApiRequestData.sendApiRequest(
    loadingHint: ProgressIndicator? = null,
    withRetry: ApiRetryListener? = null,
    onFailure: (Exception?) -> Unit,
    onResponse: (ApiResponse?) -> Unit,
    onSuccess: (T) -> Unit
) = sendApiRequestData(loadingHint, withRetry, onResponseError = onFailure, onRequestFinished = onResponse,
    onResponseSuccess = onSuccess)
