/*
 * Shows a bottom sheet where a user's round and hole-by-hole notification subscriptions are viewed
 * and changed. The companion's show fetches the subscription entry and opens the dialog only after
 * a successful reply. Each switch change sends an update request, and every reply, whether success
 * or failure, rebinds the switches from entry. That makes entry the single state the switches, the
 * requests and the dismiss callback share. Request callbacks are launched on the activity
 * lifecycle's coroutine scope when one is available, and otherwise run inline.
 */
package com.raldalin.i8birdies.notification

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.resources.setClickListener
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.SlideButtonsBinding
import app.view.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionEntry
import com.selvoza.golf.common.bean.domain.notification.NotificationSubscriptionType
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.notification.GetNotificationSubscriptionRequestData
import com.selvoza.golf.common.bean.request.notification.GetNotificationSubscriptionResponseData
import com.selvoza.golf.common.bean.request.notification.UpdateNotificationSubscriptionRequestData
import com.selvoza.golf.common.bean.request.notification.UpdateNotificationSubscriptionResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

class RoundNotificationDialog(
    private val activity: BaseActivity,
    val entry: NotificationSubscriptionEntry,
    private val closeCallback: ((NotificationSubscriptionEntry) -> Unit)?,
) :
    BottomSheetDialog(activity, ThemeIds.bottomSheetDialog) {

    companion object {
        /**
         * Opens no dialog until the fetch succeeds with data. An exception or a null payload goes
         * to CommonApiRequestUtil.handleError instead. The optional callback becomes the dialog's
         * closeCallback.
         */
        fun show(
            activity: BaseActivity,
            userId: UserId,
            callback: ((NotificationSubscriptionEntry) -> Unit)? = null
        ) {
            val data = GetNotificationSubscriptionRequestData(userId)
            val lifecycle: Lifecycle? = activity.lifecycle
            val loadingHint = activity.loadingHint
            val request = ApiManager.createRequest(data)
            request.setApiRequestExecutor(null)
            RequestMerger.instance.execute(request, object : ApiRequestListener {
                override fun onRequestStarted(request: ApiRequest?) {
                    // Prefer the lifecycle's scope; fall back to a direct call when none is available
                    lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
                }

                override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                    lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                        ?: handleResponse(request, response)
                }

                // Dismisses the loading hint before branching, so it closes on every outcome,
                // including both error paths.
                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    if (response.exception == null) {
                        if (responseData == null) {
                            CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                            return
                        }
                        // The cast relies on the payload type matching the
                        // GetNotificationSubscription request sent above.
                        val entry = (responseData as GetNotificationSubscriptionResponseData).entry
                        RoundNotificationDialog(activity, entry, callback).show()
                        return
                    }
                    CommonApiRequestUtil.handleError(request, exception)
                }
            })
        }
    }

    /**
     * Inflated with no parent because the root is attached through setContentView in init.
     */
    private val binding = SlideButtonsBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        binding.close.setClickListener { dismiss() }
        // Runs on every dismissal, not only the close button. It hands back entry as last
        // confirmed by the server, not the switches' current look.
        setOnDismissListener {
            closeCallback?.invoke(entry)
        }
        bindSettings()
    }

    /**
     * Listeners are detached before isChecked is assigned so that restoring values from entry does
     * not fire updateSubscription and send another request. They are reattached at the end. The
     * hole-by-hole switch and title are shown only while round updates are subscribed. This runs
     * at construction and after each update reply, so the switches always end up mirroring entry.
     */
    private fun bindSettings() {
        binding.secondToggle.setOnCheckedStateChangeListener(null)
        binding.holeByHoleUpdate.setOnCheckedStateChangeListener(null)
        binding.secondToggle.isChecked = entry.isRoundUpdatesSubscribed
        binding.holeByHoleUpdate.isChecked = entry.isHoleByHoleUpdatesSubscribed
        binding.holeByHoleUpdate.setVisibleOrGone(entry.isRoundUpdatesSubscribed)
        binding.holeByHoleTitle.setVisibleOrGone(entry.isRoundUpdatesSubscribed)

        binding.secondToggle.setOnCheckedStateChangeListener {
            updateSubscription(NotificationSubscriptionType.ROUND_UPDATE, it)
        }
        binding.holeByHoleUpdate.setOnCheckedStateChangeListener {
            updateSubscription(NotificationSubscriptionType.HOLE_BY_HOLE_UPDATE, it)
        }
    }

    /**
     * The switch already shows the new value when this is called. entry changes only once the
     * server answers with data, so a failed request leaves entry as it was.
     */
    private fun updateSubscription(type: NotificationSubscriptionType, isSubscribe: Boolean) {
        val data = UpdateNotificationSubscriptionRequestData(entry.nameCard.id, type).apply {
            this.isSubscribe = isSubscribe
        }
        val lifecycle: Lifecycle? = activity.lifecycle
        val loadingHint = activity.loadingHint
        val request = ApiManager.createRequest(data)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // Prefer the lifecycle's scope; fall back to a direct call when none is available
                lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                    ?: handleResponse(request, response)
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        bindSettings()
                        CommonApiRequestUtil.handleError(request, ServerException("response data is null"))
                        return
                    }
                    val updated = responseData as UpdateNotificationSubscriptionResponseData
                    // Both flags are copied from the server's entry, not only the toggled type, so
                    // entry matches whatever the server reports for each.
                    entry.isRoundUpdatesSubscribed = updated.entry.isRoundUpdatesSubscribed
                    entry.isHoleByHoleUpdatesSubscribed = updated.entry.isHoleByHoleUpdatesSubscribed
                    // The analytics event is logged only on a successful reply and carries both
                    // resulting flags.
                    Bundle().apply {
                        putBoolean("subscribed_round_update", entry.isRoundUpdatesSubscribed)
                        putBoolean("subscribed_hole_update", entry.isHoleByHoleUpdatesSubscribed)
                        StatisticsUtil.logEvent("update_friend_subscription", this)
                    }
                    bindSettings()
                    return
                }
                // On failure, rebinding reverts the optimistic switch. For example, turning round
                // updates on when entry.isRoundUpdatesSubscribed is false and getting an exception
                // puts secondToggle back to false and hides the hole-by-hole row again.
                bindSettings()
                CommonApiRequestUtil.handleError(request, exception)
            }
        })
    }
}
