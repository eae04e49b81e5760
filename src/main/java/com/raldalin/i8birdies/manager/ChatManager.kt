package com.raldalin.i8birdies.manager

import android.os.Bundle
import app.event.EventBus2
import app.util2.IdFactory
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey
import com.selvoza.golf.common.bean.domain.chat.Chat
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
}
