/*
 * Login request supporting four sign-in modes, each built by its own static factory: vendor
 * AuthToken with optional location, account and password, phone and preverified token, or phone
 * and verification code. The package-private constructor leaves every field null, so each factory
 * fills only its mode's fields. Callers then add optional values, such as the device token,
 * country, referrals and branch share id, through setters. validate tells the modes apart by
 * whether authToken is set, checks that mode's fields, and may fill in a default location. The
 * class is tagged RSA encryption.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId;
import com.selvoza.golf.common.bean.domain.user.AppsFlyerReferral;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.RSA)
public class LoginRequestData extends ApiRequestData implements WithVerificationCodeRequest {

    private static final long serialVersionUID = 1L;

    private AuthToken authToken;
    private String account;
    @SkipLog
    private String password;
    private String deviceToken;

    /**
     * Each field is tagged with the client version that added it. The verification code, country
     * and preverified token are tagged 9.2, and the two referrals 12.7 and 14.6.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_2) private String verificationCode;
    @Since(clientVersion = ClientVersion.VERSION_9_2) private CountryId countryId;
    @Since(clientVersion = ClientVersion.VERSION_9_2) private String preverifiedToken;
    @Since(clientVersion = ClientVersion.VERSION_12_7) private AppsFlyerReferral appsFlyerReferral;
    @Since(clientVersion = ClientVersion.VERSION_14_6) private AppsFlyerReferral appOpenAppsFlyerReferral;
    @Since(clientVersion = ClientVersion.VERSION_8_19) private LocalBranchShareUrlId branchShareUrlId;

    /**
     * Only the AuthToken mode sets this. In that mode validate replaces null with
     * GeoPoint.UNKNOWN.
     */
    private GeoPoint geoPoint;

    /**
     * Package-private, so outside code must go through a factory that null-checks the mode's
     * required values.
     */
    LoginRequestData() {
    }

    /**
     * The token must be non-null, but geoPoint may be null, because validate defaults it later.
     */
    public static LoginRequestData byAuthToken(AuthToken authToken,
            GeoPoint geoPoint) {
        Preconditions.checkNotNull(authToken);
        LoginRequestData requestData = new LoginRequestData();
        requestData.authToken = authToken;
        requestData.geoPoint = geoPoint;
        return requestData;
    }

    /** For "password login". */
    public static LoginRequestData byPassword(String account,
            String password) {
        // Null is refused here, while emptiness of the account is left to validate.
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(password);
        LoginRequestData requestData = new LoginRequestData();
        requestData.account = account;
        requestData.password = password;
        return requestData;
    }

    /**
     * The phone number is stored in account, so validate checks it like any account. countryId is
     * not null-checked.
     */
    public static LoginRequestData byPreverifiedToken(String phoneNumber, CountryId countryId, String preverifiedToken) {
        Preconditions.checkNotNull(phoneNumber);
        Preconditions.checkNotNull(preverifiedToken);
        LoginRequestData requestData = new LoginRequestData();
        requestData.account = phoneNumber;
        requestData.countryId = countryId;
        requestData.preverifiedToken = preverifiedToken;
        return requestData;
    }

    /**
     * Mirrors byPreverifiedToken but fills verificationCode, so exactly one of the three secrets
     * is set.
     */
    public static LoginRequestData byVerificationCode(String phoneNumber, CountryId countryId, String verificationCode) {
        Preconditions.checkNotNull(phoneNumber);
        Preconditions.checkNotNull(verificationCode);
        LoginRequestData requestData = new LoginRequestData();
        requestData.account = phoneNumber;
        requestData.countryId = countryId;
        requestData.verificationCode = verificationCode;
        return requestData;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public AppsFlyerReferral getAppsFlyerReferral() {
        return appsFlyerReferral;
    }

    public AppsFlyerReferral getAppOpenAppsFlyerReferral() {
        return appOpenAppsFlyerReferral;
    }

    public LocalBranchShareUrlId getBranchShareUrlId() {
        return branchShareUrlId;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public CountryId getCountryId() {
        return countryId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public String getPassword() {
        return password;
    }

    public String getPreverifiedToken() {
        return preverifiedToken;
    }

    @Override
    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAppsFlyerReferral(AppsFlyerReferral appsFlyerReferral) {
        this.appsFlyerReferral = appsFlyerReferral;
    }

    public void setAppOpenAppsFlyerReferral(AppsFlyerReferral appOpenAppsFlyerReferral) {
        this.appOpenAppsFlyerReferral = appOpenAppsFlyerReferral;
    }

    public void setBranchShareUrlId(LocalBranchShareUrlId branchShareUrlId) {
        this.branchShareUrlId = branchShareUrlId;
    }

    public void setCountryId(CountryId countryId) {
        this.countryId = countryId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public void validate() {
        // Without a token, account must be non-empty and exactly one of password, verificationCode
        // and preverifiedToken must be set. For example, a password plus a verification code
        // passes the first check but fails the second.
        if (authToken == null) {
            Validator.checkNotEmptyUntrimmed("account", account);
            Validator.checkAnyNotEmpty("password, verificationCode and preverifiedToken should not all empty",
                    password, verificationCode, preverifiedToken);
            Validator.checkAtMostOneNotEmpty("only one of password, verificationCode and preverifiedToken can be set",
                    password, verificationCode, preverifiedToken);
        } else {
            // A null geoPoint is replaced here, so validate mutates the object and later readers
            // see UNKNOWN rather than null. A supplied point must report isValid().
            if (geoPoint == null) {
                geoPoint = GeoPoint.UNKNOWN;
            } else {
                Validator.checkArgument("geoPoint is invalid",
                        geoPoint.isValid());
            }
            authToken.validate();
        }
    }

}
