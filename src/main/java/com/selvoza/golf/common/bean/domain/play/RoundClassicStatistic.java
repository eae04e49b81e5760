/*
 * Holds the classic statistics of one round: four per-metric entries for strokes, driving
 * distance, greens-in-regulation percentage and putts, older fairway percentages, newer fairway
 * stats entries and a fairway hit entry. The constructor copies the four metric entries from the
 * response data with RoundClassicStatsEntry.fromEntry, so values set here later do not change the
 * response's own entry objects. The fairway objects are kept as the same references.
 * appendRoundData then writes one hole's values for one player from a Round into the local round
 * value of each copied entry.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData;

/**
 * Classic statistics of a round, built from {@link GetRoundClassicStatsResponseData}
 * and updated with local round data.
 */
@Since(clientVersion = ClientVersion.VERSION_8_2)
public class RoundClassicStatistic {

    private RoundClassicStatsEntry strokes;
    private RoundClassicStatsEntry drivingDistanceInMeters;
    private RoundClassicStatsEntry greensInRegulationPercentage;
    private RoundClassicStatsEntry putts;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double myFairwayLeftPercent;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double myFairwayMiddlePercent;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double myFairwayRightPercent;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double courseAvgFairwayLeftPercent;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double courseAvgFairwayMiddlePercent;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_31)
    @Deprecated
    private double courseAvgFairwayRightPercent;

    @Since(clientVersion = ClientVersion.VERSION_8_31)
    private FairwayStatsEntry myFairwayStats;

    @Since(clientVersion = ClientVersion.VERSION_8_31)
    private FairwayStatsEntry courseFairwayStats;

    @Since(clientVersion = ClientVersion.VERSION_9_1)
    private FairwayPerformanceStatsEntry fairwayPerformanceStats;

    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private RoundClassicStatsEntry fairwayHit;

    /**
     * A metric missing from the data gives a null entry here, because fromEntry returns null for
     * null input.
     */
    public RoundClassicStatistic(GetRoundClassicStatsResponseData data) {
        Preconditions.checkNotNull(data);

        strokes = RoundClassicStatsEntry.fromEntry(data.getStrokes());
        drivingDistanceInMeters = RoundClassicStatsEntry.fromEntry(data.getDrivingDistanceInMeters());
        greensInRegulationPercentage = RoundClassicStatsEntry.fromEntry(data.getGreensInRegulationPercentage());
        putts = RoundClassicStatsEntry.fromEntry(data.getPutts());

        // The deprecated percent fields are still filled from the data, so both the old and the
        // new fairway form are available.
        myFairwayLeftPercent = data.getMyFairwayLeftPercent();
        myFairwayMiddlePercent = data.getMyFairwayMiddlePercent();
        myFairwayRightPercent = data.getMyFairwayRightPercent();
        courseAvgFairwayLeftPercent = data.getCourseAvgFairwayLeftPercent();
        courseAvgFairwayMiddlePercent = data.getCourseAvgFairwayMiddlePercent();
        courseAvgFairwayRightPercent = data.getCourseAvgFairwayRightPercent();

        // These fairway objects and fairwayHit are the data's own instances, not copies.
        myFairwayStats = data.getMyFairwayStats();
        courseFairwayStats = data.getCourseFairwayStats();

        fairwayPerformanceStats = data.getFairwayPerformanceStats();
        fairwayHit = data.getFairwayHit();
    }

    /**
     * Holes and players are given as zero-based indexes; negative values are rejected. Indexes
     * past the round's hole or player count are ignored without changing any entry.
     */
    @Client
    public void appendRoundData(Round round, int holeIndex, int playerIndex) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(holeIndex >= 0);
        Preconditions.checkArgument(playerIndex >= 0);

        if (holeIndex < round.getHoleCount()
                && playerIndex < round.getPlayerCount()) {
            // and now we are safe to use the hole and playerIndex
            int strokesOnThisHole = round.getStroke(holeIndex, playerIndex);
            // The stroke count goes in unchecked. In an entry built by ofStrokes, 0 is the invalid
            // value, so a hole with 0 strokes adds no value to the merged best.
            strokes.setLocalRoundValue(strokesOnThisHole);

            // Note the argument order: getStroke and getDrivingDistanceInMeters take the hole
            // index first, while getSelfAssessment below takes the player index first.
            float distance = round.getDrivingDistanceInMeters(holeIndex, playerIndex);
            // A negative distance is clamped to 0, which is the invalid value of an entry built by
            // ofDrivingDistance.
            if (distance < 0) {
                distance = 0;
            }
            drivingDistanceInMeters.setLocalRoundValue(distance);

            SelfAssessment selfAssessment = round.getSelfAssessment(playerIndex, holeIndex);
            if (selfAssessment != null) {
                // When GIR is recorded, its detail value is stored. Otherwise 0 is stored, which
                // in an entry built by ofGir equals INVALID_GIR.
                if (selfAssessment.isGirRecorded()) {
                    greensInRegulationPercentage.setLocalRoundValue(selfAssessment.getGirDetail());
                } else {
                    greensInRegulationPercentage.setLocalRoundValue(0);
                }
                putts.setLocalRoundValue(selfAssessment.getPutts());
            } else {
                // Without a self assessment, both entries go back to their own invalid value, so
                // getMergedMyBest falls back to the stored best alone.
                greensInRegulationPercentage.resetLocalRoundValue();
                putts.resetLocalRoundValue();
            }
        }
    }

    public FairwayStatsEntry getCourseFairwayStats() {
        return courseFairwayStats;
    }

    public RoundClassicStatsEntry getDrivingDistanceInMeters() {
        return drivingDistanceInMeters;
    }

    public RoundClassicStatsEntry getFairwayHit() {
        return fairwayHit;
    }

    public FairwayPerformanceStatsEntry getFairwayPerformanceStats() {
        return fairwayPerformanceStats;
    }

    public RoundClassicStatsEntry getGreensInRegulationPercentage() {
        return greensInRegulationPercentage;
    }

    public FairwayStatsEntry getMyFairwayStats() {
        return myFairwayStats;
    }

    public RoundClassicStatsEntry getPutts() {
        return putts;
    }

    public RoundClassicStatsEntry getStrokes() {
        return strokes;
    }

    public void setFairwayHit(RoundClassicStatsEntry fairwayHit) {
        this.fairwayHit = fairwayHit;
    }
}
