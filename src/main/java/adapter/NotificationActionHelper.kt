package adapter

import com.raldalin.i8birdies.activity.ActivityHelper
import com.raldalin.i8birdies.activity.notification.acceptFriend
import com.raldalin.i8birdies.activity.notification.declineFriendInvitation
import com.raldalin.i8birdies.activity.notification.declineTournament
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.premium.IabManager
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutator
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ErrorEntry2
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ResultEntry2

/**
 * The accept and decline buttons of the notification list. [ActivityHelper] shows progress while
 * a request runs; each callback runs only once the server took the answer.
 */
object NotificationActionHelper {

    @JvmStatic
    fun acceptFriend(userId: UserId, activityHelper: ActivityHelper?, callback: () -> Unit) =
        userId.acceptFriend(activityHelper, callback)

    @JvmStatic
    fun declineFriend(userId: UserId, activityHelper: ActivityHelper?, callback: () -> Unit) =
        userId.declineFriendInvitation(activityHelper, callback)

    @JvmStatic
    fun declineTournament(entry: TournamentEntry, activityHelper: ActivityHelper?, callback: () -> Unit) =
        entry.declineTournament(activityHelper, callback)

    /** Declines the round invitation. */
    @JvmStatic
    fun declineRound(localRoundId: LocalRoundId, activityHelper: ActivityHelper?, callback: () -> Unit) {
        RoundManager.INSTANCE.declineRound(localRoundId, roundListener(activityHelper, callback))
    }

    /**
     * Joins the round; stroke gained scoring is asked for only with premium. The tournament id
     * only tells the caller's flow which invitation this was; the request is the same.
     */
    @JvmStatic
    fun acceptRound(localRoundId: LocalRoundId, activityHelper: ActivityHelper?, tournamentId: TournamentId?, callback: () -> Unit) {
        RoundManager.INSTANCE.activateRound(localRoundId, IabManager.instance.isPremium(), roundListener(activityHelper, callback))
    }

    private fun roundListener(activityHelper: ActivityHelper?, callback: () -> Unit): RoundMutatorUploadTask.OnBlockMutatorListener =
        object : RoundMutatorUploadTask.OnBlockMutatorListener {
            override fun onBlockFinished() {
                activityHelper?.show()
            }

            override fun onBlockSent() {
                activityHelper?.hide()
            }

            override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                activityHelper?.hide()
            }

            override fun onBlockMutatorResult(mutator: RoundMutator, errorEntry: ErrorEntry2?, resultEntry: ResultEntry2?) {
                if (resultEntry != null) {
                    callback()
                }
            }
        }
}
