/*
 * Request bean with one user id field, filled by setUserId and passed to the validator in
 * validate().
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Asks for the merit points of userId and their update log.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
@Encryption(Encryption.Type.AES_USER)
public class GetMeritPointsUpdateLogsRequestData extends ApiRequestData {

    /**
     * Starts null, because the class has only the implicit no-argument constructor; within this
     * class the setter is the only code that assigns it.
     */
    private UserId userId;

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * Only userId is checked, since the setter does no checking of its own.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }
}
