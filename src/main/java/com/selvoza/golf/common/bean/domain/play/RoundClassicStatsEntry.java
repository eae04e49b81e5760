/*
 * Models one statistic, such as strokes, putts, driving distance, GIR or fairway hit, as the
 * player's best, the player and course averages, this round's value, a local round value and a
 * rank. A missing value is marked by a per-entry sentinel: invalidValue for single values and
 * invalidAvgValue for averages. The of... factories choose these sentinels for each metric and
 * also set whether greater or less is better. setMyAvg and setCourseAvg derive an average from a
 * total and a count, and getMergedMyBest combines the stored best with the local round value under
 * the compare rule.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class RoundClassicStatsEntry implements Serializable {

    public static final double DEFAULT_INVALID_VALUE = 0;

    public static final int INVALID_STROKES = 0;

    /**
     * Putts use -1 as the sentinel for both the value and the average, so 0 putts counts as a real
     * value.
     */
    public static final int INVALID_PUTTS = -1;

    public static final double INVALID_DD = 0;

    /**
     * GIR uses -1 for the average but 0 for single values, so a 0 average stays valid while a
     * single value of 0 means absent.
     */
    public static final int INVALID_GIR_AVG = -1;

    public static final int INVALID_GIR = 0;

    public static final int INVALID_FAIRWAY_HIT_AVG = -1;

    public static final int INVALID_FAIRWAY_HIT = 0;

    private static final long serialVersionUID = 1L;
    /**
     * Stays null for entries made with the public constructor. getMergedBest treats null and
     * UNKNOWN the same way as LESS_IS_BETTER.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private CompareRule compareRule;
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private int courseCount;
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private double courseTotal;
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private int myCount;
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private double myTotal;
    // 不存在时用的invalidValue，有可能是负数
    private double invalidValue;
    // 不存在时用的invalid avg value，有可能是负数，比如gir，为负数表示不存在相应的值
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private double invalidAvgValue;
    private double myBest;
    private double myAvg;
    /**
     * The course avg data
     */
    private double courseAvg;

    /**
     * The value from the round being played locally. It starts at invalidValue and only affects
     * getMergedMyBest.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private double localRoundValue;

    private double thisRoundValue;

    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private RankEntity myRank;

    /**
     * Every value and average starts at its sentinel, so a fresh entry reports no data. Totals and
     * counts start at 0, and the rank is a new RankEntity.
     */
    public RoundClassicStatsEntry(double invalidValue, double invalidAvgValue) {
        this.invalidValue = invalidValue;
        this.invalidAvgValue = invalidAvgValue;
        myBest = invalidValue;
        myAvg = invalidAvgValue;
        courseAvg = invalidAvgValue;
        localRoundValue = invalidValue;
        thisRoundValue = invalidValue;
        myRank = new RankEntity();
    }

    /**
     * Copies the entry field by field into a new object, or returns null for null. The rank object
     * itself is shared, so changes to it are seen from both entries.
     */
    public static RoundClassicStatsEntry fromEntry(RoundClassicStatsEntry entry) {
        if (entry != null) {
            RoundClassicStatsEntry newEntry = new RoundClassicStatsEntry(entry.invalidValue, entry.invalidAvgValue);
            newEntry.myBest = entry.myBest;
            newEntry.myTotal = entry.myTotal;
            newEntry.myCount = entry.myCount;
            newEntry.myAvg = entry.myAvg;
            newEntry.courseTotal = entry.courseTotal;
            newEntry.courseCount = entry.courseCount;
            newEntry.courseAvg = entry.courseAvg;
            newEntry.compareRule = entry.compareRule;
            newEntry.localRoundValue = entry.localRoundValue;
            newEntry.thisRoundValue = entry.thisRoundValue;
            newEntry.myRank = entry.myRank;
            return newEntry;
        }
        return null;
    }

    /**
     * The result depends on which inputs are valid. For a putts entry (less is better, invalid
     * value -1): best 28 and local 31 give 28; best -1 and local 31 give 31; both -1 give -1.
     */
    private double getMergedBest(double pMyBest, double pLocalRoundValue) {
        if (isValidValue(pMyBest)) {
            if (isValidValue(pLocalRoundValue)) {
                if (compareRule == CompareRule.GREATER_IS_BETTER) {
                    return Math.max(pMyBest, pLocalRoundValue);
                } else {  // otherwise less is better
                    return Math.min(pMyBest, pLocalRoundValue);
                }
            }
            return pMyBest;
        }
        return isValidValue(pLocalRoundValue) ? pLocalRoundValue : invalidValue;
    }

    private static RoundClassicStatsEntry of(double invalidValue, double invalidAvgValue) {
        return new RoundClassicStatsEntry(invalidValue, invalidAvgValue);
    }

    /**
     * Driving distance uses 0 as both sentinels and prefers larger values.
     */
    public static RoundClassicStatsEntry ofDrivingDistance() {
        RoundClassicStatsEntry entry = of(INVALID_DD, INVALID_DD);
        entry.compareRule = CompareRule.GREATER_IS_BETTER;
        return entry;
    }

    public static RoundClassicStatsEntry ofFairwayHit() {
        RoundClassicStatsEntry entry = of(INVALID_FAIRWAY_HIT, INVALID_FAIRWAY_HIT_AVG);
        entry.compareRule = CompareRule.GREATER_IS_BETTER;
        return entry;
    }

    public static RoundClassicStatsEntry ofGir() {
        RoundClassicStatsEntry entry = of(INVALID_GIR, INVALID_GIR_AVG);
        entry.compareRule = CompareRule.GREATER_IS_BETTER;
        return entry;
    }

    public static RoundClassicStatsEntry ofPutts() {
        RoundClassicStatsEntry entry = of(INVALID_PUTTS, INVALID_PUTTS);
        entry.compareRule = CompareRule.LESS_IS_BETTER;
        return entry;
    }

    public static RoundClassicStatsEntry ofStrokes() {
        RoundClassicStatsEntry entry = of(INVALID_STROKES, INVALID_STROKES);
        entry.compareRule = CompareRule.LESS_IS_BETTER;
        return entry;
    }

    public double getCourseAvg() {
        return courseAvg;
    }

    public double getInvalidAvgValue() {
        return invalidAvgValue;
    }

    public double getInvalidValue() {
        return invalidValue;
    }

    public double getLocalRoundValue() {
        return localRoundValue;
    }

    public double getMergedMyBest() {
        return getMergedBest(myBest, localRoundValue);
    }

    public double getMyAvg() {
        return myAvg;
    }

    public double getMyBest() {
        return myBest;
    }

    public RankEntity getMyRank() {
        return myRank;
    }

    public double getThisRoundValue() {
        return thisRoundValue;
    }

    /**
     * Compares exactly against invalidValue only, not against invalidAvgValue. A value counts as
     * invalid only if it equals the sentinel bit for bit.
     */
    public boolean isValidValue(double value) {
        return value != invalidValue;
    }

    /**
     * Marks the local value as absent, so the merged best falls back to myBest.
     */
    public void resetLocalRoundValue() {
        setLocalRoundValue(invalidValue);
    }

    /**
     * For example, a total of 216 over a count of 3 gives a course average of 72. With a count of
     * 0, the passed total is dropped, the total becomes invalidValue and the average becomes
     * invalidAvgValue. The method returns this for chaining.
     */
    public RoundClassicStatsEntry setCourseAvg(double courseTotal, int courseCount) {
        Preconditions.checkArgument(courseCount >= 0);

        this.courseCount = courseCount;
        if (courseCount > 0) {
            this.courseTotal = courseTotal;
            this.courseAvg = courseTotal / courseCount;
        } else {
            this.courseTotal = invalidValue;
            this.courseAvg = invalidAvgValue;
        }
        return this;
    }

    /**
     * Changes only the sentinel used by isValidValue and by later resets. Fields that already hold
     * the previous sentinel keep that value.
     */
    @Server
    public void setInvalidValue(double invalidValue) {
        this.invalidValue = invalidValue;
    }

    public void setLocalRoundValue(double localRoundValue) {
        this.localRoundValue = localRoundValue;
    }

    /**
     * Works like setCourseAvg: a total of 90 over a count of 2 gives 45, and a count of 0 stores
     * the sentinels instead.
     */
    public RoundClassicStatsEntry setMyAvg(double myTotal, int myCount) {
        Preconditions.checkArgument(myCount >= 0);

        this.myCount = myCount;
        if (myCount > 0) {
            this.myTotal = myTotal;
            this.myAvg = myTotal / myCount;
        } else {
            this.myTotal = invalidValue;
            this.myAvg = invalidAvgValue;
        }
        return this;
    }

    public RoundClassicStatsEntry setMyBest(double myBest) {
        this.myBest = myBest;
        return this;
    }

    public RoundClassicStatsEntry setMyRank(RankEntity myRank) {
        this.myRank = myRank;
        return this;
    }

    public RoundClassicStatsEntry setThisRoundValue(double thisRoundValue) {
        this.thisRoundValue = thisRoundValue;
        return this;
    }

    /**
     * Only GREATER_IS_BETTER is tested in getMergedBest; the other two constants both lead to
     * taking the minimum.
     */
    public enum CompareRule {
        UNKNOWN,
        GREATER_IS_BETTER,
        LESS_IS_BETTER,
    }
}
