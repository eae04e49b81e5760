/*
 * Request to change the account's mobile number. It carries the new number, the password and a
 * resend flag, with a country id and captcha token added afterwards by setters.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
public class ChangeMobileRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private CountryId countryId;

    @Since(clientVersion = ClientVersion.VERSION_14_8)
    private String captchaToken;

    private String mobile;

    @SkipLog
    private String password;

    @Since(3)
    private boolean isResend;

    /**
     * countryId and captchaToken are not constructor arguments, so they stay null unless their
     * setters are called before sending.
     */
    public ChangeMobileRequestData(String mobile, String password, boolean isResend) {
        this.mobile = mobile;
        this.password = password;
        this.isResend = isResend;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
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
        // Checks only that mobile is present. password, countryId and captchaToken are not checked
        // here, so an empty password passes validate.
        Validator.checkNotEmptyUntrimmed("mobile", mobile);
    }

}
