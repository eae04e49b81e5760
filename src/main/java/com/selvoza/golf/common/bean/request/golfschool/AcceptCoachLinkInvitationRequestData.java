/*
 * Names the single user whose coach link invitation is being accepted, with an optional ignore
 * flag. The user id is guarded twice: Guava's checkNotNull in the constructor throws
 * NullPointerException on null, and validate applies the id-emptiness check.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_20)
public class AcceptCoachLinkInvitationRequestData extends ApiRequestData {
    public AcceptCoachLinkInvitationRequestData(UserId userId) {
        Preconditions.checkNotNull(userId);
        this.userId = userId;
    }

    // Getters and setters.

    public UserId getUserId() {
        return userId;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("userId", userId);
    }

    // Private fields.

    private UserId userId;

    /**
     * Defaults to false; if setIgnore is never called, false is sent, and validate does not look
     * at this flag.
     */
    private boolean ignore;
}
