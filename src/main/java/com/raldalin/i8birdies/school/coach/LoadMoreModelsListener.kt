/*
 * Appends a further page of coach model swings when the grid's load-more footer fires. On start it
 * shows the optional progress indicator. On reply it dismisses the indicator and ends the footer's
 * loading state: as failed on an error or missing data, as finished when more pages remain, or as
 * finished with no more data otherwise. Successful replies append only models whose creator passes
 * isPlayerSubscribed, and they save the next-page token back to the activity for the following
 * load. With a lifecycle, both callbacks run in its coroutine scope.
 */
package com.raldalin.i8birdies.school.coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.resources.isPlayerSubscribed
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.golfschool.VideoModel
import com.selvoza.golf.common.bean.request.golfschool.GetVideoModelsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class LoadMoreModelsListener(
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
            lifecycle.coroutineScope.launch { handleLoadMoreResponse(request, response) }
            return
        }
        handleLoadMoreResponse(request, response)
    }

    private fun handleLoadMoreResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.dismiss()

        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                // Ends the footer's loading state as unsuccessful; nextPage is left unchanged, so
                // the next load asks for the same page again.
                activity!!.binding.refreshLayout.finishLoadMore(false)
                return
            }

            val data = responseData as GetVideoModelsResponseData
            if (data.hasMore()) {
                activity!!.binding.refreshLayout.finishLoadMore(-1)
            } else {
                activity!!.binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }

            val modelsList = data.coachModelSwings
            // A null model list appends nothing; otherwise, for example, a page of five models of
            // which two have subscribed creators adds only those two.
            activity!!.adapter.appendAll(
                if (modelsList == null)
                    emptyList<VideoModel>()
                else
                    modelsList.filter({ isPlayerSubscribed(it.creatorId) })
            )
            activity.nextPage = data.nextPage
        } else {
            ApiManager.handleError(request, exception)
            activity!!.binding.refreshLayout.finishLoadMore(false)
        }
    }
}
