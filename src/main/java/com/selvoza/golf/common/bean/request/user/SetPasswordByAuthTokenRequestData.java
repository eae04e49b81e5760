/*
 * Asks to set a password for the account tied to a vendor auth token, marked for AES_USER
 * encryption from client version 8.2. The constructor requires a non-null token and a non-empty
 * password. validate adds three checks: the vendor must be known, the token's own validate must
 * pass, and the password must be at least six characters long.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class SetPasswordByAuthTokenRequestData extends ApiRequestData {

    private AuthToken authToken;
    private String password;

    public SetPasswordByAuthTokenRequestData(AuthToken authToken, String password) {
        Preconditions.checkNotNull(authToken);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(password));
        this.authToken = authToken;
        this.password = password;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The checks run in this order, so the first one that fails decides the reported error. The
     * vendor is checked first, then the token and its own validate, then the password. Example:
     * "abc12" has five characters and fails the last check, while "abc123" passes it.
     */
    @Override
    public void validate() {
        Validator.checkValid(authToken.getVendor() != Vendor.UNKNOWN);
        Validator.checkNotNull("authToken", authToken);
        authToken.validate();
        Validator.checkNotEmptyUntrimmed("password", password);
        Validator.checkArgument("password too short", password.length() >= 6);
    }
}
