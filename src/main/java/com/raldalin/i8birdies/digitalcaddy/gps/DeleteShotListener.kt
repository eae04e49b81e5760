/*
 * Handles the server reply to a shot-delete request from a ShotDetailActivity. It shows a progress
 * hint when the request starts. On success it deletes the shot locally, posts a deleted-shot
 * event, records a statistic, and removes the shot from the activity's list. It then moves to a
 * neighbouring shot, or closes the screen when no shots are left. Both callbacks run their work in
 * the lifecycle's coroutine scope when a lifecycle is given, and directly on the calling thread
 * otherwise. The current shot and index are read from the activity before and after removal, so
 * the order of the steps matters.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.digitalcaddy.DeleteShotResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import kotlinx.coroutines.launch
import kotlin.math.max

class DeleteShotListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: ShotDetailActivity,
    private val restoreMapType: Boolean
) :
    ApiRequestListener {
    /**
     * Launching through lifecycle.coroutineScope runs the show on that scope's main dispatcher,
     * and the work is cancelled once the lifecycle is destroyed.
     */
    override fun onStart(request: ApiRequest?) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                processDeleteResponse(request, response)
            }
        } else {
            processDeleteResponse(request, response)
        }
    }

    private fun processDeleteResponse(request: ApiRequest?, response: ApiResponse) {
        val apiResponseData: ApiResponseData? = response.apiResponseData
        val exception: AbsException? = response.exception
        // The hint is dismissed before any branch, so it closes on success, on error and on
        // missing data alike.
        loadingHint?.dismiss()
        if (response.exception == null) {
            // With no exception and no data, processing stops here and no local state changes.
            if (apiResponseData == null) {
                ServerException(
                    "response data is null"
                )
                return
            }
            val deleteShotResponseData: DeleteShotResponseData?
            deleteShotResponseData = apiResponseData as DeleteShotResponseData
            // The local delete and the event bundle both read the current shot, so they must run
            // before it is removed from the list below.
            ShotManager.instance.deleteShot(
                ShotDetailActivity.getCurrentShot(activity).getLocalId()
            )
            val bundle = Bundle()
            bundle.putSerializable(
                "EVENT_BUNDLE_SHOT",
                ShotDetailActivity.getCurrentShot(activity)
            )
            EventBus2.post(
                "EVENT_SHOT_DELETED",
                bundle
            )
            StatisticsUtil.trackDeleteShot(
                false
            )


            // if this is the last shot go backwards
            val goBackwards = ShotDetailActivity.getShotIndex(activity) == ShotDetailActivity.getShots(activity).size - 1


            // remove current shot
            ShotDetailActivity.getShots(activity).remove(ShotDetailActivity.getCurrentShot(activity))


            // no more shots exit
            if (ShotDetailActivity.getShots(activity).isEmpty()) {
                // Removing the only shot leaves nothing to show, so the screen closes and the
                // index is left as is.
                activity.finish()
                return
            }


            // move to the previous shot after remove
            if (goBackwards) {
                // Example: with 3 shots at index 2, goBackwards is true, the list shrinks to 2 and
                // the index becomes 1, the new last shot.
                ShotDetailActivity.setShotIndex(activity, ShotDetailActivity.getShotIndex(activity) - 1)
            } else {
                // The index stays the same because the following shot slides into the removed
                // slot. Example: at index 0 of 3, the former second shot is now shown.
                ShotDetailActivity.setShotIndex(activity, ShotDetailActivity.getShotIndex(activity))
            }
            // check if the shot index inside the range
            ShotDetailActivity.setShotIndex(activity, max(ShotDetailActivity.getShotIndex(activity), 0))

            // refresh contents
            ShotDetailActivity.refreshShotDisplay(activity)
        } else {
            // The error and the originating request go to ApiManager, and the activity's shots are
            // left untouched.
            ApiManager.handleError(request, exception)
            exception!!
        }
    }
}
