/*
 * Handles the result of a shot update request. On start it shows the progress indicator. On the
 * response it dismisses the indicator and either reports the error through ApiManager or, on
 * success, saves the shot locally, posts it on the round event bus, refreshes the home bag and
 * runs the caller's runnable. Callbacks run in the lifecycle's coroutine scope when a lifecycle is
 * given, and otherwise run directly.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateShotResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.manager.ShotManager
import app.event.EventBus2
import kotlinx.coroutines.launch

internal class UpdateShotListener(
        private val lifecycle: Lifecycle?,
        private val progressIndicator: ProgressIndicator?,
        private val shot: Shot,
        private val runnable: Runnable
) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            progressIndicator?.show()
        } ?: run {
            progressIndicator?.show()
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
        // Dismissing before the branch closes the indicator on both error and success paths.
        progressIndicator?.dismiss()
        if (exception != null) {
            ApiManager.handleError(request, exception)
        } else if (responseData == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
        } else {
            // The cast only checks the response type. What is saved and posted is the shot passed
            // to the constructor, not response data.
            responseData as UpdateShotResponseData

            // Update local
            ShotManager.instance.saveShot(shot)

            // Send bus message
            val bundle = Bundle()
            bundle.putSerializable("EVENT_BUNDLE_SHOT", shot)
            EventBus2.RoundEventBusRegistry.post("EVENT_SHOT_UPDATED", bundle)
            HomeBagManager.refresh()
            // The runnable runs last and only on success, after the save, the event post and the
            // bag refresh.
            runnable.run()
        }
    }

}
