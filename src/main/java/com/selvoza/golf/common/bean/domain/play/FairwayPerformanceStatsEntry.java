/*
 * Records a total score and a count for each of four fairway outcomes (left, middle, right and
 * short). It reports each outcome's average score, rounded through
 * GetRoundClassicStatsResponseData.round at SCALE. An entry starts at all zeros from defaultValue
 * and is filled by chained setters that each return this. A zero count gives INVALID_AVG_SCORE
 * instead of a division.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_9_1)
public class FairwayPerformanceStatsEntry implements Serializable {

    public static final int SCALE = 1;

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so callers must
     * compare against this constant rather than test for a value below zero.
     */
    public static final double INVALID_AVG_SCORE = Double.MIN_VALUE;

    private static final long serialVersionUID = 1L;

    private int leftTotalScore;
    private int leftCount;

    private int middleTotalScore;
    private int middleCount;

    private int rightTotalScore;
    private int rightCount;

    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int shortTotalScore;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int shortCount;

    /**
     * Returns an average despite the name: totalScore divided by count, so a total of 27 over a
     * count of 6 gives 4.5.
     */
    private double calculatePercent(int totalScore, int count) {
        if (count == 0) {
            return INVALID_AVG_SCORE;
        } else {
            return GetRoundClassicStatsResponseData.round((double) totalScore / count, SCALE);
        }
    }

    /**
     * Private, so new instances come only from defaultValue.
     */
    private FairwayPerformanceStatsEntry() {
    }

    /**
     * create a default entry
     */
    public static FairwayPerformanceStatsEntry defaultValue() {
        return new FairwayPerformanceStatsEntry();
    }

    public double getAvgScoreForFairwayLeft() {
        return calculatePercent(leftTotalScore, leftCount);
    }

    public double getAvgScoreForFairwayMiddle() {
        return calculatePercent(middleTotalScore, middleCount);
    }

    public double getAvgScoreForFairwayRight() {
        return calculatePercent(rightTotalScore, rightCount);
    }

    public double getAvgScoreForFairwayShort() {
        return calculatePercent(shortTotalScore, shortCount);
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getLeftTotalScore() {
        return leftTotalScore;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public int getMiddleTotalScore() {
        return middleTotalScore;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getRightTotalScore() {
        return rightTotalScore;
    }

    public int getShortCount() {
        return shortCount;
    }

    public int getShortTotalScore() {
        return shortTotalScore;
    }

    /**
     * Counts set through the setters are never negative; this rechecks all four together.
     */
    public boolean isValid() {
        return leftCount >= 0 && middleCount >= 0 && rightCount >= 0 && shortCount >= 0;
    }

    /**
     * Only the count is checked, and a negative count throws IllegalArgumentException; the total
     * score is stored as given.
     */
    public FairwayPerformanceStatsEntry setLeftValues(int totalScore, int count) {
        Preconditions.checkArgument(count >= 0);
        this.leftTotalScore = totalScore;
        this.leftCount = count;
        return this;
    }

    public FairwayPerformanceStatsEntry setMiddleValues(int totalScore, int count) {
        Preconditions.checkArgument(count >= 0);
        this.middleTotalScore = totalScore;
        this.middleCount = count;
        return this;
    }

    public FairwayPerformanceStatsEntry setRightValues(int totalScore, int count) {
        Preconditions.checkArgument(count >= 0);
        this.rightTotalScore = totalScore;
        this.rightCount = count;
        return this;
    }

    public FairwayPerformanceStatsEntry setShortValues(int totalScore, int count) {
        Preconditions.checkArgument(count >= 0);
        this.shortTotalScore = totalScore;
        this.shortCount = count;
        return this;
    }

    @Override
    public String toString() {
        return "FairwayPerformanceStatsEntry{" +
                "leftTotalScore=" + leftTotalScore +
                ", leftCount=" + leftCount +
                ", middleTotalScore=" + middleTotalScore +
                ", middleCount=" + middleCount +
                ", rightTotalScore=" + rightTotalScore +
                ", rightCount=" + rightCount +
                ", shortTotalScore=" + shortTotalScore +
                ", shortCount=" + shortCount +
                '}';
    }
}
