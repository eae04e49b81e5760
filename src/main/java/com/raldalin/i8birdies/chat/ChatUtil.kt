package com.raldalin.i8birdies.chat

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.chat.ChatType
import com.selvoza.golf.common.bean.domain.chat.ConversationProductId
import com.selvoza.golf.common.bean.domain.chat.LocalChatId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.request.chat.GetChatHistoryResponseData
import com.selvoza.golf.common.bean.request.chat.GetChatterNameCardsRequestData
import com.selvoza.golf.common.bean.request.chat.GetChatterNameCardsResponseData
import com.selvoza.golf.common.bean.request.chat.GetConversationsResponseData
import com.selvoza.golf.common.bean.request.chat.GetUnreadChatsResponseData
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.selvoza.golf.common.bean.domain.chat.ChatterId
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.chat.DeleteConversationsRequestData
import com.selvoza.golf.common.bean.request.chat.GetConversationRequestData
import com.selvoza.golf.common.bean.request.chat.GetConversationResponseData

/** Chat helpers shared by the chat screens: one-to-one conversations, server calls, grouping. */
object ChatUtil {

    /** A message starts a new group (with avatar, name and time) unless the same sender sent the previous one. */
    fun isNewMessageGroup(previous: Chat?, chat: Chat): Boolean =
        previous == null || previous.senderId != chat.senderId

    /** A new one-to-one conversation of the signed-in user with [userId]; its id is made from both chatters. */
    fun newSingleConversation(userId: UserId): Conversation =
        Conversation.createSingleConversation(
            ConversationId.generateByTwoChatterIds(
                ChatterId.fromUserId(UserManager.instance.userId), ChatterId.fromUserId(userId)
            )
        )

    /** The stored one-to-one conversation with [userId], or a new one when none is stored. */
    fun getOrCreateSingleConversation(userId: UserId): Conversation {
        val conversation = newSingleConversation(userId)
        return ChatManager.getConversation(conversation.id) ?: conversation
    }

    /** Asks the server to delete conversations; each is dropped from the local store once it has. */
    fun removeConversations(conversationIds: List<ConversationId>) {
        if (conversationIds.isEmpty()) return
        ApiClient.send(DeleteConversationsRequestData(conversationIds), object : ActivityApiCallback() {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                conversationIds.forEach { ChatManager.deleteConversation(it) }
            }
        })
    }

    /** Loads a conversation from the server, stores it and hands it to [onLoaded]. */
    fun fetchConversation(conversationId: ConversationId, onLoaded: (Conversation) -> Unit) {
        ApiClient.send(GetConversationRequestData(conversationId), object : ActivityApiCallback() {
            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                val conversation = (response.apiResponseData as GetConversationResponseData).conversation ?: return
                ChatManager.saveConversation(conversation)
                onLoaded(conversation)
            }
        })
    }
    // ---- the AI assistant ----

    /** The assistant takes part in chats as this user; its welcome chat's local id is "ai_robot_welcome". */
    private val AI_BOT_USER_ID = UserId("ai_robot")

    val aiBotChatterId: ChatterId = ChatterId.fromUserId(AI_BOT_USER_ID)

    fun robotChatterId(): ChatterId = aiBotChatterId

    /** The assistant's card: its name and avatar come from the app's resources. */
    val aiBotNameCard: NameCard by lazy {
        NameCard(AI_BOT_USER_ID).apply {
            firstName = AppUtil.getString(R.string.chat_ai_robot_name)
            photoId = ImageId("ai_robot_avatar")
        }
    }

    /** The one sender shown with a fixed avatar and no profile link: the assistant. */
    fun getSpecialNameCard(): NameCard = aiBotNameCard

    fun isAiBotInConversation(conversation: Conversation?): Boolean =
        conversation?.chatters?.any { it.chatterId == aiBotChatterId } == true

    /** The signed-in user's conversation with the assistant. */
    fun isRobotConversation(conversation: Conversation?): Boolean =
        conversation != null && conversation.isSingle && isAiBotInConversation(conversation)

    /** The welcome tip shown once in the assistant's conversation. */
    fun welcomeTipId(): String = "ai_robot_welcome"

    private val WAITING_CHAT_ID = LocalChatId("ai_robot_waiting")

    /** The local id of the chat that stands for the assistant's answer while it is awaited. */
    fun getWaitingChatId(): LocalChatId = WAITING_CHAT_ID

    /** The chat shown in the assistant's conversation while its answer is awaited. */
    fun robotPlaceholderChat(): Chat =
        Chat(WAITING_CHAT_ID, aiBotChatterId, newSingleConversation(AI_BOT_USER_ID).id, ChatType.TEXT, "")

    /** How long, in milliseconds, an open conversation waits between two checks for new chats. */
    fun pollingInterval(): Long = 10_000L

    // ---- opening chatters ----

    /** A user chatter opens the user's profile; any other opens its web page when it has one. */
    fun openChatterProfile(chatterId: ChatterId?, activity: BaseActivity) {
        if (chatterId == null) return
        if (chatterId.isUserId) {
            PlayerProfileActivity.openProfileById(activity, chatterId.userId)
            return
        }
        val link = ChatManager.getChatterNameCard(chatterId)?.h5Link
        if (!link.isNullOrEmpty()) {
            BaseWebActivity.startWebPage(activity, ChatManager.getChatterNameCard(chatterId)?.name, link)
        }
    }

    fun openChatterTarget(chatterId: ChatterId?, activity: BaseActivity) = openChatterProfile(chatterId, activity)

    /** A new conversation of the signed-in user with the owner of a product. */
    fun newProductConversation(productId: ConversationProductId): Conversation =
        Conversation.createSingleConversation(ConversationId.from(productId, UserManager.instance.userId))

    /** Opens the conversation with the owner of a product. */
    fun openProductConversation(activity: BaseActivity, productId: ConversationProductId) {
        ChatConversationActivity.start(activity, productId)
    }

    // ---- spam ----

    /**
     * A system note offering to report spam, for a one-to-one conversation opened by a user the
     * signed-in user does not follow; null for any other conversation.
     */
    fun buildReportSpamChat(conversation: Conversation, chats: List<Chat>?): Chat? {
        if (!conversation.isSingle || isAiBotInConversation(conversation) || chats.isNullOrEmpty()) return null
        val first = chats[0]
        val sender = first.senderId ?: return null
        if (!sender.isUserId || sender.isSelfChatterId) return null
        if (PlayerManager.instance.isFollowing(sender.userId)) return null
        return Chat(ChatManager.newLocalChatId(), ChatterId.SYSTEM_CHATTER_ID, conversation.id, ChatType.TEXT,
            AppUtil.getString(R.string.chat_report_spam_tip))
    }

    /** The "send to a chat" button shows on the signed-in user's own rounds and logs. */
    fun shouldShowSendToDmButton(userId: UserId?): Boolean = userId != null && userId == UserManager.instance.userId

    // ---- request executors ----

    /** Loads the name cards of chatters not known on this device, so the answer can be shown with names. */
    private fun loadChatterNameCards(chatterIds: Collection<ChatterId>?) {
        if (chatterIds.isNullOrEmpty()) return
        val response = ApiRequestClient.send(CommonApiRequestUtil.createRequest(GetChatterNameCardsRequestData(chatterIds.toList())))
        if (response.exception == null) {
            ChatManager.cacheChatterNameCards((response.apiResponseData as GetChatterNameCardsResponseData).chatterNameCards)
        }
    }

    /** Runs the conversations request and loads the chatters of the unread conversations before the list sees the answer. */
    class ChatRequestExecutor : ApiRequest.ApiRequestExecutor {
        override fun execute(apiRequest: ApiRequest): ApiResponse {
            val response = ApiRequestClient.send(apiRequest)
            if (response.exception == null) {
                loadChatterNameCards(collectUnreadChatterIds(response.apiResponseData as GetConversationsResponseData))
            }
            return response
        }
    }

    /** Runs the unread-chats request of a conversation and loads its unknown chatters, the peer [setChatterId] names included. */
    class UnreadChatsRequestHandler : ApiRequest.ApiRequestExecutor {
        private var chatterId: ChatterId? = null

        fun setChatterId(chatterId: ChatterId?) {
            this.chatterId = chatterId
        }

        override fun execute(apiRequest: ApiRequest): ApiResponse {
            val response = ApiRequestClient.send(apiRequest)
            if (response.exception == null) {
                val ids = HashSet<ChatterId>()
                (response.apiResponseData as GetUnreadChatsResponseData).conversationChats?.getRecipientChatterIds()?.let { ids.addAll(it) }
                chatterId?.takeIf { !it.isSelfChatterId && ChatManager.getCachedChatter(it) == null }?.let { ids.add(it) }
                loadChatterNameCards(ids)
            }
            return response
        }
    }

    /** Runs the chat-history request of a conversation and loads the senders not known yet. */
    class ChatHistoryRequestHandler : ApiRequest.ApiRequestExecutor {
        override fun execute(apiRequest: ApiRequest): ApiResponse {
            val response = ApiRequestClient.send(apiRequest)
            if (response.exception == null) {
                loadChatterNameCards(getSenderChatterIds((response.apiResponseData as GetChatHistoryResponseData).chats))
            }
            return response
        }
    }
}
