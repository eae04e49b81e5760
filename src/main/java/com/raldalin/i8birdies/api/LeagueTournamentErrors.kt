/*
 * Maps the include/exclude error code to a message resource and has ErrorCodeHandler show it.
 */
package com.raldalin.i8birdies.api

import app.resources.ResourceIds
import app.resources.ResourceIds4
import com.raldalin.i8birdies.R
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentResponseData

/** Shows why a tournament could not be included in or excluded from its league season. */
fun showError(errorCode: ExcludeLeague2TournamentResponseData.ErrorCode) {
    // Three codes have their own messages. Any other code falls through else to the generic error,
    // which also keeps the when exhaustive.
    val messageId = when (errorCode) {
        ExcludeLeague2TournamentResponseData.ErrorCode.NO_ACCESS -> ResourceIds4.noAccess
        ExcludeLeague2TournamentResponseData.ErrorCode.TOURNAMENT_HAS_BEEN_DELETED -> R.string.tournament_has_been_deleted
        ExcludeLeague2TournamentResponseData.ErrorCode.NOT_LEAGUE_TOURNAMENT -> R.string.not_league_tournament
        else -> ResourceIds.genericError
    }
    // The code goes along with the chosen message id, as ApiErrorHandler.handle does.
    ErrorCodeHandler.showError(errorCode, messageId)
}
