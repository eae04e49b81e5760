/*
 * Groups three stroke-gain results for comparison: this round, the player's best and the player's
 * average. setHandicap pushes a single handicap into all three, so their handicap-adjusted values
 * are computed on the same basis.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_9)
public class RoundRawStrokeGainResultEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    // This round
    private RoundRawStrokeGainResult thisRound;

    // My best
    private RoundRawStrokeGainResult myBest;

    // My average
    private RoundRawStrokeGainResult myAverage;

    public RoundRawStrokeGainResultEntry() {
    }

    public RoundRawStrokeGainResult getMyAverage() {
        return myAverage;
    }

    public RoundRawStrokeGainResult getMyBest() {
        return myBest;
    }

    public RoundRawStrokeGainResult getThisRound() {
        return thisRound;
    }

    /**
     * Validates once up front, so an invalid handicap throws IllegalArgumentException before any
     * result changes; null slots are skipped rather than failing.
     */
    public void setHandicap(float handicap) {
        Preconditions.checkArgument(PlayUtil.isValidHandicap(handicap));

        if (this.thisRound != null) {
            this.thisRound.handicap(handicap);
        }

        if (this.myBest != null) {
            this.myBest.handicap(handicap);
        }

        if (this.myAverage != null) {
            this.myAverage.handicap(handicap);
        }
    }

    public void setMyAverage(RoundRawStrokeGainResult myAverage) {
        this.myAverage = myAverage;
    }

    public void setMyBest(RoundRawStrokeGainResult myBest) {
        this.myBest = myBest;
    }

    public void setThisRound(RoundRawStrokeGainResult thisRound) {
        this.thisRound = thisRound;
    }
}
