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
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.OnerSetting;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import java.io.Serializable;
import java.util.List;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {
    @NotNull
    @Primary(order = 0)
    private RoundId id;

    @Index(sparse = false, unique = true)
    @NotNull
    private LocalRoundId localRoundId;

    @Index(sparse = false)
    @NotNull
    private UserId ownerId;

    @Index2(group = "2", order = 0, sparse = false)
    @Index(group = "1", order = 0, sparse = false)
    @NotNull
    private ClubId clubId;

    @NotNull
    private CourseId courseId;

    @DeprecatedSince(5)
    @Deprecated
    private int startingHole;

    @Since(5)
    private int startingHoleIndex;

    @Since(4)
    private boolean play9Holes;

    @NotNull
    private List<HoleInfo> holeInfos;

    @Index2(group = "playerIds and tournamentId", order = 0)
    @Index3(group = "playerIds and startTimestamp", order = 0)
    @Index(group = "playerIds and canceled")
    @NotNull
    private List<PlayerId> playerIds;

    @NotNull
    private List<String> handicaps;

    @Index3(group = "playerIds and startTimestamp", order = 1)
    @Index
    private long startTimestamp;

    @NotNull
    private List<HoleRecord> holeRecords;

    @Since(8)
    private RoundType type;

    @Since(12)
    private List<BettingGame> bettingGames;

    @NotNull
    private List<Boolean> confirmed;

    @NotNull
    private List<Boolean> ignored;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private List<Boolean> excluded;

    @Server
    @NotNull
    private List<Boolean> deleted;

    @NotNull
    private List<Integer> moneyWinLoses;

    @NotNull
    @Since(5)
    private List<List<SelfAssessment>> selfAssessments;

    @NotNull
    @Since(4)
    private List<String> teeNames;

    @NotNull
    @Since(9)
    private List<Double> teeSlopeRatings;

    @NotNull
    @Since(9)
    private List<Gender> teeGenders;

    @NotNull
    @Since(7)
    private List<Long> lastConfirmedTimestamps;

    @Since(12)
    private List<Long> qualifiedTimestamps;

    @DeprecatedSince(12)
    @Deprecated
    private GameSettings gameSettings;

    @DeprecatedSince(12)
    @Deprecated
    private GivingStrokeSetting givingStrokeSetting;

    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Double> teeCourseRatings;

    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Integer> coursePars;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<List<SelfTarget>> selfTargets;

    @Since(clientVersion = ClientVersion.VERSION_8_12)
    private List<Integer> manualTotalStrokes;

    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private List<List<SolidShot>> solidShots;

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private List<Visibility> visibilities;
    @Since(clientVersion = ClientVersion.VERSION_15_31)
    private List<List<UserId>> invisibleUserIds;

    @Since(clientVersion = ClientVersion.VERSION_14_28)
    private List<Boolean> viewGpsOnly;

    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private List<List<SelfAdjustedHole>> selfAdjustedHoles;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private List<Boolean> hideShotsInActivity;

    @Since(clientVersion = ClientVersion.VERSION_16_20)
    private List<String> greenNames;

    @Since(clientVersion = ClientVersion.VERSION_15_18)
    private List<List<GeoPoint>> crowdSourcedLivePinPoints;

    @Since(clientVersion = ClientVersion.VERSION_15_19)
    private List<ScoringMode> scoringModes;

    /**
     * Server-side repair of a loaded round. It returns one modifier per field it changed, or null
     * when nothing changed. Owner rounds must already carry per-player status lists that match the
     * player count, or this throws; other rounds get confirmed and ignored padded with FALSE
     * instead.
     */
    @Server
    private List<UpdateRounds2RequestData.RoundModifier> fixNotNullFields(boolean isOwnerRound, int holeCount) {
        Preconditions.checkNotNull(localRoundId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkNotNull(courseId);
        // Both holeInfos and playerIds must be non-empty; every per-player and per-hole size below
        // is taken from them.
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
            // Only confirmed and ignored are padded here; deleted is left as loaded for rounds
            // that are not the owner's.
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

        // There is one hole record per hole info. If the list is missing or the wrong length it is
        // resized to holeInfos.size() and stored whole.
        if (holeRecords == null || holeRecords.size() != holeCount1) {
            holeRecords = ListUtils.resize(holeRecords, new HoleRecord(playerIds.size(), holeCount), holeCount1);
            add = true;
        }
        for (int i = 0; i < holeRecords.size(); i++) {
            HoleRecord holeRecord = holeRecords.get(i);
            if (holeRecord == null) {
                holeRecord = new HoleRecord(playerIds.size(), holeCount);
                holeRecords.set(i, holeRecord);
                add = true;
            } else {
                // Any single record that repairs itself marks the whole holeRecords list for
                // rewriting.
                add |= holeRecord.fixNotNullFields(playerIds.size());
            }
        }
        if (add) {
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("holeRecords", holeRecords));
        }

        // Each call fills missing per-player entries with the given default and adds a modifier
        // under that field name when it changes something.
        teeNames = fixList(modifiers, "teeNames", teeNames, null);
        greenNames = fixList(modifiers, "greenNames", greenNames, null);
        // A slope of 113 is the standard-difficulty slope used when a tee has none.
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
            // The old field held the hole number and the new one holds a zero-based index, so hole
            // 10 becomes index 9.
            startingHoleIndex = 9;
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("startingHoleIndex", 9));
        }
        // This relies on fixList having sized visibilities to the player count. Turning UNKNOWN
        // into null adds no modifier of its own.
        for (int i = 0; i < getPlayerCount(); i++) {
            if (visibilities.get(i) == Visibility.UNKNOWN) {
                visibilities.set(i, null);
            }
        }
        if (gameSettings != null) {
            if (type == RoundType.SCRAMBLE && Platform.isServer()) {
                System.out.println("scramble round has gameSettings, id: " + id);
            }
            // Legacy settings are reconciled only when present; rounds created after bettingGames
            // was introduced skip this block.
            boolean gameSettingsChanged = gameSettings.fixNotNullFields();
            if (gameSettings.getSkinsSetting() != null && givingStrokeSetting != null) {
                GameSetting skinsSetting = gameSettings.getSkinsSetting();
                // The skins giving-stroke flag is stored twice, once inverted as "disable". When
                // the two disagree, a skins setting of version 1 or later wins; otherwise the
                // separate givingStrokeSetting wins.
                if (skinsSetting.isEnableGivingStroke() != !givingStrokeSetting.isDisableSkinsGivingStroke()) {
                    if (skinsSetting.getVersion() >= 1) {
                        givingStrokeSetting.setDisableSkinsGivingStroke(!skinsSetting.isEnableGivingStroke());
                    } else {
                        skinsSetting.setEnableGivingStroke(!givingStrokeSetting.isDisableSkinsGivingStroke());
                    }
                    gameSettingsChanged = true;
                }
            }
            // This converts legacy settings into bettingGames once. Scramble rounds, settings
            // already marked transformed, and rounds that already have bettingGames are skipped.
            if (type != RoundType.SCRAMBLE && !gameSettings.isTransformed() && bettingGames == null) {
                List<GameSetting> gameSettingList = gameSettings.asList();
                bettingGames = Lists.newArrayListWithCapacity(gameSettingList.size());
                for (GameSetting gameSetting : gameSettingList) {
                    // ONER is not turned into a betting game; it stays in gameSettings.
                    if (gameSetting.getGame() == Game.ONER) {
                        continue;
                    }
                    BettingGame bettingGame = createByGameSetting(gameSetting, startTimestamp);
                    if (bettingGame != null) {
                        bettingGames.add(bettingGame);
                    }
                }
                // If no game converts, bettingGames stays null and no modifier is added.
                // gameSettings is still marked transformed and saved, so the conversion does not
                // run again.
                if (bettingGames.isEmpty()) {
                    bettingGames = null;
                } else {
                    modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("bettingGames", bettingGames));
                }
                gameSettings.transformed();
                gameSettingsChanged = true;
            }
            if (gameSettingsChanged) {
                modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("gameSettings", gameSettings));
            }
        }
        fixStrokeGainRecords();
        // An empty result is returned as null, so callers test for null rather than for emptiness.
        return modifiers.isEmpty() ? null : modifiers;
    }

    @Since(8)
    public enum RoundType {
        UNKNOWN, NORMAL, SCRAMBLE
    }

    @Since(clientVersion = ClientVersion.VERSION_15_19)
    public enum ScoringMode {
        UNKNOWN, CLASSIC, STROKE_GAINED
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
     * A player who is not in the round gets 0 rather than an exception.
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
        // Self-assessments are looked up through getPlayerIndexForScore, not the raw player index.
        // A negative mapped index yields null.
        int index = getPlayerIndexForScore(playerIndex);
        return index >= 0 ? CollectionUtils.getOrDefault(selfAssessments, index, null) : null;
    }

    public List<SelfTarget> getSelfTargets(int playerIndex) {
        return CollectionUtils.getOrDefault(selfTargets, playerIndex, null);
    }

    /**
     * True only when some betting game lists this player index; rounds without games always give
     * false.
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
        // A player is complete when their completed-hole count equals the round's hole count.
        return playerCompletedHoleCount(playerIndex) == getHoleCount();
    }

    public boolean playerNotDeleted(PlayerId playerId) {
        int playerIndex = getPlayerIndex(playerId);
        // Throws IllegalArgumentException when the player is not in this round.
        Preconditions.checkArgument(playerIndex >= 0);
        return playerNotDeleted(playerIndex);
    }

    /**
     * Replaces the player roster. Every per-player list must match the new size and pass
     * validation before anything is assigned, so a failed check leaves the round unchanged.
     * Passing the current player list again does nothing.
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
        // coursePars and teeCourseRatings are checked here, after the loops for earlier fields,
        // but still before any mutation.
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
        // Null pin lists and null points are allowed; only points that are present must be
        // available.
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

        // This is read from the old roster before it is replaced, so it means "was a single-player
        // round".
        boolean singlePlayerRound = this.playerIds.size() == 1;
        if (!CollectionUtils.isEqual(this.playerIds, playerIds)) {
            // The caller's lists are stored directly, not copied.
            this.playerIds = playerIds;
            this.handicaps = handicaps;
            this.teeNames = teeNames;
            this.teeSlopeRatings = teeSlopeRatings;
            this.teeCourseRatings = teeCourseRatings;
            this.coursePars = coursePars;
            this.teeGenders = teeGenders;
            this.visibilities = visibilities;
            // invisibleUserIds is not passed in, so existing entries are kept and it is padded
            // with null to the new size.
            invisibleUserIds = ListUtils.resize(invisibleUserIds, null, playerIds.size());
            this.selfTargets = selfTargets;
            this.viewGpsOnly = viewGpsOnly;
            this.hideShotsInActivity = hideShotsInActivity;
            this.crowdSourcedLivePinPoints = crowdSourcedLivePinPoints;
            this.scoringModes = scoringModes;

            for (HoleRecord holeRecord : holeRecords) {
                holeRecord.playersAdded(type, playerIds.size(), scrambleSetting);
            }

            // Status lists are rebuilt by position: the entry at index i carries over from the old
            // list. This assumes existing players keep their indexes. Added players get FALSE, 0L
            // or null. For example, two old players plus one new gives confirmed [old0, old1,
            // FALSE].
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

            // manualTotalStrokes and solidShots are resized only if they already exist; a round
            // without them keeps null.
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
            // In a NORMAL round, a round that was single-player gets a default ONER setting.
            // Otherwise legacy settings are cleared except ONER, and betting games are trimmed by
            // owner and then resized to the new roster. Other round types drop all games.
            if (type == RoundType.NORMAL) {
                if (singlePlayerRound) {
                    gameChanged(new GameSettings(OnerSetting.createByDefault()));
                } else {
                    clearGameSettingsExceptOner();
                    if (bettingGames != null) {
                        // A negative ownerIndex skips the owner-based clearing.
                        if (ownerIndex >= 0) {
                            clearBettingGamesByOwnerIndex(ownerIndex);
                        }

                        // This is checked again because bettingGames may have changed after the
                        // owner-based clearing.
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
            // The separate giving-stroke setting is always dropped when the roster changes.
            givingStrokeSetting = null;
        }
    }

    @Client
    public void setCrowdSourcedLivePinPoints(int playerIndex, List<GeoPoint> pinPoints) {
        // The index must fall inside the current roster. The list is created lazily, filled with
        // null, for rounds that never had pin points.
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        if (crowdSourcedLivePinPoints == null) {
            this.crowdSourcedLivePinPoints = ListUtils.newFilledList(null, getPlayerCount());
        }
        // The list is padded with null to the player count before setting, so a short stored list
        // does not fail.
        ListUtils.setAt(this.crowdSourcedLivePinPoints, playerIndex, pinPoints, null, getPlayerCount());
    }

    @Client
    public void setSelfAdjustedHoles(int playerIndex, List<SelfAdjustedHole> selfAdjustedHoles) {
        Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
        // As with pin points, the list is created lazily and padded to the player count.
        if (this.selfAdjustedHoles == null) {
            this.selfAdjustedHoles = ListUtils.newFilledList(null, getPlayerCount());
        }
        ListUtils.setAt(this.selfAdjustedHoles, playerIndex, selfAdjustedHoles, null, getPlayerCount());
    }
}
