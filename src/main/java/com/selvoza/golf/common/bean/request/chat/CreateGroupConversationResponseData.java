/*
 * Returns the group conversation created by the matching request. The Conversation is set once in
 * the constructor and has no setter, so the reference stays fixed after construction.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class CreateGroupConversationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Conversation conversation;

    public CreateGroupConversationResponseData(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

}
