package com.raldalin.i8birdies.digitalcaddy.gps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import kotlinx.coroutines.launch

/**
 * Handles a stick-shots fetch for ShotDetailActivity and keeps only shots matching
 * stickTypeAndNumber.
 */
internal class FetchShotsListener(
        private val lifecycle: Lifecycle?,
        private val progressIndicator: ProgressIndicator?,
        private val shotDetailActivity: ShotDetailActivity,
        private val stickTypeAndNumber: Stick.StickTypeAndNumber
) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        // With a lifecycle, this runs in its coroutine scope on the main thread and is dropped
        // once it is destroyed. Without one, it runs at once on the calling thread.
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
        // Dismissed before branching, so the indicator closes on error as well as success.
        progressIndicator?.dismiss()
        val activity = shotDetailActivity
        if (exception != null) {
            ApiManager.handleError(request, exception)
        } else if (responseData == null) {
            ServerException("response data is null")
        } else {
            responseData as GetStickShotsResponseData
            // Only the first stick entry is read. A missing list or entry gives an empty list.
            val shots = responseData.stickShots?.getOrNull(0)?.shots ?: mutableListOf()
            activity.setShots(shots)
            // The full list is stored first, then replaced by its matching subset.
            activity.setShots(ShotManager.getShotsMatching(activity.getShots(), stickTypeAndNumber))
            activity.loadShots(false)
        }
    }

}
