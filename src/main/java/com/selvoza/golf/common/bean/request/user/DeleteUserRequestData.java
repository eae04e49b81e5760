/*
 * Requests deletion of the user's account, backed by one of three credentials: a verification
 * code, a password or an auth token. Each of the three static factories creates an instance
 * through the implicit no-argument constructor and fills a single field, leaving the other two
 * null. validate hands all three values to checkOnlyOneSet. When the token is present, validate
 * also runs the token's own validation.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_4)
public class DeleteUserRequestData extends ApiRequestData {

    private String verificationCode;

    @SkipLog
    private String password;

    private AuthToken authToken;

    public static DeleteUserRequestData fromAuthToken(AuthToken authToken) {
        // A null token fails here with NullPointerException; the token's contents are checked
        // later in validate.
        Preconditions.checkNotNull(authToken);
        DeleteUserRequestData requestData = new DeleteUserRequestData();
        requestData.authToken = authToken;
        return requestData;
    }

    public static DeleteUserRequestData fromPassword(String password) {
        // Null and "" both fail here with IllegalArgumentException, so a password request never
        // holds an empty password.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(password));
        DeleteUserRequestData requestData = new DeleteUserRequestData();
        requestData.password = password;
        return requestData;
    }

    public static DeleteUserRequestData fromVerificationCode(String verificationCode) {
        // Same rule as the password factory: a null or empty code throws IllegalArgumentException.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(verificationCode));
        DeleteUserRequestData requestData = new DeleteUserRequestData();
        requestData.verificationCode = verificationCode;
        return requestData;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public String getPassword() {
        return password;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    @Override
    public void validate() {
        Validator.checkOnlyOneSet("verificationCode, password and authToken should be set one", verificationCode, password, authToken);
        if (authToken != null) {
            authToken.validate();
        }
    }

}
