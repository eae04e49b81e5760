/*
 * Tracks a request that answers with DisableRecommendByTrueDistanceResponseData. It shows a
 * progress indicator on start; on response it hides the indicator and either reports the error or
 * posts "golf_bag_update" on the round event bus. Callbacks run in the lifecycle's coroutine scope
 * when one is supplied, otherwise inline.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.DisableRecommendByTrueDistanceResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import app.event.EventBus2
import kotlinx.coroutines.launch

class UploadDisableTrueDistanceRequestListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?
) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            loadingHint?.show()
        } ?: run {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResponse(request, response)
        } ?: run {
            handleResponse(request, response)
        }
    }

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // Dismissed before any branch, so the indicator never outlives the request.
        loadingHint?.dismiss()
        if (exception == null) {
            if (responseData == null) {
                // A missing body is handled as an error and no update event is posted.
                val ex = ServerException("response data is null")
                ApiManager.handleError(request, ex)
                return
            } else {
                // The body is not read; a response of another type throws ClassCastException here.
                responseData as DisableRecommendByTrueDistanceResponseData
                // Posted only when there was neither an exception nor a missing body.
                EventBus2.roundEventBusRegistry.post("golf_bag_update")
            }
        } else {
            // A failed request posts no update event.
            ApiManager.handleError(request, exception)
        }
    }
}
