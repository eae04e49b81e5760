/*
 * Describes which rounds a statistics request covers: hole counts, round modes and tee slope
 * ranges to include, limited either by a day count or by a time range, plus a round count and an
 * optional course and club. The constructors enforce the rules with Guava preconditions when a
 * filter is built in code. validate re-checks the same rules on the fields through Validator,
 * which also covers instances made by deserialization, where the constructors do not run.
 * TeeSlopeRange is an inclusive pair of slope values within 0 to 255, and a filter holds one or
 * more of them. setClubIdAndCourseId and replaceRoundCountWithDayCount change a filter after it is
 * built.
 */
package com.selvoza.golf.common.bean.request.user;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class RoundStatistics2Filter implements Validatable, Serializable {

    /**
     * Hole-count choice. UNKNOWN is rejected by both the main constructor and validate, so only
     * ALL, NINE_HOLES or EIGHTEEN_HOLES pass.
     */
    public static enum PlayHoleType {
        UNKNOWN,
        ALL,
        NINE_HOLES,
        EIGHTEEN_HOLES
    }

    /**
     * Round-mode choice. As with PlayHoleType, UNKNOWN fails both the main constructor and
     * validate.
     */
    public static enum RoundMode {
        UNKNOWN,
        ALL,
        REGULAR_PLAY,
        TOURNAMENT
    }

    /**
     * Inclusive start and end slope bounds, each within LOWER..UPPER, with start not above end.
     * The public constructor checks all three rules, and isValid and validate re-check them on
     * existing fields.
     */
    public static class TeeSlopeRange implements Validatable, Serializable {

        private static final double LOWER = 0;
        private static final double UPPER = 255;

        /**
         * The full 0 to 255 span. isAll recognizes it by value, so new TeeSlopeRange(0, 255) also
         * counts as ALL, and the filter allows such a range only as its sole entry.
         */
        public static final TeeSlopeRange ALL = new RoundStatistics2Filter.TeeSlopeRange(LOWER, UPPER);

        private double start;
        private double end;

        public TeeSlopeRange(double start, double end) {
            Preconditions.checkArgument(validValue(start));
            Preconditions.checkArgument(validValue(end));
            Preconditions.checkArgument(start <= end);
            this.start = start;
            this.end = end;
        }

        /**
         * Used only by endTo and startFrom, which assign both fields themselves.
         */
        private TeeSlopeRange() {
        }

        /**
         * Open at the bottom: endTo(120) gives 0..120. Only the given bound needs a check, because
         * any valid value is at least LOWER, so start <= end holds automatically.
         */
        public static TeeSlopeRange endTo(double endInclusive) {
            Preconditions.checkArgument(validValue(endInclusive));
            TeeSlopeRange slope = new TeeSlopeRange();
            slope.start = LOWER;
            slope.end = endInclusive;
            return slope;
        }

        /**
         * Mirror of endTo: startFrom(180) gives 180..255. Any valid start is at most UPPER, so the
         * order rule holds without a separate check.
         */
        public static TeeSlopeRange startFrom(double startInclusive) {
            Preconditions.checkArgument(validValue(startInclusive));
            TeeSlopeRange slope = new TeeSlopeRange();
            slope.start = startInclusive;
            slope.end = UPPER;
            return slope;
        }

        private static boolean validValue(double value) {
            return LOWER <= value && value <= UPPER;
        }

        /**
         * Compares both bounds by value as boxed doubles through Objects.equal, which keeps it
         * consistent with hashCode below.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof RoundStatistics2Filter.TeeSlopeRange)) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            RoundStatistics2Filter.TeeSlopeRange other = (RoundStatistics2Filter.TeeSlopeRange) obj;
            return Objects.equal(start, other.start) && Objects.equal(end, other.end);
        }

        public double getEnd() {
            return end;
        }

        public double getStart() {
            return start;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(start, end);
        }

        /**
         * Exact comparison against the bounds: true only for a start of exactly 0 and an end of
         * exactly 255.
         */
        public boolean isAll() {
            return start == LOWER && end == UPPER;
        }

        public boolean isValid() {
            return validValue(start) && validValue(end) && start <= end;
        }

        /**
         * Applies the same three rules as the constructor, but reports each through Validator with
         * its own message.
         */
        @Override
        public void validate() {
            Validator.checkTrue("invalid start value", validValue(start));
            Validator.checkTrue("invalid end value", validValue(end));
            Validator.checkTrue("start greater than end", start <= end);
        }
    }

    @NotNull
    private PlayHoleType playHoleType;
    @NotNull
    private RoundMode roundMode;
    /**
     * Never empty after construction. An ALL range must be the only entry, and validate checks
     * each range.
     */
    @NotNull
    private List<TeeSlopeRange> teeSlopeRanges;
    @Since(clientVersion = ClientVersion.VERSION_8_32)
    private TimeRange timeRange;
    /**
     * 0 when unused. It must not be positive while timeRange is set.
     */
    private int days;
    /**
     * Must be non-negative. replaceRoundCountWithDayCount folds a day count into it.
     */
    private int roundCount;
    /**
     * validate requires courseId and clubId to be both set or both null.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_0)
    private CourseId courseId;
    @Since(clientVersion = ClientVersion.VERSION_14_0)
    private ClubId clubId;

    /**
     * Filter with no day or time limit, every hole type and mode, and a single ALL slope range in
     * a fresh ArrayList.
     */
    public RoundStatistics2Filter(int roundCount) {
        this(0, null, roundCount, PlayHoleType.ALL, RoundMode.ALL,
                Lists.newArrayList(TeeSlopeRange.ALL));
    }

    /**
     * Stores teeSlopeRanges as the reference given, without copying, so later changes to the
     * caller's list show up in this filter.
     */
    public RoundStatistics2Filter(int days, TimeRange timeRange, int roundCount, PlayHoleType playHoleType,
                                  RoundMode roundMode, List<RoundStatistics2Filter.TeeSlopeRange> teeSlopeRanges) {
        Preconditions.checkArgument(days >= 0);
        Preconditions.checkArgument(roundCount >= 0);
        Preconditions.checkArgument(playHoleType != null && playHoleType != PlayHoleType.UNKNOWN);
        Preconditions.checkArgument(roundMode != null && roundMode != RoundMode.UNKNOWN);
        Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(teeSlopeRanges));
        // days and timeRange are alternatives. days = 7 with a non-null timeRange throws, while
        // days = 0 allows either.
        Preconditions.checkArgument(days <= 0 || timeRange == null);
        this.days = days;
        this.timeRange = timeRange;
        this.roundCount = roundCount;
        this.playHoleType = playHoleType;
        this.roundMode = roundMode;
        this.teeSlopeRanges = teeSlopeRanges;
    }

    /**
     * Wraps the one range in a new ArrayList and leaves all checks to the list constructor.
     */
    public RoundStatistics2Filter(int days, TimeRange timeRange, int roundCount, PlayHoleType playHoleType,
                                  RoundMode roundMode, RoundStatistics2Filter.TeeSlopeRange teeSlopeRange) {
        this(days, timeRange, roundCount, playHoleType, roundMode, Lists.newArrayList(teeSlopeRange));
    }

    @Server
    public RoundStatistics2Filter(CourseId courseId) {
        this(0);
        Preconditions.checkNotNull(courseId);
        this.courseId = courseId;
    }

    public ClubId getClubId() {
        return this.clubId;
    }

    public CourseId getCourseId() {
        return this.courseId;
    }

    public int getDays() {
        return this.days;
    }

    public PlayHoleType getPlayHoleType() {
        return this.playHoleType;
    }

    public int getRoundCount() {
        return this.roundCount;
    }

    public RoundMode getRoundMode() {
        return this.roundMode;
    }

    public List<RoundStatistics2Filter.TeeSlopeRange> getTeeSlopeRanges() {
        return this.teeSlopeRanges;
    }

    public TimeRange getTimeRange() {
        return this.timeRange;
    }

    /**
     * Clears days and moves the new count into roundCount. With roundCount 0 and newDayCount 30
     * the result is 30; with roundCount 10 it is min(10, 30) = 10. Zero is replaced outright
     * because min would otherwise always keep 0.
     */
    public void replaceRoundCountWithDayCount(int newDayCount) {
        this.days = 0;
        this.roundCount = (this.roundCount == 0 ? newDayCount : Math.min(this.roundCount, newDayCount));
    }

    /**
     * Sets both ids together, which keeps validate's rule that both or neither are present.
     */
    public void setClubIdAndCourseId(ClubId clubId, CourseId courseId) {
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        this.clubId = clubId;
        this.courseId = courseId;
    }

    @Override
    public void validate() {
        Validator.checkAtLeast("days", 0L, this.days);
        Validator.checkAtLeast("roundCount", 0L, this.roundCount);
        Validator.checkTrue("invalid playHoleType", (this.playHoleType != null) && (this.playHoleType != PlayHoleType.UNKNOWN));
        Validator.checkTrue("invalid roundMode", (this.roundMode != null) && (this.roundMode != RoundMode.UNKNOWN));

        Validator.checkCollectionNotEmpty("teeSlopeRanges", this.teeSlopeRanges);
        // Example: [ALL, 100..150] fails on the ALL entry because the size is 2, while a list
        // holding only ALL passes.
        for (RoundStatistics2Filter.TeeSlopeRange teeSlopeRange : this.teeSlopeRanges) {
            if (teeSlopeRange.isAll()) {
                Validator.checkTrue("all cannot coexist with other teeSlope ranges", this.teeSlopeRanges.size() == 1);
            }
            teeSlopeRange.validate();
        }
        // Re-checks the constructor's rule that a positive day count and a time range are not both
        // set. A time range that is present is then validated on its own.
        Validator.checkFalse("days cannot coexist with timeRange", this.timeRange != null && this.days > 0);
        if (timeRange != null) {
            timeRange.validate();
        }
        if (courseId != null) {
            Validator.checkNotNull("clubId should not be null when courseId is not null", clubId);
        } else {
            Validator.checkNull("clubId should be null when courseId is null", clubId);
        }
    }
}
