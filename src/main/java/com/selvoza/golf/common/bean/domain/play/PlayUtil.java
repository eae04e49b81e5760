/*
 * Static golf-play helpers for distance conversion, stroke geometry and averages, handicap
 * parsing, course and tournament handicaps, tee lookup with rating and par fallbacks, mapping
 * between hole indexes and hole numbers, and eligibility checks on round summaries. Tee work
 * starts from getTeeIndexByTeeName, whose index selects entries in a course's per-tee rating lists
 * and in each hole's per-tee pars. Missing values fall back to estimates from the men's tee of the
 * same name, then to fixed defaults. Those slope ratings, course ratings and pars feed the course
 * handicap, which the tournament methods scale by percentage, round and cap. Stroke locations
 * become per-hole yardage lists that the approach average reads back by hole and stroke index, and
 * apart from constants the only shared state is the two non-final ladies multiplier defaults.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.digitalcaddy.TrueDistanceOffset;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.PeoriaHandicapRoundSetting;
import com.selvoza.golf.common.bean.domain.tournament.PeoriaHandicapSetting;
import com.selvoza.golf.common.bean.domain.tournament.ScrambleHandicapSetting;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseHoleInfo;
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.galvatia.RoundPlayerStats;
import app.util2.CollectionUtils;
import app.util2.GeoUtil;
import app.util2.Pair2;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class PlayUtil {

    /**
     * The private constructor stops instantiation; every member is static.
     */
    private PlayUtil() {
    }

    /**
     * Each constant is a score relative to par, as getScore computes it (strokes minus par): a 5
     * on a par 4 gives 1, which is BOGEY_STROKES.
     */
    public static final int PAR_STROKES = 0;
    public static final int BOGEY_STROKES = 1;
    public static final int DOUBLE_BOGEY_STROKES = 2;
    public static final int EAGLE_STROKES = -2;
    public static final int DOUBLE_EAGLE_STROKES = -3;
    public static final int BIRDIE_STROKES = -1;

    /**
     * These are the inclusive bounds checked by isValidSlopeRating; the handicap preconditions
     * reject slopes outside them.
     */
    public static final double SLOPE_RATING_MIN = 55.0;
    public static final double SLOPE_RATING_MAX = 155.0;

    public static final double MINIMUM_COURSE_RATING_FOR_18_HOLE_COURSE = 50.0;

    /**
     * A slope inside 55..155 is returned unchanged and anything else becomes 113: 130 stays 130,
     * while 160 becomes 113.
     */
    public static double adjustSlopeRating(double slopeRating) {
        if (isValidSlopeRating(slopeRating)) {
            return slopeRating;
        } else {
            return DEFAULT_SLOPE_RATING;
        }
    }

    /**
     * This is the neutral slope. It is the divisor in the course handicap, so a slope of 113
     * leaves the index unchanged, and it is also the fallback when a tee slope is missing or out
     * of range.
     */
    public static final double DEFAULT_SLOPE_RATING = 113.0;

    /**
     * Returns true if the hole infos were updated
     */
    @Deprecated
    @Client
    public static boolean applyChangeTee(
            Round round, int playerIndex, String teeName, Gender teeGender, Club2 club, boolean twoTeesToOneTeeUpdateHoleInfo) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(round.getId());
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerCount());
        boolean updateHoleInfo = false;


        // A null club also makes course null, so each lookup returns its default: slope 113, and
        // course rating and par 36 or 72 by the nine-hole flag. The slope lookup still rejects a
        // null or UNKNOWN PlayHole before that. Slope follows the round's PlayHole, while rating
        // and par follow the start index and nine-hole flag.
        Course2 course = (club != null) ? club.getCourse(round.getCourseId()) : null;
        double newTeeSlopeRating = getTeeSlopeRating(club, course, teeName, teeGender, round.getPlayHole(), DEFAULT_SLOPE_RATING);
        double newTeeCourseRating = getTeeCourseRating(club, course, teeName, teeGender, round.getStartingHoleIndex(), round.isPlay9Holes());
        int newCoursePar = getCoursePar(club, course, teeName, teeGender, round.getStartingHoleIndex(), round.isPlay9Holes());
        // Rewriting hole infos needs both club and course; without them the flag is ignored, but
        // the per-player values below are still replaced.
        if (twoTeesToOneTeeUpdateHoleInfo && club != null && course != null) {
            round.updateHoleInfosForOwnerTeeChanged(teeName, teeGender, club, course);
            updateHoleInfo = true;
        }
        // List.set does not grow a list, so each per-player list must already have an entry at
        // playerIndex. Course ratings and course pars are optional lists and are skipped when
        // absent.
        round.getTeeNames().set(playerIndex, teeName);
        round.getTeeGenders().set(playerIndex, teeGender);
        round.getTeeSlopeRatings().set(playerIndex, newTeeSlopeRating);
        if (round.getTeeCourseRatings() != null) {
            round.getTeeCourseRatings().set(playerIndex, newTeeCourseRating);
        }
        if (round.getCoursePars() != null) {
            round.getCoursePars().set(playerIndex, newCoursePar);
        }

        return updateHoleInfo;
    }

    /**
     * Builds, for each hole index, a list of stroke distances in yards that runs parallel to the
     * player's stroke records. Slot k holds the distance from stroke k's start to its end as found
     * by getStrokeStartAndEndLocations, or null where either end is unknown. Holes without stroke
     * records get no key.
     */
    public static Map<Integer, List<Float>> buildHoleIndexAndStrokeDistancesMap(Round round, Club2 club, int playerIndex) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(club);
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerIds().size());
        Map<Integer, List<Float>> holeIndexStrokeDistancesMap = Maps.newHashMap();
        // A seat with no player id gives an empty map rather than null.
        if (round.getPlayerId(playerIndex) == null) {
            return holeIndexStrokeDistancesMap;
        }
        for (int i = 0; i < round.getHoleCount(); ++i) {
            HoleRecord holeRecord = round.getHoleRecord(i);
            HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
            // The player index is also passed as the center-zone index, so the finish point uses
            // the green that round.getGreenName returns for this index.
            List<Pair2<Location, Location>> positions = getStrokeStartAndEndLocations(club, round, i, holeStrokeRecord, playerIndex);
            if (CollectionUtils.isEmpty(positions)) {
                continue;
            }

            List<Float> distances = Lists.newArrayListWithCapacity(positions.size());

            for (int k = 0; k < positions.size(); ++k) {
                Pair2<Location, Location> position = positions.get(k);
                // A null slot is kept instead of skipped, so index k here still matches stroke
                // record k; getAvgApproachDistance depends on that.
                if (position == null) {
                    distances.add(null);
                    continue;
                }
                Location startLocation = position.first;
                Location endLocation = position.second;

                // Both ends are non-null here, but either geo point may be unavailable; the 0.0
                // default then records a distance of 0 yards.
                double distanceFromHere2EndInMeters = PlayUtil.getDistanceInMeters(startLocation, endLocation, 0.0);
                float distanceFromHere2End = meters2Yardages(distanceFromHere2EndInMeters);

                distances.add(distanceFromHere2End);
            }
            holeIndexStrokeDistancesMap.put(i, distances);
        }
        return holeIndexStrokeDistancesMap;
    }

    /**
     * Caps a hole score at par + 2 + holeCap, with the cap never below 1. For par 4 and holeCap 0
     * the cap is 6, so a raw 8 becomes 6 and a raw 5 stays 5. With holeCap -10 the computed cap of
     * -4 is raised to 1.
     */
    public static int computeStrokeWithHoleCap(int rawStroke, int par, int holeCap) {
        Preconditions.checkArgument(rawStroke >= 0);
        Preconditions.checkArgument(par > 0);
        int returnHoleStroke = rawStroke;
        int compareValue = par + 2 + holeCap;
        if (compareValue < 1) {
            compareValue = 1;
        }
        returnHoleStroke = Math.min(rawStroke, compareValue);
        return returnHoleStroke;
    }

    /**
     * This is yards per meter: a yard is exactly 0.9144 m, so the factor is 1 / 0.9144, kept only
     * to float precision.
     */
    public static final float METERS_TO_YARDAGES_FACTOR = 1.0936132983377076565129376894558f;

    /**
     * The cast applies to meters before the multiply, so the arithmetic is done in float: 100 m
     * gives about 109.36 yd.
     */
    public static float meters2Yardages(double meters) {
        return (float) meters * METERS_TO_YARDAGES_FACTOR;
    }

    public static float yardages2meters(float yardages) {
        return yardages / METERS_TO_YARDAGES_FACTOR;
    }

    /**
     * A null location gives defaultValue; otherwise the GeoPoint overload measures between the two
     * locations' geo points.
     */
    public static double getDistanceInMeters(Location location1, Location location2, double defaultValue) {
        if (location1 == null || location2 == null) {
            return defaultValue;
        } else {
            return PlayUtil.getDistanceInMeters(location1.geoPoint(), location2.geoPoint(), defaultValue);
        }

    }

    /**
     * A null or unavailable point gives defaultValue instead of a distance, so the caller picks
     * the value that means unknown.
     */
    public static double getDistanceInMeters(GeoPoint geoPoint1, GeoPoint geoPoint2, double defaultValue) {
        if (geoPoint1 == null || !geoPoint1.isAvailable() || geoPoint2 == null || !geoPoint2.isAvailable()) {
            return defaultValue;
        }
        double meters = GeoUtil.distanceInMeters(geoPoint1, geoPoint2);
        return meters;
    }

    /**
     * defaultValue is treated as meters and converted like a real distance, so a default of 0
     * gives 0 yards but any other default comes back scaled by the yard factor.
     */
    public static float getDistanceInYards(Location location1, Location location2, double defaultValue) {
        double meters = getDistanceInMeters(location1, location2, defaultValue);
        return meters2Yardages(meters);
    }

    /**
     * Averages, in yards, every approach-the-green stroke of the player that has a distance in the
     * map. The map must come from buildHoleIndexAndStrokeDistancesMap for the same round and
     * player, so that hole i and stroke k name the same stroke in both. Returns -1 when no
     * approach stroke has a distance. Distances of 150 and 120 give 135.
     */
    public static float getAvgApproachDistance(Map<Integer, List<Float>> holeIndexStrokeDistancesMap, Round round, int playerIndex) {

        Preconditions.checkNotNull(holeIndexStrokeDistancesMap);
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerIds().size());

        int holeIndexStrokeRecordCount = 0;
        float totalApproachStrokeDistance = 0.0f;

        for (int i = 0; i < round.getHoleRecords().size(); ++i) {
            HoleStrokeRecord holeStrokeRecord = round.getHoleRecord(i).getHoleStrokeRecord(playerIndex);
            // Par is looked up for this player, and it decides each stroke's default category.
            int par = round.getPar(i, playerIndex);
            if (holeStrokeRecord == null || CollectionUtils.isEmpty(holeStrokeRecord.getStrokeRecords())) {
                continue;
            }

            for (int k = 0; k < holeStrokeRecord.getStrokeRecords().size(); ++k) {
                StrokeRecord strokeRecord = holeStrokeRecord.getStrokeRecords().get(k);
                StrokeCategory strokeCategory = strokeRecord.getDefaultStrokeCategory(par);
                if (strokeCategory == StrokeCategory.APPROACH_THE_GREEN) {
                    // Approach strokes without a known distance are skipped
                    Float distance = holeIndexStrokeDistancesMap.get(i).get(k);
                    if (distance != null) {
                        totalApproachStrokeDistance += distance;
                        holeIndexStrokeRecordCount++;
                    }
                }
            }
        }

        if (holeIndexStrokeRecordCount == 0) {
            return -1;
        }
        float avgApproachStrokeDistance = totalApproachStrokeDistance / (float) holeIndexStrokeRecordCount;
        return (float) avgApproachStrokeDistance;
    }

    /**
     * On each hole, takes only the first stroke whose default category is putting and converts its
     * distance to the hole from meters to yards. These are averaged over the holes that had one,
     * and the result is -1 when none did. First putts of 6 m and 3 m average 4.5 m, about 4.92 yd.
     */
    public static float getAvg1stPuttsToHoleDistance(Round round, int playerIndex) {
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerIds().size());

        int holeIndexStrokeRecordCount = 0;
        float totalPuttStrokeDistance = 0.0f;

        for (int i = 0; i < round.getHoleRecords().size(); ++i) {
            HoleRecord holeRecord = round.getHoleRecord(i);
            int par = round.getPar(i, playerIndex);
            HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);

            if (holeStrokeRecord == null || CollectionUtils.isEmpty(holeStrokeRecord.getStrokeRecords())) {
                continue;
            }

            for (int k = 0; k < holeStrokeRecord.getStrokeRecords().size(); ++k) {
                StrokeRecord strokeRecord = holeStrokeRecord.getStrokeRecords().get(k);
                StrokeCategory strokeCategory = strokeRecord.getDefaultStrokeCategory(par);
                if (strokeCategory == StrokeCategory.PUTTS) {
                    float distance = meters2Yardages(strokeRecord.getDistanceToHoleInMeters());
                    totalPuttStrokeDistance += distance;
                    holeIndexStrokeRecordCount++;
                    // break stops at the first putt, so later putts on the same hole never enter
                    // the average.
                    break;
                }
            }
        }

        if (holeIndexStrokeRecordCount == 0) {
            return -1;
        }

        float avgPuttStrokeDistance = totalPuttStrokeDistance / (float) holeIndexStrokeRecordCount;
        return (float) avgPuttStrokeDistance;
    }

    /**
     * getDefaultHandicap returns these defaults. INVALID_HANDICAP lies outside the valid range
     * below, so isValidHandicap rejects it.
     */
    public static final float DEFAULT_MALE_HANDICAP = 36.4f;
    public static final float DEFAULT_FEMALE_HANDICAP = 40.4f;
    public static final float INVALID_HANDICAP = 1000.0f;
    /**
     * Evaluated in float: 1000 * -3 / 100 = -30 and 1000 * 3 / 10 = 300. These are the inclusive
     * bounds used by isValidHandicap.
     */
    public static final float BEST_I8BIRDIES_HANDICAP = INVALID_HANDICAP * -3 / 100;
    public static final float WORST_I8BIRDIES_HANDICAP = INVALID_HANDICAP * 3 / 10;

    /**
     * Null and MALE get the men's default; every other value, including UNKNOWN, gets the ladies'
     * default.
     */
    public static float getDefaultHandicap(Gender gender) {
        if (gender == null || gender == Gender.MALE) {
            return DEFAULT_MALE_HANDICAP;
        } else {
            return DEFAULT_FEMALE_HANDICAP;
        }
    }

    public static boolean isValidHandicap(float handicap) {
        return handicap >= BEST_I8BIRDIES_HANDICAP && handicap <= WORST_I8BIRDIES_HANDICAP;
    }

    public static boolean isValidSlopeRating(double slopeRating) {
        return slopeRating >= SLOPE_RATING_MIN && slopeRating <= SLOPE_RATING_MAX;
    }

    /**
     * Course rating, and course par below, only need to be positive, whereas slope must fall
     * within 55..155.
     */
    public static boolean isValidCourseRating(double courseRating) {
        return courseRating > 0;
    }

    /**
     * Parses a handicap string, falling back to the gender's default handicap when the string is
     * null, empty or not a number.
     */
    public static float toHandicapValue(String handicap, Gender gender) {
        return PlayUtil.toHandicapValue(handicap, PlayUtil.getDefaultHandicap(gender));
    }

    public static float toHandicapValue(String handicap, float undefinedHandicapValue) {
        if (Strings.isNullOrEmpty(handicap)) {
            return undefinedHandicapValue;
        }
        // Handle plus handicap
        boolean isPlusHandicap = handicap.startsWith("+");
        try {
            // Float.parseFloat accepts the leading + itself, so "+2.5" parses to 2.5 and is
            // negated to -2.5. "12.4" stays 12.4, and "abc" falls back to undefinedHandicapValue.
            Float handicapValue = Float.parseFloat(handicap);
            return isPlusHandicap ? -handicapValue : handicapValue;
        } catch (NumberFormatException e) {
            return undefinedHandicapValue;
        }
    }

    /**
     * Formats a handicap string to one decimal, so "12" becomes "12.0". Null or empty gives null,
     * and a non-numeric string makes Float.parseFloat throw NumberFormatException instead of
     * falling back.
     */
    public static String formatHandicap(String handicap) {
        if (!Strings.isNullOrEmpty(handicap)) {
            float value = Float.parseFloat(handicap);
            return formatHandicapValue(value);
        }
        return null;
    }

    public static String formatHandicapValue(float handicap) {
        return String.format("%.1f", handicap);
    }

    /**
     * The list must be non-empty. Entries are formatted in order, and null or empty entries become
     * null in the result.
     */
    public static List<String> formatHandicaps(List<String> handicaps) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(handicaps));

        List<String> fixedHandicaps = Lists.newArrayListWithCapacity(handicaps.size());
        for (String handicap : handicaps) {
            fixedHandicaps.add(formatHandicap(handicap));
        }
        return fixedHandicaps;
    }

    /**
     * Picks the numeric handicap a player plays off in a tournament. NO_HANDICAP gives none,
     * PEORIA gives the Peoria allowance, a scramble that uses handicaps gives the team value, and
     * any other case gives the tournament handicap from the player's tee gender, handicap, slope,
     * course rating and par in this round. A branch that yields no value leaves 0.
     */
    public static float getTournamentHandicapValueWithPeoriaAndScramble(Tournament tournament,
                                                                        Round round,
                                                                        int playerIndex) {
        float handicapValue;
        String inputHandicap = null;

        // Peoria and scramble has priority over regular handicap.
        if (TournamentSetting.HandicapType.NO_HANDICAP != tournament.getTournamentSetting().getHandicapType()) {
            if (TournamentSetting.HandicapType.PEORIA == tournament.getTournamentSetting().getHandicapType()) {
                inputHandicap = PlayUtil.calculatePeoriaRoundAllowance(tournament, round, playerIndex);
            } else if (tournament.isFormatScramble()) {
                if (tournament.isScrambleUseHandicap()) {
                    ScrambleHandicapSetting scrambleHandicapSetting = tournament.getTournamentSetting().getScrambleHandicapSetting();
                    if (scrambleHandicapSetting != null) {
                        Integer handicap = scrambleHandicapSetting.getTournamentHandicapValue(tournament, round);
                        if (handicap != null) {
                            inputHandicap = String.valueOf(handicap);
                        }
                    }
                }
            } else {
                // The round's stored slope, course rating and par must pass
                // getTournamentHandicap's checks, or IllegalArgumentException is thrown. A null or
                // empty handicap returns null there and so becomes 0 below.
                inputHandicap = getTournamentHandicap(tournament,
                        round.getTeeGenders().get(playerIndex),
                        round.getHandicaps().get(playerIndex),
                        round.getTeeSlopeRatings().get(playerIndex),
                        round.getTeeCourseRating(playerIndex),
                        round.getCoursePar(playerIndex));
            }
        }

        // Every branch produces String.valueOf of an integer, so parsing gives a whole-number
        // float such as 14.0.
        if (Strings.isNullOrEmpty(inputHandicap)) {
            // Leave it as 0 handicap which is default.
            handicapValue = 0.0f;
        } else {
            handicapValue = Float.parseFloat(inputHandicap);
        }

        return handicapValue;
    }

    /**
     * Returns the rounded course handicap as a string, or null for a missing handicap; slope,
     * rating and par must already be valid. Example: "10.0" with slope 130, rating 72.5 and par 72
     * gives 10 * 130 / 113 = 11.50, plus 0.5 = 12.00, which rounds to "12".
     */
    public static String getCourseHandicap(String handicap, double slopeRating, double courseRating, int coursePar) {
        Preconditions.checkArgument(isValidSlopeRating(slopeRating));
        Preconditions.checkArgument(isValidCourseRating(courseRating));
        Preconditions.checkArgument(isValidCoursePar(coursePar));

        if (Strings.isNullOrEmpty(handicap)) {
            return null;
        }

        float courseHandicap = getCourseHandicapValue(handicap, slopeRating, courseRating, coursePar);
        return String.valueOf(roundHandicap(courseHandicap));
    }

    /** Course handicap from the slope alone: Handicap x (Slope / 113), with no course rating term. */
    public static float getCourseHandicapValue(String handicap, double slopeRating) {
        // Example: "10" at slope 124 gives 10 * 124 / 113 = 10.97, left unrounded.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(handicap));
        Preconditions.checkArgument(isValidSlopeRating(slopeRating));
        return (float) (Float.parseFloat(handicap) * slopeRating / DEFAULT_SLOPE_RATING);
    }

    /**
     * Gives the unrounded course handicap, including the rating-minus-par term; here rating and
     * par only need to be positive. Example: "15.2", slope 125, rating 70.1 and par 72 give 15.2 *
     * 125 / 113 = 16.81, minus 1.9 = 14.91.
     */
    public static float getCourseHandicapValue(String handicap, double slopeRating, double courseRating, int coursePar) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(handicap));
        Preconditions.checkArgument(isValidSlopeRating(slopeRating));
        Preconditions.checkArgument(courseRating > 0);
        Preconditions.checkArgument(coursePar > 0);
        // Course handicap = Handicap x (Slope ÷ 113) + (USGA Course Rating- Par).
        float courseHandicap = (float) (Float.parseFloat(handicap) * slopeRating / DEFAULT_SLOPE_RATING + (courseRating - coursePar));
        return courseHandicap;
    }

    /**
     * Computes a tournament handicap from tee data held by the tournament instead of the round:
     * the first course setting and its matching hole info for the gender. Any slope, rating or par
     * that is missing or invalid becomes 113, or 36 or 72 depending on whether that setting plays
     * nine holes. With no course setting at all, the 18-hole defaults are used.
     */
    public static String getTournamentHandicap(
            Tournament tournament,
            Gender gender,
            String handicap) {
        Preconditions.checkNotNull(tournament);
        if (!Strings.isNullOrEmpty(handicap)) {
            List<TournamentCourseSetting> tournamentCourseSettings = tournament.getTournamentSetting().getCourseSettings();
            TournamentCourseSetting tournamentCourseSetting = CollectionUtils.getOrDefault(tournamentCourseSettings, 0, null);

            // Starting at zero makes each value invalid, so the replacements below apply whenever
            // no hole info is found.
            double teeSlopeRating = 0.0;
            double teeCourseRating = 0.0;
            int coursePar = 0;
            boolean play9Holes = false;

            if (null != tournamentCourseSetting) {
                TournamentCourseHoleInfo tournamentCourseHoleInfo = TournamentCourseHoleInfo.findByCourseCourseSetting(
                        tournament.getCourseHoleInfos(), tournamentCourseSetting);

                if (null != tournamentCourseHoleInfo) {
                    teeSlopeRating = tournamentCourseHoleInfo.getTeeSlopeRating(gender);
                    teeCourseRating = tournamentCourseHoleInfo.getTeeCourseRating(gender, tournamentCourseSetting.getPlayHole());
                    coursePar = tournamentCourseHoleInfo.getCoursePar(gender, tournamentCourseSetting.getPlayHole());
                }
                // Nine-hole play is read from the course setting even when no hole info matched,
                // so the defaults still fit the format played.
                play9Holes = tournamentCourseSetting.getPlayHole().isPlay9Holes();
            }

            return getTournamentHandicap(tournament, gender, handicap,
                    !PlayUtil.isValidSlopeRating(teeSlopeRating) ? PlayUtil.DEFAULT_SLOPE_RATING : teeSlopeRating,
                    !PlayUtil.isValidCourseRating(teeCourseRating) ? getDefaultTeeCourseRating(play9Holes) : teeCourseRating,
                    !PlayUtil.isValidCoursePar(coursePar) ? getDefaultCoursePar(play9Holes) : coursePar);
        } else {
            return null;
        }
    }

    /**
     * The checks run before the empty-handicap test, so invalid tee data throws even when the
     * handicap is missing. getTournamentHandicapValue already returns an int, so roundHandicap
     * leaves it unchanged here.
     */
    public static String getTournamentHandicap(Tournament tournament, Gender gender, String handicap, double slopeRating, double courseRating, int coursePar) {
        Preconditions.checkArgument(isValidSlopeRating(slopeRating));
        Preconditions.checkArgument(isValidCourseRating(courseRating));
        Preconditions.checkArgument(isValidCoursePar(coursePar));

        if (Strings.isNullOrEmpty(handicap)) {
            return null;
        }

        int tournamentHandicap = getTournamentHandicapValue(tournament, gender, handicap, slopeRating, courseRating, coursePar);
        return String.valueOf(roundHandicap(tournamentHandicap));
    }

    /**
     * Builds the integer tournament handicap in four steps. It starts from the raw index when
     * course handicap is disabled, or from the course handicap otherwise. For PERCENTAGE
     * tournaments it scales by the gender's percentage, then rounds half away from zero, then caps
     * if capping is on. Example: index "20" at slope 113, rating 72 and par 72 gives 20; at 85%
     * that is 17.0, which rounds to 17, and a men's cap of 15 returns 15.
     */
    public static int getTournamentHandicapValue(
            Tournament tournament, Gender gender, String handicap,
            double slopeRating,
            double courseRating, int coursePar) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(handicap));
        Preconditions.checkArgument(isValidSlopeRating(slopeRating));

        // Course handicap = Handicap x (Slope ÷ 113) + (USGA Course Rating- Par).

        float tournamentHandicap;
        // With course handicap disabled, rating and par go unused, though the slope has still been
        // checked above.
        if (tournament.getTournamentSetting().isDisableCourseHandicap()) {
            tournamentHandicap = Float.parseFloat(handicap);
        } else {
            tournamentHandicap = getCourseHandicapValue(handicap, slopeRating, courseRating, coursePar);
        }

        TournamentSetting tournamentSetting = tournament.getTournamentSetting();

        if (tournamentSetting.getHandicapType() == TournamentSetting.HandicapType.PERCENTAGE) {
            tournamentHandicap = tournamentHandicap * tournament.getTournamentSetting().getHandicapPercentage(gender) / 100.0f;
        }

        int roundedTournamentHandicap = PlayUtil.roundHandicap(tournamentHandicap);

        // getCappedTournamentHandicap tests the same flag again.
        if (tournamentSetting.isEnableHandicapCapping()) {
            return getCappedTournamentHandicap(tournamentSetting, gender, roundedTournamentHandicap);
        }

        return roundedTournamentHandicap;
    }

    /**
     * Skins apply a separate percentage to the finished, already capped tournament handicap and
     * round again: 17 at 80% gives 13.6, which rounds to 14.
     */
    public static int getTournamentHandicapValueForSkins(Tournament tournament, Gender gender, String handicap,
                                                         double slopeRating, double courseRating, int coursePar) {
        int value = getTournamentHandicapValue(tournament, gender, handicap, slopeRating, courseRating, coursePar);

        float percentage = tournament.getTournamentSetting().getSkinsHandicapPercentage();
        return roundHandicap(value * percentage / 100.0f);
    }

    /**
     * A handicap above the gender's maximum is lowered to that maximum; handicaps at or below it,
     * plus handicaps included, pass through unchanged. FEMALE uses the ladies' maximum, and any
     * other gender, including null, uses the men's.
     */
    public static int getCappedTournamentHandicap(TournamentSetting tournamentSetting, Gender gender, int handicap) {
        Preconditions.checkNotNull(tournamentSetting);
        if (tournamentSetting.isEnableHandicapCapping()) {
            float handicapCapping = gender == Gender.FEMALE ? Float.valueOf(tournamentSetting.getMaxHandicapForLadies()) : Float.valueOf(tournamentSetting.getMaxHandicapForMen());
            if (handicap > handicapCapping) {
                // The int cast truncates a fractional cap, so a maximum of 18.7 returns 18.
                return (int) handicapCapping;
            }
        }
        return handicap;
    }

    /**
     * Computes the Peoria allowance, as a string, for the round's tournament round. Each announced
     * Peoria hole adds the player's strokes over par, limited per hole by
     * getValidOverParForPeoria; the total is then multiplied by 2.8 and rounded. Returns null when
     * there is no Peoria setting for this round, when its holes are not yet announced, or when an
     * announced hole has a stroke count of 0. Each step is printed to standard output.
     */
    public static String calculatePeoriaRoundAllowance(Tournament tournament, Round round, int playerIndex) {
        Preconditions.checkNotNull(tournament);
        Preconditions.checkNotNull(round);
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < round.getPlayerCount());

        PeoriaHandicapRoundSetting peoriaHandicapRoundSetting = getTournamentPeoriaHandicapRoundStatusRound(tournament, round);

        int totalOverPar = 0;
        System.out.println(String.format("[PlayUtil::calculatePeoriaRoundAllowance] playerIndex is %d, round status %s",
                playerIndex, peoriaHandicapRoundSetting));

        if (null != peoriaHandicapRoundSetting) {
            if (peoriaHandicapRoundSetting.isHolesAnnounced()) {
                List<Integer> peoriaHoles = peoriaHandicapRoundSetting.getHoles();
                System.out.println(String.format("[PlayUtil::calculatePeoriaRoundAllowance] peoria holes are %s",
                        peoriaHoles));

                for (Integer holeNumber : peoriaHoles) {
                    int stroke = round.getHoleRecordByRawIndex(holeNumber).getStroke(playerIndex);
                    System.out.println(String.format("[PlayUtil::calculatePeoriaRoundAllowance] peoria hole is %d, stroke is %d",
                            holeNumber, stroke));
                    // A zero stroke count on any announced hole cancels the whole allowance
                    // instead of being counted as par.
                    if (0 == stroke) {
                        return null;
                    }
                    // Par comes from the hole info for this player's tee gender, so each player is
                    // measured against their own par.
                    int par = getPar(round.getHoleInfoByRawIndex(holeNumber), round.getTeeGenders().get(playerIndex));
                    totalOverPar += PlayUtil.getValidOverParForPeoria(stroke, par);
                    System.out.println(String.format("[PlayUtil::calculatePeoriaRoundAllowance] par is %d total Over Par is %d",
                            par, totalOverPar));
                }
                final float PEORIA_FACTOR = 2.8f;
                // Math.round on a float rounds half up: over-par totals of 5 and 6 give 14.0 and
                // 16.8, so allowances of 14 and 17.
                int roundHandicapValue = Math.round(totalOverPar * PEORIA_FACTOR);
                System.out.println(String.format("[PlayUtil::calculatePeoriaRoundAllowance] allowance is %d", roundHandicapValue));

                return String.valueOf(roundHandicapValue);
            }
        }


        return null;
    }

    /**
     * Looks up the Peoria setting for the round's tournament round index; returns null when the
     * tournament has no Peoria setting.
     */
    private static PeoriaHandicapRoundSetting getTournamentPeoriaHandicapRoundStatusRound(Tournament tournament, Round round) {
        PeoriaHandicapSetting peoriaHandicapSetting = tournament.getTournamentSetting().getPeoriaHandicapSetting();
        if (peoriaHandicapSetting == null) {
            return null;
        }
        return peoriaHandicapSetting.getRoundSetting(round.getTournamentRoundIndex());
    }


    /**
     * Limits each hole's over-par count to 3 on holes of par 4 or less and to 4 on longer holes;
     * results under par pass through. Stroke 8 on a par 4 counts 3, stroke 9 on a par 5 counts 4,
     * and a birdie counts -1.
     */
    private static int getValidOverParForPeoria(int stroke, int par) {
        if (par <= 4) {
            return Math.min((stroke - par), 3);
        } else {
            return Math.min((stroke - par), 4);
        }
    }

    public static int[] getGivingStrokesBySortedHoleInfosAndHandicap(List<HoleInfo> holeInfos,
                                                                     List<HoleInfo> sortedHoleInfos,
                                                                     float handicapValue) {
        return getGivingStrokesBySortedHoleInfosAndHandicap(holeInfos, sortedHoleInfos, handicapValue, false);
    }

    /**
     * Spreads the handicap's strokes over the holes and returns, indexed like holeInfos, how many
     * strokes each hole gives or takes. sortedHoleInfos sets the order: positive totals are handed
     * out from its front, and negative ones are taken from its back. Returns null for a negative
     * total when isPositiveOnly is set, and an all-zero array when the total rounds to 0.
     */
    public static int[] getGivingStrokesBySortedHoleInfosAndHandicap(List<HoleInfo> holeInfos,
                                                                     List<HoleInfo> sortedHoleInfos,
                                                                     float handicapValue,
                                                                     boolean isPositiveOnly) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
        Preconditions.checkArgument(!CollectionUtils.isEmpty(sortedHoleInfos));

        int totalStrokes = holeInfos.size();
        // The handicap is scaled to the number of holes: 14.6 over 9 holes gives 7.3, which rounds
        // to 7 strokes.
        int strokesTotal = getStrokeTotalByHandicap(handicapValue, totalStrokes);

        if (isPositiveOnly && strokesTotal < 0) {
            return null;
        }

        int[] extraStrokes = new int[totalStrokes];

        int count = Math.abs(strokesTotal);

        // Each pass walks the whole sorted list, so totals above the hole count wrap around: 20
        // strokes over 18 holes give every hole 1 and the first two holes in sorted order a
        // second. Every entry of sortedHoleInfos must be found in holeInfos by equals, because an
        // index of -1 would fall outside extraStrokes.
        while (count > 0) {
            if (strokesTotal > 0) {
                // Plus handicapValue
                for (HoleInfo holeInfo : sortedHoleInfos) {
                    int index = holeInfos.indexOf(holeInfo);
                    extraStrokes[index]++;
                    count--;
                    if (count == 0) {
                        break;
                    }
                }
            } else {
                // Minus handicapValue
                ListIterator<HoleInfo> it = sortedHoleInfos.listIterator(sortedHoleInfos.size());
                while (it.hasPrevious()) {
                    HoleInfo holeInfo = it.previous();
                    int index = holeInfos.indexOf(holeInfo);
                    extraStrokes[index]--;
                    count--;
                    if (count == 0) {
                        break;
                    }
                }
            }
        }


        return extraStrokes;
    }

    /**
     * Pro-rates an 18-hole handicap to holeCount holes and rounds half away from zero: 10.0 over 9
     * holes gives 5.
     */
    public static int getStrokeTotalByHandicap(float handicapValue, int holeCount) {
        return roundHandicap(handicapValue * holeCount / 18.0f);
    }

    /**
     * Rounds half away from zero by adding ±0.5 and truncating toward zero: 12.5 gives 13, 12.4
     * gives 12, -12.5 gives -13 and -2.4 gives -2.
     */
    public static int roundHandicap(float value) {
        float offset = value >= 0 ? 0.5f : -0.5f;
        return (int) (value + offset);
    }

    /**
     * Returns the course par for the club's first tee name, starting at hole 1, counted as nine
     * holes when the course has at most 9. The club must be non-null because its tees are read
     * directly. With no tees, the default 36 or 72 is returned.
     */
    public static int getCoursePar(Club2 club, Course2 course, Gender gender) {
        boolean play9Holes = course != null && course.getHoleCount() <= 9;

        List<Tee2> teeSummaries = club.getTees();
        if (CollectionUtils.isEmpty(teeSummaries)) {
            return getDefaultCoursePar(play9Holes);
        } else {
            return getCoursePar(club, course, teeSummaries.get(0).getName(), gender, 0, play9Holes);
        }
    }

    /**
     * Sums hole pars without tee data. When splitting, it returns one par for holes 1 to 9 and, if
     * the course has more than 9 holes, a second for holes 10 onward; otherwise it returns a
     * single par for up to 18 holes. Splitting needs a non-null course, since its hole count is
     * read directly.
     */
    public static List<Integer> getCourseParsWithoutTee(boolean shouldSplitInto9Holes, Club2 club, Course2 course, Gender defaultTeeGender) {
        List<Integer> coursePars = Lists.newArrayList();
        if (shouldSplitInto9Holes) {
            coursePars.add(getCourseParWithoutTee(club, course, defaultTeeGender, 0, true, getDefaultCoursePar(true)));
            if (course.getHoleCount() > 9) {
                coursePars.add(getCourseParWithoutTee(club, course, defaultTeeGender, 9, true, getDefaultCoursePar(true)));
            }
        } else {
            coursePars.add(getCourseParWithoutTee(club, course, defaultTeeGender, 0, false, getDefaultCoursePar(false)));
        }
        return coursePars;
    }

    /**
     * FRONT_9 starts at index 0 and BACK_9 at index 9, both as nine-hole play; any other value is
     * read as a full round from index 0.
     */
    public static double getTeeCourseRating(Club2 club, Course2 course, String teeName, Gender gender, PlayHole playHole) {
        boolean play9Holes = false;
        int startingHoleIndex = 0;
        if (playHole == PlayHole.FRONT_9) {
            play9Holes = true;
            startingHoleIndex = 0;
        } else if (playHole == PlayHole.BACK_9) {
            play9Holes = true;
            startingHoleIndex = 9;
        }
        return getTeeCourseRating(club, course, teeName, gender, startingHoleIndex, play9Holes);
    }

    public static double getTeeCourseRating(Club2 club, Course2 course, String teeName, Gender gender, int startingHoleIndex, boolean play9Holes) {
        return getTeeCourseRating(club, course, teeName, gender, startingHoleIndex, play9Holes, getDefaultTeeCourseRating(play9Holes));
    }

    /**
     * Course rating for a tee name and gender. A missing club, course, tee name or club tee list,
     * or no tee by that name, returns defaultValue. Otherwise the course's rating at the tee's
     * index is read for the part played. If that is missing, the rating is estimated from the
     * men's tee of the same name times the ladies' course-rating multiplier, whatever gender was
     * asked for.
     */
    public static double getTeeCourseRating(Club2 club, Course2 course, String teeName, Gender gender, int startingHoleIndex, boolean play9Holes, double defaultValue) {
        Preconditions.checkArgument(isValidCourseRating(defaultValue));

        Preconditions.checkArgument(startingHoleIndex >= 0);

        if (club == null || course == null) {
            return defaultValue;
        }

        if (Strings.isNullOrEmpty(teeName) || CollectionUtils.isEmpty(club.getTees())) {
            return defaultValue;
        }

        int teeIndex = getTeeIndexByTeeName(club, teeName, gender);
        if (teeIndex < 0) {
            return defaultValue;
        }

        // A default of 0.0 makes a missing rating invalid, so the fallback below can detect it.
        double teeCourseRating = getTeeCourseRatingFromCourse(course, teeIndex, startingHoleIndex, play9Holes, 0.0);
        if (!isValidCourseRating(teeCourseRating)) {
            // Try alternative approach - get from man tees
            teeCourseRating = getEstimatedLadiesCourseRatingFromManTee(club, course, teeName, startingHoleIndex, play9Holes, defaultValue);
        }
        if (isValidCourseRating(teeCourseRating)) {
            return teeCourseRating;
        }

        return defaultValue;
    }

    public static final int FAIRWAY_MIDDLE = 1;
    public static final int FAIRWAY_LEFT = 2;
    public static final int FAIRWAY_RIGHT = 3;

    // ******************************************************************
    //
    //                                   Class Variables
    //
    // ******************************************************************
    public static double DEFAULT_LADIES_COURSE_RATING_MULTIPLIER = 1.072903047906173;
    /**
     * These are the fallback ladies-to-men ratios for course rating (above) and slope, used when
     * no tee name has valid ratings for both genders. They are not final, so assigning them
     * changes every later estimate.
     */
    public static double DEFAULT_LADIES_SLOPE_RATING_MULTIPLIER = 1.0637957588437428;
    /**
     * Eight hours in milliseconds: 8 * 3600 * 1000 = 28,800,000, computed in int and widened to
     * long.
     */
    public static final long LIVE_ROUND_DURATION = 8 * 3600 * 1000;

    // ******************************************************************
    //
    //                                   Class Methods
    //
    // ******************************************************************

    public static int getDefaultCoursePar(boolean play9Holes) {
        // The default par is 36 for nine holes and 72 for eighteen. getDefaultTeeCourseRating uses
        // the same numbers, so default tee data adds nothing through the course handicap's
        // rating-minus-par term.
        return (play9Holes) ? 36 : 72;
    }

    public static double getDefaultTeeCourseRating(boolean play9Holes) {
        return (play9Holes) ? 36.0 : 72.0;
    }

    /**
     * Returns the ladies-to-men course-rating ratio over the club's tees. A result outside 0.8 to
     * just under 1.5 comes back as 0.0, which callers read as no usable multiplier.
     */
    public static double computeLadiesCourseRatingMultiplier(Club2 club, Course2 course) {
        double multiplier = computeEstimatedLadiesTeeValueMultiplier(club, course::getTcrs,
                PlayUtil::isValidCourseRating, DEFAULT_LADIES_COURSE_RATING_MULTIPLIER);
        if (multiplier >= 0.8 && multiplier < 1.5) {
            return multiplier;
        }
        return 0.0;
    }

    /**
     * Works like the course-rating form but for slope, except that exactly 0.8 is rejected here
     * while the course-rating form accepts it.
     */
    public static double computeLadiesSlopeRatingMultiplier(Club2 club, Course2 course) {
        double multiplier = computeEstimatedLadiesTeeValueMultiplier(club, course::getTsls,
                PlayUtil::isValidSlopeRating, DEFAULT_LADIES_SLOPE_RATING_MULTIPLIER);
        if (multiplier > 0.8 && multiplier < 1.5) {
            return multiplier;
        }
        return 0.0;
    }

    /**
     * Pairs tees by name. Each tee's value is read from the supplied list at that tee's position
     * in club.getTees(); missing or invalid values are skipped, and valid ones are grouped as
     * men's or ladies' while other genders are ignored. For names with both a men's and a ladies'
     * value, it returns the sum of ladies' values over the sum of men's values. The default
     * multiplier is returned when the club has no tees or no name has both.
     */
    private static double computeEstimatedLadiesTeeValueMultiplier(Club2 club,
                                                                   Supplier<List<Double>> getTeeValuesFunc, Function<Double, Boolean> isValidValueFunc,
                                                                   double defaultMultiplier) {
        List<Tee2> teeSummaries = club.getTees();
        if (!CollectionUtils.isEmpty(teeSummaries)) {
            int count = 0;
            double sumManTeeRating = 0;
            double sumEstimatedLadiesTeeRating = 0;
            // Both maps are keyed by tee name, so a later tee with the same name and gender
            // replaces an earlier one.
            Map<String, Double> nameLadiesRatingMap = Maps.newHashMap(); // Ladies tees only
            Map<String, Double> nameManRatingMap = Maps.newHashMap(); // Man tees only

            for (int i = 0; i < teeSummaries.size(); i++) {
                // The supplier is called once per tee. A list shorter than the tee list yields
                // 0.0, which fails either validity check.
                List<Double> teeValues = getTeeValuesFunc.get();
                Double teeValue = CollectionUtils.getOrDefault(teeValues, i, 0.0);
                if (isValidValueFunc.apply(teeValue)) {
                    Tee2 teeSummary = teeSummaries.get(i);
                    if (teeSummary.getGender() == Gender.FEMALE) {
                        nameLadiesRatingMap.put(teeSummary.getName(), teeValue);
                    } else if (teeSummary.getGender() == Gender.MALE) {
                        nameManRatingMap.put(teeSummary.getName(), teeValue);
                    }
                }
            }

            for (Map.Entry<String, Double> entry : nameManRatingMap.entrySet()) {
                String teeName = entry.getKey();
                Double teeManTeeRating = entry.getValue();
                Double teeLadiesTeeRating = nameLadiesRatingMap.get(teeName);
                if (teeLadiesTeeRating != null) {
                    sumManTeeRating += teeManTeeRating;
                    sumEstimatedLadiesTeeRating += teeLadiesTeeRating;
                    count++;
                }
            }
            // Example: men's 70.0 and 72.0 paired with ladies' 75.0 and 77.0 give 152 / 142 =
            // 1.070.
            if (count > 0) {
                return sumEstimatedLadiesTeeRating / sumManTeeRating;
            }
        }
        return defaultMultiplier;
    }

    /**
     * A summary counts as completed and normal when it has the expected round type, a round id, a
     * player id that is a UserId and a finish time above 0. Its hole count must be exactly 9 or
     * 18, matching its nine-hole flag. It must also have either every hole played or a manual
     * total above 0.
     */
    public static boolean isCompletedAndNormal(RoundPlayerStats galvaTia) {
        return galvaTia != null
                && galvaTia.hasExpectedRoundType()
                && galvaTia.getRoundId() != null
                && galvaTia.getPlayerId() instanceof UserId
                && galvaTia.getFinishTimestamp() > 0
                && isNormalHoleCountRoundSummary(galvaTia)
                && (galvaTia.isAllHolesPlayed() || galvaTia.getManualTotalStrokes() > 0);
    }

    /**
     * Unlike isCompletedAndNormal, this does not require all holes played or a manual total, but
     * it does exclude summaries marked as having no stats.
     */
    public static boolean isEligibleForCoursePlayed(RoundPlayerStats galvaTia) {
        return galvaTia != null
                && galvaTia.hasExpectedRoundType()
                && !galvaTia.isNoStats()
                && galvaTia.getRoundId() != null
                && galvaTia.getPlayerId() instanceof UserId
                && galvaTia.getFinishTimestamp() > 0
                && isNormalHoleCountRoundSummary(galvaTia);
    }

    /**
     * On top of isCompletedAndNormal, the summary must have stats and a privacy setting that is
     * friend or public.
     */
    public static boolean isEligibleForLeaderboard2(RoundPlayerStats galvaTia) {
        return isCompletedAndNormal(galvaTia)
                && !galvaTia.isNoStats()
                && galvaTia.getPrivacy() != null
                && galvaTia.getPrivacy().isFriendOrPublic();
    }

    /**
     * A nine-hole summary must report exactly 9 holes and any other exactly 18; partial or longer
     * counts fail.
     */
    private static boolean isNormalHoleCountRoundSummary(RoundPlayerStats roundSummary) {
        Preconditions.checkNotNull(roundSummary);

        if (roundSummary.isPlay9Holes()) {
            return roundSummary.getHoleCount() == 9;
        } else {
            return roundSummary.getHoleCount() == 18;
        }
    }

    /**
     * True when every summary shares the first local round id found; a null or empty list counts
     * as one round.
     */
    public static boolean isRoundSummariesFromSameRound(List<RoundPlayerStats> roundSummaries) {
        if (!CollectionUtils.isEmpty(roundSummaries)) {
            BaseId localRoundId = null;
            for (RoundPlayerStats roundSummary : roundSummaries) {
                // Summaries before the first non-null id are passed over. After that, a later
                // summary whose id is not equal, null included, returns false.
                if (localRoundId == null) {
                    localRoundId = roundSummary.getLocalRoundId();
                } else {
                    if (!localRoundId.equals(roundSummary.getLocalRoundId())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isValidCoursePar(int coursePar) {
        return coursePar > 0;
    }

    /**
     * Sums hole pars for the range played, without tee data. FEMALE reads the ladies' par and
     * falls back to the men's par when it is 0; other genders read the men's par. Any hole whose
     * par is still not positive counts as 4.
     */
    private static int getCourseParWithoutTee(Club2 club, Course2 course, Gender gender, int startingHoleIndex, boolean play9Holes, int defaultValue) {
        Preconditions.checkArgument(isValidCoursePar(defaultValue));

        Preconditions.checkArgument(startingHoleIndex >= 0);

        if (club == null || course == null) {
            return defaultValue;
        }

        List<Hole2> holes = club.getCourseHoles(course);
        if (CollectionUtils.isEmpty(holes)) {
            return defaultValue;
        }

        int coursePar = 0;
        int startHole = 1;
        int endHoleNumber = 18; // Must be at 1-based.
        // Hole numbers are 1-based. The front nine runs from 1 to min(9, holes); the back nine
        // runs from 10 to min(18, holes) and needs more than 9 holes, or checkState throws
        // IllegalStateException; a full round runs from 1 to min(18, holes). So a 27-hole list
        // contributes only its first 18 holes.
        if (play9Holes) {
            if (startingHoleIndex < 9) {
                // Front 9
                endHoleNumber = (holes.size() < 9) ? holes.size() : 9;
            } else {
                // Back 9
                Preconditions.checkState(holes.size() > 9);
                startHole = 10;
                endHoleNumber = (holes.size() <= 18) ? holes.size() : 18;
            }
        } else {
            // 18 holes
            endHoleNumber = (holes.size() <= 18) ? holes.size() : 18;
        }

        for (int holeNumber = startHole; holeNumber <= endHoleNumber; holeNumber++) {
            Hole2 hole = holes.get(holeNumber - 1);
            final int defaultHolePar = 4;
            int holePar = 0;
            if (gender == Gender.FEMALE) {
                holePar = hole.getLadiesPar();
                if (holePar == 0) {
                    holePar = hole.getMenPar();
                }
            } else {
                holePar = hole.getMenPar();
            }

            if (holePar > 0) {
                coursePar += holePar;
            } else {
                coursePar += defaultHolePar;
            }
        }

        return coursePar;
    }

    /**
     * Estimates a course rating for the part played from the men's tee of the same name, scaled by
     * computeLadiesCourseRatingMultiplier. Returns defaultValue when there is no such men's tee,
     * its rating is missing, or the multiplier is 0.0.
     */
    private static double getEstimatedLadiesCourseRatingFromManTee(Club2 club, Course2 course, String teeName, int startingHoleIndex, boolean play9Holes, double defaultValue) {
        final Gender manTeeGender = Gender.MALE;
        int manTeeIndex = getTeeIndexByTeeName(club, teeName, manTeeGender);
        if (manTeeIndex < 0) {
            return defaultValue;
        }
        List<Tee2> teeSummaries = club.getTees();
        // getTeeIndexByTeeName can settle on a same-named tee of another gender, so the gender is
        // checked again here.
        if (teeSummaries.get(manTeeIndex).getGender() != manTeeGender) {
            return defaultValue;
        }
        double estimatedManTeeRating = getTeeCourseRatingFromCourse(course, manTeeIndex, startingHoleIndex, play9Holes, 0.0);
        if (isValidCourseRating(estimatedManTeeRating)) {
            double ladiesCourseRatingMultiplier = computeLadiesCourseRatingMultiplier(club, course);
            if (ladiesCourseRatingMultiplier > 0.0) {
                return estimatedManTeeRating * ladiesCourseRatingMultiplier;
            }
        }
        return defaultValue;
    }

    /**
     * Slope version of the men's-tee estimate: it reads the slope for the given PlayHole and
     * scales it by computeLadiesSlopeRatingMultiplier.
     */
    private static double getEstimatedLadiesSlopeRatingFromManTee(Club2 club, Course2 course, String teeName, PlayHole playHole, double defaultValue) {
        final Gender manTeeGender = Gender.MALE;
        int manTeeIndex = getTeeIndexByTeeName(club, teeName, manTeeGender);
        if (manTeeIndex < 0) {
            return defaultValue;
        }
        List<Tee2> teeSummaries = club.getTees();
        if (teeSummaries.get(manTeeIndex).getGender() != manTeeGender) {
            return defaultValue;
        }
        double teeSlopeRating = getTeeSlopeRatingFromCourse(course, manTeeIndex, playHole, 0.0);
        if (isValidSlopeRating(teeSlopeRating)) {
            double ladiesSlopeRatingMultiplier = computeLadiesSlopeRatingMultiplier(club, course);
            if (ladiesSlopeRatingMultiplier > 0.0) {
                return teeSlopeRating * ladiesSlopeRatingMultiplier;
            }
        }
        return defaultValue;
    }

    /**
     * Reads a tee's course rating for the part played from per-tee lists; an index past the end of
     * a list reads as 0.0, which is invalid.
     */
    private static double getTeeCourseRatingFromCourse(Course2 course, int teeIndex, int startingHoleIndex, boolean play9Holes, double defaultValue) {
        double teeCourseRating;
        if (play9Holes) {
            if (startingHoleIndex < 9) {
                teeCourseRating = CollectionUtils.getOrDefault(course.getFront9tcrs(), teeIndex, 0.0);
                // For a front nine on a course of at most 9 holes, the full-course rating already
                // covers the holes played.
                if (!isValidCourseRating(teeCourseRating) && course.getHoleCount() <= 9) {
                    teeCourseRating = CollectionUtils.getOrDefault(course.getTcrs(), teeIndex, 0.0);
                }
            } else {
                teeCourseRating = CollectionUtils.getOrDefault(course.getBack9tcrs(), teeIndex, 0.0);
            }
            // On a course of exactly 18 holes, a missing nine-hole rating becomes half the full
            // rating: 71.4 gives 35.7.
            if (!isValidCourseRating(teeCourseRating) && course.getHoleCount() == 18) {
                teeCourseRating = CollectionUtils.getOrDefault(course.getTcrs(), teeIndex, 0.0) / 2;
            }
        } else {
            teeCourseRating = CollectionUtils.getOrDefault(course.getTcrs(), teeIndex, 0.0);
        }
        if (isValidCourseRating(teeCourseRating)) {
            return teeCourseRating;
        }
        return defaultValue;
    }

    /**
     * For nine-hole play, FRONT_9 reads the front-nine list and any other nine-hole PlayHole reads
     * the back-nine list. A missing nine-hole slope falls back to the full-course slope, not
     * halved.
     */
    private static double getTeeSlopeRatingFromCourse(Course2 course, int teeIndex, PlayHole playHole, double defaultValue) {
        // calculate from course
        double teeSlopeRating;
        if (playHole.isPlay9Holes()) {
            if (playHole == PlayHole.FRONT_9) {
                teeSlopeRating = CollectionUtils.getOrDefault(course.getFront9tsls(), teeIndex, 0.0);
            } else {
                teeSlopeRating = CollectionUtils.getOrDefault(course.getBack9tsls(), teeIndex, 0.0);
            }
            if (!isValidSlopeRating(teeSlopeRating)) {
                teeSlopeRating = CollectionUtils.getOrDefault(course.getTsls(), teeIndex, 0.0);
            }
        } else {
            teeSlopeRating = CollectionUtils.getOrDefault(course.getTsls(), teeIndex, 0.0);
        }
        if (isValidSlopeRating(teeSlopeRating)) {
            return teeSlopeRating;
        }
        return defaultValue;
    }

    public static double getTeeSlopeRating(Club2 club, Course2 course, String teeName, Gender gender, double defaultValue) {
        return getTeeSlopeRating(club, course, teeName, gender, PlayHole.ALL, defaultValue);
    }

    /**
     * Before anything else, rejects a null or UNKNOWN PlayHole and a defaultValue outside 55..155.
     * A missing club, course, tee name, tee list or tee match gives defaultValue. A FEMALE tee
     * without a valid slope gets the men's-tee estimate, and defaultValue is used when that also
     * fails.
     */
    public static double getTeeSlopeRating(Club2 club, Course2 course, String teeName, Gender gender, PlayHole playHole, double defaultValue) {
        Preconditions.checkArgument(isValidSlopeRating(defaultValue));

        Preconditions.checkArgument(playHole != null && playHole != PlayHole.UNKNOWN);

        if (club == null || course == null) {
            return defaultValue;
        }

        if (Strings.isNullOrEmpty(teeName) || CollectionUtils.isEmpty(club.getTees())) {
            return defaultValue;
        }

        int teeIndex = getTeeIndexByTeeName(club, teeName, gender);
        if (teeIndex < 0) {
            return defaultValue;
        }

        double teeSlopeRating = getTeeSlopeRatingFromCourse(course, teeIndex, playHole, 0.0);
        if (!isValidSlopeRating(teeSlopeRating) && gender == Gender.FEMALE) {
            // Try alternative approach - get from man tees
            teeSlopeRating = getEstimatedLadiesSlopeRatingFromManTee(club, course, teeName, playHole, 0.0);
        }
        if (isValidSlopeRating(teeSlopeRating)) {
            return teeSlopeRating;
        }

        return defaultValue;
    }

    /**
     * Finds the gender of a named tee, preferring a tee that matches the given gender and
     * otherwise using the first tee with that name. The given gender, with UNKNOWN turned into
     * MALE, is returned when nothing matches or data is missing.
     */
    public static Gender getTeeGender(Club2 club, Course2 course, String teeName, Gender defaultSetGender) {
        Preconditions.checkArgument(defaultSetGender != null);

        // We would be conservative here and assume that when its here. It's going to be MALE/FEMALE
        if (defaultSetGender == Gender.UNKNOWN) {
            defaultSetGender = Gender.MALE;
        }

        if (club == null || course == null) {
            return defaultSetGender;
        }

        if (Strings.isNullOrEmpty(teeName) || CollectionUtils.isEmpty(club.getTees())) {
            return defaultSetGender;
        }

        Gender teeGender = null;
        for (int i = 0; i < club.getTees().size(); ++i) {
            Tee2 teeSummary = club.getTees().get(i);
            if (teeSummary == null) {
                continue;
            }
            if (teeName.equals(teeSummary.getName())) {
                // The first name match is kept unless a later one has the preferred gender. With a
                // men's and a ladies' tee both named Blue and FEMALE preferred, FEMALE is
                // returned.
                if (teeSummary.getGender() == defaultSetGender || teeGender == null) {
                    teeGender = teeSummary.getGender();
                }
            }
        }

        return teeGender != null ? teeGender : defaultSetGender;
    }

    /**
     * Finds a tee's position in the list. The first tee whose name matches is taken, and any later
     * match with the requested gender replaces it, so among several such matches the last one
     * wins. Null tees are skipped; returns -1 for an empty list or no match.
     */
    public static int getTeeIndexByTeeName(List<Tee2> teeSummaries, String teeName, Gender gender, boolean ignoreCase) {
        if (CollectionUtils.isEmpty(teeSummaries)) {
            return -1;
        }
        int teeIndex = -1;
        for (int i = 0; i < teeSummaries.size(); ++i) {
            Tee2 teeSummary = teeSummaries.get(i);
            if (teeSummary == null) {
                continue;
            }
            boolean isFound;
            if (ignoreCase) {
                // Case-insensitive matching is containment in either direction, so "blue" matches
                // both "Blue Tees" and "Blue Tees Ladies". Tee names and teeName must be non-null
                // on this path.
                String existingTeeName = teeSummary.getName().toLowerCase();
                String inputTeeName = teeName.toLowerCase();
                isFound = existingTeeName.contains(inputTeeName) || inputTeeName.contains(existingTeeName);
            } else {
                isFound = teeName.equals(teeSummary.getName());
            }

            if (isFound) {
                if (teeSummary.getGender() == gender || teeIndex == -1) {
                    // In case teeName yet gender is not correct
                    teeIndex = i;
                }
            }
        }
        return teeIndex;
    }

    public static int getTeeIndexByTeeName(Club2 club, String teeName, Gender gender, boolean ignoreCase) {
        return PlayUtil.getTeeIndexByTeeName(club.getTees(), teeName, gender, ignoreCase);
    }

    public static int getTeeIndexByTeeName(Club2 club, String teeName, Gender gender) {
        return PlayUtil.getTeeIndexByTeeName(club, teeName, gender, false);
    }

    /**
     * Guesses whether a round of holeCount holes is nine-hole play. More than 9 holes is never
     * nine-hole play; starting on the front nine, it is. Starting at index 9 or later, it counts
     * only if the holes fit after hole 9: 9 holes on an 18-hole course gives true, but on a
     * 12-hole course gives false, since only 3 holes follow.
     */
    public static boolean guessPlay9Holes(int startingHoleIndex, int courseHoleCount, int holeCount) {
        int maxHoleCount = 9;
        Preconditions.checkArgument(startingHoleIndex < courseHoleCount);
        if (holeCount <= maxHoleCount) {
            if (startingHoleIndex >= maxHoleCount) {
                return holeCount <= courseHoleCount - maxHoleCount;
            } else {
                return true;
            }
        }
        return false;
    }

    public static int getCoursePar(Club2 club, Course2 course, String teeName, Gender gender, int startingHoleIndex, boolean play9Holes) {
        return getCoursePar(club, course, teeName, gender, startingHoleIndex, play9Holes, getDefaultCoursePar(play9Holes));
    }

    /**
     * Course par for a specific tee. Each hole's par at the tee index is read from the ladies'
     * pars for FEMALE and the men's pars otherwise, and a hole whose par is not positive counts as
     * 4. A missing club, course, tee name, tee list, hole list or tee match returns defaultValue.
     */
    public static int getCoursePar(Club2 club, Course2 course, String teeName, Gender gender, int startingHoleIndex, boolean play9Holes, int defaultValue) {
        Preconditions.checkArgument(isValidCoursePar(defaultValue));

        Preconditions.checkArgument(startingHoleIndex >= 0);

        if (club == null || course == null) {
            return defaultValue;
        }

        if (Strings.isNullOrEmpty(teeName) || CollectionUtils.isEmpty(club.getTees())) {
            return defaultValue;
        }

        List<Hole2> holes = club.getCourseHoles(course);
        if (CollectionUtils.isEmpty(holes)) {
            return defaultValue;
        }

        int teeIndex = getTeeIndexByTeeName(club, teeName, gender);
        if (teeIndex < 0) {
            return defaultValue;
        }

        int coursePar = 0;
        int startHole = 1;
        int endHoleNumber = 18; // Must be at 1-based.
        // Uses the same 1-based ranges as getCourseParWithoutTee, including IllegalStateException
        // for a back nine on a course of 9 or fewer holes.
        if (play9Holes) {
            if (startingHoleIndex < 9) {
                // Front 9
                endHoleNumber = (holes.size() < 9) ? holes.size() : 9;
            } else {
                // Back 9
                Preconditions.checkState(holes.size() > 9);
                startHole = 10;
                endHoleNumber = (holes.size() <= 18) ? holes.size() : 18;
            }
        } else {
            // 18 holes
            endHoleNumber = (holes.size() <= 18) ? holes.size() : 18;
        }

        for (int holeNumber = startHole; holeNumber <= endHoleNumber; holeNumber++) {
            int defaultPar = 4;
            Hole2 hole = holes.get(holeNumber - 1);

            int teeHolePar = 0;
            if (gender == Gender.FEMALE) {
                teeHolePar = hole.getTeeLadiesPar(teeIndex);
            } else {
                teeHolePar = hole.getTeeMenPar(teeIndex);
            }

            if (teeHolePar > 0) {
                coursePar += teeHolePar;
            } else {
                coursePar += defaultPar;
            }
        }

        return coursePar;
    }

    /**
     * Converts a 0-based index within the round to a course hole number, wrapping past the last
     * hole. With start index 4 on 18 holes, index 0 is hole 5, and index 15 gives 20, which wraps
     * to 2. For a back-nine round the wrap limit is raised by 9, so start 9 with a count of 18
     * gives holes 10 onward with no wrap.
     */
    public static int getHoleNumber(int startingHoleIndex, int courseHoleCount, boolean play9Holes, int holeIndex) {
        int holeNumber = holeIndex + startingHoleIndex + 1;
        return (holeNumber > (play9Holes && startingHoleIndex >= 9 ? (courseHoleCount + 9) : courseHoleCount))
                ? (holeNumber - courseHoleCount) : holeNumber;
    }

    /**
     * Uses the list-based mapping with the round's fixed course hole count; holeIndex must be
     * below the round's hole count.
     */
    public static int getHoleNumber(Round round, int holeIndex) {
        Preconditions.checkArgument(holeIndex < round.getHoleCount());
        int holeNumber = PlayUtil.getHoleNumberByCourseHoleCount(round.getStartingHoleIndex(), round.getFixedCourseHoleCount(), round.isPlay9Holes(), holeIndex);
        return holeNumber;
    }

    public static List<Integer> getHoleNumbers(int startingHoleIndex, int courseHoleCount, boolean play9Holes) {
        List<Integer> holeNumbers = Lists.newArrayListWithExpectedSize(courseHoleCount);
        for (int i = 0; i < courseHoleCount; ++i) {
            int holeNumber = getHoleNumber(startingHoleIndex, courseHoleCount, play9Holes, i);
            holeNumbers.add(holeNumber);
        }
        return holeNumbers;
    }

    // Indexes of the round's holes whose hole numbers lie in the front 9 (or the back 9)
    private static List<Integer> get9HoleIndexes(Round round, boolean front9) {
        List<Integer> holeIndexes = Lists.newArrayList();
        // The round's own hole count serves as the course size. An 18-hole round starting at index
        // 9 numbers its holes 10 to 18 and then 1 to 9, so its front-nine indexes are 9 to 17.
        List<Integer> holeNumbers = getHoleNumbers(round.getStartingHoleIndex(), round.getHoleCount(), round.isPlay9Holes());
        for (int i = 0; i < round.getHoleCount(); ++i) {
            int holeNumber = holeNumbers.get(i);
            if ((front9 && holeNumber <= 9) || (!front9 && holeNumber > 9)) {
                holeIndexes.add(i);
            }
        }
        return holeIndexes;
    }

    public static List<Integer> getFront9HoleIndexes(Round round) {
        return get9HoleIndexes(round, true);
    }

    public static List<Integer> getBack9HoleIndexes(Round round) {
        return get9HoleIndexes(round, false);
    }

    /**
     * Reverses the arithmetic wrap: with start 4 on 18 holes, hole 2 gives 2 - 4 - 1 = -3, plus 18
     * = index 15.
     */
    public static int getHoleIndex(int startingHoleIndex, int courseHoleCount, int holeNumber) {
        int holeIndex = holeNumber - startingHoleIndex - 1;
        if (holeIndex < 0) {
            holeIndex += courseHoleCount;
        }
        return holeIndex;
    }

    /**
     * Returns the middle of the green named for centerZoneIndex on the round's hole at holeIndex.
     * Returns null when the hole number is below 1 or the course has no such hole.
     */
    public static GeoPoint getHoleFinishGeoPoint(Club2 club,
                                                 Round round,
                                                 int holeIndex,
                                                 int centerZoneIndex) {
        // Player finish the hole.
        List<Hole2> holes = club.getCourseHoles(round.getCourseId());

        int holeNumber = getHoleNumber(round, holeIndex);
        String centerZone = round.getGreenName(centerZoneIndex);

        if (holeNumber >= 1) {
            Hole2 hole = CollectionUtils.getOrDefault(holes, holeNumber - 1, null);

            if (hole != null) {
                GeoPoint geoPoint = hole.getMiddleGreenGeoPoint(centerZone);
                return geoPoint;
            }
        }

        return null;
    }

    /**
     * Pairs each stroke with its start and end location in a list the same size as the stroke
     * records. Walking back from the last stroke, each non-penalty stroke ends where the next
     * non-penalty stroke starts, and the last stroke of a normally finished hole ends at the
     * middle of the green. Penalty strokes and strokes missing either end keep a null slot; a null
     * record or one with no strokes returns null.
     */
    public static List<Pair2<Location, Location>> getStrokeStartAndEndLocations(Club2 club,
                                                                                Round round,
                                                                                int currentHoleIndex,
                                                                                HoleStrokeRecord currentHoleStrokeRecord,
                                                                                int centerZoneIndex) {
        if (currentHoleStrokeRecord == null) {
            return null;
        }
        List<StrokeRecord> strokeRecords = currentHoleStrokeRecord.getStrokeRecords();
        if (CollectionUtils.isEmpty(strokeRecords)) {
            return null;
        }

        // The list is pre-filled with nulls so that set(k, ...) can fill slots while walking
        // backwards.
        List<Pair2<Location, Location>> positions = Lists.newArrayListWithCapacity(strokeRecords.size());
        for (int i = 0; i < strokeRecords.size(); ++i) {
            positions.add(null);
        }

        StrokeRecord nextStrokeRecord = null;
        for (int k = strokeRecords.size() - 1; k >= 0; --k) { // From last on.
            StrokeRecord strokeRecord = strokeRecords.get(k);
            Location startLocation = null;
            Location endLocation = null;

            if (!strokeRecord.isPenalty()) {
                // Start Location is from current stroke except for one case only.
                if (k == strokeRecords.size() - 1 && currentHoleStrokeRecord.normalFinished()) {
                    // Player finish the hole.
                    GeoPoint geoPoint = getHoleFinishGeoPoint(club, round, currentHoleIndex, centerZoneIndex);
                    if (geoPoint != null) {
                        endLocation = new Location(geoPoint.getLongitude(), geoPoint.getLatitude(), 0);
                    }
                }
                // Example: for strokes A, B and C on a finished hole, C ends at the green, B at
                // C's start and A at B's start.
                if (nextStrokeRecord != null) {
                    endLocation = nextStrokeRecord.getStartLocation();
                }

                // A penalty stroke never becomes the next stroke, so the stroke before a penalty
                // is linked to the stroke after it.
                nextStrokeRecord = strokeRecord;
            }

            if (endLocation != null && strokeRecord.getStartLocation() != null) {
                startLocation = strokeRecord.getStartLocation();

                positions.set(k, Pair2.of(startLocation, endLocation));
            }
        }

        return positions;
    }

    /**
     * Lists the course hole numbers in playing order. The base list is 1 to courseHoleCount for a
     * full round, 1 to min(9, count) for a front nine, or 10 to courseHoleCount for a back nine.
     * It is then rotated to begin at the start index, less 9 for a back nine. On 18 holes, start 4
     * gives 5 to 18 and then 1 to 4; a back nine starting at index 11 gives 12 to 18, then 10 and
     * 11.
     */
    public static List<Integer> getHoleNumbersByCourseHoleCount(int startingHoleIndex, int courseHoleCount, boolean play9Holes) {
        List<Integer> allHoleNumbers = null;
        if (play9Holes) {
            int count = (courseHoleCount < 9) ? courseHoleCount : 9;
            int holeNumber = 0;
            if (startingHoleIndex >= 9) {
                // A back nine on a course of 9 or fewer holes gets a count of zero or less, so the
                // result is empty.
                count = courseHoleCount - 9;
                holeNumber = 9;
            }
            allHoleNumbers = Lists.newArrayListWithCapacity(count);
            while (count > 0) {
                holeNumber++;
                allHoleNumbers.add(holeNumber);
                count--;
            }

        } else {
            allHoleNumbers = Lists.newArrayListWithCapacity(courseHoleCount);
            int holeNumber = 0;
            while (holeNumber < courseHoleCount) {
                holeNumber++;
                allHoleNumbers.add(holeNumber);
            }
        }

        int count = allHoleNumbers.size();
        List<Integer> shiftedHoleIndexes = Lists.newArrayListWithCapacity(allHoleNumbers.size());
        int actualStartHoleIndex = (play9Holes && startingHoleIndex >= 9) ? startingHoleIndex - 9 : startingHoleIndex;
        while (count > 0) {
            // A start position past the end of the list wraps to its first entry, and the
            // following entries continue from there.
            if (actualStartHoleIndex >= allHoleNumbers.size()) {
                actualStartHoleIndex = 0;
            }
            shiftedHoleIndexes.add(allHoleNumbers.get(actualStartHoleIndex));
            actualStartHoleIndex++;
            count--;
        }

        return shiftedHoleIndexes;
    }

    public static List<Integer> getHoleNumbersByCourseHoleCount(Round round) {
        Preconditions.checkNotNull(round);
        return getHoleNumbersByCourseHoleCount(round.getStartingHoleIndex(), round.getFixedCourseHoleCount(), round.isPlay9Holes());
    }

    /**
     * Gives the score relative to par, matching the *_STROKES constants: 5 on a par 4 gives 1.
     */
    @Deprecated
    public static int getScore(int stroke, HoleInfo holeInfo, Gender gender) {
        return stroke - getPar(holeInfo, gender);
    }

    /**
     * Returns the ladies' par for FEMALE and the men's par for any other gender or null; a ladies'
     * par of 0 is returned as 0, without falling back.
     */
    public static int getPar(HoleInfo holeInfo, Gender gender) {
        Preconditions.checkNotNull(holeInfo);
        int holePar = 0;
        if (gender == Gender.FEMALE) {
            holePar = holeInfo.getLadiesPar();
        } else {
            holePar = holeInfo.getMenPar();
        }
        return holePar;
    }

    /**
     * Gives the position of a course hole number in the playing order, or -1 when the round does
     * not play that hole.
     */
    public static int getHoleIndexByCourseHoleCount(int startingHoleIndex, int courseHoleCount, boolean play9Holes, int holeNumber) {
        List<Integer> allHoleNumbers = getHoleNumbersByCourseHoleCount(startingHoleIndex, courseHoleCount, play9Holes);
        return (allHoleNumbers.indexOf(holeNumber));
    }

    public static int getHoleIndex(Round round, int holeNumber) {
        return PlayUtil.getHoleIndexByCourseHoleCount(round.getStartingHoleIndex(), round.getFixedCourseHoleCount(), round.isPlay9Holes(), holeNumber);
    }

    /**
     * A holeIndex outside the playing-order list throws IndexOutOfBoundsException.
     */
    public static int getHoleNumberByCourseHoleCount(int startingHoleIndex, int courseHoleCount, boolean play9Holes, int holeIndex) {
        List<Integer> allHoleNumbers = getHoleNumbersByCourseHoleCount(startingHoleIndex, courseHoleCount, play9Holes);
        return allHoleNumbers.get(holeIndex);
    }

    /**
     * Raw index 0 is hole 1, except in a back-nine round, where it is hole 10; the playing order
     * from the start index is not applied.
     */
    public static int getHoleNumberByRawIndex(Round round, int rawIndex) {
        int holeNumber = rawIndex + 1;
        if (round.isPlay9Holes() && round.getStartingHoleIndex() >= 9) {
            holeNumber = rawIndex + 10;
        }
        return holeNumber;
    }

    /**
     * An explicit expected type decides first, then the type derived from roundId, then the one
     * from localRoundId; at least one must be non-null.
     */
    public static boolean isExpectedRoundType(Round.RoundType roundType, Round.RoundType expectedRoundType, RoundId roundId, LocalRoundId localRoundId) {
        Preconditions.checkNotNull(roundType);
        Preconditions.checkArgument(expectedRoundType != null || roundId != null || localRoundId != null);

        if (expectedRoundType != null) {
            return expectedRoundType == roundType;
        }
        if (roundId != null) {
            return Round.getRoundTypeByRoundIdOrLocalRoundId(roundId) == roundType;
        } else {
            return Round.getRoundTypeByRoundIdOrLocalRoundId(localRoundId) == roundType;
        }
    }

    /**
     * Adds each available offset to the straight-line yardage; if the wind offset is unavailable,
     * the result is 0. Example: 150 yd with wind +5 and elevation -3, and the other offsets
     * unavailable, gives 152 yd.
     */
    public static float computeTrueDistanceInYards(Location from, Location to, TrueDistanceOffset trueDistanceOffset) {
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);
        Preconditions.checkNotNull(trueDistanceOffset);

        // -500 marks an offset that is not available
        if (trueDistanceOffset.getWindOffset() == -500) {
            return 0;
        }

        // Unavailable geo points make the base distance 0, which leaves only the offsets.
        float distance = PlayUtil.getDistanceInYards(from, to, 0.0);
        distance += trueDistanceOffset.getWindOffset();

        if (trueDistanceOffset.getElevationOffset() != -500) {
            distance += (float) trueDistanceOffset.getElevationOffset();
        }
        if (trueDistanceOffset.getTemperatureOffset() != -500) {
            distance += (float) trueDistanceOffset.getTemperatureOffset();
        }
        if (trueDistanceOffset.getAltitudeOffset() != -500) {
            distance += (float) trueDistanceOffset.getAltitudeOffset();
        }
        if (trueDistanceOffset.getRainSownOffset() != -500) {
            distance += (float) trueDistanceOffset.getRainSownOffset();
        }
        return distance;
    }
}
