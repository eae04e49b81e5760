/*
 * Seeds the add-players selection from the players already in a round, always including the
 * current user, and merges later picks into it. processAddPlayers stops at the first added player
 * whose id is in lastSelectedPlayers and reports true to the callback. Otherwise it stores and
 * follows each player, drops the replaced player when replacing, posts the added list on EventBus2
 * and reports false. lastSelectedPlayers is the baseline for the old and newly selected queries.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import android.os.Bundle
import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import app.event.EventBus2

open class PassedInPlayersContext @JvmOverloads constructor(
        currentAddedPlayers: RoundUtil.Players,
        isForReplaceUser: Boolean = false,
        replacePlayerId: PlayerId? = null,
        tournament: Tournament? = null,
        val localRoundIdForCreateRound: LocalRoundId? = null) : BaseAddPlayersContext(isForReplaceUser, replacePlayerId, tournament) {

    /**
     * Starts empty and is public, so only code holding this context can fill it.
     */
    val lastSelectedPlayers: ArrayList<Player> = Lists.newArrayList()

    init {
        // Tracks whether the round's list already has the current user, so the fallback put below
        // runs only when the user is absent; a fallback user lands last in selection order.
        var containsMe = false
        for (player in currentAddedPlayers.players) {
            if (!containsMe && UserManager.instance.isMe2(player.id)) {
                containsMe = true
            }
            selectedPlayers.put(player.id, player)
        }
        // the current user is always selected
        if (!containsMe) {
            val userManager = UserManager.instance
            selectedPlayers.put(userManager.getMyPlayerId(), userManager.getMe())
        }
    }

    override fun processAddPlayers(addedPlayers: List<Player>, callback: (Boolean) -> Unit, isCreateRoundType: Boolean) {
        for (newPlayer in addedPlayers) {
            for (lastSelectedPlayer in lastSelectedPlayers) {
                if (lastSelectedPlayer.id == newPlayer.id) {
                    // Players earlier in addedPlayers stay stored and followed, no event is
                    // posted, and the callback gets true; e.g. with added [A, B] and B already in
                    // the baseline, A is kept.
                    callback(true)
                    return
                }
            }
            selectedPlayers.put(newPlayer.id, newPlayer)
            addFollowPlayer(newPlayer)
        }
        // Runs after the puts, so the replaced id leaves the selection even if it was among the
        // added players.
        if (isForReplace) {
            selectedPlayers.remove(replacePlayerId)
        }

        val bundle = Bundle()
        // The caller must pass an ArrayList or the cast throws; the bundle carries only this
        // call's players, not the full selection.
        bundle.putSerializable("EVENT_BUNDLE_ADDED_PLAYERS", addedPlayers as ArrayList<Player>)
        EventBus2.instance.post("EVENT_SCORING_PLAYERS_SELECTED", bundle)

        callback(false)
    }

    override fun isOldSelectedPlayer(playerId: PlayerId): Boolean {
        return lastSelectedPlayers.any { (it.id == playerId) }
    }

    override fun getOldSelectedPlayers(): RoundUtil.Players {
        return RoundUtil.Players(lastSelectedPlayers)
    }

    /**
     * Compares by id and keeps the input order; e.g. baseline [A] and input [A, B] gives [B].
     */
    override fun getNewlySelectedPlayers(playerList: List<Player>): List<Player> {
        val newlySelectedPlayers = Lists.newArrayList<Player>()
        val roundPlayers = playerList
        for (selectedPlayer in roundPlayers) {
            if (lastSelectedPlayers.none { it.id == selectedPlayer.id }) {
                newlySelectedPlayers.add(selectedPlayer)
            }
        }
        return newlySelectedPlayers
    }

    override fun getNewlySelectedPlayers(): List<Player> {
        val newlySelectedPlayers = Lists.newArrayList<Player>()
        val roundPlayers = selectedPlayers.values
        for (selectedPlayer in roundPlayers) {
            // Unlike the overload above, this matches with Player equality rather than by id.
            if (!lastSelectedPlayers.contains(selectedPlayer)) {
                newlySelectedPlayers.add(selectedPlayer)
            }
        }
        return newlySelectedPlayers
    }

    /**
     * Ids follow selection order, and the list is never null despite the nullable return type.
     */
    override fun getPlayerIds(): List<PlayerId>? {
        val ids = Lists.newArrayList<PlayerId>()
        for (player in selectedPlayers.values) {
            ids.add(player.id)
        }
        return ids
    }
}
