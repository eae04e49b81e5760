/*
 * Callback for a weather-condition request that opens the next round screen. It shows a progress
 * indicator when the request starts. When the request finishes, it dismisses the indicator. On an
 * exception or a null payload, it reports the error and opens scoring with scoringContext.
 * Otherwise it shows round tip cards with weatherScoringContext and the returned weather
 * condition.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiCallback as ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.openScoring as openScoringFallback
import com.raldalin.i8birdies.round.showRoundTipCards
import kotlinx.coroutines.launch

class WeatherRequestListener(
    private val lifecycle: Lifecycle?,
    private val progressIndicator: ProgressIndicator?,
    private val activity: AddPlayerNewActivity,
    private val scoringContext: ScoringContext,
    scoringActivity: AddPlayerNewActivity,
    private val weatherScoringContext: ScoringContext,
) : ApiRequestListener {

    override fun onRequestStarted(request: ApiRequest?) {
        // Runs on the lifecycle scope when there is one, otherwise directly
        lifecycle?.coroutineScope?.launch {
            progressIndicator?.show()
        } ?: progressIndicator?.show()
    }

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val t = response.exception
        // The indicator is dismissed before branching, so it closes on every path.
        progressIndicator?.dismiss()

        // The exception is checked before the payload, so a failed response never reaches the cast
        // below.
        if (t != null) {
            ApiManager.handleError(request, t)
            activity.openScoringFallback(scoringContext)
            return
        }
        if (responseData == null) {
            // A missing payload with no exception is still reported as a server error before
            // falling back.
            ApiManager.handleError(request, ServerException("response data is null"))
            activity.openScoringFallback(scoringContext)
            return
        }
        // Any other payload type throws ClassCastException here.
        responseData as GetWeatherConditionResponseData
        activity.showRoundTipCards(weatherScoringContext, responseData.weatherCondition)
    }

    override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
        // This uses the same dispatch as onRequestStarted. A coroutine launched on the lifecycle
        // scope is cancelled once the lifecycle is destroyed, so handleResponse may then never
        // run.
        lifecycle?.coroutineScope?.launch {
                handleResponse(request,response)
        } ?: handleResponse(request,response)
    }
}
