/*
 * Asks for specific chats, by id, within one conversation. Checks happen in two stages. The
 * constructor guards against a null conversation and an empty id list. validate() then adds the
 * Validator checks, including uniqueness of the ids.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;
import app.util2.CollectionUtils;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_9)
public class GetChatsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private final ConversationId conversationId;
    private final List<ChatId> chatIds;

    public GetChatsRequestData(ConversationId conversationId,
            List<ChatId> chatIds) {
        // Preconditions.checkNotNull throws NullPointerException for a null conversationId.
        // checkArgument throws IllegalArgumentException when CollectionUtils.isEmpty reports the
        // list as empty.
        Preconditions.checkNotNull(conversationId);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(chatIds));
        this.conversationId = conversationId;
        this.chatIds = chatIds;
    }

    public List<ChatId> getChatIds() {
        return chatIds;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("conversationId", conversationId);
        Validator.checkCollections("chatIds", chatIds);
        // The constructor tests only emptiness, so a list such as [a, a] gets past it and first
        // meets a uniqueness check here.
        Validator.checkUniqueElements("chatIds", chatIds);
    }

}
