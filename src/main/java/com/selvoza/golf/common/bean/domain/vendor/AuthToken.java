/*
 * Holds a login credential from an outside vendor so it can be checked before use. Non-Apple
 * vendors carry a token string and an expiry, set through the three-argument constructor. Apple
 * carries an AppleIdCredential instead, set through the one-argument constructor, which fixes the
 * vendor to APPLE. validate() picks which fields to check by vendor, so an APPLE token built with
 * the three-argument constructor reaches the appleIdCredential null check.
 */
package com.selvoza.golf.common.bean.domain.vendor;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

public class AuthToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private Vendor vendor;
    private String token;
    private long expiredTimestamp;

    /**
     * Set only by the one-argument constructor; it stays null for tokens built from vendor, token
     * and expiry.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_1)
    private AppleIdCredential appleIdCredential;

    public AuthToken(Vendor vendor, String token, long expiredTimestamp) {
        this.vendor = vendor;
        this.token = token;
        this.expiredTimestamp = expiredTimestamp;
    }

    public AppleIdCredential getAppleIdCredential() {
        return appleIdCredential;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public String getToken() {
        return token;
    }

    public Vendor getVendor() {
        return vendor;
    }

    /**
     * Leaves out appleIdCredential, so an Apple token prints only its vendor, a null token and an
     * expiry of 0.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("vendor", vendor)
            .add("token", token)
            .add("expiredTimestamp", expiredTimestamp)
            .toString();
    }

    /**
     * Vendor is checked first because the branch compares it. For APPLE, the null check comes
     * before appleIdCredential.validate() so that call is never made on null. Other vendors need a
     * strictly positive expiry, so 0, the value the Apple constructor leaves, does not pass.
     */
    public void validate() {
        Validator.checkNotNull("vendor", vendor);
        if (vendor == Vendor.APPLE) {
            Validator.checkNotNull("appleIdCredential", appleIdCredential);
            appleIdCredential.validate();
        } else {
            Validator.checkNotEmptyUntrimmed("token", token);
            Validator.checkArgument("expiredTimestamp must > 0", expiredTimestamp > 0);
        }
    }

    /**
     * validate() requires the user identifier, identity token and authorization code, and leaves
     * givenName and familyName unchecked.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_1)
    public static class AppleIdCredential implements Serializable, Validatable {
        public final String userIdentifier;
        public final String identityToken;
        public final String authorizationCode;
        public final String givenName;
        public final String familyName;

        public AppleIdCredential(String userIdentifier,
                                 String identityToken,
                                 String authorizationCode,
                                 String givenName,
                                 String familyName) {
            this.userIdentifier = userIdentifier;
            this.identityToken = identityToken;
            this.authorizationCode = authorizationCode;
            this.givenName = givenName;
            this.familyName = familyName;
        }

        @Override
        public void validate() {
            Validator.checkNotEmptyUntrimmed("userIdentifier", userIdentifier);
            Validator.checkNotEmptyUntrimmed("identityToken", identityToken);
            Validator.checkNotEmptyUntrimmed("authorizationCode", authorizationCode);
        }
    }

    /**
     * Leaves token null and expiredTimestamp 0, and validate() does not check either of them for
     * APPLE.
     */
    public AuthToken(AppleIdCredential appleIdCredential) {
        this.vendor = Vendor.APPLE;
        this.appleIdCredential = appleIdCredential;
    }
}
