/*
 * Asks for unread conversations, optionally with a chatId and a list of conversation ids already
 * held. The three constructors set neither, the chatId alone, or both, leaving the rest null.
 * validate() checks nothing, so each shape passes, including the all-null one.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetUnreadConversationsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ChatId chatId;
    private List<ConversationId> existedConversationIds; // optional

    public GetUnreadConversationsRequestData() {
    }

    /**
     * Leaves existedConversationIds null, so getExistedConversationIds() returns null for requests
     * built this way.
     */
    public GetUnreadConversationsRequestData(ChatId chatId) {
        this.chatId = chatId;
    }

    public GetUnreadConversationsRequestData(ChatId chatId,
            List<ConversationId> existedConversationIds) {
        this.chatId = chatId;
        this.existedConversationIds = existedConversationIds;
    }

    public ChatId getChatId() {
        return chatId;
    }

    public List<ConversationId> getExistedConversationIds() {
        return existedConversationIds;
    }

    @Override
    public void validate() {
        // nothing
    }

}
