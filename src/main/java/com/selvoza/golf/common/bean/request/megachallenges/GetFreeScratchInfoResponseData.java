/*
 * Builds the answer about a free scratch card: the challenge and promotion are fixed when the
 * object is made, and the setters fill in the enrollment time, any scratch card already taken, a
 * token and two flags. Three checks are worked out from these fields instead of being stored:
 * enrolled, hasFreeScratchedToday and isDailyRewardingAvailable.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;
import com.selvoza.golf.common.bean.domain.megachallenges.Promotion;
import com.selvoza.golf.common.bean.domain.scratchcard.Scratchcard;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetFreeScratchInfoResponseData extends ApiResponseData {

    /**
     * Stays 0 until setEnrolledTimestamp is called, and enrolled() reads 0 as not enrolled.
     */
    private long enrolledTimestamp;
    private Scratchcard existedFreeScratchcard;
    /**
     * There is no setter for challenge or promotion, so they keep the values given to the
     * constructor, which may be null.
     */
    private Challenge challenge;
    private Promotion promotion;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_19)
    @Deprecated
    private String freeScratchToken;
    private boolean forbidden;
    private boolean exceedDailyLimit;

    /**
     * Nothing here is checked for null, and the other fields start at their defaults: timestamp 0,
     * no scratch card, no token, and both flags false.
     */
    public GetFreeScratchInfoResponseData(Challenge challenge, Promotion promotion) {
        this.challenge = challenge;
        this.promotion = promotion;
    }

    public boolean enrolled() {
        // Only a strictly positive time counts, so 0 or a negative value gives false and 1 gives
        // true.
        return enrolledTimestamp > 0;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public long getEnrolledTimestamp() {
        return enrolledTimestamp;
    }

    public Scratchcard getExistedFreeScratchcard() {
        return existedFreeScratchcard;
    }

    public String getFreeScratchToken() {
        return freeScratchToken;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public boolean hasFreeScratchedToday() {
        // This only checks that a scratch card is present. No date is compared here, so "today"
        // depends on what was passed to setExistedFreeScratchcard.
        return existedFreeScratchcard != null;
    }

    /**
     * Checks whether both a challenge and a promotion are present.
     */
    public boolean isDailyRewardingAvailable() {
        // Either part missing gives false; for example, new
        // GetFreeScratchInfoResponseData(challenge, null) reports false.
        return challenge != null && promotion != null;
    }

    public boolean isExceedDailyLimit() {
        return exceedDailyLimit;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setEnrolledTimestamp(long enrolledTimestamp) {
        this.enrolledTimestamp = enrolledTimestamp;
    }

    public void setExceedDailyLimit(boolean exceedDailyLimit) {
        this.exceedDailyLimit = exceedDailyLimit;
    }

    /**
     * Passing null clears the stored card, and hasFreeScratchedToday then returns false again.
     */
    public void setExistedFreeScratchcard(Scratchcard freeScratchcard) {
        this.existedFreeScratchcard = freeScratchcard;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setFreeScratchToken(String freeScratchToken) {
        this.freeScratchToken = freeScratchToken;
    }
}
