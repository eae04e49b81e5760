/*
 * Request to set or clear a conversation's name. It carries the conversation id and the new name;
 * validate requires the id and limits the length of a name only when one is given.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class NameConversationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;

    private String name;

    public NameConversationRequestData(ConversationId conversationId, String name) {
        this.conversationId = conversationId;
        this.name = name;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("conversationId", conversationId);
        // name can be empty
        if (!Strings.isNullOrEmpty(name)) {
            // A null or empty name skips this check entirely, so the lower bound of 1 can only
            // matter through a non-empty name. A 31-character name falls outside the 1 to 30
            // bounds. Length counts UTF-16 chars as String.length does.
            Validator.checkInRange("name.length", 1L, 30L, name.length());
        }
    }

}
