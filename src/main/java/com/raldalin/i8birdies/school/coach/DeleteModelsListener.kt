/*
 * Handles the server reply to a request deleting the selected video models. On start it shows the
 * progress indicator. On reply it dismisses the indicator and then either reports the error, or
 * marks the screen's data as changed, clears the adapter's selection, hides the delete button and
 * refetches the list through the activity. When a lifecycle is given, both callbacks are launched
 * in its coroutine scope, so they run on the main thread and are dropped once that lifecycle is
 * destroyed.
 */
package com.raldalin.i8birdies.school.coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.view.setGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.golfschool.DeleteVideoModelsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

class DeleteModelsListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: ProgressIndicator?,
        private val activity: ModelSwingEditActivity) : ApiRequestListener {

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
            lifecycle.coroutineScope.launch { handleDeleteResponse(request, response) }
            return
        }
        handleDeleteResponse(request, response)
    }

    private fun handleDeleteResponse(request: ApiRequest?, response: ApiResponse) {
        val context = activity
        val responseData = response.apiResponseData
        val exception = response.exception
        // The indicator is dismissed before any branch, so it closes on success, on missing data
        // and on failure alike.
        loadingHint?.dismiss()

        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                context.fetchData()
                return
            }
            (responseData as DeleteVideoModelsResponseData)
            context!!.setDataChanged(true)
            context.adapter.selectedIds.clear()
            context.binding.delete.setGone()
            context.adapter.notifyDataSetChanged()
            context.fetchData()
        } else {
            ApiManager.handleError(request, exception)
        }
    }
}
