/*
 * Asks for the unread chats of one conversation, with an optional chat id. The one-argument
 * constructor delegates to the two-argument one with a null chatId, so both paths share its null
 * check.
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
public class GetUnreadChatsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;
    private ChatId chatId; // optional

    public GetUnreadChatsRequestData(ConversationId id) {
        this(id, null);
    }

    public GetUnreadChatsRequestData(ConversationId conversationId,
            ChatId chatId) {
        // Guava checkNotNull throws NullPointerException for a null conversationId on either
        // constructor path. chatId is stored unchecked.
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
        // Only the conversation is examined here; chatId may be null.
        Validator.checkIdNotEmpty("conversationId", conversationId);
    }

}
