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
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.DateInfo;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.play.strokegain.RealtimeComputedStrokeValueResult;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsHolder;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * Per-player lists such as handicaps, teeGenders, teeNames, greenNames and qualifiedTimestamps are
 * read with the same index as playerIds. holeRecords is read with the same index as holeInfos.
 * Keep these lists aligned when adding or removing players or holes.
 */
@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {

  @NotNull
  @Primary(order = 0)
  private RoundId id;

  @Index(sparse = false)
  @NotNull
  private UserId ownerId;

  @Index(group = "playerIds and canceled")
  @Index2(group = "playerIds and tournamentId", order = 0)
  @Index3(group = "playerIds and startTimestamp", order = 0)
  @NotNull
  private List<PlayerId> playerIds;

  @NotNull
  private List<HoleInfo> holeInfos;

  @NotNull
  private List<String> handicaps;

  @Index
  @Index3(group = "playerIds and startTimestamp", order = 1)
  private long startTimestamp;
  private long finishTimestamp;

  @Since(4)
  private boolean play9Holes;

  @Since(5)
  private int startingHoleIndex;

  @DeprecatedSince(12)
  @Since(4)
  @Deprecated
  private int gameStartingHoleIndex;

  @Since(clientVersion = ClientVersion.VERSION_7_5)
  private int courseHoleCount;

  @Since(clientVersion = ClientVersion.VERSION_8_12)
  private List<Integer> manualTotalStrokes;

  @Deprecated
  @DeprecatedSince(12)
  private List<Integer> group1;

  @DeprecatedSince(12)
  @Deprecated
  private List<Integer> orders;

  @NotNull
  private List<Integer> moneyWinLoses;

  @Since(4)
  @NotNull
  private List<String> teeNames;

  @Since(9)
  @NotNull
  private List<Double> teeSlopeRatings;

  @Since(9)
  @NotNull
  private List<Gender> teeGenders;

  @Since(7)
  @NotNull
  private List<Long> lastConfirmedTimestamps;

  @Since(12)
  private List<Long> qualifiedTimestamps;

  @NotNull
  private List<HoleRecord> holeRecords;

  /**
   * Is canceled
   */
  @Index(group = "playerIds and canceled", order = 1)
  @Server
  private boolean canceled;

  @NotNull
  @Server
  private List<Boolean> deleted;

  /**
   * Is excluded, per player
   */
  @Since(clientVersion = ClientVersion.VERSION_10_8)
  private List<Boolean> excluded;

  /**
   * Is ignored, per player
   */
  @NotNull
  private List<Boolean> ignored;

  /**
   * Is hiding shots in activity, per player
   */
  @Since(clientVersion = ClientVersion.VERSION_15_12)
  private List<Boolean> hideShotsInActivity;

  @Since(clientVersion = ClientVersion.VERSION_16_20)
  private List<String> greenNames;

  @DeprecatedSince(7)
  @Server
  @Deprecated
  private Extra extra;

  @DeprecatedSince(12)
  @Deprecated
  private GameMoneyWinLoses gameMoneyWinLoses;

  @DeprecatedSince(12)
  @Deprecated
  private GivingStrokeSetting givingStrokeSetting;

  @DeprecatedSince(7)
  @Deprecated
  private OwnerInCourse ownerInCourse;

  @Client
  @Server
  @NoPersistence
  private Map<Object, Object> customMap;

  @Since(clientVersion = ClientVersion.VERSION_13_10)
  private int maxPlayers;

  @Since(clientVersion = ClientVersion.VERSION_16_9)
  private ScrambleSetting scrambleSetting;

  @Since(value = 8)
  private RoundType type;

  @DeprecatedSince(12)
  @Deprecated
  private GameSettings gameSettings;

  @Since(clientVersion = ClientVersion.VERSION_6_5)
  private long firstScoringTimestamp;

  @Since(clientVersion = ClientVersion.VERSION_6_5)
  private long lastScoringTimestamp;

  @Since(clientVersion = ClientVersion.VERSION_8_25)
  private List<List<SolidShot>> solidShots;

  @Since(clientVersion = ClientVersion.VERSION_15_31)
  private List<List<UserId>> invisibleUserIds;

  @Since(clientVersion = ClientVersion.VERSION_13_0)
  private DateInfo dateInfo;

  @Since(8)
  public enum RoundType {
    UNKNOWN, NORMAL, SCRAMBLE
  }

  @Since(clientVersion = ClientVersion.VERSION_15_19)
  public enum ScoringMode {
    UNKNOWN, CLASSIC, STROKE_GAINED
  }

  @DeprecatedSince(12)
  @Since(4)
  @Deprecated
  public static class GameMoneyWinLoses implements Serializable {
    private static final long serialVersionUID = 1;

    @Since(4)
    private List<Integer> vegasWinLoses;
    @Since(4)
    private List<Integer> skinsWinLoses;
    @Since(4)
    private List<Integer> rollingStrokeWinLoses;
    @Since(4)
    private List<Integer> nassauWinLoses;
    @Since(4)
    private List<Integer> pointersWinLoses;

    @Since(10)
    private List<Integer> dotsWinLoses;
    @Since(10)
    private List<Integer> onerWinLoses;
  }

  @Deprecated
  @DeprecatedSince(7)
  public enum OwnerInCourse {
    UNKNOWN, IN, NOT_IN
  }

  /**
   * Get the boolean value of a custom key.
   *
   * @return false if the key has no value
   */
  public boolean getCustomValueAsBoolean(Object key) {
    // A null key is rejected. A stored value that is not a Boolean throws ClassCastException.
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

  public float getDrivingDistanceInMeters(int holeIndex, int playerIndex) {
    Preconditions.checkArgument(holeIndex >= 0 && holeIndex < getHoleCount());
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    HoleRecord holeRecord = getHoleRecord(holeIndex);
    HoleStrokeRecord holeStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
    // -1 marks a hole with no stroke record for this player.
    return holeStrokeRecord != null ? holeStrokeRecord.getDrivingDistanceInMeters() : -1;
  }

  public List<Boolean> getExcluded() {
    return excluded;
  }

  public Extra getExtra() {
    // extra is refreshed through updateExtra on every read, so the returned value is never the raw
    // stored field.
    updateExtra();
    return extra;
  }

  public long getFinishTimestamp() {
    return finishTimestamp;
  }

  /**
   * A finished timestamp of 0 counts as unset and is skipped. If no hole has finished,
   * Long.MAX_VALUE stays in place and the method falls back to startTimestamp.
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

  public int getFirstScrambleTeamPlayerIndex(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    // Valid only for scramble rounds; any other type throws IllegalStateException. Without a
    // scrambleSetting the answer is player index 0.
    Preconditions.checkState(type == RoundType.SCRAMBLE);

    return scrambleSetting != null
        ? scrambleSetting.getFirstTeamPlayerIndex(scrambleSetting.getTeamIndex(playerIndex)) : 0;
  }

  /**
   * A stored courseHoleCount of 0 counts as unset. In that case a back-9 round of 9 holes reports
   * 9 + 9 = 18, and any other round reports its own hole count.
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

  public ScoringMode getFixedScoringMode(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    ScoringMode scoringMode = getScoringMode(playerIndex);
    // An explicit scoring mode wins. Otherwise a player with stroke records is STROKE_GAINED and
    // one without is CLASSIC.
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

  @Deprecated
  public int getGameStartingHoleIndex() {
    return gameStartingHoleIndex;
  }

  @Deprecated
  public GivingStrokeSetting getGivingStrokeSetting() {
    return givingStrokeSetting;
  }

  public String getGreenName(int playerIndex) {
    // Only negative indexes are rejected. Larger indexes, or a null greenNames, go to getOrDefault
    // with null as the default.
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

  public float getHandicapValue(int playerIndex) {
    // No bounds check is made here; playerIndex must be valid for both handicaps and teeGenders.
    return PlayUtil.toHandicapValue(getHandicaps().get(playerIndex), teeGenders.get(playerIndex));
  }

  /**
   * @see #getHandicapValue(int)
   */
  public List<String> getHandicaps() {
    return handicaps;
  }

  public int getHasStrokeRecordsHoleCount(int playerIndex) {
    int holeCount = 0;
    for (int holeIndex = 0; holeIndex < getHoleCount(); holeIndex++) {
      // This counts holes that have records, not consecutive ones, so gaps are included in the
      // total.
      if (hasStrokeRecords(playerIndex, holeIndex)) {
        holeCount++;
      }
    }
    return holeCount;
  }

  public List<Boolean> getHideShotsInActivity() {
    return hideShotsInActivity;
  }

  public int getHoleCount() {
    // A null holeInfos counts as 0 holes, so loops bounded by this skip work instead of failing.
    return holeInfos != null ? holeInfos.size() : 0;
  }

  /**
   * Maps a raw index to a hole index: the holes from the first drop in
   * {@link PlayUtil#getHoleNumbersByCourseHoleCount(Round)} on come first, then the holes before it.
   */
  public int getHoleIndexByRawIndex(int rawIndex) {
    // Worked example: with 18 holes started at hole 10, the hole numbers are 10..18,1..9. The
    // first drop is at index 9, so the list becomes 9..17 and then 0..8, and raw index 0 maps to
    // hole index 9. If the numbers never drop, the mapping is the identity. The hole numbers must
    // hold at least holeInfos.size() entries, and rawIndex must be below getHoleCount().
    List<Integer> holeNumbers = PlayUtil.getHoleNumbersByCourseHoleCount(this);

    List<Integer> positiveHoleNumbers = Lists.newArrayListWithCapacity(getHoleCount());
    boolean back9StartMet = false;
    int lastHoleNumber = -1;
    for (int temp = 0; temp < holeInfos.size(); temp++) {
      int value = holeNumbers.get(temp);
      // Once the first drop is seen, every later index is taken whether it rises or drops again.
      // lastHoleNumber starts at -1, so index 0 can never count as a drop.
      if (back9StartMet || (value < lastHoleNumber)) {
        positiveHoleNumbers.add(temp);
        back9StartMet = true;
      }

      lastHoleNumber = value;
    }

    // The indexes before the drop are appended in order, so the result always holds getHoleCount()
    // entries with each hole index exactly once.
    int remainingSize = getHoleCount() - positiveHoleNumbers.size();
    for (int i = 0; i < remainingSize; i++) {
      positiveHoleNumbers.add(i);
    }

    return positiveHoleNumbers.get(rawIndex);
  }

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

  long getLastHoleFinishedTimestamp() {
    long result = 0L;
    if (!CollectionUtils.isEmptyCollection(holeRecords)) {
      for (HoleRecord holeRecord : holeRecords) {
        if ((holeRecord != null) && (holeRecord.getFinishedTimestamp() > result)) {
          result = holeRecord.getFinishedTimestamp();
        }
      }
    }
    // The result is never earlier than startTimestamp. With no finished hole, this returns
    // startTimestamp.
    return result < startTimestamp ? startTimestamp : result;
  }

  public long getLastScoringTimestamp() {
    return lastScoringTimestamp;
  }

  public int getLatestFinishedHoleIndex() {
    // This is the highest index whose hole is finished, so unfinished holes before it are allowed.
    // It is -1 when no hole is finished.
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

  public int getManualTotalScore(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
    int totalScores = getManualTotalStrokes(playerIndex);
    // A manual total of 0 or less means none was entered and gives 0. Otherwise the score is
    // relative to par, e.g. 90 strokes on a par of 72 gives 18. MALE is passed here, where getPar
    // passes null.
    if (totalScores > 0) {
      Gender gender = getTeeGenderForScore(playerIndex, Gender.MALE);
      return totalScores - getTotalPars(gender);
    }
    return 0;
  }

  public List<Integer> getManualTotalStrokes() {
    return manualTotalStrokes;
  }

  public int getMaxPlayers() {
    // A stored value of 0 or below falls back to 5.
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
    List<UserId> userIds = Lists.newArrayList();
    // A canceled round yields an empty list. Only players that are UserId instances are returned;
    // other PlayerId kinds and deleted slots are dropped.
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

  public List<String> getNotNullPlayerHandicaps() {
    List<String> result = Lists.newArrayList();
    for (int i = 0; i < getPlayerCount(); i++) {
      PlayerId playerId = playerIds.get(i);
      if (playerId == null) {
        continue;
      }
      // Null player slots are skipped, so positions in the result no longer match player indexes.
      result.add(handicaps.get(i));
    }
    return result;
  }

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

  /**
   * Gets the overall strokeGain distribution entry.
   */
  @Client
  public StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry getOverallStrokeGainDistributionEntry(int playerIndex, StrokeGainHandicapBaselineType baselineType) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < getPlayerCount());
    Preconditions.checkNotNull(baselineType);
    RealtimeComputedStrokeValueResult result = getRealtimeComputedStrokeValueResult(playerIndex, baselineType);
    StrokeGainStatisticsHolder holder = new StrokeGainStatisticsHolder();

    for (int i = 0; i < getHoleCount(); i++) {
      HoleRecord holeRecord = holeRecords.get(i);
      HoleStrokeRecord strokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);
      // Holes where this player has no stroke record add nothing to the distribution.
      if (strokeRecord == null) {
        continue;
      }
      // Par follows this player's tee gender, so players on different tees can see different pars
      // for the same hole.
      int par = getPar(i, playerIndex);
      holder.fillValue(strokeRecord, result.getStrokeGainValues(), par);
    }

    StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry entry = new StrokeGainStatisticsSummary.OverallStrokeGainCategoryDistributionEntry(holder.getOverall(), holder.getOverallCount()
        , holder.getTeeToGreen(), 1);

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
    return greenNames.get(getOwnerOrCreatorPlayerIndex());
  }

  public int getOwnerOrCreatorPlayerIndex() {
    // When the owner is not among the players, the first player slot is used.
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

  public int getPar(int holeIndex, int playerIndex) {
    return getPar(holeIndex, getTeeGenderForScore(playerIndex, null));
  }

  public PlayHole getPlayHole() {
    if (!play9Holes) {
      return PlayHole.ALL;
    }
    // Only a 9-hole round is split. A starting hole index of 0..8 is FRONT_9 and 9 or above is
    // BACK_9.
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
    // The result starts at hole-count length and each slot is overwritten, so its size always
    // equals getHoleCount().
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
    // A null playerIds counts as 0 players, which makes every playerIndex check that uses this
    // fail.
    return playerIds != null ? playerIds.size() : 0;
  }

  public PlayerId getPlayerId(int playerIndex) {
    Preconditions.checkArgument(playerIndex >= 0);
    // A negative index throws; an index past the end returns null instead of throwing.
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
        // Null slots are skipped. A null argument therefore finds nothing and returns -1.
        if ((item != null) && item.equals(playerId)) {
          return i;
        }
      }
    }
    return -1;
  }

  public int getPlayerIndexForScore(int someIndex) {
    // In scramble rounds scores are looked up by team index rather than player index. Other round
    // types pass the index through unchanged.
    return (type == RoundType.SCRAMBLE) ? getScrambleTeamIndex(someIndex) : someIndex;
  }

  public List<Stick.StickTypeAndNumber> getPlayerSolidShotStickInfos(int playerIndex, boolean onlyOnFrontNine) {
    Preconditions.checkArgument(playerIndex >= 0 && playerIndex < playerIds.size());
    List<SolidShot> playerShots = getPlayerSolidShots(playerIndex);
    if (CollectionUtils.isEmptyCollection(playerShots)) {
      // No shots at all gives null, while shots with no matching stick info give an empty list;
      // callers must handle both.
      return null;
    } else {
      List<Stick.StickTypeAndNumber> value = Lists.newArrayList();
      for (SolidShot solidShot : playerShots) {
        if (solidShot.getStickInfo() == null) {
          continue;
        }
        // The front nine is judged by hole index 0..8, not by hole number.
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
    // Index and size violations throw IllegalStateException here, not IllegalArgumentException.
    // qualifiedTimestamps must be non-empty and exactly as long as playerIds.
    Preconditions.checkState(playerIndex >= 0 && playerIndex < playerIds.size());
    Preconditions.checkState(!CollectionUtils.isEmptyCollection(qualifiedTimestamps) && qualifiedTimestamps.size() == playerIds.size());
    return qualifiedTimestamps.get(playerIndex);
  }

}
