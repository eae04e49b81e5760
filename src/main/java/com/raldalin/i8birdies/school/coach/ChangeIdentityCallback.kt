/*
 * Handles the result of a request that changes the user's golf-school identity. When the request
 * starts, it shows a loading hint. When the request finishes, it hides the hint, then either sends
 * the error to ApiClient.handleError or passes the result to
 * StudentManagerFragment.onIdentityChanged and closes the activity. If a lifecycle is given, both
 * steps run in a coroutine launched in that lifecycle's scope, so they run on the main thread and
 * are dropped once the lifecycle is destroyed. Without a lifecycle, they run directly on the
 * calling thread.
 */
package com.raldalin.i8birdies.school.coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.golfschool.ChangeIdentityResponseData
import com.raldalin.i8birdies.activity.ActivityHelper
import com.raldalin.i8birdies.api.ApiClient
import kotlinx.coroutines.launch

class ChangeIdentityCallback(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ActivityHelper?,
    private val activity: CoachIdentityActivity
) : ApiRequestListener {

    override fun onRequestStarted(request: ApiRequest?) {
        lifecycle?.run {
            coroutineScope.launch {
                loadingHint?.show()
            }
        } ?: run {
            loadingHint?.show()
        }
    }

    override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.run {
            coroutineScope.launch {
                handleResponse(request, response)
            }
        } ?: run {
            handleResponse(request, response)
        }
    }

    /**
     * The hint is hidden before any branch, so it closes on every outcome. An exception is checked
     * before the data, so a response that carries both is treated as an error. Missing data is
     * reported as a ServerException.
     */
    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.hide()

        if (response.exception != null) {
            ApiClient.handleError(request, exception!!)
            return
        }
        if (responseData == null) {
            ApiClient.handleError(request, ServerException("response data is null"))
            return
        }
        (responseData as ChangeIdentityResponseData).run {
            StudentManagerFragment.onIdentityChanged(this, activity)
            // Close ui
            activity.finish()
        }
    }
}
