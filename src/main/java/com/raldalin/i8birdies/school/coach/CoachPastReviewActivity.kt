/*
 * Loads the swing review history and shows it in a list. onInit2 sets up the title bar, back
 * button, retry handler and list adapter, then calls fetchData. fetchData submits the request
 * through RequestMerger. Its listener callbacks run their UI work on the activity's lifecycle
 * coroutine scope, so that work is dropped once the activity is destroyed. A good response
 * replaces the adapter's contents, and a failure switches the default view to its error state.
 * Retry shows loading and fetches again, and tapping a row opens SwingReviewInfoActivity for that
 * review.
 */
package com.raldalin.i8birdies.school.coach

import com.raldalin.i8birdies.api.ApiRetryListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ObserverActivity
import com.selvoza.framework.StringIds
import app.ui.binding.TitleListBinding3 as ActivityTitleListBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewHistoryRequestData
import com.selvoza.golf.common.bean.request.golfschool.swingreview.GetSwingReviewHistoryResponseData
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import kotlinx.coroutines.launch

class CoachPastReviewActivity : ObserverActivity() {
    /**
     * Lazy, so the layout is inflated on first use, which is the setContentView call in onInit2.
     */
    private val binding: ActivityTitleListBinding by lazy { ActivityTitleListBinding.inflate(layoutInflater) }
    private val adapter: SwingProAdapter by lazy { SwingProAdapter(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(StringIds.past_reviews)

        setContentView(binding.root)

        binding.titleView.setBackClickListener {
            closeScreen()
        }
        // The error view's retry goes through onRetry, which shows the loading state before
        // fetching again.
        binding.defaultView.retryHandler = ApiRetryListener.RetryHandler {
            onRetry()
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        adapter.setOnItemClickListener { item, _ ->
            openReview(item)
        }

        // Called last, so the adapter is already attached when a response replaces its items.
        fetchData()
    }

    private fun closeScreen() {
        finish()
    }

    private fun fetchData() {
        val requestData = GetSwingReviewHistoryRequestData()
        // Captured once per fetch so onStart and handleFetchResult show and dismiss the same
        // presenter; it may be null, hence the safe calls.
        val progress = secondaryPresenter

        val apiRequest = CommonApiRequestUtil.createRequest(requestData)
        apiRequest.setApiRequestExecutor(null)

        RequestMerger.instance.submit(apiRequest, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                // Listener callbacks touch views, so they are moved onto the lifecycle scope
                // rather than run where the callback arrives.
                lifecycle.coroutineScope.launch {
                    progress?.show()
                }
            }

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    handleFetchResult(request, response)
                }
            }

            private fun handleFetchResult(request: ApiRequest?, response: ApiResponse) {
                val data = response.apiResponseData
                val exception = response.exception

                // Dismissed before branching, so the progress indicator closes on success, error
                // and empty data alike.
                progress?.dismiss()

                // A transport or server exception wins over data; a response with no exception and
                // no data is turned into a ServerException so both failures are reported through
                // ApiManager.handleError the same way.
                if (exception != null) {
                    ApiManager.handleError(request, exception)
                    binding.defaultView.showError() // Error
                }
                else if (data == null) {
                    val exception = ServerException("response data is null")
                    ApiManager.handleError(request, exception)
                    binding.defaultView.showError() // Error
                }
                else {
                    // The cast expects the history response type for this request; replaceAll
                    // receives the full review list from each response.
                    adapter.replaceAll((data as GetSwingReviewHistoryResponseData).swingReviews)
                }
            }
        })
    }

    private fun onRetry() {
        binding.defaultView.showLoading() // Loading...
        fetchData()
    }

    private fun openReview(item: SwingReview) {
        SwingReviewInfoActivity.start(this, item)
    }

    companion object {
        /**
         * Needs no extras, since the request is built with no arguments.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CoachPastReviewActivity::class.java))
        }
    }
}
