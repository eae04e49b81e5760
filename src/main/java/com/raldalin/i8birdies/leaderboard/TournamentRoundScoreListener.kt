/*
 * Applies a tournament round scores response to rows of a LeaderboardListView and shows a progress
 * indicator while the request runs. When a Lifecycle is given, both callbacks are launched in its
 * coroutineScope, which runs on the main thread and stops once the lifecycle is destroyed. Without
 * one, they run directly on the calling thread. On success, the fetched data is written into
 * dataItem and handed to the adapter. On a null payload or an exception, ApiManager handles the
 * error, and rankItem stops loading and is rebound at its position.
 */
package com.raldalin.i8birdies.leaderboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.tournament.GetTournamentRoundScoresResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import kotlinx.coroutines.launch

/**
 * Listener of the async api requests for tournament round
 */
class TournamentRoundScoreListener(private val lifecycle: Lifecycle?,
                                   private val loadingHint: ProgressIndicator?,
                                   private val rankItem: LeaderboardListView.LeaderboardRankItem,
                                   private val listView: LeaderboardListView,
                                   private val dataItem: LeaderboardListView.LeaderboardRankItem,
                                   listView1: LeaderboardListView) : ApiRequestListener {

    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
        val responseData = response.apiResponseData
        val exception = response.exception
        // The indicator is dismissed first, on every path.
        loadingHint?.dismiss()
        if (exception == null) {
            if (responseData == null) {
                ApiManager.handleError(request, ServerException("response data is null"))
                rankItem.loading = false
                listView.adapter.notifyItemChanged(rankItem.position)
            } else {
                // The cast requires the payload to be GetTournamentRoundScoresResponseData; any
                // other type throws.
                val data = responseData as GetTournamentRoundScoresResponseData
                dataItem.loading = false
                // Null clubs become an empty list.
                dataItem.clubs = data.clubBrief2s ?: emptyList()
                // The whole score list becomes a single child element, and a null or empty list
                // leaves children null.
                dataItem.children = if (data.tournamentRoundScores.isNullOrEmpty()) null else listOf(data.tournamentRoundScores)
                dataItem.numberOfRounds = data.numberOfRounds
                dataItem.tournamentPlayers = data.tournamentPlayers
                listView.adapter.updateItem(dataItem)
            }
        } else {
            ApiManager.handleError(request, exception)
            rankItem.loading = false
            listView.adapter.notifyItemChanged(rankItem.position)
        }
    }

    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
        if (lifecycle != null) {
            // The handler runs inside the lifecycle's coroutine scope rather than on the
            // callback's thread.
            lifecycle.coroutineScope?.launch {
                handleResponse(request, response)
            } ?: handleResponse(request, response)
        } else {
            handleResponse(request, response)
        }
    }

    override fun onStart(request: ApiRequest?) {
        if (lifecycle != null) {
            lifecycle.coroutineScope?.launch {
                loadingHint?.show()
            } ?: loadingHint?.show()
        } else {
            loadingHint?.show()
        }
    }
}
