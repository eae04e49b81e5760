package com.raldalin.i8birdies.chat

import com.raldalin.i8birdies.api.ActivityApiCallback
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
}
