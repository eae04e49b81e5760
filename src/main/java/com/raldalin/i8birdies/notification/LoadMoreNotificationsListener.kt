/*
 * Appends the next page of notifications to NotificationFragment when a load-more request
 * finishes. It uses the same threading as the subscriptions listener: progress is shown on start,
 * and the response is handled on the lifecycle's coroutine scope when a lifecycle is given. A
 * failure ends the refresh layout's load-more as unsuccessful. A success saves the page cursor on
 * the fragment and sets the footer to "more" or "no more data". It then drops tournament
 * notifications and adds the rest to the fragment's adapter.
 */
package com.raldalin.i8birdies.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.util2.CollectionUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.notification.Notification
import com.selvoza.golf.common.bean.request.notification.GetNotificationsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

/**
 * A listener to load more notifications.
 */
class LoadMoreNotificationsListener(
    private val lifecycle: Lifecycle?,
    private val progress: ProgressIndicator?,
    owner: NotificationFragment,
    caller: NotificationFragment
) : ApiRequestListener {
    private val fragment = owner

    override fun onStart(request: ApiRequest?) {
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

    private fun dispatchResponse(request: ApiRequest?, response: ApiResponse) {
        val data = response.apiResponseData
        val e = response.exception
        progress?.dismiss()
        // Both failure branches call finishLoadMore(false) so the refresh layout leaves its
        // loading state even when nothing was loaded.
        if (e != null) {
            ApiManager.handleError(request, e)
            fragment.requireBinding().refreshLayout.finishLoadMore(false)
        } else if (data == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
            fragment.requireBinding().refreshLayout.finishLoadMore(false)
        } else {
            val responseData = data as GetNotificationsResponseData
            // The cursor and footer state are updated before filtering. For example, a page of 3
            // items that are all tournament notifications appends nothing, but it still advances
            // lastCursor to that page's nextPage.
            fragment.lastCursor = responseData.nextPage
            if (responseData.hasMore()) {
                fragment.requireBinding().refreshLayout.finishLoadMore()
            } else {
                fragment.requireBinding().refreshLayout.finishLoadMoreWithNoMoreData()
            }
            val notifications = responseData.notifications
            val filteredNotifications: MutableList<Notification> = ArrayList()
            for (notification in notifications) {
                // isTournamentNotification is resolved with the fragment as receiver, which is why
                // the check is wrapped in with(fragment).
                if (with(fragment) { notification.isTournamentNotification() }) {
                    continue
                }
                filteredNotifications.add(notification)
            }
            // The adapter is called only when at least one notification survives the filter.
            if (!CollectionUtils.isEmpty(filteredNotifications)) {
                fragment.adapter.addData(filteredNotifications)
            }
        }
    }
}
