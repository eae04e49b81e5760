/*
 * Shows a bottom sheet that, on confirm, sends an unsubscribe-all notification request through the
 * shared request merger. The listener runs its work on the activity lifecycle's coroutine scope
 * when the lifecycle is non-null, and inline otherwise. It shows the activity's secondary progress
 * indicator when the request starts and dismisses it when the request finishes. A response with
 * data and no exception runs the caller's callback and closes the sheet. Errors go to the central
 * API error handler and leave the sheet open.
 */
package com.raldalin.i8birdies.notification

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import app.resources.setClickListener
import app.resources.setupBottomSheet
import app.ui.binding.CardActionBinding
import com.raldalin.i8birdies.R.style as ThemeIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.notification.UnsubscribeAllNotificationSubscriptionsRequestData
import com.selvoza.golf.common.bean.request.notification.UnsubscribeAllNotificationSubscriptionsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class UnSubscribeAllDialog(
    private val activity: BaseActivity,
    private val callback: () -> Unit
) : BottomSheetDialog(activity, ThemeIds.bottomSheetTheme) {
    /**
     * Runs during construction, so the content view, the sheet setup and both click handlers are
     * in place before the dialog is shown. Cancel only dismisses the sheet.
     */
    private val binding = CardActionBinding.inflate(layoutInflater, null, false).also {
        setContentView(it.root)
        setupBottomSheet(this, it.root)
        it.unsubscribeAll.setClickListener { unSubscribeAll() }
        it.cancel.setClickListener { dismiss() }
    }

    private fun unSubscribeAll() {
        StatisticsUtil.logEvent("unsubscribe_all", Bundle())
        val requestData = UnsubscribeAllNotificationSubscriptionsRequestData()
        // Both are read once before submitting, so the start and finish callbacks use the same
        // indicator and scope.
        val progressIndicator = activity.secondaryPresenter
        val lifecycle = activity.lifecycle
        val request = CommonApiRequestUtil.toRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, object : ApiRequestListener {
            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // handled on the lifecycle's scope when there is one
                lifecycle?.coroutineScope?.launch {
                    handleResponse(request, response, progressIndicator)
                } ?: handleResponse(request, response, progressIndicator)
            }

            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle?.coroutineScope?.launch { progressIndicator?.show() } ?: progressIndicator?.show()
            }
        })
    }

    private fun handleResponse(
        request: ApiRequest?,
        response: ApiResponse,
        progressIndicator: ProgressIndicator?
    ) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // Dismissed before branching, so the indicator closes on success, on an error and on
        // missing data alike.
        progressIndicator?.dismiss()
        if (exception == null) {
            // A response with no exception and no data is reported as a server error. The callback
            // does not run and the sheet stays open.
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                return
            }
            responseData as UnsubscribeAllNotificationSubscriptionsResponseData
            // The caller is notified first, then the sheet closes.
            callback()
            dismiss()
        } else {
            ApiManager.handleError(request, exception)
        }
    }
}
