/*
 * Asks to invite one user into one group. The constructor stores both ids without checks, so a
 * null id is caught only when validate requires both groupId and userId to be present.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class SendGroupInvitationRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private GroupId groupId;
    private UserId userId;

    public SendGroupInvitationRequestData(GroupId groupId, UserId userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        Validator.checkFieldNotNull("groupId", groupId);
        Validator.checkFieldNotNull("userId", userId);
    }
}
