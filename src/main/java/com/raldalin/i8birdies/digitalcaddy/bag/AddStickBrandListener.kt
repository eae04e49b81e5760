/*
 * Handles the server reply to a request that adds a new stick brand. onStart shows the progress
 * indicator and the reply hides it. On success the activity's brand list is fetched again and the
 * returned brand is selected as created by the user. A missing payload or an exception goes to
 * ApiManager.handleError. Both callbacks run in the lifecycle's coroutine scope when a lifecycle
 * is given, and are called directly when it is null.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.AddStickBrandResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class AddStickBrandListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: SelectStickBrandActivity,
) : ApiRequestListener {

    private fun handleResponse(req: ApiRequest?, res: ApiResponse) {
        val responseData = res.apiResponseData
        val exception = res.exception
        // The indicator is dismissed before the outcome is checked, so it closes on success, on
        // error and on an empty payload alike.
        loadingHint?.dismiss()
        if (exception == null) {
            // A reply with neither an exception nor data is reported as a server error, and the
            // return stops before the cast below.
            responseData ?: kotlin.run {
                ApiManager.handleError(req, ServerException("response data is null"))
                return
            }
            responseData as AddStickBrandResponseData
            // The refetch runs even when the reply carries no brand, and then only the list
            // refreshes; when a brand is present, the screen selects it with source "search".
            SelectStickBrandActivity.reloadBrands(activity)
            responseData.stickBrand?.let { brand ->
                SelectStickBrandActivity.selectBrandFromResult(
                    activity,
                    brand,
                    "search",
                    true,
                )
            }
        } else {
            ApiManager.handleError(req, exception)
        }
    }

    override fun onResponse(req: ApiRequest?, res: ApiResponse) {
        // launch returns a Job, so the elvis fallback runs only when lifecycle is null, not when
        // the scope is already cancelled.
        lifecycle?.coroutineScope?.launch {
            handleResponse(req, res)
        } ?: handleResponse(req, res)
    }

    override fun onStart(req: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            loadingHint?.show()
        } ?: loadingHint?.show()
    }
}
