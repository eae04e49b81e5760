/*
 * Request to withdraw a friend invitation sent to one user, identified by inviteeId.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class CancelFriendInvitationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private UserId inviteeId;

    /**
     * Accepts a null or empty id. Only validate rejects it.
     */
    public CancelFriendInvitationRequestData(UserId inviteeId) {
        this.inviteeId = inviteeId;
    }

    public UserId getInviteeId() {
        return inviteeId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("inviteeId", inviteeId);
    }

}
