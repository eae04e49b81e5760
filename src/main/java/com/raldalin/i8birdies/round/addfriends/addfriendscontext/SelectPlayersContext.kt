/*
 * Seeds the add-players selection from the players carried in RoundSettingsV2Activity.ExtraData,
 * adding the current user when absent, and merges further picks into it. This context never has a
 * tournament, and its baseline lastSelectedPlayers is a private empty list. As a result,
 * old-player checks find no match and every selected player counts as newly selected.
 * processAddPlayers stores and follows each added player, removes the replaced player when
 * replacing, posts the added list on EventBus2 and reports false.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import android.os.Bundle
import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import app.event.EventBus2

open class SelectPlayersContext(val extraData: RoundSettingsV2Activity.ExtraData, isForReplaceUser: Boolean = false, replacePlayerId: PlayerId? = null) : BaseAddPlayersContext(isForReplaceUser, replacePlayerId, null) {

    init {
        var containsMe = false
        // A null players list seeds nothing, leaving only the current user selected.
        extraData.players?.run {
            forEach {
                if (!containsMe && UserManager.instance.isMe2(it.id)) {
                    containsMe = true
                }
                selectedPlayers.put(it.id, it)
            }
        }
        // the current user is always selected
        if (!containsMe) {
            val userManager = UserManager.instance
            selectedPlayers.put(userManager.getMyPlayerId(), userManager.getMe())
        }
    }

    /**
     * Read-only and empty, so getOldSelectedPlayers wraps an empty list and
     * getOldSelectedPlayerIds returns no ids.
     */
    private val lastSelectedPlayers: List<Player> = ArrayList()

    override fun processAddPlayers(addedPlayers: List<Player>, callback: (Boolean) -> Unit, isCreateRoundType: Boolean) {
        for (newPlayer in addedPlayers) {
            for (lastSelectedPlayer in lastSelectedPlayers) {
                if (lastSelectedPlayer.id == newPlayer.id) {
                    // With an empty baseline this early exit is not reached, so each added player
                    // is stored and followed.
                    callback(true)
                    return
                }
            }
            selectedPlayers.put(newPlayer.id, newPlayer)
            addFollowPlayer(newPlayer)
        }
        if (isForReplace) {
            // Runs after all puts so the replaced player leaves the selection even if it was just
            // added.
            selectedPlayers.remove(replacePlayerId)
        }

        val bundle = Bundle()
        // addedPlayers must be an ArrayList at runtime or the cast throws ClassCastException
        // before any event is posted.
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

    override fun getNewlySelectedPlayers(playerList: List<Player>): List<Player> {
        val newlySelectedPlayers = Lists.newArrayList<Player>()
        val roundPlayers = playerList
        for (selectedPlayer in roundPlayers) {
            // Nothing is excluded here, so the result is a copy of playerList in the same order;
            // e.g. input [A, B] gives [A, B].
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
            // Uses Player equality rather than ids, but against an empty baseline every selected
            // player is returned.
            if (!lastSelectedPlayers.contains(selectedPlayer)) {
                newlySelectedPlayers.add(selectedPlayer)
            }
        }
        return newlySelectedPlayers
    }

    /**
     * Ids follow selection order, with the current user last when the fallback in init added them.
     */
    override fun getPlayerIds(): List<PlayerId>? {
        val ids = Lists.newArrayList<PlayerId>()
        for (player in selectedPlayers.values) {
            ids.add(player.id)
        }
        return ids
    }
}
