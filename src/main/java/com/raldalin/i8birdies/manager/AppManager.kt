package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId

/** The logged-in user as the screens ask about it, answered by UserManager. */
object AppManager {

    @JvmField
    val instance: AppManager = this

    /** The logged-in user's id, null when logged out. */
    val userId: UserId?
        get() = UserManager.instance.userId

    val currentUserId: UserId?
        @JvmName("getCurrentUserIdValue")
        get() = userId

    fun currentUserId(): UserId? = userId

    val nameCard: NameCard?
        get() = UserManager.instance.nameCard

    val userName: String
        get() = UserManager.instance.userDisplayName

    fun isCurrentUser(playerId: PlayerId?): Boolean = UserManager.instance.isMe2(playerId)

    fun isSelf(playerId: PlayerId?): Boolean = isCurrentUser(playerId)

    @JvmStatic
    fun isMy(playerId: PlayerId?): Boolean = isCurrentUser(playerId)

    /** The user leaves lists of others to pick from. */
    fun isExcluded(playerId: PlayerId?): Boolean = isCurrentUser(playerId)

    /** Stored in the user's data, which is uploaded with it. */
    fun putString(key: String, value: String) {
        UserManager.instance.putUserData(key, value)
    }
}
