package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.TeeId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.play.StrokeRecordEntry;
import com.selvoza.golf.common.bean.domain.play.strokegain.RealtimeComputedStrokeValueResult;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import app.util2.CollectionUtils;
import app.util2.Pair2;
import app.util2.Holder;

/**
 * One golf round shared by a group of players. Per-player lists are indexed by position in
 * playerIds, and per-hole lists by hole index starting at 0.
 */
@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>,
        WithId<RoundId>, WithRevision {

    @Since(8)
    public enum RoundType {
        UNKNOWN,

        NORMAL,

        SCRAMBLE,
    }

    @Since(clientVersion = ClientVersion.VERSION_15_19)
    public enum ScoringMode {
        UNKNOWN,

        CLASSIC,

        STROKE_GAINED,
    }

    /**
     * The primary key is the pair of id (order 0) and revision (order 1).
     */
    @Primary(order = 0)
    @NotNull
    private RoundId id;

    @Primary(order = 1)
    private int revision;

    /**
     * startTimestamp is the second key of the compound index that starts with playerIds.
     */
    @Index3(group="playerIds and startTimestamp", order=1)
    @Index
    private long startTimestamp;

    @NotNull
    @Index(group="playerIds and canceled")
    @Index3(group="playerIds and startTimestamp", order=0)
    @Index2(group="playerIds and tournamentId", order=0)
    private List<PlayerId> playerIds;

    @NotNull
    private List<HoleRecord> holeRecords;

    // may contain null items
    @NotNull
    @Since(4)
    private List<String> teeNames;

    @NotNull
    @Index(sparse=false, unique=true)
    private LocalRoundId localRoundId;

    @NotNull
    @Index(sparse=false)
    private UserId ownerId;

    @DeprecatedSince(3)
    @Deprecated
    private TeeId teeId;

    @Since(3)
    @Deprecated
    private String teeName;

    /**
     * Replaced by startingHoleIndex; kept only for older data.
     */
    @DeprecatedSince(5)
    @Deprecated
    private int startingHole;

    /**
     * The real starting index of play, starting from 0
     */
    @Since(5)
    private int startingHoleIndex;

    @NotNull
    private List<HoleInfo> holeInfos;

    @Since(4)
    private boolean play9Holes;

    @Since(7)
    private int version;

    @Index(group = "playerIds and canceled", order = 1)
    @Server
    private boolean canceled;

    @Index2(group = "playerIds and tournamentId", order = 1)
    @Index
    @Since(5)
    private TournamentId tournamentId;

    @Since(7)
    private int tournamentRoundIndex;

    @Since(8)
    private RoundType type;

    @NotNull
    @Since(9)
    private List<Double> teeSlopeRatings;

    /**
     * @since 9.7
     */
    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Double> teeCourseRatings;

    /**
     * @since 9.7
     */
    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Integer> coursePars;

    /**
     * @since 7.5
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private WeatherCondition weatherCondition;

    /**
     * @since 7.5
     */
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private int courseHoleCount;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private CourseSpec courseSpec;

    /**
     * @since 9
     */
    @NotNull
    @Since(9)
    private List<Gender> teeGenders;

    /**
     * @since 5.6
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<List<SelfTarget>> selfTargets;

    /**
     * @since 8.25
     */
    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private List<List<SolidShot>> solidShots;

    @Index(unique = true)
    @Server
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private ScheduledRoundId scheduledRoundId;

    @Since(clientVersion = ClientVersion.VERSION_14_28)
    private List<Boolean> viewGpsOnly;

    /**
     * @since 12
     */
    @Since(12)
    private List<BettingGame> bettingGames;

    /**
     * @since 12.6
     */
    @Since(clientVersion = ClientVersion.VERSION_12_6)
    // may contain null items
    private List<Visibility> visibilities;

    /**
     * @since 15.31
     */
    @Since(clientVersion = ClientVersion.VERSION_15_31)
    // may contain null items
    private List<List<UserId>> invisibleUserIds;

    @Since(5)
    // may contain null items
    @NotNull
    private List<List<SelfAssessment>> selfAssessments;

    /**
     * @since 15.19
     */
    @Since(clientVersion = ClientVersion.VERSION_15_19)
    private List<ScoringMode> scoringModes;

    /**
     * @since 16.9
     */
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;

    /**
     * @since 15.11
     */
    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private List<List<SelfAdjustedHole>> selfAdjustedHoles;

    /**
     * @since 15.12
     */
    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private List<Boolean> hideShotsInActivity;

    public RealtimeComputedStrokeValueResult getRealtimeComputedStrokeValueResult(int playerIndex, StrokeGainHandicapBaselineType handicapBaselineType) {
        return RealtimeComputedStrokeValueResult.fromRound(this, playerIndex, handicapBaselineType);
    }

    @Override
    public int getRevision() {
        return revision;
    }

    public UserId getRoundCreatorId() {
        // The creator is taken from the local round id, not from the ownerId field.
        return localRoundId.getCreatorId();
    }

    /**
     * Get stroke sum and hole count for a given par number and gender, within current round.
     */
    @Server
    public void getRoundParDistributionInfo(int par, Gender playerGender, int playerIndex,
                                            /*~out*/ Holder<Integer> outStrokeSum, /*~out*/ Holder<Integer> outHoleCount) {
        Preconditions.checkNotNull(playerGender);
        Preconditions.checkState(0 <= playerIndex && playerIndex < getPlayerCount());
        Preconditions.checkNotNull(outStrokeSum);
        Preconditions.checkNotNull(outHoleCount);

        int strokeSum = 0;
        int holeCount = 0;

        for (int i = 0; i < getHoleCount(); ++i) {
            int currentPar = getPar(i, playerGender);
            int currentStroke = getStroke(i, playerIndex);
            // A hole counts only when it matches the par and has a stroke above 0; unplayed holes
            // stay out of both the sum and the count. For pars 4,3,4 and strokes 5,0,6 with par 4,
            // the sum is 11 and the count is 2.
            if (currentPar == par && currentStroke > 0) {
                strokeSum += currentStroke;
                ++holeCount;
            }
        }

        // Both holders are always written, so a caller gets 0 and 0 rather than stale values when
        // no hole matches.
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

        // No default gender is given here, so a player without a tee gender entry is passed to
        // getPar as null.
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
        // A scramble round with no scrambleSetting counts as one team; non-scramble rounds always
        // give 0.
        return type == RoundType.SCRAMBLE ? (scrambleSetting != null ? scrambleSetting.getTeamCount() : 1) : 0;
    }

    /**
     * Returns the team index of a given player index.
     */
    public int getScrambleTeamIndex(int playerIndex) {
        Preconditions.checkState(type == RoundType.SCRAMBLE);
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());

        // Without a scrambleSetting every player is placed in team 0, matching the single team
        // counted by getScrambleTeamCount.
        return scrambleSetting != null ? scrambleSetting.getTeamIndex(playerIndex) : 0;
    }

    public SelfAdjustedHole getSelfAdjustedHole(int playerIndex, int holeIndex) {
        List<SelfAdjustedHole> selfAdjustedHolesForPlayer = CollectionUtils.getOrDefault(selfAdjustedHoles, playerIndex, null);
        return CollectionUtils.getOrDefault(selfAdjustedHolesForPlayer, holeIndex, null);
    }

    public List<List<SelfAdjustedHole>> getSelfAdjustedHoles() {
        return selfAdjustedHoles;
    }

    public SelfAssessment getSelfAssessment(int playerIndexInScramble, int holeIndex) {
        // A negative mapped index means there is no scoring player for this index, so null is
        // returned.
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
            // Strokes are read at the index given by getPlayerIndexForScore, which can differ from
            // the player index in a scramble. A missing hole record or a negative mapped index
            // gives 0, so 0 means "no score".
            int playerIndexInRecord = getPlayerIndexForScore(playerIndex);
            if (playerIndexInRecord >= 0) {
                return holeRecord.getStroke(playerIndexInRecord);
            }
        }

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

        List<StrokeRecordEntry> result = buildStrokeRecordEntries(handicapType, strokeRecordOwnerPlayerIndex, category);
        // A null or empty result is reported as null, never as an empty list.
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

        // A negative player index gives an empty list; holes without a stroke record for the
        // player add nothing.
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

        // A hole without a record gives null, just like a player without a stroke record on that
        // hole.
        HoleRecord holeRecord = CollectionUtils.getOrDefault(holeRecords, holeIndex, null);
        if (holeRecord == null) {
            return null;
        }

        HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
        return holeStrokeRecord == null ? null : holeStrokeRecord.getStrokeRecords();
    }

    public double getTeeCourseRating(int playerIndex) {
        // When no course rating is stored for the player, the default depends on whether this is a
        // 9-hole round.
        return CollectionUtils.getOrDefault(teeCourseRatings, playerIndex, PlayUtil.getDefaultTeeCourseRating(play9Holes));
    }

    public List<Double> getTeeCourseRatings() {
        return teeCourseRatings;
    }

    public Gender getTeeGender(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0);
        // A player without a tee gender entry is treated as MALE.
        return CollectionUtils.getOrDefault(teeGenders, playerIndex, Gender.MALE);
    }

    public Gender getTeeGenderForScore(int playerIndexInScramble, Gender defaultGender) {
        // In a scramble round the tee gender comes from the first player of the given player's
        // team. A negative index gives the default.
        int playerIndex = type == RoundType.SCRAMBLE ? getFirstScrambleTeamPlayerIndex(playerIndexInScramble) : playerIndexInScramble;
        Gender gender = playerIndex >= 0 ? CollectionUtils.getOrDefault(teeGenders, playerIndex, defaultGender) : null;
        // A null entry in teeGenders also falls back to defaultGender, so the result is null only
        // when the default is null.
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
        // In a scramble round the tee name comes from the first player of the team; a negative
        // index or a missing entry gives null.
        int playerIndex = type == RoundType.SCRAMBLE ? getFirstScrambleTeamPlayerIndex(playerIndexInScramble) : playerIndexInScramble;
        return playerIndex >= 0 ? CollectionUtils.getOrDefault(teeNames, playerIndex, null) : null;
    }

    public List<String> getTeeNames() {
        return teeNames;
    }

    public List<Double> getTeeSlopeRatings() {
        return teeSlopeRatings;
    }

    public TeeSpec getTeeSpec(int playerIndex) {
        if (courseSpec != null) {
            // This reads teeNames at the raw player index, with no scramble team mapping, and
            // pairs it with getTeeGender, which defaults to MALE.
            String teeName = CollectionUtils.getOrDefault(teeNames, playerIndex, null);
            Gender teeGender = getTeeGender(playerIndex);
            return courseSpec.getTeeSpec(teeName, teeGender);
        } else {
            return null;
        }
    }

    public int getThru() {
        RoundType type = getFixedType();

        int thru = 0;
        // This counts every finished hole, not a run from the first hole. If only holes 1 and 3
        // are finished, thru is 2.
        for (int i = 0; i < holeRecords.size(); ++i) {
            if (holeRecords.get(i).isFinished(type, scrambleSetting)) {
                ++thru;
            }
        }
        return thru;
    }

    public int getThruWithMinimumFinishedPlayers(int minimumFinishedPlayers) {
        Preconditions.checkArgument(minimumFinishedPlayers > 0);

        int thru = 0;
        RoundType roundType = getFixedType();
        for (HoleRecord holeRecord : holeRecords) {
            // A hole counts once at least minimumFinishedPlayers players have finished it.
            if (holeRecord.isFinished(roundType, minimumFinishedPlayers, scrambleSetting)) {
                ++thru;
            }
        }
        return thru;
    }

    public int getTotalPars(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        // The tee gender for par lookup follows scramble team mapping, the same way getScore finds
        // it.
        Gender gender = getTeeGenderForScore(playerIndex, (Gender) null);
        return getTotalPars(gender);
    }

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

    public int getTotalStrokes(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        // A null or empty hole record list gives 0 before the per-hole loop runs.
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

    public UpdateHoleInfoHelper getUpdateHoleInfoHelper(List<HoleInfo> replacementHoleInfos, boolean isReplacementPlay9Holes, int replacementCourseHoleCount) {
        // The current starting index is passed as both the old and the new start, so replacing
        // hole infos never moves where play begins.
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
        // Players whose id is not a UserId, such as guests, give null, as do null ids.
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
        // The round's own visibility for the player wins; the caller's userVisibility is used only
        // when none is stored. The invisible user list may be null.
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
        // Out-of-range indexes give false here instead of reaching the preconditions of
        // getTotalStrokes.
        if (playerIndex >= 0 && playerIndex < getPlayerCount()) {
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

        // This runs only after the per-player lists above have been set.
        updateExtra();

        // From here on each list is filled only when it is null, so values already present are
        // kept. Each new list holds one entry per player, in playerIds order.
        if (teeSlopeRatings == null) {
            teeSlopeRatings = Lists.newArrayListWithCapacity(count);
            for (int i = 0; i < count; ++i) {
                // Every player gets a slope of 113.0 when no ratings were given.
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
        // Declined players are kept as null ids, so this is true when every id is null, and also
        // when the list is empty.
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
        // startingHoleIndex is zero-based, so 9 or more means play started on hole 10 or later.
        return play9Holes && startingHoleIndex >= 9;
    }

    /**
     * Has the round been cancelled?
     */
    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCancelledOrDeletedByPlayer(PlayerId playerId) {
        int index = getPlayerIndex(playerId);
        // A player not in the round counts the same as one who deleted it or a canceled round.
        return index < 0 || isDeletedAtPlayerIndex(index) || canceled;
    }

    public boolean isCompleted() {
        // A round is complete only when there is one record per hole. A missing or null record
        // makes it incomplete.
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
        if (CollectionUtils.isEmptyCollection(holeRecords) || getHoleCount() != holeRecords.size()) {
            return false;
        }

        RoundType type = getFixedType();
        for (HoleRecord recordAtHole : holeRecords) {
            if (recordAtHole == null) {
                return false;
            }
            // With a minimum of 1, each hole needs only one finished player, and it need not be
            // the same player on every hole.
            if (!recordAtHole.isFinished(type, 1, scrambleSetting)) {
                return false;
            }
        }

        return true;
    }
}
