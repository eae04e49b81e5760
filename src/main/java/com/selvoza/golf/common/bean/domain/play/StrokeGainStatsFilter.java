/*
 * Describes which of the player's rounds feed a strokes-gained statistic and which handicap they
 * are compared against. StrokeGainStatsFilter combines a SelfStatFilter with a
 * ComparisionStatFilter. The SelfStatFilter picks all rounds, the latest rounds, the latest months
 * or a stroke range, and the ComparisionStatFilter picks the player's own handicap or a custom
 * one. Both parts are required, and validate runs each part's own check in turn. Each filter-type
 * enum records whether it needs a premium user. The static factories set the one extra field each
 * type reads, which the plain constructors leave at its default.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_9)
public class StrokeGainStatsFilter implements Serializable, Validatable {
    /**
     * The handicap value is checked, in the constructor and in validate, only when the type is
     * USE_CUSTOM_HANDICAP. For any other type it is stored without a check.
     */
    public static class ComparisionStatFilter implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        private HandicapFilterType filterType;
        private int handicap;

        public ComparisionStatFilter(HandicapFilterType filterType, int handicap) {
            super();

            Preconditions.checkNotNull(filterType);

            if (filterType == HandicapFilterType.USE_CUSTOM_HANDICAP) {
                Preconditions.checkArgument(AdvancedStatType.isValidHandicap(handicap));
            }

            this.filterType = filterType;
            this.handicap = handicap;
        }

        public static ComparisionStatFilter byCustomHandicap(int handicap) {
            return new ComparisionStatFilter(HandicapFilterType.USE_CUSTOM_HANDICAP, handicap);
        }

        public static ComparisionStatFilter byMyHandicap() {
            // Passes 0 for handicap, which no check reads for this type.
            return new ComparisionStatFilter(HandicapFilterType.USE_MY_HANDICAP, 0);
        }

        public HandicapFilterType getFilterType() {
            return filterType;
        }

        public int getHandicap() {
            return handicap;
        }

        public boolean useCustomHandicap() {
            return filterType == HandicapFilterType.USE_CUSTOM_HANDICAP;
        }

        public boolean useMyHandicap() {
            return filterType == HandicapFilterType.USE_MY_HANDICAP;
        }

        /**
         * Unlike the constructor, this also rejects UNKNOWN, which the constructor accepts because
         * it checks only for null.
         */
        @Override
        public void validate() {
            Validator.checkNotNull("filterType", filterType);
            Validator.checkArgument("invalid filterType", filterType != HandicapFilterType.UNKNOWN);
            if (filterType == HandicapFilterType.USE_CUSTOM_HANDICAP) {
                Validator.checkArgument("invalid handicapRange", AdvancedStatType.isValidHandicap(handicap));
            }
        }
    }

    /**
     * Only USE_CUSTOM_HANDICAP is flagged as requiring a premium user.
     */
    public enum HandicapFilterType {
        UNKNOWN(false),
        USE_MY_HANDICAP(false),
        USE_CUSTOM_HANDICAP(true);

        private boolean premiumUserRequired;

        HandicapFilterType(boolean premiumUserRequired) {
            this.premiumUserRequired = premiumUserRequired;
        }

        public boolean isPremiumUserRequired() {
            return premiumUserRequired;
        }
    }

    /**
     * The three types that narrow the set of rounds (latest rounds, latest months, stroke range)
     * are flagged as requiring a premium user, while ALL_ROUNDS and UNKNOWN are not.
     */
    public enum RoundFilterType {
        UNKNOWN(false),
        ALL_ROUNDS(false),
        LATEST_ROUNDS(true),
        LATEST_MONTHS(true),
        WITH_STROKE_RANGE(true);

        private boolean premiumUserRequired;

        RoundFilterType(boolean premiumUserRequired) {
            this.premiumUserRequired = premiumUserRequired;
        }

        public boolean isPremiumUserRequired() {
            return premiumUserRequired;
        }
    }

    /**
     * A range of stroke counts in which 0 at either end leaves that end open. Both ends must be
     * non-negative, and when both are positive, end must exceed start: (80, 90) is accepted, while
     * (90, 80) and (85, 85) throw. The constructor allows (0, 0), but isValid rejects it.
     */
    public static class RoundStrokeRange implements Serializable {
        private int start;
        private int end;

        public RoundStrokeRange(int start, int end) {
            super();
            Preconditions.checkArgument(start >= 0);
            Preconditions.checkArgument(end >= 0);

            if (start > 0 && end > 0) {
                Preconditions.checkArgument(end > start);
            }

            this.start = start;
            this.end = end;
        }

        /**
         * Sets only an upper bound: endTo(90) builds (0, 90).
         */
        public static RoundStrokeRange endTo(int end) {
            return new RoundStrokeRange(0, end);
        }

        public static RoundStrokeRange startFrom(int start) {
            return new RoundStrokeRange(start, 0);
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        /**
         * Repeats the constructor's rules and adds that at least one end must be positive.
         * Example: (0, 90) and (80, 0) are valid, but (0, 0) is not.
         */
        public boolean isValid() {
            return start >= 0 && end >= 0 && !(start == 0 && end == 0) && !(start > 0 && end > 0 && end <= start);
        }
    }

    /**
     * The constructor sets only the type and leaves latestMonthCount and latestRoundCount at 0 and
     * roundStrokeRange null. Each factory fills the one field its type uses, and the other fields
     * keep those defaults.
     */
    public static class SelfStatFilter implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        private RoundFilterType roundFilterType;

        private int latestMonthCount;
        private int latestRoundCount;

        private RoundStrokeRange roundStrokeRange;

        public SelfStatFilter(RoundFilterType roundFilterType) {
            super();

            Preconditions.checkNotNull(roundFilterType);
            this.roundFilterType = roundFilterType;
        }

        public static SelfStatFilter byAllRounds() {
            return new SelfStatFilter(RoundFilterType.ALL_ROUNDS);
        }

        /**
         * months must be positive. byLatestMonth(3) yields LATEST_MONTHS with latestMonthCount 3
         * and latestRoundCount 0.
         */
        public static SelfStatFilter byLatestMonth(int months) {
            Preconditions.checkArgument(months > 0);

            SelfStatFilter selfStatFilter = new SelfStatFilter(RoundFilterType.LATEST_MONTHS);
            selfStatFilter.latestMonthCount = months;
            return selfStatFilter;
        }

        public static SelfStatFilter byLatestRounds(int rounds) {
            Preconditions.checkArgument(rounds > 0);

            SelfStatFilter selfStatFilter = new SelfStatFilter(RoundFilterType.LATEST_ROUNDS);
            selfStatFilter.latestRoundCount = rounds;
            return selfStatFilter;
        }

        /**
         * Rejects any range that fails isValid, such as (0, 0), even though the RoundStrokeRange
         * constructor itself accepts it.
         */
        public static SelfStatFilter byStrokeRange(RoundStrokeRange strokeRange) {
            Preconditions.checkNotNull(strokeRange);
            Preconditions.checkArgument(strokeRange.isValid());

            SelfStatFilter selfStatFilter = new SelfStatFilter(RoundFilterType.WITH_STROKE_RANGE);
            selfStatFilter.roundStrokeRange = strokeRange;
            return selfStatFilter;
        }

        public boolean filterByAllRounds() {
            return roundFilterType == RoundFilterType.ALL_ROUNDS;
        }

        public boolean filterByLatestMonths() {
            return roundFilterType == RoundFilterType.LATEST_MONTHS;
        }

        public boolean filterByLatestRounds() {
            return roundFilterType == RoundFilterType.LATEST_ROUNDS;
        }

        public boolean filterByStrokeRange() {
            return roundFilterType == RoundFilterType.WITH_STROKE_RANGE;
        }

        public int getLatestMonthCount() {
            return latestMonthCount;
        }

        public int getLatestRoundCount() {
            return latestRoundCount;
        }

        public RoundFilterType getRoundFilterType() {
            return roundFilterType;
        }

        public RoundStrokeRange getRoundStrokeRange() {
            return roundStrokeRange;
        }

        /**
         * Checks only the field that matches the current type and does not inspect fields that
         * belong to other types.
         */
        @Override
        public void validate() {
            Validator.checkNotNull("roundFilterType", roundFilterType);
            if (roundFilterType == RoundFilterType.LATEST_MONTHS) {
                Validator.checkArgument("invalid latestMonthCount", latestMonthCount > 0);
            } else if (roundFilterType == RoundFilterType.LATEST_ROUNDS) {
                Validator.checkArgument("invalid latestRoundCount", latestRoundCount > 0);
            } else if (roundFilterType == RoundFilterType.WITH_STROKE_RANGE) {
                Validator.checkArgument("invalid roundStrokeRange", roundStrokeRange.isValid());
            }
        }
    }

    private static final long serialVersionUID = 1L;
    private ComparisionStatFilter comparisionStatFilter;
    private SelfStatFilter selfStatFilter;

    public StrokeGainStatsFilter(SelfStatFilter selfStatFilter, ComparisionStatFilter comparisionStatFilter) {
        super();

        Preconditions.checkNotNull(selfStatFilter);
        Preconditions.checkNotNull(comparisionStatFilter);

        this.selfStatFilter = selfStatFilter;
        this.comparisionStatFilter = comparisionStatFilter;
    }

    public static StrokeGainStatsFilter of(SelfStatFilter selfStatFilter, ComparisionStatFilter handicapFilter) {
        return new StrokeGainStatsFilter(selfStatFilter, handicapFilter);
    }

    public ComparisionStatFilter getComparisionStatFilter() {
        return comparisionStatFilter;
    }

    public SelfStatFilter getSelfStatFilter() {
        return selfStatFilter;
    }

    /**
     * First confirms that both parts exist, then runs each part's own validation, the self filter
     * first.
     */
    @Override
    public void validate() {
        Preconditions.checkNotNull(selfStatFilter);
        Preconditions.checkNotNull(comparisionStatFilter);

        selfStatFilter.validate();
        comparisionStatFilter.validate();
    }
}
