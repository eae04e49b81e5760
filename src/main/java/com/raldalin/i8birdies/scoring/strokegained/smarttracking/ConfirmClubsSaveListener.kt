/*
 * Reports the result of a request that updates whether a shot counts toward true distance. onStart
 * shows the progress indicator; onResponse hides it, then either reports an error through
 * ApiManager or copies the slide button's state into the shot and saves it. With a lifecycle, both
 * callbacks run their work in a coroutine on its scope.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import app.ui.binding.SlideButtonBinding3
import kotlinx.coroutines.launch

/**
 * API request listener for saving a shot's include/exclude from true distance toggle.
 *
 * @param binding the Slide button view binding whose checked state determines include/exclude from
 * true distance
 * @param shot the shot to update after a successful API response
 */
internal class ConfirmClubsSaveListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val shot: Shot,
    private val binding: SlideButtonBinding3,
) : ApiRequestListener {

    override fun onStart(
        request: ApiRequest?,
    ) {
        // launch returns a non-null Job, so with a lifecycle the method returns here; the direct
        // call below runs only when there is no lifecycle.
        if (lifecycle != null && lifecycle.coroutineScope.launch {
                loadingHint?.show()
            } != null) return
        loadingHint?.show()
    }

    override fun onResponse(
        request: ApiRequest?,
        response: ApiResponse,
    ) {
        if (lifecycle != null && lifecycle.coroutineScope.launch {
                handleResponse(request, response)
            } != null) return
        handleResponse(request, response)
    }

    private fun handleResponse(
        request: ApiRequest?,
        response: ApiResponse,
    ) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.dismiss()
        // The hint is already dismissed by this point. An exception takes priority over missing
        // data, so only a reply with neither reaches the update.
        if (null != exception) {
            ApiManager.showError(request, exception)
        } else if (null == responseData) {
            ApiManager.showError(request, ServerException("response data is null"))
        } else {
            responseData as UpdateIncludeInTrueDistanceResponseData
            // The button's state is read when the response arrives, not when the request was sent.
            shot.setIncludeInTrueDistance(binding.slideButton.isChecked)
            ShotManager.instance.saveShot(shot)
        }
    }
}
