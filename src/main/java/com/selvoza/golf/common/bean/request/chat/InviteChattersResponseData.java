/*
 * Response to an invite request that returns a single Conversation.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.Conversation;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_7_4)
public class InviteChattersResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * The conversation as returned after the invite, for the client to replace its local copy.
     */
    private Conversation conversation;

    public InviteChattersResponseData(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

}
