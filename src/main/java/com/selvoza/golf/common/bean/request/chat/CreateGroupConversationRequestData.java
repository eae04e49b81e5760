/*
 * Requests a new group conversation with the listed chatters as invitees. validate() requires more
 * than one invitee.
 */
package com.selvoza.golf.common.bean.request.chat;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.chat.ChatterId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_4)
public class CreateGroupConversationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private List<ChatterId> inviteeIds;

    public CreateGroupConversationRequestData(List<ChatterId> inviteeIds) {
        this.inviteeIds = inviteeIds;
    }

    public List<ChatterId> getInviteeIds() {
        return inviteeIds;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("inviteeIds", inviteeIds);
        // Runs after the emptiness check and calls size() on the list directly, so a null list
        // reaching this line would throw NullPointerException. With one invitee the test is 1 > 1,
        // which is false; with two it is 2 > 1, which is true.
        Validator.checkArgument("invitees must more than 1", inviteeIds.size() > 1);
    }

}
