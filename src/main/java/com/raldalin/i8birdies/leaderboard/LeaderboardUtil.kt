package com.raldalin.i8birdies.leaderboard

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.manager.TournamentManager
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.tournament.GetTournament2RequestData
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ResponseData
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.ApiResponseData

/** Request steps of the league list, over LeaderboardRequestManager. */
object LeaderboardUtil {

    /** Chained in a request executor: caches the users (league creators) not cached yet. */
    fun appendUsers(userIds: List<UserId>?, apiResponse: ApiResponse): ApiResponse =
        LeaderboardRequestManager.fetchPlayers(userIds, apiResponse)

    /**
     * Chained in a request executor: caches the tournaments (of league seasons) not cached yet,
     * one request each; a failed request ends the chain with its response.
     */
    fun appendTournaments(tournamentIds: List<TournamentId>?, apiResponse: ApiResponse): ApiResponse {
        if (apiResponse.hasError()) {
            return apiResponse
        }
        for (tournamentId in (tournamentIds ?: emptyList()).filterNotNull().distinct()) {
            if (TournamentManager.INSTANCE.findTournament(tournamentId) != null) {
                continue
            }
            val response = ApiRequestClient.send(CommonApiRequestUtil.createRequest(GetTournament2RequestData(tournamentId)))
            if (response.hasError()) {
                return response
            }
            (response.apiResponseData as GetTournament2ResponseData).tournamentEntry?.tournament?.let {
                TournamentManager.INSTANCE.saveTournament(it)
            }
        }
        return apiResponse
    }

    /** [onComplete] runs after every response; [onSuccess] gets the data of a good one. */
    fun <T : ApiResponseData> executeRequest(
        request: ApiRequest,
        loadingHint: ProgressIndicator?,
        retryView: ApiRetryListener?,
        onComplete: ((ApiResponse?) -> Unit)? = null,
        onSuccess: (T) -> Unit
    ) = request.executeWithLoading(loadingHint, retryView, onComplete, onSuccess)
}
