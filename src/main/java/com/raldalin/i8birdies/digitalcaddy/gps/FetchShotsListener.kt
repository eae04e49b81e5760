package com.raldalin.i8birdies.digitalcaddy.gps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import kotlinx.coroutines.launch

/**
 * Loads a round's shots from the server, stores them, and shows only those matching roundId.
 */
class FetchShotsListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: ShotDetailActivity,
    private val roundId: LocalRoundId
) :
    ApiRequestListener {
    override fun onStart(request: ApiRequest?) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                processFetchResponse(request, response)
            }
        } else {
            processFetchResponse(request, response)
        }
    }

    private fun processFetchResponse(request: ApiRequest?, response: ApiResponse) {
        val apiResponseData: ApiResponseData? = response.apiResponseData
        val exception: AbsException? = response.exception
        loadingHint?.dismiss()
        if (response.exception == null) {
            if (apiResponseData == null) {
                ServerException(
                    "response data is null"
                )
                return
            }
            val getRoundShotsResponseData: GetRoundShotsResponseData?
            getRoundShotsResponseData = apiResponseData as GetRoundShotsResponseData
            // shots of the first round, or an empty list when there are none
            val shots: MutableList<Shot> =
                getRoundShotsResponseData.roundShots?.getOrNull(0)?.shots ?: java.util.ArrayList()
            // The full list from the server is saved before it is narrowed to roundId.
            ShotDetailActivity.setShots(activity, shots)
            ShotManager.saveShots(
                ShotDetailActivity.getShots(activity)
            )
            // Replaces the activity's list with only the shots that belong to roundId.
            ShotDetailActivity.setShots(
                activity,
                ShotManager.getShotsMatching(
                    ShotDetailActivity.getShots(activity),
                    roundId
                )
            )
            ShotDetailActivity.loadShotsStatic(activity, true)
        } else {
            ApiManager.handleError(request, exception)
            exception!!
        }
    }

}
