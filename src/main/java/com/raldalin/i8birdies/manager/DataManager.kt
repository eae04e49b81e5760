package com.raldalin.i8birdies.manager

import com.raldalin.i8birdies.activity.HomeActivity
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.Group
import com.selvoza.golf.common.bean.domain.user.GroupId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData
import com.selvoza.golf.common.bean.request.feed.GetFeedResponseData

/**
 * What the feed screens read: players, clubs, groups and messages come from FeedManager's
 * cache, the push messages from the list HomeActivity keeps, and the user's own feed from a disk
 * copy kept here ("dataManager").
 */
object DataManager : BaseManager() {

    @JvmField
    val instance: DataManager = this

    private val myFeedPref = SharedPreferencesManager.PrefKey.of("dataManager", "myFeedResponse", GetFeedResponseData::class.java)

    fun getPlayer(playerId: PlayerId?): Player? = FeedManager.instance.getPlayer(playerId)

    fun getNameCard(playerId: PlayerId?): Player? = FeedManager.instance.getPlayer(playerId)

    fun saveNameCard(nameCard: NameCard?) {
        if (nameCard != null) FeedManager.instance.cachePlayer(nameCard)
    }

    fun getClubBrief(clubId: ClubId?): ClubBrief2? = FeedManager.instance.getClubBrief(clubId)

    fun getGroup(groupId: GroupId?): Group? = FeedManager.instance.getGroup(groupId)

    fun getGroupInfo(groupId: GroupId?): Group? = getGroup(groupId)

    fun getUserHonorInfo(userId: UserId?): GetFeedInfoResponseData.UserHonorInfo? = FeedManager.instance.getHonorInfo(userId)

    fun getMessage(messageId: MessageId?): Message? = FeedManager.instance.findMessage(messageId)

    fun saveMessage(message: Message) = FeedManager.instance.cacheMessages(listOf(message))

    fun saveMessages(messages: List<Message>) = FeedManager.instance.cacheMessages(messages)

    /**
     * The user's own messages not yet sent.
     */
    fun getFeedMessages(): Collection<Message> = FeedManager.instance.localMessageList

    fun saveFeedResponse(response: GetFeedResponseData) = SharedPreferencesManager.put(myFeedPref, response)

    fun getFeedCache(): LocalFeedCache? = (SharedPreferencesManager.get(myFeedPref) as GetFeedResponseData?)?.let { LocalFeedCache(it) }

    /**
     * Drops what is held in memory; the disk copy of the feed stays.
     */
    fun clearCache() = FeedManager.instance.clearMemoryCache()

    /**
     * The latest push message kept for the home screen, null when there is none.
     */
    fun getLastPushMessage(): PushMessage? = HomeActivity.getPushMessages()?.lastOrNull()

    fun getSavedPushMessage(): PushMessage? = getLastPushMessage()

    fun getPendingPush(): PushMessage? = getLastPushMessage()

    /**
     * Notifications not yet seen, as counted on the notification screen.
     */
    fun getUnreadCount(): Int = SharedPreferencesManager.getLong(UserManager.notificationUnreadCountPref).toInt()
}
