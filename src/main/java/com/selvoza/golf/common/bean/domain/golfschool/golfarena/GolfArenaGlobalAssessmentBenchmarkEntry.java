/*
 * Holds one benchmark result for a global assessment type. Score and percentile start at -1 until
 * a setter fills them in, and a fixed list of handicap ranges lets callers test a filter with
 * isValidHandicapRangeType.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfarena;

import com.google.common.collect.ImmutableList;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfArenaGlobalAssessmentBenchmarkEntry implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Fixed allow-list of handicap ranges accepted as filters; any other HandicapRangeType value
     * fails the check below.
     */
    public static final ImmutableList<HandicapRangeType> validHandicapFilterTypes = ImmutableList.of(
            HandicapRangeType.ALL,
            HandicapRangeType.LESS_THAN_0,
            HandicapRangeType.BETWEEN_0_TO_10,
            HandicapRangeType.BETWEEN_10_TO_20,
            HandicapRangeType.BETWEEN_20_TO_30,
            HandicapRangeType.GREATER_THAN_30
            );
    
    /**
     * Returns true only when the given type is in the list above; a null argument returns false,
     * because the immutable list holds no nulls.
     */
    public static boolean isValidHandicapRangeType(HandicapRangeType handicapRangeType) {
        return validHandicapFilterTypes.contains(handicapRangeType);
    }
    
    // -1 or [0, 20]
    private int score;
    private int percentile;
    private final GolfArenaGlobalAssessmentType type;
    
    /**
     * Bounds for a set score; the constructor's -1 lies outside them and marks an entry that has
     * no score yet.
     */
    public static int MIN_SCORE = 0;
    public static int MAX_SCORE = 20;
    
    /**
     * Score and percentile both start at -1, so an entry that was never filled in can be told
     * apart from a real score of 0.
     */
    public GolfArenaGlobalAssessmentBenchmarkEntry(GolfArenaGlobalAssessmentType type) {
        this.type = type;
        score = -1;
        percentile = -1;
    }
    
    public int getPercentile() {
        return percentile;
    }
    public int getScore() {
        return score;
    }
    public GolfArenaGlobalAssessmentType getType() {
        return type;
    }
    public void setPercentile(int percentile) {
        this.percentile = percentile;
    }
    public void setScore(int score) {
        this.score = score;
    }
}
