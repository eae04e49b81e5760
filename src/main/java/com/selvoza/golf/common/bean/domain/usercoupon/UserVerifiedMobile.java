/*
 * Each record pairs one user with one verified mobile number and the clock time of verification.
 * Both fields carry Index annotations.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.util2.Clock;

/**
 * Records a verified mobile number of a user and when it was verified.
 */
@Entity(database = "user")
@Since(clientVersion = ClientVersion.VERSION_8_30)
public class UserVerifiedMobile {

    @NotNull
    @Index
    private UserId userId;

    @NotNull
    @Index
    private String mobile;

    @NotNull
    private long verifyTimestamp;

    /**
     * Rejects a null user or mobile with NullPointerException and takes verifyTimestamp from
     * Clock.now(), so the record has to be built when the verification happens.
     */
    public UserVerifiedMobile(UserId userId, String mobile) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(mobile);

        this.userId = userId;
        this.mobile = mobile;
        this.verifyTimestamp = Clock.now();
    }

    public String getMobile() {
        return mobile;
    }

    public UserId getUserId() {
        return userId;
    }

    public long getVerifyTimestamp() {
        return verifyTimestamp;
    }

}
