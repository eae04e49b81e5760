/*
 * Holds one golf round as a persisted entity: course and tee data, the players, and per-hole
 * records. Most per-player data lives in lists parallel to playerIds, and most per-hole data in
 * lists parallel to holeInfos. The constructors and initServerFields seed those lists to the
 * player count; fixNotNullFields, fixList and validateStrictly later check or repair their sizes
 * and values, some returning RoundModifier entries naming each rewritten field. Score lookups such
 * as getStroke, getPar and getTeeGenderForScore first map a player index to the index that holds
 * the score, which in a scramble round is a team index or the team's first player. Betting games
 * are built from the deprecated gameSettings by createByGameSetting, and playersAdded and
 * updateHoleInfos keep them in step with player and hole changes.
 */
package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.TeeId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateInfo;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.PuttingStrokeStatsEntry;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.play.StrokeRecordEntry;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.IdFactory;
import app.util2.ListUtils;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.game.OnerSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.game.result.ResultContext;
import app.util2.Clock;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.play.strokegain.RealtimeComputedStrokeValueResult;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsHolder;
import java.util.ArrayList;
import app.util2.Pair2;
import app.util2.Holder;
import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.game.result.PointersResult;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import app.util2.Validator;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;

/**
 * Per-player list fields are read by player index and are expected to hold exactly
 * getPlayerCount() entries; per-hole lists are read by hole index and sized to holeInfos. Many
 * readers go through CollectionUtils.getOrDefault, so a missing or short list yields a default
 * value instead of an exception, while others call get directly and throw.
 */
@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {
    private static final long serialVersionUID = 1L;

    /**
     * Index of the creating player: the full constructor takes ownerId from playerIds.get(0) and
     * writes the given tee and green names only at index 0.
     */
    public static final int CREATOR_INDEX = 0;
    /**
     * The same bound appears as the literal 5 in the full constructor, getMaxPlayers,
     * validateStrictly and every ownerIndex range check, so changing this constant alone changes
     * none of them.
     */
    public static final int MAX_PLAYERS = 5;
    public static final int MAX_BETTING_GAMES_PER_PLAYER = 10;

    public static final int PICK_UPPED_STROKE = 10;

    /**
     * Only IN makes isOwnerInCourse true; UNKNOWN and NOT_IN both read as not in the course.
     */
    @DeprecatedSince(7)
    @Deprecated
    public enum OwnerInCourse {
        UNKNOWN,
        IN,
        NOT_IN
    }

    @Since(clientVersion = ClientVersion.VERSION_11_7)
    @Server
    public enum CancelReason {
        JOINED_RECOMMENDED_ROUND
    }

    /**
     * A round type can also be carried as the text after the last '#' of the round id;
     * getRoundTypeByRoundIdOrLocalRoundId parses it with valueOf, so that text must match a
     * constant name exactly.
     */
    @Since(8)
    public enum RoundType {
        UNKNOWN,
        NORMAL,
        SCRAMBLE,
    }

    /**
     * When no mode is stored for a player, getFixedScoringMode picks STROKE_GAINED if the player
     * has stroke records and CLASSIC otherwise; playersAdded rejects UNKNOWN.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_19)
    public enum ScoringMode {
        UNKNOWN,
        CLASSIC,
        STROKE_GAINED,
    }

    /**
     * Kept null rather than empty when there are no games: addBettingGame creates it on demand,
     * and most paths that remove games set an emptied list back to null.
     */
    @Since(12)
    private List<BettingGame> bettingGames;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    private CancelReason cancelReason;

    /**
     * When set, getNotCancelledOrDeletedUserIds returns nobody and isCancelledOrDeletedByPlayer is
     * true for every player.
     */
    @Index(group = "playerIds and canceled", order = 1)
    @Server
    private boolean canceled;

    @DeprecatedSince(7)
    @NoPersistence
    @Server
    @Deprecated
    private List<Boolean> checkedIn;

    /**
     * Zero means no count is known; getFixedCourseHoleCount then derives one from the number of
     * holes played.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private int courseHoleCount;

    /**
     * Filled once by fixCourseSpec; getClubType and getTeeSpec fall back to a default or null
     * while it is missing.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private CourseSpec courseSpec;

    /**
     * Key/value store that is not persisted; setToCustomMap creates it on first use and
     * getCustomValueAsBoolean casts what it finds to Boolean.
     */
    @Client
    @NoPersistence
    @Server
    private Map<Object, Object> customMap;

    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private DateInfo dateInfo;

    /**
     * Per-player flags; isDeletedAtPlayerIndex treats a missing entry as not deleted, but
     * playerNotDeleted reads the list directly and throws for a missing one.
     */
    @NotNull
    @Server
    private List<Boolean> deleted;

    @DeprecatedSince(12)
    @Deprecated
    private GameMoneyWinLoses gameMoneyWinLoses;

    @DeprecatedSince(12)
    @Deprecated
    private GameSettings gameSettings;

    /**
     * Hole index where games built from the deprecated settings start; createByGameSetting clamps
     * it to the last hole index before copying it into the betting game.
     */
    @DeprecatedSince(12)
    @Since(4)
    @Deprecated
    private int gameStartingHoleIndex;

    @DeprecatedSince(12)
    @Deprecated
    private GivingStrokeSetting givingStrokeSetting;

    /**
     * Player indexes forming team 1 for team games; when it is empty createByGameSetting requires
     * exactly two players.
     */
    @DeprecatedSince(12)
    @Deprecated
    private List<Integer> group1;

    /**
     * Per-player totals entered instead of hole scores; 0 means none was entered and
     * validateStrictly rejects negative values.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_12)
    private List<Integer> manualTotalStrokes;

    @Since(clientVersion = ClientVersion.VERSION_13_6)
    private boolean noStats;

    @DeprecatedSince(12)
    @Deprecated
    private List<Integer> orders;

    @DeprecatedSince(7)
    @Deprecated
    private OwnerInCourse ownerInCourse;

    @Index(unique = true)
    @Server
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private ScheduledRoundId scheduledRoundId;

    /**
     * Per-player modes whose entries may be null; setScoringMode creates the list filled with
     * nulls on first use.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_19)
    private List<ScoringMode> scoringModes;

    /**
     * Per-player lists of solid shots; each shot carries its own hole index instead of being
     * placed by hole position.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private List<List<SolidShot>> solidShots;

    @DeprecatedSince(3)
    @Deprecated
    private TeeId teeId;

    @Since(clientVersion = ClientVersion.VERSION_14_14)
    private boolean useUsgaTournamentMode;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private WeatherCondition weatherCondition;

    /**
     * May be null; getFixedType then reads the type from the id suffix, while several other
     * methods compare this field directly.
     */
    @Since(8)
    private RoundType type;

    /**
     * Its local id string may carry a '#' type suffix, which validateStrictly requires to agree
     * with type.
     */
    @NotNull
    @Index(sparse = false, unique = true)
    private LocalRoundId localRoundId;
    /**
     * Starts at 1 in the full constructor; validateStrictly rejects anything lower.
     */
    @Primary(order = 1)
    private int revision;

    /**
     * Set by the full constructor only when the first player is a UserId;
     * getOwnerOrCreatorPlayerIndex falls back to seat 0 when the owner is not found among the
     * players.
     */
    @NotNull
    @Index(sparse = false)
    private UserId ownerId;

    @Index(group = "1", order = 0, sparse = false)
    @Index2(group = "2", order = 0, sparse = false)
    @NotNull
    private ClubId clubId;

    @NotNull
    private CourseId courseId;

    /**
     * Single tee name that initServerFields copies into teeNames only at the owner's index.
     */
    @Since(3)
    @Deprecated
    private String teeName;

    /**
     * Either 1 or 10 once validated; it is paired with startingHoleIndex, which must be below 9
     * when this is 1.
     */
    @DeprecatedSince(5)
    @Deprecated
    private int startingHole;

    /**
     * Index into the course holes where play begins; 9 or more marks a start on the back nine for
     * isBack9Round, getPlayHole and needIn.
     */
    @Since(5)
    private int startingHoleIndex;

    @Since(4)
    private boolean play9Holes;

    /**
     * Its size is getHoleCount(); holeRecords and the per-hole player lists are kept at this
     * length.
     */
    @NotNull
    private List<HoleInfo> holeInfos;

    /**
     * Its size is the player count; entries may be null, which getNotNullPlayerIds and
     * getNotNullPlayerCount skip and isAllDeclined counts as declined.
     */
    @Index(group = "playerIds and canceled")
    @Index2(group = "playerIds and tournamentId", order = 0)
    @Index3(group = "playerIds and startTimestamp", order = 0)
    @NotNull
    private List<PlayerId> playerIds;

    /**
     * Per-player handicap strings; validateStrictly turns "-" into null, and getHandicapValue
     * converts a string together with the player's tee gender.
     */
    @NotNull
    private List<String> handicaps;

    /**
     * Also the fallback for the first and last hole finished timestamps and the sort key of
     * RoundStartTimestampComparator.
     */
    @Index
    @Index3(group = "playerIds and startTimestamp", order = 1)
    private long startTimestamp;

    /**
     * Used only by scramble rounds outside tournaments; when it is null, score lookups put every
     * player in team 0 with player 0 as its first player.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;

    @NotNull
    private List<Boolean> confirmed;
    @NotNull
    private List<Boolean> ignored;

    /**
     * May be null; isExcludedAtPlayerIndex then reports false for every player.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private List<Boolean> excluded;

    /**
     * Per-player amounts; fillMoneyWinLoses resets all of them to 0 and validateStrictly requires
     * one per player.
     */
    @NotNull
    private List<Integer> moneyWinLoses;

    /**
     * Per-player lists of per-hole assessments; getSelfAssessment and getSelfAssessments read the
     * outer list through getPlayerIndexForScore, which is the team index in a scramble round.
     */
    @NotNull
    @Since(5)
    private List<List<SelfAssessment>> selfAssessments;

    @NotNull
    @Since(4)
    private List<String> teeNames;

    /**
     * Per-player; validateStrictly requires every entry to be present and valid, and the repair
     * paths fill 113 for each missing player.
     */
    @NotNull
    @Since(9)
    private List<Double> teeSlopeRatings;

    /**
     * Per-player; getTeeCourseRating falls back to the default for the round's 9/18 setting when
     * the list or entry is absent.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Double> teeCourseRatings;

    /**
     * Per-player; getCoursePar and getCourseParForScore fall back to the default par for the 9/18
     * setting when the list or entry is absent.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Integer> coursePars;

    /**
     * Must hold no null or UNKNOWN once validated; getPar uses FEMALE to pick the ladies' par and
     * treats every other value as men's.
     */
    @NotNull
    @Since(9)
    private List<Gender> teeGenders;

    @NotNull
    @Since(7)
    private List<Long> lastConfirmedTimestamps;

    /**
     * 0 means not qualified; isQualified looks for any positive entry and
     * setQualifiedTimestampsForPlayer requires a positive value.
     */
    @Since(12)
    private List<Long> qualifiedTimestamps;

    /**
     * A null entry means no round-level visibility, so getVisibilityAndInvisibleUsers falls back
     * to the caller's user visibility; fixNotNullFields turns UNKNOWN into null.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private List<Visibility> visibilities;

    @Since(clientVersion = ClientVersion.VERSION_15_31)
    private List<List<UserId>> invisibleUserIds;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<List<SelfTarget>> selfTargets;

    @Since(clientVersion = ClientVersion.VERSION_14_28)
    private List<Boolean> viewGpsOnly;

    /**
     * Per-player lists indexed by hole; setSelfAdjustedHole creates a player's list sized to the
     * hole count on first use.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private List<List<SelfAdjustedHole>> selfAdjustedHoles;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private List<Boolean> hideShotsInActivity;

    @Since(clientVersion = ClientVersion.VERSION_16_20)
    private List<String> greenNames;

    /**
     * Only rounds with this flag set may have their start moved by
     * updateStartingHoleIndexForImportedRound.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_3)
    private boolean imported;

    /**
     * Null until setId assigns it; getFixedType then falls back to localRoundId for the type
     * suffix.
     */
    @NotNull
    @Primary(order = 0)
    private RoundId id;

    /**
     * Derived data recomputed by updateExtra, which getExtra calls on every read.
     */
    @Deprecated
    @DeprecatedSince(7)
    @Server
    private Extra extra;

    /**
     * Sort key of RoundIndexComparator.
     */
    @Since(7)
    private int tournamentRoundIndex;

    @Since(5)
    @Index
    @Index2(group = "playerIds and tournamentId", order = 1)
    private TournamentId tournamentId;

    /**
     * Non-zero means finished, see isFinished; validateStrictly moves a value below startTimestamp
     * to just after it.
     */
    private long finishTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_9_2)
    @Server
    private boolean finishedByServer;

    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long lastScoringTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long firstScoringTimestamp;

    /**
     * Per-player lists indexed by hole; validateStrictly drops a player's list whose length
     * differs from the hole count.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_18)
    private List<List<GeoPoint>> crowdSourcedLivePinPoints;

    /**
     * One HoleRecord per hole holding per-player strokes; getStroke reads it through
     * getPlayerIndexForScore, so a scramble round stores scores under team indexes.
     */
    @NotNull
    private List<HoleRecord> holeRecords;

    /**
     * The full constructor sets it to 2.
     */
    @Since(7)
    private int version;

    /**
     * Starts as OWNED_BY_ROUND_CREATOR in the full constructor; isOwnedByTournamentOwner tests for
     * the other ownership value.
     */
    @Since(11)
    private TournamentSetting.RoundOwnershipType roundOwnershipType;

    /**
     * Stamped with Clock.now() by the full constructor and only ever lowered by
     * clampCreateTimestamp.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private long createTimestamp;

    /**
     * 0 means unset and reads as 5 through getMaxPlayers; validateStrictly keeps it between 0 and
     * 5.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private int maxPlayers;

    /**
     * Delegates to the full constructor with a null green name and no scramble setting; arguments
     * are matched by position, so the full constructor's parameter order decides which field each
     * value fills, and its preconditions apply here too.
     */
    public Round(LocalRoundId localRoundId, ClubId clubId, CourseId courseId, String teeName, double teeSlopeRating,
                 double teeCourseRating, int coursePar, Gender teeGender, int courseHoleCount, int startingHoleIndex,
                 boolean play9Holes, List<HoleInfo> holeInfos, List<PlayerId> playerIds, List<String> handicaps,
                 long startTimestamp) {
        this(localRoundId, clubId, courseId, teeName, null, teeSlopeRating, teeCourseRating, coursePar, teeGender,
                courseHoleCount, startingHoleIndex, play9Holes, holeInfos, playerIds, handicaps, startTimestamp, null);
    }

    /**
     * Collects one player's stroke records that fall in the given category, hole by hole and then
     * stroke by stroke, each with hole index, hole number, stroke position and stroke gain. The
     * int named handicap is what both getHoleStrokeRecord and getPar receive as the player index.
     * A stroke followed by another gets the next stroke's start as its end and the distance
     * between them; the last stroke of a hole gets its distance to the hole.
     */
    @Client
    private List<StrokeRecordEntry> buildStrokeRecordEntries(StrokeGainHandicapBaselineType handicapBaselineType,
                                                             int handicap,
                                                             StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory category) {
        List<StrokeRecordEntry> list = Lists.newArrayList();
        for (int holeIndex = 0; holeIndex < holeRecords.size(); holeIndex++) {
            HoleStrokeRecord holeStrokeRecord =
                    holeRecords.get(holeIndex).getHoleStrokeRecord(handicap);
            // A hole without stroke records for the player contributes no entries.
            if (holeStrokeRecord == null ||
                    CollectionUtils.isEmptyCollection(holeStrokeRecord.getStrokeRecords())) {
                continue;
            }
            int holeNumber = PlayUtil.getHoleNumber(this, holeIndex);
            int par = getPar(holeIndex, handicap);

            List<StrokeRecord> srs = holeStrokeRecord.getStrokeRecords();
            for (int i = 0; i < srs.size(); i++) {
                StrokeRecord r = srs.get(i);
                // Whether a stroke fits the category depends on the hole's par as well as on the
                // stroke itself.
                if (r.matchesCategory(category, par)) {
                    StrokeRecordEntry rEntry = StrokeRecordEntry.of(r)
                            .holeIndex(holeIndex)
                            .holeNumber(holeNumber)
                            .index(i)
                            .strokeGain(holeStrokeRecord.computeStrokeGain(i, handicapBaselineType));
                    // getOrDefault yields null past the last stroke, which selects the last-stroke
                    // branch below.
                    StrokeRecord endRec = CollectionUtils.getOrDefault(srs, i + 1, null);
                    if (endRec != null) {
                        rEntry.endLocation(endRec.getStartLocation());
                        // Straight distance between the two start points in meters, narrowed to
                        // float.
                        rEntry.shotDistanceInMeters((float) PlayUtil.getDistanceInMeters(r.getStartLocation(),
                                endRec.getStartLocation(), 0));
                    }
                    else {
                        // last stroke of the hole: its shot distance is its distance to the hole
                        rEntry.shotDistanceInMeters(r.getDistanceToHoleInMeters());
                    }
                    list.add(rEntry);
                }
            }
        }
        return list;
    }

    /**
     * Groups putting entries by hole number and summarises each hole: the first entry's distance
     * to the hole becomes the first putt distance, the entry count the putt count, and the stroke
     * gains are summed. Returns null for a null or empty input, otherwise one summary per hole
     * sorted by hole number.
     */
    @Client
    public static List<PuttingStrokeStatsEntry> convertToPuttingStrokeStatsEntries(
            List<StrokeRecordEntry> strokeRecordEntryList) {
        if (!CollectionUtils.isEmptyCollection(strokeRecordEntryList)) {
            Map<Integer, List<StrokeRecordEntry>> puttingsPerHole = Maps.newHashMap();

            for (StrokeRecordEntry strokeRecordEntry : strokeRecordEntryList) {
                // Entries keep their input order within a hole, so the first one here is the first
                // putt when the input came from buildStrokeRecordEntries.
                puttingsPerHole.computeIfAbsent(strokeRecordEntry.getHoleNumber(), k -> Lists.newArrayList())
                        .add(strokeRecordEntry);
            }

            List<PuttingStrokeStatsEntry> puttingStats = Lists.newArrayList();
            for (Map.Entry<Integer,
                    List<StrokeRecordEntry>> strokeRecordEntryMap : puttingsPerHole.entrySet()) {
                List<StrokeRecordEntry> puttingList = strokeRecordEntryMap.getValue();
                int holeNumber = strokeRecordEntryMap.getKey();
                int holeIndex = puttingList.get(0).getHoleIndex();
                PuttingStrokeStatsEntry puttingStatsEntry = new PuttingStrokeStatsEntry(
                        holeNumber,
                        holeIndex);

                puttingStatsEntry.setFirstPuttDistance(puttingList.get(0).getDistanceToHoleInMeters());
                puttingStatsEntry.setPuttsCount(puttingList.size());

                float totalStrokeGain = 0;
                for (StrokeRecordEntry strokeRecordEntry : puttingList) {
                    // A gain of -1 is skipped rather than added, e.g. gains 0.2, -1 and 0.1 sum to
                    // 0.3.
                    if (strokeRecordEntry.getStrokeGain() == -1) {
                        continue;
                    }
                    totalStrokeGain += strokeRecordEntry.getStrokeGain();
                }

                puttingStatsEntry.setTotalStrokeGain(totalStrokeGain);
                puttingStats.add(puttingStatsEntry);
                puttingStats.sort(Comparator.comparingInt(PuttingStrokeStatsEntry::getHoleNumber));
            }

            return puttingStats;
        }

        return null;
    }

    /**
     * Builds a betting game from a deprecated GameSetting, owned by the owner's seat (seat 0 when
     * the owner is not a player) and spanning gameStartingHoleIndex to the last hole. Every seat
     * takes part, except in rolling stroke, where only players in a pair with a giving-stroke
     * value do; with no participant it returns null. Oner settings and a non-positive start time
     * are rejected with IllegalArgumentException.
     */
    private BettingGame createByGameSetting(GameSetting gameSetting, long startTimestamp) {
        Game game = gameSetting.getGame();
        Preconditions.checkArgument(game != Game.ONER);

        Preconditions.checkArgument(startTimestamp > 0L);
        // A new local id is generated on each call, so two calls with the same setting give two
        // distinct games.
        LocalBettingGameId id = IdFactory.newId(LocalBettingGameId.class, ownerId);
        int ownerIndex = getPlayerIndex(ownerId);
        if (ownerIndex < 0) {
            ownerIndex = 0;
        }
        BettingGame newBettingGame = new BettingGame(id, ownerIndex, gameSetting, getPlayerCount(), getHoleCount());
        // Marks the game as added by the owner's seat at startTimestamp before its giving-stroke
        // setting is derived from the round's deprecated setting.
        newBettingGame.processForAdd(ownerIndex, startTimestamp);
        BettingGameSetting bettingGameSetting = newBettingGame.getBettingGameSetting();
        updateBettingGameGivingStrokeByGameSetting(bettingGameSetting, gameSetting);
        Set<Integer> participatorIndexes;
        if (game == Game.ROLLING_STROKE) {
            GivingStrokeSetting2 gs = bettingGameSetting.getGivingStrokeSetting();
            if (gs != null) {
                // Participants come from the pair-wise strokes, see getParticipatePlayerIndexes.
                participatorIndexes = getParticipatePlayerIndexes(playerIds.size(), gs.getStrokes());
            }
            else {
                // Only logged on the server; the null set leads to the no-participant return
                // below.
                if (Platform.isServer()) {
                    System.out.println("rollingStroke's givingStrokeSetting is null, roundId: " + this.id);
                }
                participatorIndexes = null;
            }
        }
        else {
            // Every seat takes part, including seats whose player id is null.
            participatorIndexes = Sets.newHashSetWithExpectedSize(playerIds.size());
            for (int i = 0; i < playerIds.size(); i++) {
                participatorIndexes.add(i);
            }
        }
        if (CollectionUtils.isEmptyCollection(participatorIndexes)) {
            if (Platform.isServer()) {
                if (game == Game.ROLLING_STROKE) {
                    System.out.println("no participator in rollingStroke, roundId: " + this.id);
                }
                else {
                    System.out.println("no players in round, roundId: " + this.id);
                }
            }
            return null;
        }
        bettingGameSetting.setPlayerIndexes(participatorIndexes);
        // These three games are played between two teams.
        if (game == Game.POINTERS || game == Game.VEGAS || game == Game.NASSAU) {
            bettingGameSetting.setTeamMode(true);

            Set<Integer> team1;
            if (CollectionUtils.isEmptyCollection(group1)) {
                // without group1 only a 1 vs 1 game is possible: player 0 forms team 1
                Preconditions.checkState(playerIds.size() == 2);
                team1 = Sets.newHashSet(0);
            }
            else {
                // group1 holds the player indexes of team 1; the remaining participants form the
                // other side.
                team1 = Sets.newHashSet(group1);
            }
            bettingGameSetting.setTeam1(team1);
        }
        // A stale start past the last hole is clamped, e.g. 17 on a 9-hole round becomes 8; the
        // round field is overwritten as well.
        if (gameStartingHoleIndex > holeInfos.size() - 1) {
            if (Platform.isServer()) {
                System.out.println("gameStartingHoleIndex > holeInfos.size() -1, roundId: " + this.id);
            }
            gameStartingHoleIndex = holeInfos.size() - 1;
        }
        bettingGameSetting.setStartingHoleIndex(gameStartingHoleIndex);
        bettingGameSetting.setEndingHoleIndex(holeInfos.size() - 1);

        // Runs after participants, teams and the hole range are set, so the game reads the round
        // with its final settings in place.
        newBettingGame.updateFromRound(this);
        return newBettingGame;
    }

    /**
     * Returns playerIds.size() copies of defaultValue: a new list when the given one is null,
     * empty or of another size, otherwise the given list overwritten in place. Every entry is
     * replaced, so this resets values rather than padding a short list.
     */
    private <T> List<T> fillList(List<T> list, T defaultValue) {
        if (CollectionUtils.isEmptyCollection(list) || list.size() != playerIds.size()) {
            List<T> newList = Lists.newArrayListWithCapacity(playerIds.size());
            for (int i = 0; i < playerIds.size(); i++) {
                newList.add(defaultValue);
            }
            return newList;
        }
        for (int i = 0; i < playerIds.size(); i++) {
            list.set(i, defaultValue);
        }
        return list;
    }

    /**
     * Strokes are given per pair of players (0,1), (0,2), ..., (1,2), ...; a pair whose value is
     * {@link Integer#MAX_VALUE} does not take part.
     */
    private Set<Integer> getParticipatePlayerIndexes(int count, List<Integer> strokes) {
        // Pairs are walked in the order of the strokes list, e.g. count 3 with strokes [2,
        // MAX_VALUE, MAX_VALUE] visits (0,1), (0,2), (1,2) and yields {0, 1}; null or empty
        // strokes give an empty set.
        Set<Integer> playerIndexes = Sets.newHashSet();
        if (!CollectionUtils.isEmptyCollection(strokes)) {
            int left = 0;
            int right = 1;
            for (Integer stroke : strokes) {
                if (stroke != Integer.MAX_VALUE) {
                    playerIndexes.add(left);
                    playerIndexes.add(right);
                }
                // After the last partner of left, move to the next left and its first partner.
                if (right == count - 1) {
                    left++;
                    right = left + 1;
                }
                else {
                    right++;
                }
            }
        }
        return playerIndexes;
    }

    /**
     * Returns the list untouched when it already has one entry per player; otherwise
     * ListUtils.fixList resizes it with defaultValue and a setTo modifier is recorded under key,
     * so the caller can persist only the fields that were rewritten.
     */
    @Server
    private <T> List<T> fixList(List<UpdateRounds2RequestData.RoundModifier> modifiers, String key,
                                List<T> list, T defaultValue) {
        if (list != null && list.size() == playerIds.size()) {
            return list;
        }
        list = ListUtils.fixList(list, defaultValue, playerIds.size());
        modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo(key, list));
        return list;
    }

    /**
     * Prefers the stored type, then the suffix of the server id, then that of the local id; null
     * only when all three are missing.
     */
    private RoundType getFixedType() {
        if (type != null) {
            return type;
        }

        if (id != null) {
            return getRoundTypeByRoundIdOrLocalRoundId(id);
        }
        if (localRoundId != null) {
            return getRoundTypeByRoundIdOrLocalRoundId(localRoundId);
        }
        return null;
    }

    /**
     * The round type is encoded after the last '#' of the id; without it the round is {@link RoundType#NORMAL}.
     */
    public static RoundType getRoundTypeByRoundIdOrLocalRoundId(BaseId id) {
        // Any other BaseId subtype fails with IllegalStateException.
        Preconditions.checkNotNull(id);
        Preconditions.checkState(id instanceof RoundId || id instanceof LocalRoundId);

        String idValue =
                id instanceof RoundId ? id.getId() : ((LocalRoundId) id).getLocalId();
        // Without '#' the round is NORMAL; otherwise the text after it goes to valueOf, which
        // throws IllegalArgumentException when it names no constant, and validateStrictly catches
        // that.
        int index = idValue.lastIndexOf("#");
        return index == -1 ? RoundType.NORMAL : RoundType.valueOf(idValue.substring(index + 1));
    }

    /**
     * Friends may see FRIEND and PUBLIC rounds and everyone else only PUBLIC rounds; any other
     * value, null included, denies access.
     */
    @Server
    public static boolean hasViewAccess(Visibility visibility, boolean isFriend) {
        if (isFriend) { // public or friend
            return visibility == Visibility.FRIEND ||
                    visibility == Visibility.PUBLIC;
        }
        return visibility == Visibility.PUBLIC;
    }

    /**
     * Sums the given players' strokes over the inclusive hole range, counting a hole only when
     * isFinished reports it finished for those players. The array covers every seat by raw player
     * index, so players outside pIndexes stay 0.
     */
    private int[] totalGameStrokes(Set<Integer> pIndexes, int startIndex, int endIndex) {
        int[] totals = new int[playerIds.size()];
        RoundType type = getFixedType();
        for (int holeIndex = startIndex; holeIndex <= endIndex; holeIndex++) {
            HoleRecord hr = holeRecords.get(holeIndex);
            if (hr.isFinished(type, pIndexes, scrambleSetting)) {
                for (Iterator<Integer> iterator = pIndexes.iterator(); iterator.hasNext(); ) {
                    int pIndex = iterator.next();
                    totals[pIndex] += hr.getStroke(pIndex);
                }
            }
        }
        return totals;
    }

    /**
     * Per-game, per-player money results kept only for the deprecated game settings.
     */
    @DeprecatedSince(12)
    @Since(4)
    @Deprecated
    public static class GameMoneyWinLoses implements Serializable {
        private static final long serialVersionUID = 1L;

        @Since(10)
        private List<Integer> onerWinLoses;
        @Since(4)
        private List<Integer> vegasWinLoses;
        @Since(4)
        private List<Integer> skinsWinLoses;
        @Since(4)
        private List<Integer> nassauWinLoses;
        @Since(10)
        private List<Integer> dotsWinLoses;
        @Since(4)
        private List<Integer> pointersWinLoses;
        @Since(4)
        private List<Integer> rollingStrokeWinLoses;
    }

    /**
     * Copies the round's deprecated giving-stroke setting into a betting game setting and returns
     * whether it changed anything. Rolling stroke takes the rolling-stroke strokes; other games
     * take the normal strokes only when the game supports giving strokes and both the round and
     * the game enable it. An existing setting is replaced only when its stroke count equals the
     * source's, so a differently sized one is kept.
     */
    private boolean updateBettingGameGivingStrokeByGameSetting(BettingGameSetting bettingGameSetting,
            GameSetting gameSetting) {
        boolean changed = false;
        Game requestedGame = gameSetting.getGame();
        if (this.givingStrokeSetting != null) {
            // A rolling-stroke game whose source has no rolling-stroke strokes falls through to
            // the normal-stroke branch below.
            if (requestedGame == Game.ROLLING_STROKE &&
                    this.givingStrokeSetting.getRollingStrokeStrokes() != null) {
                if (bettingGameSetting.getGivingStrokeSetting() == null ||
                        bettingGameSetting.getGivingStrokeSetting().getStrokes().size() ==
                                this.givingStrokeSetting.getRollingStrokeStrokes().size()) {
                    GivingStrokeSetting2 givingStrokeSetting = GivingStrokeSetting2
                            .ofRollingStroke(this.givingStrokeSetting);
                    bettingGameSetting.setGivingStrokeSetting(givingStrokeSetting);
                    changed = true;
                }
            } else {
                // Any one of the three switches being off removes the setting, and this counts as
                // a change even when it was already null.
                if (!requestedGame.supportGivingStroke ||
                        !this.givingStrokeSetting.isEnableNormalGivingStroke() ||
                        !gameSetting.isEnableGivingStroke()) {
                    bettingGameSetting.setGivingStrokeSetting(null);
                    changed = true;
                } else {
                    if (bettingGameSetting.getGivingStrokeSetting() == null ||
                            bettingGameSetting.getGivingStrokeSetting().getStrokes().size() ==
                                    this.givingStrokeSetting.getNormalStrokes().size()) {
                        GivingStrokeSetting2 givingStrokeSetting = GivingStrokeSetting2
                                .ofNormal(this.givingStrokeSetting);
                        bettingGameSetting.setGivingStrokeSetting(givingStrokeSetting);
                        changed = true;
                    }
                }

            }
        } else {
            // Without a round setting, every non-rolling game loses its giving strokes; a
            // rolling-stroke game keeps its own.
            if (bettingGameSetting.getGivingStrokeSetting() != null &&
                    requestedGame != Game.ROLLING_STROKE) {
                changed = true;
                bettingGameSetting.setGivingStrokeSetting(null);
            }
        }

        return changed;
    }

    /**
     * Appends a game, creating the list on first use; a null game or one whose local id equals an
     * existing game's is rejected with an exception.
     */
    public void addBettingGame(BettingGame bettingGame) {
        Preconditions.checkNotNull(bettingGame);
        if (this.bettingGames == null) {
            this.bettingGames = Lists.newArrayList(bettingGame);
        } else {
            for (BettingGame existingBettingGame : this.bettingGames) {
                Preconditions.checkArgument(
                        !existingBettingGame.getLocalId().equals(bettingGame.getLocalId()));
            }

            this.bettingGames.add(bettingGame);
        }
    }

    /**
     * True only when every hole has stroke records for the player ending in HOLE_OUT; one hole
     * without records makes it false, while no hole records at all makes it true.
     */
    @Server
    public boolean allStrokeRecordHoleOut(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        for (HoleRecord holeRecord : holeRecords) {
            HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
            if (holeStrokeRecord == null ||
                    CollectionUtils.isEmpty(holeStrokeRecord.getStrokeRecords()) ||
                    holeStrokeRecord.getStrokeFinishType() !=
                            HoleStrokeRecord.StrokeFinishType.HOLE_OUT) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs each mutator in list order against this round on behalf of the given user; an empty
     * mutator list is rejected.
     */
    public void apply(UserId userId, List<UpdateRounds2RequestData.RoundMutator> mutators) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(mutators));
        for (UpdateRounds2RequestData.RoundMutator mutator : mutators) {
            mutator.apply(userId, this);
        }
    }

    /**
     * Removes Sixes games for which SixesSetting.checkRound reports the round not playable and
     * returns whether any were removed; other game kinds are never removed here.
     */
    public boolean autoRemoveNotPlayableBettingGames() {
        boolean removed = false;
        if (!CollectionUtils.isEmpty(this.bettingGames)) {
            Iterator<BettingGame> iterator = this.bettingGames.iterator();
            while (iterator.hasNext()) {
                BettingGame bettingGame = iterator.next();
                if (bettingGame.getGame() == Game.SIXES) {
                    boolean playable = SixesSetting.checkRound(this);
                    if (!playable) {
                        iterator.remove();
                        removed = true;
                    }
                }
            }
            if (this.bettingGames.isEmpty()) {
                this.bettingGames = null;
            }
        }
        return removed;
    }

    /**
     * Builds one player's putting entries and summarises them per hole; the int named type is
     * passed on where buildStrokeRecordEntries reads the player index, and the result is null when
     * the player has no putts.
     */
    @Client
    public List<PuttingStrokeStatsEntry> buildPuttingStrokeStatsEntry(
            StrokeGainHandicapBaselineType baselineType, int type) {

        return convertToPuttingStrokeStatsEntries(
                buildStrokeRecordEntries(baselineType, type,
                        StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.PUTTING)
        );
    }

    /**
     * Only ever moves the time earlier, e.g. a stored 500 becomes 300 after clamping with 300 but
     * stays 500 after clamping with 700.
     */
    @Server
    public void clampCreateTimestamp(long createTimestamp) {
        if (this.createTimestamp > createTimestamp) {
            this.createTimestamp = createTimestamp;
        }
    }

    /**
     * Same rule as clampCreateTimestamp: the start time never moves later.
     */
    @Server
    public void clampStartTimestamp(long startTimestamp) {
        if (this.startTimestamp > startTimestamp) {
            this.startTimestamp = startTimestamp;
        }
    }

    public void clearBettingGames() {
        if (this.bettingGames != null) {
            this.bettingGames = null;
        }
    }

    /**
     * Removes the games owned by one player index (0 to 4) and sets an emptied list back to null.
     */
    public void clearBettingGamesByOwnerIndex(int ownerIndex) {
        Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);
        if (this.bettingGames != null) {
            Iterator<BettingGame> iterator = this.bettingGames.iterator();
            while (iterator.hasNext()) {
                BettingGame bettingGame = iterator.next();
                if (ownerIndex == bettingGame.getOwnerIndex()) {
                    iterator.remove();
                }
            }
            if (this.bettingGames.isEmpty()) {
                this.bettingGames = null;
            }
        }
    }

    /**
     * Resets every deprecated game field; the giving-stroke setting object itself is kept and only
     * its rolling-stroke strokes are cleared.
     */
    @Deprecated
    public void clearGameSettings() {
        this.gameSettings = null;
        this.gameStartingHoleIndex = 0;
        this.group1 = null;
        this.orders = null;
        this.gameMoneyWinLoses = null;

        if (this.givingStrokeSetting != null) {
            this.givingStrokeSetting.setRollingStrokeStrokes(null);
        }
    }

    /**
     * Keeps only the Oner part of the deprecated settings; gameStartingHoleIndex resets only when
     * no Oner setting survives, group1, orders and rolling-stroke strokes are always cleared, and
     * gameMoneyWinLoses is left as it is.
     */
    @Deprecated
    public void clearGameSettingsExceptOner() {
        if (this.gameSettings != null) {
            OnerSetting onerSetting = this.gameSettings.getOnerSetting();
            if (onerSetting != null) {
                this.gameSettings = new GameSettings(onerSetting);
            } else {
                this.gameSettings = null;
                this.gameStartingHoleIndex = 0;
            }
        }

        this.group1 = null;
        this.orders = null;

        if (this.givingStrokeSetting != null) {
            this.givingStrokeSetting.setRollingStrokeStrokes(null);
        }
    }

    /**
     * True when the viewer cannot see at least one player; without a visibility list it returns
     * false without looking at invisibleUserIds.
     */
    @Client
    public boolean containInvisiblePlayer(UserId viewer) {
        if (!CollectionUtils.isEmpty(visibilities)) {
            for (int i = 0; i < getPlayerCount(); i++) {
                if (isInvisible(i, viewer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks through the assessments stored at the player's score index, the team in a scramble
     * round, for any hole with fairway detail.
     */
    public boolean containsFairwayHit2Detail(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        List<SelfAssessment> selfAssessments = getSelfAssessments(playerIndex);
        if (!CollectionUtils.isEmpty(selfAssessments)) {
            for (SelfAssessment selfAssessment : selfAssessments) {
                if (selfAssessment != null && selfAssessment.isFairwayHit2DetailRecorded()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as containsFairwayHit2Detail but for greens-in-regulation detail.
     */
    public boolean containsGirDetail(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        List<SelfAssessment> selfAssessments = getSelfAssessments(playerIndex);
        if (!CollectionUtils.isEmpty(selfAssessments)) {
            for (SelfAssessment selfAssessment : selfAssessments) {
                if (selfAssessment != null && selfAssessment.isGirDetailRecorded()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsHoleIndex(int holeIndex) {
        return holeIndex >= 0 && holeIndex < getHoleCount();
    }

    public boolean containsPlayer(PlayerId playerId) {
        return getPlayerIndex(playerId) >= 0;
    }

    public boolean containsPlayerIndex(int playerIndex) {
        return playerIndex >= 0 && playerIndex < getPlayerCount();
    }

    /**
     * True once any hole has a stroke record for the raw player index; no scramble mapping is
     * applied.
     */
    public boolean containsStrokeRecords(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        for (HoleRecord holeRecord : holeRecords) {
            HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
            if (holeStrokeRecord != null && !CollectionUtils.isEmpty(holeStrokeRecord.getStrokeRecords())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets every player's money result to 0, building a new list when the current one is missing
     * or of the wrong size.
     */
    public void fillMoneyWinLoses() {
        this.moneyWinLoses = fillList(this.moneyWinLoses, 0);
    }

    /**
     * isFinished reads finishTimestamp > 0, so this marks the round finished.
     */
    public void finish() {
        this.finishTimestamp = Clock.now();
    }

    /**
     * Takes the course hole count from the club when it reports a positive value; returns false
     * and changes nothing when the club is null or reports none.
     */
    public boolean fixCourseHoleCount(Club2 club) {
        if (club != null) {
            int courseHoleCount = club.getCourseHoleCount(this.courseId);
            if (courseHoleCount > 0) {
                setCourseHoleCount(courseHoleCount);
                return true;
            }
        }
        return false;
    }

    /**
     * Fills coursePars only when it is empty: an occupied seat gets the par for its tee name and
     * gender from the club data, an empty seat the default par for the 9/18 setting. A non-empty
     * list is kept even when its size is wrong.
     */
    @Server
    public void fixCoursePars(Club2 club) {
        Preconditions.checkNotNull(club);
        if (CollectionUtils.isEmpty(coursePars)) {
            int playerCount = playerIds.size();
            coursePars = Lists.newArrayListWithCapacity(playerCount);
            Course2 course = club.getCourse(courseId);

            for (int i = 0; i < playerCount; i++) {
                PlayerId playerId = playerIds.get(i);
                int coursePar = PlayUtil.getDefaultCoursePar(this.play9Holes);
                if (playerId != null) {
                    String teeName = teeNames.get(i);
                    Gender gender = teeGenders.get(i);
                    coursePar = PlayUtil.getCoursePar(club, course, teeName, gender,
                            this.startingHoleIndex, this.play9Holes);
                }
                coursePars.add(coursePar);
            }
        }
    }

    /**
     * Creates the course spec from the club once; returns true only when it was missing before.
     */
    @Server
    public boolean fixCourseSpec(Club2 club) {
        boolean updated = false;
        if (this.courseSpec == null) {
            updated = true;
            this.courseSpec = CourseSpec.of(club, this.courseId);
        }
        return updated;
    }

    /**
     * Replaces the excluded flags with false for every player, discarding the existing values.
     */
    @Server
    public void fixExcluded() {
        excluded = ListUtils.repeatedCopies(Boolean.FALSE, playerIds.size());
    }

    /**
     * Trims a 9-hole tournament round that starts on the front nine down to its first 9 holes.
     */
    public boolean fixHoleInfosForTournamentRound() {
        // Each condition sets one bit, 0x1 for a 9-hole front-nine round, 0x2 for a tournament
        // round, 0x4 for more than 9 holes; trimming needs all three, e.g. a front-nine tournament
        // round holding 18 holes gives 0x7.
        int bitmask = 0;
        bitmask |= (play9Holes && (startingHoleIndex < 9) ? 0x1 : 0x0);
        bitmask |= (tournamentId != null ? 0x2 : 0x0);
        bitmask |= (!CollectionUtils.isEmpty(holeInfos) && holeInfos.size() > 9 ? 0x4 : 0x0);

        final boolean fix = (bitmask == 0x7);

        if (fix) {
            // Copies the first 9 into a new list so the result does not share storage with the old
            // one.
            holeInfos = Lists.newArrayList(holeInfos.subList(0, 9));

            if (!CollectionUtils.isEmpty(holeRecords)) {
                if (holeRecords.size() > 9) {
                    holeRecords = Lists.newArrayList(holeRecords.subList(0, 9));
                }

                // Non-empty hole records shorter than 9 make this check throw after holeInfos was
                // already trimmed.
                Preconditions.checkState(holeInfos.size() == holeRecords.size());
            }
        }
        return fix;
    }

    /**
     * Server entry point: owner-side lists must already be present and sized; the int is passed on
     * as the holeCount argument of the private overload, which hands it to every new HoleRecord.
     */
    @Server
    public List<UpdateRounds2RequestData.RoundModifier> fixNotNullFields(int currentAppVersion) {
        return fixNotNullFields(true, currentAppVersion);
    }

    /**
     * Client entry point: confirmed and ignored are resized instead of checked and 1 is passed as
     * the holeCount argument; afterwards each betting game repairs itself using one ResultContext
     * built from the already repaired round.
     */
    @Client
    public void fixNotNullFieldsForClient() {
        fixNotNullFields(false, 1);
        if (!CollectionUtils.isEmpty(bettingGames)) {
            ResultContext context = new ResultContext(this);
            for (BettingGame bettingGame : bettingGames) {
                bettingGame.fixNotNullFieldsForClient(context, this);
            }
        }
    }

    /**
     * Creates the default scramble setting for the player count; only a non-tournament scramble
     * round without a setting is accepted, otherwise IllegalStateException.
     */
    @Server
    public void fixScrambleSetting() {
        Preconditions.checkState(this.type == RoundType.SCRAMBLE);
        Preconditions.checkState(this.tournamentId == null);
        Preconditions.checkState(this.scrambleSetting == null);
        this.scrambleSetting = ScrambleSetting.ofPlayerCount(getPlayerCount());
    }

    /**
     * Lets each hole record repair every player's stroke records using that hole's par for the
     * player and the player's handicap value; handicaps and teeGenders are read at every player
     * index, so both must be sized to the players.
     */
    public void fixStrokeGainRecords() {
        for (int i = 0; i < holeRecords.size(); i++) {
            HoleRecord holeRecord = holeRecords.get(i);
            for (int j = 0; j < playerIds.size(); j++) {
                holeRecord.fixStrokeRecords(j, getPar(i, j), getHandicapValue(j));
            }
        }
    }

    /**
     * Fills teeCourseRatings only when it is empty: an occupied seat gets the rating for its tee
     * name and gender from the club data, an empty seat the default rating for the 9/18 setting.
     */
    @Server
    public void fixTeeCourseRatings(Club2 club) {
        Preconditions.checkNotNull(club);
        if (CollectionUtils.isEmpty(teeCourseRatings)) {
            int playerCount = playerIds.size();
            teeCourseRatings = Lists.newArrayListWithCapacity(playerCount);
            Course2 course = club.getCourse(courseId);

            for (int i = 0; i < playerCount; i++) {
                PlayerId playerId = playerIds.get(i);
                double teeCourseRating = PlayUtil.getDefaultTeeCourseRating(this.play9Holes);
                if (playerId != null) {
                    String teeName = teeNames.get(i);
                    Gender gender = teeGenders.get(i);
                    teeCourseRating = PlayUtil.getTeeCourseRating(club, course, teeName, gender,
                            this.startingHoleIndex, this.play9Holes);
                }
                teeCourseRatings.add(teeCourseRating);
            }
        }
    }

    /**
     * Replaces the deprecated settings; if the old ones had already been turned into betting
     * games, the new ones are marked transformed as well, so fixNotNullFields does not build
     * betting games from them again.
     */
    @Deprecated
    public void gameChanged(GameSettings newGameSettings) {
        // keep the transformed state of the previous settings
        if (this.gameSettings != null) {
            if (this.gameSettings.isTransformed() && newGameSettings != null) {
                if (!newGameSettings.isTransformed()) {
                    newGameSettings.transformed();
                }
            }
        }

        this.gameSettings = newGameSettings;
    }

    /**
     * The first argument is used as the player index by getSelfAdjustedHole; null when that player
     * has no adjusted hole stored for the hole.
     */
    public GeoPoint getAdjustedMiddleGreenGeoPoint(int startingHoleIndex, int holeIndex) {
        SelfAdjustedHole selfAdjustedHole = getSelfAdjustedHole(startingHoleIndex, holeIndex);
        if (selfAdjustedHole != null) {
            return selfAdjustedHole.getMiddleGreenGeoPoint();
        } else {
            return null;
        }
    }

    /**
     * Linear search by local id that returns null when absent; the argument must not be null
     * because equals is called on it.
     */
    public BettingGame getBettingGame(LocalBettingGameId localBettingGameId) {
        if (this.bettingGames != null) {
            for (BettingGame bettingGame : this.bettingGames) {
                if (localBettingGameId.equals(bettingGame.getLocalId())) {
                    return bettingGame;
                }
            }
        }
        return null;
    }

    public List<BettingGame> getBettingGames() {
        return this.bettingGames;
    }

    public int getBettingGamesCount() {
        return this.bettingGames != null ? this.bettingGames.size() : 0;
    }

    /**
     * Counts games of one kind; needOrder uses it to detect a Wolf game.
     */
    public int getBettingGamesCountByGame(Game game) {
        Preconditions.checkNotNull(game);

        int count = 0;
        if (this.bettingGames != null) {
            for (BettingGame bettingGame : this.bettingGames) {
                if (game == bettingGame.getGame()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts games owned by one player index, which must be 0 to 4.
     */
    public int getBettingGamesCountByOnerIndex(int ownerIndex) {
        Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);

        int count = 0;
        if (this.bettingGames != null) {
            for (BettingGame bettingGame : this.bettingGames) {
                if (ownerIndex == bettingGame.getOwnerIndex()) {
                    count++;
                }
            }
        }
        return count;
    }

    public CancelReason getCancelReason() {
        return cancelReason;
    }

    public List<Boolean> getCheckedIn() {
        return checkedIn;
    }

    public ClubId getClubId() {
        return clubId;
    }

    /**
     * Falls back to DEFAULT when there is no course spec or it carries no club type.
     */
    public ClubBrief2.Type getClubType() {
        ClubBrief2.Type clubType = null;
        if (this.courseSpec != null) {
            clubType = this.courseSpec.clubType;
        }
        return clubType == null ? ClubBrief2.Type.DEFAULT : clubType;
    }

    public List<Boolean> getConfirmed() {
        return confirmed;
    }

    public int getCourseHoleCount() {
        return this.courseHoleCount;
    }

    /**
     * Converts a round hole index to a zero-based course hole index through the hole number, e.g.
     * hole number 10 gives 9; a hole number below 1 fails the state check.
     */
    public int getCourseHoleIndexByHoleIndex(int holeIndex) {
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < holeInfos.size());
        int holeNumber = PlayUtil.getHoleNumber(this, holeIndex);
        Preconditions.checkState(holeNumber >= 1);
        return holeNumber - 1;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    /**
     * A missing list or entry yields the default par for the round's 9/18 setting.
     */
    public int getCoursePar(int playerIndex) {
        return CollectionUtils.getOrDefault(coursePars, playerIndex,
                PlayUtil.getDefaultCoursePar(this.play9Holes));
    }

    /**
     * In a scramble round the par stored for the team's first player is used.
     */
    public int getCourseParForScore(int playerIndex) {
        if (type == RoundType.SCRAMBLE) {
            playerIndex = getFirstScrambleTeamPlayerIndex(playerIndex);
        }
        return playerIndex >= 0 ?
                CollectionUtils.getOrDefault(coursePars, playerIndex,
                        PlayUtil.getDefaultCoursePar(this.play9Holes)) :
                PlayUtil.getDefaultCoursePar(this.play9Holes);
    }

    public List<Integer> getCoursePars() {
        return coursePars;
    }

    public CourseSpec getCourseSpec() {
        return courseSpec;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public List<List<GeoPoint>> getCrowdSourcedLivePinPoints() {
        return crowdSourcedLivePinPoints;
    }

  /**
   * Get the boolean value of a custom key.
   *
   * @return false if the key has no value
   */
  public boolean getCustomValueAsBoolean(Object key) {
    // A value stored under key that is not a Boolean makes the cast below throw
    // ClassCastException.
    Preconditions.checkNotNull(key);

    if (customMap != null) {
      Boolean value = (Boolean) customMap.get(key);
      if (value != null) {
        return value;
      }
    }
    return false;
  }

  public DateInfo getDateInfo() {
    return dateInfo;
  }

  public List<Boolean> getDeleted() {
    return deleted;
  }

  /**
   * Returns -1 when the player has no stroke record on that hole.
   */
  public float getDrivingDistanceInMeters(int holeIndex, int playerIndex) {
    Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    HoleRecord holeRecord = getHoleRecord(holeIndex);
    HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
    return holeStrokeRecord != null ? holeStrokeRecord.getDrivingDistanceInMeters() : -1;
  }

  public List<Boolean> getExcluded() {
    return excluded;
  }

  /**
   * Recomputes the derived fields before returning, so reading extra can change it.
   */
  public Extra getExtra() {
    updateExtra();
    return extra;
  }

  public long getFinishTimestamp() {
    return finishTimestamp;
  }

  /**
   * Earliest non-zero hole finish time, or startTimestamp when no hole has one, e.g. finish times
   * 0, 900 and 700 give 700.
   */
  long getFirstHoleFinishedTimestamp() {
    long result = Long.MAX_VALUE;
    if (!CollectionUtils.isEmptyCollection(holeRecords)) {
      for (HoleRecord holeRecord : holeRecords) {
        if ((holeRecord != null) && (holeRecord.getFinishedTimestamp() != 0L) && (holeRecord.getFinishedTimestamp() < result)) {
          result = holeRecord.getFinishedTimestamp();
        }
      }
    }
    if (result == Long.MAX_VALUE) {
      result = startTimestamp;
    }
    return result;
  }

  public long getFirstScoringTimestamp() {
    return firstScoringTimestamp;
  }

  /**
   * Maps a player to the first player of the same team; without a scramble setting every player
   * maps to 0, and a non-scramble round fails with IllegalStateException.
   */
  public int getFirstScrambleTeamPlayerIndex(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    Preconditions.checkState(type == RoundType.SCRAMBLE);

    return scrambleSetting != null
        ? scrambleSetting.getFirstTeamPlayerIndex(scrambleSetting.getTeamIndex(playerIndex)) : 0;
  }

  /**
   * Without a stored count one is inferred: a back-nine 9-hole round adds the 9 front holes to
   * those played, e.g. 9 played holes give 18; otherwise the number of holes played is used.
   */
  public int getFixedCourseHoleCount() {
    if (courseHoleCount != 0) {
      return courseHoleCount;
    } else {
      if (isPlayingBack9Hole()) {
        return 9 + getHoleCount();
      } else {
        return getHoleCount();
      }
    }
  }

  /**
   * A stored mode wins; without one, any stroke record for the player gives STROKE_GAINED and none
   * gives CLASSIC.
   */
  public ScoringMode getFixedScoringMode(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    ScoringMode scoringMode = getScoringMode(playerIndex);
    return scoringMode != null ? scoringMode : hasStrokeRecordsAtPlayerIndex(playerIndex) ? ScoringMode.STROKE_GAINED : ScoringMode.CLASSIC;
  }

  @Deprecated
  public GameMoneyWinLoses getGameMoneyWinLoses() {
    return gameMoneyWinLoses;
  }

  @Deprecated
  public GameSettings getGameSettings() {
    return gameSettings;
  }

  /** True when a game of the round tracks its results in coins. */
  public boolean isEnableTrackingWithCoins() {
    // Only the deprecated gameSettings are consulted, not bettingGames.
    if (gameSettings == null) {
      return false;
    }
    for (GameSetting gameSetting : gameSettings.asList()) {
      if (gameSetting.isEnableTrackingWithCoins()) {
        return true;
      }
    }
    return false;
  }

  @Deprecated
  public int getGameStartingHoleIndex() {
    return gameStartingHoleIndex;
  }

  @Deprecated
  public GivingStrokeSetting getGivingStrokeSetting() {
    return givingStrokeSetting;
  }

  /**
   * Returns null when the list is missing or shorter than the index.
   */
  public String getGreenName(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0);
    return CollectionUtils.getOrDefault(greenNames, playerIndex, null);
  }

  public List<String> getGreenNames() {
    return greenNames;
  }

  @Deprecated
  public List<Integer> getGroup1() {
    return group1;
  }

  /**
   * Converts the stored handicap string together with the player's tee gender; both lists are read
   * with get, so a short or null list throws.
   */
  public float getHandicapValue(int playerIndex) {
    return PlayUtil.toHandicapValue(getHandicaps().get(playerIndex), teeGenders.get(playerIndex));
  }

  /**
   * @see #getHandicapValue(int)
   */
  public List<String> getHandicaps() {
    return handicaps;
  }

  /**
   * Counts holes with stroke records for the raw player index.
   */
  public int getHasStrokeRecordsHoleCount(int playerIndex) {
    int holeCount = 0;
    for (int holeIndex = 0; holeIndex < getHoleCount(); holeIndex++) {
      if (hasStrokeRecords(playerIndex, holeIndex)) {
        holeCount++;
      }
    }
    return holeCount;
  }

  public List<Boolean> getHideShotsInActivity() {
    return hideShotsInActivity;
  }

  /**
   * 0 when holeInfos is null, which makes the per-hole loops elsewhere do nothing.
   */
  public int getHoleCount() {
    return holeInfos != null ? holeInfos.size() : 0;
  }

  /**
   * Maps a raw index to a hole index: the holes from the first drop in
   * {@link PlayUtil#getHoleNumbersByCourseHoleCount(Round)} on come first, then the holes before it.
   */
  public int getHoleIndexByRawIndex(int rawIndex) {
    // e.g. hole numbers [10, 11, 12, 1, 2, 3]: the drop at index 3 puts indexes 3, 4 and 5 first
    // and then appends 0, 1 and 2, so raw index 0 gives hole index 3 and raw index 3 gives hole
    // index 0; without a drop the mapping is the identity.
    List<Integer> holeNumbers = PlayUtil.getHoleNumbersByCourseHoleCount(this);

    List<Integer> positiveHoleNumbers = Lists.newArrayListWithCapacity(getHoleCount());
    boolean back9StartMet = false;
    int lastHoleNumber = -1;
    for (int temp = 0; temp < holeInfos.size(); temp++) {
      int value = holeNumbers.get(temp);
      if (back9StartMet || (value < lastHoleNumber)) {
        positiveHoleNumbers.add(temp);
        back9StartMet = true;
      }

      lastHoleNumber = value;
    }

    // The indexes still missing are exactly those before the drop, so appending 0 to remainingSize
    // - 1 completes the order; a raw index outside the hole count throws.
    int remainingSize = getHoleCount() - positiveHoleNumbers.size();
    for (int i = 0; i < remainingSize; i++) {
      positiveHoleNumbers.add(i);
    }

    return positiveHoleNumbers.get(rawIndex);
  }

  /**
   * Null when the mapped index has no hole info.
   */
  public HoleInfo getHoleInfoByRawIndex(int rawIndex) {
    int holeIndex = getHoleIndexByRawIndex(rawIndex);
    return CollectionUtils.getOrDefault(holeInfos, holeIndex, null);
  }

  public List<HoleInfo> getHoleInfos() {
    return holeInfos;
  }

  public HoleRecord getHoleRecord(int holeIndex) {
    Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());
    return holeRecords.get(holeIndex);
  }

  /**
   * Null when the mapped index has no hole record.
   */
  public HoleRecord getHoleRecordByRawIndex(int rawIndex) {
    int holeIndex = getHoleIndexByRawIndex(rawIndex);
    return CollectionUtils.getOrDefault(holeRecords, holeIndex, null);
  }

  public List<HoleRecord> getHoleRecords() {
    return holeRecords;
  }

  public List<Boolean> getIgnored() {
    return ignored;
  }

  public List<List<UserId>> getInvisibleUserIds() {
    return invisibleUserIds;
  }

  public List<Long> getLastConfirmedTimestamps() {
    return lastConfirmedTimestamps;
  }

  /**
   * Latest hole finish time but never earlier than startTimestamp, e.g. a start of 1000 with
   * finish times 0 and 800 gives 1000.
   */
  long getLastHoleFinishedTimestamp() {
    long result = 0L;
    if (!CollectionUtils.isEmptyCollection(holeRecords)) {
      for (HoleRecord holeRecord : holeRecords) {
        if ((holeRecord != null) && (holeRecord.getFinishedTimestamp() > result)) {
          result = holeRecord.getFinishedTimestamp();
        }
      }
    }
    return result < startTimestamp ? startTimestamp : result;
  }

  public long getLastScoringTimestamp() {
    return lastScoringTimestamp;
  }

  /**
   * The highest hole index whose record is finished, not the count of finished holes; -1 when no
   * hole is finished or there are no records.
   */
  public int getLatestFinishedHoleIndex() {
    int result = -1;
    if (!CollectionUtils.isEmptyCollection(holeRecords)) {
      RoundType fixedType = getFixedType();
      int index = 0;
      for (HoleRecord holeRecord : holeRecords) {
        if (holeRecord.isFinished(fixedType, scrambleSetting)) {
          result = index;
        }
        index++;
      }
    }
    return result;
  }

  /**
   * Manual total minus the total par for the score tee gender, MALE when none is known, e.g. 80
   * strokes over a par-72 layout give 8; 0 when no manual total was entered.
   */
  public int getManualTotalScore(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
    int totalScores = getManualTotalStrokes(playerIndex);
    if (totalScores > 0) {
      Gender gender = getTeeGenderForScore(playerIndex, Gender.MALE);
      return totalScores - getTotalPars(gender);
    }
    return 0;
  }

  public List<Integer> getManualTotalStrokes() {
    return manualTotalStrokes;
  }

  /**
   * An unset value (0 or less) reads as 5.
   */
  public int getMaxPlayers() {
    return maxPlayers > 0 ? maxPlayers : 5;
  }

  public List<Integer> getMoneyWinLoses() {
    return moneyWinLoses;
  }

  /**
   * Get not canceled, nor deleted userIds of round
   */
  @Server
  public List<UserId> getNotCancelledOrDeletedUserIds() {
    // Players whose ids are not UserIds and empty seats are skipped.
    List<UserId> userIds = Lists.newArrayList();
    if (!canceled) {
      for (int i = 0; i < playerIds.size(); i++) {
        PlayerId playerId = playerIds.get(i);
        if (playerId instanceof UserId && !isDeletedAtPlayerIndex(i)) {
          userIds.add((UserId) playerId);
        }
      }
    }
    return userIds;
  }

  public int getNotNullPlayerCount() {
    int result = 0;
    for (PlayerId playerId : playerIds) {
      if (playerId != null) {
        result += 1;
      }
    }
    return result;
  }

  /**
   * Handicaps of occupied seats in seat order; after skipping empty seats the positions no longer
   * match player indexes.
   */
  public List<String> getNotNullPlayerHandicaps() {
    List<String> result = Lists.newArrayList();
    for (int i = 0; i < getPlayerCount(); i++) {
      PlayerId playerId = playerIds.get(i);
      if (playerId == null) {
        continue;
      }
      result.add(handicaps.get(i));
    }
    return result;
  }

  /**
   * Occupied seats only, so positions no longer match player indexes.
   */
  public List<PlayerId> getNotNullPlayerIds() {
    List<PlayerId> result = Lists.newArrayList();
    for (PlayerId playerId : playerIds) {
      if (playerId != null) {
        result.add(playerId);
      }
    }
    return result;
  }

  @Deprecated
  public List<Integer> getOrders() {
    return orders;
  }

  /** The players tee off in a set order: a Wolf game is played in the round. */
  public boolean needOrder() {
    return getBettingGamesCountByGame(Game.WOLF) > 0;
  }

  /**
   * Gets the overall strokeGain distribution entry.
   */
  @Client
  public StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry getOverallStrokeGainDistributionEntry(int playerIndex, StrokeGainHandicapBaselineType baselineType) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    Preconditions.checkNotNull(baselineType);
    // Stroke values are computed once for the round and then folded hole by hole into the holder
    // together with each hole's par; holes without records for the player are skipped.
    RealtimeComputedStrokeValueResult result = getRealtimeComputedStrokeValueResult(playerIndex, baselineType);
    StrokeGainStatisticsHolder holder = new StrokeGainStatisticsHolder();

    for (int i = 0; i < getHoleCount(); i++) {
      HoleRecord holeRecord = holeRecords.get(i);
      HoleStrokeRecord strokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
      if (strokeRecord == null) {
        continue;
      }
      int par = getPar(i, playerIndex);
      holder.fillValue(strokeRecord, result.getStrokeGainValues(), par);
    }

    StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry entry = new StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry(holder.getOverall(), holder.getOverallCount()
        , holder.getTeeToGreen(), 1);

    // One distribution per category, always in this order.
    entry.setDistributions(Lists.newArrayList(
        new StrokeGainStatisticsSummary.StrokeGainCategoryDistribution(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.TEE_SHOT, holder.getTeeShot())
        , new StrokeGainStatisticsSummary.StrokeGainCategoryDistribution(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.APPROACH, holder.getApproach())
        , new StrokeGainStatisticsSummary.StrokeGainCategoryDistribution(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.WEDGE_PLAY, holder.getWedgePlay())
        , new StrokeGainStatisticsSummary.StrokeGainCategoryDistribution(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.AROUND_THE_GREEN, holder.getAroundTheGreen())
        , new StrokeGainStatisticsSummary.StrokeGainCategoryDistribution(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.GREEN_SIDE_SAND, holder.getGreenSideSand())
        , new StrokeGainStatisticsSummary.StrokeGainCategoryDistribution(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.PUTTING, holder.getPutting())
    ));

    return entry;
  }

  public UserId getOwnerId() {
    return ownerId;
  }

  public OwnerInCourse getOwnerInCourse() {
    return ownerInCourse;
  }

  /**
   * Gets the owner's course par.
   */
  public int getOwnerOrCreatorCoursePar() {
    return getCoursePar(getOwnerOrCreatorPlayerIndex());
  }

  public List<GeoPoint> getOwnerOrCreatorCrowdSourcedLivePinPoints() {
    return getCrowdSourcedLivePinPoints(getOwnerOrCreatorPlayerIndex());
  }

  public String getOwnerOrCreatorGreenName() {
    // Unlike getGreenName this reads the list with get and throws when greenNames is null.
    return greenNames.get(getOwnerOrCreatorPlayerIndex());
  }

  /**
   * indexOf compares with equals, so the owner's seat is returned when present, otherwise seat 0.
   */
  public int getOwnerOrCreatorPlayerIndex() {
    int index = playerIds.indexOf(ownerId);
    return index >= 0 ? index : 0;
  }

  /**
   * Gets the owner's tee course rating.
   */
  public double getOwnerOrCreatorTeeCourseRating() {
    return getTeeCourseRating(getOwnerOrCreatorPlayerIndex());
  }

  public Gender getOwnerOrCreatorTeeGender() {
    return teeGenders.get(getOwnerOrCreatorPlayerIndex());
  }

  public String getOwnerOrCreatorTeeName() {
    return teeNames.get(getOwnerOrCreatorPlayerIndex());
  }

  public double getOwnerOrCreatorTeeSlopeRating() {
    return teeSlopeRatings.get(getOwnerOrCreatorPlayerIndex());
  }

  /**
   * Uses the player's score tee gender; a null gender counts as men's par in getPar.
   */
  public int getPar(int holeIndex, int playerIndex) {
    return getPar(holeIndex, getTeeGenderForScore(playerIndex, null));
  }

  /**
   * ALL when 18 holes are played; otherwise FRONT_9 for a start below index 9 and BACK_9 from
   * index 9 on.
   */
  public PlayHole getPlayHole() {
    if (!play9Holes) {
      return PlayHole.ALL;
    }
    return startingHoleIndex < 9 ? PlayHole.FRONT_9 : PlayHole.BACK_9;
  }

  /**
   * Get player's adjusted middle green geo points of this round.
   *
   * @param playerIndex the playerIndex
   * @return This list contains exactly hole count of elements
   */
  public List<GeoPoint> getPlayerAdjustedMiddleGreenGeoPoints(int playerIndex) {
    int len = getHoleCount();
    // Starts from a hole-sized list of nulls so holes without an adjusted point stay null.
    List<GeoPoint> result = ListUtils.repeatedCopies(null, len);
    for (int i = 0; i < len; i++) {
      result.set(i, getAdjustedMiddleGreenGeoPoint(playerIndex, i));
    }
    return result;
  }

  /**
   * Get the count of players
   */
  public int getPlayerCount() {
    return playerIds != null ? playerIds.size() : 0;
  }

  /**
   * Negative indexes are rejected; an index past the end yields null.
   */
  public PlayerId getPlayerId(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0);
    if (playerIndex < playerIds.size()) {
      return playerIds.get(playerIndex);
    } else {
      return null;
    }
  }

  public List<PlayerId> getPlayerIds() {
    return playerIds;
  }

  /**
   * Will return -1 if not find any
   */
  public int getPlayerIndex(PlayerId playerId) {
    if (playerIds != null) {
      for (int i = 0; i < playerIds.size(); i++) {
        PlayerId item = playerIds.get(i);
        if ((item != null) && item.equals(playerId)) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * The index under which scores are stored: the team index in a scramble round, the player index
   * itself otherwise.
   */
  public int getPlayerIndexForScore(int someIndex) {
    return (type == RoundType.SCRAMBLE) ? getScrambleTeamIndex(someIndex) : someIndex;
  }

  /**
   * Null when the player has no solid shots; otherwise the club info of shots that carry one,
   * limited to round hole indexes below 9 when onlyOnFrontNine is set.
   */
  public List<Stick.StickTypeAndNumber> getPlayerSolidShotStickInfos(int playerIndex, boolean onlyOnFrontNine) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
    List<SolidShot> playerShots = getPlayerSolidShots(playerIndex);
    if (CollectionUtils.isEmptyCollection(playerShots)) {
      return null;
    } else {
      List<Stick.StickTypeAndNumber> value = Lists.newArrayList();
      for (SolidShot solidShot : playerShots) {
        if (solidShot.getStickInfo() == null) {
          continue;
        }
        if (!onlyOnFrontNine || solidShot.getHoleIndex() < 9) {
          value.add(solidShot.getStickInfo());
        }
      }
      return value;
    }
  }

  public List<SolidShot> getPlayerSolidShots(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
    return CollectionUtils.getOrDefault(solidShots, playerIndex, null);
  }

  public int getPlayerTotalSolidShots(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
    List<SolidShot> solidShots = getPlayerSolidShots(playerIndex);
    if (CollectionUtils.isEmptyCollection(solidShots)) {
      return 0;
    } else {
      return solidShots.size();
    }
  }

  public List<Long> getQualifiedTimestamps() {
    return qualifiedTimestamps;
  }

  /**
   * Gets the qualified timestamp of a player.
   *
   * @param playerIndex the playerIndex
   * @return the qualified timestamp
   */
  public Long getQualifiedTimestampsForPlayer(int playerIndex) {
    // Both the index and the list size are checked with checkState, so a bad index throws
    // IllegalStateException rather than IllegalArgumentException.
    Preconditions.checkState(playerIndex >= 0 && playerIndex < playerIds.size());
    Preconditions.checkState(!CollectionUtils.isEmptyCollection(qualifiedTimestamps) && qualifiedTimestamps.size() == playerIds.size());
    return qualifiedTimestamps.get(playerIndex);
  }

    public RealtimeComputedStrokeValueResult getRealtimeComputedStrokeValueResult(int playerIndex, StrokeGainHandicapBaselineType handicapBaselineType) {
        // Computed fresh on every call from the round's current stroke records.
        return RealtimeComputedStrokeValueResult.fromRound(this, playerIndex, handicapBaselineType);
    }

    @Override
    public int getRevision() {
        return revision;
    }

    public UserId getRoundCreatorId() {
        // The creator recorded in the local round id, which setOwnerId can make differ from
        // ownerId.
        return localRoundId.getCreatorId();
    }

    /**
     * Get stroke sum and hole count for a given par number and gender, within current round.
     */
    @Server
    public void getRoundParDistributionInfo(int par, Gender playerGender, int playerIndex,
                                            /*~out*/ Holder<Integer> outStrokeSum, /*~out*/ Holder<Integer> outHoleCount) {
        // Counts only holes whose par for the given gender equals par and where the player has a
        // positive stroke, e.g. par-3 holes with 3, 0 and 4 strokes give a sum of 7 over 2 holes;
        // the results are written into the two holders.
        Preconditions.checkNotNull(playerGender);
        Preconditions.checkState(0 <= playerIndex && playerIndex < getPlayerCount());
        Preconditions.checkNotNull(outStrokeSum);
        Preconditions.checkNotNull(outHoleCount);

        int strokeSum = 0;
        int holeCount = 0;

        for (int i = 0; i < getHoleCount(); ++i) {
            int currentPar = getPar(i, playerGender);
            int currentStroke = getStroke(i, playerIndex);
            if (currentPar == par && currentStroke > 0) {
                strokeSum += currentStroke;
                ++holeCount;
            }
        }

        outStrokeSum.setValue(strokeSum);
        outHoleCount.setValue(holeCount);
    }

    public ScheduledRoundId getScheduledRoundId() {
        return scheduledRoundId;
    }

    /**
     * The score is the delta from par.
     */
    public int getScore(int stroke, int holeIndex, int playerIndex) {
        Preconditions.checkArgument(stroke > 0);
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());

        // The par follows the score tee gender, with a null gender counted as men's, e.g. 5
        // strokes on a par 4 give 1.
        Gender gender = getTeeGenderForScore(playerIndex, null);
        return stroke - getPar(holeIndex, gender);
    }

    public ScoringMode getScoringMode(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        return CollectionUtils.getOrDefault(scoringModes, playerIndex, null);
    }

    public List<ScoringMode> getScoringModes() {
        return scoringModes;
    }

    public ScrambleSetting getScrambleSetting() {
        return scrambleSetting;
    }

    /**
     * @return Non-zero value if this round is a scramble-type round; Returns
     * {@code 0} if this round does not support scramble.
     */
    public int getScrambleTeamCount() {
        // A scramble round without a setting counts as a single team.
        return type == RoundType.SCRAMBLE ? (scrambleSetting != null ? scrambleSetting.getTeamCount() : 1) : 0;
    }

    /**
     * Returns the team index of a given player index.
     */
    public int getScrambleTeamIndex(int playerIndex) {
        Preconditions.checkState(type == RoundType.SCRAMBLE);
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());

        return scrambleSetting != null ? scrambleSetting.getTeamIndex(playerIndex) : 0;
    }

    /**
     * Null when the player or the hole has no entry.
     */
    public SelfAdjustedHole getSelfAdjustedHole(int playerIndex, int holeIndex) {
        List<SelfAdjustedHole> selfAdjustedHolesForPlayer = CollectionUtils.getOrDefault(selfAdjustedHoles, playerIndex, null);
        return CollectionUtils.getOrDefault(selfAdjustedHolesForPlayer, holeIndex, null);
    }

    public List<List<SelfAdjustedHole>> getSelfAdjustedHoles() {
        return selfAdjustedHoles;
    }

    public SelfAssessment getSelfAssessment(int playerIndexInScramble, int holeIndex) {
        // In a scramble round this reads the team's assessments; a negative mapped index gives
        // null.
        int playerIndex = getPlayerIndexForScore(playerIndexInScramble);
        if (playerIndex >= 0) {
            List<SelfAssessment> selfAssessment = CollectionUtils.getOrDefault(selfAssessments, playerIndex, null);
            return CollectionUtils.getOrDefault(selfAssessment, holeIndex, null);
        }

        return null;
    }

    public List<List<SelfAssessment>> getSelfAssessments() {
        return selfAssessments;
    }

    public List<List<SelfTarget>> getSelfTargets() {
        return selfTargets;
    }

    public List<List<SolidShot>> getSolidShots() {
        return solidShots;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public int getStartingHole() {
        return startingHole;
    }

    public int getStartingHoleIndex() {
        return startingHoleIndex;
    }

    /**
     * Returns the stroke of given holeIndex and playerIndex.
     *
     * @param holeIndex  the hole's index for which the stroke is about
     * @param playerIndex the player in the {@link Round} for which the stroke is about
     */
    public int getStroke(int holeIndex, int playerIndex) {
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        HoleRecord holeRecord = CollectionUtils.getOrDefault(holeRecords, holeIndex, null);
        if (holeRecord != null) {
            int playerIndexInRecord = getPlayerIndexForScore(playerIndex);
            if (playerIndexInRecord >= 0) {
                return holeRecord.getStroke(playerIndexInRecord);
            }
        }

        // 0 means no score is recorded; playerCompletedHoleCount and getThru count a hole only
        // when this is positive.
        return 0;
    }

    /**
     * Returns {@code null} if there is no stroke entry in the category.
     */
    @Client
    public List<StrokeRecordEntry> getStrokeRecordEntriesByCategory(StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory category, StrokeGainHandicapBaselineType handicapType, int strokeRecordOwnerPlayerIndex) {
        Preconditions.checkNotNull(category);
        Preconditions.checkNotNull(handicapType);
        Preconditions.checkArgument(strokeRecordOwnerPlayerIndex >= 0);

        // The owner index is passed where buildStrokeRecordEntries reads the player index.
        List<StrokeRecordEntry> result = buildStrokeRecordEntries(handicapType, strokeRecordOwnerPlayerIndex, category);
        if (!CollectionUtils.isEmptyCollection(result)) {
            // Sort by hole index, then by entry index within the hole
            result.sort((s1, s2) -> {
                if (s1.getHoleIndex() != s2.getHoleIndex()) {
                    return Integer.compare(s1.getHoleIndex(), s2.getHoleIndex());
                } else {
                    return Integer.compare(s1.getIndex(), s2.getIndex());
                }
            });

            return result;
        }

        return null;
    }

    /**
     * Returns stroke records at the specified player index.
     *
     * @param playerIndex specified player
     * @return can be empty, not null
     */
    public List<StrokeRecord> getStrokeRecordsByPlayerIndex(int playerIndex) {
        ArrayList<StrokeRecord> strokeRecords = Lists.newArrayList();

        // A negative index gives an empty list; the raw player index is used without scramble
        // mapping.
        if (playerIndex >= 0) {
            for (HoleRecord holeRecord : holeRecords) {
                HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
                if (holeStrokeRecord != null) {
                    CollectionUtils.addAllIfNotNull(strokeRecords, holeStrokeRecord.getStrokeRecords());
                }
            }
        }

        return strokeRecords;
    }

    /**
     * Returns stroke records at the specified player and hole index.
     *
     * @param playerIndex specified player
     * @param holeIndex specified hole index
     * @return null if there is no record for the hole or the player
     */
    @Client
    public List<StrokeRecord> getStrokeRecordsByPlayerIndexAndHoleIndex(int playerIndex, int holeIndex) {
        Preconditions.checkArgument(playerIndex >= 0);
        Preconditions.checkArgument(holeIndex >= 0);

        HoleRecord holeRecord = CollectionUtils.getOrDefault(holeRecords, holeIndex, null);
        if (holeRecord == null) {
            return null;
        }

        HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
        return holeStrokeRecord == null ? null : holeStrokeRecord.getStrokeRecords();
    }

    /**
     * A missing list or entry yields the default rating for the 9/18 setting.
     */
    public double getTeeCourseRating(int playerIndex) {
        return CollectionUtils.getOrDefault(teeCourseRatings, playerIndex, PlayUtil.getDefaultTeeCourseRating(play9Holes));
    }

    public List<Double> getTeeCourseRatings() {
        return teeCourseRatings;
    }

    /**
     * MALE when the list or entry is missing.
     */
    public Gender getTeeGender(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0);
        return CollectionUtils.getOrDefault(teeGenders, playerIndex, Gender.MALE);
    }

    public Gender getTeeGenderForScore(int playerIndexInScramble, Gender defaultGender) {
        // In a scramble round the team's first player's gender is used; a missing entry yields
        // defaultGender.
        int playerIndex = type == RoundType.SCRAMBLE ? getFirstScrambleTeamPlayerIndex(playerIndexInScramble) : playerIndexInScramble;
        Gender gender = playerIndex >= 0 ? CollectionUtils.getOrDefault(teeGenders, playerIndex, defaultGender) : null;
        return gender != null ? gender : defaultGender;
    }

    public List<Gender> getTeeGenders() {
        return teeGenders;
    }

    @Deprecated
    public TeeId getTeeId() {
        return teeId;
    }

    @Deprecated
    public String getTeeName() {
        return teeName;
    }

    public String getTeeNameForScore(int playerIndexInScramble) {
        // In a scramble round the team's first player's tee name is used; a missing entry gives
        // null.
        int playerIndex = type == RoundType.SCRAMBLE ? getFirstScrambleTeamPlayerIndex(playerIndexInScramble) : playerIndexInScramble;
        return playerIndex >= 0 ? CollectionUtils.getOrDefault(teeNames, playerIndex, null) : null;
    }

    public List<String> getTeeNames() {
        return teeNames;
    }

    public List<Double> getTeeSlopeRatings() {
        return teeSlopeRatings;
    }

    /**
     * Null without a course spec; otherwise the tee is looked up by the player's tee name and
     * gender, either of which may be a fallback.
     */
    public TeeSpec getTeeSpec(int playerIndex) {
        if (courseSpec != null) {
            String teeName = CollectionUtils.getOrDefault(teeNames, playerIndex, null);
            Gender teeGender = getTeeGender(playerIndex);
            return courseSpec.getTeeSpec(teeName, teeGender);
        } else {
            return null;
        }
    }

    /**
     * Counts finished holes for the round as a whole, in any order, e.g. holes 1, 2 and 5 finished
     * give 3.
     */
    public int getThru() {
        RoundType type = getFixedType();

        int thru = 0;
        for (int i = 0; i < holeRecords.size(); ++i) {
            if (holeRecords.get(i).isFinished(type, scrambleSetting)) {
                ++thru;
            }
        }
        return thru;
    }

    /**
     * Like getThru() but passes the minimum number of finished players on to
     * HoleRecord.isFinished.
     */
    public int getThruWithMinimumFinishedPlayers(int minimumFinishedPlayers) {
        Preconditions.checkArgument(minimumFinishedPlayers > 0);

        int thru = 0;
        RoundType roundType = getFixedType();
        for (HoleRecord holeRecord : holeRecords) {
            if (holeRecord.isFinished(roundType, minimumFinishedPlayers, scrambleSetting)) {
                ++thru;
            }
        }
        return thru;
    }

    /**
     * Sums pars for the player's score tee gender; a null gender sums the men's pars.
     */
    public int getTotalPars(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        Gender gender = getTeeGenderForScore(playerIndex, (Gender) null);
        return getTotalPars(gender);
    }

    /**
     * Counts the player's solid shots whose stored hole index equals holeIndex.
     */
    public int getTotalSolidShotsByHole(int playerIndex, int holeIndex) {
        int totalSolidShots = 0;
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < holeRecords.size());
        List<SolidShot> solidShots = getPlayerSolidShots(playerIndex);
        if (!CollectionUtils.isEmptyCollection(solidShots)) {
            for (SolidShot solidShot : solidShots) {
                if (solidShot.getHoleIndex() == holeIndex) {
                    ++totalSolidShots;
                }
            }
        }
        return totalSolidShots;
    }

    /**
     * Sum of getStroke over every hole, so unscored holes add 0 and a scramble player gets the
     * team's total.
     */
    public int getTotalStrokes(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        if (CollectionUtils.isEmptyCollection(holeRecords)) {
            return 0;
        }

        int totalStrokes = 0;
        for (int i = 0; i < getHoleCount(); ++i) {
            totalStrokes += getStroke(i, playerIndex);
        }
        return totalStrokes;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public int getTournamentRoundIndex() {
        return tournamentRoundIndex;
    }

    public RoundType getType() {
        return type;
    }

    /**
     * Builds a helper that keeps the starting hole index and compares the current layout with a
     * replacement of the given size, course hole count and 9-hole flag.
     */
    public UpdateHoleInfoHelper getUpdateHoleInfoHelper(List<HoleInfo> replacementHoleInfos, boolean isReplacementPlay9Holes, int replacementCourseHoleCount) {
        int normalizedStartingHoleIndex = this.startingHoleIndex;
        return UpdateHoleInfoHelper.of(
                normalizedStartingHoleIndex, normalizedStartingHoleIndex, courseHoleCount, replacementCourseHoleCount,
                play9Holes, isReplacementPlay9Holes,
                holeInfos.size(), replacementHoleInfos.size());
    }

    /**
     * Return null if the player at the specified index is not a user.
     */
    public UserId getUserId(int playerIndex) {
        PlayerId playerId = getPlayerId(playerIndex);
        return playerId instanceof UserId ? ((UserId) playerId) : null;
    }

    public int getVersion() {
        return version;
    }

    public List<Boolean> getViewGpsOnly() {
        return viewGpsOnly;
    }

    public List<Visibility> getVisibilities() {
        return visibilities;
    }

    /**
     * @param playerIndex        player index
     * @param userVisibility     visibility used when the round has none for the player
     * @return a pair of round visibility and invisible user ids
     */
    public Pair2<Visibility, List<UserId>> getVisibilityAndInvisibleUsers(int playerIndex, Visibility userVisibility) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        // A missing list or entry falls back to userVisibility; the blocked users may be null.
        Visibility roundVisibility = CollectionUtils.getOrDefault(visibilities, playerIndex, userVisibility);
        List<UserId> blockedUserIds = CollectionUtils.getOrDefault(invisibleUserIds, playerIndex, null);
        return Pair2.of(roundVisibility, blockedUserIds);
    }

    /**
     * Ignores the invisible users of the player.
     * See {@link #getVisibilityAndInvisibleUsers(int, com.selvoza.golf.common.bean.domain.feed.activity.Visibility)}.
     */
    public Visibility getVisibilityIgnoreInvisibleUsers(int playerIndex, Visibility userVisibility) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        return CollectionUtils.getOrDefault(visibilities, playerIndex, userVisibility);
    }

    public WeatherCondition getWeatherCondition() {
        return weatherCondition;
    }

    public boolean hasGame() {
        return !CollectionUtils.isEmptyCollection(bettingGames);
    }

    public boolean hasRollingStroke() {
        if (bettingGames != null) {
            for (BettingGame bettingGame : bettingGames) {
                if (bettingGame.getGame() == Game.ROLLING_STROKE) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does the player have any strokes in this round?
     */
    @Server
    public boolean hasStrokeAtPlayerIndex(int playerIndex) {
        if (playerIndex >= 0 && playerIndex < getPlayerCount()) {
            // Any positive total counts, so in a scramble round a player with a scoring team
            // counts.
            int strokes = getTotalStrokes(playerIndex);
            if (strokes > 0) {
                return true;
            }
        }

        return false;
    }

    public boolean hasStrokeRecords(int playerIndex, int holeIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());

        HoleStrokeRecord holeStrokeRecord = holeRecords.get(holeIndex).getHoleStrokeRecord(playerIndex);
        return holeStrokeRecord != null && !CollectionUtils.isEmptyCollection(holeStrokeRecord.getStrokeRecords());
    }

    /**
     * False for a round with no holes.
     */
    public boolean hasStrokeRecordsAtPlayerIndex(int playerIndex) {
        for (int i = 0; i < getHoleCount(); ++i) {
            if (hasStrokeRecords(playerIndex, i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Initialize server fields with per-player default values.
     */
    @Server
    public void initServerFields() {
        int count = getPlayerCount();

        // teeNames, confirmed, ignored, deleted, excluded, both timestamp lists and
        // selfAssessments are rebuilt outright, discarding earlier values.
        List<String> teeNames = Lists.newArrayListWithExpectedSize(count);
        List<Boolean> confirmed = Lists.newArrayListWithExpectedSize(count);
        List<Boolean> ignored = Lists.newArrayListWithExpectedSize(count);
        List<Boolean> deleted = Lists.newArrayListWithExpectedSize(count);
        List<Boolean> excluded = Lists.newArrayListWithExpectedSize(count);
        List<List<SelfAssessment>> selfAssessments = Lists.newArrayListWithExpectedSize(count);
        List<Long> lastConfirmedTimestamps = Lists.newArrayListWithExpectedSize(count);
        List<Long> qualifiedTimestamps = Lists.newArrayListWithExpectedSize(count);
        for (int i = 0; i < count; ++i) {
            PlayerId playerId = getPlayerIds().get(i);
            // Only the owner gets the legacy tee name
            if (playerId != null && playerId.equals(this.ownerId)) {
                teeNames.add(this.teeName);
            } else {
                teeNames.add(null);
            }

            confirmed.add(false);
            ignored.add(false);
            deleted.add(false);
            excluded.add(false);
            lastConfirmedTimestamps.add(0L);
            qualifiedTimestamps.add(0L);
            selfAssessments.add(null);
        }
        setTeeNames(teeNames);
        setConfirmed(confirmed);
        setIgnored(ignored);
        setDeleted(deleted);
        setExcluded(excluded);
        setLastConfirmedTimestamps(lastConfirmedTimestamps);
        setQualifiedTimestamps(qualifiedTimestamps);
        setSelfAssessments(selfAssessments);

        // Creates extra if needed; its timestamps are filled only when hole records and a start
        // time exist.
        updateExtra();

        // The lists from here on are only created when null; existing ones keep their values and
        // size.
        if (teeSlopeRatings == null) {
            teeSlopeRatings = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                teeSlopeRatings.add(113.0);
            }
        }

        if (teeCourseRatings == null) {
            teeCourseRatings = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                teeCourseRatings.add(PlayUtil.getDefaultTeeCourseRating(play9Holes));
            }
        }

        if (coursePars == null) {
            coursePars = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                coursePars.add(PlayUtil.getDefaultCoursePar(play9Holes));
            }
        }

        if (teeGenders == null) {
            teeGenders = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                teeGenders.add(Gender.MALE);
            }
        }

        if (visibilities == null) {
            visibilities = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                visibilities.add(null);
            }
        }

        if (invisibleUserIds == null) {
            invisibleUserIds = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                invisibleUserIds.add(null);
            }
        }

        if (viewGpsOnly == null) {
            viewGpsOnly = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                viewGpsOnly.add(false);
            }
        }

        if (hideShotsInActivity == null) {
            hideShotsInActivity = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                hideShotsInActivity.add(false);
            }
        }
    }

    /**
     * Returns {@code true} iff players in the group all declined the round to join.
     */
    public boolean isAllDeclined() {
        // An empty player list also yields true.
        for (PlayerId playerId : playerIds) {
            if (playerId != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * 9-hole round played on the back 9.
     */
    public boolean isBack9Round() {
        return play9Holes && startingHoleIndex >= 9;
    }

    /**
     * Has the round been cancelled?
     */
    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCancelledOrDeletedByPlayer(PlayerId playerId) {
        // A player not in the round counts as cancelled or deleted, as does every player of a
        // cancelled round.
        int index = getPlayerIndex(playerId);
        return index < 0 || isDeletedAtPlayerIndex(index) || canceled;
    }

    public boolean isCompleted() {
        // False unless there is one record per hole and every record is finished for the round
        // type.
        if (CollectionUtils.isEmptyCollection(holeRecords) || getHoleCount() != holeRecords.size()) {
            return false;
        }

        RoundType type = getFixedType();
        for (HoleRecord recordAtHole : holeRecords) {
            if (recordAtHole == null) {
                return false;
            }
            if (!recordAtHole.isFinished(type, scrambleSetting)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks if the round is completed by any player.
     */
    @Server
    public boolean isCompletedByAnyPlayer() {
        // Same as isCompleted except that a hole counts as finished once at least one player
        // finished it.
        if (CollectionUtils.isEmptyCollection(holeRecords) || getHoleCount() != holeRecords.size()) {
            return false;
        }

        RoundType type = getFixedType();
        for (HoleRecord recordAtHole : holeRecords) {
            if (recordAtHole == null) {
                return false;
            }
            if (!recordAtHole.isFinished(type, 1, scrambleSetting)) {
                return false;
            }
        }

        return true;
    }

    public boolean isCompletedOrSkipped() {
        if (CollectionUtils.isEmptyCollection(holeRecords)) {
            return false;
        }
        if (getHoleCount() == holeRecords.size()) {
            for (HoleRecord holeRecord : holeRecords) {
                if (holeRecord == null) {
                    return false;
                } else {
                    // Passes the stored type, which may be null, rather than getFixedType().
                    if (!holeRecord.isCompletedOrSkipped(type, scrambleSetting)) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Checks if each player completed or with manual total strokes
     * 
     * @see #isPlayerCompleted(int)
     * @see #getManualTotalStrokes(int)
     */
    public boolean isCompletedOrWithManualTotalStrokes() {
        for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
            // A player passes with either a positive stroke on every hole or a positive manual
            // total.
            if (!isPlayerCompleted(playerIndex) && getManualTotalStrokes(playerIndex) <= 0) {
                return false;
            }
        }

        return true;
    }

    public boolean isConfirmedAtPlayerIndex(final int playerIndex) {
        // The index is checked against confirmed rather than playerIds, and a null entry throws on
        // unboxing.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < confirmed.size());
        return confirmed.get(playerIndex);
    }

    public boolean isConfirmedByAnyOne() {
        for (Boolean b : confirmed) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeletedAtPlayerIndex(final int playerIndex) {
        // A missing list or entry reads as not deleted.
        return CollectionUtils.getOrDefault(deleted, playerIndex, Boolean.FALSE);
    }

    public boolean isExcludedAtPlayerIndex(final int playerIndex) {
        return CollectionUtils.getOrDefault(excluded, playerIndex, false);
    }

    public boolean isFinished() {
        return finishTimestamp > 0;
    }

    public boolean isFinishedByServer() {
        return finishedByServer;
    }

    public boolean isFront9Hole(final int holeIndex) {
        Preconditions.checkArgument(holeIndex >= 0);
        // Decided by course hole number, so in a back-nine start the first round hole is not a
        // front-nine hole.
        return PlayUtil.getHoleNumber(this, holeIndex) <= 9;
    }

    public boolean isFront9Round() {
        return play9Holes && startingHoleIndex < 9;
    }

    public boolean isHideShotsInActivity(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        return CollectionUtils.getOrDefault(hideShotsInActivity, playerIndex, false);
    }

    public boolean isImported() {
        return imported;
    }

    public boolean isInvisible(int playerIndex, UserId userId) {
        Preconditions.checkState(!CollectionUtils.isEmptyCollection(playerIds));
        Preconditions.checkState(playerIndex >= 0 && playerIndex < playerIds.size());
        Visibility visibility = CollectionUtils.getOrDefault(visibilities, playerIndex, null);
        List<UserId> invisibleUsers = CollectionUtils.getOrDefault(invisibleUserIds, playerIndex, null);
        // Visibility.isInvisibleUser decides from the player's visibility and blocked users, both
        // of which may be null.
        return Visibility.isInvisibleUser(visibility, invisibleUsers, userId);
    }

    public boolean isNoStats() {
        return noStats;
    }

    public boolean isNotCancelledOrDeletedByPlayer(PlayerId playerId) {
        return !isCancelledOrDeletedByPlayer(playerId);
    }

    public boolean isOwnedByTournamentOwner() {
        return roundOwnershipType == TournamentSetting.RoundOwnershipType.OWNED_BY_TOURNAMENT_OWNER;
    }

    public boolean isOwnerInCourse() {
        return OwnerInCourse.IN == ownerInCourse;
    }

    public boolean isOwnerOrCreator(PlayerId playerId) {
        Preconditions.checkNotNull(playerId);
        // Compares seats, so when the owner is not a player, the player in seat 0 counts as owner
        // or creator.
        return getOwnerOrCreatorPlayerIndex() == getPlayerIndex(playerId);
    }

    public boolean isPlay9Holes() {
        return play9Holes;
    }

    public boolean isPlayerBack9Completed(final int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        // Requires a positive stroke on every back-nine hole index from PlayUtil; false when the
        // round has no such hole.
        List<Integer> back9HoleIndexes = PlayUtil.getBack9HoleIndexes(this);
        if (CollectionUtils.isEmptyCollection(back9HoleIndexes)) {
            return false;
        }

        for (int i = 0; i < back9HoleIndexes.size(); i++) {
            int strokeCount = getStroke(back9HoleIndexes.get(i), playerIndex);
            if (strokeCount == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isPlayerCompleted(PlayerId playerId) {
        // A player not in the round has 0 completed holes, which only matches a round with no
        // holes.
        return playerCompletedHoleCount(playerId) == getHoleCount();
    }

    /**
     * Returns true if this player is completed or with manual total strokes
     * 
     * @see #isPlayerCompleted(int)
     * @see #getManualTotalStrokes(int)
     */
    public boolean isPlayerCompletedOrWithManualTotalStroke(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        return isPlayerCompleted(playerIndex) || getManualTotalStrokes(playerIndex) > 0;
    }

    public boolean isPlayerCompletedOrWithManualTotalStrokes(PlayerId playerId) {
        // Any non-zero manual total counts here, unlike the int overload, which needs a positive
        // one.
        return isPlayerCompleted(playerId) || getManualTotalStrokes(playerId) != 0;
    }

    public boolean isPlayerConfirmed(PlayerId playerId) {
        // indexOf compares with equals; a player not in the round counts as not confirmed.
        int index = playerIds.indexOf(playerId);
        if (index >= 0) {
            return confirmed.get(index);
        }
        return false;
    }

    public boolean isPlayerFront9Completed(final int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        List<Integer> front9HoleIndexes = PlayUtil.getFront9HoleIndexes(this);
        if (CollectionUtils.isEmptyCollection(front9HoleIndexes)) {
            return false;
        }

        for (int i = 0; i < front9HoleIndexes.size(); i++) {
            int strokeCount = getStroke(front9HoleIndexes.get(i), playerIndex);
            if (strokeCount == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isPlayerIgnored(PlayerId playerId) {
        int index = playerIds.indexOf(playerId);
        if (index >= 0) {
            return ignored.get(index);
        }
        return false;
    }

    public boolean isPlayingBack9Hole() {
        return isPlay9Holes() && startingHoleIndex >= 9;
    }

    /**
     * Returns true if any player of this round has a qualified timestamp.
     */
    public boolean isQualified() {
        for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
            // A missing list or entry counts as 0, so a round without the list is never qualified.
            final long qT = CollectionUtils.getOrDefault(qualifiedTimestamps, playerIndex, 0L);
            if (qT > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isStandardHoleCount() {
        // Exactly 9 holes in 9-hole play or exactly 18 otherwise.
        return play9Holes ? getHoleCount() == 9 : getHoleCount() == 18;
    }

    /**
     * True when any hole with stroke records for the player is not finished or holds a stroke
     * still awaiting review; holes without records are ignored.
     */
    public boolean isStrokeGainReviewNotCompleted(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        for (HoleRecord hr : holeRecords) {
            HoleStrokeRecord hsr = hr.getHoleStrokeRecord(playerIndex);
            if (hsr == null || CollectionUtils.isEmptyCollection(hsr.getStrokeRecords())) {
                continue;
            }
            if (!hsr.holeFinished()) {
                return true;
            }
            for (StrokeRecord sr : hsr.getStrokeRecords()) {
                if (sr.isStrokeGainReviewNotCompleted()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTypeNormal() {
        return PlayUtil.isExpectedRoundType(RoundType.NORMAL, type, id, localRoundId);
    }

    public boolean isTypeScramble() {
        return PlayUtil.isExpectedRoundType(RoundType.SCRAMBLE, type, id, localRoundId);
    }

    /**
     * @return Whether this round is in USGA mode for tournament.
     */
    public boolean isUseUsgaTournamentMode() {
        return useUsgaTournamentMode;
    }

    public boolean isViewGpsOnly(final int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        return CollectionUtils.getOrDefault(viewGpsOnly, playerIndex, false);
    }

    /**
     * Returns {@code true} if the back nine holes are played
     */
    public boolean needIn() {
        return play9Holes ? startingHoleIndex >= 9 : true;
    }

    /**
     * Returns {@code true} if the front nine holes are played
     */
    public boolean needOut() {
        return play9Holes ? startingHoleIndex < 9 : true;
    }

    public int playerCompletedHoleCount(final PlayerId playerId) {
        // A player not in the round has 0 completed holes.
        Preconditions.checkNotNull(playerId);
        if (containsPlayer(playerId)) {
            return playerCompletedHoleCount(playerIds.indexOf(playerId));
        }
        return 0;
    }

    public boolean playerIdExisted(final int playerIndex) {
        return playerIds.get(playerIndex) != null;
    }

    public boolean playerNotDeleted(final int playerIndex) {
        return !deleted.get(playerIndex);
    }

    public void playersAdded(List<PlayerId> playerIds, List<String> handicaps, List<String> trueHandicaps,
            List<Double> usgaIndexes, List<Double> suggestedRatings, List<Integer> suggestedCourseHandicaps,
            List<Gender> suggestedGenders, List<Visibility> visibilities, List<List<SelfTarget>> selfTargets,
            List<Boolean> equipment, List<Boolean> qualified, List<List<GeoPoint>> pinPoints,
            List<ScoringMode> scoringModes) {
        // Forwards every list by position to the full overload with ownerIndex -1, so no owner's
        // betting games are cleared there.
        playersAdded(playerIds, handicaps, trueHandicaps, usgaIndexes, suggestedRatings, suggestedCourseHandicaps,
                suggestedGenders, visibilities, selfTargets, equipment, qualified, pinPoints, scoringModes, -1);
    }

    /** @return two dimension list as returned or null if not eligible */
    public List<List<Integer>> rollStrokes() {
        // Null when there are no games or none is a rolling-stroke game.
        if (bettingGames == null) {
            return null;
        }

        List<BettingGame> rollingStrokeGames = Lists.newArrayList();
        for (BettingGame bg : bettingGames) {
            if (bg.getGame() == Game.ROLLING_STROKE) {
                rollingStrokeGames.add(bg);
            }
        }
        if (rollingStrokeGames.isEmpty()) {
            return null;
        }
        // Rolled in order of ending hole index, then creation time, e.g. games ending at index 8
        // and 17 give the index-8 result first.
        CollectionUtils.sort(rollingStrokeGames, new Comparator<BettingGame>() {
            @Override
            public int compare(BettingGame lhs, BettingGame rhs) {
                int l = lhs.getBettingGameSetting().getEndingHoleIndex();
                int r = rhs.getBettingGameSetting().getEndingHoleIndex();
                if (l != r) {
                    return Integer.compare(l, r);
                } else {
                    return Long.compare(lhs.getCreateTimestamp(), rhs.getCreateTimestamp());
                }
            }
        });

        List<List<Integer>> returned = Lists.newArrayListWithCapacity(rollingStrokeGames.size());
        for (BettingGame bg : rollingStrokeGames) {
            returned.add(rollStrokes(bg));
        }
        return returned;
    }

    public void setBettingGames(List<BettingGame> bettingGames) {
        this.bettingGames = bettingGames;
    }

    public void setCancelReason(CancelReason cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCheckedIn(List<Boolean> checkedIn) {
        this.checkedIn = checkedIn;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    @Server
    public void setConfirmed(List<Boolean> confirmed) {
        this.confirmed = confirmed;
    }

    public void setCourseHoleCount(int courseHoleCount) {
        this.courseHoleCount = courseHoleCount;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setCoursePars(List<Integer> coursePars) {
        this.coursePars = coursePars;
    }

    public void setCourseSpec(CourseSpec courseSpec) {
        this.courseSpec = courseSpec;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    @Client
    public void setCrowdSourcedLivePinPoint(int playerIndex, int courseHoleIndex, GeoPoint pinPoint) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        Preconditions.checkArgument(courseHoleIndex >= 0 && courseHoleIndex < getHoleCount());

        List<GeoPoint> myPinPoints = CollectionUtils.getOrDefault(crowdSourcedLivePinPoints, playerIndex, null);
        if (myPinPoints == null) {
            myPinPoints = ListUtils.repeatedCopies(null, getHoleCount());
        }
        CollectionUtils.setIfInRange(myPinPoints, courseHoleIndex, pinPoint);
        setCrowdSourcedLivePinPoints(playerIndex, myPinPoints);
    }

    public void setCrowdSourcedLivePinPoints(List<List<GeoPoint>> crowdSourcedLivePinPoints) {
        this.crowdSourcedLivePinPoints = crowdSourcedLivePinPoints;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setDeleted(List<Boolean> deleted) {
        this.deleted = deleted;
    }

    public void setExcluded(List<Boolean> excluded) {
        this.excluded = excluded;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setFinishTimestamp(long finishTimestamp) {
        this.finishTimestamp = finishTimestamp;
    }

    public void setFinishedByServer(boolean finishedByServer) {
        this.finishedByServer = finishedByServer;
    }

    public void setFirstScoringTimestamp(long firstScoringTimestamp) {
        this.firstScoringTimestamp = firstScoringTimestamp;
    }

    @Deprecated
    public void setGameStartingHoleIndex(int gameStartingHoleIndex) {
        this.gameStartingHoleIndex = gameStartingHoleIndex;
    }

    @Deprecated
    public void setGivingStrokeSetting(GivingStrokeSetting settings) {
        this.givingStrokeSetting = settings;
    }

    public void setGreenNames(List<String> greenNames) {
        this.greenNames = greenNames;
    }

    @Deprecated
    public void setGroup1(List<Integer> group1) {
        this.group1 = group1;
    }

    public void setHandicaps(List<String> handicaps) {
        this.handicaps = handicaps;
    }

    public void setHideShotsInActivity(List<Boolean> hideShotsInActivity) {
        this.hideShotsInActivity = hideShotsInActivity;
    }

    public void setHoleRecords(List<HoleRecord> holeRecords) {
        this.holeRecords = holeRecords;
    }

    @Server
    public void setId(RoundId id) {
        this.id = id;
    }

    @Server
    public void setIgnored(List<Boolean> ignored) {
        this.ignored = ignored;
    }

    public void setImported(boolean imported) {
        this.imported = imported;
    }

    public void setInvisibleUserIds(List<List<UserId>> invisibleUserIds) {
        this.invisibleUserIds = invisibleUserIds;
    }

    public void setLastConfirmedTimestamps(List<Long> lastConfirmedTimestamps) {
        this.lastConfirmedTimestamps = lastConfirmedTimestamps;
    }

    public void setLastScoringTimestamp(long lastScoringTimestamp) {
        this.lastScoringTimestamp = lastScoringTimestamp;
    }

    @Server
    public void setLocalRoundId(LocalRoundId localRoundId) {
        this.localRoundId = localRoundId;
    }

    public void setManualTotalStrokes(List<Integer> manualTotalStrokes) {
        this.manualTotalStrokes = manualTotalStrokes;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setMoneyWinLoses(List<Integer> moneyWinLoses) {
        this.moneyWinLoses = moneyWinLoses;
    }

    public void setNoStats(boolean noStats) {
        // A tournament round must keep statistics, so true is rejected for it.
        if (tournamentId != null) {
            Preconditions.checkArgument(!noStats, "noStats should be false for tournament round");
        }
        this.noStats = noStats;
    }

    @Deprecated
    public void setOrders(List<Integer> orders) {
        this.orders = orders;
    }

    public void setOwnerId(UserId ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerInCourse(OwnerInCourse ownerInCourse) {
        this.ownerInCourse = ownerInCourse;
    }

    public void setPlay9Holes(boolean play9Holes) {
        this.play9Holes = play9Holes;
    }

    public void setPlayerIds(List<PlayerId> playerIds) {
        this.playerIds = playerIds;
    }

    public void setQualifiedTimestamps(List<Long> qualifiedTimestamps) {
        this.qualifiedTimestamps = qualifiedTimestamps;
    }

    /**
     * Sets the qualified timestamp for a player
     * 
     * @param playerIndex
     *            the index of that player
     * @param qualifiedT
     *            the timestamp, must be greater than 0.
     */
    public void setQualifiedTimestampsForPlayer(final int playerIndex, final long qualifiedT) {
        Preconditions.checkState(playerIndex >= 0 && playerIndex < playerIds.size());
        Preconditions.checkState(qualifiedT > 0);
        Preconditions.checkState(!CollectionUtils.isEmptyCollection(qualifiedTimestamps)
                && qualifiedTimestamps.size() == playerIds.size());
        qualifiedTimestamps.set(playerIndex, qualifiedT);
    }

    @Override
    @Server
    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setRoundOwnershipType(TournamentSetting.RoundOwnershipType roundOwnershipType) {
        this.roundOwnershipType = roundOwnershipType;
    }

    public void setScheduledRoundId(ScheduledRoundId scheduledRoundId) {
        this.scheduledRoundId = scheduledRoundId;
    }

    public void setScoringMode(int playerIndex, ScoringMode mode) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        // Creates the list with one null entry per player on first use.
        if (scoringModes == null) {
            scoringModes = ListUtils.repeatedCopies(null, getPlayerCount());
        }
        scoringModes.set(playerIndex, mode);
    }

    public void setScoringModes(List<ScoringMode> scoringModes) {
        this.scoringModes = scoringModes;
    }

  @Client
  public void setSelfAdjustedHole(int playerIndex, int holeIndex, SelfAdjustedHole hole) {
    // Creates a hole-sized list of nulls for the player when none exists, sets one hole, and
    // stores the list back at that player's index.
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());
    List<SelfAdjustedHole> holes = CollectionUtils.getOrDefault(selfAdjustedHoles, playerIndex, null);
    if (holes == null) {
      holes = ListUtils.repeatedCopies(null, getHoleCount());
    }
    CollectionUtils.setIfInRange(holes, holeIndex, hole);
    setSelfAdjustedHoles(playerIndex, holes);
  }

  public void setSelfAdjustedHoles(List<List<SelfAdjustedHole>> selfAdjustedHoles) {
    this.selfAdjustedHoles = selfAdjustedHoles;
  }

  @Server
  public void setSelfAssessment(int playerIndex, int holeIndex, SelfAssessment assessment) {
    Preconditions.checkArgument(playerIndex >= 0);
    Preconditions.checkArgument(holeIndex >= 0);
    // Writes only into the player's existing list; unlike setSelfAdjustedHole it creates none.
    List<SelfAssessment> assessments = CollectionUtils.getOrDefault(selfAssessments, playerIndex, null);
    CollectionUtils.setIfInRange(assessments, holeIndex, assessment);
  }

  public void setSelfAssessments(List<List<SelfAssessment>> selfAssessments) {
    this.selfAssessments = selfAssessments;
  }

  public void setSelfTargets(List<List<SelfTarget>> selfTargets) {
    this.selfTargets = selfTargets;
  }

  public void setSolidShots(List<List<SolidShot>> solidShots) {
    this.solidShots = solidShots;
  }

  public void setStartTimestamp(long startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public void setTeeCourseRatings(List<Double> teeCourseRatings) {
    this.teeCourseRatings = teeCourseRatings;
  }

  public void setTeeGenders(List<Gender> teeGenders) {
    this.teeGenders = teeGenders;
  }

  @Deprecated
  public void setTeeId(TeeId teeId) {
    this.teeId = teeId;
  }

  @Deprecated
  public void setTeeName(String teeName) {
    this.teeName = teeName;
  }

  public void setTeeNames(List<String> teeNames) {
    this.teeNames = teeNames;
  }

  public void setTeeSlopeRatings(List<Double> teeSlopeRatings) {
    this.teeSlopeRatings = teeSlopeRatings;
  }

  public void setToCustomMap(Object key, Object value) {
    Preconditions.checkNotNull(key);
    // Created on first use; the stored value may be null.
    if (customMap == null) {
      customMap = Maps.newHashMap();
    }
    customMap.put(key, value);
  }

  public void setTournamentId(TournamentId tournamentId) {
    this.tournamentId = tournamentId;
  }

  public void setTournamentRoundIndex(int tournamentRoundIndex) {
    this.tournamentRoundIndex = tournamentRoundIndex;
  }

  public void setType(RoundType type) {
    this.type = type;
  }

  public void setUseUsgaTournamentMode(boolean useUsgaTournamentMode) {
    this.useUsgaTournamentMode = useUsgaTournamentMode;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setViewGpsOnly(List<Boolean> viewGpsOnly) {
    this.viewGpsOnly = viewGpsOnly;
  }

  public void setVisibilities(List<Visibility> visibilities) {
    this.visibilities = visibilities;
  }

  public void setWeatherCondition(WeatherCondition weatherCondition) {
    this.weatherCondition = weatherCondition;
  }

  @Server
  public boolean shouldBeFinish() {
    // True once any player with a UserId has confirmed; seats without a UserId are ignored and a
    // null confirmed entry throws on unboxing.
    for (int i = 0; i < playerIds.size(); ++i) {
      PlayerId playerId = playerIds.get(i);
      if (playerId instanceof UserId && confirmed.get(i)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Writes the dots record into every Dots game that lists ownerIndex as a participant, not only
   * the games it owns, and returns whether any matched.
   */
  public boolean updateBettingGameRecordByDotsRecord(
      int ownerIndex,
      int playerIndex,
      DotsRecord dotsRecord) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);

    if (bettingGames != null) {
      for (BettingGame bettingGame : bettingGames) {
        if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(ownerIndex)
            && bettingGame.getGame() == Game.DOTS) {
          bettingGame.getBettingGameRecord().setDotsRecord(playerIndex, dotsRecord);
          updated = true;
        }
      }
    }

    return updated;
  }

  /**
   * Records a press in every Nassau game that lists ownerIndex as a participant and returns
   * whether any matched.
   */
  public boolean updateBettingGameRecordByNassauPressed(
      int ownerIndex,
      int playerIndex,
      boolean pressed,
      long timestamp) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);

    if (bettingGames != null) {
      for (BettingGame bettingGame : bettingGames) {
        if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(ownerIndex)
            && bettingGame.getGame() == Game.NASSAU) {
          bettingGame.getBettingGameRecord().setPressed(playerIndex, pressed, timestamp);
          updated = true;
        }
      }
    }

    return updated;
  }

  /**
   * For each Pointers game listing ownerIndex, sets or clears playerIndex's manual press from the
   * hole's double-or-nothing flag; without the flag the press is cleared with 0 points and time 0.
   */
  @Deprecated
  public boolean updateBettingGameRecordByPointersDoubleOrNothing(
      int ownerIndex,
      int playerIndex,
      HoleRecord hole) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);

    if (bettingGames != null) {
      int pointersDoubleOrNothingPoints = -1;
      for (BettingGame bettingGame : bettingGames) {
        if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(ownerIndex)
            && bettingGame.getGame() == Game.POINTERS) {
          if (hole.isPointersDoubleOrNothing()) {
            // The points are computed once, from the first matching game's full result, and reused
            // for every later matching game.
            if (pointersDoubleOrNothingPoints == -1) {
              PointersResult result = new PointersResult(this, bettingGame);
              result.update(new ResultContext(this), this, null, bettingGame, false);
              pointersDoubleOrNothingPoints = result.getDoubleOrNothingPoints(bettingGame.getBettingGameSetting(), playerIndex);
            }
            bettingGame.getBettingGameRecord().setManualPressed(playerIndex, true, pointersDoubleOrNothingPoints,
                hole.getPointersDoubleOrNothingTimestamp());
          } else {
            bettingGame.getBettingGameRecord().setManualPressed(playerIndex, false, 0, 0L);
          }
          updated = true;
        }
      }
    }

    return updated;
  }

  /**
   * Records the same press, points and time in every Pointers game that lists ownerIndex as a
   * participant.
   */
  public boolean updateBettingGameRecordByPointersPressed(
      int ownerIndex,
      int playerIndex,
      boolean pressed,
      int points,
      long timestamp) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);

    if (bettingGames != null) {
      for (BettingGame bettingGame : bettingGames) {
        if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(ownerIndex)
            && bettingGame.getGame() == Game.POINTERS) {
          bettingGame.getBettingGameRecord().setManualPressed(playerIndex, pressed, points, timestamp);
          updated = true;
        }
      }
    }

    return updated;
  }

  /**
   * Brings the games owned by ownerIndex in line with the deprecated gameSettings, which must not
   * be null: a game whose kind still has a setting is updated in place, one without is removed,
   * and each non-Oner setting without a game of this owner gets a new game created at
   * modifyTimestamp. An emptied list ends up null.
   */
  public void updateBettingGameSettingsByGameSettings(int ownerIndex, long modifyTimestamp) {
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);
    Preconditions.checkArgument(modifyTimestamp > 0L);
    Set<Game> availableBettingGames = Sets.newHashSet();
    Iterator<BettingGame> iter;

    if (bettingGames != null) {
      iter = bettingGames.iterator();
      while (iter.hasNext()) {
        BettingGame bettingGame = iter.next();
        Game game = bettingGame.getGame();
        if (ownerIndex == bettingGame.getOwnerIndex()) {
          GameSetting gameSetting = gameSettings.getGameSetting(game);
          if (gameSetting != null) {
            BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
            bettingGameSetting.processForModify(ownerIndex, modifyTimestamp);
            bettingGameSetting.setGameSetting(gameSetting);
            // Every updated game is reset to the round-wide start and to the last hole.
            bettingGameSetting.setStartingHoleIndex(gameStartingHoleIndex);
            bettingGameSetting.setEndingHoleIndex(holeInfos.size() - 1);
            updateBettingGameGivingStrokeByGameSetting(bettingGameSetting, gameSetting);
            // Only this owner's games are recorded as present, so a kind held only by another
            // owner's game still gets a new game below.
            availableBettingGames.add(game);
          } else {
            iter.remove();
          }
        }
      }
    }

    // add the games from the game settings that have no betting game yet
    for (GameSetting gameSetting : gameSettings.asList()) {
      Game game = gameSetting.getGame();
      if (game != Game.ONER && !availableBettingGames.contains(game)) {
        BettingGame bettingGame = createByGameSetting(gameSetting, modifyTimestamp);
        if (bettingGame != null) {
          if (bettingGames == null) {
            bettingGames = Lists.newArrayList();
          }
          bettingGames.add(bettingGame);
        }
      }
    }

    if (CollectionUtils.isEmptyCollection(bettingGames)) {
      bettingGames = null;
    }
  }

  /**
   * Refreshes the giving-stroke setting of each game owned by ownerIndex whose kind has a
   * deprecated setting and returns whether any changed; gameSettings must not be null when that
   * owner has games.
   */
  public boolean updateBettingGameSettingsByGivingStrokeSetting(int ownerIndex) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);
    if (bettingGames != null) {
      for (BettingGame bettingGame : bettingGames) {
        Game game = bettingGame.getGame();
        if (ownerIndex == bettingGame.getOwnerIndex()) {
          GameSetting gameSetting = gameSettings.getGameSetting(game);
          if (gameSetting != null) {
            updated |= updateBettingGameGivingStrokeByGameSetting(bettingGame.getBettingGameSetting(), gameSetting);
          }
        }
      }
    }
    return updated;
  }

  /**
   * Fills in the derived timestamps and dates of extra.
   */
  @Server
  public void updateExtra() {
    if (extra == null) {
      extra = new Extra();
    }
    // Nothing is derived without hole records or a start time, although extra is still created.
    if (holeRecords == null || startTimestamp == 0L) {
      return;
    }

    extra.firstHoleFinishedTimestamp = getFirstHoleFinishedTimestamp();
    extra.lastHoleFinishedTimestamp = getLastHoleFinishedTimestamp();
    // Clock.startOfDay turns the first finish time into the start of its day.
    extra.firstHoleFinishedDate = Clock.startOfDay(extra.firstHoleFinishedTimestamp);

    // The review date and time are set once, on the first call after the round is finished, and
    // kept on later calls.
    if (isFinished()) {
      long now = Clock.now();
      long startOfToday = Clock.startOfDay(now);
      if (extra.firstHoleFinishedDate > startOfToday) {
        // if playing across the next day
        extra.firstHoleFinishedDate = startOfToday;
      }

      if (extra.startReviewDate == 0L) {
        extra.startReviewDate = startOfToday;
        extra.startReviewTimestamp = now;
      }
    }
  }

  /**
   * Delegates with no club or course, so course ratings and pars are not recomputed;
   * newStartingHoleIndex is passed in the courseHoleCount position.
   */
  public List<UpdateRounds2RequestData.RoundModifier> updateHoleInfos(
      List<HoleInfo> newHoleInfos,
      boolean newPlay9Holes,
      int newStartingHoleIndex) {
    return updateHoleInfos(newHoleInfos, newPlay9Holes, newStartingHoleIndex, null, null);
  }

  /**
   * Rebuilds the hole infos for a new tee and keeps them only when the result is non-empty and has
   * the same number of holes, returning false otherwise; the per-player tee lists are not touched.
   */
  public boolean updateHoleInfosForOwnerTeeChanged(
      String newTeeName,
      Gender newGender,
      Club2 club,
      Course2 course) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(newTeeName));
    Preconditions.checkNotNull(newGender);
    Preconditions.checkNotNull(club);
    Preconditions.checkNotNull(course);
    List<HoleInfo> newHoleInfos = HoleInfo.fromCourse(club, courseId, startingHoleIndex, getPlayHole(), newTeeName, newTeeName);
    if (CollectionUtils.isEmptyCollection(newHoleInfos) || newHoleInfos.size() != holeInfos.size()) {
      return false;
    }
    holeInfos = newHoleInfos;
    return true;
  }

  @Client
  public void updateStartTimestampForImportedRound(long startTimestamp) {
    Preconditions.checkArgument(startTimestamp > 0L);
    this.startTimestamp = startTimestamp;
  }

  /**
   * Rotates every per-hole list so each course hole keeps its data at its new round index: for
   * each course hole number the entry at its old index is copied to its new index. This covers
   * holeInfos, holeRecords and each player's assessments, adjusted holes and pin points, and then
   * sets startingHole to 10 for an index of 9 or more, else 1.
   */
  @Client
  public void updateStartingHoleIndexForImportedRound(int newStaringHoleIndex) {
    Preconditions.checkArgument(newStaringHoleIndex >= 0, "invalid newStartingHoleIndex");
    Preconditions.checkArgument(imported, "only imported round support change starting hole");
    Preconditions.checkArgument(courseHoleCount > 0, "missing course hole count");
    Preconditions.checkArgument(newStaringHoleIndex < courseHoleCount, "newStaringHoleIndex should less than courseHoleCount");
    int oldStartingHoleIndex = startingHoleIndex;
    if (newStaringHoleIndex == oldStartingHoleIndex) {
      return;
    }
    // Snapshot copies are read from, since writing into the live lists would otherwise overwrite
    // entries that still have to be moved.
    List<HoleInfo> copyHoleInfo = Lists.newArrayList(holeInfos);
    List<HoleRecord> copyHoleRecord = holeRecords != null ? Lists.newArrayList(holeRecords) : null;
    // selfAssessments must hold an entry per player; a player's empty or null list stays null in
    // the copy and is skipped in the loop below.
    List<List<SelfAssessment>> copySelfAssessment = Lists.newArrayListWithCapacity(selfAssessments.size());
    for (int i = 0; i < getPlayerCount(); ++i) {
      List<SelfAssessment> item = selfAssessments.get(i);
      if (!CollectionUtils.isEmptyCollection(item)) {
        copySelfAssessment.add(Lists.newArrayList(item));
      } else {
        copySelfAssessment.add(null);
      }
    }
    List<List<SelfAdjustedHole>> copySelfAdjustedHole = null;
    if (selfAdjustedHoles != null) {
      copySelfAdjustedHole = Lists.newArrayListWithCapacity(selfAdjustedHoles.size());
      for (int i = 0; i < getPlayerCount(); ++i) {
        List<SelfAdjustedHole> item = selfAdjustedHoles.get(i);
        if (!CollectionUtils.isEmptyCollection(item)) {
          copySelfAdjustedHole.add(Lists.newArrayList(item));
        } else {
          copySelfAdjustedHole.add(null);
        }
      }
    }
    List<List<GeoPoint>> copyPin = null;
    if (crowdSourcedLivePinPoints != null) {
      copyPin = Lists.newArrayListWithCapacity(crowdSourcedLivePinPoints.size());
      for (int i = 0; i < getPlayerCount(); ++i) {
        List<GeoPoint> item = crowdSourcedLivePinPoints.get(i);
        if (!CollectionUtils.isEmptyCollection(item)) {
          copyPin.add(Lists.newArrayList(item));
        } else {
          copyPin.add(null);
        }
      }
    }

    // Walks course hole numbers 1 to courseHoleCount; PlayUtil.getHoleIndex gives the round index
    // of a hole number for each start, so every live list written here needs an entry for each
    // course hole.
    for (int orgHole = 1; orgHole <= courseHoleCount; ++orgHole) {
      int orgIndex = PlayUtil.getHoleIndex(oldStartingHoleIndex, courseHoleCount, orgHole);
      int nowIndex = PlayUtil.getHoleIndex(newStaringHoleIndex, courseHoleCount, orgHole);
      holeInfos.set(nowIndex, copyHoleInfo.get(orgIndex));
      if (holeRecords != null) {
        holeRecords.set(nowIndex, copyHoleRecord.get(orgIndex));
      }
      for (int i = 0; i < playerIds.size(); ++i) {
        List<SelfAssessment> item = selfAssessments.get(i);
        List<SelfAssessment> copyItem = copySelfAssessment.get(i);
        if (!CollectionUtils.isEmptyCollection(item)) {
          item.set(nowIndex, copyItem.get(orgIndex));
        }
        if (!CollectionUtils.isEmptyCollection(selfAdjustedHoles)) {
          List<SelfAdjustedHole> llist = selfAdjustedHoles.get(i);
          List<SelfAdjustedHole> copylList = copySelfAdjustedHole.get(i);
          if (!CollectionUtils.isEmptyCollection(llist)) {
            llist.set(nowIndex, copylList.get(orgIndex));
          }
        }
        if (!CollectionUtils.isEmptyCollection(crowdSourcedLivePinPoints)) {
          List<GeoPoint> plist = crowdSourcedLivePinPoints.get(i);
          List<GeoPoint> copyPlist = copyPin.get(i);
          if (!CollectionUtils.isEmptyCollection(plist)) {
            plist.set(nowIndex, copyPlist.get(orgIndex));
          }
        }
      }
    }
    startingHole = newStaringHoleIndex >= 9 ? 10 : 1;
    startingHoleIndex = newStaringHoleIndex;
  }

  /**
   * Changes one user's tee on an imported round: slope rating, course rating, par and tee gender
   * for the new tee come from the club data, with the owner's current values as fallbacks, and are
   * written at that user's index. UNKNOWN gender is taken as MALE, and missing course rating and
   * par lists are first filled with defaults.
   */
  @Client
  public void updateTeeForImportedRound(
      UserId userId,
      String newTeeName,
      Gender newGender,
      Club2 club,
      int startingHoleIndex) {
    Preconditions.checkNotNull(userId);
    Preconditions.checkArgument(!Strings.isNullOrEmpty(newTeeName));
    Preconditions.checkNotNull(newGender);
    Preconditions.checkNotNull(club);
    Preconditions.checkArgument(clubId.equals(club.getId()));
    Course2 course = club.getCourse(courseId);
    Preconditions.checkNotNull(course);
    Preconditions.checkArgument(startingHoleIndex >= 0);
    newGender = newGender == Gender.UNKNOWN ? Gender.MALE : newGender;
    int playerNum = this.playerIds.size();
    // fill in default ratings when they are missing
    if (teeCourseRatings == null) {
      teeCourseRatings = ListUtils.repeatedCopies(
          PlayUtil.getDefaultTeeCourseRating(play9Holes),
          playerNum);
    }

    if (coursePars == null) {
      coursePars = ListUtils.repeatedCopies(
          PlayUtil.getDefaultCoursePar(play9Holes),
          playerNum);
    }
    Preconditions.checkState(imported);
    int ownerIndex = getPlayerIndex(userId);
    Preconditions.checkState(ownerIndex >= 0);
    Preconditions.checkState(!CollectionUtils.isEmptyCollection(teeGenders));

    double teeSlopeRating = PlayUtil.getTeeSlopeRating(club, course, newTeeName, newGender, getOwnerOrCreatorTeeSlopeRating());
    double teeCourseRating = PlayUtil.getTeeCourseRating(club, course, newTeeName, newGender, startingHoleIndex, play9Holes, getOwnerOrCreatorTeeCourseRating());
    int coursePar = PlayUtil.getCoursePar(club, course, newTeeName, newGender, startingHoleIndex, play9Holes, getOwnerOrCreatorCoursePar());
    Gender teeGender = PlayUtil.getTeeGender(club, course, newTeeName, newGender);

    teeNames.set(ownerIndex, newTeeName);
    teeSlopeRatings.set(ownerIndex, teeSlopeRating);
    teeGenders.set(ownerIndex, teeGender);
    teeCourseRatings.set(ownerIndex, teeCourseRating);
    coursePars.set(ownerIndex, coursePar);
  }

  /**
   * Checks the round before it is stored and repairs some values on the way: old start and create
   * times, a finish before the start, "-" handicaps, non-positive hole pars, invalid course
   * ratings and pars, mis-sized pin point lists, all-null game settings, and orders and group1
   * with two or fewer players. Failures are raised by Validator; mongoDbStrictly additionally
   * requires holeRecords, deleted, teeSlopeRatings and teeGenders.
   */
  public void validateStrictly(boolean mongoDbStrictly) {
    Validator.checkIdNotEmpty("localRoundId", localRoundId);
    localRoundId.validate();
    Validator.checkIdNotEmpty("ownerId", ownerId);
    Validator.checkIdNotEmpty("clubId", clubId);
    Validator.checkIdNotEmpty("courseId", courseId);

    Validator.checkNotEmptyCollection("holeInofs", holeInfos);
    // startingHole 1 needs an index below 9, while 10 allows index 0 or any index from 9 on, the
    // 10-with-0 pair being the one fixNotNullFields moves to index 9.
    Validator.checkArgument("startingHole should either be 1 or 10",
        startingHole == 1 || startingHole == 10);
    Validator.checkArgument("startingHoleIndex invalid", startingHoleIndex >= 0);
    if (startingHole == 1) {
      Validator.checkArgument("startingHoleIndex invalid", startingHoleIndex < 9);
    } else if (startingHole == 10) {
      Validator.checkArgument("startingHoleIndex invalid",
          startingHoleIndex == 0 || startingHoleIndex >= 9);
    }
    Validator.checkValid(startTimestamp > 0);
    // repair timestamps that are implausibly old
    if (startTimestamp < 800000000000L) {
      startTimestamp = Clock.currentTimeMillis();
    }
    // A finish before the start is moved just after it, e.g. start 5000 and finish 4000 give
    // finish 5001.
    if (finishTimestamp != 0 && finishTimestamp < startTimestamp) {
      finishTimestamp = startTimestamp + 1L;
    }
    if (createTimestamp < 800000000000L) {
      createTimestamp = Clock.currentTimeMillis();
    }
    Validator.checkFalseWithMessage("playerIds is null or empty", CollectionUtils.isEmptyCollection(playerIds));
    for (PlayerId each : playerIds) {
      if (each instanceof LocalPlayerId) {
        ((LocalPlayerId) each).validate();
      }
    }
    Validator.checkArgument("localRoundId is not created by round creator",
        localRoundId.getCreatorId().equals(getRoundCreatorId()));
    Validator.checkNotNull("handicaps", handicaps);
    if (!CollectionUtils.isEmptyCollection(handicaps)) {
      // turn every "-" into null
      for (int i = 0; i < handicaps.size(); ++i) {
        String handicap = handicaps.get(i);
        if (!Strings.isNullOrEmpty(handicap) && handicap.equals("-")) {
          handicaps.set(i, null);
        }
      }
    }
    Validator.checkHandicaps(handicaps);
    Validator.checkArgument("handicaps's size should be equals playerIds's.",
        handicaps.size() == playerIds.size());
    Validator.checkNotEmptyCollection("holeInfos", holeInfos);
    for (HoleInfo each : holeInfos) {
      // Non-positive pars are repaired first, so only a hole that stays non-positive after fixPars
      // fails.
      if (each.getMenPar() <= 0 || each.getLadiesPar() <= 0) {
        each.fixPars();
      }
      Validator.checkArgument("holeInfo men par not valid", each.getMenPar() > 0);
      Validator.checkArgument("holeInfo ladies par valid", each.getLadiesPar() > 0);
    }
    Validator.checkArgument("revision not valid", revision >= 1);
    if (moneyWinLoses != null) {
      Validator.checkArgument("moneyWinLoses not valid", moneyWinLoses.size() == playerIds.size());
    }
    if (selfAssessments != null) {
      Validator.checkArgument("selfAssessments size not valid", selfAssessments.size() == playerIds.size());
    }
    // A round without a server id may not belong to a tournament.
    if (id == null) {
      Validator.checkArgument("tournamentId should be null", tournamentId == null);
    }
    // validate game settings
    if (gameSettings != null) {
      // clean up if all are null
      if (gameSettings.isAllNull()) {
        gameSettings = null;
      }
      // check player count compatibility with game settings
      if (getPlayerCount() == 1) {
        // A single player may keep neither game settings nor a giving-stroke setting.
        Validator.checkArgument("1 player cannot have gameSettings", gameSettings == null);
        Validator.checkArgument("1 player cannot have givingStrokeSetting", givingStrokeSetting == null);
      }
      // check each game
      if (gameSettings != null) {
        gameSettings.validate();
        // rolling stroke strokes should not be empty
        if (givingStrokeSetting != null) {
          if (gameSettings.getRollingStrokeSetting() != null) {
            Validator.checkArgument("givingStrokeStokes should not be null", !CollectionUtils.isEmptyCollection(
                givingStrokeSetting.getRollingStrokeStrokes()));
          }
          givingStrokeSetting.validate();
          // validate each giving stroke
          for (GivingStroke each : givingStrokeSetting.toGivingStrokes(playerIds, false, startTimestamp, false)) {
            each.validate();
          }
        }
      } else {
        // check giving stroke settings
        if (givingStrokeSetting != null) {
          givingStrokeSetting.validate();
        }
        Validator.checkArgument("no game, but gameMoneyWinLoses is not null", gameMoneyWinLoses == null);
      }
      // With one or two players, orders and group1 must be empty and are then set to null.
      if (getPlayerCount() <= 2) {
        Validator.checkArgument("1 or 2 players cannot have orders", CollectionUtils.isEmptyCollection(orders));
        orders = null;
        Validator.checkArgument("1 or 2 players cannot have group1", CollectionUtils.isEmptyCollection(group1));
        group1 = null;
      }
      // gameStartingHoleIndex must be in range
      Validator.checkArgument("gameStartingHoleIndex not valid",
          gameStartingHoleIndex >= 0 && gameStartingHoleIndex < holeInfos.size());
    }
    if (bettingGames != null) {
      for (BettingGame each : bettingGames) {
        each.validate(this);
      }
    }
    // selfAdjustedHoles
    if (selfAdjustedHoles != null) {
      Validator.checkArgument("selfAdjustedHoles size not valid", selfAdjustedHoles.size() == playerIds.size());
    }

    Validator.checkNotNull("teeNames", teeNames);
    Validator.checkNotNull("handicaps", handicaps);
    Validator.checkNotNull("confirmed", confirmed);
    Validator.checkNotNull("ignored", ignored);
    Validator.checkNotNull("lastConfirmedTimestamps", lastConfirmedTimestamps);
    Validator.checkNotNull("moneyWinLoses", moneyWinLoses);
    Validator.checkNotNull("selfAssessments", selfAssessments);
    // round properties
    Validator.checkArgument("teeNames size error", teeNames.size() == getPlayerCount());
    if (greenNames != null) {
      Validator.checkArgument("greenNames size error", greenNames.size() == getPlayerCount());
    }

    Validator.checkArgument("handicaps size error", handicaps.size() == getPlayerCount());
    Validator.checkArgument("confirmed size error", confirmed.size() == getPlayerCount());
    Validator.checkArgument("ignored size error", ignored.size() == getPlayerCount());
    Validator.checkArgument("lastConfirmedTimestamps size error",
        lastConfirmedTimestamps.size() == getPlayerCount());
    Validator.checkArgument("moneyWinLoses size error", moneyWinLoses.size() == getPlayerCount());
    Validator.checkArgument("selfAssessments size error", selfAssessments.size() == getPlayerCount());
    if (solidShots != null) {
      Validator.checkArgument("solidShots size error", solidShots.size() == getPlayerCount());
    }

    Validator.checkNotEmptyCollection("confirmed", confirmed);
    Validator.checkNotEmptyCollection("ignored", ignored);
    Validator.checkNotEmptyCollection("lastConfirmedTimestamps", lastConfirmedTimestamps);
    Validator.checkNotEmptyCollection("moneyWinLoses", moneyWinLoses);
    if (mongoDbStrictly) {
      Validator.checkNotNull("holeRecords", holeRecords);
      Validator.checkNotNull("deleted", deleted);
    }
    if (holeRecords != null) {
      Validator.checkArgument("holeRecords size error", holeRecords.size() == getHoleCount());
      Validator.checkNotEmptyCollection("holeRecords", holeRecords);
      for (HoleRecord each : holeRecords) {
        each.validateStrictly(getPlayerCount());
      }
    }
    if (deleted != null) {
      Validator.checkArgument("deleted size error", deleted.size() == getPlayerCount());
      Validator.checkNotEmptyCollection("deleted", deleted);
    }
    if (excluded != null) {
      Validator.checkArgument("excluded size error", excluded.size() == getPlayerCount());
      Validator.checkNotEmptyCollection("excluded", excluded);
    }
    // Type and id suffix must agree: a suffix-less id allows NORMAL or null, any other suffix
    // needs the same type, and an unparsable suffix fails with the same message.
    try {
      RoundType localRoundType = getRoundTypeByRoundIdOrLocalRoundId(localRoundId);
      if (localRoundType == RoundType.NORMAL) {
        Validator.checkArgument("localRoundId suffix error", (type == null || type == RoundType.NORMAL));
      } else {
        Validator.checkArgument("localRoundId suffix error", type == localRoundType);
      }
    } catch (RuntimeException e) {
      Validator.checkArgument("localRoundId suffix error", false);
    }
    // Conversely, a NORMAL or null type may not have any '#' in its local id.
    if (type == RoundType.NORMAL || type == null) {
      Validator.checkArgument("localRoundId suffix error", localRoundId.getLocalId().lastIndexOf("#") == -1);
    }
    if (mongoDbStrictly) {
      Validator.checkNotNull("teeSlopeRatings", teeSlopeRatings);
      Validator.checkNotNull("teeGenders", teeGenders);
    }
    if (teeSlopeRatings != null) {
      Validator.checkArgument("teeSlopeRatings size error", teeSlopeRatings.size() == getPlayerCount());
      for (Double each : teeSlopeRatings) {
        // teeSlopeRating is mandatory
        Validator.checkRequired("invalid teeSlopeRating: " + each, each);
        Validator.checkArgument("invalid teeSlopeRating: " + each, PlayUtil.isValidSlopeRating(each));
      }
    }
    if (teeCourseRatings != null) {
      Validator.checkArgument("teeCourseRatings size error", teeCourseRatings.size() == getPlayerCount());
      // repair invalid data
      for (int i = 0; i < teeCourseRatings.size(); i ++) {
        Double each = teeCourseRatings.get(i);
        if (each == null || !PlayUtil.isValidCourseRating(each)) {
          teeCourseRatings.set(i, PlayUtil.getDefaultTeeCourseRating(play9Holes));
        }
      }
    }
    if (coursePars != null) {
      Validator.checkArgument("coursePars size error", coursePars.size() == getPlayerCount());
      // repair invalid data
      for (int i = 0; i < coursePars.size(); i ++) {
        Integer each = coursePars.get(i);
        if (each == null || !PlayUtil.isValidCoursePar(each)) {
          coursePars.set(i, PlayUtil.getDefaultCoursePar(play9Holes));
        }
      }
    }

    if (teeGenders != null) {
      Validator.checkArgument("teeGenders size error", teeGenders.size() == getPlayerCount());
      for (Gender each : teeGenders) {
        Validator.checkArgument("invalid teeGender: " + each, each != null && each != Gender.UNKNOWN);
      }
    }
    if (selfTargets != null) {
      Validator.checkArgument("selfTargets size not valid", selfTargets.size() == playerIds.size());
      for (List<SelfTarget> inner : selfTargets) {
        if (inner != null) {
          for (SelfTarget selfTarget : inner) {
            Validator.checkNotNull("selfTargets.selfTarget", selfTarget);
            selfTarget.validate(getHoleCount());
          }
        }
      }
    }

    if (visibilities != null) {
      Validator.checkArgument("visibilities size error", visibilities.size() == getPlayerCount());
      for (Visibility visibility : visibilities) {
        Validator.checkValid(visibility != Visibility.UNKNOWN);
      }
    }

    if (invisibleUserIds != null) {
      Validator.checkArgument("invisibleUserIds size error", invisibleUserIds.size() == getPlayerCount());
    }

    if (viewGpsOnly != null) {
      Validator.checkArgument("viewGpsOnly size error", viewGpsOnly.size() == getPlayerCount());
      for (Boolean each : viewGpsOnly) {
        Validator.checkValid(each != null);
      }
    }

    if (hideShotsInActivity != null) {
      Validator.checkArgument("hideShotsInActivity size error", hideShotsInActivity.size() == getPlayerCount());
      for (Boolean each : hideShotsInActivity) {
        Validator.checkValid(each != null);
      }
    }

    if (manualTotalStrokes != null) {
      Validator.requireIntEquals("manualTotalStrokes's length should equals playerCount",
          playerIds.size(), manualTotalStrokes.size());
      for (int i = 0; i < playerIds.size(); i++) {
        Validator.checkArgument("manualTotalStroke should >= 0", manualTotalStrokes.get(i) >= 0);
      }
    }

    if (tournamentId != null) {
      Validator.checkFalseWithMessage("noStats should be false for tournament round", noStats);
    }

    if (crowdSourcedLivePinPoints != null) {
      Validator.checkArgument("crowdSourcedLivePinPoints size not valid",
          crowdSourcedLivePinPoints.size() == playerIds.size());
      // repair invalid data
      for (int i = 0; i < crowdSourcedLivePinPoints.size(); i++) {
        List<GeoPoint> each = crowdSourcedLivePinPoints.get(i);
        if (each != null) {
          if (each.size() == getHoleCount()) {
            for (GeoPoint geoPoint : each) {
              if (geoPoint != null) {
                Validator.checkArgument("crowdSourcedLivePinPoints: geoPoint is not available",
                    GeoPoint.isAvailable(geoPoint));
              }
            }
          } else {
            // A list whose length differs from the hole count is dropped instead of failing
            // validation.
            crowdSourcedLivePinPoints.set(i, null);
          }
        }
      }
    }

    Validator.checkInRange("maxPlayers", 0L, 5L, maxPlayers);

    // A scramble setting is allowed only on a non-tournament scramble round, where it must cover
    // exactly the occupied seats.
    if (type == RoundType.SCRAMBLE) {
      if (tournamentId == null) {
        if (scrambleSetting != null) {
          scrambleSetting.validate();
          Validator.requireIntEquals("scrambleSetting.getAllPlayerIndexes().size() != notNullRoundPlayerCount",
              getNotNullPlayerCount(), scrambleSetting.getAllPlayerIndexes().size());
        }
      } else {
        Validator.checkIsNull("scrambleSetting should be null for tournament scramble round", scrambleSetting);
      }
    } else {
      Validator.checkIsNull("scrambleSetting should be null for non-scramble round", scrambleSetting);
    }
  }

  /**
   * Forwards its arguments by position to the full constructor with no scramble setting, so each
   * value lands in the parameter at the same position there, whatever its name here.
   */
  public Round(LocalRoundId localRoundId, ClubId clubId, CourseId courseId, String courseName, String roundInfo,
      double cr, double slope, int startingHole, Gender myGender, int startingHoleIndex, int maxPlayers,
      boolean noStats, List<HoleInfo> holeInfos, List<PlayerId> playerIds, List<String> handicaps, long startTimestamp) {
    this(localRoundId, clubId, courseId, courseName, roundInfo, cr, slope, startingHole, myGender, startingHoleIndex,
        maxPlayers, noStats, holeInfos, playerIds, handicaps, startTimestamp, null);
  }

    /**
     * Makes every per-hole and per-player list exist with the right size, returning the modifiers
     * for rewritten fields or null when nothing changed. Owner rounds must already have confirmed,
     * ignored and deleted sized; client copies get confirmed and ignored resized. It also turns
     * deprecated game settings into betting games once, keeps the skins giving-stroke flag in
     * step, maps UNKNOWN visibilities to null, and ends by repairing stroke-gain records.
     */
    @Server
    private List<UpdateRounds2RequestData.RoundModifier> fixNotNullFields(boolean isOwnerRound, int holeCount) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkState(!CollectionUtils.isNullOrEmpty(holeInfos));
        Preconditions.checkState(!CollectionUtils.isNullOrEmpty(playerIds));

        if (isOwnerRound) {
            Preconditions.checkNotNull(ownerId);
            Preconditions.checkState(confirmed != null && confirmed.size() == getPlayerCount());
            Preconditions.checkState(ignored != null && ignored.size() == getPlayerCount());
            Preconditions.checkState(deleted != null && deleted.size() == getPlayerCount());
            if (excluded != null) {
                Preconditions.checkState(excluded.size() == getPlayerCount());
            }
        } else {
            if (confirmed == null || confirmed.size() != getPlayerCount()) {
                confirmed = ListUtils.resize(confirmed, Boolean.FALSE, getPlayerCount());
            }
            if (ignored == null || ignored.size() != getPlayerCount()) {
                ignored = ListUtils.resize(ignored, Boolean.FALSE, getPlayerCount());
            }
        }

        int holeCount1 = holeInfos.size();
        boolean add = false;
        List<UpdateRounds2RequestData.RoundModifier> modifiers = Lists.newArrayList();

        if (holeRecords == null || holeRecords.size() != holeCount1) {
            // A missing or mis-sized list is resized by ListUtils.resize to the hole count with a
            // new HoleRecord as fill value.
            holeRecords = ListUtils.resize(holeRecords, new HoleRecord(playerIds.size(), holeCount), holeCount1);
            add = true;
        }
        // Each null record is replaced and each existing one repaired for the player count; any
        // change marks holeRecords for a modifier.
        for (int i = 0; i < holeRecords.size(); i++) {
            HoleRecord holeRecord = holeRecords.get(i);
            if (holeRecord == null) {
                holeRecord = new HoleRecord(playerIds.size(), holeCount);
                holeRecords.set(i, holeRecord);
                add = true;
            } else {
                add |= holeRecord.fixNotNullFields(playerIds.size());
            }
        }
        if (add) {
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("holeRecords", holeRecords));
        }

        // Each call keeps a correctly sized list and records a modifier only for a list it had to
        // rebuild.
        teeNames = fixList(modifiers, "teeNames", teeNames, null);
        greenNames = fixList(modifiers, "greenNames", greenNames, null);
        teeSlopeRatings = fixList(modifiers, "teeSlopeRatings", teeSlopeRatings, 113d);
        teeCourseRatings = fixList(modifiers, "teeCourseRatings", teeCourseRatings, PlayUtil.getDefaultTeeCourseRating(play9Holes));
        coursePars = fixList(modifiers, "coursePars", coursePars, PlayUtil.getDefaultCoursePar(play9Holes));
        teeGenders = fixList(modifiers, "teeGenders", teeGenders, Gender.MALE);
        handicaps = fixList(modifiers, "handicaps", handicaps, null);
        lastConfirmedTimestamps = fixList(modifiers, "lastConfirmedTimestamps", lastConfirmedTimestamps, 0L);
        qualifiedTimestamps = fixList(modifiers, "qualifiedTimestamps", qualifiedTimestamps, 0L);
        moneyWinLoses = fixList(modifiers, "moneyWinLoses", moneyWinLoses, 0);
        selfAssessments = fixList(modifiers, "selfAssessments", selfAssessments, null);
        excluded = fixList(modifiers, "excluded", excluded, Boolean.FALSE);
        visibilities = fixList(modifiers, "visibilities", visibilities, null);
        invisibleUserIds = fixList(modifiers, "invisibleUserIds", invisibleUserIds, null);
        viewGpsOnly = fixList(modifiers, "viewGpsOnly", viewGpsOnly, Boolean.FALSE);
        selfAdjustedHoles = fixList(modifiers, "selfAdjustedHoles", selfAdjustedHoles, null);
        hideShotsInActivity = fixList(modifiers, "hideShotsInActivity", hideShotsInActivity, Boolean.FALSE);

        // Upgrade from V4 to V5
        if (startingHole == 10 && startingHoleIndex == 0) {
            // e.g. startingHole 10 with index 0 becomes index 9.
            startingHoleIndex = 9;
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("startingHoleIndex", 9));
        }
        for (int i = 0; i < getPlayerCount(); i++) {
            // visibilities was sized to the player count just above, so every index here exists.
            if (visibilities.get(i) == Visibility.UNKNOWN) {
                visibilities.set(i, null);
            }
        }
        if (gameSettings != null) {
            if (type == RoundType.SCRAMBLE && Platform.isServer()) {
                System.out.println("scramble round has gameSettings, id: " + id);
            }
            boolean gameSettingsChanged = gameSettings.fixNotNullFields();
            // The skins game flag and the round's disable flag must mirror each other: a skins
            // setting of version 1 or more overrides the round's flag, an older one is overwritten
            // from it.
            if (gameSettings.getSkinsSetting() != null && givingStrokeSetting != null) {
                GameSetting skinsSetting = gameSettings.getSkinsSetting();
                if (skinsSetting.isEnableGivingStroke() != !givingStrokeSetting.isDisableSkinsGivingStroke()) {
                    if (skinsSetting.getVersion() >= 1) {
                        givingStrokeSetting.setDisableSkinsGivingStroke(!skinsSetting.isEnableGivingStroke());
                    } else {
                        skinsSetting.setEnableGivingStroke(!givingStrokeSetting.isDisableSkinsGivingStroke());
                    }
                    gameSettingsChanged = true;
                }
            }
            // Turns deprecated settings into betting games only once: not for scramble rounds, not
            // after the settings are marked transformed, and not when betting games already exist;
            // Oner settings never become games.
            if (type != RoundType.SCRAMBLE && !gameSettings.isTransformed() && bettingGames == null) {
                List<GameSetting> gameSettingList = gameSettings.asList();
                bettingGames = Lists.newArrayListWithCapacity(gameSettingList.size());
                for (GameSetting gameSetting : gameSettingList) {
                    if (gameSetting.getGame() == Game.ONER) {
                        continue;
                    }
                    BettingGame bettingGame = createByGameSetting(gameSetting, startTimestamp);
                    if (bettingGame != null) {
                        bettingGames.add(bettingGame);
                    }
                }
                if (bettingGames.isEmpty()) {
                    bettingGames = null;
                } else {
                    modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("bettingGames", bettingGames));
                }
                // Marked transformed even when no game resulted, so the conversion is not retried
                // on the next call.
                gameSettings.transformed();
                gameSettingsChanged = true;
            }
            if (gameSettingsChanged) {
                modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("gameSettings", gameSettings));
            }
        }
        // Runs after holeRecords, handicaps and teeGenders were sized above, since it reads all
        // three for every player.
        fixStrokeGainRecords();
        return modifiers.isEmpty() ? null : modifiers;
    }

    public List<GeoPoint> getCrowdSourcedLivePinPoints(int playerIndex) {
        return CollectionUtils.getOrDefault(crowdSourcedLivePinPoints, playerIndex, null);
    }

    @Override
    public RoundId getId() {
        return id;
    }

    @Override
    public LocalRoundId getLocalId() {
        return localRoundId;
    }

    /**
     * 0 for a player not in the round.
     */
    public int getManualTotalStrokes(PlayerId playerId) {
        Preconditions.checkNotNull(playerId);
        int index = getPlayerIndex(playerId);
        return index >= 0 ? getManualTotalStrokes(index) : 0;
    }

    public List<SelfAdjustedHole> getSelfAdjustedHoles(int playerIndex) {
        return CollectionUtils.getOrDefault(selfAdjustedHoles, playerIndex, null);
    }

    public List<SelfAssessment> getSelfAssessments(int playerIndex) {
        // In a scramble round the team's list is returned.
        int index = getPlayerIndexForScore(playerIndex);
        return index >= 0 ? CollectionUtils.getOrDefault(selfAssessments, index, null) : null;
    }

    public List<SelfTarget> getSelfTargets(int playerIndex) {
        return CollectionUtils.getOrDefault(selfTargets, playerIndex, null);
    }

    /**
     * True when any betting game lists the index as a participant.
     */
    public boolean hasGame(int index) {
        if (hasGame()) {
            for (BettingGame bettingGame : bettingGames) {
                if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(index)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPlayerCompleted(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        return playerCompletedHoleCount(playerIndex) == getHoleCount();
    }

    public boolean playerNotDeleted(PlayerId playerId) {
        // A player not in the round fails with IllegalArgumentException.
        int playerIndex = getPlayerIndex(playerId);
        Preconditions.checkArgument(playerIndex >= 0);
        return playerNotDeleted(playerIndex);
    }

    /**
     * Replaces the players and all per-player lists after checking that every given list matches
     * the new player count and holds valid values; nothing changes when the new ids equal the
     * current ones. Lists not passed in are rebuilt by position from their old values and hole
     * records are widened. Games then reset: a normal single-player round gets a default Oner
     * setting, a normal multi-player round keeps Oner and drops the given owner's games, other
     * types lose all games.
     */
    public void playersAdded(List<PlayerId> playerIds,
                             List<String> handicaps,
                             List<String> teeNames,
                             List<Double> teeSlopeRatings,
                             List<Double> teeCourseRatings,
                             List<Integer> coursePars,
                             List<Gender> teeGenders,
                             List<Visibility> visibilities,
                             List<List<SelfTarget>> selfTargets,
                             List<Boolean> viewGpsOnly,
                             List<Boolean> hideShotsInActivity,
                             List<List<GeoPoint>> crowdSourcedLivePinPoints,
                             List<ScoringMode> scoringModes,
                             int ownerIndex) {
        Preconditions.checkNotNull(playerIds);
        Preconditions.checkNotNull(handicaps);
        Preconditions.checkNotNull(teeNames);
        Preconditions.checkNotNull(teeSlopeRatings);
        Preconditions.checkNotNull(teeCourseRatings);
        Preconditions.checkNotNull(coursePars);
        Preconditions.checkNotNull(teeGenders);
        Preconditions.checkNotNull(visibilities);
        Preconditions.checkNotNull(selfTargets);
        Preconditions.checkNotNull(viewGpsOnly);
        Preconditions.checkNotNull(hideShotsInActivity);
        Preconditions.checkNotNull(crowdSourcedLivePinPoints);
        Preconditions.checkNotNull(scoringModes);
        Preconditions.checkArgument(playerIds.size() == handicaps.size());
        Preconditions.checkArgument(playerIds.size() == teeNames.size());
        Preconditions.checkArgument(playerIds.size() == teeSlopeRatings.size());
        Preconditions.checkArgument(playerIds.size() == visibilities.size());
        Preconditions.checkArgument(playerIds.size() == selfTargets.size());
        Preconditions.checkArgument(playerIds.size() == viewGpsOnly.size());
        Preconditions.checkArgument(playerIds.size() == hideShotsInActivity.size());
        Preconditions.checkArgument(playerIds.size() == crowdSourcedLivePinPoints.size());
        Preconditions.checkArgument(playerIds.size() == scoringModes.size());
        for (Double i : teeSlopeRatings) {
            Preconditions.checkArgument(PlayUtil.isValidSlopeRating(i));
        }
        Preconditions.checkArgument(playerIds.size() == teeCourseRatings.size());
        for (Double i : teeCourseRatings) {
            Preconditions.checkArgument(PlayUtil.isValidCourseRating(i));
        }
        Preconditions.checkArgument(playerIds.size() == coursePars.size());
        for (Integer i : coursePars) {
            Preconditions.checkArgument(PlayUtil.isValidCoursePar(i));
        }
        Preconditions.checkArgument(playerIds.size() == teeGenders.size());
        for (Gender i : teeGenders) {
            Preconditions.checkArgument(i != null && i != Gender.UNKNOWN);
        }
        for (Visibility visibility : visibilities) {
            Preconditions.checkArgument(visibility != Visibility.UNKNOWN);
        }
        for (Boolean flag : viewGpsOnly) {
            Preconditions.checkArgument(flag != null);
        }
        for (Boolean flag : hideShotsInActivity) {
            Preconditions.checkArgument(flag != null);
        }
        for (List<GeoPoint> pinPoints : crowdSourcedLivePinPoints) {
            if (pinPoints != null) {
                for (GeoPoint pinPoint : pinPoints) {
                    if (pinPoint != null) {
                        Preconditions.checkArgument(GeoPoint.isAvailable(pinPoint));
                    }
                }
            }
        }
        for (ScoringMode scoringMode : scoringModes) {
            Preconditions.checkArgument(scoringMode != ScoringMode.UNKNOWN);
        }

        // Taken before the player list is replaced, so it describes the round as it was.
        boolean singlePlayerRound = this.playerIds.size() == 1;
        if (!CollectionUtils.isEqual(this.playerIds, playerIds)) {
            this.playerIds = playerIds;
            this.handicaps = handicaps;
            this.teeNames = teeNames;
            this.teeSlopeRatings = teeSlopeRatings;
            this.teeCourseRatings = teeCourseRatings;
            this.coursePars = coursePars;
            this.teeGenders = teeGenders;
            this.visibilities = visibilities;
            // invisibleUserIds is not passed in, so it is resized to the new count.
            invisibleUserIds = ListUtils.resize(invisibleUserIds, null, playerIds.size());
            this.selfTargets = selfTargets;
            this.viewGpsOnly = viewGpsOnly;
            this.hideShotsInActivity = hideShotsInActivity;
            this.crowdSourcedLivePinPoints = crowdSourcedLivePinPoints;
            this.scoringModes = scoringModes;

            for (HoleRecord holeRecord : holeRecords) {
                holeRecord.playersAdded(type, playerIds.size(), scrambleSetting);
            }

            // Old values are carried over by index, not by player id: a player who moves to
            // another seat does not take them along, and new seats get false, 0 or null.
            List<Boolean> oldConfirmed = this.confirmed;
            this.confirmed = Lists.newArrayListWithCapacity(playerIds.size());
            List<Boolean> oldIgnored = this.ignored;
            this.ignored = Lists.newArrayListWithCapacity(playerIds.size());
            List<Boolean> oldDeleted = this.deleted;
            this.deleted = Lists.newArrayListWithCapacity(playerIds.size());
            List<Boolean> oldExcluded = this.excluded;
            this.excluded = Lists.newArrayListWithCapacity(playerIds.size());
            List<Long> oldLastConfirmedTimestamps = this.lastConfirmedTimestamps;
            this.lastConfirmedTimestamps = Lists.newArrayListWithCapacity(playerIds.size());
            List<List<SelfAssessment>> oldSelfAssessments = this.selfAssessments;
            this.selfAssessments = Lists.newArrayListWithCapacity(playerIds.size());
            List<Long> oldQualifiedTimestamps = this.qualifiedTimestamps;
            this.qualifiedTimestamps = Lists.newArrayListWithCapacity(playerIds.size());
            List<List<SelfAdjustedHole>> oldSelfAdjustedHoles = this.selfAdjustedHoles;
            this.selfAdjustedHoles = Lists.newArrayListWithCapacity(playerIds.size());
            List<String> oldGreenNames = this.greenNames;
            this.greenNames = Lists.newArrayListWithCapacity(playerIds.size());
            for (int i = 0; i < getPlayerCount(); i++) {
                this.confirmed.add(CollectionUtils.getOrDefault(oldConfirmed, i, Boolean.FALSE));
                this.ignored.add(CollectionUtils.getOrDefault(oldIgnored, i, Boolean.FALSE));
                this.deleted.add(CollectionUtils.getOrDefault(oldDeleted, i, Boolean.FALSE));
                this.excluded.add(CollectionUtils.getOrDefault(oldExcluded, i, Boolean.FALSE));
                this.lastConfirmedTimestamps.add(CollectionUtils.getOrDefault(oldLastConfirmedTimestamps, i, 0L));
                this.selfAssessments.add(CollectionUtils.getOrDefault(oldSelfAssessments, i, null));
                this.qualifiedTimestamps.add(CollectionUtils.getOrDefault(oldQualifiedTimestamps, i, 0L));
                this.selfAdjustedHoles.add(CollectionUtils.getOrDefault(oldSelfAdjustedHoles, i, null));
                this.greenNames.add(CollectionUtils.getOrDefault(oldGreenNames, i, null));
            }

            // Optional lists are rebuilt only when they existed, keeping null as null.
            List<Integer> oldManualTotalStrokes = this.manualTotalStrokes;
            if (oldManualTotalStrokes != null) {
                this.manualTotalStrokes = Lists.newArrayListWithCapacity(playerIds.size());
                for (int i = 0; i < getPlayerCount(); i++) {
                    this.manualTotalStrokes.add(CollectionUtils.getOrDefault(oldManualTotalStrokes, i, 0));
                }
            }
            List<List<SolidShot>> oldSolidShots = this.solidShots;
            if (oldSolidShots != null) {
                this.solidShots = Lists.newArrayListWithCapacity(playerIds.size());
                for (int i = 0; i < getPlayerCount(); i++) {
                    this.solidShots.add(CollectionUtils.getOrDefault(oldSolidShots, i, null));
                }
            }
            fillMoneyWinLoses();
            if (type == RoundType.NORMAL) {
                if (singlePlayerRound) {
                    gameChanged(new GameSettings(OnerSetting.createByDefault()));
                } else {
                    clearGameSettingsExceptOner();
                    if (bettingGames != null) {
                        if (ownerIndex >= 0) {
                            clearBettingGamesByOwnerIndex(ownerIndex);
                        }

                        if (bettingGames != null) {
                            for (BettingGame bettingGame : bettingGames) {
                                bettingGame.roundPlayersAdded(playerIds.size(), getHoleCount());
                            }
                        }
                    }
                }
            } else {
                clearGameSettings();
                clearBettingGames();
            }
            // The deprecated giving-stroke setting is dropped whenever the players change.
            givingStrokeSetting = null;
        }
    }

    @Client
    public void setCrowdSourcedLivePinPoints(int playerIndex, List<GeoPoint> pinPoints) {
        // Creates a player-sized list of nulls first if needed, then stores the player's list
        // through ListUtils.setAt.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        if (crowdSourcedLivePinPoints == null) {
            this.crowdSourcedLivePinPoints = ListUtils.newFilledList(null, getPlayerCount());
        }
        ListUtils.setAt(this.crowdSourcedLivePinPoints, playerIndex, pinPoints, null, getPlayerCount());
    }

    @Client
    public void setSelfAdjustedHoles(int playerIndex, List<SelfAdjustedHole> selfAdjustedHoles) {
        // Creates a player-sized list of nulls first if needed, then stores the player's list
        // through ListUtils.setAt.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        if (this.selfAdjustedHoles == null) {
            this.selfAdjustedHoles = ListUtils.newFilledList(null, getPlayerCount());
        }
        ListUtils.setAt(this.selfAdjustedHoles, playerIndex, selfAdjustedHoles, null, getPlayerCount());
    }

    public void setSelfAssessments(int playerIndex, List<SelfAssessment> playerSelfAssessments) {
        // Only the upper bound is checked here; ListUtils.setPaddedTo places the list at the
        // player's index.
        Preconditions.checkArgument(playerIndex < getPlayerCount());
        ListUtils.setPaddedTo(selfAssessments, playerIndex, playerSelfAssessments, null, getPlayerCount());
    }

    public void setSelfTargets(int playerIndex, List<SelfTarget> updatedSelfTargets) {
        // Keeps whatever list setPaddedTo returns.
        Preconditions.checkArgument(playerIndex < getPlayerCount());
        selfTargets = ListUtils.setPaddedTo(selfTargets, playerIndex, updatedSelfTargets, null, getPlayerCount());
    }

    /**
     * Adapts the per-hole data of this round to a new hole layout and returns the modifiers
     * describing the changes, or null if the hole count did not change.
     */
    @Server
    public List<UpdateRounds2RequestData.RoundModifier> updateHoleInfos(List<HoleInfo> holeInfos, boolean play9Holes,
            int courseHoleCount, Club2 club, Course2 course) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
        Preconditions.checkArgument(courseHoleCount > 0);
        // Only a change in hole count is handled; a replacement with the same number of holes
        // returns null even when its holes differ.
        if (holeInfos.size() == this.holeInfos.size()) {
            return null;
        }
        List<UpdateRounds2RequestData.RoundModifier> modifiers = Lists.newArrayList();
        // The old course hole count is kept so the helper can compare the old and new layouts.
        int oldCourseHoleCount = this.courseHoleCount;
        if (oldCourseHoleCount != courseHoleCount) {
            this.courseHoleCount = courseHoleCount;
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("courseHoleCount", Integer.valueOf(courseHoleCount)));
        }
        List<HoleInfo> oldHoleInfos = this.holeInfos;
        this.holeInfos = holeInfos;
        modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("holeInfos", holeInfos));
        int holeCount = holeInfos.size();
        // The starting index is the same on both sides; only the hole count, course hole count and
        // 9-hole flag can differ.
        UpdateHoleInfoHelper helper = UpdateHoleInfoHelper.of(startingHoleIndex, startingHoleIndex, oldCourseHoleCount,
                courseHoleCount, this.play9Holes, play9Holes, oldHoleInfos.size(), holeInfos.size());
        // Hole records move by hole number: a hole present in both layouts keeps its record and
        // new holes get a new HoleRecord.
        holeRecords = helper.fixList(holeRecords, new HoleRecord(playerIds.size()));
        modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("holeRecords", holeRecords));
        // A changed 9/18 setting recomputes every player's course rating and par when a club and
        // both lists are present.
        if (play9Holes != this.play9Holes) {
            this.play9Holes = play9Holes;
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("play9Holes", Boolean.valueOf(play9Holes)));
            if (club != null && teeCourseRatings != null && coursePars != null) {
                for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                    String playerTeeName = teeNames.get(playerIndex);
                    Gender gender = teeGenders.get(playerIndex);
                    double teeCourseRating = PlayUtil.getTeeCourseRating(club, course, playerTeeName, gender,
                            startingHoleIndex, this.play9Holes);
                    int coursePar = PlayUtil.getCoursePar(club, course, playerTeeName, gender, startingHoleIndex,
                            this.play9Holes);
                    teeCourseRatings.set(playerIndex, teeCourseRating);
                    coursePars.set(playerIndex, coursePar);
                }
                modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("teeCourseRatings", teeCourseRatings));
                modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("coursePars", coursePars));
            }
        }
        if (!CollectionUtils.isEmpty(bettingGames)) {
            Iterator<BettingGame> iterator = bettingGames.iterator();
            while (iterator.hasNext()) {
                BettingGame game = iterator.next();
                // A game that starts past the new last hole is dropped; the rest are remapped
                // through the helper.
                if (game.getBettingGameSetting().getStartingHoleIndex() >= holeCount) {
                    iterator.remove();
                    continue;
                }
                game.fixForRoundHoleCountChanged(helper, getPlayerCount());
            }
            autoRemoveNotPlayableBettingGames();
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("bettingGames", bettingGames));
        }
        // Per-hole player lists below are resized by position to the new hole count, not moved by
        // hole number as hole records are.
        if (!CollectionUtils.isEmpty(this.selfAssessments)) {
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                List<SelfAssessment> playerSelfAssessments = getSelfAssessments(playerIndex);
                if (playerSelfAssessments != null) {
                    setSelfAssessments(playerIndex, ListUtils.resize(playerSelfAssessments, null, holeCount));
                }
            }
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("selfAssessments", this.selfAssessments));
        }
        if (!CollectionUtils.isEmpty(selfTargets)) {
            boolean selfTargetsChanged = false;
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                if (!CollectionUtils.isEmpty(selfTargets.get(playerIndex))) {
                    for (SelfTarget target : selfTargets.get(playerIndex)) {
                        // Each target adjusts itself to the new hole count and reports whether it
                        // changed.
                        selfTargetsChanged |= target.fixFieldsWithRoundHoleCount(holeCount);
                    }
                }
            }
            if (selfTargetsChanged) {
                modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("selfTargets", selfTargets));
            }
        }
        if (!CollectionUtils.isEmpty(solidShots)) {
            boolean solidShotsChanged = false;
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                List<SolidShot> playerSolidShots = getPlayerSolidShots(playerIndex);
                if (!CollectionUtils.isEmpty(playerSolidShots)) {
                    Iterator<SolidShot> iterator = playerSolidShots.iterator();
                    while (iterator.hasNext()) {
                        SolidShot shot = iterator.next();
                        // A shot whose hole is not in the new layout gets -1 and is removed; shots
                        // whose index is unchanged are skipped without marking a change.
                        int newHoleIndex = helper.getNewHoleIndex(shot.getHoleIndex());
                        if (newHoleIndex < 0) {
                            iterator.remove();
                        } else if (newHoleIndex == shot.getHoleIndex()) {
                            continue;
                        } else {
                            shot.setHoleIndex(newHoleIndex);
                        }
                        solidShotsChanged = true;
                    }
                    if (playerSolidShots.isEmpty()) {
                        // A player left without shots gets null instead of an empty list.
                        solidShots.set(playerIndex, null);
                    }
                }
            }
            if (solidShotsChanged) {
                modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("solidShots", solidShots));
            }
        }
        if (!CollectionUtils.isEmpty(this.selfAdjustedHoles)) {
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                List<SelfAdjustedHole> playerSelfAdjustedHoles = getSelfAdjustedHoles(playerIndex);
                if (playerSelfAdjustedHoles != null) {
                    setSelfAdjustedHoles(playerIndex, ListUtils.resize(playerSelfAdjustedHoles, null, holeCount));
                }
            }
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("selfAdjustedHoles", this.selfAdjustedHoles));
        }
        if (!CollectionUtils.isEmpty(this.crowdSourcedLivePinPoints)) {
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                List<GeoPoint> playerPinPoints = getCrowdSourcedLivePinPoints(playerIndex);
                if (playerPinPoints != null) {
                    setCrowdSourcedLivePinPoints(playerIndex, ListUtils.resize(playerPinPoints, null, holeCount));
                }
            }
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("crowdSourcedLivePinPoints",
                    this.crowdSourcedLivePinPoints));
        }
        return modifiers;
    }

    /**
     * Validates the inputs, takes the round type from the local id suffix, and seeds every
     * per-player list with one entry per player: the given ratings, par and gender for all, false
     * flags, zero counters and null for the rest. Only seat 0 gets the given tee and green names,
     * ownerId is seat 0 when it is a UserId, and one empty HoleRecord is created per hole.
     */
    public Round(LocalRoundId localRoundId, ClubId clubId, CourseId courseId, String teeName, String greenName,
            double teeSlopeRating, double teeCourseRating, int coursePar, Gender gender, int startingHole,
            int startingHoleIndex, boolean play9Holes, List<HoleInfo> holeInfos, List<PlayerId> playerIds,
            List<String> handicaps, long startTimestamp, ScrambleSetting scrambleSetting) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        Preconditions.checkArgument(PlayUtil.isValidSlopeRating(teeSlopeRating));
        Preconditions.checkArgument(PlayUtil.isValidCourseRating(teeCourseRating));
        Preconditions.checkArgument(PlayUtil.isValidCoursePar(coursePar));
        Preconditions.checkArgument(gender != null && gender != Gender.UNKNOWN);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
        // startingHole 1 needs an index below 9, and 10 needs an index of 9 or more.
        Preconditions.checkArgument(startingHole == 1 || startingHole == 10);
        Preconditions.checkArgument(startingHoleIndex >= 0);
        if (startingHole == 1) {
            Preconditions.checkArgument(startingHoleIndex < 9);
        } else if (startingHole == 10) {
            Preconditions.checkArgument(startingHoleIndex >= 9);
        }
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
        Preconditions.checkArgument(playerIds.size() > 0 && playerIds.size() <= 5);
        Preconditions.checkArgument(handicaps.size() == playerIds.size());
        Preconditions.checkArgument(startTimestamp > 0L);
        // The type always comes from the local id, so a scramble setting is accepted only when
        // that suffix gives SCRAMBLE.
        RoundType roundType = this.type = getRoundTypeByRoundIdOrLocalRoundId(localRoundId);
        if (scrambleSetting != null) {
            Preconditions.checkArgument(roundType == RoundType.SCRAMBLE);
            Set<Integer> allPlayerIndexes = scrambleSetting.getAllPlayerIndexes();
            Preconditions.checkArgument(!CollectionUtils.isEmpty(allPlayerIndexes));
            // The setting must assign exactly the indexes 0 to count - 1, e.g. 4 players need {0,
            // 1, 2, 3}.
            Preconditions.checkArgument(playerIds.size() == allPlayerIndexes.size());
            // every player index from 0 to count - 1 must be assigned
            for (int playerIndex = 0; playerIndex < allPlayerIndexes.size(); playerIndex++) {
                Preconditions.checkArgument(allPlayerIndexes.contains(playerIndex));
            }
        }
        this.localRoundId = localRoundId;
        PlayerId firstPlayerId = playerIds.get(0);
        // A first player whose id is not a UserId leaves ownerId null.
        if (firstPlayerId instanceof UserId) {
            ownerId = (UserId) firstPlayerId;
        }
        this.clubId = clubId;
        this.courseId = courseId;
        this.teeName = teeName;
        this.startingHole = startingHole;
        this.startingHoleIndex = startingHoleIndex;
        this.play9Holes = play9Holes;
        this.holeInfos = holeInfos;
        this.playerIds = playerIds;
        this.handicaps = handicaps;
        this.startTimestamp = startTimestamp;
        this.scrambleSetting = scrambleSetting;
        revision = 1;
        confirmed = Lists.newArrayListWithCapacity(playerIds.size());
        ignored = Lists.newArrayListWithCapacity(playerIds.size());
        excluded = Lists.newArrayListWithCapacity(playerIds.size());
        moneyWinLoses = Lists.newArrayListWithCapacity(playerIds.size());
        selfAssessments = Lists.newArrayListWithCapacity(playerIds.size());
        teeNames = Lists.newArrayListWithCapacity(playerIds.size());
        teeSlopeRatings = Lists.newArrayListWithCapacity(playerIds.size());
        teeCourseRatings = Lists.newArrayListWithCapacity(playerIds.size());
        coursePars = Lists.newArrayListWithCapacity(playerIds.size());
        teeGenders = Lists.newArrayListWithCapacity(playerIds.size());
        lastConfirmedTimestamps = Lists.newArrayListWithCapacity(playerIds.size());
        qualifiedTimestamps = Lists.newArrayListWithCapacity(playerIds.size());
        selfTargets = Lists.newArrayListWithCapacity(playerIds.size());
        visibilities = Lists.newArrayListWithCapacity(playerIds.size());
        invisibleUserIds = Lists.newArrayListWithCapacity(playerIds.size());
        viewGpsOnly = Lists.newArrayListWithCapacity(playerIds.size());
        selfAdjustedHoles = Lists.newArrayListWithCapacity(playerIds.size());
        hideShotsInActivity = Lists.newArrayListWithCapacity(playerIds.size());
        greenNames = Lists.newArrayListWithCapacity(playerIds.size());
        for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
            confirmed.add(Boolean.FALSE);
            ignored.add(Boolean.FALSE);
            excluded.add(Boolean.FALSE);
            moneyWinLoses.add(Integer.valueOf(0));
            selfAssessments.add(null);
            teeNames.add(null);
            teeSlopeRatings.add(Double.valueOf(teeSlopeRating));
            teeCourseRatings.add(Double.valueOf(teeCourseRating));
            coursePars.add(Integer.valueOf(coursePar));
            teeGenders.add(gender);
            lastConfirmedTimestamps.add(Long.valueOf(0L));
            qualifiedTimestamps.add(Long.valueOf(0L));
            selfTargets.add(null);
            visibilities.add(null);
            invisibleUserIds.add(null);
            viewGpsOnly.add(Boolean.FALSE);
            selfAdjustedHoles.add(null);
            hideShotsInActivity.add(Boolean.FALSE);
            greenNames.add(null);
        }
        teeNames.set(0, teeName);
        greenNames.set(0, greenName);
        holeRecords = Lists.newArrayListWithCapacity(holeInfos.size());
        for (int holeIndex = 0; holeIndex < holeInfos.size(); holeIndex++) {
            holeRecords.add(new HoleRecord(playerIds.size()));
        }
        version = 2;
        roundOwnershipType = TournamentSetting.RoundOwnershipType.OWNED_BY_ROUND_CREATOR;
        createTimestamp = Clock.now();
        maxPlayers = 5;
    }

    /**
     * Null when the player or the hole has no pin point.
     */
    public GeoPoint getCrowdSourcedLivePinPoints(int playerIndex, int holeIndex) {
        return CollectionUtils.getOrDefault(CollectionUtils.getOrDefault(crowdSourcedLivePinPoints, playerIndex, null),
                holeIndex, null);
    }

    /** Returns 40.4 when the player is not part of this round. */
    public float getHandicapValue(PlayerId playerId) {
        Preconditions.checkNotNull(playerId);
        int playerIndex = getPlayerIndex(playerId);
        if (playerIndex >= 0) {
            return PlayUtil.toHandicapValue(handicaps.get(playerIndex), teeGenders.get(playerIndex));
        }
        return 40.4F;
    }

    /** Missing men's par defaults to 4, missing ladies' par to the men's par. */
    public int getPar(int holeIndex, Gender gender) {
        HoleInfo info = holeInfos.get(holeIndex);
        int menPar = info.getMenPar();
        if (menPar <= 0) {
            menPar = 4;
        }
        int ladiesPar = info.getLadiesPar();
        if (ladiesPar <= 0) {
            ladiesPar = menPar;
        }
        // Any gender other than FEMALE, null and UNKNOWN included, gets the men's par, e.g. men's
        // par 5 with a ladies' par of 0 gives 5 for FEMALE too.
        if (gender == Gender.FEMALE) {
            return ladiesPar;
        }
        return menPar;
    }

    /**
     * Unlike getPar, stored pars are added as they are, without replacing a non-positive value by
     * 4 or by the men's par.
     */
    public int getTotalPars(Gender gender) {
        int totalPars = 0;
        for (HoleInfo info : holeInfos) {
            totalPars += gender == Gender.FEMALE ? info.getLadiesPar() : info.getMenPar();
        }
        return totalPars;
    }

    public int getThru(PlayerId playerId) {
        // A player not in the round has index -1 and gets 0.
        return getThru(getPlayerIndex(playerId));
    }

    /**
     * Counts holes with a positive stroke; in a scramble round those are the team's scored holes.
     */
    public int playerCompletedHoleCount(int playerIndex) {
        if (!CollectionUtils.isEmpty(holeRecords) && playerIndex >= 0) {
            int completedHoleCount = 0;
            for (int holeIndex = 0; holeIndex < getHoleCount(); holeIndex++) {
                if (getStroke(holeIndex, playerIndex) > 0) {
                    completedHoleCount++;
                }
            }
            return completedHoleCount;
        }
        return 0;
    }

    public int getManualTotalStrokes(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        // In a scramble round the team index selects the entry; a missing list or entry gives 0.
        int playerIndexForScore = getPlayerIndexForScore(playerIndex);
        if (playerIndexForScore >= 0) {
            return CollectionUtils.getOrDefault(manualTotalStrokes, playerIndexForScore, 0).intValue();
        }
        return 0;
    }

    /**
     * Counts holes the player scored on, in any order, without consulting HoleRecord.isFinished as
     * getThru() does.
     */
    public int getThru(int playerIndex) {
        if (playerIndex >= 0) {
            int thru = 0;
            for (int holeIndex = 0; holeIndex < getHoleCount(); holeIndex++) {
                if (getStroke(holeIndex, playerIndex) > 0) {
                    thru++;
                }
            }
            return thru;
        }
        return 0;
    }

    /**
     * Adjusts the given strokes of every player pair by the stroke difference over the game's holes.
     * Pairs are walked as (0,1), (0,2), ..., (1,2), ...; pairs not in the game get Integer.MAX_VALUE.
     */
    private List<Integer> rollStrokes(BettingGame game) {
        Preconditions.checkNotNull(game);
        BettingGameSetting bettingGameSetting = game.getBettingGameSetting();
        // Totals include only holes finished for the game's players within the game's hole range.
        int[] totalStrokes = totalGameStrokes(bettingGameSetting.getPlayerIndexes(),
                bettingGameSetting.getStartingHoleIndex(), bettingGameSetting.getEndingHoleIndex());
        // The game must have a giving-stroke setting with strokes, and its game setting must be a
        // RollingStrokeSetting, or the lines below throw.
        List<Integer> strokes = bettingGameSetting.getGivingStrokeSetting().getStrokes();
        List<Integer> rolledStrokes = Lists.newArrayListWithCapacity(strokes.size());
        int rollingStrokeAdjustor = ((RollingStrokeSetting) bettingGameSetting.getGameSetting())
                .getRollingStrokeAdjustor();
        int firstIndex = 0;
        int secondIndex = 1;
        for (Integer givenStroke : strokes) {
            int stroke = givenStroke;
            if (bettingGameSetting.getPlayerIndexes().contains(firstIndex)
                    && bettingGameSetting.getPlayerIndexes().contains(secondIndex)) {
                if (stroke != Integer.MAX_VALUE) {
                    // Integer division toward zero, e.g. totals 40 for the first player and 46 for
                    // the second, a given stroke of 2 and an adjustor of 2 give (46 - 2 - 40) / 2
                    // = 2, so the pair's stroke becomes 4.
                    int adjustment = (totalStrokes[secondIndex] - stroke - totalStrokes[firstIndex])
                            / rollingStrokeAdjustor;
                    if (adjustment != 0) {
                        stroke += adjustment;
                    }
                }
            } else {
                // A pair with a player outside the game is marked Integer.MAX_VALUE, the same
                // marker getParticipatePlayerIndexes skips.
                stroke = Integer.MAX_VALUE;
            }
            rolledStrokes.add(Integer.valueOf(stroke));
            // Pairs advance in the same order as getParticipatePlayerIndexes: (0,1), (0,2), ...,
            // (1,2), ...
            if (secondIndex == getPlayerCount() - 1) {
                firstIndex++;
                secondIndex = firstIndex + 1;
            } else {
                secondIndex++;
            }
        }
        return rolledStrokes;
    }

    /**
     * Orders rounds by start time, earliest first.
     */
    public static class RoundStartTimestampComparator implements Comparator<Round> {
        @Override
        public int compare(Round round1, Round round2) {
            return Long.compare(round1.startTimestamp, round2.startTimestamp);
        }
    }

    /**
     * Orders rounds by their index within a tournament.
     */
    public static class RoundIndexComparator implements Comparator<Round> {
        @Override public int compare(Round gr1, Round gr2) {
            return Integer.compare(gr1.tournamentRoundIndex, gr2.tournamentRoundIndex);
        }
    }

    /**
     * Describes a change of hole layout by the course hole numbers each layout plays, so per-hole
     * lists can be moved by matching hole numbers rather than positions.
     */
    public static class UpdateHoleInfoHelper {
        protected int newHoleCount;
        protected List<Integer> oldHoleNumbers;
        protected List<Integer> newHoleNumbers;
        /**
         * Hole numbers played in both layouts, in the old layout's order.
         */
        protected List<Integer> mutualHoleNumbers;

        /**
         * Without a course hole count the numbers come from PlayUtil.getHoleNumbers; with one, the
         * first holeCount numbers of the course sequence for that start are taken, and a holeCount
         * larger than that sequence throws.
         */
        protected static List<Integer> getHoleNumbers(
                int startingHoleIndex, int holeCount, int courseHoleCount,
                boolean playNineHoles) {
            if (courseHoleCount == 0) {
                return PlayUtil.getHoleNumbers(startingHoleIndex, holeCount, playNineHoles);
            }
            List<Integer> holeNumbers = PlayUtil.getHoleNumbersByCourseHoleCount(
                    startingHoleIndex, courseHoleCount, playNineHoles);
            return holeNumbers.subList(0, holeCount);
        }

        /**
         * Both layouts must yield at least one hole number, or checkState fails.
         */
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
            List<Integer> mutualHoleNumbers = Lists.newArrayList(oldHoleNumbers);
            // e.g. old numbers 1 to 18 and new numbers 1 to 9 share holes 1 to 9.
            mutualHoleNumbers.retainAll(newHoleNumbers);
            UpdateHoleInfoHelper helper = new UpdateHoleInfoHelper();
            helper.newHoleCount = newScoreCount;
            helper.oldHoleNumbers = oldHoleNumbers;
            helper.newHoleNumbers = newHoleNumbers;
            helper.mutualHoleNumbers = mutualHoleNumbers;
            return helper;
        }

        /**
         * Starts from a newHoleCount list of defaultValue built by ListUtils.copyWithDefault, then
         * copies each shared hole's entry from its old index to its new index, e.g. old numbers
         * [10..18] and new [1..18] move hole 10's entry from index 0 to index 9.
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
         * -1 when the old index lies past the old layout or its hole number is not in the new
         * layout.
         */
        public int getNewHoleIndex(int oldHoleIndex) {
            Preconditions.checkArgument(oldHoleIndex >= 0);
            if (oldHoleIndex >= oldHoleNumbers.size()) {
                return -1;
            }
            return newHoleNumbers.indexOf(oldHoleNumbers.get(oldHoleIndex));
        }

        public List<Integer> getNewHoleNumbers() {
            // Returns a copy, so callers cannot change the helper's list.
            return Lists.newArrayList(newHoleNumbers);
        }

        public List<Integer> getOldHoleNumbers() {
            // Returns a copy, so callers cannot change the helper's list.
            return Lists.newArrayList(oldHoleNumbers);
        }
    }

    /**
     * A special instance of UpdateHoleInfoHelper which does not need full-sized
     * helper lists.
     */
    public static class SimpleUpdateHoleInfoHelper extends UpdateHoleInfoHelper {

        /**
         * Knows only the round's own layout, so nothing is remapped: fixList only copies to the
         * hole count, and the old-layout queries throw UnsupportedOperationException.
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
            return ListUtils.copyWithDefault(oldisit, defaultValue, newHoleCount);
        }

        @Override
        public int getNewHoleIndex(int oldHoleIndex) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Integer> getOldHoleNumbers() {
            throw new UnsupportedOperationException();
        }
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

    /**
     * Derived, indexed timestamps for review; updateExtra writes the hole and review fields and
     * never sets reviewStatus or rewardPoints.
     */
    @Deprecated
    @DeprecatedSince(7)
    public static class Extra implements Serializable {
        private static final long serialVersionUID = 1L;

        @Index
        private ReviewStatus reviewStatus;
        private int rewardPoints;
        @Index
        private long startReviewTimestamp;
        /**
         * Start of the day of the first finished hole, capped at today once the round is finished.
         */
        @Index(group = "1", order = 1, sparse = false)
        private long firstHoleFinishedDate;
        private long firstHoleFinishedTimestamp;
        private long lastHoleFinishedTimestamp;
        /**
         * Set once, to the start of the day updateExtra first saw the round finished.
         */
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
         * Passed review counts as finished, as do NOT_ENROLLED and ADD_BY_RECORD_ROUND_DISABLED;
         * UNKNOWN, REJECTED and null do not.
         */
        public boolean isReviewFinished() {
            return isReviewPassed() ||
                    this.reviewStatus == ReviewStatus.NOT_ENROLLED ||
                    this.reviewStatus == ReviewStatus.ADD_BY_RECORD_ROUND_DISABLED;
        }

        public boolean isReviewPassed() {
            // Only AUTO_ACCEPTED and ACCEPTED count as passed.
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
