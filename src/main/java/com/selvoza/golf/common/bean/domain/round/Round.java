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

@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {
    private static final long serialVersionUID = 1L;

    public static final int CREATOR_INDEX = 0;
    public static final int MAX_PLAYERS = 5;
    public static final int MAX_BETTING_GAMES_PER_PLAYER = 10;

    public static final int PICK_UPPED_STROKE = 10;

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

    @Since(12)
    private List<BettingGame> bettingGames;

    @Server
    @Since(clientVersion = ClientVersion.VERSION_11_7)
    private CancelReason cancelReason;

    @Index(group = "playerIds and canceled", order = 1)
    @Server
    private boolean canceled;

    @DeprecatedSince(7)
    @NoPersistence
    @Server
    @Deprecated
    private List<Boolean> checkedIn;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private int courseHoleCount;

    @Since(clientVersion = ClientVersion.VERSION_10_8)
    private CourseSpec courseSpec;

    @Client
    @NoPersistence
    @Server
    private Map<Object, Object> customMap;

    @Since(clientVersion = ClientVersion.VERSION_13_0)
    private DateInfo dateInfo;

    @NotNull
    @Server
    private List<Boolean> deleted;

    @DeprecatedSince(12)
    @Deprecated
    private GameMoneyWinLoses gameMoneyWinLoses;

    @DeprecatedSince(12)
    @Deprecated
    private GameSettings gameSettings;

    @DeprecatedSince(12)
    @Since(4)
    @Deprecated
    private int gameStartingHoleIndex;

    @DeprecatedSince(12)
    @Deprecated
    private GivingStrokeSetting givingStrokeSetting;

    @DeprecatedSince(12)
    @Deprecated
    private List<Integer> group1;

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

    @Since(clientVersion = ClientVersion.VERSION_15_19)
    private List<ScoringMode> scoringModes;

    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private List<List<SolidShot>> solidShots;

    @DeprecatedSince(3)
    @Deprecated
    private TeeId teeId;

    @Since(clientVersion = ClientVersion.VERSION_14_14)
    private boolean useUsgaTournamentMode;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private WeatherCondition weatherCondition;

    @Since(8)
    private RoundType type;

    @NotNull
    @Index(sparse = false, unique = true)
    private LocalRoundId localRoundId;
    @Primary(order = 1)
    private int revision;

    @NotNull
    @Index(sparse = false)
    private UserId ownerId;

    @Index(group = "1", order = 0, sparse = false)
    @Index2(group = "2", order = 0, sparse = false)
    @NotNull
    private ClubId clubId;

    @NotNull
    private CourseId courseId;

    @Since(3)
    @Deprecated
    private String teeName;

    @DeprecatedSince(5)
    @Deprecated
    private int startingHole;

    @Since(5)
    private int startingHoleIndex;

    @Since(4)
    private boolean play9Holes;

    @NotNull
    private List<HoleInfo> holeInfos;

    /**
     * Per-player lists such as handicaps and confirmed are indexed like playerIds. fillList and
     * fixList size them to playerIds.size().
     */
    @Index(group = "playerIds and canceled")
    @Index2(group = "playerIds and tournamentId", order = 0)
    @Index3(group = "playerIds and startTimestamp", order = 0)
    @NotNull
    private List<PlayerId> playerIds;

    @NotNull
    private List<String> handicaps;

    @Index
    @Index3(group = "playerIds and startTimestamp", order = 1)
    private long startTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private ScrambleSetting scrambleSetting;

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

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private List<Visibility> visibilities;

    @Since(clientVersion = ClientVersion.VERSION_15_31)
    private List<List<UserId>> invisibleUserIds;

    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private List<List<SelfTarget>> selfTargets;

    @Since(clientVersion = ClientVersion.VERSION_14_28)
    private List<Boolean> viewGpsOnly;

    @Since(clientVersion = ClientVersion.VERSION_15_11)
    private List<List<SelfAdjustedHole>> selfAdjustedHoles;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private List<Boolean> hideShotsInActivity;

    @Since(clientVersion = ClientVersion.VERSION_16_20)
    private List<String> greenNames;

    @Since(clientVersion = ClientVersion.VERSION_6_3)
    private boolean imported;

    @NotNull
    @Primary(order = 0)
    private RoundId id;

    @Deprecated
    @DeprecatedSince(7)
    @Server
    private Extra extra;

    @Since(7)
    private int tournamentRoundIndex;

    @Since(5)
    @Index
    @Index2(group = "playerIds and tournamentId", order = 1)
    private TournamentId tournamentId;

    private long finishTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_9_2)
    @Server
    private boolean finishedByServer;

    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long lastScoringTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long firstScoringTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_15_18)
    private List<List<GeoPoint>> crowdSourcedLivePinPoints;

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

    public Round(LocalRoundId localRoundId, ClubId clubId, CourseId courseId, String teeName, double teeSlopeRating,
                 double teeCourseRating, int coursePar, Gender teeGender, int courseHoleCount, int startingHoleIndex,
                 boolean play9Holes, List<HoleInfo> holeInfos, List<PlayerId> playerIds, List<String> handicaps,
                 long startTimestamp) {
        this(localRoundId, clubId, courseId, teeName, null, teeSlopeRating, teeCourseRating, coursePar, teeGender,
                courseHoleCount, startingHoleIndex, play9Holes, holeInfos, playerIds, handicaps, startTimestamp, null);
    }

    /**
     * Collects, in hole order, every stroke of the given handicap's records that matches the
     * category, tagged with its hole and its position within the hole. Holes with no record or no
     * strokes add nothing, so the result can be empty but never null.
     */
    @Client
    private List<StrokeRecordEntry> buildStrokeRecordEntries(StrokeGainHandicapBaselineType handicapBaselineType,
                                                             int handicap,
                                                             StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory category) {
        List<StrokeRecordEntry> list = Lists.newArrayList();
        for (int holeIndex = 0; holeIndex < holeRecords.size(); holeIndex++) {
            HoleStrokeRecord holeStrokeRecord =
                    holeRecords.get(holeIndex).getHoleStrokeRecord(handicap);
            if (holeStrokeRecord == null ||
                    CollectionUtils.isEmptyCollection(holeStrokeRecord.getStrokeRecords())) {
                continue;
            }
            int holeNumber = PlayUtil.getHoleNumber(this, holeIndex);
            // Par is looked up for this handicap and passed to matchesCategory, so the same stroke
            // can fall into a different category under another handicap.
            int par = getPar(holeIndex, handicap);

            List<StrokeRecord> srs = holeStrokeRecord.getStrokeRecords();
            for (int i = 0; i < srs.size(); i++) {
                StrokeRecord r = srs.get(i);
                if (r.matchesCategory(category, par)) {
                    StrokeRecordEntry rEntry = StrokeRecordEntry.of(r)
                            .holeIndex(holeIndex)
                            .holeNumber(holeNumber)
                            .index(i)
                            .strokeGain(holeStrokeRecord.computeStrokeGain(i, handicapBaselineType));
                    // The next stroke's start is where this stroke ended. Past the last stroke the
                    // lookup yields null.
                    StrokeRecord endRec = CollectionUtils.getOrDefault(srs, i + 1, null);
                    if (endRec != null) {
                        rEntry.endLocation(endRec.getStartLocation());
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
     * Groups entries by hole number into one putting summary per hole, sorted by hole number.
     * Returns null, not an empty list, for null or empty input.
     */
    @Client
    public static List<PuttingStrokeStatsEntry> convertToPuttingStrokeStatsEntries(
            List<StrokeRecordEntry> strokeRecordEntryList) {
        if (!CollectionUtils.isEmptyCollection(strokeRecordEntryList)) {
            Map<Integer, List<StrokeRecordEntry>> puttingsPerHole = Maps.newHashMap();

            for (StrokeRecordEntry strokeRecordEntry : strokeRecordEntryList) {
                puttingsPerHole.computeIfAbsent(strokeRecordEntry.getHoleNumber(), k -> Lists.newArrayList())
                        .add(strokeRecordEntry);
            }

            List<PuttingStrokeStatsEntry> puttingStats = Lists.newArrayList();
            for (Map.Entry<Integer,
                    List<StrokeRecordEntry>> strokeRecordEntryMap : puttingsPerHole.entrySet()) {
                List<StrokeRecordEntry> puttingList = strokeRecordEntryMap.getValue();
                int holeNumber = strokeRecordEntryMap.getKey();
                // Hole index and first putt distance come from the first entry seen for the hole,
                // so entries must arrive in stroke order within each hole.
                int holeIndex = puttingList.get(0).getHoleIndex();
                PuttingStrokeStatsEntry puttingStatsEntry = new PuttingStrokeStatsEntry(
                        holeNumber,
                        holeIndex);

                puttingStatsEntry.setFirstPuttDistance(puttingList.get(0).getDistanceToHoleInMeters());
                // Counts every entry of the hole, including those whose stroke gain is left out of
                // the total below.
                puttingStatsEntry.setPuttsCount(puttingList.size());

                float totalStrokeGain = 0;
                for (StrokeRecordEntry strokeRecordEntry : puttingList) {
                    // A stroke gain of -1 marks a missing value and is skipped rather than summed.
                    // Example: gains 0.3, -1 and 0.1 give a total of 0.4 over 3 putts.
                    if (strokeRecordEntry.getStrokeGain() == -1) {
                        continue;
                    }
                    totalStrokeGain += strokeRecordEntry.getStrokeGain();
                }

                puttingStatsEntry.setTotalStrokeGain(totalStrokeGain);
                puttingStats.add(puttingStatsEntry);
                // Sorting after each add keeps the list ordered by hole number whatever order the
                // map iterates in. Sorting once after the loop would give the same result.
                puttingStats.sort(Comparator.comparingInt(PuttingStrokeStatsEntry::getHoleNumber));
            }

            return puttingStats;
        }

        return null;
    }

    /**
     * Builds a betting game from a legacy game setting for this round's players and holes. Returns
     * null when no player takes part.
     */
    private BettingGame createByGameSetting(GameSetting gameSetting, long startTimestamp) {
        Game game = gameSetting.getGame();
        Preconditions.checkArgument(game != Game.ONER);

        Preconditions.checkArgument(startTimestamp > 0L);
        LocalBettingGameId id = IdFactory.newId(LocalBettingGameId.class, ownerId);
        int ownerIndex = getPlayerIndex(ownerId);
        // An owner who is not one of the players falls back to the first player's index.
        if (ownerIndex < 0) {
            ownerIndex = 0;
        }
        BettingGame newBettingGame = new BettingGame(id, ownerIndex, gameSetting, getPlayerCount(), getHoleCount());
        newBettingGame.processForAdd(ownerIndex, startTimestamp);
        BettingGameSetting bettingGameSetting = newBettingGame.getBettingGameSetting();
        updateBettingGameGivingStrokeByGameSetting(bettingGameSetting, gameSetting);
        Set<Integer> participatorIndexes;
        // In rolling stroke only players in a pair that was given strokes take part. Without a
        // giving-stroke setting nobody does, and the game is not created.
        if (game == Game.ROLLING_STROKE) {
            GivingStrokeSetting2 gs = bettingGameSetting.getGivingStrokeSetting();
            if (gs != null) {
                participatorIndexes = getParticipatePlayerIndexes(playerIds.size(), gs.getStrokes());
            }
            else {
                if (Platform.isServer()) {
                    System.out.println("rollingStroke's givingStrokeSetting is null, roundId: " + this.id);
                }
                participatorIndexes = null;
            }
        }
        else {
            // Every other game includes all players, from 0 to playerIds.size() - 1.
            participatorIndexes = Sets.newHashSetWithExpectedSize(playerIds.size());
            for (int i = 0; i < playerIds.size(); i++) {
                participatorIndexes.add(i);
            }
        }
        // Both a null set and an empty one end here, so a round without players never gets a
        // betting game.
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
        // These three games are played as two teams. Team 1 is group1 when it is set.
        if (game == Game.POINTERS || game == Game.VEGAS || game == Game.NASSAU) {
            bettingGameSetting.setTeamMode(true);

            Set<Integer> team1;
            if (CollectionUtils.isEmptyCollection(group1)) {
                // without group1 only a 1 vs 1 game is possible: player 0 forms team 1
                Preconditions.checkState(playerIds.size() == 2);
                team1 = Sets.newHashSet(0);
            }
            else {
                team1 = Sets.newHashSet(group1);
            }
            bettingGameSetting.setTeam1(team1);
        }
        // A starting hole past the last one is clamped to the last hole index. The field itself is
        // overwritten, so the clamp stays on this round. Example: with 18 holes a stored index of
        // 20 becomes 17.
        if (gameStartingHoleIndex > holeInfos.size() - 1) {
            if (Platform.isServer()) {
                System.out.println("gameStartingHoleIndex > holeInfos.size() -1, roundId: " + this.id);
            }
            gameStartingHoleIndex = holeInfos.size() - 1;
        }
        bettingGameSetting.setStartingHoleIndex(gameStartingHoleIndex);
        // The game always runs to the last hole of the round.
        bettingGameSetting.setEndingHoleIndex(holeInfos.size() - 1);

        // Runs last so the game reads the round after players, teams and hole range are set.
        newBettingGame.updateFromRound(this);
        return newBettingGame;
    }

    /**
     * Returns a list of playerIds.size() copies of defaultValue. A list of the right size is
     * overwritten in place and returned. Any other list is left untouched and a new one is
     * returned. Existing values are never kept.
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
        Set<Integer> playerIndexes = Sets.newHashSet();
        if (!CollectionUtils.isEmptyCollection(strokes)) {
            // (left, right) walks the pairs in order. With count 4 that is (0,1), (0,2), (0,3),
            // (1,2), (1,3), (2,3). Example: count 3 and strokes [0, MAX_VALUE, 2] give {0, 1, 2},
            // while [MAX_VALUE, MAX_VALUE, 1] give {1, 2}. Null or empty strokes give an empty
            // set.
            int left = 0;
            int right = 1;
            for (Integer stroke : strokes) {
                if (stroke != Integer.MAX_VALUE) {
                    playerIndexes.add(left);
                    playerIndexes.add(right);
                }
                // After pairing with the last player, left moves on and right restarts just after
                // it.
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
     * Leaves a list of the right size as it is and records nothing. Otherwise the list is resized
     * to playerIds.size() with defaultValue, and a modifier setting key to the new list is added
     * so the change is recorded in modifiers.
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
     * A stored type wins. Otherwise it is read from the server id first, then the local id.
     * Returns null only when type and both ids are unset.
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
        Preconditions.checkNotNull(id);
        Preconditions.checkState(id instanceof RoundId || id instanceof LocalRoundId);

        String idValue =
                id instanceof RoundId ? id.getId() : ((LocalRoundId) id).getLocalId();
        int index = idValue.lastIndexOf("#");
        // valueOf needs the suffix to be an exact enum constant name and throws
        // IllegalArgumentException otherwise. Example: an id ending in "#SCRAMBLE" gives SCRAMBLE.
        return index == -1 ? RoundType.NORMAL : RoundType.valueOf(idValue.substring(index + 1));
    }

    /**
     * Friends see FRIEND and PUBLIC rounds, everyone else only PUBLIC ones. A null visibility
     * grants no access.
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
     * Sums strokes per player over holes startIndex to endIndex inclusive, counting a hole only
     * when it is finished for all of pIndexes. The array is indexed by player index, so players
     * outside pIndexes stay 0.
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

}
