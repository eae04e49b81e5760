/*
 * Asks for one user's notification subscription in a request marked for AES_USER encryption and
 * for clients from VERSION_15_14. The constructor refuses a missing user, and validate checks the
 * id again by field name.
 */
package com.selvoza.golf.common.bean.request.notification;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_14)
public class GetNotificationSubscriptionRequestData extends ApiRequestData {
    private final UserId userId;

    public GetNotificationSubscriptionRequestData(UserId userId) {
        // A null userId throws NullPointerException here, so no request exists without a user.
        Preconditions.checkNotNull(userId);
        this.userId = userId;
    }

    /**
     * @return the userId
     */
    public UserId getUserId() {
        return userId;
    }

    @Override
    public void validate() {
        // Checks the id again when the request is validated and reports a failure under the name
        // userId.
        Validator.checkIdNotEmpty("userId", userId);
    }
}
