/*
 * Request carrying one vendor AuthToken, tagged AES_USER and client version 8.2. A null token is
 * refused twice, once at construction and again in validate, before the token checks itself.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class LinkVendorAccountRequestData extends ApiRequestData {

    private AuthToken authToken;

    public LinkVendorAccountRequestData(AuthToken authToken) {
        // Fails at construction with Guava's NullPointerException, so this constructor never
        // stores a null token.
        Preconditions.checkNotNull(authToken);
        this.authToken = authToken;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    @Override
    public void validate() {
        // The null check has to come first. Otherwise authToken.validate() would throw a
        // NullPointerException instead of a validation error.
        Validator.checkNotNull("authToken", authToken);
        authToken.validate();
    }
    
}
