/*
 * Drives the stick detail fetch. It shows the progress indicator when the request starts and hides
 * it when a response arrives. When a lifecycle is given, both callbacks run in its coroutine
 * scope, so nothing runs once that lifecycle is destroyed; otherwise they run inline on the
 * calling thread. Failures go to ApiManager.handleError, and a non-success error code goes to
 * ErrorCodeHandler with a listener that finishes the activity. On success the activity's range
 * type, retired flag, loader and stick data are updated in a fixed order, and an analytics event
 * is logged.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.GetStickResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class FetchDataRequestListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: StickDetailActivity,
    activity1: StickDetailActivity
) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            loadingHint?.show()
        } ?: run {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResponse(request, response)
        } ?: run {
            handleResponse(request, response)
        }
    }

    /**
     * Every path hides the indicator first. The error view appears only when no stick is on screen
     * yet, so a failed refresh leaves earlier data visible.
     */
    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.dismiss()
        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                if (activity.getStick() == null) {
                    activity.getStickPresenter().errorView.showError()
                }
                return
            } else {
                responseData as GetStickResponseData
                // A null error code counts as success, just like SUCCESS.
                if (responseData.errorCode !== null && responseData.errorCode !== GetStickResponseData.ErrorCode.SUCCESS) {
                    ErrorCodeHandler.showGetStickError(
                        responseData.errorCode, DismissAndFinishListener(activity)
                    )
                    return
                }
                // take the accuracy range type from the server only while none is selected yet
                if (activity.getAccuracyRangeType() === AimOffsetStatistics.AccuracyRangeType.UNKNOWN) {
                    // Falls back to the default for the activity's stick type when the server has
                    // no last-selected range type.
                    val accuracyRangeType = responseData.stickEntry?.stick?.lastSelectedAccuracyRangeType
                        ?: Stick.getDefaultAccuracyRangeType(
                            activity.getStickType()
                        )
                    activity.setAccuracyRangeType(accuracyRangeType)
                }
                // A null or zero timestamp means not retired; any positive value, such as 1, means
                // retired.
                val isRetired = (responseData.stickEntry?.stick?.retiredTimestamp ?: 0L) > 0L
                activity.setRetired(isRetired)
                // Runs after the range type and retired flag are stored, so anything reload and
                // applyStickData read from the activity already reflects this response.
                activity.loader.reload()
                activity.applyStickData(responseData)
                activity.onStickLoaded()
                // The event is logged only when the response carries a stick.
                responseData.stickEntry?.stick?.let {
                    val extras = Bundle()
                    extras.putString("club_info", formatStick(it))
                    StatisticsUtil.logEvent2("open_club_detail", extras)
                }
            }
        } else {
            // Transport or parsing failures take the same error route as a missing body.
            ApiManager.handleError(request, exception)
            if (activity.getStick() == null) {
                activity.getStickPresenter().errorView.showError()
            }
        }
    }
}
