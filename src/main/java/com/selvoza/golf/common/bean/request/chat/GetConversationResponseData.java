/*
 * Reply to a get-conversation call, wrapping one Conversation. The constructor stores it as given,
 * getConversation() hands it back unchanged, and there is no setter.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class GetConversationResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private Conversation conversation;

    public GetConversationResponseData(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

}
