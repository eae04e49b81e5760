/*
 * Handles the reply to a request that dismisses one latest-feature message: it shows a progress
 * indicator when the request starts and, on success, tells the fragment to show the message after
 * the dismissed one. With a lifecycle, both steps are launched in that lifecycle's coroutine
 * scope, which runs them on the main thread and drops them once the lifecycle is destroyed.
 * Without one, they run on the calling thread.
 */
package com.raldalin.i8birdies.proshop

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.premiumintro.IgnoreLatestFeatureMessageResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.selvoza.golf.common.bean.domain.feed.Message
import kotlinx.coroutines.launch

class FeatureIgnoreCallback(lifecycle: Lifecycle?, private val loadingHint: ProgressIndicator?,
                            private val fragment: ProShopPremiumFragment, private val messages: List<Message>?,
                            private val index: Int) :
    ApiRequestListener {
    private val lifecycle: Lifecycle?

    override fun onStart(request: ApiRequest) {
        if (null != lifecycle) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest, response: ApiResponse) {
        if (null != lifecycle) {
            lifecycle.coroutineScope.launch {
                handleResponse(request, response)
            }
        } else {
            handleResponse(request, response)
        }
    }

    /**
     * The indicator is dismissed before any branch, so it closes on success and on both error
     * paths.
     */
    private fun handleResponse(request: ApiRequest, response: ApiResponse) {
        val data: ApiResponseData? = response.apiResponseData
        val e = response.exception
        loadingHint?.dismiss()
        if (null == response.exception) {
            // Missing data leaves the current message shown and reports a server error.
            if (null == data) {
                val se = ServerException("response data is null")
                ApiManager.handleError(request, se)
                return
            }
            data as IgnoreLatestFeatureMessageResponseData

            // Moves on to the next message in the same list: index 0 shows messages[1]. When no
            // message exists there, the fragment hides the whole latest-feature section.
            ProShopPremiumFragment.showLatestFeatureAt(fragment, messages, index + 1)
            return
        }
        // An error carried in the response goes to the shared handler and leaves the current
        // message on screen.
        ApiManager.handleError(request, e)
    }

    init {
        this.lifecycle = lifecycle
    }
}
