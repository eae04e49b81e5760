/*
 * Asks for the chat history of one conversation, with an optional chat id. The conversation id is
 * checked twice: once at construction and again in validate().
 */
package com.selvoza.golf.common.bean.request.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetChatHistoryRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;
    private ChatId chatId; // optional

    public GetChatHistoryRequestData(ConversationId conversationId,
            ChatId chatId) {
        // Guava checkNotNull throws NullPointerException at once for a null conversationId. chatId
        // is stored with no check, so null is a valid value for it.
        Preconditions.checkNotNull(conversationId);
        this.conversationId = conversationId;
        this.chatId = chatId;
    }

    public ChatId getChatId() {
        return chatId;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    @Override
    public void validate() {
        // Repeats the conversation check through Validator. chatId is not examined here either.
        Validator.checkIdNotEmpty("conversationId", conversationId);
    }

}
