/*
 * Request naming the group whose invitation is being answered, with a flag choosing ignore rather
 * than accept; the class is marked for AES_USER encryption.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class AcceptGroupInvitationRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private GroupId groupId;
    private boolean isIgnore;

    public AcceptGroupInvitationRequestData(GroupId groupId, boolean isIgnore) {
        this.groupId = groupId;
        this.isIgnore = isIgnore;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public boolean isIgnore() {
        return isIgnore;
    }

    @Override
    public void validate() {
        // Only the group id is checked, through Validator.checkIdNotEmpty; the ignore flag is not
        // checked.
        Validator.checkIdNotEmpty("groupId", groupId);
    }
}
