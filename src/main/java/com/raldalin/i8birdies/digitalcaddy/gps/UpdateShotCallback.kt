/*
 * Handles the server reply to a shot update from the editor, running both callbacks in the
 * lifecycle's coroutine scope when one is given and directly otherwise. On success, the editor's
 * current shot replaces the stored one and EVENT_SHOT_UPDATED is posted with it. The bag data is
 * then refreshed, after which the caller's onSuccess runs; errors are passed to
 * ApiClient.handleError.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiCallback
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.event.EventBus
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateShotResponseData
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.manager.ShotManager
import kotlinx.coroutines.launch

/**
 * After the shot's updated successfully, update data locally.
 */
class UpdateShotCallback constructor(
        private val lifecycle: Lifecycle?,
        private val loadingHint: LoadingHint?,
        private val activity: ShotEditActivity,
        private val onSuccess: Runnable) : ApiCallback {

    /**
     * Because a lifecycle scope is cancelled on destroy, a result that arrives later, including
     * its onSuccess, is never handled.
     */
    override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResult(request, response)
        } ?: handleResult(request, response)
    }

    override fun onRequestStarted(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            loadingHint?.show()
        } ?: loadingHint?.show()
    }

    private fun handleResult(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // The hint is hidden before any branch, so it closes on success, on error and on missing
        // data alike.
        loadingHint?.hide()
        if (exception == null) {
            // Null data is reported, then returns early with nothing stored and onSuccess not run.
            responseData ?: ServerException("response data is null").also { ApiClient.handleError(request, it); return }
            responseData as UpdateShotResponseData
            ShotManager.replaceShot(activity.shotOf())
            val eventData = Bundle()
            eventData.putSerializable("EVENT_BUNDLE_SHOT", activity.shotOf())
            EventBus.registry.post("EVENT_SHOT_UPDATED", eventData)
            HomeBagManager.refresh()
            // This runs last, after local data and event listeners have been updated.
            onSuccess.run()
        } else {
            ApiClient.handleError(request, exception)
        }
    }
}
