/*
 * Request bean carrying one user id, which is set after construction through setUserId and checked
 * by validate().
 */
package com.selvoza.golf.common.bean.request.course;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Asks for the cards of the clubs userId follows.
 */
@Since(clientVersion = ClientVersion.VERSION_14_12)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class GetFollowingClubCards2RequestData extends ApiRequestData {

    /**
     * No constructor sets userId, so it stays null until setUserId is called.
     */
    private UserId userId;

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * The setter accepts any value, null included, so this call to the validator is the only check
     * userId receives in this class.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }
}
