/*
 * Summarizes one player's round into scoring-distribution counts, fairway and green-in-regulation
 * outcome tallies, putts, two strokes-gained figures and a list of recommended stats. One
 * constructor walks a Round hole by hole. It passes each stroke to computeStrokeStats and adds
 * each self assessment to the tallies. It then asks StrokeGainStatisticsHolder for strokes gained
 * and builds recommendations from that holder, or from the tallies when the holder is null. A
 * second constructor copies the same counts from a precomputed RoundPlayerStats. The derived
 * getters read those fields, and the two @Server methods package the fairway and GIR tallies into
 * RoundStatistics entries.
 */
package com.selvoza.golf.common.bean.domain.round;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType.PGA_PLAYERS;
import static com.selvoza.golf.common.bean.domain.round.RoundBriefStats.RecommendStatsType.*;
import static app.util2.CollectionUtils.getOrDefault;
import static app.util2.CollectionUtils.isEmptyCollection;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RawStrokeGainEntry;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsHolder;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsHolder.StokeCategoryAndValue;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;

import java.io.Serializable;
import java.util.List;

import app.galvatia.RoundPlayerStats;

@Since(clientVersion = ClientVersion.VERSION_12_8)
public class RoundBriefStats implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Builds the summary for the player at playerIndex. A caller-supplied non-empty
     * recommendedStats list is stored as given; a null or empty one makes the constructor build
     * three entries itself.
     */
    public RoundBriefStats(Round round, int playerIndex, StrokeGainHandicapBaselineType strokeGainBaselineHcp, List<RecommendedStats> recommendedStats) {
        checkNotNull(round);
        // The player index must address an existing player, otherwise Guava throws
        // IllegalArgumentException before any counting starts.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerCount());

        // A null baseline falls back to PGA_PLAYERS, so the strokes-gained holder always receives
        // a baseline.
        strokeGainBaselineHcp = (strokeGainBaselineHcp != null) 
                ? strokeGainBaselineHcp : StrokeGainHandicapBaselineType.PGA_PLAYERS;

        boolean hasAtLeastOneFairwayHole = false;
        boolean hasAtLeastOneGirHole = false;
        boolean hasAtLeastOnePuttHole = false;
        // Starts true and turns false as soon as any hole has a stroke above zero, so it stays
        // true only when no hole in the round has a recorded stroke.
        boolean isAllBirdiesOrBetter = true;
        for (int holeIndex = 0; holeIndex < round.getHoleCount(); holeIndex++) {
            final int stroke = round.getStroke(holeIndex, playerIndex);
            if (stroke > 0) {
                isAllBirdiesOrBetter = false;
            }
            final int par = round.getPar(holeIndex, playerIndex);
            // Runs before the skip below; computeStrokeStats ignores strokes of zero or less
            // itself, so unplayed holes never reach the scoring distribution.
            computeStrokeStats(stroke, par);
            final SelfAssessment selfAssessment = round.getSelfAssessment(playerIndex, holeIndex);
            // In an unfinished round, holes with no stroke are left out of the hole counts. In a
            // finished round, every hole counts, even one without a stroke.
            if (!round.isFinished() && stroke <= 0) {
                continue;
            }
            // Every counted hole is a GIR candidate, while only holes with par 4 or more are
            // fairway candidates; for example, a finished 18-hole round with four par 3s gives 18
            // and 14.
            girHoleCount++;
            if (par >= 4) {
                fairwayHoleCount++;
            }
            if (selfAssessment != null) {
                if (selfAssessment.isFairwayHitRecorded()) {
                    if (selfAssessment.isFairwayHitYes()) {
                        fairwayMiddles++;
                    } else if (selfAssessment.isFairwayHitLeft()) {
                        fairwayLefts++;
                    } else if (selfAssessment.isFairwayHitRight()) {
                        fairwayRights++;
                    } else if (selfAssessment.isFairwayHitShort()) {
                        fairwayShorts++;
                    } else if (selfAssessment.isFairwayHitLong()) {
                        fairwayLongs++;
                    }
                    // Set for any recorded fairway result, even one that matches none of the five
                    // directions, so such a hole raises the hole count without raising any tally.
                    hasAtLeastOneFairwayHole = true;
                }
                if (selfAssessment.isGirRecorded()) {
                    if (selfAssessment.isGirYes()) {
                        gir++;
                    } else if (selfAssessment.isGirLeft()) {
                        girLefts++;
                    } else if (selfAssessment.isGirRight()) {
                        girRights++;
                    } else if (selfAssessment.isGirShort()) {
                        girShorts++;
                    } else if (selfAssessment.isGirLong()) {
                        girLongs++;
                    } else if (selfAssessment.isGirNoChance()) {
                        girNoChances++;
                    }
                    hasAtLeastOneGirHole = true;
                }
                if (selfAssessment.isPuttsRecorded()) {
                    putts += selfAssessment.getPutts();
                    hasAtLeastOnePuttHole = true;
                }
            }
        }
        // The hole counts are wiped when nothing was recorded, which keeps isFairwayRecorded and
        // isGirRecorded false and makes the miss getters return 0.
        if (!hasAtLeastOneFairwayHole) {
            fairwayHoleCount = 0;
        }
        if (!hasAtLeastOneGirHole) {
            girHoleCount = 0;
        }

        // Both strokes-gained values stay 100 when the holder comes back null.
        this.strokeGainOverall = 100;
        this.strokeGainTeeToGreen = 100;
        final StrokeGainStatisticsHolder strokeGainStatistics = StrokeGainStatisticsHolder.buildStrokeGainStatisticsHolder(
                round, playerIndex, strokeGainBaselineHcp);
        if (strokeGainStatistics != null) {
            strokeGainOverall = strokeGainStatistics.getOverall();
            strokeGainTeeToGreen = strokeGainStatistics.getTeeToGreen();
        }
        // Recommendations are built here only when the caller gave none.
        if (isEmptyCollection(recommendedStats)) {
            recommendedStats = Lists.newArrayListWithCapacity(3);
            
            // first try to use SG by category
            if (strokeGainStatistics != null) {
                // Takes element 0 of the sorted category list, or null when the list has none, to
                // fill the second recommendation slot.
                final StokeCategoryAndValue tee2greenStats = getOrDefault(strokeGainStatistics.buildSortedStokeCategoryAndValueList(), 0, null);
                recommendedStats.add(new RecommendedStats(SG_OVERALL, false, strokeGainOverall));
                recommendedStats.add((tee2greenStats == null) 
                        ? new RecommendedStats(SG_TEE, true, 0)
                                : RecommendedStats.fromStokeCategoryAndValue(tee2greenStats));
                // With strokes gained present the list is strokes-gained overall, one category and
                // total putts; putts are marked as having no stats when no hole recorded them.
                recommendedStats.add(new RecommendedStats(TOTAL_PUTTS, !hasAtLeastOnePuttHole, hasAtLeastOnePuttHole ? putts : 0));
            }

            // Still empty only when the strokes-gained holder was null, because the branch above
            // always adds three entries.
            if (isEmptyCollection(recommendedStats)) {
                // otherwise use self assessment or scoring data
                if (hasAtLeastOneFairwayHole && hasAtLeastOneGirHole && hasAtLeastOnePuttHole) {
                    // regular (most possible round stats) round
                    recommendedStats.add(new RecommendedStats(FAIRWAY_HIT_PERCENTAGE, !hasAtLeastOneFairwayHole, hasAtLeastOneFairwayHole ? (fairwayMiddles * 1F / fairwayHoleCount) : 0));
                    recommendedStats.add(new RecommendedStats(GIR_PERCENTAGE, !hasAtLeastOneGirHole, hasAtLeastOneGirHole ? (gir * 1F / girHoleCount) : 0));
                    recommendedStats.add(new RecommendedStats(TOTAL_PUTTS, !hasAtLeastOnePuttHole, hasAtLeastOnePuttHole ? putts : 0));
                } else {
                    // Scoring-based fallback; when no hole has a stroke, the flag marks all three
                    // entries as having no stats with value 0.
                    recommendedStats.add(new RecommendedStats(TOTAL_BIRDIES, isAllBirdiesOrBetter, isAllBirdiesOrBetter ? 0 : birdies));
                    recommendedStats.add(new RecommendedStats(TOTAL_PARS, isAllBirdiesOrBetter, isAllBirdiesOrBetter ? 0 : pars));
                    recommendedStats.add(new RecommendedStats(TOTAL_BOGEYS, isAllBirdiesOrBetter, isAllBirdiesOrBetter ? 0 : bogeys));
                }
            }
        }
        // Runs on every path, so the stored list is either the caller's list or the one built
        // above.
        setRecommendStats(recommendedStats);
    }

    /**
     * Classifies one played hole by its score relative to par; strokes of zero or less are treated
     * as unplayed and change nothing.
     */
    private void computeStrokeStats(int stroke, int par) {
        if (stroke <= 0) {
            return;
        }
        // A hole in one is counted in addition to its par class below; for example, stroke 1 on
        // par 3 raises both aces and eagles.
        if (stroke == 1) {
            aces++;
        }
        // is_double_eagle does not equal to -3 (it can be lower than that)
        final int strokeDiff = stroke - par;
        // Anything three or more under par lands here; for example, stroke 1 on par 5 gives -4.
        // Anything two or more over par falls to the last branch.
        if (strokeDiff <= -3) {
            doubleEagleOrBetter++;
        } else if (strokeDiff == -2) {
            eagles++;
        } else if (strokeDiff == -1) {
            birdies++;
        } else if (strokeDiff == 0) {
            pars++;
        } else if (strokeDiff == 1) {
            bogeys++;
        } else {
            doubleBogeyOrWorse++;
        }
    }

    /**
     * Fills the same fields from a precomputed RoundPlayerStats instead of walking holes; the
     * score distribution and overall self assessment are read without null checks.
     */
    public RoundBriefStats(RoundPlayerStats stats) {
        checkNotNull(stats);

        RoundPlayerStats.ScoreDistribution scoreDistribution = stats.getScoreDistribution();
        aces = scoreDistribution.getHoleInOneCount();
        doubleEagleOrBetter = scoreDistribution.getDoubleEagleOrBetterCount();
        eagles = scoreDistribution.getEagleCount();
        birdies = scoreDistribution.getBirdieCount();
        pars = scoreDistribution.getParCount();
        bogeys = scoreDistribution.getBogeyCount();
        doubleBogeyOrWorse = scoreDistribution.getDoubleBogeyOrWorseCount();

        RoundPlayerStats.SelfAssessmentStats selfAssessmentStats = stats.getOverallSelfAssessment();
        fairwayLefts = selfAssessmentStats.getFairwayLeftCount();
        fairwayMiddles = selfAssessmentStats.getFairwayYesCount();
        fairwayRights = selfAssessmentStats.getFairwayRightCount();
        fairwayShorts = selfAssessmentStats.getFairwayShortCount();
        fairwayLongs = selfAssessmentStats.getFairwayLongCount();
        // fairway only calculates holes that's par large than 3
        if (selfAssessmentStats.getFairwayRecordedCount() > 0) {
            // A positive finish timestamp selects the finished-round hole count; otherwise the
            // count of holes played so far is used. The fairway and GIR counts stay 0 when no
            // result of that kind was recorded.
            if (stats.getFinishTimestamp() > 0) {
                fairwayHoleCount = stats.getParAboveThreeHoles();
            } else {
                fairwayHoleCount = stats.getLongParHoleCount();
            }
        }
        gir = selfAssessmentStats.getGirYesCount();
        girLefts = selfAssessmentStats.getGirLeftCount();
        girRights = selfAssessmentStats.getGirRightCount();
        girShorts = selfAssessmentStats.getGirShortCount();
        girLongs = selfAssessmentStats.getGirLongCount();
        girNoChances = selfAssessmentStats.getGirNoChanceCount();
        if (selfAssessmentStats.getGirRecordedCount() > 0) {
            if (stats.getFinishTimestamp() > 0) {
                girHoleCount = stats.getHoleCount();
            } else {
                girHoleCount = stats.getScoredHoleCount();
            }
        }
        putts = selfAssessmentStats.getTotalPutts();
        // Unlike the hole-walking constructor, this one also records how many holes had putts.
        puttHoleCount = selfAssessmentStats.getPuttsRecordedCount();

        // Same default of 100 as the other constructors, kept when the summary or its entries are
        // null.
        this.strokeGainOverall = 100;
        this.strokeGainTeeToGreen = 100;
        final RoundPlayerStats.StrokeGainSummary strokeGainSummary = stats.getStrokeGainSummary();
        if (strokeGainSummary != null) {
            final RawStrokeGainEntry teeToGreenWithPutting = strokeGainSummary.getTeeToGreenWithPutting();
            if (teeToGreenWithPutting != null) {
                // Overall strokes gained here comes from the tee-to-green-with-putting entry,
                // always against the PGA_PLAYERS baseline.
                strokeGainOverall = teeToGreenWithPutting.getStrokeGainValue(PGA_PLAYERS);
            }
            if (strokeGainSummary.getTeeToGreen() != null) {
                strokeGainTeeToGreen = strokeGainSummary.getTeeToGreen().getStrokeGainValue(PGA_PLAYERS);
            }
        }
    }
    
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public static enum RecommendStatsType {
        UNKNOWN,
        
        TOTAL_BIRDIES,
        PUTTS_PER_HOLE,
        TOTAL_PUTTS,
        LONG_DRIVE,
        FAIRWAY_HIT_PERCENTAGE,
        GIR_PERCENTAGE,
        UP_AND_DOWN_PERCENTAGE,
        SAND_SAVES_PERCENTAGE,
        HOLE_COUNT_3_PUTTS,
        HOLE_COUNT_1_PUTTS,
        PAR_3_AVG,
        PAR_4_AVG,
        PAR_5_AVG, 
        TOTAL_PARS,
        TOTAL_BOGEYS,
        HOLE_COUNT_PAR_STREAK,
        
        SG_OVERALL,
        SG_TEE,
        SG_APPROACH,
        SG_WEDGE,
        SG_AROUND_GREEN,
        SG_SAND,
        SG_PUTTING
        ;
    }
    
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public static class RecommendedStats implements Serializable {
        private RecommendStatsType type;
        private boolean noStats;
        private float value;

        public RecommendedStats(RecommendStatsType type, boolean noStats, float value) {
            checkNotNull(type);
            
            this.type = type;
            this.noStats = noStats;
            this.value = value;
        }
        
        /**
         * Maps a strokes-gained category onto the matching SG_ type and carries its value.
         */
        public static RecommendedStats fromStokeCategoryAndValue(StokeCategoryAndValue categoryGain) {
            checkNotNull(categoryGain);
            RecommendStatsType type = null;
            switch (categoryGain.getCategory()) {
            case TEE_SHOT:
                type = SG_TEE;
                break;
            case APPROACH:
                type = SG_APPROACH;
                break;
            case AROUND_THE_GREEN:
                type = SG_AROUND_GREEN;
                break;
            case WEDGE_PLAY:
                type = SG_WEDGE;
                break;
            case PUTTING:
                type = SG_PUTTING;
                break;
            case GREEN_SIDE_SAND:
                type = SG_SAND;
                break;
            }
            // A category outside the six handled cases leaves type null, and this check then
            // throws NullPointerException.
            checkNotNull(type);
            // A category with no counted shots becomes a no-stats entry with value 0 rather than
            // carrying its value.
            if (categoryGain.getCount() > 0) {
                return new RecommendedStats(type, false, categoryGain.getValue());
            }
            return new RecommendedStats(type, true, 0);
        }

        public RecommendStatsType getType() {
            return type;
        }

        /**
         * Boxes the primitive field, so the result is never null.
         */
        public Float getValue() {
            return value;
        }

        public boolean isNoStats() {
            return noStats;
        }
    }

    /**
     * No-arg constructor; it keeps the same strokes-gained default of 100 that the other
     * constructors set.
     */
    public RoundBriefStats() {
        this.strokeGainOverall = 100;
        this.strokeGainTeeToGreen = 100;
    }

    @Server
    public RoundStatistics.FairwayHitEntry toFairwayHitEntry(LocalRoundId localRoundId, long createTimestamp) {
        // Passes the counts in the order hole count, lefts, middles, rights, shorts, longs.
        return new RoundStatistics.FairwayHitEntry(localRoundId, createTimestamp, fairwayHoleCount, fairwayLefts, fairwayMiddles, fairwayRights, fairwayShorts, fairwayLongs);
    }

    @Server
    public RoundStatistics.GreensInRegulationEntry toGreensInRegulationEntry(LocalRoundId localRoundId,
            long createTimestamp) {
        return new RoundStatistics.GreensInRegulationEntry(localRoundId, createTimestamp, girHoleCount, gir, girLefts, girRights, girShorts, girLongs, girNoChances);
    }

    @Client
    public int getBirdieOrBetter() {
        // Aces are not added here because each ace is already counted in its par class; for
        // example, 2 birdies and 1 eagle give 3.
        return this.birdies + this.eagles + this.doubleEagleOrBetter;
    }

    public int getAces() {
        return aces;
    }

    public int getBirdies() {
        return birdies;
    }

    public int getBogeys() {
        return bogeys;
    }

    public int getDoubleBogeyOrWorse() {
        return doubleBogeyOrWorse;
    }

    public int getDoubleEagleOrBetter() {
        return doubleEagleOrBetter;
    }

    public int getEagles() {
        return eagles;
    }

    public int getGirHoleCount() {
        return girHoleCount;
    }

    public int getFairwayHoleCount() {
        return fairwayHoleCount;
    }

    public int getFairwayLefts() {
        return fairwayLefts;
    }

    public int getFairwayLongs() {
        return fairwayLongs;
    }

    public int getFairwayMiddles() {
        return fairwayMiddles;
    }

    public int getFairwayRights() {
        return fairwayRights;
    }

    public int getFairwayShorts() {
        return fairwayShorts;
    }

    public int getGir() {
        return gir;
    }

    public int getGirLefts() {
        return girLefts;
    }

    public int getGirLongs() {
        return girLongs;
    }

    public int getGirNoChances() {
        return girNoChances;
    }

    public int getGirRights() {
        return girRights;
    }

    public int getGirShorts() {
        return girShorts;
    }

    @Client
    public int getGirMiss() {
        // Holes counted for GIR but given none of the six outcomes; for example, 18 holes with 8
        // hits, 3 left, 2 right, 1 short and 1 no chance give 3.
        if (this.girHoleCount > 0) {
            return this.girHoleCount - this.gir - this.girLefts - this.girRights - this.girShorts
                    - this.girLongs - this.girNoChances;
        }
        return 0;
    }

    @Client
    public int getFairwayMiss() {
        // Same rule for fairways: for example, 14 fairway holes minus 6 middles, 3 lefts and 2
        // rights leave 3 holes with no recorded direction.
        if (this.fairwayHoleCount > 0) {
            return this.fairwayHoleCount - this.fairwayLefts - this.fairwayMiddles - this.fairwayRights
                    - this.fairwayShorts - this.fairwayLongs;
        }
        return 0;
    }

    @Client
    public boolean isGirRecorded() {
        // True only when a GIR hole count was kept, which both constructors allow only when at
        // least one GIR result was recorded.
        return this.girHoleCount > 0;
    }

    @Client
    public boolean isFairwayRecorded() {
        return this.fairwayHoleCount > 0;
    }

    public int getPars() {
        return pars;
    }

    public float getStrokeGainOverall() {
        return strokeGainOverall;
    }

    public float getStrokeGainTeeToGreen() {
        return strokeGainTeeToGreen;
    }

    /**
     * Stores the given list itself; later changes to that list show through getRecommendStats.
     */
    public void setRecommendStats(List<RecommendedStats> recommendStats) {
        this.recommendedStats = recommendStats;
    }

    public List<RecommendedStats> getRecommendStats() {
        return recommendedStats;
    }

    // scoring distribution
    private int aces;
    private int doubleEagleOrBetter;
    private int eagles;
    private int birdies;
    private int pars;
    private int bogeys;
    private int doubleBogeyOrWorse;
    // fairway hit
    private int fairwayHoleCount;
    private int fairwayMiddles;
    private int fairwayLefts;
    private int fairwayRights;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int fairwayShorts;
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private int fairwayLongs;
    // GIR
    private int girHoleCount;
    private int gir;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int girLefts;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int girRights;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int girShorts;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int girLongs;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    private int girNoChances;
    // strokes gained
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private float strokeGainOverall;
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private float strokeGainTeeToGreen;

    // recommended stats
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private int putts;
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private int puttHoleCount;
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private List<RecommendedStats> recommendedStats;
}
