/*
 * Asks for one conversation by its id.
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
public class GetConversationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;

    /**
     * No check runs here, so a null id can be stored. The only test is Validator.checkIdNotEmpty,
     * which runs only when validate() is called.
     */
    public GetConversationRequestData(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("conversationId", conversationId);
    }

}
