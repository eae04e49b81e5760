/*
 * Request that posts chats, grouped per conversation as ConversationChats, in one call. The only
 * rule it enforces is that the batch is not empty.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationChats;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class PostChatRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one group per conversation, so a single request can post into several conversations.
     */
    private List<ConversationChats> chats;

    public PostChatRequestData(List<ConversationChats> chats) {
        this.chats = chats;
    }

    public List<ConversationChats> getChats() {
        return chats;
    }

    @Override
    public void validate() {
        // Contents of each group are not checked here, only that the list itself holds something.
        Validator.checkNotEmptyCollection("chats", chats);
    }

}
