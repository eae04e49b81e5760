/*
 * Returns the result of a submitted assessment: a percentile from 0 to 100 and a remaining log
 * quota, both fixed at construction. A golfer count and a handicap range are filled in later
 * through setters.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response for submitting an assessment.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class SubmitGolfArenaGlobalAssessmentResponseData extends ApiResponseData {

    /**
     * Stays 0 until setGolferCount is called.
     */
    private int golferCount;

    /**
     * Stays null until setHandicapRangeType is called.
     */
    private HandicapRangeType handicapRangeType;
    private final int percentile;

    private final int remainingLogQuota;

    public SubmitGolfArenaGlobalAssessmentResponseData(int percentile, int remainingLogQuota) {
        // Only the percentile is range-checked. For example, 101 or -1 throws
        // IllegalArgumentException, while remainingLogQuota accepts any int.
        Preconditions.checkArgument(percentile >= 0 && percentile <= 100);

        this.percentile = percentile;
        this.remainingLogQuota = remainingLogQuota;
    }

    public int getGolferCount() {
        return golferCount;
    }

    public HandicapRangeType getHandicapRangeType() {
        return handicapRangeType;
    }

    public int getPercentile() {
        return percentile;
    }

    public int getRemainingLogQuota() {
        return this.remainingLogQuota;
    }

    public void setGolferCount(int golferCount) {
        this.golferCount = golferCount;
    }

    public void setHandicapRangeType(HandicapRangeType handicapRangeType) {
        this.handicapRangeType = handicapRangeType;
    }

}
