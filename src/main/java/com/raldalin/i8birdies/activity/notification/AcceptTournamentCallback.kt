/*
 * Handles the server's reply to accepting a tournament. A null or SUCCESS error code counts as
 * success, so course types are refreshed and an accepted response is recorded. Any other code
 * opens an error dialog whose button dismisses it and then refreshes.
 */
package com.raldalin.i8birdies.activity.notification

import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import com.raldalin.i8birdies.util.StatisticsUtil

internal class AcceptTournamentCallback(
    private val callback: (() -> Unit)?
) : (AcceptTournamentResponseData) -> Unit {
    override fun invoke(responseData: AcceptTournamentResponseData) {
        if (responseData.errorCode == null || responseData.errorCode == AcceptTournamentResponseData.ErrorCode.SUCCESS) {
            CourseTypeHelper.refresh()
            StatisticsUtil.recordTournamentResponse(true)
        } else {
            ApiErrorHandler.showError(responseData.errorCode) { dialog, _ ->
                dialog.dismiss()
                CourseTypeHelper.refresh()
            }
        }
        // This runs as soon as the branch ends, so on failure the caller is notified before the
        // user taps the error dialog.
        callback?.let { it() }
    }
}
