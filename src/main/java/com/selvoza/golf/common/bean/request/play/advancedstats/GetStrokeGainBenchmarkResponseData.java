/*
 * Response with three benchmark entries: the current round, the player's best and the player's
 * average. The constructor requires all three, and the references are final. Each
 * StrokeGainBenchmarkEntry is a serializable set of eight per-category float scores.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;

/**
 * Response of stroke gain stats benchmark. See {@link GetStrokeGainBenchmarkRequestData}
 */
@Since(clientVersion = ClientVersion.VERSION_15_11)
public class GetStrokeGainBenchmarkResponseData extends ApiResponseData {

    private final StrokeGainBenchmarkEntry currentRound;
    private final StrokeGainBenchmarkEntry myAverage;
    private final StrokeGainBenchmarkEntry myBest;

    /**
     * The parameter order is current, best, average, which differs from the field order. Callers
     * must pass best before average, and a null in any slot throws.
     */
    public GetStrokeGainBenchmarkResponseData(StrokeGainBenchmarkEntry currentRound, StrokeGainBenchmarkEntry myBest, StrokeGainBenchmarkEntry myAverage) {
        Preconditions.checkNotNull(currentRound);
        Preconditions.checkNotNull(myBest);
        Preconditions.checkNotNull(myAverage);
        this.currentRound = currentRound;
        this.myBest = myBest;
        this.myAverage = myAverage;
    }

    public StrokeGainBenchmarkEntry getCurrentRound() {
        return currentRound;
    }

    public StrokeGainBenchmarkEntry getMyAverage() {
        return myAverage;
    }

    public StrokeGainBenchmarkEntry getMyBest() {
        return myBest;
    }

    /**
     * Round-based stroke gain stats.
     */
    public static class StrokeGainBenchmarkEntry implements Serializable {

        /**
         * The score fields are public and mutable, so callers may write them directly as well as
         * through the getters.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Every category starts at 100 and keeps that value unless something assigns the field.
         */
        public float overall = 100f;
        public float teeShot = 100f;
        public float teeToGreen = 100f;
        public float approach = 100f;
        public float wedge = 100f;
        public float aroundGreen = 100f;
        public float greenSideSand = 100f;
        public float putting = 100f;

        public float getApproach() {
            return approach;
        }

        public float getAroundGreen() {
            return aroundGreen;
        }

        public float getGreenSideSand() {
            return greenSideSand;
        }

        public float getOverall() {
            return overall;
        }

        public float getPutting() {
            return putting;
        }

        public float getTeeShot() {
            return teeShot;
        }

        public float getTeeToGreen() {
            return teeToGreen;
        }

        public float getWedge() {
            return wedge;
        }

    }
}
