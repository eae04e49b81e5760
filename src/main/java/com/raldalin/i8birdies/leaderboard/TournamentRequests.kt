package com.raldalin.i8birdies.leaderboard

import com.raldalin.i8birdies.activity.ProgressIndicator
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.ApiResponseData

/** Tournament requests sent from notifications and invitations. */
object TournamentRequests {

    /** Sends [request] with [activityHelper] shown meanwhile; [callback] gets the data of a good response. */
    fun <T : ApiResponseData> start(request: ApiRequestData, activityHelper: ProgressIndicator?, callback: (T) -> Unit) =
        LeaderboardRequestManager.sendRequestData(request, activityHelper, null, null, null, null, callback)
}
