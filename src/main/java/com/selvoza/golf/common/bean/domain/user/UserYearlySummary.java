/*
 * Carries a user's figures for one yearly summary type: handicap history and range, play volume,
 * scoring counts, per-par averages, best rounds, shot statistics, putting data, playing partners
 * and premium usage. Every value is passed in through one long positional constructor, and the
 * four list fields are stored through CollectionUtils.copyOf. createDefault builds an instance in
 * which each handicap is 1000, each number is -100, each Stats holds -100 twice and each object or
 * list is null. Nested classes group the month, putting and premium figures, and ScramblePersona
 * names the statistic behind the scramble persona.
 */
package com.selvoza.golf.common.bean.domain.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserSummary.BestRound;
import com.selvoza.golf.common.bean.domain.user.UserSummary.GolfBuddy;
import com.selvoza.golf.common.bean.domain.user.UserSummary.MonthlyHandicap;
import com.selvoza.golf.common.bean.domain.user.UserSummary.MostPlayedCourse;
import com.selvoza.golf.common.bean.domain.user.UserSummary.Stats;

import java.util.List;

import app.util2.CollectionUtils;

@Server
@Since(clientVersion = ClientVersion.VERSION_16_14)
public class UserYearlySummary {
    /**
     * Names the statistic reported as the scramble persona, whose figure is carried alongside it
     * in StrokeGainStats.scramblePersonaValue.
     */
    public enum ScramblePersona {
        GREEN_IN_REGULATION,
        PUTTS_PER_HOLE,
        FAIRWAYS_HIT,
        UP_AND_DOWN,
    }

    /**
     * Callers can spot a default instance by these fixed values: 1000 for handicaps, -100 for
     * counts, averages and Stats, and null for objects and lists.
     */
    public static UserYearlySummary createDefault(UserYearlySummaryType type) {
        // Arguments are positional; the six unlabelled -100 values fill avgScoreOnPar3,
        // avgScoreOnPar4, avgScoreOnPar5, eagles, albatrosses and aces, and the Stats labelled
        // gir, upAndDown, sandSave and putts fill girStats, upAndDownStats, sandSaveStats and
        // puttsStats.
        return new UserYearlySummary(
                type, // type
                null, // monthlyHandicaps
                1000, // latestHandicap
                1000, // maxHandicap
                1000, // minHandicap
                -100, // roundsPlayed
                -100, // roundsPlayedPercentile
                -100, // holesPlayed
                -100, // totalStrokes
                -100, // totalShots
                -100, // totalYardages
                null, // mostPlayedMonth
                null, // mostPlayedCourses
                -100, // coursesPlayed
                -100, // avgScore
                -100, // birdies
                -100, // pars
                -100, // bogeys
                -100,
                -100,
                -100,
                -100,
                -100,
                -100,
                null, // mostBirdiesRound
                null, // bestRounds
                new Stats(-100, -100), // fairwayHitStats
                new Stats(-100, -100), // gir
                new Stats(-100, -100), // upAndDown
                new Stats(-100, -100), // sandSave
                new Stats(-100, -100), // putts
                null, // strokeGainStats
                null, // mostPlayedBuddies
                null, // performBestWith
                null  // premiumStats
        );
    }

    /**
     * Pairs a month with a count; createDefault passes null instead of an instance.
     */
    public static class MostPlayedMonth {
        public final int month;
        public final int count;

        public MostPlayedMonth(int month, int count) {
            this.month = month;
            this.count = count;
        }
    }

    /**
     * Immutable group of putting figures; each field is final and set once by the constructor in
     * parameter order.
     */
    public static class StrokeGainStats {
        /**
         * Count field beside the rates; every other field in this group is a double, apart from
         * scramblePersona.
         */
        public final int smartTrackingOrStrokeGainRounds;
        public final double onePuttsRate;
        public final double threeOrMorePuttsRate;
        public final double puttMadeRateLessThanOrEqualTo2;
        public final double puttMadeRateLessThanOrEqualTo6;
        public final double puttMadeRateLessThanOrEqualTo12;
        public final double puttMadeRateLessThanOrEqualTo20;
        public final double puttMadeRateLessThanOrEqualTo30;
        public final double puttMadeRateAbove30;
        public final double longestPuttMadeDistance;
        public final double avgFirstPuttsDistance;
        public final ScramblePersona scramblePersona;
        /**
         * Figure for the statistic named by scramblePersona.
         */
        public final double scramblePersonaValue;

        public StrokeGainStats(
                int smartTrackingOrStrokeGainRounds,
                double onePuttsRate,
                double threeOrMorePuttsRate,
                double puttMadeRateLessThanOrEqualTo2,
                double puttMadeRateLessThanOrEqualTo6,
                double puttMadeRateLessThanOrEqualTo12,
                double puttMadeRateLessThanOrEqualTo20,
                double puttMadeRateLessThanOrEqualTo30,
                double puttMadeRateAbove30,
                double longestPuttMadeDistance,
                double avgFirstPuttsDistance,
                ScramblePersona scramblePersona,
                double scramblePersonaValue) {
            this.smartTrackingOrStrokeGainRounds = smartTrackingOrStrokeGainRounds;
            this.onePuttsRate = onePuttsRate;
            this.threeOrMorePuttsRate = threeOrMorePuttsRate;
            this.puttMadeRateLessThanOrEqualTo2 = puttMadeRateLessThanOrEqualTo2;
            this.puttMadeRateLessThanOrEqualTo6 = puttMadeRateLessThanOrEqualTo6;
            this.puttMadeRateLessThanOrEqualTo12 = puttMadeRateLessThanOrEqualTo12;
            this.puttMadeRateLessThanOrEqualTo20 = puttMadeRateLessThanOrEqualTo20;
            this.puttMadeRateLessThanOrEqualTo30 = puttMadeRateLessThanOrEqualTo30;
            this.puttMadeRateAbove30 = puttMadeRateAbove30;
            this.longestPuttMadeDistance = longestPuttMadeDistance;
            this.avgFirstPuttsDistance = avgFirstPuttsDistance;
            this.scramblePersona = scramblePersona;
            this.scramblePersonaValue = scramblePersonaValue;
        }
    }

    /**
     * Immutable group of premium figures set once through the constructor; createDefault leaves it
     * null.
     */
    public static class PremiumStats {
        public final int totalTrackedShots;
        public final int smartTrackingOrStrokeGainRounds;
        public final int analyzedSwings;
        public final int totalRounds;
        /**
         * The only double in this group; every other figure is an int.
         */
        public final double handicapDroppedSincePremium;
        public final int totalMonthsAsPremium;

        public PremiumStats(
                int totalTrackedShots,
                int smartTrackingOrStrokeGainRounds,
                int analyzedSwings,
                int totalRounds,
                double handicapDroppedSincePremium,
                int totalMonthsAsPremium) {
            this.totalTrackedShots = totalTrackedShots;
            this.smartTrackingOrStrokeGainRounds = smartTrackingOrStrokeGainRounds;
            this.analyzedSwings = analyzedSwings;
            this.totalRounds = totalRounds;
            this.handicapDroppedSincePremium = handicapDroppedSincePremium;
            this.totalMonthsAsPremium = totalMonthsAsPremium;
        }
    }

    /**
     * Every field is public and final except latestHandicap, so callers read fields directly and
     * only latestHandicap can change after construction.
     */
    public final UserYearlySummaryType type;
    /**
     * Stored as the result of CollectionUtils.copyOf on the argument, not as the caller's list.
     */
    public final List<MonthlyHandicap> monthlyHandicaps;
    /**
     * Not final, so code holding an instance can overwrite it after construction.
     */
    public double latestHandicap;
    public final double maxHandicap;
    public final double minHandicap;
    public final int roundsPlayed;
    public final double roundsPlayedPercentile;
    public final int holesPlayed;
    public final int totalStrokes;
    public final int totalShots;
    /**
     * A long, unlike the other totals, which are ints.
     */
    public final long totalYardages;
    public final MostPlayedMonth mostPlayedMonth;
    public final List<MostPlayedCourse> mostPlayedCourses;
    public final int coursesPlayed;
    public final double avgScore;
    public final int birdies;
    public final int pars;
    public final int bogeys;
    public final double avgScoreOnPar3;
    public final double avgScoreOnPar4;
    public final double avgScoreOnPar5;
    public final int eagles;
    public final int albatrosses;
    public final int aces;
    /**
     * Single round, separate from the bestRounds list; createDefault sets it to null.
     */
    public final BestRound mostBirdiesRound;
    /**
     * List stored through CollectionUtils.copyOf.
     */
    public final List<BestRound> bestRounds;
    public final Stats fairwayHitStats;
    public final Stats girStats;
    public final Stats upAndDownStats;
    public final Stats sandSaveStats;
    public final Stats puttsStats;
    /**
     * Null in a default instance, while each of the five Stats fields above holds Stats(-100,
     * -100).
     */
    public final StrokeGainStats strokeGainStats;
    public final List<GolfBuddy> mostPlayedBuddies;
    /**
     * One buddy, next to the mostPlayedBuddies list; createDefault sets it to null.
     */
    public final GolfBuddy performBestWith;
    public final PremiumStats premiumStats;

    /**
     * Parameter order matches the field order exactly, and createDefault depends on it, so
     * inserting or reordering a parameter shifts every later positional argument there.
     */
    public UserYearlySummary(
            UserYearlySummaryType type,
            List<MonthlyHandicap> monthlyHandicaps,
            double latestHandicap,
            double maxHandicap,
            double minHandicap,
            int roundsPlayed,
            double roundsPlayedPercentile,
            int holesPlayed,
            int totalStrokes,
            int totalShots,
            long totalYardages,
            MostPlayedMonth mostPlayedMonth,
            List<MostPlayedCourse> mostPlayedCourses,
            int coursesPlayed,
            double avgScore,
            int birdies,
            int pars,
            int bogeys,
            double avgScoreOnPar3,
            double avgScoreOnPar4,
            double avgScoreOnPar5,
            int eagles,
            int albatrosses,
            int aces,
            BestRound mostBirdiesRound,
            List<BestRound> bestRounds,
            Stats fairwayHitStats,
            Stats girStats,
            Stats upAndDownStats,
            Stats sandSaveStats,
            Stats puttsStats,
            StrokeGainStats strokeGainStats,
            List<GolfBuddy> mostPlayedBuddies,
            GolfBuddy performBestWith,
            PremiumStats premiumStats) {
        this.type = type;
        // Each of the four lists goes through CollectionUtils.copyOf, including the nulls that
        // createDefault passes.
        this.monthlyHandicaps = CollectionUtils.copyOf(monthlyHandicaps);
        this.latestHandicap = latestHandicap;
        this.maxHandicap = maxHandicap;
        this.minHandicap = minHandicap;
        this.roundsPlayed = roundsPlayed;
        this.roundsPlayedPercentile = roundsPlayedPercentile;
        this.holesPlayed = holesPlayed;
        this.totalStrokes = totalStrokes;
        this.totalShots = totalShots;
        this.totalYardages = totalYardages;
        this.mostPlayedMonth = mostPlayedMonth;
        this.mostPlayedCourses = CollectionUtils.copyOf(mostPlayedCourses);
        this.coursesPlayed = coursesPlayed;
        this.avgScore = avgScore;
        this.birdies = birdies;
        this.pars = pars;
        this.bogeys = bogeys;
        this.avgScoreOnPar3 = avgScoreOnPar3;
        this.avgScoreOnPar4 = avgScoreOnPar4;
        this.avgScoreOnPar5 = avgScoreOnPar5;
        this.eagles = eagles;
        this.albatrosses = albatrosses;
        this.aces = aces;
        this.mostBirdiesRound = mostBirdiesRound;
        this.bestRounds = CollectionUtils.copyOf(bestRounds);
        this.fairwayHitStats = fairwayHitStats;
        this.girStats = girStats;
        this.upAndDownStats = upAndDownStats;
        this.sandSaveStats = sandSaveStats;
        this.puttsStats = puttsStats;
        this.strokeGainStats = strokeGainStats;
        this.mostPlayedBuddies = CollectionUtils.copyOf(mostPlayedBuddies);
        this.performBestWith = performBestWith;
        this.premiumStats = premiumStats;
    }
}
