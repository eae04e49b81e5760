/*
 * Requests a switch to a given GolfSchoolIdentity, refusing null and UNKNOWN both when built and
 * when validated.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class ChangeIdentityRequestData extends ApiRequestData {
    public ChangeIdentityRequestData(GolfSchoolIdentity identity) {
        // checkState throws IllegalStateException, so a bad identity fails at construction;
        // UNKNOWN fails here even though it is a real enum value.
        Preconditions.checkState(identity != null && identity != GolfSchoolIdentity.UNKNOWN);
        this.identity = identity;
    }

    // Getters.

    public GolfSchoolIdentity getIdentity() {
        return identity;
    }

    // ApiRequestData methods.

    @Override
    public void validate() {
        // Repeats the constructor's condition, so validate reaches the same verdict on its own.
        Validator.checkArgument("invalid identity",
                identity != null && identity != GolfSchoolIdentity.UNKNOWN);
    }

    // Private fields.

    private GolfSchoolIdentity identity;
}
