/*
 * Loads a user's media list into PlayerPhotoActivity, replacing whatever it held. onStart shows
 * the progress indicator and onResponse hands the result to handleResponse, which dismisses it.
 * Both use the lifecycle's coroutine scope when a lifecycle was given. A successful payload
 * overwrites the activity's list, total and next page, then redraws. A failed or empty response
 * keeps existing items and shows the empty state only when the adapter has nothing.
 */
package com.raldalin.i8birdies.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData.ErrorCode
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import app.dialog3.showConfirmDialog
import kotlinx.coroutines.launch
import com.raldalin.i8birdies.R.string as Strings

class PlayerPhotoActivityFetchDataListener(
        private val lifecycle: Lifecycle?,
        private val indicator: ProgressIndicator?,
        private val activity: PlayerPhotoActivity): ApiRequestListener {

    private fun handleResponse(request: ApiRequest, response: ApiResponse) {
        val responseData: ApiResponseData? = response.apiResponseData
        val exception = response.exception
        // Dismissed before any branch, so the indicator closes whether the request succeeded,
        // failed or returned no data.
        indicator?.dismiss()
        if (response.exception == null) {
            responseData?.let {
                // The cast throws ClassCastException if the payload is any other type.
                val getUserMediasResponseData = it as GetUserMediasResponseData
                if (getUserMediasResponseData.errorCode === ErrorCode.SUCCESS) {
                    // Clearing before adding replaces the list, so a repeated fetch does not
                    // duplicate items; a null userMedias leaves it empty.
                    activity.mediaList.clear()
                    activity.mediaList.addAll(getUserMediasResponseData.userMedias.orEmpty())
                    activity.total = getUserMediasResponseData.total
                    // refreshView runs after mediaList and total are set, so it draws from the new
                    // values.
                    activity.refreshView()
                    activity.binding.refreshLayout.isLoadMoreEnabled = getUserMediasResponseData.hasMore()
                    activity.nextPage = getUserMediasResponseData.nextPage
                } else {
                    // A non-success code leaves the current list untouched and only shows the
                    // confirm dialog.
                    activity.showConfirmDialog(message = Strings.requestFailed, yesTapped = PlayerPhotoActivity.ErrorDialogAction(activity))
                }
            } ?: ServerException("response data is null").also {
                // Null data keeps any items already shown; the empty view appears only when the
                // adapter holds none.
                if (activity.adapter.itemCount == 0) {
                    activity.binding.statusView.showEmpty()
                }
            }
        } else {
            // Errors go to ApiManager first, then the same empty-state rule as the null-data case
            // applies.
            ApiManager.handleError(request, exception)
            if (activity.adapter.itemCount == 0) {
                activity.binding.statusView.showEmpty()
            }
        }
    }

    // Runs on the lifecycle's scope when there is one, otherwise right away.
    override fun onResponse(request: ApiRequest, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResponse(request, response)
        } ?: handleResponse(request, response)
    }

    /**
     * The elvis branch runs only when lifecycle is null, because launch otherwise returns a Job.
     */
    override fun onStart(request: ApiRequest) {
        lifecycle?.coroutineScope?.launch {
            indicator?.show()
        } ?: indicator?.show()
    }
}
