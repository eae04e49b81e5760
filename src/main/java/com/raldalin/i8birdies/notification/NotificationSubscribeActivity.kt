/*
 * Screen that lists the user's notification subscriptions under a header row. onInit inflates the
 * views and wires up back, unsubscribe-all and retry, then starts the first fetch. Each fetch
 * submits a subscriptions request with a FetchSubscriptionsListener. That listener writes the
 * result back into this activity's binding, headerBinding and adapter, which is why those three
 * are internal. They are lazy, and onInit touches them before any request is sent, so they are
 * inflated by the time a response arrives.
 */
package com.raldalin.i8birdies.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setClickListener
import app.ui.binding.ListScreenBinding
import app.ui.binding.RowPairBinding
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.request.notification.GetNotificationSubscriptionsRequestData
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils

class NotificationSubscribeActivity : ObserverActivity() {

    internal val headerBinding by lazy {
        RowPairBinding.inflate(layoutInflater)
    }

    internal val binding by lazy {
        ListScreenBinding.inflate(layoutInflater)
    }

    internal val adapter by lazy {
        NotificationSubscriptionAdapter(this)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        titlebarStyle = TitlebarStyle.WHITE
        toolbarHiddenResIds = ResourceIds.subscribeToolbarHidden
        setExcludedViewIds(ResourceIds.subscribeKeyboardExcluded)

        // This first use of binding inflates the screen layout.
        setContentView(binding.root)

        binding.titleBar.setBackClickListener { finish() }
        binding.listView.adapter = adapter
        binding.listView.layoutManager = LinearLayoutManager(this)

        // The header row becomes the adapter's header. The listener hides its title layout when
        // the list comes back empty.
        adapter.setHeaderView(headerBinding.root)
        headerBinding.unsubscribeAll.setClickListener {
            // Once the unsubscribe-all dialog runs its callback, the list is fetched again so it
            // matches the server.
            UnSubscribeAllDialog(this) {
                refreshAfterUnsubscribe()
            }.show()
        }
        // The header tip is chosen once, here in onInit, from whether notifications are enabled.
        if (PermissionUtils.areNotificationsEnabled(this)) {
            headerBinding.titleView.setText(StringIds.notificationsEnabledTip)
        } else {
            headerBinding.titleView.setText(StringIds.notificationsDisabledTip)
        }
        // The listener shows the empty view's error state on a failed fetch, and this retry
        // handler repeats the same request.
        binding.emptyView.setRetryHandler {
            fetchData()
        }

        fetchData()
    }

    private fun refreshAfterUnsubscribe() {
        fetchData()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    private fun fetchData() {
        val requestData = GetNotificationSubscriptionsRequestData()
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        // The activity's lifecycle and secondaryPresenter go to the listener, so its view updates
        // run in this screen's scope and progress appears on its presenter.
        RequestMerger.instance.submit(
            request,
            FetchSubscriptionsListener(
                lifecycle,
                secondaryPresenter,
                this,
                this
            )
        )
    }

    companion object {
        /**
         * The source is logged only in the analytics bundle; the intent that opens the screen
         * carries no extras.
         */
        fun open(context: Context, source: String) {

            val bundle = Bundle()
            bundle.putString("source", source)
            StatisticsUtil.logEvent("open_notification_management_page", bundle)

            val intent = Intent(context, NotificationSubscribeActivity::class.java)
            context.startActivity(intent)
        }
    }
}
