/*
 * Handles the reply to a request that updates a shot's include-in-true-distance setting, showing a
 * progress hint while it runs. On success the shot takes the toggle's state, is saved locally and
 * stroke info is refreshed from the second set of arguments. On an exception or empty data the
 * error is reported and stroke info is refreshed from the first set.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.request.digitalcaddy.UpdateIncludeInTrueDistanceResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import app.ui.binding.SettingsItemBinding
import kotlinx.coroutines.launch

class ShotDetailRequestListener constructor(
    private val lifecycle: Lifecycle?, private val loadingHint: ProgressIndicator?, private val strokeFlag: Boolean?,
    private val scoringData: ScoringDataCollection,
    private val hole: Int,
    private val strokeRecord: StrokeRecord,
    private val context: Context,
    private val shot: Shot,
    private val binding: SettingsItemBinding,
    private val strokeInfoFlag: Boolean?,
    private val scoringData2: ScoringDataCollection,
    private val hole2: Int,
    private val strokeRecord2: StrokeRecord,
    private val context2: Context
) : ApiRequestListener {
    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val apiResponseData = response.apiResponseData
        val apiException = response.exception
        // The hint is dismissed first so that it closes on every path, errors included.
        loadingHint?.dismiss()
        if (response.exception == null) {
            if (apiResponseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                SmartTracking.updateStrokeInfo(scoringData, hole, strokeRecord, context, strokeFlag)
                return
            }
            // The cast throws ClassCastException if the data is of any other type.
            val updateIncludeInTrueDistanceResponseData = apiResponseData as UpdateIncludeInTrueDistanceResponseData
            // The new value comes from the toggle's current state, not from the response.
            shot.isIncludeInTrueDistance = binding.toggle.isChecked
            ShotManager.instance.saveShot(shot)
            SmartTracking.updateStrokeInfo(scoringData2, hole2, strokeRecord2, context2, strokeInfoFlag)
            return
        }
        // The exception is non-null here, since the case without one returned above.
        ApiManager.handleError(request, apiException!!)
        SmartTracking.updateStrokeInfo(scoringData, hole, strokeRecord, context, strokeFlag)
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        // With a lifecycle, handling runs in its coroutine scope, which is cancelled once the
        // lifecycle is destroyed. Because launch returns a Job, the fallback runs only when
        // lifecycle is null.
        lifecycle?.coroutineScope?.launch {
            handleResponse(request, response)
        } ?: handleResponse(request, response)
    }

    override fun onStart(request: ApiRequest?) {
        lifecycle?.coroutineScope?.launch {
            loadingHint?.show()
        } ?: loadingHint?.show()
    }
}
