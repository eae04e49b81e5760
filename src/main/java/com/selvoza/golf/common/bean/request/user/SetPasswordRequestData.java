/*
 * Carries a new password for the user, marked for AES_USER encryption from version 12. The field
 * is tagged SkipLog, and validate requires it to be non-empty and at least six characters long.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class SetPasswordRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    @SkipLog
    private String password;


    public SetPasswordRequestData(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyUntrimmed("password", password);
        // The length is taken from the raw string, so leading and trailing spaces count toward the
        // six characters.
        Validator.checkArgument("password too short", password.length() >= 6);
    }
}
