/*
 * Shows the referral program's task list. Each resume requests the user's referral tasks, and on
 * success fills a recycler adapter with them below a header whose history link is visible only
 * when some task has a reward. A failure shows the state view's error only while the adapter holds
 * no rows, and a non-success error code shows an alert that closes the screen. The redeem dialog's
 * completion shows the reward dialog and then fetches again. API callbacks are relaunched on the
 * lifecycle coroutine scope before they touch any view.
 */
package com.raldalin.i8birdies.referral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import titlebar.TitlebarItem as TitleBarItem
import com.selvoza.framework.api.ApiCallback
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask
import com.selvoza.golf.common.bean.request.referral.BaseReferralProgramTasksResponseData
import com.selvoza.golf.common.bean.request.referral.GetReferralProgramTasksRequestData
import com.selvoza.golf.common.bean.request.referral.GetReferralProgramTasksResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ApiRequests
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.activity.AddFriendsActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ReferralContentBinding
import app.ui.binding.ReferralHeaderBinding
import kotlinx.coroutines.launch

class ReferralHomeActivity : BaseActivity() {

    /**
     * The header is inflated once, lazily, and handed to the adapter again on each successful
     * fetch.
     */
    private val headerBinding by lazy { ReferralHeaderBinding.inflate(layoutInflater) }
    private val contentBinding by lazy { ReferralContentBinding.inflate(layoutInflater) }
    private val adapter by lazy { ReferralAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitleBar("", TitleBarItem.BACK, TitleBarItem.HELP)
        // Only the content binding's root becomes the content view; the header reaches the screen
        // through the adapter.
        setContentView(contentBinding.root)

        contentBinding.recyclerView.adapter = adapter
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        contentBinding.stateView.setRetryHandler { onRetry() }

        headerBinding.tvHistory.setOnClickListener { onHistoryClicked() }
        // The source comes from the extra written by createExtras; a missing or null extra is
        // logged as an empty string.
        StatisticsUtil.logReferralEntry(intent?.getStringExtra(EXTRA_SOURCE) ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the tasks every time the user comes back,
        // for example from the history or add-friends screens.
        fetchData()
    }

    override fun onTitleBarItemClicked(titlebarItem: TitleBarItem) {
        super.onTitleBarItemClicked(titlebarItem)
        when (titlebarItem) {
            TitleBarItem.HELP -> BaseWebActivity.open(this, "https://help.example/article/631-referral-program-rules", false)
            else -> {
            }
        }
    }

    fun onInviteFriends() {
        StatisticsUtil.logEvent("referral_homepage")
        AddFriendsActivity.start(this)
    }

    fun showRedeemDialog(referralTask: UserReferralTask) {
        // The callback receives the coin amount; it shows the reward dialog for that amount and
        // refetches so the list reflects the redeemed task.
        ReferralRedeemDialog(this, referralTask) { coin ->
            ReferralRewardDialog(this, coin).create().show()
            fetchData()
        }.create().show()
    }

    private fun fetchData() {
        // Progress is shown before each request, and every branch of handleResponse hides it
        // again.
        loadingProgress.showWithForefront()
        val requestData = GetReferralProgramTasksRequestData()
        val request = ApiRequests.createRequest(requestData)
        request.apiRequestExecutor = null
        val loadingHint: LoadingHint? = null
        ApiClient.instance.execute(request, object : ApiCallback {

            // Callbacks are handled inside the activity's lifecycle scope.
            override fun onRequestStarted(request: ApiRequest) {
                // Launching on the lifecycle scope runs the work on the main thread and drops it
                // once the activity is destroyed.
                lifecycle.coroutineScope.launch {
                    loadingHint?.showToBePlannedOnUiThread()
                }
            }

            override fun onRequestFinished(request: ApiRequest, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleResponse(request, response)
                }
            }

            private fun handleResponse(request: ApiRequest, response: ApiResponse) {
                val apiResponseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.hideOnUiThread()
                // There are three outcomes: a request exception, a response with no data, and data
                // carrying an error code.
                if (exception != null) {
                    ApiErrorHandler.handleError(request, exception)
                    loadingProgress.hideOnUiThread()
                    // The error state appears only when the adapter is empty, so a failed refresh
                    // leaves tasks that are already shown on screen.
                    if (adapter.dataCount <= 0) contentBinding.stateView.showError()
                    JkLog.logErrorWithThrowable(logTag, "getCoursePlayed fail", exception)
                } else {
                    if (apiResponseData == null) {
                        val e = ServerException("response data is null")
                        loadingProgress.hideOnUiThread()
                        if (adapter.dataCount <= 0) contentBinding.stateView.showError()
                        JkLog.logErrorWithThrowable(logTag, "getCoursePlayed fail", e)
                    } else {
                        // The cast assumes this request always yields
                        // GetReferralProgramTasksResponseData; any other type would throw
                        // ClassCastException.
                        val responseData = apiResponseData as GetReferralProgramTasksResponseData
                        if (responseData.errorCode === BaseReferralProgramTasksResponseData.ErrorCode.SUCCESS) {
                            loadingProgress.hideOnUiThread()
                            // Visibility is recomputed on each success, so the link can appear or
                            // disappear between fetches.
                            headerBinding.tvHistory.setVisible(responseData.hasRewardTasks())
                            adapter.setHeaderView(headerBinding.root)
                            // A null task list is treated as an empty one.
                            adapter.setData(responseData.userReferralTasks ?: emptyList())
                        } else {
                            loadingProgress.hideOnUiThread()
                            // Pressing the alert's button finishes the activity instead of
                            // retrying.
                            DialogUtil.showAlert(this@ReferralHomeActivity, StringIds.referralTasksError
                            ) { _, _ -> finish() }
                        }
                    }
                }
            }
        })
    }

    private fun onRetry() {
        // The state view switches to loading before the refetch, so a later error replaces the
        // loading state.
        contentBinding.stateView.showLoading()
        fetchData()
    }

    private fun onHistoryClicked() {
        // The bundle is empty, so the history screen receives no extras.
        val bundle = Bundle()
        val intent = Intent(this, ReferralHistoryActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        fun start(context: Context, source: String?) {
            val intent = Intent(context, ReferralHomeActivity::class.java)
            intent.putExtras(createExtras(source))
            context.startActivity(intent)
        }

        /**
         * The source is stored under EXTRA_SOURCE even when it is null, and onCreate then reads it
         * back as an empty string.
         */
        fun createExtras(source: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_SOURCE, source)
            return bundle
        }
    }
}
