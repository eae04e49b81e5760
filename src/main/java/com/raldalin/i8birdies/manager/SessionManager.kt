package com.raldalin.i8birdies.manager

import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.Setting

/**
 * The signed-in user as the screens see it. Everything is read from and written to UserManager;
 * the per-user flags are its user data, so they follow the account and are uploaded with it.
 */
object SessionManager : BaseManager() {

    @JvmField
    val instance: SessionManager = this

    val nameCard
        get() = UserManager.instance.nameCard

    val myNameCard
        get() = UserManager.instance.nameCard

    fun currentNameCard() = UserManager.instance.nameCard

    fun getPlayer() = UserManager.instance.player

    fun getMyPlayer() = UserManager.instance.player

    fun getPlayerId() = UserManager.instance.playerId

    fun getCurrentPlayerId() = UserManager.instance.playerId

    fun getUserId() = UserManager.instance.userId

    fun getCurrentUserId() = UserManager.instance.userId

    /**
     * The signed-in user's id, null when logged out.
     */
    fun getCurrentUser() = UserManager.instance.userId

    fun isLoggedIn(): Boolean = UserManager.instance.isLoggedIn

    fun isMe2(playerId: PlayerId?): Boolean = UserManager.instance.isMe2(playerId)

    /**
     * Whether the id, of whatever author, is the signed-in user.
     */
    fun isCurrentUser(id: Any?): Boolean = id is PlayerId && UserManager.instance.isMe2(id)

    fun getSetting(): Setting = UserManager.instance.setting

    fun saveSetting(setting: Setting) = UserManager.instance.saveSetting(setting)

    /**
     * A coach or a student of a golf school.
     */
    fun isInGolfSchool(): Boolean = UserManager.instance.isCoach || UserManager.instance.isStudent

    /**
     * Drills go to the user's own weekly list; a coach assigns drills rather than practising them.
     */
    fun canAddToDrillList(): Boolean = isLoggedIn() && !UserManager.instance.isCoach

    fun getBoolean(key: String): Boolean = UserManager.instance.getBooleanUserData(key)

    fun putBoolean(key: String, value: Boolean) = UserManager.instance.putBooleanUserData(key, value)

    fun putValue(key: String, value: Long) = UserManager.instance.putLongUserData(key, value)

    /**
     * A one-time guide or tip, kept per user.
     */
    fun isShown(key: String): Boolean = getBoolean(key)

    fun setShown(key: String, shown: Boolean) = putBoolean(key, shown)
}
