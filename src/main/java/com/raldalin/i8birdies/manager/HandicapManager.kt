package com.raldalin.i8birdies.manager

import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.play.RoundHandicap
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundHandicapHistoryResponseData

/**
 * My handicap history as the server computes it; refresh reloads it after my handicap changed.
 */
object HandicapManager {

    @Volatile
    var roundHandicaps: List<RoundHandicap> = emptyList()
        private set

    /** Reloads the history from the server; a failure keeps the old one. */
    fun refresh() {
        if (!UserManager.instance.isLoggedIn) return
        ApiClient.execute(GetRoundHandicapHistoryRequestData(), object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {}

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                if (response.getException() != null) return
                val data = response.apiResponseData as GetRoundHandicapHistoryResponseData? ?: return
                roundHandicaps = data.roundHandicaps ?: emptyList()
            }
        })
    }
}
