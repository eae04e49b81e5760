/*
 * Request to check an email address. It is tagged AES_COMMON, unlike the AES_USER tag on the other
 * requests here.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_COMMON)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class CheckEmailRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String email;

    public CheckEmailRequestData(String email) {
        // A null email throws NullPointerException at construction, before validate ever runs.
        Preconditions.checkNotNull(email);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyUntrimmed("email", email);
        // The strict less-than allows at most 254 characters: a 254-character address passes and a
        // 255-character one fails.
        Validator.checkArgument("email too long", email.length() < 255);
    }

}
