/*
 * Appends a further page of a user's media list to PlayerPhotoActivity. As in the fetch listener,
 * onStart shows the indicator, and onResponse passes the result to handleResponse on the
 * lifecycle's scope when there is one. A successful page is added to mediaList, allMedias and the
 * adapter, and its nextPage is stored. Every failure path only marks the load-more as unsuccessful
 * and leaves shown items in place.
 */
package com.raldalin.i8birdies.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData
import com.selvoza.golf.common.bean.request.user.GetUserMediasResponseData.ErrorCode
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class PlayerPhotoActivityLoadMoreListener(
        private val lifecycle: Lifecycle?,
        private val indicator: ProgressIndicator?,
        private val activity: PlayerPhotoActivity): ApiRequestListener {

    private fun handleResponse(request: ApiRequest, response: ApiResponse) {
        val responseData: ApiResponseData? = response.apiResponseData
        val exception = response.exception
        indicator?.dismiss()
        if (response.exception == null) {
            responseData?.let {
                val getUserMediasResponseData = it as GetUserMediasResponseData
                // A non-success error code fails the load-more like null data does.
                if (getUserMediasResponseData.errorCode !== ErrorCode.SUCCESS) {
                    activity.binding.refreshLayout.setLoadMoreSuccess(false)
                    // return@let exits only the let block, which then yields Unit, so the elvis
                    // branch below does not also run.
                    return@let
                }
                if (getUserMediasResponseData.hasMore()) {
                    activity.binding.refreshLayout.finishLoadMore(-1)
                } else {
                    // On the last page (hasMore false), setFinished is called instead of
                    // finishLoadMore.
                    activity.binding.refreshLayout.setFinished()
                }
                // Nothing is cleared: the page is appended to both lists and its toAdapterItems
                // result to the adapter, so the view grows without refreshView.
                activity.mediaList.addAll(getUserMediasResponseData.userMedias.orEmpty())
                activity.allMedias.addAll(getUserMediasResponseData.userMedias.orEmpty())
                activity.adapter.appendAll(activity.toAdapterItems(getUserMediasResponseData.userMedias.orEmpty()))
                // nextPage advances only on success, so a failed load keeps the previous value for
                // the next attempt.
                activity.nextPage = getUserMediasResponseData.nextPage
            } ?: ServerException("response data is null").also {
                activity.binding.refreshLayout.setLoadMoreSuccess(false)
            }
        } else {
            // ApiManager handles the error before the load-more is marked failed; items already
            // loaded stay.
            ApiManager.handleError(request, exception)
            activity.binding.refreshLayout.setLoadMoreSuccess(false)
        }
    }

    // Runs on the lifecycle's scope when there is one, otherwise right away.
    override fun onResponse(request: ApiRequest, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResponse(request, response)
        } ?: handleResponse(request, response)
    }

    override fun onStart(request: ApiRequest) {
        lifecycle?.coroutineScope?.launch {
            indicator?.show()
        } ?: indicator?.show()
    }
}
