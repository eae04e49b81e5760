/*
 * Receives the reply to a shot-fetch request and loads the result into a ShotDetailActivity,
 * either for one round or for one stick. The private constructor takes both keys, but each public
 * constructor fills exactly one, and handle picks the path by which key is non-null. Callbacks run
 * in the lifecycle's coroutine scope when a lifecycle is given, and directly otherwise. The round
 * path saves every fetched shot through ShotManager before narrowing the activity's list. The
 * stick path only narrows the list and saves nothing.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetRoundShotsResponseData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.ShotManager
import kotlinx.coroutines.launch

/**
 * Loads a round's shots from the server, stores them, and shows only those matching roundId.
 * Built with a stickTypeAndNumber instead, it handles a stick-shots fetch and keeps only shots
 * matching stickTypeAndNumber.
 */
class FetchShotsListener private constructor(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: ShotDetailActivity,
    private val roundId: LocalRoundId?,
    private val stickTypeAndNumber: Stick.StickTypeAndNumber?
) :
    ApiRequestListener {

    /**
     * Round mode: stickTypeAndNumber is null, so handle routes to processFetchResponse.
     */
    constructor(
        lifecycle: Lifecycle?,
        loadingHint: ProgressIndicator?,
        activity: ShotDetailActivity,
        roundId: LocalRoundId
    ) : this(lifecycle, loadingHint, activity, roundId, null)

    /**
     * Stick mode: roundId is null, and handle never reaches its roundId!! branch.
     */
    constructor(
        lifecycle: Lifecycle?,
        progressIndicator: ProgressIndicator?,
        shotDetailActivity: ShotDetailActivity,
        stickTypeAndNumber: Stick.StickTypeAndNumber
    ) : this(lifecycle, progressIndicator, shotDetailActivity, null, stickTypeAndNumber)

    /**
     * The stick key is checked first. roundId!! is only reached with the round constructor, which
     * always supplies a non-null roundId.
     */
    private fun handle(request: ApiRequest?, response: ApiResponse) {
        if (stickTypeAndNumber != null) {
            handleResponse(request, response, stickTypeAndNumber)
        } else {
            processFetchResponse(request, response, roundId!!)
        }
    }
    /**
     * The hint is shown through the lifecycle's main-thread scope when available, and on the
     * caller's thread otherwise.
     */
    override fun onStart(request: ApiRequest?) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    /**
     * The same dispatch rule as onStart applies, so response handling is dropped if the lifecycle
     * is already destroyed.
     */
    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                handle(request, response)
            }
        } else {
            handle(request, response)
        }
    }

    private fun processFetchResponse(request: ApiRequest?, response: ApiResponse, roundId: LocalRoundId) {
        val apiResponseData: ApiResponseData? = response.apiResponseData
        val exception: AbsException? = response.exception
        // The hint is dismissed before branching, so it closes for success, an error, or missing
        // data.
        loadingHint?.dismiss()
        if (response.exception == null) {
            if (apiResponseData == null) {
                // Missing data with no exception is reported as a ServerException through the same
                // error handler.
                ApiManager.handleError(request, ServerException(
                    "response data is null"
                ))
                return
            }
            val getRoundShotsResponseData: GetRoundShotsResponseData?
            getRoundShotsResponseData = apiResponseData as GetRoundShotsResponseData
            // shots of the first round, or an empty list when there are none
            val shots: MutableList<Shot> =
                getRoundShotsResponseData.roundShots?.getOrNull(0)?.shots ?: java.util.ArrayList()
            // The fetched list is stored on the activity first, because saveShots reads it back
            // from there. All fetched shots are saved, not only the matching ones.
            ShotDetailActivity.setShots(activity, shots)
            ShotManager.instance.saveShots(
                ShotDetailActivity.getShots(activity)
            )
            // The stored list is then replaced by the shots matching roundId. Example: if the
            // first round entry holds 5 shots and 3 match, 5 are saved but 3 are shown.
            ShotDetailActivity.setShots(
                activity,
                ShotManager.instance.getShotsMatching(
                    ShotDetailActivity.getShots(activity),
                    roundId
                )
            )
            // The round path passes true here, while the stick path calls loadShots with false.
            ShotDetailActivity.loadShotsStatic(activity, true)
        } else {
            // Exceptions go to ApiManager, and the activity's shot list is left unchanged.
            ApiManager.handleError(request, exception)
            exception!!
        }
    }

    private fun handleResponse(request: ApiRequest?, response: ApiResponse,
                               stickTypeAndNumber: Stick.StickTypeAndNumber) {
        val responseData = response.apiResponseData
        val exception = response.exception
        loadingHint?.dismiss()
        val activity = activity
        // The exception is checked before the data, so the success branch runs only when both the
        // exception is absent and the data is present.
        if (exception != null) {
            ApiManager.handleError(request, exception)
        } else if (responseData == null) {
            ApiManager.handleError(request, ServerException("response data is null"))
        } else {
            responseData as GetStickShotsResponseData
            // Only the first stickShots entry is used. A missing list or entry yields an empty
            // mutable list.
            val shots = responseData.stickShots?.getOrNull(0)?.shots ?: mutableListOf()
            // Shots are stored and then narrowed to those matching stickTypeAndNumber, and none
            // are saved to ShotManager.
            activity.setShots(shots)
            activity.setShots(ShotManager.instance.getShotsMatching(activity.getShots(), stickTypeAndNumber))
            activity.loadShots(false)
        }
    }

}
