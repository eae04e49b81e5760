/*
 * Runs the outcome of an add-sticks request. When the request starts it shows the loading hint.
 * When it finishes it dismisses the hint, then does one of three things: it sends errors to
 * ApiClient.handleError, shows a toast when the stick count is exceeded, or stores the returned
 * entries in BagManager and passes the entry that matches the requested stick to onSuccess. Both
 * steps run in the lifecycle's coroutine scope when a lifecycle is given, and otherwise run at
 * once on the calling thread.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.raldalin.i8birdies.api.RequestCallback
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.request.bag.AddSticksResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.golf.common.bean.domain.exception.ServerException
import kotlinx.coroutines.launch

internal class AddStickCallback(private val lifecycle: Lifecycle?,
                                private val loadingHint: LoadingHint?,
                                private val stick: Stick,
                                private val onSuccess: (StickEntry) -> Unit): RequestCallback() {

    override fun onRequestStarted(request: ApiRequest?) {
        // The safe calls make launchResult null only when there is no lifecycle, and in that case
        // the hint is shown directly.
        val launchResult = lifecycle?.coroutineScope?.launch { loadingHint?.show() }
        if (launchResult == null) loadingHint?.show()
    }

    override
    fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        val launchResult = lifecycle?.coroutineScope?.launch { handleResponse(request, response) }
        if (launchResult == null) handleResponse(request, response)
    }

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.dismiss()
        if (response.exception == null) {
            if (responseData == null)
                ApiClient.handleError(request, ServerException("response data is null"))
            else {
                // The cast expects the response of an add-sticks request and throws on any other
                // data type.
                responseData as AddSticksResponseData
                // When the code is STICK_COUNT_EXCEEDED the bag is left unchanged and onSuccess is
                // never called.
                if (responseData.errorCode != AddSticksResponseData.ErrorCode.STICK_COUNT_EXCEEDED) {
                    BagManager.updateStickEntries(responseData.stickEntries, responseData.sticksInWarehouse)
                    // Entries are matched by type and number, because the requested stick may have
                    // no id yet. The last match wins, and with no match onSuccess is skipped.
                    responseData.stickEntries.findLast {
                        it.stick.type == stick.type && it.stick.number == stick.number
                    }?.also(onSuccess)
                } else {
                    ToastUtil.show(StringIds.stickCountExceeded)
                }
            }
        } else {
            // exception was read from the same response above and checked here to be non-null, so
            // the assertion holds.
            ApiClient.handleError(request, exception!!)
        }
    }
}
