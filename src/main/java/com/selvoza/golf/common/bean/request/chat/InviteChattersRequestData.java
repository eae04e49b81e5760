/*
 * Request to add chatters to an existing conversation. It carries the conversation id and the
 * invitee ids, and validate checks both before use.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.domain.chat.ConversationId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

/**
 * Marked for per-user AES encryption and available from client 7.4, like the other chat requests
 * here.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class InviteChattersRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private ConversationId conversationId;

    private List<ChatterId> inviteeIds;

    public InviteChattersRequestData(ConversationId conversationId, List<ChatterId> inviteeIds) {
        this.conversationId = conversationId;
        this.inviteeIds = inviteeIds;
    }

    public ConversationId getConversationId() {
        return conversationId;
    }

    public List<ChatterId> getInviteeIds() {
        return inviteeIds;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("conversationId", conversationId);
        // Only uniqueness is checked here, with no separate non-empty check. Whether a null or
        // empty invitee list passes is up to Validator.
        Validator.checkUniqueElements("inviteeIds", inviteeIds);
    }

}
