/*
 * Turns four fairway hit counts into shares of their sum, computed once in the constructor and
 * stored with the counts. Left, middle and right are rounded to the given scale, and short
 * receives whatever remains of 1.0, clamped at 0, so the four shares add up to 1.0 apart from
 * floating-point error. When all counts are zero, every share is set to -1.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData;

import java.io.Serializable;

/**
 * item in advanced stats, they represent all courses stats
 */
@Since(clientVersion = ClientVersion.VERSION_8_31)
public class FairwayStatsEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Equal to DEFAULT_FAIRWAY_HIT_VALUE, which computePercentage writes when there are no counts,
     * so callers can test the percentages against this constant.
     */
    public static final double INVALID_FAIRWAY_HIT_PERCENT = -1.00;
    private static final int DEFAULT_FAIRWAY_HIT_VALUE = -1;

    public static final int DEFAULT_SCALE = 3;

    private final int leftCount;
    private double leftPercent;

    private final int middleCount;
    private double middlePercent;

    private final int rightCount;
    private double rightPercent;

    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private final int shortCount;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private double shortPercent;

    private final int scale;

    /**
     * Callers pass a non-zero sum; computePercentage handles zero separately.
     */
    private double average(int value, int sum) {
        return (double) value / sum;
    }

    private void computePercentage(int scale) {
        // The sum includes shortCount, so short hits reduce the other three shares.
        int sum = leftCount + middleCount + rightCount + shortCount;
        if (sum == 0) {
            leftPercent = DEFAULT_FAIRWAY_HIT_VALUE;
            middlePercent = DEFAULT_FAIRWAY_HIT_VALUE;
            rightPercent = DEFAULT_FAIRWAY_HIT_VALUE;
            shortPercent = DEFAULT_FAIRWAY_HIT_VALUE;
        } else {
            leftPercent = average(leftCount, sum);
            middlePercent = average(middleCount, sum);
            rightPercent = average(rightCount, sum);
            shortPercent = average(shortCount, sum);
            // Example with counts 1, 1, 1, 0 and scale 3: each of the first three shares is about
            // 0.3333, rounded to 0.333. Short becomes about 0.001 even though shortCount is 0,
            // because it takes the leftover rounding.
            fixPercentage(scale);
        }
    }

    private void fixPercentage(int scale) {
        leftPercent = GetRoundClassicStatsResponseData.round(leftPercent, scale);
        middlePercent = GetRoundClassicStatsResponseData.round(middlePercent, scale);
        rightPercent = GetRoundClassicStatsResponseData.round(rightPercent, scale);

        double totalPercent = 1.0;
        // This overwrites the short share that computePercentage derived from shortCount, so short
        // absorbs the rounding of the other three.
        shortPercent = totalPercent - leftPercent - middlePercent - rightPercent;
        // Rounding the other three shares up can push their total above 1.0, which would otherwise
        // make short negative.
        if (shortPercent < 0) {
            shortPercent = 0.0;
        }
    }

    /**
     * Negative left, middle or right counts throw IllegalArgumentException. The percentages are
     * filled in before the constructor returns.
     */
    public FairwayStatsEntry(int leftCount, int middleCount, int rightCount, int shortCount, int scale) {
        Preconditions.checkArgument(leftCount >= 0);
        Preconditions.checkArgument(middleCount >= 0);
        Preconditions.checkArgument(rightCount >= 0);
        this.leftCount = leftCount;
        this.middleCount = middleCount;
        this.rightCount = rightCount;
        this.shortCount = shortCount;
        this.scale = scale;
        computePercentage(scale);
    }

    public static FairwayStatsEntry of(int leftCount, int middleCount, int rightCount, int shortCount, int scale) {
        return new FairwayStatsEntry(leftCount, middleCount, rightCount, shortCount, scale);
    }

    public static FairwayStatsEntry defaultValue() {
        return of(0, 0, 0, 0, DEFAULT_SCALE);
    }

    public int getLeftCount() {
        return leftCount;
    }

    public double getLeftPercent() {
        return leftPercent;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public double getMiddlePercent() {
        return middlePercent;
    }

    public int getRightCount() {
        return rightCount;
    }

    public double getRightPercent() {
        return rightPercent;
    }

    public int getShortCount() {
        return shortCount;
    }

    public double getShortPercent() {
        return shortPercent;
    }
}
