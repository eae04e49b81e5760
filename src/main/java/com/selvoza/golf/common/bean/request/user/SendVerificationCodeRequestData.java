/*
 * Asks for a verification code to be sent to an account, flagged as for registration, as a resend,
 * or both. A country id and a captcha token can be set afterward. The public constructors reject a
 * null account, and validate also rejects an empty one.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_COMMON)
public class SendVerificationCodeRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String account;
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private CountryId countryId;
    private boolean isRegistration; // whether this verification code is for registration
    @Since(clientVersion = ClientVersion.VERSION_14_8)
    private String captchaToken;

    @Since(3)
    private boolean isResend;

    /**
     * Package-private constructor that leaves account null and both flags false. It skips the null
     * check, so validate is what catches a missing account.
     */
    @SuppressWarnings("unused")
    SendVerificationCodeRequestData() {
    }

    @SuppressWarnings("unused")
    public SendVerificationCodeRequestData(String account) {
        this(account, false, false);
    }

    /**
     * Guava checkNotNull throws NullPointerException for a null account. An empty string passes
     * here and is caught only by validate.
     */
    public SendVerificationCodeRequestData(String account, boolean isForRegistration, boolean isResend) {
        Preconditions.checkNotNull(account);
        this.account = account;
        this.isRegistration = isForRegistration;
        this.isResend = isResend;
    }

    public String getAccount() {
        return account;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public boolean isRegistration() {
        return isRegistration;
    }

    public boolean isResend() {
        return isResend;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }

    @Override
    public void validate() {
        Validator.checkNotEmpty("account", account);
    }
}
