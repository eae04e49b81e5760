/*
 * Carries the new email and the password that confirms the change, both set only by the
 * constructor; validate checks the email alone and leaves the password unchecked.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Changes the account's email. The password may be null when the account has none to confirm.
 */
@Encryption(Encryption.Type.AES_USER)
public class ChangeEmailRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String email;

    @SkipLog
    private String password;

    public ChangeEmailRequestData(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyUntrimmed("email", email);
        // Strict bound: an address of 254 characters passes, and one of 255 fails with the message
        // email too long.
        Validator.checkArgument("email too long", email.length() < 255);
    }

}
