/*
 * Holds three RoundRawStrokeGainResult values: this round, the player's best and the player's
 * average. All three are required at construction and have getters only.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRawStrokeGainResult;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Round strokes gained result
 * @see RoundRawStrokeGainResult
 * @since 7.9
 * @deprecated from 15.11
 */
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_11)
@Since(clientVersion = ClientVersion.VERSION_7_9)
@Deprecated
public class GetRoundStrokeGainStatsResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private RoundRawStrokeGainResult thisRound;
    private RoundRawStrokeGainResult myBest;
    private RoundRawStrokeGainResult myAvg;

    public GetRoundStrokeGainStatsResponseData(RoundRawStrokeGainResult thisRound, RoundRawStrokeGainResult myBest, RoundRawStrokeGainResult myAvg) {
        // Checks run in the order this round, average, best, unlike the parameter order. Any null
        // throws, so the getters never return null.
        Preconditions.checkNotNull(thisRound);
        Preconditions.checkNotNull(myAvg);
        Preconditions.checkNotNull(myBest);
        this.thisRound = thisRound;
        this.myBest = myBest;
        this.myAvg = myAvg;
    }

    public RoundRawStrokeGainResult getMyAvg() {
        return myAvg;
    }

    public RoundRawStrokeGainResult getMyBest() {
        return myBest;
    }

    public RoundRawStrokeGainResult getThisRound() {
        return thisRound;
    }
}
