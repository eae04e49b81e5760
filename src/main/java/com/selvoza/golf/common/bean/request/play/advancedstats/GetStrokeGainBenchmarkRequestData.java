/*
 * Request for stroke-gain benchmark figures of one round. The round id is fixed and required at
 * construction. The user id, baseline type and number of recent rounds are set afterwards. Only
 * validate enforces the baseline type and a positive round count.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Get the stroke gain benchmark result
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_11)
public class GetStrokeGainBenchmarkRequestData extends ApiRequestData {
    /**
     * Used when setLastRoundCount is never called, so a new request asks for 20 rounds.
     */
    public static final int DEFAULT_LAST_ROUND_COUNT = 20;
    private final RoundId roundId;
    private UserId userId;
    /**
     * Has no default; validate fails until setBaselineType gives it a value.
     */
    private StrokeGainHandicapBaselineType baselineType;
    private int lastRoundCount;

    public GetStrokeGainBenchmarkRequestData(RoundId roundId) {
        Preconditions.checkNotNull(roundId);
        this.roundId = roundId;
        this.lastRoundCount = DEFAULT_LAST_ROUND_COUNT;
    }

    public StrokeGainHandicapBaselineType getBaselineType() {
        return baselineType;
    }

    public int getLastRoundCount() {
        return lastRoundCount;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setBaselineType(StrokeGainHandicapBaselineType baselineType) {
        this.baselineType = baselineType;
    }

    public void setLastRoundCount(int lastRoundCount) {
        this.lastRoundCount = lastRoundCount;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("roundId", roundId);
        Validator.checkNotNull("baselineType", baselineType);
        // Zero or a negative count passed to setLastRoundCount is accepted there and rejected only
        // here.
        Validator.checkArgument("lastRoundCount should > 0", lastRoundCount > 0);
    }
}
