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
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateInfo;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * The per-player lists in this class are read by player index, meaning position i belongs to
 * playerIds.get(i). Optional lists are read with defaults, so they may be null or shorter than
 * playerIds.
 */
@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    public static enum CancelReason {
        JOINED_RECOMMENDED_ROUND,
    }

    /**
     * Define the scoring mode of a player
     */
    @Since(clientVersion = ClientVersion.VERSION_15_19)
    public static enum ScoringMode {

        /** not specified */
        UNKNOWN,

        /** classic mode (stroke/score) */
        CLASSIC,

        /** stroke-gained mode */
        STROKE_GAINED;
    }

    @DeprecatedSince(7)
    @Deprecated
    public static enum OwnerInCourse {
        UNKNOWN, IN, NOT_IN
    }

    @Since(8)
    public static enum RoundType {
        UNKNOWN, NORMAL, SCRAMBLE
    }

    @Since(12)
    private List<BettingGame> bettingGames;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    private CancelReason cancelReason;

    /**
     * This is the second key of the "playerIds and canceled" index, after playerIds.
     */
    @Server
    @Index(group = "playerIds and canceled", order = 1)
    private boolean canceled;

    @Server
    @NoPersistence
    @Deprecated
    @DeprecatedSince(7)
    private List<Boolean> checkedIn;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private int courseHoleCount;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private CourseSpec courseSpec;

    /**
     * The crowd sourced live pin points. Each element corresponds to a {@link PlayerId} with the same index. And each
     * element of an inner list corresponds to a course hole with the same index.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_18)
    private List<List<GeoPoint>> crowdSourcedLivePinPoints;

    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private DateInfo dateInfo;

    /**
     * This list holds one deleted flag per player.
     */
    @Server
    @NotNull
    private List<Boolean> deleted;

    @Server
    @Deprecated
    @DeprecatedSince(7)
    private Extra extra;

    private long finishTimestamp;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private boolean finishedByServer;

    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long firstScoringTimestamp;

    @Since(4)
    @Deprecated
    @DeprecatedSince(12)
    private int gameStartingHoleIndex;

    @Deprecated
    @DeprecatedSince(12)
    private GivingStrokeSetting givingStrokeSetting;

    @Deprecated
    @DeprecatedSince(12)
    private List<Integer> group1;

    @Primary(order = 0)
    @NotNull
    private RoundId id;

    /**
     * true if this round was imported, false otherwise
     */
    @Since(clientVersion = ClientVersion.VERSION_6_3)
    private boolean imported;

    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long lastScoringTimestamp;

    /**
     * if the stats of the round is valid
     * 
     * <br/><br/>
     * If it is a friendly round, this value can be toggled. But when it is a tournament round, this value should always
     * be {@code false}.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_6)
    private boolean noStats;

    @Deprecated
    @DeprecatedSince(7)
    private OwnerInCourse ownerInCourse;

    @Since(clientVersion = ClientVersion.VERSION_14_14)
    private boolean useUsgaTournamentMode;

    @Since(8)
    private RoundType type;

    /**
     * localRoundId is unique across all rounds and is indexed non-sparse, so it must be set on
     * every round.
     */
    @NotNull
    @Index(sparse = false, unique = true)
    private LocalRoundId localRoundId;

    /**
     * clubId leads both index groups "1" and "2".
     */
    @NotNull
    @Index(group = "1", order = 0, sparse = false)
    @Index2(group = "2", order = 0, sparse = false)
    private ClubId clubId;

    @NotNull
    private CourseId courseId;

    /**
     * This is a zero-based index: values below 9 start on the front nine and values of 9 or more
     * start on the back nine.
     */
    @Since(5)
    private int startingHoleIndex;

    @Since(4)
    private boolean play9Holes;

    /**
     * playerIds is the leading key of three compound indexes: with canceled, with tournamentId and
     * with startTimestamp.
     */
    @Index2(group = "playerIds and tournamentId", order = 0)
    @Index3(group = "playerIds and startTimestamp", order = 0)
    @Index(group = "playerIds and canceled")
    @NotNull
    private List<PlayerId> playerIds;

    @NotNull
    private List<String> handicaps;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;

    @NotNull
    private List<Boolean> confirmed;

    @NotNull
    private List<Boolean> ignored;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private List<Boolean> excluded;

    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Integer> coursePars;

    @NotNull
    @Since(7)
    private List<Long> lastConfirmedTimestamps;

    /**
     * timestamps when player qualified
     */
    @Since(12)
    private List<Long> qualifiedTimestamps;

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private List<Visibility> visibilities;

    @Since(clientVersion = ClientVersion.VERSION_15_31)
    private List<List<UserId>> invisibleUserIds;

    @Since(clientVersion = ClientVersion.VERSION_14_28)
    private List<Boolean> viewGpsOnly;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private List<Boolean> hideShotsInActivity;

    @Since(clientVersion = ClientVersion.VERSION_16_20)
    private List<String> greenNames;

    @NotNull
    private List<HoleRecord> holeRecords;

    @Since(11)
    private TournamentSetting.RoundOwnershipType roundOwnershipType;

    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private long createTimestamp;

    /**
     * A round counts only when there is exactly one record per hole, no record is null and each
     * hole is completed or skipped under this round's type and scramble setting. Null or empty
     * hole records give false, and so does a count that differs from getHoleCount().
     */
    public boolean isCompletedOrSkipped() {
        if (CollectionUtils.isEmptyCollection(holeRecords)) {
            return false;
        }
        if (getHoleCount() == holeRecords.size()) {
            for (HoleRecord holeRecord : holeRecords) {
                if (holeRecord == null) {
                    return false;
                } else {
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
        // A player with a positive manual total passes even if their holes are not all scored. An
        // empty player list gives true.
        for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
            if (!isPlayerCompleted(playerIndex) && getManualTotalStrokes(playerIndex) <= 0) {
                return false;
            }
        }

        return true;
    }

    public boolean isConfirmedAtPlayerIndex(final int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < confirmed.size());
        return confirmed.get(playerIndex);
    }

    public boolean isConfirmedByAnyOne() {
        // Entries are unboxed, so every entry must be non-null. An empty list gives false.
        for (Boolean b : confirmed) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    public boolean isDeletedAtPlayerIndex(final int playerIndex) {
        // A null or short deleted list reads as not deleted for the missing players.
        return CollectionUtils.getOrDefault(deleted, playerIndex, Boolean.FALSE);
    }

    public boolean isExcludedAtPlayerIndex(final int playerIndex) {
        // The excluded list may be null or shorter than the player list. A missing entry reads as
        // not excluded.
        return CollectionUtils.getOrDefault(excluded, playerIndex, false);
    }

    public boolean isFinished() {
        // A finish timestamp of zero or less means the round is not finished.
        return finishTimestamp > 0;
    }

    public boolean isFinishedByServer() {
        return finishedByServer;
    }

    public boolean isFront9Hole(final int holeIndex) {
        Preconditions.checkArgument(holeIndex >= 0);
        // This is decided by hole number rather than by index, so the result follows PlayUtil's
        // mapping from this round's hole index to a hole number.
        return PlayUtil.getHoleNumber(this, holeIndex) <= 9;
    }

    public boolean isFront9Round() {
        // An 18-hole round is never a front-9 round, even though it starts at index 0.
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
        // Missing visibility or invisible-user entries are passed on as null.
        Visibility visibility = CollectionUtils.getOrDefault(visibilities, playerIndex, null);
        List<UserId> invisibleUsers = CollectionUtils.getOrDefault(invisibleUserIds, playerIndex, null);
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
        return getOwnerOrCreatorPlayerIndex() == getPlayerIndex(playerId);
    }

    public boolean isPlay9Holes() {
        return play9Holes;
    }

    public boolean isPlayerBack9Completed(final int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        List<Integer> back9HoleIndexes = PlayUtil.getBack9HoleIndexes(this);
        // No back-nine hole indexes gives false rather than a vacuous true.
        if (CollectionUtils.isEmptyCollection(back9HoleIndexes)) {
            return false;
        }

        for (int i = 0; i < back9HoleIndexes.size(); i++) {
            int strokeCount = getStroke(back9HoleIndexes.get(i), playerIndex);
            // A stroke count of 0 means the hole is unscored, so one such hole makes the nine
            // incomplete.
            if (strokeCount == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isPlayerCompleted(PlayerId playerId) {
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
        // Here any nonzero manual total counts, while the index-based variant above requires it to
        // be above zero.
        return isPlayerCompleted(playerId) || getManualTotalStrokes(playerId) != 0;
    }

    public boolean isPlayerConfirmed(PlayerId playerId) {
        int index = playerIds.indexOf(playerId);
        if (index >= 0) {
            // The confirmed flag is read at the player's position in playerIds. A player not in
            // the round reads as unconfirmed.
            return confirmed.get(index);
        }
        return false;
    }

    public boolean isPlayerFront9Completed(final int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        List<Integer> front9HoleIndexes = PlayUtil.getFront9HoleIndexes(this);
        // No front-nine hole indexes gives false rather than a vacuous true.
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
            // The ignored flag is read at the player's position in playerIds. A player not in the
            // round reads as not ignored.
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
            // The qualified list may be null or shorter than the player list. A missing entry
            // reads as 0, which means not qualified.
            final long qT = CollectionUtils.getOrDefault(qualifiedTimestamps, playerIndex, 0L);
            if (qT > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isStandardHoleCount() {
        // Standard means exactly 9 holes for a 9-hole round and 18 holes otherwise.
        return play9Holes ? getHoleCount() == 9 : getHoleCount() == 18;
    }

    public boolean isStrokeGainReviewNotCompleted(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        // Holes without a stroke record for this player are skipped. A hole that has strokes but
        // is not finished counts as a review that is still open.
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
        // An 18-hole round needs both nines. A 9-hole round starting at index 9 or above plays
        // only the back nine; for example startingHoleIndex 9 gives needIn true and needOut false.
        return play9Holes ? startingHoleIndex >= 9 : true;
    }

    /**
     * Returns {@code true} if the front nine holes are played
     */
    public boolean needOut() {
        // Mirrors needIn. A 9-hole round starting below index 9 plays only the front nine.
        return play9Holes ? startingHoleIndex < 9 : true;
    }

    public int playerCompletedHoleCount(final PlayerId playerId) {
        Preconditions.checkNotNull(playerId);
        if (containsPlayer(playerId)) {
            // The containsPlayer check comes first, so indexOf always finds the player here.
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
        playersAdded(playerIds, handicaps, trueHandicaps, usgaIndexes, suggestedRatings, suggestedCourseHandicaps,
                suggestedGenders, visibilities, selfTargets, equipment, qualified, pinPoints, scoringModes, -1);
    }

    /** @return two dimension list as returned or null if not eligible */
    public List<List<Integer>> rollStrokes() {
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
        // Rolling-stroke games are ordered by ending hole index, with ties going to the
        // earlier-created game, so the outer result list has a stable order. Example: endings 17,
        // 8 (created at 200), 8 (created at 100) are ordered as 8/100, 8/200, 17.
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

        // Sized to the number of rolling-stroke games, which is exactly the number of entries
        // added below.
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

        // A player's pin list is created lazily with one null slot per hole. The list is then
        // stored back through the per-player setter, so a newly created list gets attached to the
        // round.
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
        // The rule from the field doc is that a tournament round keeps noStats false. Only rounds
        // without a tournament id may set it to true.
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
        // The qualified list must already exist with one entry per player. This method only
        // overwrites an entry and never creates or grows the list.
        Preconditions.checkState(playerIndex >= 0 && playerIndex < playerIds.size());
        // Zero is reserved for "not qualified", because isQualified treats any non-positive entry
        // as unqualified.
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
        // Created lazily with one null entry per player, so players whose mode was never set keep
        // a null mode.
        if (scoringModes == null) {
            scoringModes = ListUtils.repeatedCopies(null, getPlayerCount());
        }
        scoringModes.set(playerIndex, mode);
    }

    public void setScoringModes(List<ScoringMode> scoringModes) {
        this.scoringModes = scoringModes;
    }

}
