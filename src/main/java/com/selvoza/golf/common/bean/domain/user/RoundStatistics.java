/*
 * Holds one user's round statistics as a serializable bundle: lists of per-round entries for each
 * metric (fairway hits, greens in regulation, putts, scores, up-and-down, sand saves, penalties,
 * distances), a few summary objects, and the nested entry types themselves. Plain getters and
 * setters move the data in and out. The methods marked @Client derive highest, lowest, total and
 * average values from those lists on demand, and the result is never stored. Every entry type
 * extends RoundStatisticsEntry, which supplies a local round id and a timestamp; the
 * self-assessment subtypes add a hole count. updateRoundTimestamps requires six of the lists to be
 * aligned by index with the timestamp list it is given.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * It holds a certain user's round statistics data.
 *
 */
@Since(11)
public class RoundStatistics implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Read by the highest and lowest fairway helpers, which rank entries by
     * getFairwayHitPercentage; updateRoundTimestamps never touches this list, so its order need
     * not match the score list.
     */
    private List<FairwayHitEntry> fairwayHitEntries;
    /**
     * Read by the highest and lowest GIR helpers, which rank entries by getGirPercentage; like the
     * fairway list, it is not part of the index-aligned set used by updateRoundTimestamps.
     */
    private List<GreensInRegulationEntry> greensInRegulationEntries;
    private List<PuttsPerHoleEntry> puttsPerHoleEntries;
    /**
     * The score, win/loss, putts, up-and-down, sand save and penalties lists must stay aligned:
     * updateRoundTimestamps writes timestamps.get(i) into element i of each, so index i is
     * expected to describe the same round in all six.
     */
    private List<ScoreEntry> scoreEntries;
    private List<UpAndDownEntry> upAndDownEntries;
    private List<SandSaveEntry> sandSaveEntries;
    private List<PenaltiesPerRoundEntry> penaltiesPerRoundEntries;
    @Since(clientVersion = ClientVersion.VERSION_8_25)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_27)
    @Deprecated
    private List<ScoreEntry> solidShotEntries;
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_27)
    @Deprecated
    private List<StickUsageStatisticsHelper.StickUsageByStickTypeEntry> stickDistributionByType;
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_27)
    @Deprecated
    private List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry> stickDistributionByTypeAndNumber;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private List<WinLossHistoryEntry> winLossHistoryEntries;
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private List<TargetCompletionSummary> targetCompletionSummaries;
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private TargetCompletionSummary targetCompletionSummary;
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private ParAverageDistributionEntry padEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private ParAverageDistributionEntry last20RoundsPadEntry;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private ParAverageDistributionEntry lifeTimePadEntry;
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private ScoringOverview scoringOverview;
    /**
     * Stored on its own and set only through setRoundCount; ScoringOverview keeps a separate
     * roundCount of its own, and no code here keeps the two equal.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private int roundCount;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private TotalHitEntry totalHitOfFairwayEntry;
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private TotalHitEntry totalHitOfGreensInRegulationEntry;
    /**
     * Passed through unchanged by its getter and setter; no method in this class reads inside it.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_25)
    private ShotStatistics shotStatistics;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private List<DistanceEntry> firstPuttsDistanceEntries;
    /**
     * Source for getHighestApproachDistance and getLowestApproachDistance, which compare
     * DistanceEntry.getValue across every element.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private List<DistanceEntry> approachDistanceEntries;
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    private List<MoreThan3PuttHolesEntry> moreThan3PuttHolesEntries;


    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Deprecated
    private List<HandicapDifferentialEntry> handicapDifferentialEntries;
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
    @Since(12)
    @Deprecated
    private long qualifiedTimestamp;

    /**
     * Getters hand back the stored list itself, so a caller that modifies the returned list
     * changes this object's data too.
     */
    public List<DistanceEntry> getApproachDistanceEntries() {
        return approachDistanceEntries;
    }

    /**
     * For client only. Returns the average win/loss over the
     * {@code winLossHistoryEntries}, or {@code null} if there are none.
     */
    @Client
    public Float getAvgWinLoss() {
        if (CollectionUtils.isEmpty(winLossHistoryEntries)) {
            return null;
        }
        float sum = 0;
        int count = 0;
        // Entries built without a value (isValidValue() false) are skipped.
        for (WinLossHistoryEntry entry : winLossHistoryEntries) {
            if (!entry.isValidValue()) {
                continue;
            }
            sum += entry.getWinLoss();
            count++;
        }

        // count is the number of entries with a value, and null is returned when there are none,
        // so there is no division by zero. Example: win/loss values 3, -1 and 0 give 2 / 3 = 0.6667.
        if (count == 0) {
            return null;
        }
        return sum / count;
    }

    /**
     * For client only. Returns the best win/loss over the
     * {@code winLossHistoryEntries}, or {@code null} if there are none.
     */
    @Client
    public Integer getBestWinLoss() {
        if (CollectionUtils.isEmpty(winLossHistoryEntries)) {
            return null;
        }
        // Starting at Integer.MIN_VALUE lets any entry replace it. Entries without a value are
        // skipped; if none has one, Integer.MIN_VALUE is returned, which callers show as "-".
        int best = Integer.MIN_VALUE;
        for (WinLossHistoryEntry entry : winLossHistoryEntries) {
            if (!entry.isValidValue()) {
                continue;
            }
            best = Math.max(best, entry.getWinLoss());
        }

        return best;
    }

    public List<FairwayHitEntry> getFairwayHitEntries() {
        return fairwayHitEntries;
    }

    public List<DistanceEntry> getFirstPuttsDistanceEntries() {
        return firstPuttsDistanceEntries;
    }

    public List<GreensInRegulationEntry> getGreensInRegulationEntries() {
        return greensInRegulationEntries;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Float getHighestApproachDistance() {
        if (CollectionUtils.isEmpty(approachDistanceEntries)) {
            return null;
        }
        // Starting at -1 lets any non-negative distance replace it. Every entry is compared, with
        // no validity filter. Example: values 120.5, 85 and 140 give 140.
        float highest = -1;
        for (DistanceEntry entry : approachDistanceEntries) {
            highest = Math.max(highest, entry.getValue());
        }
        return highest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public FairwayHitEntry getHighestFairwayHitEntry() {
        if (CollectionUtils.isEmpty(fairwayHitEntries)) {
            return null;
        }
        // Starts below any non-negative percentage, so with such values the first entry is always
        // taken. The test uses a strict greater-than, so on a tie the earliest entry is kept.
        // Example: percentages 0.5, 0.7, 0.7 return the second entry.
        float highest = -1;
        FairwayHitEntry highestEntry = null;
        for (FairwayHitEntry entry : fairwayHitEntries) {
            if (entry.getFairwayHitPercentage() > highest) {
                highest = entry.getFairwayHitPercentage();
                highestEntry = entry;
            }
        }
        return highestEntry;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Float getHighestFairwayHitPercentage() {
        if (CollectionUtils.isEmpty(fairwayHitEntries)) {
            return null;
        }
        // Returns the same maximum that getHighestFairwayHitEntry finds, but as the bare
        // percentage value rather than the entry. Example: middle 7 of 14 holes and middle 10 of
        // 14 give 0.714.
        float highest = -1;
        for (FairwayHitEntry entry : fairwayHitEntries) {
            highest = Math.max(highest, entry.getFairwayHitPercentage());
        }
        return highest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public GreensInRegulationEntry getHighestGirHitEntry() {
        if (CollectionUtils.isEmpty(greensInRegulationEntries)) {
            return null;
        }
        // Same rule as the fairway version: starting at -1 with a strict greater-than picks the
        // first entry that has the highest getGirPercentage.
        float highest = -1;
        GreensInRegulationEntry highestEntry = null;
        for (GreensInRegulationEntry entry : greensInRegulationEntries) {
            if (entry.getGirPercentage() > highest) {
                highest = entry.getGirPercentage();
                highestEntry = entry;
            }
        }
        return highestEntry;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Float getHighestGirHitPercentage() {
        if (CollectionUtils.isEmpty(greensInRegulationEntries)) {
            return null;
        }
        // Math.max over each getGirPercentage value. Example: gir 6 of 18 and gir 9 of 18 give
        // 0.5.
        float highest = -1;
        for (GreensInRegulationEntry entry : greensInRegulationEntries) {
            highest = Math.max(highest, entry.getGirPercentage());
        }
        return highest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Integer getHighestPenaltiesPerRound() {
        if (CollectionUtils.isEmpty(penaltiesPerRoundEntries)) {
            return null;
        }
        // Every entry is compared, including any whose isValidValue is false because its holeCount
        // is 0. The list is non-empty at this point, so the result is the largest
        // penaltiesPerRound present.
        int highest = Integer.MIN_VALUE;
        for (PenaltiesPerRoundEntry entry : penaltiesPerRoundEntries) {
            highest = Math.max(highest, entry.getPenaltiesPerRound());
        }
        return highest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Integer getHighestScore() {
        if (CollectionUtils.isEmpty(scoreEntries)) {
            return null;
        }
        // Nine-hole and eighteen-hole scores are compared together, because isPlay9Holes is not
        // consulted. Example: scores 78, 45 and 91 give 91.
        int highest = Integer.MIN_VALUE;
        for (ScoreEntry entry : scoreEntries) {
            highest = Math.max(highest, entry.getScore());
        }
        return highest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Float getLowestApproachDistance() {
        if (CollectionUtils.isEmpty(approachDistanceEntries)) {
            return null;
        }
        // Float.MAX_VALUE is above any real distance, so the first entry always replaces it.
        // Example: 120.5, 85 and 140 give 85.
        float lowest = Float.MAX_VALUE;
        for (DistanceEntry entry : approachDistanceEntries) {
            lowest = Math.min(lowest, entry.getValue());
        }
        return lowest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Float getLowestFairwayHitPercentage() {
        if (CollectionUtils.isEmpty(fairwayHitEntries)) {
            return null;
        }
        // Returns the smallest getFairwayHitPercentage across all entries. An entry whose
        // middleCount is 0 contributes 0, so it becomes the minimum.
        float lowest = Float.MAX_VALUE;
        for (FairwayHitEntry entry : fairwayHitEntries) {
            lowest = Math.min(lowest, entry.getFairwayHitPercentage());
        }
        return lowest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public GreensInRegulationEntry getLowestGirHitEntry() {
        if (CollectionUtils.isEmpty(greensInRegulationEntries)) {
            return null;
        }
        // A strict less-than keeps the earliest entry among those tied for the lowest percentage.
        // Entries with gir 0 report 0 and are picked before any positive percentage.
        float lowest = Float.MAX_VALUE;
        GreensInRegulationEntry lowestEntry = null;
        for (GreensInRegulationEntry entry : greensInRegulationEntries) {
            if (entry.getGirPercentage() < lowest) {
                lowest = entry.getGirPercentage();
                lowestEntry = entry;
            }
        }
        return lowestEntry;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Float getLowestGirHitPercentage() {
        if (CollectionUtils.isEmpty(greensInRegulationEntries)) {
            return null;
        }
        // Integer.MAX_VALUE widened to float is far above any percentage that getGirPercentage
        // yields, so the first entry replaces it.
        float lowest = Integer.MAX_VALUE;
        for (GreensInRegulationEntry entry : greensInRegulationEntries) {
            lowest = Math.min(lowest, entry.getGirPercentage());
        }
        return lowest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public Integer getLowestScore() {
        if (CollectionUtils.isEmpty(scoreEntries)) {
            return null;
        }
        // Integer.MAX_VALUE as the start makes the first score the initial minimum. Example:
        // scores 78, 45 and 91 give 45, again without regard to isPlay9Holes.
        int lowest = Integer.MAX_VALUE;
        for (ScoreEntry entry : scoreEntries) {
            lowest = Math.min(lowest, entry.getScore());
        }
        return lowest;
    }

    /**
     * For client only. Return null if empty.
     */
    @Client
    public FairwayHitEntry getLowstFairwayHitEntry() {
        if (CollectionUtils.isEmpty(fairwayHitEntries)) {
            return null;
        }
        // Mirrors getLowestGirHitEntry: a strict less-than returns the earliest entry holding the
        // minimum fairway percentage.
        float lowest = Float.MAX_VALUE;
        FairwayHitEntry lowsestEntry = null;
        for (FairwayHitEntry entry : fairwayHitEntries) {
            if (entry.getFairwayHitPercentage() < lowest) {
                lowest = entry.getFairwayHitPercentage();
                lowsestEntry = entry;
            }
        }
        return lowsestEntry;
    }

    public List<MoreThan3PuttHolesEntry> getMoreThan3PuttHolesEntries() {
        return moreThan3PuttHolesEntries;
    }

    public ParAverageDistributionEntry getPadEntry() {
        return padEntry;
    }

    public List<PenaltiesPerRoundEntry> getPenaltiesPerRoundEntries() {
        return penaltiesPerRoundEntries;
    }

    public List<PuttsPerHoleEntry> getPuttsPerHoleEntries() {
        return puttsPerHoleEntries;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public List<SandSaveEntry> getSandSaveEntries() {
        return sandSaveEntries;
    }

    public List<ScoreEntry> getScoreEntries() {
        return scoreEntries;
    }

    public ScoringOverview getScoringOverview() {
        return scoringOverview;
    }

    public ShotStatistics getShotStatistics() {
        return shotStatistics;
    }

    @Deprecated
    public List<ScoreEntry> getSolidShotEntries() {
        return solidShotEntries;
    }

    /**
     * For client only. Returns the total win/loss over the
     * {@code winLossHistoryEntries}, or {@code null} if there are none.
     */
    @Client
    public Integer getTotalWinLoss() {
        if (CollectionUtils.isEmpty(winLossHistoryEntries)) {
            return null;
        }
        // Unlike the other win/loss helpers, this sum does not check isValidValue. An entry built
        // without a value holds winLoss 0, so it adds nothing. Example: 3, -1 and one entry
        // without a value total 2.
        int sum = 0;
        for (WinLossHistoryEntry entry : winLossHistoryEntries) {
            sum += entry.getWinLoss();
        }

        return sum;
    }

    public List<UpAndDownEntry> getUpAndDownEntries() {
        return upAndDownEntries;
    }

    public List<WinLossHistoryEntry> getWinLossHistoryEntries() {
        return winLossHistoryEntries;
    }

    /**
     * For client only. Returns the worst win/loss over the
     * {@code winLossHistoryEntries}, or {@code null} if there are none.
     */
    @Client
    public Integer getWorstWinLoss() {
        if (CollectionUtils.isEmpty(winLossHistoryEntries)) {
            return null;
        }
        // Starting at Integer.MAX_VALUE lets any entry replace it. Entries without a value are
        // skipped; if none has one, Integer.MAX_VALUE is returned, which callers show as "-".
        int worst = Integer.MAX_VALUE;
        for (WinLossHistoryEntry entry : winLossHistoryEntries) {
            if (!entry.isValidValue()) {
                continue;
            }
            worst = Math.min(worst, entry.getWinLoss());
        }

        return worst;
    }

    public void setApproachDistanceEntries(
        List<DistanceEntry> approachDistanceEntries) {
        this.approachDistanceEntries = approachDistanceEntries;
    }

    public void setFairwayHitEntries(List<FairwayHitEntry> fairwayHitEntries) {
        this.fairwayHitEntries = fairwayHitEntries;
    }

    public void setFirstPuttsDistanceEntries(
        List<DistanceEntry> firstPuttsDistanceEntries) {
        this.firstPuttsDistanceEntries = firstPuttsDistanceEntries;
    }

    public void setGreensInRegulationEntries(
        List<GreensInRegulationEntry> greensInRegulationEntries) {
        this.greensInRegulationEntries = greensInRegulationEntries;
    }

    public void setHandicapDifferentialEntries(
        List<HandicapDifferentialEntry> handicapDifferentialEntries) {
        this.handicapDifferentialEntries = handicapDifferentialEntries;
    }

    public void setLast20RoundsPadEntry(
        ParAverageDistributionEntry last20RoundsPadEntry) {
        this.last20RoundsPadEntry = last20RoundsPadEntry;
    }

    public void setLifeTimePadEntry(ParAverageDistributionEntry lifeTimePadEntry) {
        this.lifeTimePadEntry = lifeTimePadEntry;
    }

    public void setMoreThan3PuttHolesEntries(
        List<MoreThan3PuttHolesEntry> moreThan3PuttHolesEntries) {
        this.moreThan3PuttHolesEntries = moreThan3PuttHolesEntries;
    }

    public void setPadEntry(ParAverageDistributionEntry padEntry) {
        this.padEntry = padEntry;
    }

    public void setPenaltiesPerRoundEntries(
        List<PenaltiesPerRoundEntry> penaltiesPerRoundEntries) {
        this.penaltiesPerRoundEntries = penaltiesPerRoundEntries;
    }

    public void setPuttsPerHoleEntries(List<PuttsPerHoleEntry> puttsPerHoleEntries) {
        this.puttsPerHoleEntries = puttsPerHoleEntries;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setSandSaveEntries(List<SandSaveEntry> sandSaveEntries) {
        this.sandSaveEntries = sandSaveEntries;
    }

    /**
     * A replacement list must keep the same length and round order as the other five index-aligned
     * lists, or updateRoundTimestamps will stamp the wrong rounds or run out of bounds.
     */
    public void setScoreEntries(List<ScoreEntry> scoreEntries) {
        this.scoreEntries = scoreEntries;
    }

    public void setScoringOverview(ScoringOverview scoringOverview) {
        this.scoringOverview = scoringOverview;
    }

    public void setShotStatistics(ShotStatistics shotStatistics) {
        this.shotStatistics = shotStatistics;
    }

    public void setSolidShotEntries(List<ScoreEntry> solidShotEntries) {
        this.solidShotEntries = solidShotEntries;
    }

    public void setStickDistributionByType(
        List<StickUsageStatisticsHelper.StickUsageByStickTypeEntry> stickDistributionByType) {
        this.stickDistributionByType = stickDistributionByType;
    }

    public void setStickDistributionByTypeAndNumber(
        List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry> stickDistributionByTypeAndNumber) {
        this.stickDistributionByTypeAndNumber = stickDistributionByTypeAndNumber;
    }

    public List<TargetCompletionSummary> getTargetCompletionSummaries() {
        return targetCompletionSummaries;
    }

    public TotalHitEntry getTotalHitOfFairwayEntry() {
        return totalHitOfFairwayEntry;
    }

    public TotalHitEntry getTotalHitOfGreensInRegulationEntry() {
        return totalHitOfGreensInRegulationEntry;
    }

    public void setTargetCompletionSummaries(
        List<TargetCompletionSummary> targetCompletionSummaries) {
        this.targetCompletionSummaries = targetCompletionSummaries;
    }

    public void setTargetCompletionSummary(
        TargetCompletionSummary targetCompletionSummary) {
        this.targetCompletionSummary = targetCompletionSummary;
    }

    public void setTotalHitOfFairwayEntry(TotalHitEntry totalHitOfFairwayEntry) {
        this.totalHitOfFairwayEntry = totalHitOfFairwayEntry;
    }

    public void setTotalHitOfGreensInRegulationEntry(
        TotalHitEntry totalHitOfGreensInRegulationEntry) {
        this.totalHitOfGreensInRegulationEntry = totalHitOfGreensInRegulationEntry;
    }

    public void setUpAndDownEntries(List<UpAndDownEntry> upAndDownEntries) {
        this.upAndDownEntries = upAndDownEntries;
    }

    public void setWinLossHistoryEntries(
        List<WinLossHistoryEntry> winLossHistoryEntries) {
        this.winLossHistoryEntries = winLossHistoryEntries;
    }

    /**
     * Sets the given timestamps, by index, on the score, win/loss, putts,
     * up-and-down, sand save and penalties entries.
     */
    public void updateRoundTimestamps(List<Long> timestamps) {
        // Precondition: each of the six lists is non-null and has at least timestamps.size()
        // elements. Otherwise a NullPointerException or IndexOutOfBoundsException is thrown.
        for (int i = 0; i < timestamps.size(); i++) {
            // The Long is unboxed when passed to setTimestamp(long), so a null element throws a
            // NullPointerException.
            Long timestamp = timestamps.get(i);
            // Lists are stamped in a fixed order per index. If a later list is too short, the
            // earlier lists at that index have already been updated when the exception leaves the
            // method.
            scoreEntries.get(i).setTimestamp(timestamp);
            winLossHistoryEntries.get(i).setTimestamp(timestamp);
            puttsPerHoleEntries.get(i).setTimestamp(timestamp);
            upAndDownEntries.get(i).setTimestamp(timestamp);
            sandSaveEntries.get(i).setTimestamp(timestamp);
            penaltiesPerRoundEntries.get(i).setTimestamp(timestamp);
        }
    }

    /**
     * One round's fairway outcome counts by direction, plus the round's hole count from the base
     * class. Only middleCount feeds the hit percentage.
     */
    public static class FairwayHitEntry extends SelfAssessmentRoundStatisticsEntry {
        private int leftCount;
        private int middleCount;
        private int rightCount;
        @Since(clientVersion = ClientVersion.VERSION_14_24)
        private int shortCount;
        @Since(clientVersion = ClientVersion.VERSION_15_15)
        private int longCount;

        /**
         * This older constructor leaves shortCount and longCount at their default of 0.
         */
        @Deprecated
        public FairwayHitEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int leftCount, int middleCount, int rightCount) {
            super(localRoundId, timestamp, holeCount);
            this.leftCount = leftCount;
            this.middleCount = middleCount;
            this.rightCount = rightCount;
        }

        @Client
        public float getFairwayHitPercentage() {
            // Returning early when middleCount is 0 means a round with no middle hits never
            // divides, even when holeCount is 0. Example: middleCount 9 over holeCount 14 gives
            // 0.643.
            if (middleCount == 0) {
                return 0;
            }
            return 1f * middleCount / getHoleCount();
        }

        public int getLeftCount() {
            return leftCount;
        }

        public int getLongCount() {
            return longCount;
        }

        public int getMiddleCount() {
            return middleCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getShortCount() {
            return shortCount;
        }

        public FairwayHitEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int leftCount, int middleCount, int rightCount,
            int shortCount, int longCount) {
            super(localRoundId, timestamp, holeCount);
            this.leftCount = leftCount;
            this.middleCount = middleCount;
            this.rightCount = rightCount;
            this.shortCount = shortCount;
            this.longCount = longCount;
        }
    }

    /**
     * One round's greens-in-regulation count, plus miss counts by side (left, right, short, long)
     * and a no-chance count. Only gir feeds the percentage.
     */
    public static class GreensInRegulationEntry extends
        SelfAssessmentRoundStatisticsEntry {
        private int gir;
        private int girLeft;
        private int girRight;
        private int girShort;
        private int girLong;
        private int girNoChance;

        /**
         * This older constructor sets only gir, so all the miss and no-chance counts stay at 0.
         */
        @Deprecated
        public GreensInRegulationEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int gir) {
            super(localRoundId, timestamp, holeCount);
            this.gir = gir;
        }

        public int getGir() {
            return gir;
        }

        public int getGirLeft() {
            return girLeft;
        }

        public int getGirLong() {
            return girLong;
        }

        public int getGirNoChance() {
            return girNoChance;
        }

        @Client
        public float getGirPercentage() {
            // The early return skips the division whenever gir is 0. Example: gir 6 over holeCount
            // 18 gives 0.333.
            if (gir == 0) {
                return 0;
            }
            return 1.0f * gir / getHoleCount();
        }

        public int getGirRight() {
            return girRight;
        }

        public int getGirShort() {
            return girShort;
        }

        public GreensInRegulationEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int gir, int girLeft, int girRight, int girShort,
            int girLong, int girNoChance) {
            super(localRoundId, timestamp, holeCount);
            this.gir = gir;
            this.girLeft = girLeft;
            this.girRight = girRight;
            this.girShort = girShort;
            this.girLong = girLong;
            this.girNoChance = girNoChance;
        }
    }

    /**
     * Carries only a differential and a timestamp. The constructor passes null as the local round
     * id, so getLocalRoundId returns null unless it is set later.
     */
    public static class HandicapDifferentialEntry extends RoundStatisticsEntry {
        private float handicapDifferential;

        public HandicapDifferentialEntry(float handicapDifferential,
            long timestamp) {
            super(null, timestamp);
            this.handicapDifferential = handicapDifferential;
        }

        public float getHandicapDifferential() {
            return handicapDifferential;
        }
    }

    /**
     * Implemented by the penalties, putts-per-hole, sand save and up-and-down entries, which are
     * valid when holeCount > 0, and by WinLossHistoryEntry, which is valid when it was built with
     * a value.
     */
    public interface InvalidableValue {
        boolean isValidValue();
    }

    /**
     * Adds no fields; its data is the local round id, the timestamp and the holeCount it inherits
     * from the self-assessment base.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    public static class MoreThan3PuttHolesEntry extends
        SelfAssessmentRoundStatisticsEntry {
        public MoreThan3PuttHolesEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount) {
            super(localRoundId, timestamp, holeCount);
        }
    }

    /**
     * Holds three per-par averages exactly as given; nothing here computes or checks them.
     */
    public static class ParAverageDistributionEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        private float par3Average;
        private float par4Average;
        private float par5Average;

        public ParAverageDistributionEntry(float par3Average, float par4Average,
            float par5Average) {
            this.par3Average = par3Average;
            this.par4Average = par4Average;
            this.par5Average = par5Average;
        }

        public float getPar3Average() {
            return par3Average;
        }

        public float getPar4Average() {
            return par4Average;
        }

        public float getPar5Average() {
            return par5Average;
        }
    }

    /**
     * Penalties recorded for one round. isValidValue reports false when holeCount is 0.
     */
    public static class PenaltiesPerRoundEntry extends
        SelfAssessmentRoundStatisticsEntry implements InvalidableValue {
        private int penaltiesPerRound;

        public PenaltiesPerRoundEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int penaltiesPerRound) {
            super(localRoundId, timestamp, holeCount);
            this.penaltiesPerRound = penaltiesPerRound;
        }

        public int getPenaltiesPerRound() {
            return penaltiesPerRound;
        }

        @Override
        public boolean isValidValue() {
            // A holeCount of 0 marks the entry as having no value. The same rule appears in the
            // putts, sand save and up-and-down entries.
            return getHoleCount() > 0;
        }
    }

    /**
     * Putts recorded for one round over holeCount holes; validity follows the same holeCount > 0
     * rule.
     */
    public static class PuttsPerHoleEntry extends
        SelfAssessmentRoundStatisticsEntry implements InvalidableValue {
        private int putts;

        public PuttsPerHoleEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int putts) {
            super(localRoundId, timestamp, holeCount);
            this.putts = putts;
        }

        public int getPutts() {
            return putts;
        }

        @Override
        public boolean isValidValue() {
            return getHoleCount() > 0;
        }
    }

    /**
     * Extends the plain base class rather than the self-assessment one, so it has no getHoleCount
     * and does not implement InvalidableValue.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    public static class PuttsPerRoundEntry extends RoundStatisticsEntry {
        private int putts;

        public PuttsPerRoundEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int putts) {
            super(localRoundId, timestamp);
            this.putts = putts;
        }

        public int getPutts() {
            return putts;
        }
    }

    /**
     * Common base for per-round entries. Both fields stay mutable through setters, which is what
     * lets updateRoundTimestamps restamp entries after they are built.
     */
    public abstract static class RoundStatisticsEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        @Since(clientVersion = ClientVersion.VERSION_15_13)
        private LocalRoundId localRoundId;
        private long timestamp;

        public RoundStatisticsEntry(LocalRoundId localRoundId, long timestamp) {
            this.localRoundId = localRoundId;
            this.timestamp = timestamp;
        }

        public LocalRoundId getLocalRoundId() {
            return localRoundId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setLocalRoundId(LocalRoundId localRoundId) {
            this.localRoundId = localRoundId;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Sand saves recorded for one round, with validity tied to holeCount > 0.
     */
    public static class SandSaveEntry extends SelfAssessmentRoundStatisticsEntry
        implements InvalidableValue {
        private int sandSave;

        public SandSaveEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int sandSave) {
            super(localRoundId, timestamp, holeCount);
            this.sandSave = sandSave;
        }

        @Client
        public float getAvgSandSavePercentage() {
            // Guards the division for entries without holes. Example: sandSave 2 over holeCount 5
            // gives 0.4.
            if (getHoleCount() == 0) {
                return 0;
            }
            return 1f * sandSave / getHoleCount();
        }

        public int getSandSave() {
            return sandSave;
        }

        @Override
        public boolean isValidValue() {
            return getHoleCount() > 0;
        }
    }

    /**
     * Package-private base for entries that carry a hole count. holeCount has no setter, so it is
     * fixed when the entry is constructed.
     */
    abstract static class SelfAssessmentRoundStatisticsEntry extends
        RoundStatisticsEntry {
        private static final long serialVersionUID = 1L;
        private int holeCount;

        public SelfAssessmentRoundStatisticsEntry(LocalRoundId localRoundId,
            long timestamp, int holeCount) {
            super(localRoundId, timestamp);
            this.holeCount = holeCount;
        }

        public int getHoleCount() {
            return holeCount;
        }
    }

    /**
     * A single round's score; the nine-hole flag is stored but not used by the highest or lowest
     * score helpers.
     */
    public static class ScoreEntry extends RoundStatisticsEntry {
        private int score;

        @Since(clientVersion = ClientVersion.VERSION_6_0)
        private boolean isPlay9Holes;

        /**
         * Delegates with isPlay9Holes set to false, so entries built this way count as full
         * rounds.
         */
        public ScoreEntry(LocalRoundId localRoundId, int score, long timestamp) {
            this(localRoundId, score, timestamp, false);
        }

        public int getScore() {
            return score;
        }

        public boolean isPlay9Holes() {
            return isPlay9Holes;
        }

        public ScoreEntry(LocalRoundId localRoundId, int score, long timestamp,
            boolean isPlay9Holes) {
            super(localRoundId, timestamp);
            this.score = score;
            this.isPlay9Holes = isPlay9Holes;
        }
    }

    /**
     * Up-and-down count for one round, with validity tied to holeCount > 0.
     */
    public static class UpAndDownEntry extends
        SelfAssessmentRoundStatisticsEntry implements InvalidableValue {
        private int upAndDown;

        public UpAndDownEntry(LocalRoundId localRoundId, long timestamp,
            int holeCount, int upAndDown) {
            super(localRoundId, timestamp, holeCount);
            this.upAndDown = upAndDown;
        }

        @Client
        public float getAvgUpAndDownPercentage() {
            // Returns 0 for an entry with no holes rather than dividing by zero. Example:
            // upAndDown 3 over holeCount 8 gives 0.375.
            if (getHoleCount() == 0) {
                return 0;
            }
            return 1f * upAndDown / getHoleCount();
        }

        public int getUpAndDown() {
            return upAndDown;
        }

        @Override
        public boolean isValidValue() {
            return getHoleCount() > 0;
        }
    }

    /**
     * Win/loss for one round, with an explicit hasValue flag, so a stored 0 can be told apart from
     * a round that has no result.
     */
    public static class WinLossHistoryEntry extends RoundStatisticsEntry
        implements InvalidableValue {
        @Since(clientVersion = ClientVersion.VERSION_6_0)
        private boolean hasValue;
        private int winLoss;

        /**
         * Builds an entry without a value: hasValue is false and winLoss stays 0. The average,
         * best and worst helpers skip it; getTotalWinLoss adds its 0.
         */
        public WinLossHistoryEntry(LocalRoundId localRoundId, long timestamp) {
            super(localRoundId, timestamp);
            hasValue = false;
        }

        public int getWinLoss() {
            return winLoss;
        }

        @Override
        public boolean isValidValue() {
            return hasValue;
        }

        /**
         * Marks the entry as valid even when winLoss is 0, so a zero result still counts in the
         * average, best and worst helpers.
         */
        public WinLossHistoryEntry(LocalRoundId localRoundId, long timestamp,
            int winLoss) {
            super(localRoundId, timestamp);
            this.winLoss = winLoss;
            hasValue = true;
        }
    }

    /**
     * An accumulator with no constructor: all three counts start at 0 and grow only through the
     * add methods. The derived values use whatever totals have built up so far.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_24)
    public static class TotalHitEntry implements Serializable {
        private static final long serialVersionUID = 1L;
        private int hitCount;
        private int roundCount;
        private int totalHoleCount;

        public void addHitCount(int value) {
            hitCount += value;
        }

        public void addRoundCount(int value) {
            roundCount += value;
        }

        public void addTotalHoleCount(int value) {
            totalHoleCount += value;
        }

        public float getAvgHitPerRound() {
            // Float division never throws. With roundCount 0 it gives NaN when hitCount is also 0,
            // and Infinity otherwise. Example: hitCount 30 over roundCount 4 gives 7.5.
            return 1f * hitCount / roundCount;
        }

        public int getHitCount() {
            return hitCount;
        }

        public float getPercentage() {
            // Hits as a share of all holes. Example: hitCount 20 over totalHoleCount 56 gives
            // 0.357. A totalHoleCount of 0 yields NaN or Infinity.
            return 1f * hitCount / totalHoleCount;
        }

        public int getRoundCount() {
            return roundCount;
        }

        public int getTotalHoleCount() {
            return totalHoleCount;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_6_0)
    public static class TargetCompletionSummary implements Serializable {
        @Since(clientVersion = ClientVersion.VERSION_13_15)
        @Server
        private UserTargetId userTargetId;

        private int birdie;
        private int targetBirdie;

        private int par;
        private int targetPar;

        private int gir;
        private int targetGir;

        private int fairwayHit;
        private int targetFairwayHit;

        @Since(clientVersion = ClientVersion.VERSION_13_15)
        private int stroke;

        @Since(clientVersion = ClientVersion.VERSION_13_15)
        private int targetStroke;

        /**
         * Stores every value as given, including userTargetId, which may be null.
         */
        public TargetCompletionSummary(UserTargetId userTargetId, int birdie,
            int targetBirdie, int par, int targetPar, int gir, int targetGir,
            int fairwayHit, int targetFairwayHit, int stroke, int targetStroke) {
            this.userTargetId = userTargetId;
            this.birdie = birdie;
            this.targetBirdie = targetBirdie;
            this.par = par;
            this.targetPar = targetPar;
            this.gir = gir;
            this.targetGir = targetGir;
            this.fairwayHit = fairwayHit;
            this.targetFairwayHit = targetFairwayHit;
            this.stroke = stroke;
            this.targetStroke = targetStroke;
        }

        public int getBirdie() {
            return birdie;
        }

        public int getFairwayHit() {
            return fairwayHit;
        }

        public int getGir() {
            return gir;
        }

        public int getPar() {
            return par;
        }

        public int getStroke() {
            return stroke;
        }

        public int getTargetBirdie() {
            return targetBirdie;
        }

        public int getTargetFairwayHit() {
            return targetFairwayHit;
        }

        public int getTargetGir() {
            return targetGir;
        }

        public int getTargetPar() {
            return targetPar;
        }

        public int getTargetStroke() {
            return targetStroke;
        }

        /**
         * Builds a summary by merging one round result with a list of targets. Any input that is
         * null or empty simply leaves its fields at 0 or null.
         */
        public TargetCompletionSummary(List<SelfTarget> selfTargets,
            RoundResult.SelfTargetResult result) {
            // A null result leaves all five achieved counts at 0; the target totals are still
            // filled in below.
            if (result != null) {
                birdie = result.getBirdie();
                fairwayHit = result.getFairwayHit();
                gir = result.getGir();
                par = result.getPar();
                stroke = result.getStroke();
            }

            if (!CollectionUtils.isEmpty(selfTargets)) {
                // The id comes from the first target only, even when several targets are summed.
                userTargetId = selfTargets.get(0).getUserTargetId();
                // Targets are added field by field. Example: two targets with birdie 2 and 3 and
                // par 10 and 8 give targetBirdie 5 and targetPar 18.
                for (SelfTarget selfTarget : selfTargets) {
                    targetBirdie += selfTarget.getBirdie();
                    targetFairwayHit += selfTarget.getFairwayHit();
                    targetGir += selfTarget.getGir();
                    targetPar += selfTarget.getPar();
                    targetStroke += selfTarget.getStroke();
                }
            }
        }
    }

    /**
     * Counts holes in four score bands across roundCount rounds. The averages divide by rounds,
     * and the percentages divide by the band total.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    public static class ScoringOverview implements Serializable {
        private int birdieOrBetter;
        private int par;
        private int bogey;
        private int doubleBogeyOrWorse;

        private int roundCount;

        public ScoringOverview(int birdieOrBetter, int par, int bogey,
            int doubleBogeyOrWorse, int roundCount) {
            this.birdieOrBetter = birdieOrBetter;
            this.par = par;
            this.bogey = bogey;
            this.doubleBogeyOrWorse = doubleBogeyOrWorse;
            this.roundCount = roundCount;
        }

        @Client
        public float getAvgBirdie() {
            // A per-round average. Example: birdieOrBetter 6 over roundCount 4 gives 1.5. A
            // roundCount of 0 yields NaN or Infinity.
            return 1f * birdieOrBetter / roundCount;
        }

        @Client
        public float getAvgBogey() {
            return 1f * bogey / roundCount;
        }

        @Client
        public float getAvgDoubleBogeyOrWorse() {
            return 1f * doubleBogeyOrWorse / roundCount;
        }

        @Client
        public float getAvgPar() {
            return 1f * par / roundCount;
        }

        public int getBirdieOrBetter() {
            return birdieOrBetter;
        }

        @Client
        public float getBirdiePercentage() {
            // A share of all counted holes. Example: bands 6, 30, 24 and 12 total 72, so this
            // gives 6 / 72 = 0.083. When all four bands are 0 the result is NaN.
            return 1f * birdieOrBetter / getTotal();
        }

        public int getBogey() {
            return bogey;
        }

        @Client
        public float getBogeyPercentage() {
            return 1f * bogey / getTotal();
        }

        public int getDoubleBogeyOrWorse() {
            return doubleBogeyOrWorse;
        }

        @Client
        public float getDoubleBogeyOrWorsePercentage() {
            return 1f * doubleBogeyOrWorse / getTotal();
        }

        public int getPar() {
            return par;
        }

        @Client
        public float getParPercentage() {
            return 1f * par / getTotal();
        }

        public int getRoundCount() {
            return roundCount;
        }

        /**
         * The denominator for all four percentage getters, so those four percentages add up to 1
         * whenever the total is non-zero.
         */
        public int getTotal() {
            return birdieOrBetter + par + bogey + doubleBogeyOrWorse;
        }
    }

    /**
     * One distance value tied to a round. The value is final, though the inherited round id and
     * timestamp can still be changed through the base-class setters.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_13)
    public static class DistanceEntry extends RoundStatisticsEntry {
        private final float value;

        public DistanceEntry(LocalRoundId localRoundId, long timestamp,
            float value) {
            super(localRoundId, timestamp);
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }
}
