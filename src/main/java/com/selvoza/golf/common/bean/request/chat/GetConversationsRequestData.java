/*
 * Asks for a chatter's conversations in one of two shapes. One uses a chatId with an optional list
 * of conversation ids already known; the other uses a chatterId with a pageToken. Each constructor
 * fills only its own pair and leaves the other fields null. validate() checks nothing, so every
 * combination is accepted, including all fields null from the no-argument constructor.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatId;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetConversationsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ChatId chatId;
    private List<ConversationId> existedConversationIds; // optional

    /** The chatter whose conversations are asked for, and the page after pageToken (null: the first). */
    private ChatterId chatterId;

    private String pageToken;

    public GetConversationsRequestData() {
    }

    public GetConversationsRequestData(ChatId chatId,
            List<ConversationId> existedConversationIds) {
        this.chatId = chatId;
        this.existedConversationIds = existedConversationIds;
    }

    /**
     * Leaves chatId and existedConversationIds null, so their getters return null for requests
     * built this way.
     */
    public GetConversationsRequestData(ChatterId chatterId, String pageToken) {
        this.chatterId = chatterId;
        this.pageToken = pageToken;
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
