/*
 * Response to the unread-conversations call: a list of entries, each pairing a conversation id
 * with that conversation's latest chat. Each entry holds the full Conversation only when needed.
 * The static factory compares the caller's last-visit timestamp with the conversation's update
 * timestamp and leaves the conversation out when nothing changed. The public constructor always
 * keeps it.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.Chat;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetUnreadConversationsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    public static class ConversationLatestChat {

        /**
         * newInstance leaves this null when the conversation has not been updated since the last
         * visit. Readers should fall back to conversationId and latestChat in that case.
         */
        private Conversation conversation; // can be null

        private ConversationId conversationId;

        private Chat latestChat;

        /**
         * Copies id and latest chat out of the given conversation, so a null argument throws
         * NullPointerException.
         */
        public ConversationLatestChat(Conversation conversation) {
            this.conversation = conversation;
            conversationId = conversation.getId();
            latestChat = conversation.getLatestChat();
        }

        /**
         * The comparison uses >=, so equal timestamps count as already seen. For example, a last
         * visit of 1000 with an update timestamp of 1000 yields null, while an update timestamp of
         * 1001 keeps the conversation.
         */
        public static ConversationLatestChat newInstance(Conversation conversation, long timestampOfLastVisit) {
            return new ConversationLatestChat(conversation.getId(), conversation.getLatestChat(), timestampOfLastVisit >= conversation
                    .getUpdateTimestamp() ? null : conversation);
        }

        public Conversation getConversation() {
            return conversation;
        }

        public ConversationId getConversationId() {
            return conversationId;
        }

        public Chat getLatestChat() {
            return latestChat;
        }

        /**
         * Takes the parts separately so that conversation can be null while id and latest chat are
         * still set.
         */
        private ConversationLatestChat(ConversationId conversationId, Chat latestChat, Conversation conversation) {
            this.conversationId = conversationId;
            this.latestChat = latestChat;
            this.conversation = conversation;
        }
    }

    private List<ConversationLatestChat> conversations;

    public GetUnreadConversationsResponseData(List<ConversationLatestChat> conversations) {
        this.conversations = conversations;
    }

    public List<ConversationLatestChat> getConversations() {
        return conversations;
    }

}
