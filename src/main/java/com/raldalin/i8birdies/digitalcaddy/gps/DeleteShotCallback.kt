/*
 * Handles the server reply to a shot deletion sent from either the shot editor or the shot map.
 * When a lifecycle is given, both callbacks run in that lifecycle's coroutine scope; otherwise
 * they run directly. On success the shot is removed from ShotManager, EVENT_SHOT_DELETED is posted
 * with the shot, and the deletion is logged. The screen that sent the request then closes or, in
 * VIEW_SHOTS mode, moves to a neighbouring shot, while errors go to ApiClient.handleError.
 */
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
import com.selvoza.framework.util.JkLog
import app.util2.CollectionUtils
import kotlinx.coroutines.launch

/** After the shot has been deleted, update shot data locally. */
class DeleteShotCallback private constructor(
        private val lifecycle: Lifecycle?,
        private val loadingHint: LoadingHint?,
        private val shot: Shot,
        private val activity: ShotEditActivity?,
        private val mapActivity: ShotMap2Activity?) : ApiCallback {

    /**
     * Editor variant: a successful deletion finishes the editor.
     */
    constructor(lifecycle: Lifecycle?, loadingHint: LoadingHint?, shot: Shot, activity: ShotEditActivity) :
            this(lifecycle, loadingHint, shot, activity, null)

    /**
     * From the shot map: after the local removal and EVENT_SHOT_DELETED, closes single-shot modes
     * or repages the list.
     */
    constructor(activity: ShotMap2Activity, loadingHint: LoadingHint?, shot: Shot) :
            this(null, loadingHint, shot, null, activity)

    /**
     * With a lifecycle, the result is handled on that scope's main-thread dispatcher and is
     * dropped if the scope was cancelled on destroy; the map variant has no lifecycle and handles
     * it on the calling thread.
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
        loadingHint?.hide()
        if (exception == null) {
            // Missing data ends handling here, so nothing is removed, no event is posted and the
            // screen stays open.
            responseData ?: ServerException("response data is null").also { return }
            responseData as DeleteShotResponseData
            ShotManager.removeShot(shot.localId)
            val eventData = Bundle()
            eventData.putSerializable("EVENT_BUNDLE_SHOT", shot)
            EventBus.registry.post("EVENT_SHOT_DELETED", eventData)
            StatisticsUtil.logDeleteShot()
            // mapActivity is set only by the map constructor, so the editor path finishes the
            // editor instead.
            if (mapActivity != null) onShotMapDeleted(mapActivity) else activity?.finish()
        } else {
            ApiClient.handleError(request, exception)
        }
    }

    private fun onShotMapDeleted(activity: ShotMap2Activity) {
        JkLog.logInfo("ShotMapActivity", "delete shot success: mode=" + activity.mapMode.name)
        if (activity.mapMode == ShotMap2Activity.MapMode.CONFIRM_SHOT
                || activity.mapMode == ShotMap2Activity.MapMode.FEED_SHOT
                || activity.mapMode == ShotMap2Activity.MapMode.EDIT_SHOT) {
            activity.finish()
        } else if (activity.mapMode == ShotMap2Activity.MapMode.VIEW_SHOTS) {
            // This is checked before removal because removing shrinks the list: with 3 shots and
            // index 2 it is true, and the index then becomes 1 below.
            val lastShotDeleted = activity.shotIndex == activity.shots.size - 1
            activity.shots.remove(shot)
            if (CollectionUtils.isEmpty(activity.shots)) {
                activity.finish()
            } else {
                activity.shotIndex = if (!lastShotDeleted) activity.shotIndex else activity.shotIndex - 1
                activity.shotIndex = Math.max(activity.shotIndex, 0)
                activity.bindShotPager()
                activity.showShot(activity.shots[activity.shotIndex])
            }
        }
    }
}
