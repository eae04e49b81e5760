/*
 * Holds the invite state of a tournament or league: a bind call stores the member statuses and
 * replaces the pending and member id sets, which isOldSelectedPlayer then uses to mark those
 * players as already chosen. getPendingAndMembersPlayerList turns the stored statuses into
 * players, leaving out the current user. Adding players does nothing here, and the new-selection,
 * old-selection and id queries all return empty lists.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.league2.League2MemberStatus
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayerStatus
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.RoundUtil

open class TournamentOrLeagueInvitePlayersContext : BaseAddPlayersContext(false, null, null) {
    /**
     * Both sets are cleared first, so each bind fully overwrites the ids from any earlier bind,
     * league or tournament.
     */
    private fun replacePlayerIds(pendingPlayerIds: List<PlayerId>, membersPlayerIds: List<PlayerId>) {
        this.membersPlayerIds.clear()
        this.membersPlayerIds.addAll(membersPlayerIds)
        this.pendingPlayerIds.clear()
        this.pendingPlayerIds.addAll(pendingPlayerIds)
    }

    private val pendingPlayerIds: HashSet<PlayerId> = Sets.newHashSet()
    private val membersPlayerIds: HashSet<PlayerId> = Sets.newHashSet()

    fun isPending(playerId: PlayerId) = pendingPlayerIds.contains(playerId)

    private val tournamentPlayerStatuses: ArrayList<TournamentPlayerStatus> = Lists.newArrayList()
    private val leaguePlayerStatuses: ArrayList<League2MemberStatus> = Lists.newArrayList()

    /**
     * Splits league statuses by isInvitePending: for example, three members with one pending give
     * one pending id and two member ids.
     */
    fun bindLeaguePlayerStatus(memberStatus: List<League2MemberStatus>) {
        leaguePlayerStatuses.clear()
        leaguePlayerStatuses.addAll(memberStatus)
        val pendingMemberStatusList = memberStatus.filter { it.isInvitePending }
        val pendingPlayerIds = pendingMemberStatusList.map { it.playerId }
        val activeMemberStatusList = memberStatus.filter { !it.isInvitePending }
        val activePlayerIds = activeMemberStatusList.map { it.playerId }
        replacePlayerIds(pendingPlayerIds, activePlayerIds)
    }

    fun bindTournamentPlayerStatus(tournamentPlayerStatus: List<TournamentPlayerStatus>) {
        tournamentPlayerStatuses.clear()
        tournamentPlayerStatuses.addAll(tournamentPlayerStatus)
        val pendingTournamentPlayerStatuses = tournamentPlayerStatus.filter { it.isPending }
        val pendingPlayerIds = pendingTournamentPlayerStatuses.map { it.tournamentPlayer.playerId }
        // Statuses that are neither pending nor accepted land in neither set, so those players
        // stay selectable.
        val activeTournamentPlayerStatuses = tournamentPlayerStatus.filter { it.isAccepted }
        val activePlayerIds = activeTournamentPlayerStatuses.map { it.tournamentPlayer.playerId }
        replacePlayerIds(pendingPlayerIds, activePlayerIds)
    }

    override fun getNewlySelectedPlayers(playerList: List<Player>): List<Player> = Lists.newArrayList<Player>()

    private val oldSelectPlayers = RoundUtil.Players(Lists.newArrayList())
    override fun getOldSelectedPlayers() = oldSelectPlayers

    /**
     * Left empty, so the callback is never invoked.
     */
    override fun processAddPlayers(addedPlayers: List<Player>, callback: (Boolean) -> Unit, isCreateRoundType: Boolean) {
    }

    override fun isOldSelectedPlayer(playerId: PlayerId) = membersPlayerIds.contains(playerId) || pendingPlayerIds.contains(playerId)

    fun getPendingAndMembersPlayerList(): List<Player> {
        val allPlayer: List<Player>
        // Tournament statuses win whenever any are stored, even if league statuses were bound
        // later, because a league bind never clears them.
        if (tournamentPlayerStatuses.sizeOrZero() > 0) {
            val activePendingTournamentPlayerStatuses: List<TournamentPlayerStatus> =
                tournamentPlayerStatuses.filter {
                    (it.isAccepted || it.isPending) && !UserManager.instance.isMe2(it.playerId)
                }
            // The current user is dropped before conversion, so the list shows only other accepted
            // or pending players.
            allPlayer = activePendingTournamentPlayerStatuses.map { LeaderboardManager.instance.toPlayer(it.tournamentPlayer, true) }
        } else {
            // League statuses are not filtered by pending state, so pending and active league
            // members are both returned.
            allPlayer = leaguePlayerStatuses.filter {
                !UserManager.instance.isMe2(it.playerId)
            }.map { it.league2Member.player }
        }
        return allPlayer
    }
    override fun getPlayerIds(): List<PlayerId>? = Lists.newArrayList<PlayerId>()

    override fun getNewlySelectedPlayers(): List<Player> = Lists.newArrayList<Player>()
}
