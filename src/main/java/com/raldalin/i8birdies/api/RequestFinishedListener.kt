/*
 * Shows an optional progress indicator when a request starts. When the response arrives it
 * dismisses the indicator and sends any error or missing data to `ApiManager.handleError`. With a
 * lifecycle, both steps are launched in its coroutine scope; without one they run on the calling
 * thread.
 */
package com.raldalin.i8birdies.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.raldalin.i8birdies.activity.ProgressIndicator

import kotlinx.coroutines.launch

class RequestFinishedListener(private val lifecycle: Lifecycle? = null,
                              private val loadingHint: ProgressIndicator? = null) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        // With a lifecycle, `launch` returns a non-null Job, so the elvis fallback runs only when
        // no lifecycle was given. The step never runs twice.
        lifecycle?.let {
            it.coroutineScope?.launch { showLoadingHint() }
        } ?: showLoadingHint()
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.let {
            it.coroutineScope?.launch { finishRequest(request, response) }
        } ?: finishRequest(request, response)
    }

    private fun finishRequest(request: ApiRequest?, response: ApiResponse) {
        val data = response.apiResponseData
        val exception = response.exception

        // Dismissed before error handling, so the indicator closes on failure too.
        loadingHint?.dismiss()

        // Data present with no exception means success, and nothing further happens here.
        if (exception == null) {
            // Missing data is reported like a failed request.
            if (data == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
            }
        } else {
            ApiManager.handleError(request, exception)
        }
    }

    private fun showLoadingHint() {
        loadingHint?.show()
    }
}
