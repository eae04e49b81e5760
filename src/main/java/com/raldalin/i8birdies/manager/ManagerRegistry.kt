package com.raldalin.i8birdies.manager

import app.resources.isSubscriptionActive
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId

/** The players the user follows, as the community screens read them. */
object ManagerRegistry {

    @JvmField
    val instance: ManagerRegistry = this

    @JvmField
    val playerManager: PlayerManager = PlayerManager.instance

    fun getFollowingPlayers(): List<Player> = PlayerManager.instance.followingPlayers

    fun getPlayer(playerId: PlayerId?): Player? = PlayerManager.instance.getPlayer(playerId)

    fun isFollowing(playerId: PlayerId?): Boolean = playerId != null && PlayerManager.instance.isFollowing(playerId)

    /**
     * Puts up to [limit] followed players with an active subscription into [into] and returns how
     * many followed players have one.
     */
    fun limitOf(into: MutableList<NameCard>, limit: Int): Int {
        val premium = getFollowingPlayers().filterIsInstance<NameCard>().filter { it.isSubscriptionActive() }
        into.addAll(premium.take(limit))
        return premium.size
    }
}

/** Keeps the user's name card. */
object NameCardManager {

    @JvmField
    val instance: NameCardManager = this

    fun updateNameCard(nameCard: com.selvoza.golf.common.bean.domain.user.NameCard?) {
        UserManager.instance.updateNameCard(nameCard)
    }
}

/** The user's notes of course holes, kept by RoundNoteManager. */
object RoundNoteStore {

    @JvmField
    val instance: RoundNoteStore = this

    fun getNotes(courseId: com.selvoza.golf.common.bean.domain.course.CourseId, holeIndex: Int) =
        RoundNoteManager.instance.getNotes(courseId, holeIndex)

    fun addOrUpdateNote(note: com.selvoza.golf.common.bean.domain.round.RoundNote) {
        RoundNoteManager.instance.saveNote(note)
    }

    fun removeNote(note: com.selvoza.golf.common.bean.domain.round.RoundNote) {
        RoundNoteManager.instance.removeNote(note)
    }
}

/** The cached player of this id, or null. */
fun PlayerId.findPlayer(): Player? = PlayerManager.instance.getPlayer(this)
