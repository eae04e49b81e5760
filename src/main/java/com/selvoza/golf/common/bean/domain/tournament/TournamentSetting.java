/*
 * Holds the full configuration of a golf tournament (format, start type, course type, rounds,
 * handicap, skins, leaderboards, fees, flights and league links) and checks it for consistency.
 * Callers start from one of the static factories and then change fields through setters, since the
 * constructor is private. validate(Tournament, boolean) first fills missing values through
 * fixDefaultValues and then runs the assert steps in a fixed order; validate() runs only the steps
 * that need no Tournament. The nested Format enum maps each format to its own skins flag,
 * SkinsSetting field, supported leaderboard types, default filling and extra checks.
 * reserveServerFields copies server-kept fields from a stored copy onto an incoming one.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.league.TournamentLeagueSetting;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.league2.TournamentLeague2Setting;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.ServerReservable;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import app.util2.CollectionUtils;

import static app.util2.Validator.checkAllSatisfy;
import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkEnumEquals;
import static app.util2.Validator.checkEnumNotIn;
import static app.util2.Validator.checkFalseWithMessage;
import static app.util2.Validator.checkHandicap;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkInRange;
import static app.util2.Validator.checkIntEquals;
import static app.util2.Validator.checkIntEqualsWithMessage;
import static app.util2.Validator.checkNotNull;
import static app.util2.Validator.checkNull;
import static app.util2.Validator.checkRequired;

/**
 * Implements ServerReservable so that an incoming copy can take the fields the server owns from
 * the stored copy through reserveServerFields before it is saved.
 */
public class TournamentSetting implements Serializable, ServerReservable<TournamentSetting> {

    /**
     * Slope ratings at or below this value count as unspecified, as isSlopeRatingEmpty decides;
     * for example 0 and -1 are empty, while 0.5 is not.
     */
    public static final double EMPTY_SLOPE_RATING = 0;
    /**
     * Inclusive upper bound on numberOfRounds for SINGLE and MULTIPLE tournaments, so the accepted
     * range is 1 to 7; promotional tournaments must have exactly 0 rounds instead.
     */
    public static final int MAX_NUMBER_OF_ROUNDS = 7;
    /**
     * Inclusive upper bound that checkInRange applies to each gender-specific handicap percentage.
     */
    public static final int HANDICAP_PERCENTAGE_MAX = 100;
    /**
     * Inclusive lower bound for the gender-specific percentages; with the maximum this gives the
     * range 5 to 100, and a stored 0 is treated as unset rather than checked against it.
     */
    public static final int HANDICAP_PERCENTAGE_MIN = 5;
    public static final int DEFAULT_TEAM_SIZE = 2;
    public static final int DEFAULT_NUMBER_OF_BEST_BALL = 1;
    private static final long serialVersionUID = 1;
    /**
     * Exclusive limit, in days, on a promotional tournament's duration; a span of exactly 31 days
     * is rejected.
     */
    public static final int PROMOTIONAL_MAX_DAYS = 31;

    /**
     * Inclusive upper bound on the number of entries in courseInfos, which validateCourseInfos
     * checks for promotional tournaments.
     */
    public static final int PROMOTIONAL_MAX_COURSE_NUM = 100;
    /************************************************************************************************
     * Skins
     ************************************************************************************************/
    private boolean enableSkins;
    /**
     * Each per-format skins flag is paired with one SkinsSetting field below. fixDefaultValues
     * creates a default setting when a flag is on and its setting is null, and assertSkinSetting
     * then requires that setting to be non-null.
     */
    @Since(8)
    private boolean enableSkinsBestBall;
    @Since(8)
    private boolean enableSkinsScamble;
    @Since(10)
    private boolean enableSkinsStableford;
    /**
     * Handicap percentage used for skins. For non-promotional tournaments it must be between 5 and
     * 100 and a multiple of 5, and fixDefaultValues replaces a stored 0 with 100.
     */
    @Since(8)
    private int skinsHandicapPercentage;
    /**
     * Skins setting of the INDIVIDUAL format, returned by Format.INDIVIDUAL.getSkinsSetting and
     * paired with enableSkins.
     */
    private SkinsSetting skinsSetting;
    @Since(8)
    private SkinsSetting skinsSettingForBestBall;
    @Since(8)
    private SkinsSetting skinsSettingForScamble;
    @Since(10)
    private SkinsSetting skinsSettingForStableford;

    /************************************************************************************************
     * Handicap
     ************************************************************************************************/
    @Since(11)
    private boolean enableHandicapCapping;
    /**
     * Percentage used for both genders when the gender specific percentages are unset.
     *
     * @see #getHandicapPercentage(Gender)
     */
    @Since(8)
    @Deprecated
    @DeprecatedSince(11)
    private int handicapPercentage;
    /**
     * The two gender fields act as a pair: when both are 0 every getter falls back to the legacy
     * handicapPercentage, and assertHandicapPercentageSetting copies that legacy value into both
     * before it checks them.
     */
    @Since(11)
    private int handicapPercentageForMen;
    @Since(11)
    private int handicapPercentageForWomen;
    /**
     * assertHandicapSetting rejects UNKNOWN and CAP_AT_MAX here, and null is turned into
     * PLAYERS_FULL by fixDefaultValues; CAP_AT_MAX can still switch capping on through
     * isEnableHandicapCapping.
     */
    @Since(8)
    private HandicapType handicapType;
    /**
     * Maximum handicaps kept as strings; assertHandicapCapAtSetting requires them non-null and
     * runs checkHandicap on them only when isEnableHandicapCapping is true.
     */
    @Since(8)
    private String maxHandicapForLadies;
    @Since(8)
    private String maxHandicapForMen;

    /*
     * Enabled leaderboard types, each of which must be in
     * Format#getAllowedLeaderboardTypes
     */
    @Since(8)
    private List<TournamentLeaderboardType2> enabledLeaderboardTypes;

    /************************************************************************************************
     * Format and start
     ************************************************************************************************/
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<TournamentCourseInfo> courseInfos;
    /**
     * fixDefaultValues turns null or UNKNOWN into INDIVIDUAL, so by the time any format hook is
     * called through validate the field is set.
     */
    @NotNull
    @Since(8)
    private Format format;
    /**
     * fixDefaultValues turns null or UNKNOWN into TEE_TIMES; reserveServerFields always overwrites
     * it with the stored server value.
     */
    @NotNull
    @Since(8)
    private StartType startType;
    /**
     * The group size of the shotgun tournament. Default to 1.
     */
    @Server
    @Since(9)
    @DeprecatedSince(9)
    @Deprecated
    private int shotGunGroupSize;

    /**
     * The number of the rounds, in [1, 7]; promotional tournaments use 0.
     */
    @Since(8)
    private int numberOfRounds;
    /************************************************************************************************
     * Course Type
     ************************************************************************************************/
    @NotNull
    @Since(10)
    private CourseType courseType;
    /**
     * available only when course type is {@link CourseType#SINGLE}
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private boolean mixTee;

    /**
     * Course specific setting for each round.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private List<TournamentCourseSetting> courseSettings;

    /************************************************************************************************
     * Multiple-Day Tournament
     ************************************************************************************************/
    /**
     * The number of best balls counted per team, in [1, teamSize] for best ball play.
     */
    @Since(8)
    private int numberOfBestBalls;
    /**
     * Whether the tee times follow a fixed interval, starting from
     * {@link TournamentSetting#firstTeeTimestampBasedDay}.
     */
    @Server
    @Since(9)
    private boolean fixedTeeTimes;

    /**
     * The interval between teams in milliseconds. The value should be at most 24h.
     */
    @Server
    @Since(9)
    private long teamTimeInterval;

    /************************************************************************************************
     * Other tournament settings
     ************************************************************************************************/
    @Server
    @Since(9)
    private long firstTeeTimestampBasedDay;
    /**
     * Set only through its setter; neither setFixedTeeTimesSetting nor reserveServerFields touches
     * it.
     */
    @Server
    @Since(9)
    private long secondTeeTimestampBasedDay;

    /**
     * reserveServerFields always replaces this with the server copy, including replacing it with
     * null.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    @Server
    private ManualTieBreakSetting manualTieBreakerSetting;

    /************************************************************************************************
     * team related
     ************************************************************************************************/
    /**
     * The team size. The team size must be in the range of [1, 5]
     */
    @Since(9)
    private int teamSize;

    /**
     * Only takes effect when skins are enabled.
     */
    @Deprecated
    @DeprecatedSince(8)
    private boolean skinsEnableGivingStroke;

    /**
     * reserveWebServerFields always takes this from the server copy. fixDefaultValues marks its
     * transaction fee configuration with the TOURNAMENT product type whenever both are present.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_3)
    @ServerField
    private TournamentFeeSetting feeSetting;

    /**
     * Legacy flag that fixDisableCarryoverSkins recomputes from the current format's SkinsSetting;
     * the per-format value lives on SkinsSetting itself.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_13)
    @Since(9)
    @Deprecated
    private boolean disableCarryoverSkins;

    // [start - Ladies/Men slope rating
    /**
     * Slope rating for the 'men' tee. A value of 0 or less is assumed to be unspecified.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    @Since(11)
    @Deprecated
    private double menTeeSlopeRating;
    /**
     * Slope rating for the 'ladies' tee. A value of 0 or less is assumed to be unspecified.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    @Since(11)
    @Deprecated
    private double ladiesTeeSlopeRating;
    // ] end - Ladies/Men slope rating

    /**
     * Whether GPS+ is disabled in the game.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_2)
    @Since(clientVersion = ClientVersion.VERSION_5_7)
    private boolean gpsPlusDisabled;

    /**
     * Whether elevation is disallowed in the game.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_2)
    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private boolean elevationNotAllowed;

    /**
     * Filled with StablefordSetting.createDefault by Format.STABLEFORD.setDefaultValue when
     * missing; reserveServerFields keeps the server copy only if the incoming copy has none.
     */
    @Since(11)
    private StablefordSetting stablefordSetting;

    /**
     * Asks the current format which leaderboard types fit the present handicap and skins choices,
     * then sorts the list with ORDER_COMPARATOR. For example, INDIVIDUAL with NO_HANDICAP and
     * enableSkins on yields INDIVIDUAL_STROKE_GROSS and INDIVIDUAL_STROKE_SKINS_GROSS. A null
     * format throws NullPointerException.
     */
    public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes() {
        // e.g. if HandiacpType is NO_HANDICAP, then net leaderboard type is not supported
        List<TournamentLeaderboardType2> supportedTypes = format.getSupportedLeaderboardTypes(this);
        CollectionUtils.sortList(supportedTypes, TournamentLeaderboardType2.ORDER_COMPARATOR);
        return supportedTypes;
    }

    /**
     * getRoundOwnershipType reports OWNED_BY_ROUND_CREATOR while this is null;
     * reserveWebServerFields takes the server value only when fee collection is enabled.
     */
    @Since(11)
    private RoundOwnershipType roundOwnershipType;

    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private TournamentProductSetting productSetting;

    /**
     * Who owns the rounds played in the tournament.
     */
    @Since(11)
    public enum RoundOwnershipType {
        UNKNOWN, OWNED_BY_ROUND_CREATOR, OWNED_BY_TOURNAMENT_OWNER
    }

    /**
     * Validated inside assertFormatSetting when non-null; isFlightEnabled reports false while it
     * is null, and reserveServerFields always replaces it with the server copy.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_3)
    private TournamentFlightSetting flightSetting;

    /**
     * Validated only when the Tournament reports itself as a league tournament and this setting is
     * non-null.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private TournamentLeagueSetting tournamentLeagueSetting;

    /**
     * A non-null setting carrying a League2Id makes isLeague2Tournament true.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private TournamentLeague2Setting tournamentLeague2Setting;

    /**
     * Created on demand by addCutline and validated against this whole setting;
     * reserveServerFields always takes the server copy.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_7)
    private LeaderboardCutlineSetting leaderboardCutlineSetting;

    @Server
    @Since(11)
    private String tournamentRuleDescription;

    /**
     * Along with gpsPlusDisabled and elevationNotAllowed, always overwritten by the server value
     * in reserveServerFields.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private boolean caddyPlusDisabled;

    @Since(11)
    private boolean disallowTeamNameEditing;

    /**
     * createByDefaultForClient starts this as true, while createByDefault leaves it false.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private boolean disableCourseHandicap;

    /**
     * For promotional tournaments this must be neither UNKNOWN nor BEST_ROUND_PER_COURSE, and the
     * all-course type must not be UNKNOWN; reserveServerFields fills either one from the server
     * when it is null.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private TournamentLeaderboardRoundQualificationType courseLeaderboardRoundQualificationType;
    /**
     * The round qualification type for all course.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private TournamentLeaderboardRoundQualificationType allLeaderboardRoundQualificationType;

    /**
     * getAutoTieBreakMethod reads this, returning null unless it is present and enabled;
     * reserveServerFields fills it from the server only when it is null.
     */
    @Since(11)
    private AutoTieBreaker autoTieBreaker;
    @Since(clientVersion = ClientVersion.VERSION_15_24)
    private boolean autoDisqualifyPlayers;

    /************************************************************************************************
     *
     *
     * Methods
     *
     *
     ************************************************************************************************/

    private TournamentSetting() {

    }

    /**
     * Round count rules differ by course type: non-promotional needs 1 to 7 rounds, promotional
     * needs 0 rounds and a fully set duration that is strictly shorter than 31 days. For example,
     * a span of exactly 30 days (2,592,000,000 ms) passes, while exactly 31 days fails.
     */
    private void assertBasicInfoSetting(Tournament tournament) {
        if (!isCourseTypePromotional()) {
            checkInRange("numberOfRounds", 1, MAX_NUMBER_OF_ROUNDS, numberOfRounds);
        } else {
            checkIntEquals("numberOfRounds", 0, numberOfRounds);
            final TimeRange timeRange = tournament.getDuration();
            // isAllSet is checked before the subtraction so the span is computed only when both
            // ends are present.
            checkArgument("duration shall completed for promotional tournament", timeRange.isAllSet());
            final long durationMs = timeRange.getEnd() - timeRange.getStart();
            // The L on the last factor makes only the final multiplication long: 31*24*3600 is
            // 2,678,400 as an int, and times 1000L gives 2,678,400,000, which is larger than the
            // int maximum of 2,147,483,647.
            checkArgument(String.format("duration can't be more than %d days", PROMOTIONAL_MAX_DAYS),
                    durationMs < PROMOTIONAL_MAX_DAYS * 24 * 3600 * 1000L);
        }
    }

    /**
     * With orUpdate, SINGLE and MULTIPLE get club, course and round checks, any other course type
     * goes through the promotional checks, and courseSettings is optional. Without orUpdate only
     * SINGLE or MULTIPLE is accepted and courseSettings is required. Either way a present list
     * must hold exactly numberOfRounds entries, and each entry is validated.
     */
    private void assertCourseSetting(Tournament tournament, boolean orUpdate) {
        if (orUpdate) {
            // startType is normally non-null here already, because validate runs fixDefaultValues
            // first.
            checkNotNull("startType", startType);
            if (courseType == CourseType.SINGLE || courseType == CourseType.MULTIPLE) {

                // A MULTIPLE tournament has no tournament-level club or course, so both ids must
                // be null. It also rejects shotgun starts, the individual, best ball and scramble
                // skins flags, and BACK_9 play.
                if (courseType == CourseType.MULTIPLE) {
                    checkArgument("multiple course mode not support shut gun", startType != StartType.SHOT_GUN);
                    checkArgument("multiple course mode not support skins",
                            !enableSkins && !enableSkinsBestBall && !enableSkinsScamble);
                    checkNull("clubId", tournament.getClubId());
                    checkNull("courseId", tournament.getCourseId());
                    checkEnumNotIn("playHole", tournament.getPlayHole(), PlayHole.BACK_9);
                } else {
                    // A SINGLE tournament checks any non-empty slope rating and requires both a
                    // club id and a course id.
                    assertSlopeRating();
                    checkIdNotEmpty("clubId", tournament.getClubId());
                    checkIdNotEmpty("courseId", tournament.getCourseId());
                }

                checkArgument("numberOfRounds should >= 1 && <= 7",
                        numberOfRounds >= 1 && numberOfRounds <= TournamentSetting.MAX_NUMBER_OF_ROUNDS);
            } else {
                // promotional
                checkEnumNotIn("playHole", tournament.getPlayHole(), PlayHole.BACK_9);
                // Promotional settings must leave both deprecated slope ratings empty (0 or less)
                // and must pass the duplicate and size rules of validateCourseInfos.
                checkArgument("menTeeSlopeRating must be empty for promotional tournament", isMenTeeSlopeRatingEmpty());
                checkArgument("ladiesTeeSlopeRating must be empty for promotional tournament",
                        isLadiesTeeSlopeRatingEmpty());
                validateCourseInfos(courseInfos);
            }
            // Entries map to rounds by index, so for example 3 rounds need exactly 3 entries; each
            // entry is validated in multiple mode when the course type is MULTIPLE.
            if (courseSettings != null) {
                checkArgument("courseType should be SINGLE|MULTIPLE",
                        courseType == CourseType.SINGLE || courseType == CourseType.MULTIPLE);
                checkIntEqualsWithMessage("numberOfRounds != courseSettings.size()", numberOfRounds,
                        courseSettings.size());
                boolean multipleMode = (courseType == CourseType.MULTIPLE);
                for (TournamentCourseSetting courseSetting : courseSettings) {
                    courseSetting.validate(multipleMode);
                }
            }
        } else {
            // This path accepts only SINGLE or MULTIPLE, together with 1 to 7 rounds.
            checkArgument("courseType should be SINGLE or MULTIPLE",
                    courseType == CourseType.SINGLE || courseType == CourseType.MULTIPLE);
            checkArgument("numberOfRounds should >= 1 && <= 7",
                    numberOfRounds >= 1 && numberOfRounds <= TournamentSetting.MAX_NUMBER_OF_ROUNDS);
            if (courseType == CourseType.SINGLE || courseType == CourseType.MULTIPLE) {
                // Here courseSettings is mandatory, unlike the orUpdate path, and it must again
                // hold exactly one entry per round.
                checkRequired("courseSettings should not be null", courseSettings);
                checkIntEqualsWithMessage("numberOfRounds != courseSettings.size()", numberOfRounds,
                        courseSettings.size());
                boolean multipleMode = (courseType == CourseType.MULTIPLE);
                for (TournamentCourseSetting courseSetting : courseSettings) {
                    courseSetting.validate(multipleMode);
                }
            }
        }
    }

    /**
     * The fee setting is optional; when present it validates itself against the tournament.
     */
    private void assertFeeSetting(Tournament tournament) {
        if (feeSetting != null) {
            feeSetting.validate(tournament);
        }
    }

    /**
     * Promotional tournaments must use INDIVIDUAL. setDefaultValue must run before format.validate
     * because some format checks dereference settings that the defaults create; for example
     * SCRAMBLE.validate calls getScrambleHandicapSetting().validate(), which would throw
     * NullPointerException if SCRAMBLE.setDefaultValue had not first created a default.
     */
    private void assertFormatSetting() {
        if (isCourseTypePromotional()) {
            checkEnumEquals("format", Format.INDIVIDUAL, format);
        } else {
            checkNotNull("format", format);
        }
        format.setDefaultValue(this);
        format.validate(this);
        // The flight setting is optional and is validated here only when present.
        if (flightSetting != null) {
            flightSetting.validate();
        }
    }

    /**
     * This does nothing unless isEnableHandicapCapping is true, which needs a type other than
     * NO_HANDICAP and either CAP_AT_MAX or the capping flag. When it runs, both maximums must be
     * non-null and must pass checkHandicap.
     */
    private void assertHandicapCapAtSetting() {
        if (!isEnableHandicapCapping()) {
            return;
        }
        checkNotNull("maxHandicapForMen", maxHandicapForMen);
        checkHandicap(maxHandicapForMen);

        checkNotNull("maxHandicapForLadies", maxHandicapForLadies);
        checkHandicap(maxHandicapForLadies);
    }

    /**
     * Validation changes state here: a missing Peoria setting is created from numberOfRounds
     * before it is validated, so a later save keeps the default.
     */
    private void assertHandicapPeoriaSetting(Tournament tournament) {
        if (peoriaHandicapSetting == null) {
            peoriaHandicapSetting = PeoriaHandicapSetting.createDefault(numberOfRounds);
        }
        peoriaHandicapSetting.validate(tournament);
    }

    /**
     * Legacy fallback: when both gender percentages are 0, the single legacy percentage is copied
     * into both before the range checks. For example, legacy 90 with both at 0 gives 90 and 90,
     * which pass. With men at 80 and women at 0 nothing is copied, and 0 then fails the 5 to 100
     * range.
     */
    private void assertHandicapPercentageSetting() {
        if (handicapPercentageForMen == 0 && handicapPercentageForWomen == 0) {
            handicapPercentageForMen = handicapPercentage;
            handicapPercentageForWomen = handicapPercentage;
        }
        assertHandicapPercentageValue("handicapPercentageForMen", handicapPercentageForMen);
        assertHandicapPercentageValue("handicapPercentageForWomen", handicapPercentageForWomen);
    }

    private void assertHandicapPercentageValue(String fieldName, int handicapPercentage) {
        checkInRange(fieldName, HANDICAP_PERCENTAGE_MIN, HANDICAP_PERCENTAGE_MAX, handicapPercentage);
    }

    /**
     * A SCRAMBLE handicap type is allowed only with the SCRAMBLE format and needs a scramble
     * handicap setting that validates.
     */
    private void assertHandicapScrambleSetting() {
        checkEnumEquals("format", Format.SCRAMBLE, format);
        checkNotNull("scrambleHandicapSetting", scrambleHandicapSetting);
        scrambleHandicapSetting.validate();
    }

    /**
     * Promotional tournaments also exclude SCRAMBLE and PEORIA handicap types. PLAYERS_FULL and
     * NO_HANDICAP need no extra check in the switch, and the capping check afterwards runs for
     * every type. validate calls fixDefaultValues first, so handicapType is non-null when the
     * switch reads it.
     */
    private void assertHandicapSetting(Tournament tournament) {
        if (isCourseTypePromotional()) {
            checkEnumNotIn("handicapType", handicapType,
                    HandicapType.UNKNOWN, HandicapType.CAP_AT_MAX, HandicapType.SCRAMBLE, HandicapType.PEORIA);
        } else {
            checkEnumNotIn("handicapType", handicapType, HandicapType.UNKNOWN, HandicapType.CAP_AT_MAX);
        }
        switch (handicapType) {
            case PERCENTAGE:
                assertHandicapPercentageSetting();
                break;
            case PEORIA:
                assertHandicapPeoriaSetting(tournament);
                break;
            case SCRAMBLE:
                assertHandicapScrambleSetting();
                break;
            default:
                break;
        }
        assertHandicapCapAtSetting();
    }

    /**
     * For promotional tournaments the qualification types are checked first. An empty or null
     * enabled list then ends the method, which skips the team size check too. Otherwise each
     * enabled type must be allowed by the format and must not be a net type under NO_HANDICAP,
     * each skins leaderboard needs its skins flag, and teamSize must be 1 to 5.
     */
    private void assertLeaderBoardSetting() {
        if (isCourseTypePromotional()) {
            checkEnumNotIn("allLeaderboardRoundQualificationType", allLeaderboardRoundQualificationType,
                    TournamentLeaderboardRoundQualificationType.UNKNOWN);
            checkEnumNotIn("courseLeaderboardRoundQualificationType", courseLeaderboardRoundQualificationType,
                    TournamentLeaderboardRoundQualificationType.UNKNOWN,
                    TournamentLeaderboardRoundQualificationType.BEST_ROUND_PER_COURSE);
        }
        if (CollectionUtils.isEmptyCollection(enabledLeaderboardTypes)) {
            return;
        }

        // The allowed list is filled only through Format.addLeaderboardType, so a format to which
        // nothing has been added returns null here and fails this check.
        List<TournamentLeaderboardType2> formatAllowedLeaderboardTypes = format.getAllowedLeaderboardTypes();
        checkArgument("formatAllowedLeaderboardTypes should not be empty",
                !CollectionUtils.isEmptyCollection(formatAllowedLeaderboardTypes));
        for (TournamentLeaderboardType2 type : enabledLeaderboardTypes) {

            checkArgument(String.format("format is %s but %s is enabled", format.name(), type.name()),
                    formatAllowedLeaderboardTypes.contains(type));

            // Under NO_HANDICAP every enabled type must report isNet false; for example
            // INDIVIDUAL_STROKE_NET is then refused.
            if (handicapType == HandicapType.NO_HANDICAP) {
                checkArgument(String.format("handicap type is no handicap but net leaderboard type %s is enabled",
                        type.name()), !type.isNet());
            }
        }

        // Each skins flag controls both its gross and net skins leaderboards; for example, with
        // enableSkinsBestBall false, enabling BEST_BALL_SKINS_NET fails.
        if (!enableSkins) {
            checkFalseWithMessage("enableSkins is disabled but enableIndividualSkinsGross is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS));
            checkFalseWithMessage("enableSkins is disabled but enableIndividualSkinsNet is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET));
        }
        if (!enableSkinsBestBall) {
            checkFalseWithMessage("enableSkinsBestBall is disabled but enableBestBallSkinsGross is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS));
            checkFalseWithMessage("enableSkinsBestBall is disabled but enableBestBallSkinsNet is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.BEST_BALL_SKINS_NET));
        }
        if (!enableSkinsScamble) {
            checkFalseWithMessage("enableSkinsScamble is disabled but enableScrambleSkinsGross is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS));
            checkFalseWithMessage("enableSkinsScamble is disabled but enableScrambleSkinsNet is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.SCRAMBLE_SKINS_NET));
        }
        if (!enableSkinsStableford) {
            checkFalseWithMessage("enableSkinsStableford is disabled but enableStablefordSkinsGross is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.STABLEFORD_SKINS_GROSS));
            checkFalseWithMessage("enableSkinsStableford is disabled but enableStablefordSkinsNet is true",
                    enabledLeaderboardTypes.contains(TournamentLeaderboardType2.STABLEFORD_SKINS_NET));
        }

        // This check is reached only when at least one leaderboard type is enabled;
        // fixDefaultValues has already turned a teamSize of 0 into 5.
        checkArgument("teamSize should in [1, 5]", teamSize >= 1 && teamSize <= 5);
    }

    /**
     * The cutline setting is optional and validates against the setting passed in, which validate
     * passes as this.
     */
    private void assertLeaderboardCutlineSetting(TournamentSetting setting) {
        if (leaderboardCutlineSetting != null) {
            leaderboardCutlineSetting.validate(setting);
        }
    }

    private void assertProductSetting(TournamentSetting setting) {
        if (productSetting != null) {
            productSetting.validate();
        }
    }

    /**
     * Promotional tournaments skip every skins check. Otherwise the skins percentage must be
     * between 5 and 100 and a multiple of 5, so 75 passes and 72 fails; a stored 0 has already
     * become 100 in fixDefaultValues. Each enabled skins flag also needs its matching
     * SkinsSetting.
     */
    private void assertSkinSetting() {
        if (isCourseTypePromotional()) {
            return;
        }

        checkArgument("skinsHandicapPercentage value must in [5, 100]",
                skinsHandicapPercentage >= 5 && skinsHandicapPercentage <= 100);
        checkArgument("skinsHandicapPercentage value must be divided by 5", (skinsHandicapPercentage % 5) == 0);
        if (isEnableSkins()) {
            checkNotNull("skinsSetting", skinsSetting);
        }
        if (isEnableSkinsScamble()) {
            checkNotNull("skinsSettingForScamble", skinsSettingForScamble);
        }
        if (isEnableSkinsBestBall()) {
            checkNotNull("skinsSettingForBestBall", skinsSettingForBestBall);
        }
        if (isEnableSkinsStableford()) {
            checkNotNull("skinsSettingForStableford", skinsSettingForStableford);
        }
    }

    /**
     * Only ratings above 0 are checked with PlayUtil.isValidSlopeRating, so an empty rating is
     * always accepted; any error message shows the rating to two decimals.
     */
    private void assertSlopeRating() {
        if (!isMenTeeSlopeRatingEmpty()) {
            String errorMessage = String.format("menTeeSlopeRating %.2f is not valid", menTeeSlopeRating);
            checkArgument(errorMessage, PlayUtil.isValidSlopeRating(menTeeSlopeRating));
        }
        if (!isLadiesTeeSlopeRatingEmpty()) {
            String errorMessage = String.format("ladiesTeeSlopeRating %.2f is not valid", ladiesTeeSlopeRating);
            checkArgument(errorMessage, PlayUtil.isValidSlopeRating(ladiesTeeSlopeRating));
        }
    }

    private void assertTournamentLeague2Setting(Tournament tournament) {
        if (tournamentLeague2Setting != null) {
            tournamentLeague2Setting.validate();
        }
    }

    /**
     * The league setting is validated only when the tournament is a league tournament and the
     * setting is present, and it validates against this whole setting.
     */
    private void assertTournamentLeagueSetting(Tournament tournament) {
        if (tournament.isLeagueTournament() && tournamentLeagueSetting != null) {
            tournamentLeagueSetting.validate(this);
        }
    }

    /**
     * Clears course settings if the course type changes from SINGLE to MULTIPLE or MULTIPLE to
     * SINGLE
     */
    @Client
    private void clearCourseSettingsIfNeeded(CourseType beforeType, CourseType afterType) {
        // Switching between SINGLE and MULTIPLE empties courseSettings and sets numberOfRounds to
        // 0, which matches the rounds-equals-list-size rule that setCourseSettings follows;
        // transitions involving any other type leave both unchanged.
        if ((beforeType == CourseType.SINGLE && afterType == CourseType.MULTIPLE)
                || (beforeType == CourseType.MULTIPLE && afterType == CourseType.SINGLE)) {
            courseSettings = Lists.newArrayList();
            numberOfRounds = 0;
        }
    }

    /**
     * Fields not assigned here keep Java defaults: handicapPercentage 0, so the gender values of
     * 95 are used; numberOfBestBalls 0; courseSettings and courseInfos null. The default
     * leaderboard list is a mutable list, which getEnabledLeaderboardTypes relies on because it
     * sorts in place.
     */
    public static TournamentSetting createByDefault() {
        TournamentSetting setting = new TournamentSetting();
        setting.enableSkins = false;
        setting.skinsSetting = SkinsSetting.createByDefault();
        setting.skinsHandicapPercentage = 100;
        setting.handicapType = HandicapType.PLAYERS_FULL;
        setting.handicapPercentageForWomen = 95;
        setting.handicapPercentageForMen = 95;
        setting.startType = StartType.TEE_TIMES;
        setting.format = Format.INDIVIDUAL;
        setting.numberOfRounds = 1;
        setting.enabledLeaderboardTypes = createDefaultLeaderboardTypes();
        setting.teamSize = 4;
        setting.courseType = CourseType.SINGLE;
        setting.roundOwnershipType = RoundOwnershipType.OWNED_BY_ROUND_CREATOR;
        setting.productSetting = TournamentProductSetting.createDefaultProductSetting();
        setting.flightSetting = TournamentFlightSetting.createByDefault();
        return setting;
    }

    /**
     * Starts from createByDefault, then clears format and course type and sets rounds and team
     * size to 0 so the client must choose them. The empty courseSettings list matches the 0
     * rounds.
     */
    @Client
    public static TournamentSetting createByDefaultForClient() {
        TournamentSetting setting = createByDefault();
        setting.format = null;
        setting.courseType = null;
        setting.courseSettings = Lists.newArrayList();
        setting.numberOfRounds = 0;
        setting.teamSize = 0;
        // Default to disable course handicap for client
        setting.disableCourseHandicap = true;
        // Default to USGA tie-breaking for client
        setting.autoTieBreaker = new AutoTieBreaker(AutoTieBreaker.BreakMethod.USGA);
        return setting;
    }

    /**
     * Lists.newArrayList returns a mutable ArrayList, so later in-place sorting and changes to the
     * enabled types work.
     */
    private static List<TournamentLeaderboardType2> createDefaultLeaderboardTypes() {
        return Lists.newArrayList(TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS,
                TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET);
    }

    /**
     * Each value here meets a promotional rule: 0 rounds for assertBasicInfoSetting, INDIVIDUAL
     * format inherited from createByDefault for assertFormatSetting, and ALL for both
     * qualification types, which passes assertLeaderBoardSetting.
     */
    public static TournamentSetting createPromotionalByDefault() {
        final TournamentSetting setting = createByDefault();
        setting.courseType = CourseType.PROMOTIONAL;
        setting.numberOfRounds = 0;
        // Chained assignment sets both qualification types to ALL.
        setting.courseLeaderboardRoundQualificationType = setting.allLeaderboardRoundQualificationType =
                TournamentLeaderboardRoundQualificationType.ALL;
        return setting;
    }

    /**
     * Disables skins setting if the course type changes from SINGLE to MULTIPLE
     */
    @Client
    private void disableSkinsIfNeeded(CourseType beforeType, CourseType afterType) {
        // Only a SINGLE to MULTIPLE change with at least one skins flag on clears all four skins
        // flags and their settings, because assertCourseSetting rejects skins for MULTIPLE. A
        // MULTIPLE to SINGLE change leaves skins off.
        if (beforeType == CourseType.SINGLE
                && afterType == CourseType.MULTIPLE && (enableSkins || enableSkinsScamble || enableSkinsBestBall || enableSkinsStableford)) {
            enableSkins = false;
            skinsSetting = null;
            enableSkinsScamble = false;
            skinsSettingForScamble = null;
            enableSkinsBestBall = false;
            skinsSettingForBestBall = null;
            enableSkinsStableford = false;
            skinsSettingForStableford = null;
        }
    }

    /**
     * Null-tolerant wrapper that passes on the fixNotNullFields result, so fixDefaultValues can OR
     * it into its dirty flag.
     */
    private static boolean fixNotNullFieldsForSkinsSetting(SkinsSetting skinsSetting) {
        if (skinsSetting != null) {
            return skinsSetting.fixNotNullFields();
        }
        return false;
    }

    /**
     * Returns true for 0 and for any negative rating, since the comparison is at or below
     * EMPTY_SLOPE_RATING.
     */
    public static boolean isSlopeRatingEmpty(double slopeRating) {
        return slopeRating <= EMPTY_SLOPE_RATING;
    }

    /**
     * Each entry is validated and checked against a HashSet, so duplicate detection relies on
     * TournamentCourseInfo's equals and hashCode. The size must then be from 1 to 100; an empty
     * list is rejected by the size check, whose lower bound is 1.
     */
    public static void validateCourseInfos(List<TournamentCourseInfo> courseInfos) {
        final Set<TournamentCourseInfo> courseInfoSets = Sets.newHashSet();
        checkAllSatisfy("courseInfos", courseInfos, new Predicate<TournamentCourseInfo>() {
            @Override
            public boolean apply(TournamentCourseInfo input) {
                // The entry is validated before the duplicate test, so an invalid entry fails
                // through its own validate call rather than through this predicate.
                input.validate();
                // A repeated entry makes the predicate return false, which checkAllSatisfy reports
                // with the "duplication detected" message; the first occurrence is recorded by the
                // add below.
                if (courseInfoSets.contains(input)) {
                    return false;
                }
                courseInfoSets.add(input);
                return true;
            }
        }, "duplication detected");
        checkInRange("courseInfos.size", 1, PROMOTIONAL_MAX_COURSE_NUM, courseInfos.size());
    }

    /**
     * Creates the cutline holder on the first call and adds to the existing one after that; the
     * returned holder is the one stored in this setting.
     */
    public LeaderboardCutlineSetting addCutline(LeaderboardCutlineSetting.Cutline cutLine) {
        Preconditions.checkNotNull(cutLine);

        if (leaderboardCutlineSetting == null) {
            leaderboardCutlineSetting = new LeaderboardCutlineSetting(cutLine);
        } else {
            leaderboardCutlineSetting.addCutline(cutLine);
        }

        return leaderboardCutlineSetting;
    }

    /**
     * fix some null fields, return true for fixing something
     *
     * @return true if something fixed
     */
    public boolean fixDefaultValues() {
        // Tracks whether any default below changed a value; the transaction fee product type
        // assignment further down does not set it.
        boolean dirty = false;
        if ((format == null) || (format == Format.UNKNOWN)) {
            format = Format.INDIVIDUAL;
            dirty = true;
        }

        if ((startType == null) || (startType == StartType.UNKNOWN)) {
            startType = StartType.TEE_TIMES;
            dirty = true;
        }

        // A shotgun group size of 0 becomes 1, the smallest size setShotGunGroupSize accepts.
        if (shotGunGroupSize == 0) {
            shotGunGroupSize = 1;
            dirty = true;
        }

        // A sorted copy is compared with Objects.equal, and the stored list is sorted in place
        // only when the order differs, so dirty becomes true only for a real reordering.
        if (!CollectionUtils.isEmptyCollection(enabledLeaderboardTypes)) {
            List<TournamentLeaderboardType2> sortedEnabledLeaderboardTypes = Lists.newArrayList(enabledLeaderboardTypes);
            CollectionUtils.sortList(sortedEnabledLeaderboardTypes, TournamentLeaderboardType2.ORDER_COMPARATOR);
            if (!Objects.equal(enabledLeaderboardTypes, sortedEnabledLeaderboardTypes)) {
                CollectionUtils.sortList(enabledLeaderboardTypes, TournamentLeaderboardType2.ORDER_COMPARATOR);
                dirty = true;
            }
        }

        if (skinsHandicapPercentage == 0) {
            skinsHandicapPercentage = 100;
            dirty = true;
        }

        if (handicapType == null || handicapType == HandicapType.UNKNOWN) {
            handicapType = HandicapType.PLAYERS_FULL;
            dirty = true;
        }

        // Only the legacy percentage gets the default of 95; the gender-specific fields stay as
        // they are, and a 0 pair keeps falling back to this value.
        if (handicapPercentage == 0) {
            handicapPercentage = 95;
            dirty = true;
        }

        // A team size of 0 becomes 5, the top of the 1 to 5 range that assertLeaderBoardSetting
        // enforces.
        if (teamSize == 0) {
            teamSize = 5;
            dirty = true;
        }

        // This must come before the rounds default: a null course type becomes SINGLE, and the
        // next check then raises 0 rounds to 1.
        if (courseType == null) {
            courseType = CourseType.SINGLE;
            dirty = true;
        }

        // Promotional tournaments keep 0 rounds because assertBasicInfoSetting requires exactly 0
        // for them.
        if (numberOfRounds == 0 && !isCourseTypePromotional()) {
            numberOfRounds = 1;
            dirty = true;
        }

        if (feeSetting != null &&
                feeSetting.getTransactionFeeConfiguration() != null) {
            feeSetting.getTransactionFeeConfiguration().setProductType(EnterpriseProductType.TOURNAMENT);
        }

        // An enabled skins flag without a setting gets SkinsSetting.createByDefault, which
        // assertSkinSetting and Format.setDefaultValue rely on.
        if (this.enableSkins && skinsSetting == null) {
            skinsSetting = SkinsSetting.createByDefault();
            dirty = true;
        }

        if (this.enableSkinsScamble && skinsSettingForScamble == null) {
            skinsSettingForScamble = SkinsSetting.createByDefault();
            dirty = true;
        }

        if (this.enableSkinsBestBall && skinsSettingForBestBall == null) {
            skinsSettingForBestBall = SkinsSetting.createByDefault();
            dirty = true;
        }

        if (this.enableSkinsStableford && skinsSettingForStableford == null) {
            skinsSettingForStableford = SkinsSetting.createByDefault();
            dirty = true;
        }

        // The compound |= evaluates its right side every time, so each of the four settings has
        // its fields filled even after dirty is already true.
        dirty |= fixNotNullFieldsForSkinsSetting(skinsSetting);
        dirty |= fixNotNullFieldsForSkinsSetting(skinsSettingForScamble);
        dirty |= fixNotNullFieldsForSkinsSetting(skinsSettingForBestBall);
        dirty |= fixNotNullFieldsForSkinsSetting(skinsSettingForStableford);

        return dirty;
    }

    /**
     * Syncs disableCarryoverSkins from the {@link SkinsSetting}s of the current format.
     */
    public void fixDisableCarryoverSkins() {

        // INDIVIDUAL_BEST_BALL has two skins settings, and the flag is true only if both disable
        // carryover; for example, individual true and best ball false gives false. If either
        // setting is null the flag is left unchanged.
        if (format == Format.INDIVIDUAL_BEST_BALL) {
            if (skinsSetting != null && skinsSettingForBestBall != null) {
                disableCarryoverSkins = skinsSetting.isDisableCarryoverSkins()
                        && skinsSettingForBestBall.isDisableCarryoverSkins();
            }
        } else {
            // The local variable shadows the field of the same name and holds whichever setting
            // the format maps to; UNKNOWN maps to none and leaves the flag unchanged.
            SkinsSetting skinsSetting = format.getSkinsSetting(this);
            if (skinsSetting != null) {
                disableCarryoverSkins = skinsSetting.isDisableCarryoverSkins();
            }
        }
    }

    public TournamentLeaderboardRoundQualificationType getAllLeaderboardRoundQualificationType() {
        return allLeaderboardRoundQualificationType;
    }

    /**
     * Returns null unless the auto tie breaker is set and enabled.
     */
    public AutoTieBreaker.BreakMethod getAutoTieBreakMethod() {
        if (autoTieBreaker == null)
            return null;
        return this.autoTieBreaker.isEnabled() ? this.autoTieBreaker.getBreakMethod() : null;
    }

    public AutoTieBreaker getAutoTieBreaker() {
        return autoTieBreaker;
    }

    /**
     * Builds a probe from the two ids and returns that probe rather than the list element when an
     * equal entry exists in courseInfos. courseInfos must be non-null.
     */
    public TournamentCourseInfo getCourseInfo(final ClubId clubId, final CourseId courseId) {
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        TournamentCourseInfo info = TournamentCourseInfo.of(clubId, courseId);
        return courseInfos.indexOf(info) >= 0 ? info : null;
    }

    public List<TournamentCourseInfo> getCourseInfos() {
        return courseInfos;
    }

    public TournamentLeaderboardRoundQualificationType getCourseLeaderboardRoundQualificationType() {
        return courseLeaderboardRoundQualificationType;
    }

    /**
     * A negative index is rejected; any other index goes to CollectionUtils.getOrDefault with null
     * as the default value.
     */
    public TournamentCourseSetting getCourseSettingByRoundIndex(int roundIndex) {
        Preconditions.checkArgument(roundIndex >= 0);
        return CollectionUtils.getOrDefault(this.courseSettings, roundIndex, null);
    }

    public List<TournamentCourseSetting> getCourseSettings() {
        return courseSettings;
    }

    public CourseType getCourseType() {
        return courseType;
    }

    /**
     * Sorts the stored list in place on every read, so callers get ORDER_COMPARATOR order and the
     * field itself is reordered.
     */
    public List<TournamentLeaderboardType2> getEnabledLeaderboardTypes() {
        CollectionUtils.sortList(enabledLeaderboardTypes, TournamentLeaderboardType2.ORDER_COMPARATOR);
        return enabledLeaderboardTypes;
    }

    public TournamentFeeSetting getFeeSetting() {
        return feeSetting;
    }

    public long getFirstTeeTimestampBasedDay() {
        return firstTeeTimestampBasedDay;
    }

    public TournamentFlightSetting getFlightSetting() {
        return flightSetting;
    }

    public Format getFormat() {
        return format;
    }

    /**
     * @see #getHandicapPercentage(Gender)
     */
    public int getHandicapPercentage() {
        return handicapPercentage;
    }

    /**
     * When both gender fields are 0 this returns the legacy value; for example legacy 90 with both
     * at 0 gives 90, while men 0 and women 80 gives 0.
     */
    public int getHandicapPercentageForMen() {
        return handicapPercentageForMen == 0 && handicapPercentageForWomen == 0 ?
                handicapPercentage : handicapPercentageForMen;
    }

    /**
     * Follows the same fallback as the men's getter, so women at 0 with men at 70 returns 0 and
     * not the legacy value.
     */
    public int getHandicapPercentageForWomen() {
        return handicapPercentageForMen == 0 && handicapPercentageForWomen == 0 ?
                handicapPercentage : handicapPercentageForWomen;
    }

    public HandicapType getHandicapType() {
        return handicapType;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    @Deprecated
    public double getLadiesTeeSlopeRating() {
        return ladiesTeeSlopeRating;
    }

    public LeaderboardCutlineSetting getLeaderboardCutlineSetting() {
        return leaderboardCutlineSetting;
    }

    /**
     * Returns null when there is no league2 setting, and passes through whatever id the setting
     * holds, null included.
     */
    public League2Id getLeague2Id() {
        return Optional.ofNullable(tournamentLeague2Setting).map(TournamentLeague2Setting::getLeague2Id).orElse(null);
    }

    public ManualTieBreakSetting getManualTieBreakerSetting() {
        return manualTieBreakerSetting;
    }

    public String getMaxHandicapForLadies() {
        return maxHandicapForLadies;
    }

    public String getMaxHandicapForMen() {
        return maxHandicapForMen;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    @Deprecated
    public double getMenTeeSlopeRating() {
        return menTeeSlopeRating;
    }

    public int getNumberOfBestBalls() {
        return numberOfBestBalls;
    }

    public int getNumberOfRounds() {
        return numberOfRounds;
    }

    public PeoriaHandicapSetting getPeoriaHandicapSetting() {
        return peoriaHandicapSetting;
    }

    public TournamentProductSetting getProductSetting() {
        return productSetting;
    }

    /**
     * @return the round ownership type, {@link RoundOwnershipType#OWNED_BY_ROUND_CREATOR} when unset
     */
    public RoundOwnershipType getRoundOwnershipType() {
        // A null ownership type is reported as OWNED_BY_ROUND_CREATOR, the same value
        // createByDefault stores.
        return roundOwnershipType != null ? roundOwnershipType : RoundOwnershipType.OWNED_BY_ROUND_CREATOR;
    }

    public ScrambleHandicapSetting getScrambleHandicapSetting() {
        return scrambleHandicapSetting;
    }

    public long getSecondTeeTimestampBasedDay() {
        return secondTeeTimestampBasedDay;
    }

    public int getShotGunGroupSize() {
        return shotGunGroupSize;
    }

    public int getSkinsHandicapPercentage() {
        return skinsHandicapPercentage;
    }

    public SkinsSetting getSkinsSetting() {
        return skinsSetting;
    }

    public SkinsSetting getSkinsSettingForBestBall() {
        return skinsSettingForBestBall;
    }

    public SkinsSetting getSkinsSettingForScamble() {
        return skinsSettingForScamble;
    }

    public SkinsSetting getSkinsSettingForStableford() {
        return skinsSettingForStableford;
    }

    public StablefordSetting getStablefordSetting() {
        return stablefordSetting;
    }

    public StartType getStartType() {
        return startType;
    }

    public int getTeamSize() {
        return teamSize;
    }

    public long getTeamTimeInterval() {
        return teamTimeInterval;
    }

    public TournamentLeague2Setting getTournamentLeague2Setting() {
        return tournamentLeague2Setting;
    }

    public TournamentLeagueSetting getTournamentLeagueSetting() {
        return tournamentLeagueSetting;
    }

    public String getTournamentRuleDescription() {
        return tournamentRuleDescription;
    }

    public boolean isAutoDisqualifyPlayers() {
        return autoDisqualifyPlayers;
    }

    public boolean isCaddyPlusDisabled() {
        return caddyPlusDisabled;
    }

    public boolean isCourseTypePromotional() {
        return courseType == CourseType.PROMOTIONAL;
    }

    /**
     * Null-safe: a null course type returns false instead of calling requireClubId.
     */
    public boolean isCourseTypeRequireClubId() {
        return courseType != null && courseType.requireClubId();
    }

    /**
     * @deprecated Use {@link SkinsSetting#isDisableCarryoverSkins()}
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_13)
    @Deprecated
    public boolean isDisableCarryoverSkins() {
        return disableCarryoverSkins;
    }

    public boolean isDisableCourseHandicap() {
        return disableCourseHandicap;
    }

    public boolean isDisallowTeamNameEditing() {
        return disallowTeamNameEditing;
    }

    public boolean isElevationNotAllowed() {
        return elevationNotAllowed;
    }

    /**
     * NO_HANDICAP always gives false, whatever the flag says; CAP_AT_MAX always gives true; every
     * other type follows enableHandicapCapping.
     */
    public boolean isEnableHandicapCapping() {
        return handicapType != HandicapType.NO_HANDICAP &&
                (handicapType == HandicapType.CAP_AT_MAX || enableHandicapCapping);
    }

    public boolean isEnableSkins() {
        return enableSkins;
    }

    public boolean isEnableSkinsBestBall() {
        return enableSkinsBestBall;
    }

    public boolean isEnableSkinsScamble() {
        return enableSkinsScamble;
    }

    public boolean isEnableSkinsStableford() {
        return enableSkinsStableford;
    }

    public boolean isFixedTeeTimes() {
        return fixedTeeTimes;
    }

    /**
     * A missing flight setting counts as disabled.
     */
    public boolean isFlightEnabled() {
        return flightSetting != null ? flightSetting.isEnabled() : false;
    }

    public boolean isGpsPlusDisabled() {
        return gpsPlusDisabled;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    @Deprecated
    public boolean isLadiesTeeSlopeRatingEmpty() {
        return isSlopeRatingEmpty(ladiesTeeSlopeRating);
    }

    /**
     * True only when a league2 setting exists and holds a non-null League2Id.
     */
    public boolean isLeague2Tournament() {
        return getLeague2Id() != null;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    @Deprecated
    public boolean isMenTeeSlopeRatingEmpty() {
        return isSlopeRatingEmpty(menTeeSlopeRating);
    }

    public boolean isMixTee() {
        return mixTee;
    }

    /**
     * A missing scramble handicap setting counts as not using handicap, which keeps SCRAMBLE_NET
     * out of the supported types.
     */
    public boolean isScrambleUseHandicap() {
        return scrambleHandicapSetting != null ? scrambleHandicapSetting.isScrambleUseHandicap() : false;
    }

    @Deprecated
    public boolean isSkinsEnableGivingStroke() {
        // The stored stroke flag counts only while enableSkins is on.
        return enableSkins ? skinsEnableGivingStroke : false;
    }

    /**
     * Whether a men or ladies tee name is set for the given round.
     *
     * @param roundIndex the round index, starting from 0
     * @return false for a SINGLE course with mixTee enabled or when the round has no course setting
     */
    @Server
    public boolean isTeeSpecified(int roundIndex) {
        // A negative round index is rejected before the tee names are read.
        Preconditions.checkArgument(roundIndex >= 0);

        if (getCourseType() == CourseType.SINGLE && isMixTee()) {
            return false;
        }
        TournamentCourseSetting courseSetting = getCourseSettingByRoundIndex(roundIndex);
        if (courseSetting == null) {
            return false;
        }
        String menTeeName = courseSetting.getMenTeeName();
        String ladiesTeeName = courseSetting.getLadiesTeeName();
        // Strings.isNullOrEmpty treats null and "" alike, so one non-empty tee name for either men
        // or ladies is enough.
        return !Strings.isNullOrEmpty(menTeeName) || !Strings.isNullOrEmpty(ladiesTeeName);
    }

    /**
     * Represents {@link HandicapType#NO_HANDICAP} or not.
     *
     * @return Boolean representing whether or not to use handicap
     */
    public boolean isUsingNoHandicap() {
        return this.handicapType == HandicapType.NO_HANDICAP;
    }

    /**
     * Reset 'skin' and 'course settings' fields when switching between MULTIPLE and SINGLE course
     * types
     */
    @Client
    public void resetFieldsWhenCourseTypeChanged(CourseType beforeType, CourseType afterType) {
        // An unchanged type is a no-op. Course settings are cleared before skins are switched off;
        // both helpers check the specific transition themselves.
        if (beforeType == afterType) {
            return;
        }
        clearCourseSettingsIfNeeded(beforeType, afterType);
        disableSkinsIfNeeded(beforeType, afterType);
    }

    public void setAllLeaderboardRoundQualificationType(TournamentLeaderboardRoundQualificationType allLeaderboardRoundQualificationType) {
        this.allLeaderboardRoundQualificationType = allLeaderboardRoundQualificationType;
    }

    public void setAutoDisqualifyPlayers(boolean autoDisqualifyPlayers) {
        this.autoDisqualifyPlayers = autoDisqualifyPlayers;
    }

    public void setAutoTieBreaker(AutoTieBreaker autoTieBreaker) {
        this.autoTieBreaker = autoTieBreaker;
    }

    public void setCaddyPlusDisabled(boolean caddyPlusDisabled) {
        this.caddyPlusDisabled = caddyPlusDisabled;
    }

    public void setCourseInfos(List<TournamentCourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
    }

    public void setCourseLeaderboardRoundQualificationType(TournamentLeaderboardRoundQualificationType courseLeaderboardRoundQualificationType) {
        this.courseLeaderboardRoundQualificationType = courseLeaderboardRoundQualificationType;
    }

    /**
     * Stores the given list reference and keeps numberOfRounds equal to its size; for example 3
     * entries give 3 rounds, while null or an empty list gives 0.
     */
    public void setCourseSettings(List<TournamentCourseSetting> courseSettings) {
        this.courseSettings = courseSettings;
        if (!CollectionUtils.isEmptyCollection(courseSettings)) {
            this.numberOfRounds = courseSettings.size();
        } else {
            this.numberOfRounds = 0;
        }
    }

    public void setCourseType(CourseType courseType) {
        this.courseType = courseType;
    }

    public void setDisableCarryoverSkins(boolean disableCarryoverSkins) {
        this.disableCarryoverSkins = disableCarryoverSkins;
    }

    public void setDisableCourseHandicap(boolean disableCourseHandicap) {
        this.disableCourseHandicap = disableCourseHandicap;
    }

    public void setDisallowTeamNameEditing(boolean disallowTeamNameEditing) {
        this.disallowTeamNameEditing = disallowTeamNameEditing;
    }

    public void setElevationNotAllowed(boolean elevationNotAllowed) {
        this.elevationNotAllowed = elevationNotAllowed;
    }

    public void setEnableHandicapCapping(boolean enableHandicapCapping) {
        this.enableHandicapCapping = enableHandicapCapping;
    }

    public void setEnableSkins(boolean enableSkins) {
        this.enableSkins = enableSkins;
    }

    public void setEnableSkinsBestBall(boolean enableSkinsBestBall) {
        this.enableSkinsBestBall = enableSkinsBestBall;
    }

    public void setEnableSkinsScamble(boolean enableSkinsScamble) {
        this.enableSkinsScamble = enableSkinsScamble;
    }

    public void setEnableSkinsStableford(boolean enableSkinsStableford) {
        this.enableSkinsStableford = enableSkinsStableford;
    }

    public void setEnabledLeaderboardTypes(List<TournamentLeaderboardType2> enabledLeaderboardTypes) {
        this.enabledLeaderboardTypes = enabledLeaderboardTypes;
    }

    public void setFeeSetting(TournamentFeeSetting feeSetting) {
        this.feeSetting = feeSetting;
    }

    public void setFixedTeeTimes(boolean fixedTeeTimes) {
        this.fixedTeeTimes = fixedTeeTimes;
    }

    /**
     * The start must be at least 0 and the interval from 0 up to one day in milliseconds. The
     * fixed-tee-times flag is switched on only after all three checks pass, and
     * secondTeeTimestampBasedDay is left as it is.
     */
    public void setFixedTeeTimesSetting(long firstTeeTimestampBasedDay, long teamTimeInterval) {
        Preconditions.checkArgument(firstTeeTimestampBasedDay >= 0);
        Preconditions.checkArgument(teamTimeInterval >= 0);
        Preconditions.checkArgument(teamTimeInterval <= 86400000); // 24 * 60 * 60 * 1000

        fixedTeeTimes = true;
        this.firstTeeTimestampBasedDay = firstTeeTimestampBasedDay;
        this.teamTimeInterval = teamTimeInterval;
    }

    public void setFlightSetting(TournamentFlightSetting flightSetting) {
        this.flightSetting = flightSetting;
    }

    /**
     * The carryover flag is recomputed from the new format's skins setting right after the
     * assignment, so the two stay in step.
     */
    public void setFormat(Format format) {
        this.format = format;
        fixDisableCarryoverSkins();
    }

    public void setGpsPlusDisabled(boolean gpsPlusDisabled) {
        this.gpsPlusDisabled = gpsPlusDisabled;
    }

    public void setHandicapPercentage(int handicapPercentage) {
        this.handicapPercentage = handicapPercentage;
    }

    public void setHandicapPercentageForMen(int handicapPercentage) {
        this.handicapPercentageForMen = handicapPercentage;
    }

    public void setHandicapPercentageForWomen(int handicapPercentage) {
        this.handicapPercentageForWomen = handicapPercentage;
    }

    public void setHandicapType(HandicapType handicapType) {
        this.handicapType = handicapType;
    }

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    public void setLadiesTeeSlopeRating(double ladiesTeeSlopeRating) {
        this.ladiesTeeSlopeRating = ladiesTeeSlopeRating;
    }

    public void setLeaderboardCutlineSetting(LeaderboardCutlineSetting leaderboardCutlineSetting) {
        this.leaderboardCutlineSetting = leaderboardCutlineSetting;
    }

    public void setManualTieBreakerSetting(ManualTieBreakSetting manualTieBreakerSetting) {
        this.manualTieBreakerSetting = manualTieBreakerSetting;
    }

    public void setMaxHandicapForLadies(String maxHandicapForLadies) {
        this.maxHandicapForLadies = maxHandicapForLadies;
    }

    public void setMaxHandicapForMen(String maxHandicapForMen) {
        this.maxHandicapForMen = maxHandicapForMen;
    }

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
    public void setMenTeeSlopeRating(double menTeeSlopeRating) {
        this.menTeeSlopeRating = menTeeSlopeRating;
    }

    public void setMixTee(boolean mixTee) {
        this.mixTee = mixTee;
    }

    public void setNumberOfBestBalls(int numberOfBestBalls) {
        this.numberOfBestBalls = numberOfBestBalls;
    }

    public void setNumberOfRounds(int numberOfRounds) {
        this.numberOfRounds = numberOfRounds;
    }

    public void setPeoriaHandicapSetting(PeoriaHandicapSetting peoriaHandicapSetting) {
        this.peoriaHandicapSetting = peoriaHandicapSetting;
    }

    public void setProductSetting(TournamentProductSetting productSetting) {
        this.productSetting = productSetting;
    }

    public void setRoundOwnershipType(RoundOwnershipType roundOwnershipType) {
        this.roundOwnershipType = roundOwnershipType;
    }

    public void setScrambleHandicapSetting(ScrambleHandicapSetting scrambleHandicapSetting) {
        this.scrambleHandicapSetting = scrambleHandicapSetting;
    }

    public void setSecondTeeTimestampBasedDay(long secondTeeTimestampBasedDay) {
        this.secondTeeTimestampBasedDay = secondTeeTimestampBasedDay;
    }

    /**
     * Values below 1 are rejected here; fixDefaultValues separately turns a stored 0 into 1.
     */
    public void setShotGunGroupSize(int shotGunGroupSize) {
        Preconditions.checkArgument(shotGunGroupSize >= 1);
        this.shotGunGroupSize = shotGunGroupSize;
    }

    @Deprecated
    public void setSkinsEnableGivingStroke(boolean skinsEnableGivingStroke) {
        this.skinsEnableGivingStroke = skinsEnableGivingStroke;
    }

    public void setSkinsHandicapPercentage(int skinsHandicapPercentage) {
        this.skinsHandicapPercentage = skinsHandicapPercentage;
    }

    public void setSkinsSetting(SkinsSetting skinsSetting) {
        this.skinsSetting = skinsSetting;
    }

    public void setSkinsSettingForBestBall(SkinsSetting skinsSettingForBestBall) {
        this.skinsSettingForBestBall = skinsSettingForBestBall;
    }

    public void setSkinsSettingForScamble(SkinsSetting skinsSettingForScamble) {
        this.skinsSettingForScamble = skinsSettingForScamble;
    }

    public void setSkinsSettingForStableford(SkinsSetting skinsSettingForStableford) {
        this.skinsSettingForStableford = skinsSettingForStableford;
    }

    public void setStablefordSetting(StablefordSetting stablefordSetting) {
        this.stablefordSetting = stablefordSetting;
    }

    public void setStartType(StartType startType) {
        this.startType = startType;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }

    public void setTournamentLeague2Setting(TournamentLeague2Setting tournamentLeague2Setting) {
        this.tournamentLeague2Setting = tournamentLeague2Setting;
    }

    public void setTournamentLeagueSetting(TournamentLeagueSetting tournamentLeagueSetting) {
        this.tournamentLeagueSetting = tournamentLeagueSetting;
    }

    public void setTournamentRuleDescription(String tournamentRuleDescription) {
        this.tournamentRuleDescription = tournamentRuleDescription;
    }

    /**
     * With orUpdate the tournament must be at version 0. Defaults are filled first so that null
     * format, start type, course type and handicap type are set before any check reads them. The
     * steps also change state: format defaults and a missing Peoria setting may be created. The
     * dirty result of fixDefaultValues is not used here.
     */
    public void validate(Tournament tournament, boolean orUpdate) {
        if (orUpdate) {
            Preconditions.checkState(tournament.getVersion() == 0);
        }
        fixDefaultValues();
        assertCourseSetting(tournament, orUpdate);
        assertBasicInfoSetting(tournament);
        assertFormatSetting();
        assertHandicapSetting(tournament);
        assertSkinSetting();
        assertLeaderBoardSetting();
        assertFeeSetting(tournament);
        assertLeaderboardCutlineSetting(this);
        assertProductSetting(this);
        assertTournamentLeagueSetting(tournament);
        assertTournamentLeague2Setting(tournament);
    }

    /**
     * Get the Handicap percentage for the specified gender
     * <p>
     *
     * @param gender the male or female gender
     * @return The handicap percentage for the specified gender
     * @see #getHandicapPercentage()
     */
    public int getHandicapPercentage(Gender gender) {
        // If both gender fields are 0 the legacy percentage applies to everyone; otherwise FEMALE
        // gets the women's value and any other gender, null included, gets the men's value. For
        // example men 90 and women 80 gives 80 for FEMALE and 90 for MALE.
        if (handicapPercentageForMen == 0 && handicapPercentageForWomen == 0) {
            return handicapPercentage;
        }
        return (gender == Gender.FEMALE) ? handicapPercentageForWomen : handicapPercentageForMen;
    }

    /**
     * Get disableCarryoverSkins from {@link SkinsSetting} for a {@link Format}
     *
     * @param format not {@link Format#INDIVIDUAL_BEST_BALL}
     * @return disableCarryoverSkins from {@link SkinsSetting} for method param format
     */
    @Client
    public boolean isDisableCarryoverSkins(Format format) {
        // INDIVIDUAL_BEST_BALL is refused because it maps to two skins settings and its
        // getSkinsSetting returns null. For other formats the answer is true if the format's
        // setting disables carryover, and otherwise the legacy flag decides.
        Preconditions.checkNotNull(format);
        Preconditions.checkArgument(format != Format.INDIVIDUAL_BEST_BALL);
        SkinsSetting skinsSetting = format.getSkinsSetting(this);
        if (skinsSetting != null && skinsSetting.isDisableCarryoverSkins()) {
            return true;
        }
        return disableCarryoverSkins;
    }

    /**
     * This is the incoming copy and serverSettings the stored one. Some fields always take the
     * server value (start type, tee time fields, shotgun size, GPS, elevation and caddy flags,
     * manual tie break, cutlines, flights); rounds and team size do so only for requests older
     * than 13.10; several others are filled from the server only when missing here. Returns this.
     */
    @SuppressWarnings("deprecation")
    @Override
    public TournamentSetting reserveServerFields(TournamentSetting serverSettings) {
        Preconditions.checkNotNull(serverSettings);
        // Older requests take rounds and team size from the server, while newer ones keep their
        // own values.
        if (ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_13_10)) {
            this.numberOfRounds = serverSettings.numberOfRounds;
        }
        this.startType = serverSettings.startType;
        this.fixedTeeTimes = serverSettings.fixedTeeTimes;
        this.firstTeeTimestampBasedDay = serverSettings.firstTeeTimestampBasedDay;
        this.teamTimeInterval = serverSettings.teamTimeInterval;
        this.shotGunGroupSize = serverSettings.shotGunGroupSize;
        if (ClientVersionUtil.isRequestVersionLessThan(ClientVersion.VERSION_13_10)) {
            this.teamSize = serverSettings.teamSize;
        }
        if (stablefordSetting == null) {
            stablefordSetting = serverSettings.stablefordSetting;
        }
        // A slope rating the incoming copy leaves empty (0 or less) is taken from the server; a
        // positive incoming rating is kept.
        if (isMenTeeSlopeRatingEmpty()) {
            this.menTeeSlopeRating = serverSettings.menTeeSlopeRating;
        }
        if (isLadiesTeeSlopeRatingEmpty()) {
            this.ladiesTeeSlopeRating = serverSettings.ladiesTeeSlopeRating;
        }
        if (peoriaHandicapSetting == null) {
            this.peoriaHandicapSetting = serverSettings.peoriaHandicapSetting;
        }
        if (this.scrambleHandicapSetting == null) {
            this.scrambleHandicapSetting = serverSettings.scrambleHandicapSetting;
        }
        if (this.autoTieBreaker == null) {
            this.autoTieBreaker = serverSettings.autoTieBreaker;
        }
        if (this.allLeaderboardRoundQualificationType == null) {
            this.allLeaderboardRoundQualificationType = serverSettings.allLeaderboardRoundQualificationType;
        }
        if (this.courseLeaderboardRoundQualificationType == null) {
            this.courseLeaderboardRoundQualificationType = serverSettings.courseLeaderboardRoundQualificationType;
        }

        this.gpsPlusDisabled = serverSettings.gpsPlusDisabled;
        this.elevationNotAllowed = serverSettings.elevationNotAllowed;
        this.caddyPlusDisabled = serverSettings.caddyPlusDisabled;
        this.manualTieBreakerSetting = serverSettings.manualTieBreakerSetting;
        this.leaderboardCutlineSetting = serverSettings.leaderboardCutlineSetting;
        this.flightSetting = serverSettings.flightSetting;
        reserveWebServerFields(serverSettings);
        return this;
    }

    @Override
    public TournamentSetting reserveWebServerFields(TournamentSetting serverSettings) {
        // The fee setting is assigned first, so the check below reads the server's fee setting;
        // the server's ownership type is taken only when that setting collects fees. The product
        // setting always comes from the server.
        this.feeSetting = serverSettings.feeSetting;
        if (this.feeSetting != null && this.feeSetting.isCollectFeeEnabled()) {
            this.roundOwnershipType = serverSettings.roundOwnershipType;
        }
        this.productSetting = serverSettings.productSetting;
        return this;
    }

    /**
     * INDIVIDUAL_BEST_BALL is refused for the same reason as in the getter. A missing setting is
     * created with defaults and handed to the format's setter before the flag is applied, and the
     * legacy flag is then recomputed.
     */
    @Client
    public void setDisableCarryoverSkins(Format format, boolean disable) {
        Preconditions.checkNotNull(format);
        Preconditions.checkArgument(format != Format.INDIVIDUAL_BEST_BALL);
        SkinsSetting skinsSetting = format.getSkinsSetting(this);
        if (skinsSetting == null) {
            skinsSetting = SkinsSetting.createByDefault();
            format.setSkinsSetting(this, skinsSetting);
        }
        skinsSetting.setDisableCarryoverSkins(disable);
        fixDisableCarryoverSkins();
    }

    /**
     * SCRAMBLE.setDefaultValue creates this when missing, and reserveServerFields fills it from
     * the server when it is null.
     */
    @Since(11)
    private ScrambleHandicapSetting scrambleHandicapSetting;

    /**
     * Created in assertHandicapPeoriaSetting from numberOfRounds when missing, or filled from the
     * server by reserveServerFields.
     */
    @Since(11)
    private PeoriaHandicapSetting peoriaHandicapSetting;

    /**
     * Unlike the two-argument lookup, this returns the stored element: the first entry whose
     * courseId equals the given id, or null when none matches. courseInfos must be non-null.
     */
    public TournamentCourseInfo getCourseInfo(CourseId courseId) {
        Preconditions.checkNotNull(courseId);
        for (TournamentCourseInfo courseInfo : courseInfos) {
            if (courseInfo.courseId.equals(courseId)) {
                return courseInfo;
            }
        }
        return null;
    }

    /**
     * Unlike {@link #validate(Tournament, boolean)}, this method would NOT do some checks related to
     * tournament.
     */
    public void validate() {
        // Skips the course, round, handicap, fee and league checks that need a Tournament, but
        // still changes state through fixDefaultValues and the format's setDefaultValue.
        fixDefaultValues();
        assertFormatSetting();
        assertSkinSetting();
        assertLeaderBoardSetting();
        assertLeaderboardCutlineSetting(this);
        assertProductSetting(this);
    }

    /**
     * Per-constant bodies override the base hooks, which return null or false or do nothing.
     * UNKNOWN uses only the base versions, so it has no skins setting, no supported types and no
     * display name.
     */
    @Since(8)
    public enum Format {
        UNKNOWN,
        /**
         * Uses the plain enableSkins flag and skinsSetting field.
         */
        INDIVIDUAL("Individual Stroke Play") {
            @Override
            public SkinsSetting getSkinsSetting(TournamentSetting tournamentSetting) {
                return tournamentSetting.getSkinsSetting();
            }

            @Override
            public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes(
                    TournamentSetting tournamentSetting) {
                // Net types are added only when a handicap is in use; for example, PLAYERS_FULL
                // with skins on yields gross, net, skins gross and skins net.
                boolean handicapFree = tournamentSetting.isUsingNoHandicap();
                List<TournamentLeaderboardType2> supportedTypes = Lists
                        .newArrayList(TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS);
                if (!handicapFree) {
                    supportedTypes.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET);
                }
                if (tournamentSetting.isEnableSkins()) {
                    supportedTypes.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS);
                    if (!handicapFree) {
                        supportedTypes.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET);
                    }
                }
                return supportedTypes;
            }

            @Override
            public boolean isEnabledSkins(TournamentSetting tournamentSetting) {
                return tournamentSetting.isEnableSkins();
            }

            @Override
            public void setEnableSkins(TournamentSetting tournamentSetting, boolean value) {
                tournamentSetting.setEnableSkins(value);
                // Enabling creates a default skins setting if none exists; disabling keeps the
                // existing setting.
                if (value && getSkinsSetting(tournamentSetting) == null) {
                    setSkinsSetting(tournamentSetting, SkinsSetting.createByDefault());
                }
            }

            @Override
            public void setSkinsSetting(TournamentSetting setting, SkinsSetting skinsSetting) {
                setting.setSkinsSetting(skinsSetting);
            }
        },
        /**
         * Uses the scramble skins flag and the skinsSettingForScamble field.
         */
        SCRAMBLE("Scramble") {
            @Override
            public SkinsSetting getSkinsSetting(TournamentSetting tournamentSetting) {
                return tournamentSetting.getSkinsSettingForScamble();
            }

            @Override
            public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes(
                    TournamentSetting tournamentSetting) {
                List<TournamentLeaderboardType2> supportedTypes = Lists
                        .newArrayList(TournamentLeaderboardType2.SCRAMBLE_GROSS);
                // Net types need the scramble handicap setting to use handicap and a handicap type
                // other than NO_HANDICAP; if either fails, only the gross and skins-gross types
                // are offered.
                boolean isNet = tournamentSetting.isScrambleUseHandicap() &&
                        !tournamentSetting.isUsingNoHandicap();
                if (isNet) {
                    supportedTypes.add(TournamentLeaderboardType2.SCRAMBLE_NET);
                }
                if (tournamentSetting.isEnableSkinsScamble()) {
                    supportedTypes.add(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS);
                    if (isNet) {
                        supportedTypes.add(TournamentLeaderboardType2.SCRAMBLE_SKINS_NET);
                    }
                }
                return supportedTypes;
            }

            @Override
            public boolean isEnabledSkins(TournamentSetting tournamentSetting) {
                return tournamentSetting.isEnableSkinsScamble();
            }

            // Calls the base version first so an enabled skins flag gets its setting, then creates
            // a default scramble handicap setting if missing.
            @Override
            public void setDefaultValue(TournamentSetting setting) {
                super.setDefaultValue(setting);
                if (setting.getScrambleHandicapSetting() != null) {
                    return;
                }
                setting.setScrambleHandicapSetting(ScrambleHandicapSetting.createDefaultSetting());
            }

            @Override
            public void setEnableSkins(TournamentSetting tournamentSetting, boolean value) {
                tournamentSetting.setEnableSkinsScamble(value);
                if (value && getSkinsSetting(tournamentSetting) == null) {
                    setSkinsSetting(tournamentSetting, SkinsSetting.createByDefault());
                }
            }

            @Override
            public void setSkinsSetting(TournamentSetting setting, SkinsSetting skinsSetting) {
                setting.setSkinsSettingForScamble(skinsSetting);
            }

            // Depends on setDefaultValue having created the scramble handicap setting;
            // assertFormatSetting calls the two in that order.
            @Override
            public void validate(TournamentSetting tournamentSetting) {
                tournamentSetting.getScrambleHandicapSetting().validate();
            }
        },
        /**
         * Uses the best ball skins flag and the skinsSettingForBestBall field.
         */
        BEST_BALL("Best Ball Team Play") {
            @Override
            public SkinsSetting getSkinsSetting(TournamentSetting tournamentSetting) {
                return tournamentSetting.getSkinsSettingForBestBall();
            }

            @Override
            public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes(
                    TournamentSetting tournamentSetting) {
                boolean handicapFree = tournamentSetting.isUsingNoHandicap();
                List<TournamentLeaderboardType2> supportedTypes = Lists
                        .newArrayList(TournamentLeaderboardType2.BEST_BALL_GROSS);
                if (!handicapFree) {
                    supportedTypes.add(TournamentLeaderboardType2.BEST_BALL_NET);
                }
                if (tournamentSetting.isEnableSkinsBestBall()) {
                    supportedTypes.add(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS);
                    if (!handicapFree) {
                        supportedTypes.add(TournamentLeaderboardType2.BEST_BALL_SKINS_NET);
                    }
                }
                return supportedTypes;
            }

            @Override
            public boolean isEnabledSkins(TournamentSetting tournamentSetting) {
                return tournamentSetting.isEnableSkinsBestBall();
            }

            @Override
            public void setEnableSkins(TournamentSetting tournamentSetting, boolean value) {
                tournamentSetting.setEnableSkinsBestBall(value);
                if (value && getSkinsSetting(tournamentSetting) == null) {
                    setSkinsSetting(tournamentSetting, SkinsSetting.createByDefault());
                }
            }

            @Override
            public void setSkinsSetting(TournamentSetting setting, SkinsSetting skinsSetting) {
                setting.setSkinsSettingForBestBall(skinsSetting);
            }

            // numberOfBestBalls must be from 1 to teamSize; with teamSize 4 the values 1 to 4
            // pass. createByDefault leaves it at 0, which fails here until it is set.
            @Override
            public void validate(TournamentSetting tournamentSetting) {
                checkInRange("numberOfBestBalls", 1, (long) tournamentSetting.getTeamSize(),
                        tournamentSetting.getNumberOfBestBalls());
            }
        },
        /**
         * Combines INDIVIDUAL and BEST_BALL. It does not override getSkinsSetting, so the base
         * null is returned, which is why the carryover methods treat it separately.
         */
        INDIVIDUAL_BEST_BALL("Individual best ball") {
            @Override
            public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes(TournamentSetting setting) {
                // INDIVIDUAL builds a new mutable list on every call, so adding the BEST_BALL
                // types to it changes no shared state.
                List<TournamentLeaderboardType2> supportedTypes =
                        Format.INDIVIDUAL.getSupportedLeaderboardTypes(setting);
                supportedTypes.addAll(Format.BEST_BALL.getSupportedLeaderboardTypes(setting));
                return supportedTypes;
            }

            @Override
            public void setDefaultValue(TournamentSetting setting) {
                Format.INDIVIDUAL.setDefaultValue(setting);
                Format.BEST_BALL.setDefaultValue(setting);
            }

            // When enabling, both calls store the same SkinsSetting reference, so skinsSetting and
            // skinsSettingForBestBall point at one object; when disabling, both fields become
            // null.
            @Override
            public void setEnableSkins(TournamentSetting setting, boolean enableSkins, SkinsSetting skinsSetting) {
                Format.INDIVIDUAL.setEnableSkins(setting, enableSkins, skinsSetting);
                Format.BEST_BALL.setEnableSkins(setting, enableSkins, skinsSetting);
            }

            // Only the best ball rule is checked; INDIVIDUAL has no validate override.
            @Override
            public void validate(TournamentSetting setting) {
                Format.BEST_BALL.validate(setting);
            }
        },
        /**
         * Uses the stableford skins flag and the skinsSettingForStableford field.
         */
        STABLEFORD("Stableford") {
            @Override
            public SkinsSetting getSkinsSetting(TournamentSetting tournamentSetting) {
                return tournamentSetting.getSkinsSettingForStableford();
            }

            @Override
            public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes(
                    TournamentSetting tournamentSetting) {
                boolean handicapFree = tournamentSetting.isUsingNoHandicap();
                List<TournamentLeaderboardType2> supportedTypes = Lists
                        .newArrayList(TournamentLeaderboardType2.STABLEFORD_GROSS);
                if (!handicapFree) {
                    supportedTypes.add(TournamentLeaderboardType2.STABLEFORD_NET);
                }
                if (tournamentSetting.isEnableSkinsStableford()) {
                    supportedTypes.add(TournamentLeaderboardType2.STABLEFORD_SKINS_GROSS);
                    if (!handicapFree) {
                        supportedTypes.add(TournamentLeaderboardType2.STABLEFORD_SKINS_NET);
                    }
                }
                return supportedTypes;
            }

            @Override
            public boolean isEnabledSkins(TournamentSetting tournamentSetting) {
                return tournamentSetting.isEnableSkinsStableford();
            }

            // Calls the base version first for skins, then creates a default StablefordSetting if
            // missing, which validate below needs.
            @Override
            public void setDefaultValue(TournamentSetting setting) {
                super.setDefaultValue(setting);
                if (setting.getStablefordSetting() != null) {
                    return;
                }
                setting.setStablefordSetting(StablefordSetting.createDefault());
            }

            @Override
            public void setEnableSkins(TournamentSetting tournamentSetting, boolean value) {
                tournamentSetting.setEnableSkinsStableford(value);
                if (value && getSkinsSetting(tournamentSetting) == null) {
                    setSkinsSetting(tournamentSetting, SkinsSetting.createByDefault());
                }
            }

            @Override
            public void setSkinsSetting(TournamentSetting setting, SkinsSetting skinsSetting) {
                setting.setSkinsSettingForStableford(skinsSetting);
            }

            @Override
            public void validate(TournamentSetting tournamentSetting) {
                tournamentSetting.getStablefordSetting().validate();
            }
        };

        /**
         * Enum constants are singletons, so this list is shared by every TournamentSetting; it
         * stays null until addLeaderboardType is first called.
         */
        private List<TournamentLeaderboardType2> allowedLeaderboardTypes;
        private String displayName;

        /**
         * Appends without checking for duplicates and returns the constant, so calls can be
         * chained.
         */
        public Format addLeaderboardType(TournamentLeaderboardType2 leaderboardType) {
            Preconditions.checkNotNull(leaderboardType);

            if (allowedLeaderboardTypes == null) {
                allowedLeaderboardTypes = Lists.newArrayList();
            }
            allowedLeaderboardTypes.add(leaderboardType);

            return this;
        }

        public List<TournamentLeaderboardType2> getAllowedLeaderboardTypes() {
            return allowedLeaderboardTypes;
        }

        public String getDisplayName() {
            return displayName;
        }

        public SkinsSetting getSkinsSetting(TournamentSetting setting) {
            return null;
        }

        public List<TournamentLeaderboardType2> getSupportedLeaderboardTypes(TournamentSetting setting) {
            return null;
        }

        public boolean isEnabledSkins(TournamentSetting setting) {
            return false;
        }

        /**
         * Only INDIVIDUAL and STABLEFORD count as individual; INDIVIDUAL_BEST_BALL does not.
         */
        public boolean isIndividual() {
            return (this == INDIVIDUAL) || (this == STABLEFORD);
        }

        /**
         * let TournamentSetting to fill some necessary information before launching {@link #validate(TournamentSetting)}
         *
         * @param setting the tournament setting for filling necessary parts
         */
        public void setDefaultValue(TournamentSetting setting) {
            // A default skins setting is created only when this format's skins flag is on and its
            // setting is missing; overrides call this first to keep that behaviour.
            if (!isEnabledSkins(setting) || getSkinsSetting(setting) != null) {
                return;
            }
            setSkinsSetting(setting, SkinsSetting.createByDefault());
        }

        public void setEnableSkins(TournamentSetting setting, boolean value) {
        }

        /**
         * The two-argument call sets the flag and may create a default setting, which the given
         * setting then replaces. Disabling forces null into the field, while enabling needs a
         * non-null setting.
         */
        public void setEnableSkins(TournamentSetting setting, boolean value,
                                   SkinsSetting skinsSetting) {
            setEnableSkins(setting, value);
            if (!value) {
                skinsSetting = null;
            } else {
                Preconditions.checkArgument(skinsSetting != null);
            }
            setSkinsSetting(setting, skinsSetting);
        }

        public void setSkinsSetting(TournamentSetting setting, SkinsSetting skinsSetting) {
        }

        public void validate(TournamentSetting setting) {
        }

        /**
         * Used only by UNKNOWN, which therefore leaves displayName null.
         */
        Format() {
        }

        /**
         * Every named constant must have a non-empty display name.
         */
        Format(String displayName) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(displayName));
            this.displayName = displayName;
        }
    }

    @Since(10)
    public enum CourseType {
        UNKNOWN, SINGLE, MULTIPLE,
        /**
         * one promotional tournament includes multiple courses
         */
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
        PROMOTIONAL;

        /**
         * @return true if the tournament course type requires a clubId
         */
        public boolean requireClubId() {
            // MULTIPLE and PROMOTIONAL return true, while SINGLE and UNKNOWN return false.
            return this == CourseType.MULTIPLE || this == CourseType.PROMOTIONAL;
        }
    }

    @Since(8)
    public enum HandicapType {
        /**
         * assertHandicapSetting always rejects UNKNOWN and CAP_AT_MAX, and also rejects SCRAMBLE
         * and PEORIA for promotional tournaments.
         */
        UNKNOWN, PLAYERS_FULL, PERCENTAGE, CAP_AT_MAX, PEORIA, SCRAMBLE,
        @Since(clientVersion = ClientVersion.VERSION_5_6)
        NO_HANDICAP
    }

    @Since(8)
    public enum StartType {
        UNKNOWN,
        /**
         * fixDefaultValues uses TEE_TIMES as the fallback start type, and MULTIPLE tournaments
         * reject SHOT_GUN.
         */
        TEE_TIMES("Sequential Tee Times"),
        SHOT_GUN("Shotgun Start");

        private String displayName;

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Used only by UNKNOWN, which has no display name.
         */
        StartType() {
        }

        StartType(String displayName) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(displayName));
            this.displayName = displayName;
        }
    }

}
