/*
 * Names one user to unfriend, marked for AES_USER encryption from version 5. The constructor
 * accepts any value, and only validate requires userId to be a non-empty id.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class UnfriendRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private UserId userId;

    public UnfriendRequestData(UserId userId) {
        this.userId = userId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }
}
