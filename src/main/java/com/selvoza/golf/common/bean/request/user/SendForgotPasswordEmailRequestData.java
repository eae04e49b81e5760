/*
 * Carries the account for a forgotten-password email request.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Since(clientVersion = ClientVersion.VERSION_5_6)
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
public class SendForgotPasswordEmailRequestData extends ApiRequestData {
    private String account;

    /**
     * Leaves account null.
     */
    public SendForgotPasswordEmailRequestData() {
    }

    /**
     * The argument named mail is stored as account. Only null is rejected, by Guava's
     * NullPointerException, and no format check is made here.
     */
    public SendForgotPasswordEmailRequestData(String mail) {
        Preconditions.checkNotNull(mail);
        this.account = mail;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public void validate() {

    }
}
