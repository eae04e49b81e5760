package com.raldalin.i8birdies.manager

import android.os.Bundle
import app.event.EventBus2
import app.util2.IdFactory
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.selvoza.golf.common.bean.domain.chat.ChatterNameCard
import com.selvoza.golf.common.bean.domain.chat.ConversationChats
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroupId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.chat.ChatId
import com.selvoza.golf.common.bean.domain.chat.ChatterId
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.domain.chat.LocalChatId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.golfschool.StudentGroupId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.chat.GetChatHistoryResponseData
import com.selvoza.golf.common.bean.request.chat.GetConversationsResponseData
import com.selvoza.golf.common.bean.request.chat.GetUnreadChatsResponseData
import com.selvoza.golf.common.bean.request.chat.GetUnreadConversationsResponseData.ConversationLatestChat
import com.selvoza.golf.common.bean.request.chat.PostChatResponseData
import java.io.Serializable

/**
 * Local store of the chat screens: conversations, the chats of each conversation, which
 * conversations hold unread chats and the name cards of chatting users. Everything is kept in memory and
 * written to the "chatManager" preference group; user name cards live in EntityCache. The event
 * names and bundle keys are those the chat screens post and read through EventBus2.
 */
object ChatManager {
    private const val GROUP = "chatManager"
    private val CONVERSATIONS_KEY = PrefKey.listOf(GROUP, "conversations", Conversation::class.java)
    private val UNREAD_IDS_KEY = PrefKey.ofSet(GROUP, "unreadConversationIds", ConversationId::class.java)

    /** Marks the placeholder chat shown while a reply is awaited; never a server id. */
    private val PLACEHOLDER_CHAT_ID = ChatId("placeholder")

    private val conversations = LinkedHashMap<ConversationId, Conversation>()
    private val chatsById = HashMap<ConversationId, MutableList<Chat>>()
    private val unreadIds = HashSet<ConversationId>()
    private var loaded = false

    /** Failed uploads grouped by conversation, sent with [eventMediaUploadFailed]. */
    class MediaUploadFailedChatsMap : HashMap<ConversationId, MutableList<Chat>>(), Serializable

    fun eventFinishConversation() = "EVENT_CHAT_FINISH_CONVERSATION"
    fun eventNewChats() = "EVENT_CHAT_NEW_CHATS"
    fun eventPostChatFailed() = "EVENT_CHAT_POST_CHAT_FAILED"
    fun eventPostChatSucceeded() = "EVENT_CHAT_POST_CHAT_SUCCEEDED"
    fun eventMediaUploadFailed() = "EVENT_CHAT_MEDIA_UPLOAD_FAILED"
    fun eventRefreshUnread() = "EVENT_CHAT_REFRESH_UNREAD"
    fun eventChatPushReceived() = "EVENT_CHAT_PUSH_RECEIVED"
    fun eventConversationReplaced() = "EVENT_CHAT_CONVERSATION_REPLACED"
    fun eventConversationUpdated() = "EVENT_CHAT_CONVERSATION_UPDATED"

    fun keyConversationChats() = "KEY_CONVERSATION_CHATS"
    fun keyConversationId() = "KEY_CONVERSATION_ID"
    fun keyConversation() = "KEY_CONVERSATION"
    fun keyPostFailedReason() = "KEY_POST_FAILED_REASON"
    fun keyPostChatResponse() = "KEY_POST_CHAT_RESPONSE"
    fun keyMediaUploadFailedChats() = "KEY_MEDIA_UPLOAD_FAILED_CHATS"

    fun placeholderChatId(): ChatId = PLACEHOLDER_CHAT_ID

    /** A chat not yet accepted by the server has no server id. */
    fun isLocalChat(chat: Chat): Boolean = chat.id == null

    /** A new local id, scoped under the signed-in user as sender. */
    fun newLocalChatId(): LocalChatId =
        IdFactory.newId(LocalChatId::class.java, myChatterId())

    /** A fresh id for a chat split off from another before it is sent again. */
    fun generateChatId(): ChatId = ChatId(IdFactory.randomUuid())

    @Synchronized
    private fun load() {
        if (loaded) return
        loaded = true
        val pref = SharedPreferencesManager
        @Suppress("UNCHECKED_CAST")
        (pref.get(CONVERSATIONS_KEY) as List<Conversation>?)?.forEach { conversations[it.id] = it }
        @Suppress("UNCHECKED_CAST")
        (pref.get(UNREAD_IDS_KEY) as Set<ConversationId>?)?.let { unreadIds.addAll(it) }
    }

    private fun chatsKey(conversationId: ConversationId) =
        PrefKey.listOf(GROUP, "chats." + conversationId.id, Chat::class.java)

    private fun dataVersionKey(conversationId: ConversationId) =
        PrefKey.ofInt(GROUP, "dataVersion." + conversationId.id)

    private fun storeConversations() {
        SharedPreferencesManager.put(CONVERSATIONS_KEY, ArrayList(conversations.values))
    }

    private fun storeUnreadIds() {
        SharedPreferencesManager.put(UNREAD_IDS_KEY, HashSet(unreadIds))
    }

    // ---- conversations ----

    @Synchronized
    fun getConversation(conversationId: ConversationId): Conversation? {
        load()
        return conversations[conversationId]
    }

    /** Stored conversations that are not deleted, most recently active first. */
    @Synchronized
    fun getConversations(): List<Conversation> {
        load()
        return conversations.values.filter { it.isNotDeleted }
            .sortedByDescending { maxOf(it.latestChatSentTime, it.updateTimestamp) }
    }

    /** Stores [conversation]; with [notify] open screens are told it changed. */
    @JvmOverloads
    fun saveConversation(conversation: Conversation, notify: Boolean = false) {
        synchronized(this) {
            load()
            conversations[conversation.id] = conversation
            storeConversations()
        }
        if (notify) {
            EventBus2.post(eventConversationUpdated(), Bundle().apply { putSerializable(keyConversation(), conversation) })
        }
    }

    /** Stores a conversations page and records which of them hold unread chats. */
    @Synchronized
    fun saveConversations(responseData: GetConversationsResponseData) {
        load()
        responseData.readConversations?.forEach { item ->
            item.conversation?.let { conversations[it.id] = it }
            unreadIds.remove(item.conversationId)
        }
        responseData.unreadConversations?.forEach { item ->
            item.conversation?.let { conversations[it.id] = it }
            unreadIds.add(item.conversationId)
        }
        storeConversations()
        storeUnreadIds()
        EventBus2.post(eventRefreshUnread())
    }

    /**
     * Stores [conversation] and tells open screens it changed. When it was stored under
     * [previousId] before (its id changed), that entry is dropped.
     */
    @JvmOverloads
    fun updateConversation(conversation: Conversation, previousId: ConversationId? = null) {
        if (previousId != null && previousId != conversation.id) {
            synchronized(this) {
                load()
                conversations.remove(previousId)
            }
        }
        saveConversation(conversation, true)
    }

    /** Applies a rename made by the user to the stored conversation. */
    @Synchronized
    fun updateConversationName(conversationId: ConversationId, name: String?) {
        load()
        val conversation = conversations[conversationId] ?: return
        conversation.manuallyRename(name)
        storeConversations()
    }

    private fun myChatterId() = ChatterId.fromUserId(UserManager.instance.userId)

    /** Whether the signed-in user gets notifications of [conversation] (is not muted in it). */
    fun isNotifyEnabled(conversation: Conversation?): Boolean =
        conversation?.chatters?.firstOrNull { it.chatterId == myChatterId() }?.isMute != true

    fun isNotifyEnabledById(conversationId: ConversationId): Boolean = isNotifyEnabled(getConversation(conversationId))

    /** Records the signed-in user's notification switch for a stored conversation. */
    @Synchronized
    fun setNotifyEnabled(conversationId: ConversationId, enabled: Boolean) {
        load()
        val conversation = conversations[conversationId] ?: return
        conversation.chatters?.firstOrNull { it.chatterId == myChatterId() }?.isMute = !enabled
        storeConversations()
    }

    /**
     * Puts [newConversation] in place of the conversation [oldId] (a one-to-one conversation that
     * became a group) and tells open screens.
     */
    fun replaceConversation(oldId: ConversationId, newConversation: Conversation) {
        deleteConversation(oldId)
        saveConversation(newConversation)
        EventBus2.post(eventConversationReplaced(), Bundle().apply {
            putSerializable(keyConversationId(), oldId)
            putSerializable(keyConversation(), newConversation)
        })
    }

    /** Drops a conversation with its chats from the local store. */
    @Synchronized
    fun deleteConversation(conversationId: ConversationId) {
        load()
        conversations.remove(conversationId)
        chatsById.remove(conversationId)
        unreadIds.remove(conversationId)
        SharedPreferencesManager.remove(chatsKey(conversationId))
        SharedPreferencesManager.remove(dataVersionKey(conversationId))
        storeConversations()
        storeUnreadIds()
    }

    // ---- chats ----

    @Synchronized
    private fun chatsOf(conversationId: ConversationId): MutableList<Chat> = chatsById.getOrPut(conversationId) {
        @Suppress("UNCHECKED_CAST")
        (SharedPreferencesManager.get(chatsKey(conversationId)) as List<Chat>?)?.toMutableList() ?: ArrayList()
    }

    /** The stored chats of a conversation, oldest first; null when none are stored. */
    @Synchronized
    fun getChats(conversationId: ConversationId): List<Chat>? = chatsOf(conversationId).takeIf { it.isNotEmpty() }?.toList()

    /**
     * Stores chats under their conversations. A chat replaces a stored one with the same server
     * id or the same local id, so a sent local chat gives way to the server's copy.
     */
    @Synchronized
    fun saveChats(chats: List<Chat>?) {
        chats?.groupBy { it.conversationId }?.forEach { (conversationId, newChats) ->
            val stored = chatsOf(conversationId)
            for (chat in newChats) {
                val index = stored.indexOfFirst { sameChat(it, chat) }
                if (index >= 0) stored[index] = chat else stored.add(chat)
            }
            stored.sortBy { it.sendTimestamp }
            SharedPreferencesManager.put(chatsKey(conversationId), ArrayList(stored))
        }
    }

    private fun sameChat(a: Chat, b: Chat): Boolean =
        (a.id != null && a.id == b.id) || (a.localChatId != null && a.localChatId == b.localChatId)

    /** Removes local chats (matched by local id) from the store. */
    @Synchronized
    fun removeLocalChats(chats: List<Chat?>) {
        chats.filterNotNull().groupBy { it.conversationId }.forEach { (conversationId, removed) ->
            val stored = chatsOf(conversationId)
            if (stored.removeAll { chat -> removed.any { it.localChatId != null && it.localChatId == chat.localChatId } }) {
                SharedPreferencesManager.put(chatsKey(conversationId), ArrayList(stored))
            }
        }
    }

    fun saveChatHistory(responseData: GetChatHistoryResponseData) {
        saveChats(responseData.chats)
    }

    /** Stores the unread chats just fetched for a conversation, which are then read. */
    @Synchronized
    fun saveUnreadChats(responseData: GetUnreadChatsResponseData) {
        val conversationChats = responseData.conversationChats ?: return
        conversationChats.conversation?.let { saveConversation(it) }
        saveChats(conversationChats.chats)
        conversationChats.chats?.lastOrNull()?.let { setLastReadChat(conversationChats.conversationId, it) }
        load()
        if (unreadIds.remove(conversationChats.conversationId)) {
            storeUnreadIds()
            EventBus2.post(eventRefreshUnread())
        }
    }

    /** The newest stored chat of a conversation. */
    @Synchronized
    fun getLatestChatOf(conversationId: ConversationId): Chat? = chatsOf(conversationId).lastOrNull()

    /** The server id of the newest stored chat that has one. */
    @Synchronized
    fun getLatestChatId(conversationId: ConversationId): ChatId? =
        chatsOf(conversationId).lastOrNull { it.id != null && it.id != PLACEHOLDER_CHAT_ID }?.id

    /** The server id of the oldest stored chat that has one. */
    @Synchronized
    fun getEarliestChatId(conversationId: ConversationId): ChatId? =
        chatsOf(conversationId).firstOrNull { it.id != null && it.id != PLACEHOLDER_CHAT_ID }?.id

    /** The app version whose chat format the stored chats of a conversation follow; 0 if unset. */
    fun getDataVersion(conversationId: ConversationId): Int = SharedPreferencesManager.getInt(dataVersionKey(conversationId))

    fun setDataVersion(conversationId: ConversationId, version: Int) {
        SharedPreferencesManager.put(dataVersionKey(conversationId), version)
    }

    // ---- unread ----

    @Synchronized
    fun isConversationRead(conversation: Conversation): Boolean {
        load()
        return !unreadIds.contains(conversation.id)
    }

    /** Whether the one-to-one conversation with [userId] holds unread chats. */
    @Synchronized
    fun hasUnreadMessages(userId: UserId?): Boolean {
        if (userId == null) return false
        load()
        val chatterId = ChatterId.fromUserId(userId)
        return unreadIds.any { id ->
            conversations[id]?.let { it.isSingle && it.chatters?.any { c -> c.chatterId == chatterId } == true } == true
        }
    }

    /** Whether the chat of a coach's student group holds unread chats. */
    @Synchronized
    fun hasUnreadMessages(studentGroupId: StudentGroupId?): Boolean {
        if (studentGroupId == null) return false
        load()
        return unreadIds.any { conversations[it]?.coachInfo?.studentGroupId == studentGroupId }
    }

    /** How many conversations hold unread chats. */
    @Synchronized
    fun getUnreadCount(): Int {
        load()
        return unreadIds.count { conversations[it]?.isDeleted != true }
    }

    // ---- name cards ----

    fun getNameCard(userId: UserId?): NameCard? =
        if (userId == null) null else EntityCache.INSTANCE.getEntity<NameCard>(userId)

    fun cacheNameCards(nameCards: Collection<NameCard>?) {
        if (!nameCards.isNullOrEmpty()) EntityCache.INSTANCE.saveEntities(nameCards)
    }

    /** Forgets everything, as on sign-out. */
    @Synchronized
    fun clear() {
        conversations.clear()
        chatsById.clear()
        unreadIds.clear()
        loaded = true
        SharedPreferencesManager.clearPreferences(GROUP)
    }
    // ---- events of the conversation list ----

    /** New chats arrived. */
    val newMessageEvent: String get() = eventNewChats()

    /** Stored chats changed; a shown chat rebinds. */
    val chatUpdateEvent: String = "EVENT_CHAT_UPDATED"

    fun chatUpdateEvent(): String = chatUpdateEvent

    fun getChatEventName(): String = chatUpdateEvent

    /** Which conversations hold unread chats changed. */
    val unreadEvent: String get() = eventRefreshUnread()

    /** A one-to-one (coach) chat arrived by push. */
    val dmEvent: String = "EVENT_CHAT_DM_RECEIVED"

    /** A group (student group, golf arena group) chat arrived by push. */
    val groupEvent: String = "EVENT_CHAT_GROUP_RECEIVED"

    private const val REFRESH_CONVERSATIONS_EVENT = "EVENT_CHAT_REFRESH_CONVERSATIONS"

    /**
     * The name of the event that asks the conversation list to reload from the server, while
     * such a reload waits to be done; null once the list has reloaded. It starts set, so the
     * list loads when first shown.
     */
    @JvmField
    var refreshEvent: String? = REFRESH_CONVERSATIONS_EVENT

    fun isRefreshPending(): Boolean = refreshEvent != null

    /** Asks for a reload of the conversation list ([event] is its event name), or with null marks it done. */
    fun setPendingUpdate(event: String?) {
        refreshEvent = event
    }

    private fun requestRefresh() {
        setPendingUpdate(REFRESH_CONVERSATIONS_EVENT)
        EventBus2.post(REFRESH_CONVERSATIONS_EVENT)
    }

    /** The signed-in user as a chatter. */
    val chatterId: ChatterId get() = myChatterId()

    /** Where the next page of conversations starts; null for the first page. */
    @JvmField
    var pageToken: String? = null

    /** Loads the store and starts the conversation list from its first page. */
    fun setup() {
        synchronized(this) { load() }
        pageToken = null
    }

    /** Loads the store and tells open screens to re-read which conversations are unread. */
    fun loadChats() {
        synchronized(this) { load() }
        EventBus2.post(eventRefreshUnread())
    }

    /** The number of conversations with unread chats as the last push told it. */
    @Volatile
    private var pushedUnreadCount = 0

    fun setUnreadCount(count: Int) {
        pushedUnreadCount = count
        EventBus2.post(eventRefreshUnread())
    }

    // ---- pending conversations ----

    private val pendingConversationIds = HashSet<ConversationId>()

    /** A conversation kept on this device only until the server returns it. */
    @Synchronized
    fun isPendingConversation(conversationId: ConversationId?): Boolean =
        conversationId != null && pendingConversationIds.contains(conversationId)

    /** Keeps a conversation the server does not know yet (its first chat is not sent) and tells open screens. */
    fun refreshConversation(conversation: Conversation) {
        synchronized(this) {
            load()
            if (!conversations.containsKey(conversation.id)) {
                pendingConversationIds.add(conversation.id)
            }
        }
        saveConversation(conversation, true)
    }

    /** Drops the conversation of a coach's student group. */
    fun removeGroupConversation(studentGroupId: StudentGroupId) {
        val ids = synchronized(this) {
            load()
            conversations.values.filter { it.coachInfo?.studentGroupId == studentGroupId }.map { it.id }
        }
        ids.forEach { deleteConversation(it) }
        EventBus2.post(groupEvent)
    }

    // ---- chats ----

    /** Stores changed chats and tells shown chats to rebind. */
    fun updateChats(chats: List<Chat>?) {
        saveChats(chats)
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        EventBus2.post(chatUpdateEvent)
    }

    /** Stores a conversation with its chats, as the sender keeps them before they are uploaded. */
    fun saveConversationChats(conversationChats: ConversationChats) {
        conversationChats.conversation?.let { saveConversation(it) }
        saveChats(conversationChats.chats)
    }

    /** The unread conversations of a conversations page, each with its newest chat. */
    fun getUnreadLatestChats(responseData: GetConversationsResponseData): List<ConversationLatestChat> =
        responseData.unreadConversations.orEmpty()

    /**
     * The local risk notice shown at the top of a conversation not on the server yet: a text
     * chat with no server id and no text.
     */
    fun isRiskControlChat(chat: Chat?): Boolean =
        chat != null && chat.id == null && chat.type == ChatType.TEXT && chat.text.isNullOrEmpty()

    /** The id shown for a chat whose upload got no server id back. */
    fun unsentChatId(): ChatId = PLACEHOLDER_CHAT_ID

    /**
     * Applies a post's answer: the posted chats replace their local copies, chats that arrived
     * meanwhile are stored, conversations the server now knows stop being pending. Open
     * conversations are told of each refusal (with its reason) and of the success.
     */
    fun handlePostChatResponse(response: PostChatResponseData) {
        response.postedChats?.forEach { posted ->
            synchronized(this) { pendingConversationIds.remove(posted.conversationId) }
            val reason = posted.postFailedReason
            if (reason != null) {
                EventBus2.post(eventPostChatFailed(), Bundle().apply {
                    putSerializable(keyConversationId(), posted.conversationId)
                    putSerializable(keyPostFailedReason(), reason)
                })
            } else {
                saveConversationChats(posted)
            }
        }
        response.unreadChats?.forEach { saveConversationChats(it) }
        EventBus2.post(eventPostChatSucceeded(), Bundle().apply { putSerializable(keyPostChatResponse(), response) })
    }

    // ---- failed media uploads ----

    /** Chats whose media could not be uploaded stay stored as they are, so the user can send them again. */
    fun onChatsMediaUploadFailed(failedChats: List<Chat>?) {
        saveChats(failedChats)
    }

    /** Tells open conversations which chats lost their media upload. */
    fun addMediaUploadFailedChats(failedChatsMap: MediaUploadFailedChatsMap) {
        if (failedChatsMap.isEmpty()) return
        EventBus2.post(eventMediaUploadFailed(), Bundle().apply { putSerializable(keyMediaUploadFailedChats(), failedChatsMap) })
    }

    // ---- chatters ----

    private val chatterNameCards = HashMap<ChatterId, ChatterNameCard>()

    /** Keeps the name cards of non-user chatters (products, enterprises). */
    @Synchronized
    fun cacheChatterNameCards(nameCards: Collection<ChatterNameCard>?) {
        nameCards?.forEach { chatterNameCards[it.chatterId] = it }
    }

    /** The name card of a chatter known on this device: a user's from the name cards, any other's from the chatter cards. */
    @Synchronized
    fun getCachedChatter(chatterId: ChatterId?): ChatterNameCard? {
        if (chatterId == null) return null
        chatterNameCards[chatterId]?.let { return it }
        if (chatterId.isUserId) {
            val nameCard = getNameCard(chatterId.userId) ?: return null
            return ChatterNameCard(chatterId, nameCard.name, nameCard.photoId)
        }
        return null
    }

    fun getChatterNameCard(chatterId: ChatterId?): ChatterNameCard? = getCachedChatter(chatterId)

    fun findChatterNameCard(chatterId: ChatterId?): ChatterNameCard? = getCachedChatter(chatterId)

    // ---- last read chats ----

    private val LAST_READ_KEY = PrefKey.ofMap(GROUP, "lastReadChats", ConversationId::class.java, Chat::class.java)

    /** The newest chat of the conversation the user has seen; null before the first visit. */
    @Synchronized
    fun getLastReadChat(conversationId: ConversationId): Chat? {
        @Suppress("UNCHECKED_CAST")
        return (SharedPreferencesManager.get(LAST_READ_KEY) as Map<ConversationId, Chat>?)?.get(conversationId)
    }

    @Synchronized
    private fun setLastReadChat(conversationId: ConversationId, chat: Chat) {
        @Suppress("UNCHECKED_CAST")
        val map = HashMap((SharedPreferencesManager.get(LAST_READ_KEY) as Map<ConversationId, Chat>?).orEmpty())
        map[conversationId] = chat
        SharedPreferencesManager.put(LAST_READ_KEY, map)
    }

    // ---- chat tips (red dots of chats that came by push) ----

    private val TIPS_KEY = PrefKey.ofSet(GROUP, "chatTips", String::class.java)
    private val SHOWN_TIPS_KEY = PrefKey.ofSet(GROUP, "shownTips", String::class.java)

    @Synchronized
    private fun changeTips(key: PrefKey, change: (MutableSet<String>) -> Boolean) {
        @Suppress("UNCHECKED_CAST")
        val tips = HashSet((SharedPreferencesManager.get(key) as Set<String>?).orEmpty())
        if (change(tips)) SharedPreferencesManager.put(key, tips)
    }

    private fun userTip(userId: UserId) = "user." + userId.id
    private fun studentGroupTip(id: StudentGroupId) = "studentGroup." + id.id
    private fun arenaGroupTip(id: GolfArenaGroupId) = "arenaGroup." + id.id

    /** A chat of a coach's student group came by push: its tip shows and the lists reload. */
    fun onStudentGroupChat(message: PushMessage) {
        message.studentGroupId?.let { id -> changeTips(TIPS_KEY) { it.add(studentGroupTip(id)) } }
        EventBus2.post(groupEvent)
        requestRefresh()
    }

    /** A chat of a golf arena group came by push. */
    fun onArenaGroupChat(message: PushMessage) {
        message.golfArenaGroupId?.let { id -> changeTips(TIPS_KEY) { it.add(arenaGroupTip(id)) } }
        EventBus2.post(groupEvent)
        requestRefresh()
    }

    /** A chat between a coach and a student came by push. */
    fun onCoachConnectionChat(message: PushMessage) {
        message.coachConnectionChatterUserId?.let { id -> changeTips(TIPS_KEY) { it.add(userTip(id)) } }
        EventBus2.post(dmEvent)
        requestRefresh()
    }

    fun clearUserChatTips(userId: UserId) = changeTips(TIPS_KEY) { it.remove(userTip(userId)) }

    fun clearStudentGroupChatTips(studentGroupId: StudentGroupId) = changeTips(TIPS_KEY) { it.remove(studentGroupTip(studentGroupId)) }

    fun clearGolfArenaGroupChatTips(golfArenaGroupId: GolfArenaGroupId) = changeTips(TIPS_KEY) { it.remove(arenaGroupTip(golfArenaGroupId)) }

    /** Records tips shown once (such as the assistant's welcome), so they are not shown again. */
    fun addShownTips(tipIds: List<String>) = changeTips(SHOWN_TIPS_KEY) { it.addAll(tipIds) }
}
