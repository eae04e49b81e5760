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
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.OnerSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.game.result.ResultContext;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.PuttingStrokeStatsEntry;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * Persisted play round. Per-player lists such as teeNames, teeGenders, coursePars,
 * teeCourseRatings and excluded are read or built by the same index as playerIds. A playerIds slot
 * may be null; the fix methods give such a slot a default instead of a tee lookup.
 */
@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>,
        WithId<RoundId>, WithRevision {

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    public static enum CancelReason {
        JOINED_RECOMMENDED_ROUND,
    }

    @Index2(group = "playerIds and tournamentId", order = 1)
    @Index
    @Since(5)
    private TournamentId tournamentId;

    @Index2(group = "2", order = 0, sparse = false)
    @Index(group = "1", order = 0, sparse = false)
    @NotNull
    private ClubId clubId;

    @NotNull
    private CourseId courseId;

    @Since(4)
    private boolean play9Holes;

    @Since(5)
    private int startingHoleIndex;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private CourseSpec courseSpec;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private int courseHoleCount;

    @NotNull
    private List<HoleInfo> holeInfos;

    /**
     * playerIds is order 0 in each compound index group it belongs to, so the other field in the
     * group is always the second key.
     */
    @NotNull
    @Index3(group = "playerIds and startTimestamp", order = 0)
    @Index2(group = "playerIds and tournamentId", order = 0)
    @Index(group = "playerIds and canceled")
    private List<PlayerId> playerIds;

    @NotNull
    @Since(4)
    private List<String> teeNames;

    @NotNull
    @Since(9)
    private List<Gender> teeGenders;

    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Double> teeCourseRatings;

    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Integer> coursePars;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    private CancelReason cancelReason;

    /**
     * A round with no betting games keeps this field null rather than an empty list. The removal
     * methods below restore null when they empty the list.
     */
    @Since(12)
    private List<BettingGame> bettingGames;

    @DeprecatedSince(12)
    @Deprecated
    private GameSettings gameSettings;

    @DeprecatedSince(12)
    @Deprecated
    private GivingStrokeSetting givingStrokeSetting;

    @NotNull
    @Since(5)
    private List<List<SelfAssessment>> selfAssessments;

    @NotNull
    private List<HoleRecord> holeRecords;

    @NotNull
    private List<Integer> moneyWinLoses;

    @NotNull
    private List<Boolean> confirmed;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private List<Boolean> excluded;

    @Index3(group = "playerIds and startTimestamp", order = 1)
    @Index
    private long startTimestamp;

    private long finishTimestamp;

    @DeprecatedSince(12)
    @Since(4)
    @Deprecated
    private int gameStartingHoleIndex;

    @DeprecatedSince(12)
    @Deprecated
    private List<Integer> orders;

    @DeprecatedSince(12)
    @Deprecated
    private List<Integer> group1;

    @DeprecatedSince(12)
    @Deprecated
    private GameMoneyWinLoses gameMoneyWinLoses;

    @DeprecatedSince(7)
    @Deprecated
    @NoPersistence
    @Server
    private List<Boolean> checkedIn;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;

    @Since(clientVersion = ClientVersion.VERSION_15_18)
    private List<List<GeoPoint>> crowdSourcedLivePinPoints;

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private List<Visibility> visibilities;

    @Since(8)
    private RoundType type;

    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private long createTimestamp;

    @Primary(order = 0)
    @NotNull
    private RoundId id;

    @Since(8)
    public static enum RoundType {
        UNKNOWN,
        NORMAL,
        SCRAMBLE,
        ;
    }

    /**
     * Copies the deprecated round-level givingStrokeSetting into one betting game's setting and
     * reports whether it assigned anything. A ROLLING_STROKE game whose legacy rolling strokes are
     * null falls through to the normal-stroke branch.
     */
    private boolean updateBettingGameGivingStrokeByGameSetting(BettingGameSetting bettingGameSetting,
            GameSetting gameSetting) {
        boolean changed = false;
        Game requestedGame = gameSetting.getGame();
        if (this.givingStrokeSetting != null) {
            if (requestedGame == Game.ROLLING_STROKE &&
                    this.givingStrokeSetting.getRollingStrokeStrokes() != null) {
                // An existing betting-game stroke list is overwritten only when its length equals
                // the legacy list's length. A list of another length is kept as is.
                if (bettingGameSetting.getGivingStrokeSetting() == null ||
                        bettingGameSetting.getGivingStrokeSetting().getStrokes().size() ==
                                this.givingStrokeSetting.getRollingStrokeStrokes().size()) {
                    GivingStrokeSetting2 givingStrokeSetting = GivingStrokeSetting2
                            .ofRollingStroke(this.givingStrokeSetting);
                    bettingGameSetting.setGivingStrokeSetting(givingStrokeSetting);
                    changed = true;
                }
            } else {
                // The setting is cleared if the game cannot give strokes, or if either the legacy
                // flag or the game's own flag is off. This reports a change even when the setting
                // was already null.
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
            // With no legacy setting, rolling-stroke games keep their stroke setting. Every other
            // game loses its setting.
            if (bettingGameSetting.getGivingStrokeSetting() != null &&
                    requestedGame != Game.ROLLING_STROKE) {
                changed = true;
                bettingGameSetting.setGivingStrokeSetting(null);
            }
        }

        return changed;
    }

    /**
     * Creates the list on the first add. A second game with an equal local id fails the check with
     * IllegalArgumentException and is not added.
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
     * Every hole needs a non-empty stroke list that finished with HOLE_OUT. With no hole records
     * this returns true.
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
     * Mutators run in list order against this same round, so a later mutator sees the changes of
     * earlier ones. A null or empty list is rejected.
     */
    public void apply(UserId userId, List<UpdateRounds2RequestData.RoundMutator> mutators) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(mutators));
        for (UpdateRounds2RequestData.RoundMutator mutator : mutators) {
            mutator.apply(userId, this);
        }
    }

    /**
     * Only SIXES games are checked. The check looks only at the round, so every SIXES game is
     * removed together or kept together.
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
            // Restores the null-when-empty convention for bettingGames.
            if (this.bettingGames.isEmpty()) {
                this.bettingGames = null;
            }
        }
        return removed;
    }

    @Client
    public List<PuttingStrokeStatsEntry> buildPuttingStrokeStatsEntry(
            StrokeGainHandicapBaselineType baselineType, int type) {

        return convertToPuttingStrokeStatsEntries(
                buildStrokeRecordEntries(baselineType, type,
                        StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory.PUTTING)
        );
    }

    /**
     * This can only lower the stored value, keeping the earliest time seen. For example, stored
     * 1000 and given 900 gives 900; given 1100, it stays 1000.
     */
    @Server
    public void clampCreateTimestamp(long createTimestamp) {
        if (this.createTimestamp > createTimestamp) {
            this.createTimestamp = createTimestamp;
        }
    }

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
     * Only owner indexes 0 to 4 are accepted.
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
     * The givingStrokeSetting object itself is kept; only its rolling-stroke strokes are dropped.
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
     * Unlike clearGameSettings, this keeps gameMoneyWinLoses. It resets gameStartingHoleIndex only
     * when no Oner setting survives.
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
     * A null or empty visibilities list means no player is hidden, so the per-player check is
     * skipped.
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

    public boolean containsFairwayHit2Detail(int playerIndex) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
        List<SelfAssessment> selfAssessments = getSelfAssessments(playerIndex);
        if (!CollectionUtils.isEmpty(selfAssessments)) {
            for (SelfAssessment selfAssessment : selfAssessments) {
                // Null entries in a player's assessments are skipped, not treated as recorded.
                if (selfAssessment != null && selfAssessment.isFairwayHit2DetailRecorded()) {
                    return true;
                }
            }
        }
        return false;
    }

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

    public void fillMoneyWinLoses() {
        this.moneyWinLoses = fillList(this.moneyWinLoses, 0);
    }

    public void finish() {
        this.finishTimestamp = Clock.now();
    }

    /**
     * A non-positive count from the club is ignored. A positive count returns true even if it
     * equals the current value.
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
     * Runs only when coursePars is null or empty, and builds one entry per playerIds slot. Null
     * slots get the default par for the hole count, so indexes stay aligned. Non-null slots need
     * matching teeNames and teeGenders entries.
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
     * Overwrites any existing flags with one FALSE per player.
     */
    @Server
    public void fixExcluded() {
        excluded = ListUtils.repeatedCopies(Boolean.FALSE, playerIds.size());
    }

    /**
     * Trims a 9-hole tournament round that starts on the front nine down to its first 9 holes.
     */
    public boolean fixHoleInfosForTournamentRound() {
        // Bit 0x1: a 9-hole round starting on the front nine (index below 9). Bit 0x2: a
        // tournament round. Bit 0x4: more than 9 hole infos. Only all three together (0x7) trigger
        // the trim. For example, a tournament 9-hole round starting at index 0 with 18 hole infos
        // is trimmed; the same round starting at index 9 is not.
        int bitmask = 0;
        bitmask |= (play9Holes && (startingHoleIndex < 9) ? 0x1 : 0x0);
        bitmask |= (tournamentId != null ? 0x2 : 0x0);
        bitmask |= (!CollectionUtils.isEmpty(holeInfos) && holeInfos.size() > 9 ? 0x4 : 0x0);

        final boolean fix = (bitmask == 0x7);

        if (fix) {
            // Copies the sub-list so the field holds its own list instead of a view of the longer
            // one.
            holeInfos = Lists.newArrayList(holeInfos.subList(0, 9));

            if (!CollectionUtils.isEmpty(holeRecords)) {
                if (holeRecords.size() > 9) {
                    holeRecords = Lists.newArrayList(holeRecords.subList(0, 9));
                }

                // Hole records are never padded. A non-empty list shorter than 9 entries therefore
                // fails with IllegalStateException after holeInfos was already trimmed.
                Preconditions.checkState(holeInfos.size() == holeRecords.size());
            }
        }
        return fix;
    }

    @Server
    public List<UpdateRounds2RequestData.RoundModifier> fixNotNullFields(int currentAppVersion) {
        return fixNotNullFields(true, currentAppVersion);
    }

    /**
     * Round fields are fixed before the ResultContext is built, so every betting game is fixed
     * against the completed round. All games share that one context.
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
     * Only for a non-tournament scramble round that has no scramble setting yet. A second call
     * fails the null check.
     */
    @Server
    public void fixScrambleSetting() {
        Preconditions.checkState(this.type == RoundType.SCRAMBLE);
        Preconditions.checkState(this.tournamentId == null);
        Preconditions.checkState(this.scrambleSetting == null);
        this.scrambleSetting = ScrambleSetting.ofPlayerCount(getPlayerCount());
    }

    public void fixStrokeGainRecords() {
        for (int i = 0; i < holeRecords.size(); i++) {
            HoleRecord holeRecord = holeRecords.get(i);
            for (int j = 0; j < playerIds.size(); j++) {
                // Each player's strokes on hole i are fixed with that player's par for the hole
                // and that player's handicap.
                holeRecord.fixStrokeRecords(j, getPar(i, j), getHandicapValue(j));
            }
        }
    }

    /**
     * Same rules as fixCoursePars. It runs only when the list is empty, and null player slots get
     * the default rating.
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
     * Once the old settings were transformed, the new settings are marked transformed too; this
     * never clears the flag. Passing null drops the settings.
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

    public GeoPoint getAdjustedMiddleGreenGeoPoint(int startingHoleIndex, int holeIndex) {
        SelfAdjustedHole selfAdjustedHole = getSelfAdjustedHole(startingHoleIndex, holeIndex);
        if (selfAdjustedHole != null) {
            return selfAdjustedHole.getMiddleGreenGeoPoint();
        } else {
            return null;
        }
    }

    /**
     * localBettingGameId is dereferenced whenever games exist, so it must not be null. Returns
     * null when no game matches.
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
     * Falls back to DEFAULT when there is no courseSpec or it carries no club type.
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
     * Hole numbers are 1-based and course hole indexes 0-based. For example, hole number 10 gives
     * index 9.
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

    public int getCoursePar(int playerIndex) {
        return CollectionUtils.getOrDefault(coursePars, playerIndex,
                PlayUtil.getDefaultCoursePar(this.play9Holes));
    }

    /**
     * A scramble team scores with the course par of the player index returned by
     * getFirstScrambleTeamPlayerIndex. A negative index there yields the default par for the hole
     * count.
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

}
