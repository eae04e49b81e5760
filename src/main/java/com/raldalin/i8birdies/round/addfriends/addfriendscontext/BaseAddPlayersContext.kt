/*
 * Holds the state shared by the add-players screens: an ordered map of selected players keyed by
 * id, the chosen club, course and tee, and per-player extra settings. Subclasses seed the
 * selection and define how added players are merged and which players count as previously
 * selected. The base class builds id lists, follow and update calls, and selection checks on top
 * of those hooks. Because the selection is keyed by PlayerId, selecting the same id twice replaces
 * the stored player rather than adding a second entry.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.round.RoundUtil
import java.io.Serializable

abstract class BaseAddPlayersContext(
        val isForReplace: Boolean = false,
        val replacePlayerId: PlayerId? = null,
        val tournament: Tournament? = null
) : Serializable {
    /**
     * A linked map keeps insertion order, so getSelectedPlayerList and the copies return players
     * in the order they were first selected.
     */
    var selectedPlayers: MutableMap<PlayerId, Player> = Maps.newLinkedHashMap()
    var courseId: CourseId? = null
    var club: Club2? = null
    var teeGender: Gender? = null
    var teeName: String? = null
    val extraSettingMap: HashMap<PlayerId, UpdateRounds2RequestData.AddPlayerExtraSetting> = Maps.newHashMap()

    abstract fun processAddPlayers(addedPlayers: List<Player>, callback: (Boolean) -> Unit, isCreateRoundType: Boolean = false)
    abstract fun isOldSelectedPlayer(playerId: PlayerId): Boolean
    abstract fun getOldSelectedPlayers(): RoundUtil.Players
    /**
     * Returns the selected players that were not selected before.
     */
    abstract fun getNewlySelectedPlayers(): List<Player>
    abstract fun getNewlySelectedPlayers(playerList: List<Player>): List<Player>
    abstract fun getPlayerIds(): List<PlayerId>?

    open fun getMaxPlayerCount(): Int? = null

    /**
     * Requires the subclass's Players wrapper to hold a non-null list, since the !! throws
     * otherwise; null entries are dropped before mapping to ids.
     */
    fun getOldSelectedPlayerIds(): List<PlayerId> = getOldSelectedPlayers().players!!.filterNotNull().map { it.id }

    fun isOldSelectedPlayer(player: Player) = isOldSelectedPlayer(player.id)

    /**
     * Only the selection is reset; tee info and extraSettingMap keep their values.
     */
    fun clear() {
        unselectAll()
    }

    fun setTeeInfo(club: Club2?, courseId: CourseId?, teeName: String?, teeGender: Gender?) {
        this.club = club
        this.courseId = courseId
        this.teeName = teeName
        this.teeGender = teeGender
    }

    fun isPlayerSelected(player: Player) = isPlayerSelected(player.id)

    fun isPlayerSelected(playerId: PlayerId): Boolean {
        return selectedPlayers.keys.contains(playerId)
    }

    /**
     * Returns a new list, so adding to or removing from it does not change selectedPlayers.
     */
    open fun getCopyOfSelectedPlayers(): ArrayList<Player> {
        return Lists.newArrayList(selectedPlayers.values)
    }

    fun getSelectedPlayerList(): List<Player> {
        return selectedPlayers.values.toList()
    }

    fun selectPlayer(player: Player) {
        // The player being replaced can never be selected again through this method; with no
        // replacement id, any player is stored.
        if (replacePlayerId != player.id) {
            selectedPlayers.put(player.id, player)
        }
    }

    fun unselectPlayer(player: Player) = unselectPlayer(player.id)

    fun unselectPlayer(playerId: PlayerId): Player? {
        return selectedPlayers.remove(playerId)
    }

    /**
     * Local players go through followIfOwned and all other players through updatePlayer, both on
     * the shared PlayerManager instance.
     */
    fun addFollowPlayer(player: Player) {
        if (player is LocalPlayer) {
            PlayerManager.instance.followIfOwned(player)
        } else {
            PlayerManager.instance.updatePlayer(player)
        }
    }

    fun unselectAll() {
        selectedPlayers.clear()
    }
}
