/*
 * Builds the add-players context for a scheduled round that already exists. The selection starts
 * with the round's current players, and a player counts as new only when the round does not
 * already hold that id. When players are added, processAddPlayers sends a request to the server.
 * On reply, the updated round goes back to the calling screen as the activity result, and the
 * activity then either finishes or shows an error.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import android.app.Activity
import android.content.Intent
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.scheduledround.AddScheduledRoundPlayersRequestData
import com.selvoza.golf.common.bean.request.scheduledround.AddScheduledRoundPlayersResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scheduler.ScheduledRoundHelper
import app.resources.ErrorHandler

class WithScheduledRoundAddPlayersContext(activity: BaseActivity, val scheduledRound: ScheduledRound) :
        BaseAddPlayersContext(false, null, null) {

    val activity: BaseActivity
    private val oldSelectPlayers: RoundUtil.Players

    init {
        this.activity = activity
        // Each round player is looked up in FeedManager's cache first, and otherwise comes from
        // converting the round's own entry, so there is one entry for every round player.
        oldSelectPlayers = RoundUtil.Players(scheduledRound.players.map { player ->
            FeedManager.instance.getPlayer(player.playerId) ?: player.toPlayer()
        })
        // Every existing player is pre-selected under its id, so repeated ids fall into a single
        // map entry.
        for (player in oldSelectPlayers.players) {
            selectedPlayers.put(player.id, player)
        }
    }

    override fun getNewlySelectedPlayers(): List<Player> =
        getNewlySelectedPlayers(selectedPlayers.values.toList())

    override fun getOldSelectedPlayers(): RoundUtil.Players = oldSelectPlayers

    override fun getPlayerIds(): List<PlayerId> = scheduledRound.playerIds

    /**
     * Newness is checked against scheduledRound.playerIds, not oldSelectPlayers. For example, with
     * round ids [a,b] and selection [a,b,c], only c is returned.
     */
    override fun getNewlySelectedPlayers(playerList: List<Player>) : List<Player> {
        val newlySelectedPlayers = ArrayList<Player>()
        for (player in playerList) {
            if (!scheduledRound.playerIds.contains(player.id))
                newlySelectedPlayers.add(player)
        }
        return newlySelectedPlayers
    }


    override fun isOldSelectedPlayer(playerId: PlayerId): Boolean {
        return getOldSelectedPlayerIds().contains(playerId)
    }

    override fun processAddPlayers(addedPlayers: List<Player>, callback: (Boolean) -> Unit, isCreateRoundType: Boolean) {
        // The request always carries the ids of all added players. Full local-player objects are
        // attached below only for those that ScheduledRoundHelper.isCreatedByMe accepts.
        val data = AddScheduledRoundPlayersRequestData(scheduledRound.id, addedPlayers.map { it.id })

        // null instead of an empty list when no local player qualifies
        data.localPlayers = addedPlayers.filterIsInstance<LocalPlayer>().filter { ScheduledRoundHelper.isCreatedByMe(it) }.ifEmpty { null }
        data.sendRequest<AddScheduledRoundPlayersResponseData>(activity.mainPresenter) {
            val errorCode = it.errorCode
            // The updated round is stored as the SCHEDULED_ROUND extra whenever the response
            // contains one, even if an error code is handled afterwards.
            if (it.scheduledRound != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("SCHEDULED_ROUND", it.scheduledRound)
                activity.setResult(Activity.RESULT_OK, resultIntent)
            }

            // A null error code counts as success and closes the activity. Any other code that is
            // not SUCCESS goes to ErrorHandler, and the screen stays open.
            if (errorCode != null && errorCode != AddScheduledRoundPlayersResponseData.ErrorCode.SUCCESS) {
                ErrorHandler.handleCreateLeague2Error(errorCode, activity)
            } else {
                activity.finish()
            }
        }
    }
}
