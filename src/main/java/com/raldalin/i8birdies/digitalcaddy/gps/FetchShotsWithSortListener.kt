/*
 * Handles the stick-shots request for a ShotDetailActivity. On start it shows the progress
 * indicator. On the response it dismisses the indicator and either reports the error through
 * ApiManager, or stores the shots filtered to stickId and sorted, then tells the activity to load
 * them. Both callbacks run inside the lifecycle's coroutine scope when a lifecycle is given, and
 * otherwise run directly on the calling thread.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import kotlinx.coroutines.launch

internal class FetchShotsWithSortListener(
        private val lifecycle: Lifecycle?,
        private val progressIndicator: ProgressIndicator?,
        private val shotDetailActivity: ShotDetailActivity,
        private val stickId: StickId
) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        // launch returns a non-null Job, so the run fallback is reached only when lifecycle is
        // null.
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
        progressIndicator?.dismiss()
        val activity = shotDetailActivity
        if (exception != null) {
            ApiManager.handleError(request, exception)
        } else if (responseData == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
        } else {
            responseData as GetStickShotsResponseData
            // Only the first stickShots entry is read; a missing list or entry gives an empty
            // list, so the activity is left with no shots instead of failing.
            val shots = responseData.stickShots?.getOrNull(0)?.shots ?: mutableListOf()
            activity.setShots(shots)
            // Filtering reads back the list stored just above, so that setShots must come first.
            activity.setShots(ShotManager.instance.getShotsMatching(activity.getShots(), stickId))

            // The sorted copy is stored
            if (activity.get<Boolean>("SORT_BY_DISTANCE") == true) {
                // The flag counts only when it is exactly true; a missing or false value falls
                // through to timestamp order.
                activity.setShots(activity.getShots().sortedWith(ShotDetailActivity.DistanceComparator()).toMutableList())
            } else {
                activity.setShots(activity.getShots().sortedWith(CreateTimestampComparator()).toMutableList())
            }


            // Loading runs only after the filtered, sorted list is in place.
            activity.loadShots(true)
        }
    }

}
