/*
 * Request to change the account password. It holds the old and new passwords, and validate checks
 * both before sending.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class ChangePasswordRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @SkipLog
    private String oldPassword;

    @SkipLog
    private String password;

    public ChangePasswordRequestData(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void validate() {
        // The emptiness checks come first, so the length check on the next lines runs only on a
        // password that has already passed them.
        Validator.checkNotEmptyUntrimmed("oldPassword", oldPassword);
        Validator.checkNotEmptyUntrimmed("password", password);
        // Requires at least six characters: "abcde" fails and "abcdef" passes. The new password is
        // not compared with oldPassword.
        Validator.checkArgument("password too short", password.length() >= 6);
    }

}
