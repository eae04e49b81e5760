package com.raldalin.i8birdies.digitalcaddy.gps

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiCallback
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.event.EventBus
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.DeleteShotResponseData
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

/** After the shot has been deleted, update shot data locally. */
class DeleteShotCallback constructor(
        private val lifecycle: Lifecycle?,
        private val loadingHint: LoadingHint?,
        private val shot: Shot,
        private val activity: ShotEditActivity) : ApiCallback {

    /**
     * With a lifecycle, the result is handled in its coroutine scope. With a null lifecycle it is
     * handled directly on the calling thread.
     */
    override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        lifecycle?.coroutineScope?.launch {
            handleResult(request, response)
        } ?: handleResult(request, response)
    }

    override fun onRequestStarted(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            loadingHint?.show()
        } ?: loadingHint?.show()
    }

    private fun handleResult(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // Hidden before branching, so the hint closes on both success and error.
        loadingHint?.hide()
        if (exception == null) {
            // Null data returns early: the shot stays local and the screen stays open.
            responseData ?: ServerException("response data is null").also { return }
            responseData as DeleteShotResponseData
            // Local removal goes by localId, while the request used id.
            ShotManager.removeShot(shot.localId)
            val eventData = Bundle()
            eventData.putSerializable("EVENT_BUNDLE_SHOT", shot)
            // Listeners receive the deleted shot under "EVENT_BUNDLE_SHOT".
            EventBus.registry.post("EVENT_SHOT_DELETED", eventData)
            StatisticsUtil.logDeleteShot()
            // Finishing comes last, after local state and listeners are updated.
            activity.finish()
        } else {
            ApiClient.handleError(request, exception)
        }
    }
}
