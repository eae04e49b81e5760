/*
 * Holds the thresholds a user must meet to be targeted by the referral program: minimum days since
 * registration, friend count and qualified round count, plus a hitRate between 0 and 100. The
 * constructor rejects out-of-range values, and validate repeats the same bounds through Validator
 * for the Validatable contract. Value equality and hashing cover all four numbers.
 */
package com.selvoza.golf.common.bean.domain.referral;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_4)
public class ReferralProgramTargetUserSetting implements Validatable {
    private int minRegisterDurationInDays;
    private int minFriendCount;
    private int minQualifiedRoundCount;
    /**
     * Kept in the inclusive range 0..100 by both the constructor and validate.
     */
    private int hitRate;

    /**
     * Each Preconditions check throws IllegalArgumentException on failure, so a negative count or
     * a hitRate of 101 never produces an instance.
     */
    public ReferralProgramTargetUserSetting(int minRegisterDurationInDays, int minFriendCount, int minQualifiedRoundCount, int hitRate) {
        Preconditions.checkArgument(minRegisterDurationInDays >= 0);
        Preconditions.checkArgument(minFriendCount >= 0);
        Preconditions.checkArgument(minQualifiedRoundCount >= 0);
        Preconditions.checkArgument(hitRate >= 0 && hitRate <= 100);

        this.minRegisterDurationInDays = minRegisterDurationInDays;
        this.minFriendCount = minFriendCount;
        this.minQualifiedRoundCount = minQualifiedRoundCount;
        this.hitRate = hitRate;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass comparison means an instance of a subclass is never equal to an instance of
        // this class, even with the same four numbers.
        if (o == null) return false;
        if (getClass() != o.getClass())
            return false;
        ReferralProgramTargetUserSetting that = (ReferralProgramTargetUserSetting)o;
        return Objects.equal(minRegisterDurationInDays, that.minRegisterDurationInDays)
                && Objects.equal(minFriendCount, that.minFriendCount)
                && Objects.equal(minQualifiedRoundCount, that.minQualifiedRoundCount)
                && Objects.equal(hitRate, that.hitRate);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal settings always hash alike.
        return Objects.hashCode(minRegisterDurationInDays, minFriendCount, minQualifiedRoundCount, hitRate);
    }

    public int getHitRate() {
        return hitRate;
    }

    public int getMinFriendCount() {
        return minFriendCount;
    }

    public int getMinQualifiedRoundCount() {
        return minQualifiedRoundCount;
    }

    /**
     * Min user registration duration
     */
    public int getMinRegisterDurationInDays() {
        return minRegisterDurationInDays;
    }

    /**
     * Min user registration duration in milliseconds
     */
    public long getMinRegisterDurationInMills() {
        // The cast to long happens before the multiply, so int overflow is avoided: 30 days gives
        // 30 * 86,400,000 = 2,592,000,000 ms, which already exceeds the int maximum of
        // 2,147,483,647.
        return (long) minRegisterDurationInDays * 86400000L;
    }

    @Override
    public String toString() {
        // minQualifiedRoundCount is printed under the label "minRoundCount", the same label
        // validate uses in its messages.
        return MoreObjects.toStringHelper(this)
                .add("minRegisterDurationInDays", minRegisterDurationInDays)
                .add("minFriendCount", minFriendCount)
                .add("minRoundCount", minQualifiedRoundCount)
                .add("hitRate", hitRate)
                .toString();
    }

    @Override
    public void validate() {
        // Mirrors the constructor's bounds, but failures are reported through Validator under
        // named fields instead of a bare IllegalArgumentException.
        Validator.checkGreaterOrEqual("minRegisterDurationInDays", 0L, minRegisterDurationInDays);
        Validator.checkGreaterOrEqual("minFriendCount", 0L, minFriendCount);
        Validator.checkGreaterOrEqual("minRoundCount", 0L, minQualifiedRoundCount);
        Validator.checkInRange("hitRate", 0L, 100L, hitRate);
    }
}
