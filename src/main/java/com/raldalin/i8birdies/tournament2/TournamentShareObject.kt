/*
 * Exposes the BaseActivity extension functions openInvitation and fetchInvitation as @JvmStatic
 * members, so Java callers can invoke them as static methods on TournamentShare; each passes its
 * arguments through unchanged.
 */
package com.raldalin.i8birdies.tournament2

import com.raldalin.i8birdies.activity.BaseActivity
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ForAcceptResponseData

/** The tournament invitation calls of TournamentShare.kt, for callers that name the holder. */
object TournamentShare {

    @JvmStatic
    fun openInvitation(activity: BaseActivity, tournamentId: TournamentId, sharerId: UserId) =
        activity.openInvitation(tournamentId, sharerId)

    /**
     * The listener is nullable and is passed on exactly as given.
     */
    @JvmStatic
    fun fetchInvitation(activity: BaseActivity, tournamentId: TournamentId, sharerId: UserId,
        listener: ((GetTournament2ForAcceptResponseData?) -> Unit)?) =
        activity.fetchInvitation(tournamentId, sharerId, listener)
}
