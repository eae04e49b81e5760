package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** The cached clubs, players and messages that round cards read, under one name. */
object ManagerHolder {

    @JvmField
    val instance: ManagerHolder = this

    @JvmField
    val clubManager: ClubManager = ClubManager

    @JvmField
    val messageManager: DataManager = DataManager

    fun getClubBrief(clubId: ClubId?): ClubBrief2? = ClubManager.getClubBrief(clubId)

    fun saveClubBriefs(clubBriefs: Collection<ClubBrief2?>?) {
        ClubManager.addClubBriefs(clubBriefs)
    }

    fun getPlayer(playerId: PlayerId?): Player? = PlayerManager.instance.getPlayer(playerId)

    /** True when the player is not in the player cache yet. */
    fun isPlayerMissing(playerId: PlayerId?): Boolean = getPlayer(playerId) == null

    fun savePlayers(players: Collection<Player>) {
        PlayerManager.instance.updatePlayers(players)
    }
}
