package com.raldalin.i8birdies.manager

import com.raldalin.i8birdies.api.ApiClient
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetFriendsRequestData
import com.selvoza.golf.common.bean.request.user.GetFriendsResponseData

/**
 * The user's friends: the players PlayerManager follows, registered users and guest players
 * alike. The list is kept by PlayerManager; refresh reloads it from the server.
 */
object FriendManager : BaseManager() {

    @JvmField
    val instance: FriendManager = this

    fun getFriends(): List<Player> = PlayerManager.instance.followingPlayers

    fun isEmpty(): Boolean = PlayerManager.instance.followingCount == 0

    fun isFriend(playerId: PlayerId?): Boolean = playerId != null && PlayerManager.instance.isFollowing(playerId)

    fun contains(localPlayer: LocalPlayer?): Boolean = localPlayer != null && isFriend(localPlayer.id)

    fun isLocalPlayerAdded(localPlayer: LocalPlayer?): Boolean = contains(localPlayer)

    fun getPlayer(playerId: PlayerId?): Player? = PlayerManager.instance.getPlayer(playerId)

    fun getPlayers(playerIds: List<PlayerId>): List<Player> = PlayerManager.instance.loadPlayers(playerIds)

    fun getLocalPlayer(localPlayerId: LocalPlayerId?): LocalPlayer? = localPlayerId?.let { PlayerManager.instance.getLocalPlayer(it) }

    fun findLocalPlayerByName(name: String): LocalPlayer? = PlayerManager.instance.findLocalPlayerByName(name)

    fun createLocalPlayer(name: String): LocalPlayer = PlayerManager.instance.createLocalPlayerByName(name)

    fun getName(player: Player?): String = PlayerManager.instance.getDisplayName(player)

    fun setFriends(friends: List<NameCard>?, followingLocalPlayers: List<LocalPlayer>?) =
            PlayerManager.instance.setFollowingsFromCards(friends, followingLocalPlayers)

    fun updateNameCard(nameCard: NameCard) = PlayerManager.instance.updateNameCard(nameCard)

    /**
     * After an accepted invitation: a player already known is followed at once; otherwise the
     * list is reloaded, which brings the new friend.
     */
    fun addFriend(userId: UserId) {
        val player = getPlayer(userId)
        if (player != null) PlayerManager.instance.follow(player) else refresh()
    }

    /**
     * The latest new-friend push, shown as a badge until the invitations are seen.
     */
    fun getPushMessage(): PushMessage? = SharedPreferencesManager.get(PlayerManager.newNotificationPref) as PushMessage?

    fun clearUnreadInvitations() = PlayerManager.instance.clearNewFriendNotification()

    /**
     * Reloads the user's friends and guest players from the server; a failure keeps the list.
     */
    fun refresh() {
        if (!UserManager.instance.isLoggedIn) return
        val requestData = GetFriendsRequestData()
        requestData.userId = UserManager.instance.userId
        ApiClient.getFriends(requestData, object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {}

            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                if (response.getException() != null) return
                val data = response.apiResponseData as GetFriendsResponseData? ?: return
                setFriends(data.friends, data.followingLocalPlayers)
            }
        })
    }
}
