/*
 * Builds the add-players context for editing one team of a scramble round. From isTeam1 the init
 * block works out which id list is the team being edited and which belongs to the other team. It
 * then pre-selects the players of both teams that FeedManager can resolve. The other team's
 * players are later left out of selection copies and of newly selected results. A shared limit of
 * five players sets how many this team may hold.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundGroupActivity
import app.golf.localization.getString2
import app.resources.ResourceIds4

class WithScrambleRoundAddPlayersContext(val activity: BaseActivity,
                                         val extraData: ScrambleRoundGroupActivity.Companion.ScrambleRoundExtraData) : BaseAddPlayersContext(false, null, null) {

    val otherTeamPlayerIds: List<PlayerId>
    val selectedTeamPlayerIds: List<PlayerId>

    // true when the current user belongs to the other team
    val excludeMe: Boolean by lazy { otherTeamPlayerIds.contains(UserManager.instance.getMyPlayerId()) }


    private val oldSelectPlayers: RoundUtil.Players

    init {
        // isTeam1 picks the edited team. For example, when it is true, team2 becomes the other
        // team and team1 the selected one.
        otherTeamPlayerIds = if (extraData.isTeam1) extraData.team2PlayerIds else extraData.team1PlayerIds
        selectedTeamPlayerIds = if (extraData.isTeam1) extraData.team1PlayerIds else extraData.team2PlayerIds

        // Ids that FeedManager cannot resolve are dropped by mapNotNull, so this list can be
        // shorter than the two teams combined.
        oldSelectPlayers = RoundUtil.Players((extraData.team1PlayerIds + extraData.team2PlayerIds).mapNotNull { FeedManager.instance.getPlayer(it) })
        for (player in oldSelectPlayers.players) {
            if (player != null) {
                selectedPlayers.put(player.id, player)
            }
        }
    }

    override fun getCopyOfSelectedPlayers(): ArrayList<Player> {
        // players of the other team are left out
        return Lists.newArrayList(super.getCopyOfSelectedPlayers().filterNot { otherTeamPlayerIds.contains(it.id)})
    }

    /**
     * Both teams share a combined limit of five. For example, if the other team has 2 players,
     * this team may hold 3.
     */
    val maxTeamPlayerCount:Int
        get() = 5 - otherTeamPlayerIds.size

    override fun getNewlySelectedPlayers(): List<Player> =
        getNewlySelectedPlayers(selectedPlayers.values.toList())

    override fun getOldSelectedPlayers(): RoundUtil.Players = oldSelectPlayers


    /**
     * Returns only the other team's ids, not every player in the round.
     */
    override fun getPlayerIds(): List<PlayerId> = otherTeamPlayerIds


    /**
     * Only other-team ids are left out, so this team's existing players are returned too. For
     * example, with other team [x] and selection [x,a,b], the result is [a,b].
     */
    override fun getNewlySelectedPlayers(playerList: List<Player>): List<Player> {
        val newlySelectedPlayers = ArrayList<Player>()
        for (player in playerList) {
            if (!otherTeamPlayerIds.contains(player.getId()))
                newlySelectedPlayers.add(player)
        }
        return newlySelectedPlayers
    }


    /**
     * The same isTeam1 flag picks the team-one or team-two title resource.
     */
    val teamTitle: String
        get() = getString2(if (extraData.isTeam1) ResourceIds4.scramble_team1 else ResourceIds4.scramble_team2)

    override fun isOldSelectedPlayer(playerId: PlayerId): Boolean {
        return getOldSelectedPlayerIds().contains(playerId)
    }

    override fun processAddPlayers(addedPlayers: List<Player>, callback: (Boolean) -> Unit, isCreateRoundType: Boolean) {

    }
}
