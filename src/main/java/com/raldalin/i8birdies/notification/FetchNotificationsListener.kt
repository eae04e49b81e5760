package com.raldalin.i8birdies.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.notification.GetNotificationsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import app.event.EventBus2 as EventCenter
import app.view.setVisibleOrGone
import kotlinx.coroutines.launch

/**
 * Applies a notifications fetch to the fragment: refresh state, list contents, empty and default
 * views, and task list visibility.
 */
internal class FetchNotificationsListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val fragment: NotificationFragment,
    notificationFragment: NotificationFragment
) : ApiRequestListener {

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val error = response.exception
        // Dismissed before any branch, so the hint is hidden on error, on null data and on success
        // alike.
        loadingHint?.dismiss()

        // handle error in the response
        if (error != null) {
            ApiManager.handleError(request, error)
            fragment.requireBinding().refreshLayout.finishRefresh(false)

            // if there is no data to show, shows the default view
            val notificationAdapter = NotificationFragment.peekAdapter(fragment)
            // The default view appears only when the adapter holds nothing, so a failed refresh
            // keeps any list already shown.
            if (notificationAdapter.isDataEmpty()) {
                fragment.requireBinding().defaultView.show()
            }

            return
        }

        // only when the data is null
        if (responseData == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
            fragment.requireBinding().refreshLayout.finishRefresh(false)

            // show the default view if there is no data
            if (NotificationFragment.peekAdapter(fragment).isDataEmpty()) {
                fragment.requireBinding().defaultView.show() // show default view
            }
            return
        }

        // handle the case where there is no error in response
        val data = responseData as GetNotificationsResponseData

        // sets the last cursor
        NotificationFragment.setLastCursor(fragment, data.nextPage)

        // load more if possible else the list has reached the end
        val refreshLayout = fragment.requireBinding().refreshLayout
        // hasMore decides whether further loading stays enabled or the list is marked as complete.
        if (data.hasMore()) refreshLayout.finishRefresh() else refreshLayout.finishRefreshWithNoMoreData()

        // sets the header view of the list
        val headerView = NotificationFragment.peekBinding(fragment).root
        NotificationFragment.peekAdapter(fragment).setHeaderView(headerView)

        // updates the list and empty view
        val adapter = NotificationFragment.peekAdapter(fragment)

        // creates a new list to filter out the tournament type of notifications
        val notifications = data.notifications?.filterNot {
            // Tournament notifications are dropped before reaching the adapter, so the empty view
            // reflects only what is listed.
            with(fragment) { it.isTournamentNotification() }
        }?.toMutableList()

        adapter.replaceAll(notifications)
        val emptyView = fragment.requireBinding().emptyView
        // Checked after replaceAll so the empty view follows the new contents, not the old ones.
        emptyView.setVisibleOrGone(adapter.isDataEmpty())

        // notifies that the notification center is cleared
        EventCenter.instance.post("EVENT_NOTIFICATION_CENTER_CLEAR")

        // update task list visibility.
        NotificationFragment.setTaskListVisible(fragment, data.hasRound())

        NotificationFragment.peekBinding(fragment).taskCheckList
            .refresh(NotificationFragment.getTaskListVisible(fragment))
    }

    // runs on the lifecycle's scope when one is given
    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        // Without a lifecycle, the response is handled synchronously in the caller.
        lifecycle?.coroutineScope?.launch { handleResponse(request, response) } ?: handleResponse(request, response)
    }

    override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
    }

}
