/*
 * Holds one user's yearly golf summary in public fields: counts, score averages, handicap range
 * and monthly handicaps, best rounds, buddies, and per-stat totals. createDefault is the only way
 * to create one. It passes zeros, a handicap of 1000 and stats of -100 to a private constructor,
 * which stores every empty or null list as null. The nested classes each carry one part of the
 * summary, and several fill a field they were not given with -100. Non-final fields such as
 * handicap, minHandicap and bestRounds can be assigned after creation.
 */
package com.selvoza.golf.common.bean.domain.user;

import static com.google.common.base.Preconditions.checkState;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import java.util.List;

import app.util2.CollectionUtils;

public class UserSummary {
    public enum UserSummaryType {
        UNKNOWN,
        ANNUAL_2022,
        ANNUAL_2023,
        @Since(clientVersion = ClientVersion.VERSION_15_21)
        ANNUAL_2024;

        /**
         * Parses the text after the first underscore of the constant's name, so ANNUAL_2023 gives
         * 2023. UNKNOWN throws IllegalStateException. A new constant without an underscore
         * followed by digits would throw NumberFormatException.
         */
        public int getYear() {
            checkState(this != UNKNOWN);
            return Integer.parseInt(name().substring(name().indexOf("_") + 1));
        }
    }

    public static class MostPlayedCourse {
        @Since(clientVersion = ClientVersion.VERSION_15_30)
        public final ClubId clubId;
        @Since(clientVersion = ClientVersion.VERSION_15_30)
        public final CourseId courseId;
        /**
         * courseName is not final, so it can be filled in after construction.
         */
        public String courseName;
        public final int count;

        public MostPlayedCourse(ClubId clubId, CourseId courseId, String courseName, int count) {
            this.clubId = clubId;
            this.courseId = courseId;
            this.courseName = courseName;
            this.count = count;
        }
    }

    public static class BestRound {
        @Since(clientVersion = ClientVersion.VERSION_15_30)
        public final ClubId clubId;
        @Since(clientVersion = ClientVersion.VERSION_15_30)
        public final CourseId courseId;
        public String courseName;
        public final int strokes;
        @Since(clientVersion = ClientVersion.VERSION_15_21_1)
        public int par;
        @Since(clientVersion = ClientVersion.VERSION_16_14)
        public final int birdies;
        @Since(clientVersion = ClientVersion.VERSION_16_14)
        public final long startTimestamp;

        /**
         * par and birdies are set to -100 and startTimestamp to 0.
         */
        @Deprecated
        public BestRound(ClubId clubId, CourseId courseId, String courseName, int strokes) {
            this.clubId = clubId;
            this.courseId = courseId;
            this.courseName = courseName;
            this.strokes = strokes;
            this.par = -100;
            this.birdies = -100;
            startTimestamp = 0;
        }

        /**
         * par is taken from the caller, while birdies is set to -100 and startTimestamp to 0.
         */
        public BestRound(ClubId clubId, CourseId courseId, String courseName, int strokes, int par) {
            this.clubId = clubId;
            this.courseId = courseId;
            this.courseName = courseName;
            this.strokes = strokes;
            this.par = par;
            this.birdies = -100;
            startTimestamp = 0;
        }

        public BestRound(ClubId clubId, CourseId courseId, String courseName, int strokes, int par,
                         int birdies, long startTimestamp) {
            this.clubId = clubId;
            this.courseId = courseId;
            this.courseName = courseName;
            this.strokes = strokes;
            this.par = par;
            this.birdies = birdies;
            this.startTimestamp = startTimestamp;
        }
    }

    /**
     * A pair of a total and an average. createDefault uses -100 for both.
     */
    public static class Stats {
        public final int total;
        public final double avg;

        public Stats(int total, double avg) {
            this.total = total;
            this.avg = avg;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_15_21)
    public static class MonthlyHandicap {
        public final int month;
        public final double handicap;

        public MonthlyHandicap(int month, double handicap) {
            this.month = month;
            this.handicap = handicap;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_15_21)
    public static class GolfBuddy {
        public final UserId buddyId;
        @Since(clientVersion = ClientVersion.VERSION_16_14)
        public final double avgScore;
        public final int timesPlayedTogether;

        /**
         * Starts as null and is filled only through setNameCard.
         */
        @Since(clientVersion = ClientVersion.VERSION_16_14)
        private NameCard nameCard;

        /**
         * timesPlayedTogether is given and avgScore is set to -100. An int argument selects this
         * overload, so new GolfBuddy(id, 3) gives timesPlayedTogether 3 and avgScore -100.
         */
        public GolfBuddy(UserId buddyId, int timesPlayedTogether) {
            this.buddyId = buddyId;
            this.timesPlayedTogether = timesPlayedTogether;
            this.avgScore = -100;
        }

        public UserId getBuddyId() {
            return buddyId;
        }

        public void setNameCard(NameCard nameCard) {
            this.nameCard = nameCard;
        }

        /**
         * avgScore is given and timesPlayedTogether is set to -100. A double argument selects this
         * overload, so new GolfBuddy(id, 3.0) gives avgScore 3.0.
         */
        public GolfBuddy(UserId buddyId, double avgScore) {
            this.buddyId = buddyId;
            this.timesPlayedTogether = -100;
            this.avgScore = avgScore;
        }
    }

    public final UserSummaryType type;
    public final int coursesPlayed;
    public final int roundsPlayed;
    @Since(clientVersion = ClientVersion.VERSION_15_21)
    public final double roundsPlayedPercentile;
    public final List<MostPlayedCourse> mostPlayedCourses;
    public final int totalStrokes;
    public final double avgScore;
    public double minHandicap;
    public double maxHandicap;
    @Since(clientVersion = ClientVersion.VERSION_15_21)
    public List<MonthlyHandicap> monthlyHandicaps;
    public final int birdies;
    public final int eagles;
    public final int pars;
    public final int bogeys;
    public List<BestRound> bestRounds;
    public final Stats fairwayHitStats;
    public final Stats girStats;
    public final Stats puttsStats;
    @Since(clientVersion = ClientVersion.VERSION_15_21)
    public final List<GolfBuddy> bestGolfBuddies;

    /**
     * The constructor does not set this field, so it stays 0.0 until assigned.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_21_1)
    public double handicap;

    /**
     * Every list passes through safeListAssignment, so an empty list is stored as null and readers
     * must check for null rather than for empty.
     */
    private UserSummary(UserSummaryType type, int coursesPlayed, int roundsPlayed, double roundsPlayedPercentile,
                        List<MostPlayedCourse> mostPlayedCourses, int totalStrokes, double avgScore,
                        double minHandicap, double maxHandicap, List<MonthlyHandicap> monthlyHandicaps, int birdies,
                        int eagles, int pars, int bogeys, List<BestRound> bestRounds, Stats fairwayHitStats,
                        Stats girStats, Stats puttsStats, List<GolfBuddy> bestGolfBuddies) {
        this.type = type;
        this.coursesPlayed = coursesPlayed;
        this.roundsPlayed = roundsPlayed;
        this.roundsPlayedPercentile = roundsPlayedPercentile;
        this.mostPlayedCourses = safeListAssignment(mostPlayedCourses);
        this.totalStrokes = totalStrokes;
        this.avgScore = avgScore;
        this.minHandicap = minHandicap;
        this.maxHandicap = maxHandicap;
        this.monthlyHandicaps = safeListAssignment(monthlyHandicaps);
        this.birdies = birdies;
        this.eagles = eagles;
        this.pars = pars;
        this.bogeys = bogeys;
        this.bestRounds = safeListAssignment(bestRounds);
        this.fairwayHitStats = fairwayHitStats;
        this.girStats = girStats;
        this.puttsStats = puttsStats;
        this.bestGolfBuddies = safeListAssignment(bestGolfBuddies);
    }

    /**
     * Returns the same list object when it has at least one element, and null otherwise. For
     * example, an empty list gives null.
     */
    private static <T> List<T> safeListAssignment(List<T> list) {
        return !CollectionUtils.isNullOrEmpty(list) ? list : null;
    }

    /**
     * All counts and the percentile are 0, minHandicap and maxHandicap are 1000, all three Stats
     * are (-100, -100), and every list is null.
     */
    public static UserSummary createDefault(UserSummaryType type) {
        return new UserSummary(
                type,
                0,
                0,
                0,
                null,
                0,
                0,
                1000,
                1000,
                null,
                0,
                0,
                0,
                0,
                null,
                new Stats(-100, -100),
                new Stats(-100, -100),
                new Stats(-100, -100),
                null);
    }
}
