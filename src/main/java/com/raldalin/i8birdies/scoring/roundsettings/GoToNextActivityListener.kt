/*
 * Handles the reply to a weather-condition request made before scoring opens. Like the round
 * listener, it runs on the lifecycle's coroutine scope when one is given. On success it shows
 * round tip cards built from weatherScoringContext and the returned weather condition. On an error
 * or missing data it reports through ApiManager and opens scoring with scoringContext, so the user
 * still moves on without weather.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.openScoring as openScoringWithFallback
import com.raldalin.i8birdies.round.showRoundTipCards
import kotlinx.coroutines.launch

class GoToNextActivityListener(
    private val lifecycle: Lifecycle?,
    private val loadingHint: ProgressIndicator?,
    private val activity: RoundSettingsV2Activity,
    private val scoringContext: ScoringContext,
    activity1: RoundSettingsV2Activity,
    private val weatherScoringContext: ScoringContext
) : ApiRequestListener {
    override fun onStart(request: ApiRequest) {
        // Post to the lifecycle scope when a lifecycle is available
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                loadingHint?.show()
            }
        } else {
            loadingHint?.show()
        }
    }

    override fun onResponse(request: ApiRequest, response: ApiResponse) {
        if (lifecycle != null) {
            lifecycle.coroutineScope.launch {
                handleResponse(request, response)
            }
        } else {
            handleResponse(request, response)
        }
    }

    private fun handleResponse(request: ApiRequest, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // Hidden first so that both the tip-card path and the fallback path start with no
        // indicator showing.
        loadingHint?.dismiss()
        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                // A missing payload counts as a server error but does not block the round; scoring
                // opens directly.
                activity.openScoringWithFallback(scoringContext)
            } else {
                // The cast throws ClassCastException if the response holds any other data type.
                val weatherConditionResponseData = responseData as GetWeatherConditionResponseData
                activity.showRoundTipCards(
                    weatherScoringContext,
                    weatherConditionResponseData.weatherCondition
                )
            }
        } else {
            ApiManager.handleError(request, exception)
            activity.openScoringWithFallback(scoringContext)
        }
    }
}
