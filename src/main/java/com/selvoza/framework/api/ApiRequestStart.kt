package com.selvoza.framework.api

import androidx.lifecycle.Lifecycle
import com.raldalin.i8birdies.activity.ActivityHelper

/**
 * Sends the request through ApiExecutor. The loading hint shows while it runs; once the answer
 * arrives, nothing more runs if the lifecycle has been destroyed, else onFailure gets an error
 * answer and onSuccess any other.
 */
fun ApiRequest.start(
    lifecycle: Lifecycle? = null,
    loadingHint: ActivityHelper? = null,
    onFailure: ((ApiResponse) -> Unit)? = null,
    onSuccess: (ApiResponse) -> Unit
) {
    ApiExecutor.execute(this, object : ApiRequestListener {
        override fun onStart(request: ApiRequest) {
            loadingHint?.show()
        }

        override fun onResponse(request: ApiRequest, response: ApiResponse) {
            loadingHint?.hide()
            if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return
            if (response.hasError()) onFailure?.invoke(response) else onSuccess(response)
        }
    })
}
