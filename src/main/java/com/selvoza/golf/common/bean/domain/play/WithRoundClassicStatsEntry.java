/*
 * Gives read and write access to five per-round classic statistics (driving distance, fairway
 * hits, greens in regulation, putts, strokes), each held as a RoundClassicStatsEntry, so
 * implementers expose them in a uniform way.
 */
package com.selvoza.golf.common.bean.domain.play;

public interface WithRoundClassicStatsEntry {
    RoundClassicStatsEntry getDrivingDistanceInMeters();

    RoundClassicStatsEntry getFairwayHit();

    RoundClassicStatsEntry getGreensInRegulationPercentage();

    RoundClassicStatsEntry getPutts();

    RoundClassicStatsEntry getStrokes();

    void setDrivingDistanceInMeters(RoundClassicStatsEntry drivingDistanceInMeters);

    void setFairwayHit(RoundClassicStatsEntry fairwayHit);

    void setGreensInRegulationPercentage(RoundClassicStatsEntry greensInRegulationPercentage);

    void setPutts(RoundClassicStatsEntry putts);

    void setStrokes(RoundClassicStatsEntry strokes);
}
