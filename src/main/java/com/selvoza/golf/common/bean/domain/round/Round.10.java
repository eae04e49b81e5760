package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>,
        WithId<RoundId>, WithRevision {

    @Since(7)
    private int tournamentRoundIndex;

    @Index3(group = "playerIds and startTimestamp", order = 1)
    @Index
    private long startTimestamp;

    /**
     * Orders rounds by start time, earliest first. Long.compare avoids the overflow that
     * subtracting two long timestamps could cause.
     */
    public static class RoundStartTimestampComparator implements Comparator<Round> {
        @Override
        public int compare(Round round1, Round round2) {
            return Long.compare(round1.startTimestamp, round2.startTimestamp);
        }
    }

    /**
     * Orders rounds by tournamentRoundIndex, lowest first. Integer.compare is used instead of
     * subtraction so that extreme values cannot overflow.
     */
    public static class RoundIndexComparator implements Comparator<Round> {
        @Override public int compare(Round gr1, Round gr2) {
            return Integer.compare(gr1.tournamentRoundIndex, gr2.tournamentRoundIndex);
        }
    }

    /**
     * Maps per-hole data from a round's old hole layout to its new one. It pairs holes by hole
     * number, not by position, so values follow their hole when the starting hole or the hole
     * count changes.
     */
    public static class UpdateHoleInfoHelper {
        protected int newHoleCount;
        protected List<Integer> oldHoleNumbers;
        protected List<Integer> newHoleNumbers;
        protected List<Integer> mutualHoleNumbers;

        protected static List<Integer> getHoleNumbers(
                int startingHoleIndex, int holeCount, int courseHoleCount,
                boolean playNineHoles) {
            // A course hole count of zero takes the PlayUtil path that does not use the course
            // hole count.
            if (courseHoleCount == 0) {
                return PlayUtil.getHoleNumbers(startingHoleIndex, holeCount, playNineHoles);
            }
            List<Integer> holeNumbers = PlayUtil.getHoleNumbersByCourseHoleCount(
                    startingHoleIndex, courseHoleCount, playNineHoles);
            // holeCount must not exceed the size of the computed list, or subList throws
            // IndexOutOfBoundsException. The result is a view backed by holeNumbers.
            return holeNumbers.subList(0, holeCount);
        }

        public static UpdateHoleInfoHelper of(
                int oldStartingHoleIndex, int newStartingHoleIndex,
                int oldCourseHoleCount, int newCourseHoleCount,
                boolean oldPlayNineHoles, boolean newPlayNineHoles,
                int oldScoreCount, int newScoreCount) {
            List<Integer> oldHoleNumbers = getHoleNumbers(
                    oldStartingHoleIndex, oldScoreCount, oldCourseHoleCount, oldPlayNineHoles);
            Preconditions.checkState(!CollectionUtils.isEmptyCollection(oldHoleNumbers));
            List<Integer> newHoleNumbers = getHoleNumbers(
                    newStartingHoleIndex, newScoreCount, newCourseHoleCount, newPlayNineHoles);
            Preconditions.checkState(!CollectionUtils.isEmptyCollection(newHoleNumbers));
            // Keeps only the hole numbers that appear in both layouts, in old-layout order. For
            // example, old [1, 2, 3] and new [3, 4, 5] give [3].
            List<Integer> mutualHoleNumbers = Lists.newArrayList(oldHoleNumbers);
            mutualHoleNumbers.retainAll(newHoleNumbers);
            UpdateHoleInfoHelper helper = new UpdateHoleInfoHelper();
            helper.newHoleCount = newScoreCount;
            helper.oldHoleNumbers = oldHoleNumbers;
            helper.newHoleNumbers = newHoleNumbers;
            helper.mutualHoleNumbers = mutualHoleNumbers;
            return helper;
        }

        /**
         * The returned list has newHoleCount slots. Only holes in both layouts take their old
         * value, and the rest keep defaultValue. For example, with old [1, 2, 3] and new [3, 4,
         * 5], oldisit.get(2) lands at index 0. oldisit must be long enough to cover every old
         * index used, or get throws. If a hole number appears twice, indexOf matches only its
         * first position.
         */
        public <T> List<T> fixList(List<T> oldisit, T defaultValue) {
            List<T> fixedList = ListUtils.copyWithDefault(null, defaultValue, newHoleCount);
            for (Integer holeNumber : mutualHoleNumbers) {
                int oldHoleIndex = oldHoleNumbers.indexOf(holeNumber);
                int newHoleIndex = newHoleNumbers.indexOf(holeNumber);
                Preconditions.checkState(oldHoleIndex >= 0);
                Preconditions.checkState(newHoleIndex >= 0);
                fixedList.set(newHoleIndex, oldisit.get(oldHoleIndex));
            }
            return fixedList;
        }

        public int getNewHoleCount() {
            return newHoleCount;
        }

        /**
         * Returns -1 when oldHoleIndex is past the old layout, and also when that hole is not in
         * the new layout, because indexOf returns -1 in that case.
         */
        public int getNewHoleIndex(int oldHoleIndex) {
            Preconditions.checkArgument(oldHoleIndex >= 0);
            if (oldHoleIndex >= oldHoleNumbers.size()) {
                return -1;
            }
            return newHoleNumbers.indexOf(oldHoleNumbers.get(oldHoleIndex));
        }

        public List<Integer> getNewHoleNumbers() {
            return Lists.newArrayList(newHoleNumbers);
        }

        public List<Integer> getOldHoleNumbers() {
            return Lists.newArrayList(oldHoleNumbers);
        }
    }

    /**
     * A special instance of UpdateHoleInfoHelper which does not need full-sized
     * helper lists.
     */
    public static class SimpleUpdateHoleInfoHelper extends UpdateHoleInfoHelper {

        /**
         * Built from the round's current layout alone. The old and mutual hole lists stay null, so
         * every method that reads them is overridden below.
         */
        public static SimpleUpdateHoleInfoHelper of(Round round) {
            SimpleUpdateHoleInfoHelper helper = new SimpleUpdateHoleInfoHelper();
            helper.newHoleCount = round.getHoleCount();
            helper.oldHoleNumbers = null;
            helper.newHoleNumbers = getHoleNumbers(
                    round.getStartingHoleIndex(), round.getHoleCount(),
                    round.getFixedCourseHoleCount(), round.isPlay9Holes());
            helper.mutualHoleNumbers = null;
            return helper;
        }

        @Override
        public <T> List<T> fixList(List<T> oldisit, T defaultValue) {
            // Keeps oldisit's positions unchanged and only sizes the list to newHoleCount, since
            // no old layout exists to remap from.
            return ListUtils.copyWithDefault(oldisit, defaultValue, newHoleCount);
        }

        @Override
        public int getNewHoleIndex(int oldHoleIndex) {
            // Not supported, because this helper has no old hole numbers to look up.
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Integer> getOldHoleNumbers() {
            throw new UnsupportedOperationException();
        }
    }

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    public enum CancelReason {
        JOINED_RECOMMENDED_ROUND,
        ;
    }

    @DeprecatedSince(12)
    @Since(4)
    @Deprecated
    public static class GameMoneyWinLoses implements Serializable {
        private static final long serialVersionUID = 1L;
        @Since(4)
        private List<Integer> rollingStrokeWinLoses;

        @Since(4)
        private List<Integer> pointersWinLoses;

        @Since(4)
        private List<Integer> vegasWinLoses;

        @Since(4)
        private List<Integer> skinsWinLoses;

        @Since(4)
        private List<Integer> nassauWinLoses;

        @Since(10)
        private List<Integer> dotsWinLoses;

        @Since(10)
        private List<Integer> onerWinLoses;
    }

    @Deprecated
    @DeprecatedSince(7)
    public enum OwnerInCourse {
        UNKNOWN,
        IN,
        NOT_IN;
    }

    @DeprecatedSince(7)
    @Deprecated
    public enum ReviewStatus {
        UNKNOWN,
        REJECTED,
        NOT_ENROLLED,
        AUTO_ACCEPTED,
        ACCEPTED,
        ADD_BY_RECORD_ROUND_DISABLED;
    }

    @Deprecated
    @DeprecatedSince(7)
    public static class Extra implements Serializable {
        private static final long serialVersionUID = 1L;

        @Index
        private ReviewStatus reviewStatus;
        private int rewardPoints;
        @Index
        private long startReviewTimestamp;
        @Index(group = "1", order = 1, sparse = false)
        private long firstHoleFinishedDate;
        private long firstHoleFinishedTimestamp;
        private long lastHoleFinishedTimestamp;
        @Index2(group = "2", order = 1, sparse = false)
        @Index
        private long startReviewDate;

        public ReviewStatus getReviewStatus() {
            return reviewStatus;
        }

        public int getRewardPoints() {
            return rewardPoints;
        }

        public long getStartReviewTimestamp() {
            return startReviewTimestamp;
        }

        public long getFirstHoleFinishedDate() {
            return firstHoleFinishedDate;
        }

        public long getFirstHoleFinishedTimestamp() {
            return firstHoleFinishedTimestamp;
        }

        public long getLastHoleFinishedTimestamp() {
            return lastHoleFinishedTimestamp;
        }

        public long getStartReviewDate() {
            return startReviewDate;
        }

        /**
         * Passed reviews and the NOT_ENROLLED and ADD_BY_RECORD_ROUND_DISABLED statuses count as
         * finished. UNKNOWN, REJECTED and a null status do not.
         */
        public boolean isReviewFinished() {
            return isReviewPassed() ||
                    this.reviewStatus == ReviewStatus.NOT_ENROLLED ||
                    this.reviewStatus == ReviewStatus.ADD_BY_RECORD_ROUND_DISABLED;
        }

        public boolean isReviewPassed() {
            return this.reviewStatus == ReviewStatus.AUTO_ACCEPTED ||
                    this.reviewStatus == ReviewStatus.ACCEPTED;
        }

        public void setReviewStatus(ReviewStatus reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setRewardPoints(int rewardPoints) {
            this.rewardPoints = rewardPoints;
        }

        public void setStartReviewTimestamp(long startReviewTimestamp) {
            this.startReviewTimestamp = startReviewTimestamp;
        }

        public void setFirstHoleFinishedDate(long firstHoleFinishedDate) {
            this.firstHoleFinishedDate = firstHoleFinishedDate;
        }

        public void setFirstHoleFinishedTimestamp(long firstHoleFinishedTimestamp) {
            this.firstHoleFinishedTimestamp = firstHoleFinishedTimestamp;
        }

        public void setLastHoleFinishedTimestamp(long lastHoleFinishedTimestamp) {
            this.lastHoleFinishedTimestamp = lastHoleFinishedTimestamp;
        }

        public void setStartReviewDate(long startReviewDate) {
            this.startReviewDate = startReviewDate;
        }
    }
}
