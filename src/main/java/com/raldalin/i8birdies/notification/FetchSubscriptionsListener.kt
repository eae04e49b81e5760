/*
 * Loads the notification-subscription list into NotificationSubscribeActivity and reflects the
 * outcome in its views. The request shows the progress indicator when it starts. When a response
 * arrives, it is handed to dispatchResponse on the lifecycle's coroutine scope if a lifecycle was
 * given, or on the calling thread if not. dispatchResponse always dismisses the progress indicator
 * first. On failure it shows the empty view's error state. On success it fills the adapter and
 * switches between the header title and the empty tips. It reaches straight into the activity's
 * binding, headerBinding and adapter.
 */
package com.raldalin.i8birdies.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.setPaddings
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.notification.GetNotificationSubscriptionsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import app.view.setGone
import app.view.setVisible
import kotlinx.coroutines.launch

class FetchSubscriptionsListener(
    private val lifecycle: Lifecycle?,
    private val progress: ProgressIndicator?,
    owner: NotificationSubscribeActivity,
    caller: NotificationSubscribeActivity
) : ApiRequestListener {

    private val activity = owner
    override fun onStart(request: ApiRequest?) {
        // Lifecycle.coroutineScope runs on the main dispatcher and is cancelled on destroy, so a
        // response that arrives after the screen is gone never touches its views.
        val scope = lifecycle?.coroutineScope
        if (scope != null) {
            scope.launch {
                progress?.show()
            }
        } else {
            progress?.show()
        }
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        val scope = lifecycle?.coroutineScope
        if (scope != null) {
            scope.launch {
                dispatchResponse(request, response)
            }
        } else {
            dispatchResponse(request, response)
        }
    }

    /**
     * The exception is checked before the data, so a response that carries both is treated as a
     * failure.
     */
    private fun dispatchResponse(request: ApiRequest?, response: ApiResponse) {
        val data = response.apiResponseData
        val e = response.exception
        progress?.dismiss()
        if (e != null) {
            ApiManager.handleError(request, e)
            activity.binding.emptyView.showError()
        } else if (data == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
            activity.binding.emptyView.showError()
        } else {
            // This assumes the data is GetNotificationSubscriptionsResponseData; any other type
            // makes the cast throw.
            val responseData = data as GetNotificationSubscriptionsResponseData
            activity.adapter.replaceAll(responseData.entries)
            // Null entries and an empty list both count as "no subscriptions".
            if (responseData.entries.isNullOrEmpty()) {
                activity.binding.emptyTips.apply {
                    // The padding matches the header's current height, so the tips sit below the
                    // header row; if the header has not been laid out yet, the height is 0.
                    setPaddings(top = activity.headerBinding.root.height)
                }
                activity.headerBinding.titleLayout.setGone()
                activity.binding.emptyTips.setVisible()
            } else {
                activity.headerBinding.titleLayout.setVisible()
                activity.binding.emptyTips.setGone()
            }
        }
    }
}
