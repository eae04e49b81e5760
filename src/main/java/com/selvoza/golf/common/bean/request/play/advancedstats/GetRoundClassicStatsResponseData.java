/*
 * Carries one round's classic statistics (strokes, driving distance, greens in regulation, putts,
 * fairway hits) plus fairway direction splits for the player and for the course. Both constructors
 * fill every field with factory defaults, so a fresh response never holds null entries. The
 * fairway splits are held twice: as FairwayStatsEntry objects and as six flat deprecated
 * percentages, which the entry setters copy across. The fix methods are run on a filled response:
 * the percentage fixers round the flat splits so they total 1, and fixInvalidValueForOldVersion
 * turns marker values into -1.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry;
import com.selvoza.golf.common.bean.domain.play.FairwayStatsEntry;
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatistic;
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatsEntry;
import com.selvoza.golf.common.bean.domain.play.WithFairwayStatsEntry;
import com.selvoza.golf.common.bean.domain.play.WithRoundClassicStatsEntry;

import java.math.BigDecimal;

/**
 * Round based classical statistics.
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class GetRoundClassicStatsResponseData extends BaseAdvancedStatsResponseData
        implements WithRoundClassicStatsEntry, WithFairwayStatsEntry {
    private static final long serialVersionUID = 1L;
    /**
     * Each of these round entries is built by its own RoundClassicStatsEntry factory in
     * initDefaultValue; their setters take any value, null included.
     */
    private RoundClassicStatsEntry strokes;
    private RoundClassicStatsEntry drivingDistanceInMeters;
    private RoundClassicStatsEntry greensInRegulationPercentage;
    private RoundClassicStatsEntry putts;
    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private RoundClassicStatsEntry fairwayHit;

    // course's overall fairway percentage and fairway statistics
    @Since(clientVersion = ClientVersion.VERSION_8_31)
    private FairwayStatsEntry courseFairwayStats;
    // fairway stats
    @Since(clientVersion = ClientVersion.VERSION_8_31)
    private FairwayStatsEntry myFairwayStats;
    // player's fairway performance stats
    @Since(clientVersion = ClientVersion.VERSION_9_1)
    private FairwayPerformanceStatsEntry fairwayPerformanceStats;

    /**
     * <i>deprecated from version 8.31</i>
     * @see #getCourseFairwayStats()
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double courseAvgFairwayLeftPercent;

    /**
     * <i>deprecated from version 8.31</i>
     * @see #getCourseFairwayStats()
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double courseAvgFairwayMiddlePercent;

    /**
     * <i>deprecated from version 8.31</i>
     * @see #getCourseFairwayStats()
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double courseAvgFairwayRightPercent;

    /**
     * <i>deprecated from version 8.31</i>
     * @see #getMyFairwayStats()
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double myFairwayLeftPercent;

    /**
     * <i>deprecated from version 8.31</i>
     * @see #getMyFairwayStats()
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double myFairwayMiddlePercent;

    /**
     * <i>deprecated from version 8.31</i>
     * @see #getMyFairwayStats()
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double myFairwayRightPercent;

    /**
     * Leaves the inherited error code untouched and only fills defaults, for a response that
     * carries data.
     */
    public GetRoundClassicStatsResponseData() {
        initDefaultValue();
    }
    /**
     * Both constructors call this, so every field has a value before any setter runs. The six flat
     * fairway percentages start at -1, while the two FairwayStatsEntry fields and the performance
     * entry take their own defaultValue().
     */
    private void initDefaultValue() {
        strokes = RoundClassicStatsEntry.ofStrokes();
        drivingDistanceInMeters = RoundClassicStatsEntry.ofDrivingDistance();
        greensInRegulationPercentage = RoundClassicStatsEntry.ofGir();
        putts = RoundClassicStatsEntry.ofPutts();
        fairwayHit = RoundClassicStatsEntry.ofFairwayHit();
        myFairwayLeftPercent = -1;
        myFairwayMiddlePercent = -1;
        myFairwayRightPercent = -1;
        courseAvgFairwayLeftPercent = -1;
        courseAvgFairwayMiddlePercent = -1;
        courseAvgFairwayRightPercent = -1;
        myFairwayStats = FairwayStatsEntry.defaultValue();
        courseFairwayStats = FairwayStatsEntry.defaultValue();
        fairwayPerformanceStats = FairwayPerformanceStatsEntry.defaultValue();
    }

    /**
     * Stores the inherited errorCode first, then fills the same defaults as the no-argument
     * constructor, so a caller still finds non-null entries in an error response.
     */
    public GetRoundClassicStatsResponseData(AdvancedStatsErrorCode errorCode) {
        this.errorCode = errorCode;
        initDefaultValue();
    }

    // Rounds all but the last value; the last one takes the remainder of 1 (never below 0).
    public static double[] processPercentage(int scale, double... values) {
        double[] result = new double[values.length];
        // The running remainder starts at 1, the whole. Each rounded value is taken from it, so
        // the rounded parts plus the last slot add up to 1 unless the clamp below fires. Example
        // at scale 2 with 0.333, 0.333, 0.334: the first two become 0.33 each and the remainder is
        // about 0.34.
        double leftPercent = 1;
        for (int i = 0; i < values.length - 1; i++) {
            result[i] = round(values[i], scale);
            leftPercent -= result[i];
        }
        // If the rounded leading values already pass 1, the remainder would be negative. Example
        // at scale 1 with 0.6, 0.5, 0.2: 1 − 0.6 − 0.5 = −0.1, so the last slot becomes 0 and the
        // total is 1.1.
        if (leftPercent < 0) {
            leftPercent = 0;
        }
        // The last input value is never read. Its slot always holds the remainder, so at least one
        // value must be passed or this index is out of bounds.
        result[values.length - 1] = leftPercent;
        return result;
    }
    /**
     * new BigDecimal(double) keeps the exact binary value, so HALF_UP applies to that value and
     * not to the decimal text. 0.125 is exact and becomes 0.13 at scale 2, but a value stored just
     * below a half rounds down.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rewrites the three flat course percentages in place in left, middle, right order, so right
     * takes the remainder. courseFairwayStats is left as it was.
     */
    public void fixCourseFairwayPercentage(int scale) {
        double[] arr = processPercentage(scale, courseAvgFairwayLeftPercent, courseAvgFairwayMiddlePercent, courseAvgFairwayRightPercent);
        this.courseAvgFairwayLeftPercent = arr[0];
        this.courseAvgFairwayMiddlePercent = arr[1];
        this.courseAvgFairwayRightPercent = arr[2];
    }

    /**
     * Replaces values that equal the invalid value marker with -1 and clears the marker.
     */
    @Server
    public void fixInvalidValueForOldVersion() {
        // Runs only when the entry exists and its marker is set (not -1). Each round value equal
        // to the marker becomes -1, and the marker is then reset to -1, so a second call does
        // nothing. Strokes, putts and driving distance are not touched.
        if(fairwayHit != null && fairwayHit.getInvalidValue() != -1) {
            if(fairwayHit.getInvalidValue() == fairwayHit.getThisRoundValue()) {
                fairwayHit.setThisRoundValue(-1);
            }
            if(fairwayHit.getInvalidValue() == fairwayHit.getLocalRoundValue()) {
                fairwayHit.setLocalRoundValue(-1);
            }
            fairwayHit.setInvalidValue(-1);
        }

        // Same treatment as fairwayHit, applied to the greens-in-regulation entry.
        if(greensInRegulationPercentage != null && greensInRegulationPercentage.getInvalidValue() != -1) {
            if(greensInRegulationPercentage.getInvalidValue() == greensInRegulationPercentage.getThisRoundValue()) {
                greensInRegulationPercentage.setThisRoundValue(-1);
            }
            if(greensInRegulationPercentage.getInvalidValue() == greensInRegulationPercentage.getLocalRoundValue()) {
                greensInRegulationPercentage.setLocalRoundValue(-1);
            }
            greensInRegulationPercentage.setInvalidValue(-1);
        }
    }

    /**
     * Same as the course version, for the player's three flat percentages; myFairwayStats is not
     * changed.
     */
    public void fixMyFairwayPercentage(int scale) {
        double[] arr = processPercentage(scale, myFairwayLeftPercent, myFairwayMiddlePercent, myFairwayRightPercent);
        this.myFairwayLeftPercent = arr[0];
        this.myFairwayMiddlePercent = arr[1];
        this.myFairwayRightPercent = arr[2];
    }

    /**
     * These flat getters return -1 until a setter, an entry setter or a fix method writes them.
     */
    public double getCourseAvgFairwayLeftPercent() {
        return this.courseAvgFairwayLeftPercent;
    }
    public double getCourseAvgFairwayMiddlePercent() {
        return this.courseAvgFairwayMiddlePercent;
    }

    public double getCourseAvgFairwayRightPercent() {
        return this.courseAvgFairwayRightPercent;
    }

    @Override
    public FairwayStatsEntry getCourseFairwayStats() {
        return courseFairwayStats;
    }

    @Override
    public RoundClassicStatsEntry getDrivingDistanceInMeters() {
        return this.drivingDistanceInMeters;
    }

    @Override
    public RoundClassicStatsEntry getFairwayHit() {
        return fairwayHit;
    }

    @Override
    public FairwayPerformanceStatsEntry getFairwayPerformanceStats() {
        return fairwayPerformanceStats;
    }

    @Override
    public RoundClassicStatsEntry getGreensInRegulationPercentage() {
        return this.greensInRegulationPercentage;
    }
    public double getMyFairwayLeftPercent() {
        return this.myFairwayLeftPercent;
    }
    public double getMyFairwayMiddlePercent() {
        return this.myFairwayMiddlePercent;
    }
    public double getMyFairwayRightPercent() {
        return this.myFairwayRightPercent;
    }

    @Override
    public FairwayStatsEntry getMyFairwayStats() {
        return myFairwayStats;
    }

    @Override
    public RoundClassicStatsEntry getPutts() {
        return this.putts;
    }
    @Override
    public RoundClassicStatsEntry getStrokes() {
        return this.strokes;
    }

    public void setCourseAvgFairwayLeftPercent(double courseAvgFairwayLeftPercent) {
        this.courseAvgFairwayLeftPercent = courseAvgFairwayLeftPercent;
    }
    public void setCourseAvgFairwayMiddlePercent(double courseAvgFairwayMiddlePercent) {
        this.courseAvgFairwayMiddlePercent = courseAvgFairwayMiddlePercent;
    }
    public void setCourseAvgFairwayRightPercent(double courseAvgFairwayRightPercent) {
        this.courseAvgFairwayRightPercent = courseAvgFairwayRightPercent;
    }

    @Override
    public void setCourseFairwayStats(FairwayStatsEntry courseFairwayStats) {
        // A null entry is rejected before any field changes. The three flat course percentages are
        // then overwritten from the entry. Setting the flat fields directly never updates the
        // entry in the other direction.
        Preconditions.checkNotNull(courseFairwayStats);
        this.courseFairwayStats = courseFairwayStats;
        this.courseAvgFairwayLeftPercent = courseFairwayStats.getLeftPercent();
        this.courseAvgFairwayMiddlePercent = courseFairwayStats.getMiddlePercent();
        this.courseAvgFairwayRightPercent = courseFairwayStats.getRightPercent();
    }
    @Override
    public void setDrivingDistanceInMeters(RoundClassicStatsEntry drivingDistanceInMeters) {
        // No null check here, unlike the fairway entry setters; fixInvalidValueForOldVersion skips
        // null fairwayHit and greens entries.
        this.drivingDistanceInMeters = drivingDistanceInMeters;
    }
    @Override
    public void setFairwayHit(RoundClassicStatsEntry fairwayHit) {
        this.fairwayHit = fairwayHit;
    }

    @Override
    public void setFairwayPerformanceStats(FairwayPerformanceStatsEntry fairwayPerformanceStats) {
        this.fairwayPerformanceStats = fairwayPerformanceStats;
    }

    @Override
    public void setGreensInRegulationPercentage(RoundClassicStatsEntry greensInRegulationPercentage) {
        this.greensInRegulationPercentage = greensInRegulationPercentage;
    }
    public void setMyFairwayLeftPercent(double myFairwayLeftPercent) {
        this.myFairwayLeftPercent = myFairwayLeftPercent;
    }
    public void setMyFairwayMiddlePercent(double myFairwayMiddlePercent) {
        this.myFairwayMiddlePercent = myFairwayMiddlePercent;
    }
    public void setMyFairwayRightPercent(double myFairwayRightPercent) {
        this.myFairwayRightPercent = myFairwayRightPercent;
    }

    @Override
    public void setMyFairwayStats(FairwayStatsEntry myFairwayStats) {
        // Mirrors setCourseFairwayStats: rejects null, then copies the entry's left, middle and
        // right into the player's flat percentages.
        Preconditions.checkNotNull(myFairwayStats);
        this.myFairwayStats = myFairwayStats;
        this.myFairwayLeftPercent = myFairwayStats.getLeftPercent();
        this.myFairwayMiddlePercent = myFairwayStats.getMiddlePercent();
        this.myFairwayRightPercent = myFairwayStats.getRightPercent();
    }
    @Override
    public void setPutts(RoundClassicStatsEntry putts) {
        this.putts = putts;
    }
    @Override
    public void setStrokes(RoundClassicStatsEntry strokes) {
        this.strokes = strokes;
    }

    public RoundClassicStatistic toStatistic() {
        // Hands this whole response to the RoundClassicStatistic constructor, so its state at call
        // time, including any earlier fix calls, is what gets read.
        return new RoundClassicStatistic(this);
    }
}
