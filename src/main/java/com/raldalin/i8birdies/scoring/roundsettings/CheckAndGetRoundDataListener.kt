/*
 * Handles the server reply to a get-round request on the round settings screen. The start and
 * response callbacks both run on the lifecycle's coroutine scope when a lifecycle is given, and
 * run inline otherwise. handleResponse hides the progress indicator and then takes one of three
 * paths. An error or missing data marks loading as failed. A canceled round is dropped locally and
 * closed through a dialog. Otherwise the round's scoring context, club and course are stored on
 * the activity's extra data, then RoundSettingsV2Activity.checkRound runs with the callback.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.dialog3.showMessageDialogRes
import app.resources.ResourceIds4
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import kotlinx.coroutines.launch

class CheckAndGetRoundDataListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: RoundSettingsV2Activity,
    activity1: RoundSettingsV2Activity, function: () -> Unit
) : ApiRequestListener {
    /**
     * Passed on to RoundSettingsV2Activity.checkRound after the round data is stored; this class
     * never calls it itself.
     */
    private val function: () -> Unit = function
    override fun onStart(request: ApiRequest) {
        // Post to the lifecycle scope when a lifecycle is available
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest, response: ApiResponse) {
        if (lifecycle != null) {
            // lifecycle.coroutineScope uses the main dispatcher and is cancelled when the
            // lifecycle is destroyed, so the response is not handled once the screen is gone.
            lifecycle.coroutineScope.launch {
                handleResponse(request, response)
            }
        } else {
            handleResponse(request, response)
        }
    }

    private fun handleResponse(request: ApiRequest, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // Dismissing before any branch means every outcome, including failures, clears the
        // indicator.
        loadingHint?.dismiss()
        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                RoundSettingsV2Activity.bindingOf(activity).loadingStateView.showLoadFailed()
            } else {
                // The cast throws ClassCastException if the response carries any other data type.
                val getRoundResponseData = responseData as GetRoundResponseData
                if (getRoundResponseData.isCanceled) {
                    // The local copy, found by the activity's localRoundId, is removed before the
                    // dialog; dismissing the dialog then finishes the activity through
                    // FinishActivityCallback.
                    RoundManager.instance.removeRound(RoundSettingsV2Activity.extraDataOf(activity).localRoundId)
                    activity.showMessageDialogRes(
                        ResourceIds4.roundCanceledMessage,
                        dismissCallback = FinishActivityCallback(activity)
                    )
                } else {
                    val scoringContext = ScoringContext()
                    scoringContext.round = getRoundResponseData.round
                    scoringContext.tournament = getRoundResponseData.tournament
                    // The confirmed round is kept locally only when RoundUtil.shouldSaveLocally
                    // allows it.
                    if (RoundUtil.shouldSaveLocally(scoringContext.round)) {
                        RoundManager.instance.saveLatestConfirmedRound(scoringContext.round)
                    }
                    // The scoring context, club and course id must be set on the extra data before
                    // checkRound runs, since it works from the activity's state.
                    RoundSettingsV2Activity.extraDataOf(activity).scoringContext = scoringContext
                    RoundSettingsV2Activity.extraDataOf(activity).club2 =
                        FeedManager.instance.getClub(scoringContext.round.clubId)
                    RoundSettingsV2Activity.extraDataOf(activity).courseId =
                        scoringContext.round.courseId
                    RoundSettingsV2Activity.checkRound(activity, function)
                }
            }
        } else {
            ApiManager.handleError(request, exception)
            RoundSettingsV2Activity.bindingOf(activity).loadingStateView.showLoadFailed()
        }
    }
}
