/*
 * Handles the server's reply to declining a tournament. A null or SUCCESS error code records a
 * declined response. Any other code is shown together with whether the tournament has finished.
 */
package com.raldalin.i8birdies.activity.notification

import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentResponseData
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import com.raldalin.i8birdies.util.StatisticsUtil

internal class DeclineTournamentCallback(
    private val callback: (() -> Unit)?
) : (DeclineTournamentResponseData) -> Unit {
    override fun invoke(responseData: DeclineTournamentResponseData) {
        if (responseData.errorCode == null || responseData.errorCode == DeclineTournamentResponseData.ErrorCode.SUCCESS) {
            StatisticsUtil.recordTournamentResponse(false)
        } else {
            ErrorCodeHandler.showDeclineTournamentError(
                responseData.errorCode,
                responseData.isTournamentFinished
            )
        }
        // The callback runs first on both paths, and the course-type refresh follows it even when
        // the decline failed.
        callback?.let { it() }
        CourseTypeHelper.refresh()
    }
}
