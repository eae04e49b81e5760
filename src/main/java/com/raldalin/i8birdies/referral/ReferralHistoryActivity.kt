/*
 * Shows the user's referral reward tasks in a list and reloads them from the server each time the
 * screen resumes or the error view's retry is pressed. fetchData shows the progress indicator and
 * queues the request, and the callback moves the response onto the lifecycle's coroutine scope
 * before handleResponse runs. handleResponse then does one of three things: it fills the adapter,
 * it shows the error view when the list is still empty, or it shows an alert that closes the
 * screen. The redeem flow calls fetchData again once a task has been redeemed.
 */
package com.raldalin.i8birdies.referral

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import titlebar.TitlebarItem as TitleBarItem
import com.selvoza.framework.api.ApiCallback
import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.referral.UserReferralTask
import com.selvoza.golf.common.bean.request.referral.BaseReferralProgramTasksResponseData
import com.selvoza.golf.common.bean.request.referral.GetReferralProgramRewardTasksRequestData
import com.selvoza.golf.common.bean.request.referral.GetReferralProgramRewardTasksResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ApiRequests
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.community.activity.AddFriendsActivity
import com.raldalin.i8birdies.dialog.DialogClickListener
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.ReferralHistoryBinding
import kotlinx.coroutines.launch

class ReferralHistoryActivity : BaseActivity() {

    private val binding by lazy { ReferralHistoryBinding.inflate(layoutInflater) }

    /**
     * Created on first use. Its dataItemCount decides whether a failed load shows the error view
     * or leaves the items already shown.
     */
    private val adapter by lazy { ReferralHistoryAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarStyle(TitlebarStyle.WHITE)
        setTitleBar(
            getString(StringIds.referralHistoryTitle),
            TitleBarItem.DEFAULT
        )
        setContentView(binding.root)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.errorView.setRetryHandler { onRetry() }
    }

    /**
     * Fetching here rather than in onCreate refreshes the list whenever the user comes back from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        fetchData()
    }

    private fun onRetry() {
        // The error view is hidden before the retry. It comes back only if this fetch also fails
        // while the list is empty.
        binding.errorView.hide()
        fetchData()
    }

    private fun fetchData() {
        // Every branch of handleResponse hides this indicator again.
        loadingProgress.show()
        val data = GetReferralProgramRewardTasksRequestData()
        val lifecycle: Lifecycle? = this.lifecycle
        val loadingHint: LoadingHint? = null
        val request = ApiRequests.getReferralProgramRewardTasks(data)
        request.setApiRequestExecutor(null)
        ApiClient.instance.enqueue(request, object : ApiCallback {

            override fun onRequestStarted(request: ApiRequest?) {
                // Runs on the lifecycle's scope when there is one, otherwise directly
                lifecycle?.coroutineScope?.launch { loadingHint?.show() } ?: loadingHint?.show()
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                // The response is handled on the lifecycle's coroutine scope. That scope runs on
                // the main thread and is cancelled once the activity is destroyed, so a late
                // response does not touch dead views. The direct call runs only when no scope is
                // available.
                lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
                    ?: handleResponse(request, response)
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.hide()
                // When the list already has items from an earlier load, a failure keeps them on
                // screen and only logs the error.
                if (response.exception != null) {
                    ApiErrorHandler.handle(request, exception)
                    val error = exception!!
                    loadingProgress.hide()
                    if (adapter.dataItemCount() <= 0)
                        binding.errorView.showError()
                    JkLog.logErrorWithThrowable(
                        logTag,
                        "getCoursePlayed fail",
                        error
                    )
                } else if (responseData == null) {
                    val e = ServerException("response data is null")
                    loadingProgress.hide()
                    if (adapter.dataItemCount() <= 0)
                        binding.errorView.showError()
                    JkLog.logErrorWithThrowable(
                        logTag,
                        "getCoursePlayed fail",
                        e
                    )
                } else {
                    val tasksData = responseData as GetReferralProgramRewardTasksResponseData
                    // Any error code other than SUCCESS leads to the alert. A null task list
                    // becomes an empty list, which clears the adapter.
                    if (tasksData.errorCode === BaseReferralProgramTasksResponseData.ErrorCode.SUCCESS) {
                        loadingProgress.hide()
                        adapter.setItems(tasksData.userReferralTasks ?: emptyList())
                    } else {
                        loadingProgress.hide()
                        // Dismissing this alert with any button finishes the activity.
                        DialogUtil.showAlert(
                            this@ReferralHistoryActivity,
                            StringIds.referralHistoryErrorMessage,
                            FinishOnClickListener(this@ReferralHistoryActivity)
                        )
                    }
                }
            }
        })
    }

    /**
     * Holds the activity so that any dialog button can close it.
     */
    private class FinishOnClickListener(private val activity: ReferralHistoryActivity) :
        DialogClickListener {

        override fun onClick(dialog: Dialog?, which: Int) {
            activity.finish()
        }
    }

    fun openAddFriends() {
        // The page view is recorded before the friends screen opens.
        StatisticsUtil.trackPageView("reward_history")
        AddFriendsActivity.start(this)
    }

    fun showRedeemDialog(referralTask: UserReferralTask) {
        ReferralRedeemDialog(this, referralTask) { userReferralTaskId ->
            ReferralRewardDialog(
                this,
                userReferralTaskId
            ).build()
                .show()
            // After a redemption reports its task id, the reward dialog opens and the list is
            // reloaded so the redeemed task shows its new state.
            fetchData()
        }.build().show()
    }
}
