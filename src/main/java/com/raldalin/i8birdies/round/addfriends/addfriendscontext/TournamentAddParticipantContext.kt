/*
 * Builds a tournament add-participant picker: initial ids are resolved into the inherited
 * selection, that selection becomes the old-selection snapshot, and later picks count as new only
 * if their id was not initial.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.RoundUtil

class TournamentAddParticipantContext(
    val tournamentEntry: TournamentEntry?,
    localRoundId: LocalRoundId,
    private val initPlayerIds: Array<PlayerId>?
) : WithRoundAddPlayersContext(localRoundId, tournamentEntry?.tournament, false) {

    override fun getMaxPlayerCount(): Int? = tournamentEntry?.tournament?.tournamentSetting?.teamSize

    override fun getNewlySelectedPlayers(playerList: List<Player>): List<Player> = ArrayList<Player>().apply {
        for (player in playerList) {
            // With null initial ids every listed player counts as new.
            if (initPlayerIds?.contains(player.id) != true) {
                add(player)
            }
        }
    }

    override fun getOldSelectedPlayers() = oldSelectPlayers

    /**
     * Runs before the oldSelectPlayers initializer below, so the snapshot holds these resolved
     * players; ids that FeedManager cannot resolve are skipped.
     */
    init {
        selectedPlayers.clear()
        initPlayerIds?.forEach {
            val player = FeedManager.instance.getPlayer(it)
            if (player != null) {
                selectedPlayers.put(it, player)
            }
        }
    }

    private var oldSelectPlayers = RoundUtil.Players(selectedPlayers.values.toList())
}
