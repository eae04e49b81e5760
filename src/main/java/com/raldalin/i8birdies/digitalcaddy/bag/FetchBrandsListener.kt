/*
 * Handles the server reply to a brand-list request for SelectStickBrandActivity. On success it
 * replaces the activity's cached brand list, gives the popular brands to the grid adapter and
 * reruns the search filter against the new data. On an exception or an empty payload it reports
 * the error and puts the activity's default view into its error state, whose retry handler fetches
 * again. The indicator handling and lifecycle dispatch match AddStickBrandListener.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.bag.GetBrandsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class FetchBrandsListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: SelectStickBrandActivity,
) : ApiRequestListener {

    private fun handleResponse(req: ApiRequest?, res: ApiResponse) {
        val responseData = res.apiResponseData
        val exception = res.exception
        loadingHint?.dismiss()
        if (exception == null) {
            responseData ?: kotlin.run {
                ApiManager.handleError(req, ServerException("response data is null"))
                // The error state is shown in both failure branches, so the user always gets a
                // retry option when no list arrives.
                SelectStickBrandActivity.getLayoutBindingOf(activity).defaultView.showError()
                return
            }
            responseData as GetBrandsResponseData
            // Clearing and refilling keeps the same list instance that updateSearchResults
            // filters; a null stickBrands leaves that list empty.
            SelectStickBrandActivity.getStickBrandsOf(activity).clear()
            SelectStickBrandActivity.getStickBrandsOf(activity)
                .addAll(responseData.stickBrands ?: listOf())
            SelectStickBrandActivity.getPopularBrandAdapterOf(activity)
                .replaceAll(responseData.popularStickBrands)
            // Text typed before the reply arrived is matched again here, now against the loaded
            // brands.
            SelectStickBrandActivity.refreshSearch(activity)
        } else {
            ApiManager.handleError(req, exception)
            SelectStickBrandActivity.getLayoutBindingOf(activity).defaultView.showError()
        }
    }

    override fun onResponse(req: ApiRequest?, res: ApiResponse) {
        // The elvis fallback runs only when lifecycle is null, because launch always returns a
        // Job.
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
