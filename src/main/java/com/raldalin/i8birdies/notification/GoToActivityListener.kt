/*
 * Turns a practice-drill API response into navigation: onStart shows the loading hint, and
 * onResponse hands the response to handleResponse. handleResponse dismisses the hint, reports an
 * exception or missing data through ApiManager, and otherwise opens the video player for the
 * returned drill.
 */
package com.raldalin.i8birdies.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.golfschool.practice.GetPracticeDrillResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.school.main.SchoolVideoPlayerActivity
import kotlinx.coroutines.launch

internal class GoToActivityListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val fragment: NotificationFragment
) : ApiRequestListener {

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val error = response.exception
        // Dismissed before any branch, so the hint closes on error and on success alike.
        loadingHint?.dismiss()

        // handle error in the response
        if (error != null) {
            ApiManager.handleError(request, error)
            // Returning here leaves the hint dismissed and opens nothing.
            return
        }

        // handle error if the response data is null
        if (responseData == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
            return
        }

        // handle the case where there is no error in response
        val data = responseData as GetPracticeDrillResponseData
        // The fragment's tActivity must be a BaseActivity for this cast; the drill and its
        // assigned-to-me flag are passed to the player as returned.
        SchoolVideoPlayerActivity.startForPracticeLog(
            fragment.tActivity as BaseActivity, data.practiceDrill, data.isAssignedToMe
        )
    }

    // runs on the lifecycle's scope when one is given
    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        // With no lifecycle, the elvis branch calls handleResponse directly on the calling thread.
        lifecycle?.coroutineScope?.launch { handleResponse(request, response) } ?: handleResponse(request, response)
    }

    override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
    }


}
