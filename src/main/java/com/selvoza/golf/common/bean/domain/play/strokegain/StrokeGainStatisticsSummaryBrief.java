/*
 * Holds stroke-gain statistics for eight shot categories: overall, tee to green, tee shot,
 * approach, wedge play, around green, greenside sand and putting. For each category, deprecated
 * fields keep a raw entry, an optional baseline raw entry and two round counts.
 * refreshHandicapBaselineType stores the chosen baseline type, then runs compute on each
 * category's four inputs and replaces the matching StatisticsData field. compute averages the
 * stroke-gain value per round, rounds it to two places, and attaches a compare result when a
 * usable baseline differs. Baseline entries stay null until a getOrCreate method creates them.
 * StatisticsData fields can also be set directly, and nothing recomputes them until the next
 * refresh.
 */
package com.selvoza.golf.common.bean.domain.play.strokegain;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RawStrokeGainEntry;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;

import app.util2.GeoMath;

/**
 * The eight categories follow the same pattern in every field group, and
 * refreshHandicapBaselineType wires them together one category per line, so adding a category
 * means a field in each group plus a line there.
 */
@Since(clientVersion = ClientVersion.VERSION_15_11)
public class StrokeGainStatisticsSummaryBrief {
    /**
     * Round count for the overall category, used as the divisor in compute; zero or less makes the
     * overall result fall back to the default StatisticsData(100.0F). All counts start at 0, so
     * until they are set every category computes to that default.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         roundCount                       = 0;
    /**
     * Each per-category count below pairs with the raw entry of the same prefix in
     * refreshHandicapBaselineType, so a count set for the wrong category silently skews another
     * category's average.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         teeToGreenRoundCount             = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         teeShotRoundCount                = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         approachRoundCount               = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         wedgePlayRoundCount              = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         aroundGreenRoundCount            = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         greenSideSandRoundCount          = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         puttingRoundCount                = 0;
    /**
     * Divisor for the overall baseline entry; a baseline count of zero or less means the overall
     * value carries no compare result, though the value itself is still computed.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineRoundCount               = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineTeeToGreenRoundCount     = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineTeeShotRoundCount        = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineApproachRoundCount       = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineWedgePlayRoundCount      = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineAroundGreenRoundCount    = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselineGreenSideSandRoundCount  = 0;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           int                                                         baselinePuttingRoundCount        = 0;
    /**
     * Raw entries are final and start from RawStrokeGainEntry.defaultValue(), so they are never
     * null and compute reads their sample count without a null check; the field itself can't be
     * reassigned.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          overallRawEntry                  = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          teeToGreenRawEntry               = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          teeShotRawEntry                  = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          approachRawEntry                 = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          wedgePlayRawEntry                = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          aroundGreenRawEntry              = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          greenSideSandRawEntry            = RawStrokeGainEntry.defaultValue();
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private final     RawStrokeGainEntry                                          puttingRawEntry                  = RawStrokeGainEntry.defaultValue();
    /**
     * Baseline entries have no initializer and stay null until the matching getOrCreate method
     * runs, which is why compute tests the baseline for null before using it.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          overallBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          teeToGreenBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          teeShotBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          approachBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          wedgePlayBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          aroundGreenBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          greenSideSandBaselineRawEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    private           RawStrokeGainEntry                                          puttingBaselineRawEntry;
    /**
     * Display value for the overall category; starts as StatisticsData(100.0F), the same value
     * compute returns when there are no samples or rounds, and is replaced by
     * refreshHandicapBaselineType or setOverall.
     */
    private           RoundStatisticsSummary.StatisticsData                       overall                          = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       teeToGreen                       = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       teeShot                          = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       approach                         = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       wedgePlay                        = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       aroundGreen                      = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       greenSideSand                    = new RoundStatisticsSummary.StatisticsData(100.0F);
    private           RoundStatisticsSummary.StatisticsData                       putting                          = new RoundStatisticsSummary.StatisticsData(100.0F);
    /**
     * Null until refreshHandicapBaselineType runs; compute passes this field to getStrokeGainValue
     * on both the entry and its baseline, so it has to be set before compute is called.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_14)
    @Deprecated
    @Client
    private           StrokeGainHandicapBaselineType                              handicapBaselineType;

    /**
     * Leaves every field at its initializer: counts 0, raw entries at their default value,
     * baseline entries null, StatisticsData at 100.0F and no baseline type.
     */
    @Server
    public StrokeGainStatisticsSummaryBrief() {
    }

    /**
     * Builds one category's StatisticsData from its raw entry, optional baseline entry and two
     * round counts, reading handicapBaselineType from the field rather than a parameter. Example:
     * a stroke-gain value of 3.0 over 4 rounds gives 0.75, a baseline of 2.0 over 4 rounds gives
     * 0.50, and the difference 0.25 yields BETTER with a CompareResult holding 0.50, BETTER and
     * 0.25.
     */
    @Client
    private RoundStatisticsSummary.StatisticsData compute(
            RawStrokeGainEntry strokeGainEntry,
            RawStrokeGainEntry baselineStrokeGainEntry,
            int roundCount,
            int baselineRoundCount) {
        // No samples or no rounds means there is nothing to average, and the roundCount test also
        // keeps the division below off a zero or negative divisor. Returning here comes before the
        // raw-value check, so an empty entry never trips it.
        if (strokeGainEntry.getSampleCount() <= 0 || roundCount <= 0) {
            return new RoundStatisticsSummary.StatisticsData(100.0F);
        }

        // Throws IllegalStateException when an entry that does have samples still carries a raw
        // value of exactly 100.0F.
        Preconditions.checkState(strokeGainEntry.getRawValue() != 100.0F);
        // Per-round average for the chosen baseline type, e.g. a stroke-gain value of -1.5 over 3
        // rounds gives -0.5.
        float value = strokeGainEntry.getStrokeGainValue(handicapBaselineType) / roundCount;
        // Rounded to two places before comparing, so the comparison works on the same figure that
        // ends up in the returned StatisticsData.
        value = GeoMath.round(value, 2);
        // Both stay null unless a usable baseline exists and the gap passes the threshold below.
        RoundStatisticsSummary.Performance performance = null;
        RoundStatisticsSummary.CompareResult compareResult = null;
        // A baseline is used only when it exists, has samples and its own round count is positive;
        // otherwise the category value is still returned, just with no compare result.
        if (baselineStrokeGainEntry != null && baselineStrokeGainEntry.getSampleCount() > 0 && baselineRoundCount > 0) {
            // Same raw-value check as for the main entry, applied to the baseline.
            Preconditions.checkState(baselineStrokeGainEntry.getRawValue() != 100.0F);
            // Baseline average is taken and rounded the same way but with the baseline's own round
            // count, e.g. 1.0 over 2 baseline rounds gives 0.50.
            float baseLineValue = baselineStrokeGainEntry.getStrokeGainValue(handicapBaselineType) / baselineRoundCount;
            baseLineValue = GeoMath.round(baseLineValue, 2);
            // The sign decides the performance: a value above the baseline is BETTER, below is
            // WORSE. With 0.42 against 0.42 the difference is 0 and no result is set.
            float difference = value - baseLineValue;
            // Both sides are already rounded to hundredths, so a gap under half a hundredth is only
            // float noise. Such values count as equal and get no compare result.
            if (Math.abs(difference) >= 0.005d) {
                // Inside this branch the difference is at least 0.005 away from zero, so one of
                // the two cases below is always taken and performance is never null when the
                // compare result is built.
                if (difference > 0) {
                    performance = RoundStatisticsSummary.Performance.BETTER;
                } else if (difference < 0) {
                    performance = RoundStatisticsSummary.Performance.WORSE;
                }
                // Stores the rounded baseline value, the performance and the difference of the two
                // rounded values; that difference is not rounded again and may carry float error,
                // e.g. 0.75 against 0.50 stores 0.50, BETTER and about 0.25.
                compareResult = new RoundStatisticsSummary.CompareResult(baseLineValue, performance, difference);
            }
        }

        // The rounded value becomes the category value whether or not a baseline was found.
        RoundStatisticsSummary.StatisticsData statisticsData = new RoundStatisticsSummary.StatisticsData(value);
        // A null compare result here means no baseline or a tie after rounding.
        statisticsData.setCompareResult(compareResult);
        return statisticsData;
    }

    /**
     * Returns the stored StatisticsData as last set or computed; no computation happens in any of
     * these getters.
     */
    public RoundStatisticsSummary.StatisticsData getApproach() {
        return approach;
    }

    /**
     * Returns the final field reference, so every call gives the same object.
     */
    public RawStrokeGainEntry getApproachRawEntry() {
        return approachRawEntry;
    }

    public int getApproachRoundCount() {
        return approachRoundCount;
    }

    public RoundStatisticsSummary.StatisticsData getAroundGreen() {
        return aroundGreen;
    }

    public RawStrokeGainEntry getAroundGreenRawEntry() {
        return aroundGreenRawEntry;
    }

    public int getAroundGreenRoundCount() {
        return aroundGreenRoundCount;
    }

    /**
     * Baseline counts are returned exactly as set, 0 if no setter ran.
     */
    public int getBaselineApproachRoundCount() {
        return baselineApproachRoundCount;
    }

    public int getBaselineAroundGreenRoundCount() {
        return baselineAroundGreenRoundCount;
    }

    public int getBaselineGreenSideSandRoundCount() {
        return baselineGreenSideSandRoundCount;
    }

    public int getBaselinePuttingRoundCount() {
        return baselinePuttingRoundCount;
    }

    public int getBaselineRoundCount() {
        return baselineRoundCount;
    }

    public int getBaselineTeeShotRoundCount() {
        return baselineTeeShotRoundCount;
    }

    public int getBaselineTeeToGreenRoundCount() {
        return baselineTeeToGreenRoundCount;
    }

    public int getBaselineWedgePlayRoundCount() {
        return baselineWedgePlayRoundCount;
    }

    public RoundStatisticsSummary.StatisticsData getGreenSideSand() {
        return greenSideSand;
    }

    public RawStrokeGainEntry getGreenSideSandRawEntry() {
        return greenSideSandRawEntry;
    }

    public int getGreenSideSandRoundCount() {
        return greenSideSandRoundCount;
    }

    /**
     * Null until refreshHandicapBaselineType has run on this object.
     */
    public StrokeGainHandicapBaselineType getHandicapBaselineType() {
        return handicapBaselineType;
    }

    /**
     * Creates the baseline entry from defaultValue on the first call and keeps it, so later calls
     * return that same stored object. From then on the entry is no longer null, and compute uses
     * it as a baseline whenever it has samples and the baseline count is positive.
     */
    @Server
    public RawStrokeGainEntry getOrCreateApproachBaselineRawEntry() {
        if (approachBaselineRawEntry == null) {
            approachBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return approachBaselineRawEntry;
    }

    /**
     * Lazy creation as in the approach variant; until this runs the around-green baseline is null
     * and compute ignores it.
     */
    @Server
    public RawStrokeGainEntry getOrCreateAroundGreenBaselineRawEntry() {
        if (aroundGreenBaselineRawEntry == null) {
            aroundGreenBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return aroundGreenBaselineRawEntry;
    }

    @Server
    public RawStrokeGainEntry getOrCreateGreenSideSandBaselineRawEntry() {
        if (greenSideSandBaselineRawEntry == null) {
            greenSideSandBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return greenSideSandBaselineRawEntry;
    }

    /**
     * Lazy creation of the overall baseline; repeated calls return the instance made on the first
     * call.
     */
    @Server
    public RawStrokeGainEntry getOrCreateOverallBaselineRawEntry() {
        if (overallBaselineRawEntry == null) {
            overallBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return overallBaselineRawEntry;
    }

    @Server
    public RawStrokeGainEntry getOrCreatePuttingBaselineRawEntry() {
        if (puttingBaselineRawEntry == null) {
            puttingBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return puttingBaselineRawEntry;
    }

    @Server
    public RawStrokeGainEntry getOrCreateTeeShotBaselineRawEntry() {
        if (teeShotBaselineRawEntry == null) {
            teeShotBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return teeShotBaselineRawEntry;
    }

    @Server
    public RawStrokeGainEntry getOrCreateTeeToGreenBaselineRawEntry() {
        if (teeToGreenBaselineRawEntry == null) {
            teeToGreenBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return teeToGreenBaselineRawEntry;
    }

    /**
     * Lazy creation of the wedge-play baseline, the same pattern as the other getOrCreate methods.
     */
    @Server
    public RawStrokeGainEntry getOrCreateWedgePlayBaselineRawEntry() {
        if (wedgePlayBaselineRawEntry == null) {
            wedgePlayBaselineRawEntry = RawStrokeGainEntry.defaultValue();
        }
        return wedgePlayBaselineRawEntry;
    }

    /**
     * Holds the default StatisticsData(100.0F) until refreshHandicapBaselineType or setOverall
     * replaces it.
     */
    public RoundStatisticsSummary.StatisticsData getOverall() {
        return overall;
    }

    public RawStrokeGainEntry getOverallRawEntry() {
        return overallRawEntry;
    }

    public RoundStatisticsSummary.StatisticsData getPutting() {
        return putting;
    }

    public RawStrokeGainEntry getPuttingRawEntry() {
        return puttingRawEntry;
    }

    public int getPuttingRoundCount() {
        return puttingRoundCount;
    }

    /**
     * Overall round count, 0 unless setRoundCount was called.
     */
    public int getRoundCount() {
        return roundCount;
    }

    public RoundStatisticsSummary.StatisticsData getTeeShot() {
        return teeShot;
    }

    public RawStrokeGainEntry getTeeShotRawEntry() {
        return teeShotRawEntry;
    }

    public int getTeeShotRoundCount() {
        return teeShotRoundCount;
    }

    public RoundStatisticsSummary.StatisticsData getTeeToGreen() {
        return teeToGreen;
    }

    public RawStrokeGainEntry getTeeToGreenRawEntry() {
        return teeToGreenRawEntry;
    }

    public int getTeeToGreenRoundCount() {
        return teeToGreenRoundCount;
    }

    public RoundStatisticsSummary.StatisticsData getWedgePlay() {
        return wedgePlay;
    }

    public RawStrokeGainEntry getWedgePlayRawEntry() {
        return wedgePlayRawEntry;
    }

    public int getWedgePlayRoundCount() {
        return wedgePlayRoundCount;
    }

    /**
     * Stores the baseline type and then recomputes all eight categories from the raw entries and
     * counts, overwriting whatever the setters put in the StatisticsData fields. The assignment
     * must come first because compute reads the field, not the argument; reversing them would
     * compute with the previous type or with null.
     */
    @Client
    @Deprecated
    public void refreshHandicapBaselineType(StrokeGainHandicapBaselineType handicapBaselineType) {
        // A null type is rejected with NullPointerException before any field changes, so such a
        // call leaves all previous values intact.
        Preconditions.checkNotNull(handicapBaselineType);
        this.handicapBaselineType = handicapBaselineType;
        // Overall uses the plain roundCount and baselineRoundCount pair; each line below passes
        // its own category's entry, baseline and counts in the same order. Baseline entries may
        // still be null here, which compute accepts.
        this.overall = compute(overallRawEntry, overallBaselineRawEntry, roundCount, baselineRoundCount);
        this.teeToGreen = compute(teeToGreenRawEntry, teeToGreenBaselineRawEntry, teeToGreenRoundCount, baselineTeeToGreenRoundCount);
        this.teeShot = compute(teeShotRawEntry, teeShotBaselineRawEntry, teeShotRoundCount, baselineTeeShotRoundCount);
        this.approach = compute(approachRawEntry, approachBaselineRawEntry, approachRoundCount, baselineApproachRoundCount);
        this.wedgePlay = compute(wedgePlayRawEntry, wedgePlayBaselineRawEntry, wedgePlayRoundCount, baselineWedgePlayRoundCount);
        this.aroundGreen = compute(aroundGreenRawEntry, aroundGreenBaselineRawEntry, aroundGreenRoundCount, baselineAroundGreenRoundCount);
        this.greenSideSand = compute(greenSideSandRawEntry, greenSideSandBaselineRawEntry, greenSideSandRoundCount, baselineGreenSideSandRoundCount);
        // Putting comes last, so an exception from a checkState in compute leaves the earlier
        // categories already replaced and the later ones unchanged.
        this.putting = compute(puttingRawEntry, puttingBaselineRawEntry, puttingRoundCount, baselinePuttingRoundCount);
    }

    /**
     * Stores the value as given, with no recompute; a later refreshHandicapBaselineType replaces
     * it.
     */
    public void setApproach(RoundStatisticsSummary.StatisticsData approach) {
        this.approach = approach;
    }

    /**
     * Changes only the count; the approach StatisticsData keeps its old value until the next
     * refreshHandicapBaselineType, where a count of zero or less yields the default for the
     * category.
     */
    @Server
    public void setApproachRoundCount(int approachRoundCount) {
        this.approachRoundCount = approachRoundCount;
    }

    public void setAroundGreen(RoundStatisticsSummary.StatisticsData aroundGreen) {
        this.aroundGreen = aroundGreen;
    }

    @Server
    public void setAroundGreenRoundCount(int aroundGreenRoundCount) {
        this.aroundGreenRoundCount = aroundGreenRoundCount;
    }

    /**
     * Zero or less drops the approach compare result on the next refresh while the approach value
     * itself is still computed.
     */
    @Server
    public void setBaselineApproachRoundCount(int baselineApproachRoundCount) {
        this.baselineApproachRoundCount = baselineApproachRoundCount;
    }

    @Server
    public void setBaselineAroundGreenRoundCount(int baselineAroundGreenRoundCount) {
        this.baselineAroundGreenRoundCount = baselineAroundGreenRoundCount;
    }

    @Server
    public void setBaselineGreenSideSandRoundCount(int baselineGreenSideSandRoundCount) {
        this.baselineGreenSideSandRoundCount = baselineGreenSideSandRoundCount;
    }

    @Server
    public void setBaselinePuttingRoundCount(int baselinePuttingRoundCount) {
        this.baselinePuttingRoundCount = baselinePuttingRoundCount;
    }

    /**
     * Affects only the overall compare result on the next refresh; the other categories have their
     * own baseline counts.
     */
    @Server
    public void setBaselineRoundCount(int baselineRoundCount) {
        this.baselineRoundCount = baselineRoundCount;
    }

    @Server
    public void setBaselineTeeShotRoundCount(int baselineTeeShotRoundCount) {
        this.baselineTeeShotRoundCount = baselineTeeShotRoundCount;
    }

    @Server
    public void setBaselineTeeToGreenRoundCount(int baselineTeeToGreenRoundCount) {
        this.baselineTeeToGreenRoundCount = baselineTeeToGreenRoundCount;
    }

    @Server
    public void setBaselineWedgePlayRoundCount(int baselineWedgePlayRoundCount) {
        this.baselineWedgePlayRoundCount = baselineWedgePlayRoundCount;
    }

    public void setGreenSideSand(RoundStatisticsSummary.StatisticsData greenSideSand) {
        this.greenSideSand = greenSideSand;
    }

    @Server
    public void setGreenSideSandRoundCount(int greenSideSandRoundCount) {
        this.greenSideSandRoundCount = greenSideSandRoundCount;
    }

    /**
     * No null check here: whatever is passed is what getOverall returns until the next refresh.
     */
    public void setOverall(RoundStatisticsSummary.StatisticsData overall) {
        this.overall = overall;
    }

    public void setPutting(RoundStatisticsSummary.StatisticsData putting) {
        this.putting = putting;
    }

    @Server
    public void setPuttingRoundCount(int puttingRoundCount) {
        this.puttingRoundCount = puttingRoundCount;
    }

    /**
     * Takes effect on the next refreshHandicapBaselineType; a count of zero or less there resets
     * the overall value to the default.
     */
    @Server
    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setTeeShot(RoundStatisticsSummary.StatisticsData teeShot) {
        this.teeShot = teeShot;
    }

    @Server
    public void setTeeShotRoundCount(int teeShotRoundCount) {
        this.teeShotRoundCount = teeShotRoundCount;
    }

    public void setTeeToGreen(RoundStatisticsSummary.StatisticsData teeToGreen) {
        this.teeToGreen = teeToGreen;
    }

    @Server
    public void setTeeToGreenRoundCount(int teeToGreenRoundCount) {
        this.teeToGreenRoundCount = teeToGreenRoundCount;
    }

    public void setWedgePlay(RoundStatisticsSummary.StatisticsData wedgePlay) {
        this.wedgePlay = wedgePlay;
    }

    @Server
    public void setWedgePlayRoundCount(int wedgePlayRoundCount) {
        // Like the other count setters, this only takes effect on the next
        // refreshHandicapBaselineType, which divides the wedge-play stroke-gain value by it.
        this.wedgePlayRoundCount = wedgePlayRoundCount;
    }
}
