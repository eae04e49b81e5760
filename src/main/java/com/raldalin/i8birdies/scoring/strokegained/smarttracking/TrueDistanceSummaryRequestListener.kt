/*
 * Listens to the golf bag request made during a Smart Tracking round. onStart shows the progress
 * indicator. onResponse hides it, then either stores the returned sticks or passes the error to
 * ApiManager. When the new stick entries differ from those held by the controller view, it opens
 * the True Distance update summary for the round. If a lifecycle is given, both callbacks run
 * their work inside that lifecycle's coroutine scope; otherwise the work runs directly on the
 * calling thread.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import app.lifecycle.ActivityTracker

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.bag.GetGolfBagResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.strokegained.TrueDistanceUpdateSummaryActivity

import kotlinx.coroutines.launch

class TrueDistanceSummaryRequestListener(
    private val lifecycle: Lifecycle?,
    private val progressIndicator: ProgressIndicator?,
    private val view: SmartTrackingControllerView,
    private val roundId: LocalRoundId
) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        val lifecycle = this.lifecycle
        // When the work is launched in the lifecycle scope, it is cancelled once that lifecycle is
        // destroyed.
        if (lifecycle != null && lifecycle.coroutineScope?.launch { progressIndicator?.show() } != null) {
            return // Shown in the lifecycle scope
        }

        progressIndicator?.show()
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        val lifecycle = this.lifecycle
        // handleResponse runs either in this launch or in the direct call below, never both.
        if (lifecycle != null && lifecycle.coroutineScope?.launch {
                handleResponse(
                    request,
                    response
                )
            } != null
        ) {
            return // Handled in the lifecycle scope
        }

        handleResponse(
            request,
            response
        )
    }

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception

        // The indicator is hidden before branching, so it is hidden on both success and error.
        progressIndicator?.dismiss()

        val exDetail = response.exception
        if (exDetail == null) { // success
            if (responseData == null) {
                // A success response with no data is reported as a server error.
                ApiManager.handleError(request, ServerException("response data is null"))
            } else {
                // The cast assumes the response is golf bag data; any other type throws
                // ClassCastException.
                val golfBagResponseData = responseData as GetGolfBagResponseData
                // The manager's sticks are replaced before the diffs are compared with the view's
                // current entries.
                BagStickManager.setSticks(golfBagResponseData.stickEntries, golfBagResponseData.sticksInWarehouse)

                // Show TD summary (if available)
                val diffs = TrueDistanceUpdateSummaryActivity.computeDiffs(
                    golfBagResponseData.stickEntries,
                    view.stickEntries
                )
                // The summary needs a BaseActivity from ActivityTracker; if none is found, it is
                // skipped without notice. sizeOrZero turns a null shot list into a count of 0.
                if (diffs.isNotEmpty()) {
                    ActivityTracker.findActivity<BaseActivity>(BaseActivity::class.java)?.let {
                        TrueDistanceUpdateSummaryActivity.start(
                            it,
                            diffs,
                            sizeOrZero(
                                ShotManager.instance.getShotsForRoundAndUser(
                                    roundId,
                                    UserManager.instance.userId
                                )
                            )
                        )
                    }
                }
            }
        } else {
            // Errors are passed to ApiManager and change no stick data.
            ApiManager.handleError(request, exception)
        }
    }
}
