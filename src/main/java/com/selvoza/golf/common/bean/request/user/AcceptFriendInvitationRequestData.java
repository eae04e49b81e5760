/*
 * Request naming the user whose friend invitation is being answered, with a flag choosing ignore
 * rather than accept; the class is marked for AES_USER encryption.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class AcceptFriendInvitationRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private UserId userId;
    private boolean isIgnore;

    public AcceptFriendInvitationRequestData(UserId userId, boolean isIgnore) {
        this.userId = userId;
        this.isIgnore = isIgnore;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isIgnore() {
        return isIgnore;
    }

    /**
     * Only the id is checked, through Validator.checkIdNotEmpty; the boolean flag needs no check.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }
}
