/*
 * Request to leave one conversation, identified only by its id. The id is checked in validate and
 * not in the constructor, so an instance can hold an empty id until validation runs.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class LeaveConversationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;

    public LeaveConversationRequestData(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    @Override
    public void validate() {
        // The only rule for this request; nothing else is sent.
        Validator.checkIdNotEmpty("conversationId", conversationId);
    }

}
