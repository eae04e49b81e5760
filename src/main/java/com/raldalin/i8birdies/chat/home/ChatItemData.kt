/*
 * Derives a chat list row's display name and timestamp from a nullable conversation when the row
 * is built; both values are fixed afterwards.
 */
package com.raldalin.i8birdies.chat.home

import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.raldalin.i8birdies.chat.getOtherChatter
import com.raldalin.i8birdies.manager.ChatManager

data class ChatItemData(
    val conversation: Conversation?,
) {
    /**
     * Single chats prefer the other chatter's chat name card, then the user name card when that
     * chatter is a user, else null; groups use the conversation's own name.
     */
    val name: String? = if (conversation == null) {
        null
    } else if (conversation.isSingle) {
        // The `!!` throws a NullPointerException if a single conversation lacks another chatter or
        // a chatter id.
        val chatter = conversation.getOtherChatter()!!
        val chatterId = chatter.chatterId!!
        val chatterNameCard = ChatManager.getChatterNameCard(chatterId)
        if (chatterNameCard != null) {
            chatterNameCard.name
        } else if (chatterId.isUserId) {
            ChatManager.getNameCard(chatterId.userId)?.name
        } else {
            null
        }
    } else {
        conversation.name
    }
    /**
     * Falls back to the creation time when there is no latest chat, and to 0 for a missing
     * conversation.
     */
    val timestamp = if (conversation == null) {
        0L
    } else {
        conversation.latestChat?.sendTimestamp ?: conversation.createTimestamp
    }
}
