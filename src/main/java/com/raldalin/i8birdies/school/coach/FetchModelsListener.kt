/*
 * Applies the first page of coach model swings to the edit screen after the activity's fetchData
 * request. On start it shows the optional progress indicator. On reply it dismisses that
 * indicator; an error or missing data is reported, the empty view shows its retry state and the
 * activity's secondary presenter is dismissed. A successful reply with models replaces the
 * adapter's whole list, sets the load-more footer and stores the next-page token that loadMore
 * sends later. Both callbacks are launched in the lifecycle's coroutine scope when one is passed.
 */
package com.raldalin.i8birdies.school.coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.golfschool.GetVideoModelsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class FetchModelsListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?,
        private val activity: ModelSwingEditActivity,
        host: ModelSwingEditActivity) : ApiRequestListener {

    override fun onStart(request: ApiRequest?) {
        // With a lifecycle, the work runs in its coroutine scope
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch { loadingHint?.show() }
            return
        }
        loadingHint?.show()
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch { handleFetchResponse(request, response) }
            return
        }
        handleFetchResponse(request, response)
    }

    private fun handleFetchResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.dismiss()

        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                activity!!.binding.emptyView.showRetry()
                activity.secondaryPresenter.dismiss()
                return
            }
            val data = responseData as GetVideoModelsResponseData
            val coachModelSwings = data.coachModelSwings
            // An empty or null model list closes the screen via onBackPressed instead of showing
            // an empty grid.
            if (coachModelSwings == null || coachModelSwings.isEmpty()) {
                activity!!.onBackPressed()
            } else {
                activity.adapter.replaceAll(data.coachModelSwings)
                // No-more-data is set to the inverse of hasMore, so a last page stops further
                // load-more requests.
                activity.binding.refreshLayout.setNoMoreData(!data.hasMore())
                activity.secondaryPresenter.dismiss()
                activity.nextPage = data.nextPage
            }
        } else {
            ApiManager.handleError(request, exception)
            activity!!.binding.emptyView.showRetry()
            activity.secondaryPresenter.dismiss()
        }
    }

}
