package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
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
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

@Entity(replicaSet = "play", database = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {
    @Since(12)
    private List<BettingGame> bettingGames;
    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private int courseHoleCount;
    @Since(clientVersion = ClientVersion.VERSION_15_18)
    private List<List<GeoPoint>> crowdSourcedLivePinPoints;
    @Since(clientVersion = ClientVersion.VERSION_8_12)
    private List<Integer> manualTotalStrokes;
    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private List<List<SolidShot>> solidShots;
    @Since(8)
    private RoundType type;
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
    @Since(3) @Deprecated
    private String teeName;
    /**
     * startingHoleIndex is the field to use. This one is only kept in step by the constructor.
     */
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
    /**
     * Handicaps are kept as strings and converted through PlayUtil together with the player's tee
     * gender.
     */
    @NotNull
    private List<String> handicaps;
    @Index3(group = "playerIds and startTimestamp", order = 1)
    @Index
    private long startTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;
    @Primary(order = 1)
    private int revision;
    @NotNull
    private List<Boolean> confirmed;
    @NotNull
    private List<Boolean> ignored;
    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private List<Boolean> excluded;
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
    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Double> teeCourseRatings;
    @Since(clientVersion = ClientVersion.VERSION_9_7)
    private List<Integer> coursePars;
    @NotNull
    @Since(9)
    private List<Gender> teeGenders;
    @NotNull
    @Since(7)
    private List<Long> lastConfirmedTimestamps;
    @Since(12)
    private List<Long> qualifiedTimestamps;
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<List<SelfTarget>> selfTargets;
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
    @NotNull
    private List<HoleRecord> holeRecords;
    @Since(7)
    private int version;
    @Since(11)
    private TournamentSetting.RoundOwnershipType roundOwnershipType;
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private long createTimestamp;
    @Since(clientVersion = ClientVersion.VERSION_13_10)
    private int maxPlayers;

    public void setSelfAssessments(int playerIndex, List<SelfAssessment> playerSelfAssessments) {
        Preconditions.checkArgument(playerIndex < getPlayerCount());
        // Pads selfAssessments with null up to the player count before setting the entry.
        // playerIndex must be below the player count.
        ListUtils.setPaddedTo(selfAssessments, playerIndex, playerSelfAssessments, null, getPlayerCount());
    }

    public void setSelfTargets(int playerIndex, List<SelfTarget> updatedSelfTargets) {
        Preconditions.checkArgument(playerIndex < getPlayerCount());
        // Pads selfTargets with null up to the player count, then stores the result back.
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
        // Only a change in hole count counts as a change. When the sizes match, the new
        // play9Holes, courseHoleCount and hole infos are all ignored and nothing is modified.
        if (holeInfos.size() == this.holeInfos.size()) {
            return null;
        }
        List<UpdateRounds2RequestData.RoundModifier> modifiers = Lists.newArrayList();
        int oldCourseHoleCount = this.courseHoleCount;
        if (oldCourseHoleCount != courseHoleCount) {
            this.courseHoleCount = courseHoleCount;
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("courseHoleCount", Integer.valueOf(courseHoleCount)));
        }
        List<HoleInfo> oldHoleInfos = this.holeInfos;
        this.holeInfos = holeInfos;
        modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("holeInfos", holeInfos));
        int holeCount = holeInfos.size();
        // The helper must see the old play9Holes, so this.play9Holes is only overwritten further
        // down. The same startingHoleIndex is passed as both old and new because this method never
        // moves the starting hole.
        UpdateHoleInfoHelper helper = UpdateHoleInfoHelper.of(startingHoleIndex, startingHoleIndex, oldCourseHoleCount,
                courseHoleCount, this.play9Holes, play9Holes, oldHoleInfos.size(), holeInfos.size());
        // Holes added to the layout get an empty HoleRecord sized for every player.
        holeRecords = helper.fixList(holeRecords, new HoleRecord(playerIds.size()));
        modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("holeRecords", holeRecords));
        if (play9Holes != this.play9Holes) {
            this.play9Holes = play9Holes;
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("play9Holes", Boolean.valueOf(play9Holes)));
            if (club != null && teeCourseRatings != null && coursePars != null) {
                for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                    String playerTeeName = teeNames.get(playerIndex);
                    Gender gender = teeGenders.get(playerIndex);
                    // This runs after this.play9Holes has been updated, so ratings and pars are
                    // computed for the new layout. Ratings are only recomputed when a club is
                    // given and both per-player lists exist.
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
                // Games that start at or past the new last hole cannot be kept and are dropped
                // before the rest are fixed up. The modifier is still added even if every game
                // ends up removed.
                if (game.getBettingGameSetting().getStartingHoleIndex() >= holeCount) {
                    iterator.remove();
                    continue;
                }
                game.fixForRoundHoleCountChanged(helper, getPlayerCount());
            }
            autoRemoveNotPlayableBettingGames();
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("bettingGames", bettingGames));
        }
        if (!CollectionUtils.isEmpty(this.selfAssessments)) {
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                List<SelfAssessment> playerSelfAssessments = getSelfAssessments(playerIndex);
                if (playerSelfAssessments != null) {
                    // resize pads with null or truncates, so each player keeps exactly one entry
                    // per new hole.
                    setSelfAssessments(playerIndex, ListUtils.resize(playerSelfAssessments, null, holeCount));
                }
            }
            modifiers.add(UpdateRounds2RequestData.RoundModifier.setTo("selfAssessments", this.selfAssessments));
        }
        // Unlike the resized lists above, this modifier is only added when some target reported a
        // change.
        if (!CollectionUtils.isEmpty(selfTargets)) {
            boolean selfTargetsChanged = false;
            for (int playerIndex = 0; playerIndex < playerIds.size(); playerIndex++) {
                if (!CollectionUtils.isEmpty(selfTargets.get(playerIndex))) {
                    for (SelfTarget target : selfTargets.get(playerIndex)) {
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
                        // A negative index means the shot's hole no longer exists. Shots whose
                        // index is unchanged are skipped without marking a change, so the modifier
                        // is only sent when a shot was actually moved or dropped.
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
                    // A player whose shots were all dropped is stored as null, not as an empty
                    // list.
                    if (playerSolidShots.isEmpty()) {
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
        Preconditions.checkArgument(startingHole == 1 || startingHole == 10);
        Preconditions.checkArgument(startingHoleIndex >= 0);
        // startingHole 1 requires index 0 to 8, and startingHole 10 requires index 9 or more.
        if (startingHole == 1) {
            Preconditions.checkArgument(startingHoleIndex < 9);
        } else if (startingHole == 10) {
            Preconditions.checkArgument(startingHoleIndex >= 9);
        }
        Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
        // Players are limited to 1 to 5, which matches maxPlayers below.
        Preconditions.checkArgument(playerIds.size() > 0 && playerIds.size() <= 5);
        Preconditions.checkArgument(handicaps.size() == playerIds.size());
        Preconditions.checkArgument(startTimestamp > 0L);
        RoundType roundType = this.type = getRoundTypeByRoundIdOrLocalRoundId(localRoundId);
        if (scrambleSetting != null) {
            // A scramble setting is only accepted when the round type, derived from localRoundId,
            // is SCRAMBLE.
            Preconditions.checkArgument(roundType == RoundType.SCRAMBLE);
            Set<Integer> allPlayerIndexes = scrambleSetting.getAllPlayerIndexes();
            Preconditions.checkArgument(!CollectionUtils.isEmpty(allPlayerIndexes));
            // Together with the loop below, this makes the indexes exactly 0 to count - 1 with no
            // gaps. For example, 3 players need the set {0, 1, 2}.
            Preconditions.checkArgument(playerIds.size() == allPlayerIndexes.size());
            // every player index from 0 to count - 1 must be assigned
            for (int playerIndex = 0; playerIndex < allPlayerIndexes.size(); playerIndex++) {
                Preconditions.checkArgument(allPlayerIndexes.contains(playerIndex));
            }
        }
        this.localRoundId = localRoundId;
        PlayerId firstPlayerId = playerIds.get(0);
        // ownerId is only set when the first player is a UserId. Otherwise it stays null.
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
        // New rounds start at revision 1 and version 2.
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
        // Every per-player list is indexed like playerIds. All players start with the same slope
        // rating, course rating, par and gender. Only player 0 gets the given tee and green names,
        // and the others are null.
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
        // One record per hole, each sized for the full player list.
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
     * Falls back to null at either level, for the player or for the hole.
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
        if (gender == Gender.FEMALE) {
            return ladiesPar;
        }
        return menPar;
    }

    /**
     * Unlike getPar, raw pars are summed with no default, so a hole whose par is 0 or less is
     * added as it is.
     */
    public int getTotalPars(Gender gender) {
        int totalPars = 0;
        for (HoleInfo info : holeInfos) {
            totalPars += gender == Gender.FEMALE ? info.getLadiesPar() : info.getMenPar();
        }
        return totalPars;
    }

    public int getThru(PlayerId playerId) {
        return getThru(getPlayerIndex(playerId));
    }

    /**
     * A hole counts as completed when the player's stroke on it is above 0. Returns 0 for a
     * negative index or when there are no hole records.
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
        // Manual totals are looked up by the score index, not the player index. A negative score
        // index or a missing entry gives 0.
        int playerIndexForScore = getPlayerIndexForScore(playerIndex);
        if (playerIndexForScore >= 0) {
            return CollectionUtils.getOrDefault(manualTotalStrokes, playerIndexForScore, 0).intValue();
        }
        return 0;
    }

    /**
     * Same count as playerCompletedHoleCount, but without the empty-holeRecords check.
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
        // Totals cover only the game's players and its hole range.
        BettingGameSetting bettingGameSetting = game.getBettingGameSetting();
        int[] totalStrokes = totalGameStrokes(bettingGameSetting.getPlayerIndexes(),
                bettingGameSetting.getStartingHoleIndex(), bettingGameSetting.getEndingHoleIndex());
        List<Integer> strokes = bettingGameSetting.getGivingStrokeSetting().getStrokes();
        List<Integer> rolledStrokes = Lists.newArrayListWithCapacity(strokes.size());
        // The game setting must be a RollingStrokeSetting, or this cast throws ClassCastException.
        int rollingStrokeAdjustor = ((RollingStrokeSetting) bettingGameSetting.getGameSetting())
                .getRollingStrokeAdjustor();
        int firstIndex = 0;
        int secondIndex = 1;
        for (Integer givenStroke : strokes) {
            int stroke = givenStroke;
            if (bettingGameSetting.getPlayerIndexes().contains(firstIndex)
                    && bettingGameSetting.getPlayerIndexes().contains(secondIndex)) {
                // Integer.MAX_VALUE marks a pair with no given stroke, so it passes through
                // unadjusted.
                if (stroke != Integer.MAX_VALUE) {
                    // Integer division truncates toward zero. For example, with first total 40,
                    // second total 45, stroke 1 and adjustor 2, the adjustment is (45 - 1 - 40) /
                    // 2 = 2, so the stroke becomes 3. With a second total of 42 it is (42 - 1 -
                    // 40) / 2 = 0, so the stroke is left alone. The adjustor must be non-zero.
                    int adjustment = (totalStrokes[secondIndex] - stroke - totalStrokes[firstIndex])
                            / rollingStrokeAdjustor;
                    if (adjustment != 0) {
                        stroke += adjustment;
                    }
                }
            } else {
                stroke = Integer.MAX_VALUE;
            }
            rolledStrokes.add(Integer.valueOf(stroke));
            // The pair walk follows the round's player count, not the game's player list. The
            // strokes list is expected to hold one entry per pair of round players, for example 6
            // entries for 4 players.
            if (secondIndex == getPlayerCount() - 1) {
                firstIndex++;
                secondIndex = firstIndex + 1;
            } else {
                secondIndex++;
            }
        }
        return rolledStrokes;
    }

    @Since(8)
    public enum RoundType {
        UNKNOWN,
        NORMAL,
        SCRAMBLE
    }

    @Since(clientVersion = ClientVersion.VERSION_15_19)
    public enum ScoringMode {
        UNKNOWN, CLASSIC, STROKE_GAINED
    }
}
