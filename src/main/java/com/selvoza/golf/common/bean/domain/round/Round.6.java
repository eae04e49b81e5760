package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithLocalId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.TeeId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.result.PointersResult;
import com.selvoza.golf.common.bean.domain.game.result.ResultContext;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * Per-player fields are lists indexed by player position, parallel to playerIds. Per-hole fields
 * are lists indexed by hole index. Changing the player or hole count requires every such list to
 * be kept the same length.
 */
@Entity(database = "play", replicaSet = "play")
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>, WithRevision {

  @NotNull
  @Index(group = "1", order = 0, sparse = false)
  @Index2(group = "2", order = 0, sparse = false)
  private ClubId clubId;

  @NotNull
  private CourseId courseId;

  /**
   * The order values set the key position in the compound indexes. playerIds comes first, ahead of
   * tournamentId and startTimestamp.
   */
  @NotNull
  @Index(group = "playerIds and canceled")
  @Index2(group = "playerIds and tournamentId", order = 0)
  @Index3(group = "playerIds and startTimestamp", order = 0)
  private List<PlayerId> playerIds;

  @NotNull
  private List<Boolean> confirmed;

  @NotNull
  @Since(4)
  private List<String> teeNames;

  @Since(4)
  private boolean play9Holes;

  /**
   * 起始洞在所有洞中的index，跟startingHole相比，这是个从0起始，范围在0～17的数字，其中1～18洞对应0～ 17，1～9洞对应0～8，10～18洞对应9～17
   */
  @Since(5)
  private int startingHoleIndex;

  @Deprecated
  @DeprecatedSince(5)
  private int startingHole;

  @NotNull
  private List<HoleInfo> holeInfos;

  @NotNull
  @Since(5)
  private List<List<SelfAssessment>> selfAssessments;

  @Since(clientVersion = ClientVersion.VERSION_15_11)
  private List<List<SelfAdjustedHole>> selfAdjustedHoles;

  @Index
  @Index2(group = "playerIds and tournamentId", order = 1)
  @Since(5)
  private TournamentId tournamentId;

  @Since(7)
  private int tournamentRoundIndex;

  @Deprecated
  @DeprecatedSince(3)
  private TeeId teeId;

  @Deprecated
  @Since(3)
  private String teeName;

  @Deprecated
  @Since(4)
  @DeprecatedSince(12)
  private int gameStartingHoleIndex;

  @Deprecated
  @DeprecatedSince(12)
  private GameSettings gameSettings;

  @Since(12)
  private List<BettingGame> bettingGames;

  @Index
  @Index3(group = "playerIds and startTimestamp", order = 1)
  private long startTimestamp;

  @NotNull
  private List<HoleRecord> holeRecords;

  @Since(clientVersion = ClientVersion.VERSION_8_25)
  private List<List<SolidShot>> solidShots;

  @Deprecated
  @Server
  @DeprecatedSince(7)
  private Extra extra;

  /**
   * since 9
   */
  @NotNull
  @Since(9)
  private List<Gender> teeGenders;

  @NotNull
  @Since(9)
  private List<Double> teeSlopeRatings;

  @Since(clientVersion = ClientVersion.VERSION_9_7)
  private List<Double> teeCourseRatings;

  @Since(clientVersion = ClientVersion.VERSION_9_7)
  private List<Integer> coursePars;

  @Since(clientVersion = ClientVersion.VERSION_5_6)
  private List<List<SelfTarget>> selfTargets;

  @Since(clientVersion = ClientVersion.VERSION_7_5)
  private WeatherCondition weatherCondition;

  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private boolean imported;

  @Since(clientVersion = ClientVersion.VERSION_7_5)
  private int courseHoleCount;

  @Since(clientVersion = ClientVersion.VERSION_12_6)
  private List<Visibility> visibilities;

  @Since(clientVersion = ClientVersion.VERSION_14_14)
  private boolean useUsgaTournamentMode;

  @Since(clientVersion = ClientVersion.VERSION_14_28)
  private List<Boolean> viewGpsOnly;

  /**
   * for data version, started from 7
   */
  @Since(7)
  private int version;

  @Since(8)
  private RoundType type;

  @Client
  @NoPersistence
  @Server
  private Map<Object, Object> customMap;

  @Since(clientVersion = ClientVersion.VERSION_15_18)
  private List<List<GeoPoint>> crowdSourcedLivePinPoints;

  @Since(8)
  public enum RoundType {
    UNKNOWN,
    NORMAL,
    SCRAMBLE
  }

  @Client
  public void setSelfAdjustedHole(int playerIndex, int holeIndex, SelfAdjustedHole hole) {
    // A player with no per-hole list gets one filled with getHoleCount() nulls, so the hole index
    // falls inside it.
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
    // The map is created on first use.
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

  /**
   * True as soon as one player that is a UserId has confirmed. Other PlayerId kinds never count.
   * Relies on confirmed being at least as long as playerIds.
   */
  @Server
  public boolean shouldBeFinish() {
    for (int i = 0; i < playerIds.size(); ++i) {
      PlayerId playerId = playerIds.get(i);
      if (playerId instanceof UserId && confirmed.get(i)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the dots record on every DOTS game whose players include the owner. Returns false when
   * there are no betting games or none match.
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

  @Deprecated
  public boolean updateBettingGameRecordByPointersDoubleOrNothing(
      int ownerIndex,
      int playerIndex,
      HoleRecord hole) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);

    if (bettingGames != null) {
      // -1 means "not computed yet". The double-or-nothing points are worked out once, from the
      // first matching POINTERS game, and reused for the rest in this call.
      int pointersDoubleOrNothingPoints = -1;
      for (BettingGame bettingGame : bettingGames) {
        if (bettingGame.getBettingGameSetting().getPlayerIndexes().contains(ownerIndex)
            && bettingGame.getGame() == Game.POINTERS) {
          if (hole.isPointersDoubleOrNothing()) {
            if (pointersDoubleOrNothingPoints == -1) {
              PointersResult result = new PointersResult(this, bettingGame);
              result.update(new ResultContext(this), this, null, bettingGame, false);
              pointersDoubleOrNothingPoints = result.getDoubleOrNothingPoints(bettingGame.getBettingGameSetting(), playerIndex);
            }
            bettingGame.getBettingGameRecord().setManualPressed(playerIndex, true, pointersDoubleOrNothingPoints,
                hole.getPointersDoubleOrNothingTimestamp());
          } else {
            // When the hole is not double-or-nothing, the press is cleared with 0 points and a 0
            // timestamp.
            bettingGame.getBettingGameRecord().setManualPressed(playerIndex, false, 0, 0L);
          }
          updated = true;
        }
      }
    }

    return updated;
  }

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
   * Rebuilds only the owner's betting games from gameSettings. A game with a matching setting is
   * updated in place, and one without a setting is removed. Setting kinds that have no betting
   * game yet are then created. Games owned by other players are left alone.
   */
  public void updateBettingGameSettingsByGameSettings(int ownerIndex, long modifyTimestamp) {
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);
    Preconditions.checkArgument(modifyTimestamp > 0L);
    Set<Game> availableBettingGames = Sets.newHashSet();
    Iterator<BettingGame> iter;

    if (bettingGames != null) {
      // An explicit iterator allows removal while walking the list without a
      // ConcurrentModificationException.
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
            bettingGameSetting.setStartingHoleIndex(gameStartingHoleIndex);
            // The game covers every played hole, so 18 hole infos give an ending index of 17 and 9
            // give 8.
            bettingGameSetting.setEndingHoleIndex(holeInfos.size() - 1);
            updateBettingGameGivingStrokeByGameSetting(bettingGameSetting, gameSetting);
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
      // ONER never gets a betting game here, and a null result from createByGameSetting is
      // skipped.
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

    // An empty list is collapsed to null, so "no betting games" has one form, which the other
    // methods test with != null.
    if (CollectionUtils.isEmptyCollection(bettingGames)) {
      bettingGames = null;
    }
  }

  public boolean updateBettingGameSettingsByGivingStrokeSetting(int ownerIndex) {
    boolean updated = false;
    Preconditions.checkArgument(ownerIndex >= 0 && ownerIndex < 5);
    if (bettingGames != null) {
      for (BettingGame bettingGame : bettingGames) {
        Game game = bettingGame.getGame();
        if (ownerIndex == bettingGame.getOwnerIndex()) {
          GameSetting gameSetting = gameSettings.getGameSetting(game);
          if (gameSetting != null) {
            // |= does not short-circuit, so every owned game is updated, and the result is true if
            // any of them changed.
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
    // extra is created before the early return, so it is non-null after every call.
    if (extra == null) {
      extra = new Extra();
    }
    // Without hole records or a start time, no finish timestamps can be derived.
    if (holeRecords == null || startTimestamp == 0L) {
      return;
    }

    extra.firstHoleFinishedTimestamp = getFirstHoleFinishedTimestamp();
    extra.lastHoleFinishedTimestamp = getLastHoleFinishedTimestamp();
    extra.firstHoleFinishedDate = Clock.startOfDay(extra.firstHoleFinishedTimestamp);

    if (isFinished()) {
      long now = Clock.now();
      long startOfToday = Clock.startOfDay(now);
      if (extra.firstHoleFinishedDate > startOfToday) {
        // if playing across the next day
        extra.firstHoleFinishedDate = startOfToday;
      }

      // The review start is set only the first time the round is seen finished, and later calls
      // keep it.
      if (extra.startReviewDate == 0L) {
        extra.startReviewDate = startOfToday;
        extra.startReviewTimestamp = now;
      }
    }
  }

  public List<UpdateRounds2RequestData.RoundModifier> updateHoleInfos(
      List<HoleInfo> newHoleInfos,
      boolean newPlay9Holes,
      int newStartingHoleIndex) {
    return updateHoleInfos(newHoleInfos, newPlay9Holes, newStartingHoleIndex, null, null);
  }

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
    // A result that is empty, or that has a different hole count, is rejected and holeInfos is
    // left as it was. This keeps the per-hole lists aligned with holeInfos.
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
   * Moves every per-hole entry so that the round starts at another hole. The conditions below
   * limit this to imported rounds with a known course hole count, with the new index in
   * 0..courseHoleCount-1.
   */
  @Client
  public void updateStartingHoleIndexForImportedRound(int newStaringHoleIndex) {
    Preconditions.checkArgument(newStaringHoleIndex >= 0, "invalid newStartingHoleIndex");
    Preconditions.checkArgument(imported, "only imported round support change starting hole");
    Preconditions.checkArgument(courseHoleCount > 0, "missing course hole count");
    Preconditions.checkArgument(newStaringHoleIndex < courseHoleCount, "newStaringHoleIndex should less than courseHoleCount");
    int oldStartingHoleIndex = startingHoleIndex;
    // Returning early when the index is unchanged avoids copying every list for nothing.
    if (newStaringHoleIndex == oldStartingHoleIndex) {
      return;
    }
    // Copies of every per-hole list are taken before any reordering, so the loop below reads the
    // original order. Empty per-player lists are copied as null and are never read, because the
    // matching live list is empty too and gets skipped.
    List<HoleInfo> copyHoleInfo = Lists.newArrayList(holeInfos);
    List<HoleRecord> copyHoleRecord = holeRecords != null ? Lists.newArrayList(holeRecords) : null;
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

    // Snapshots taken above are read here while the live lists are overwritten; reading the live
    // lists instead would pick up entries already moved in this pass. Each course hole number is
    // mapped from its position under the old start to its position under the new start, so every
    // hole moves exactly once.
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
        // The outer list is checked first. A player whose own list is null or empty is skipped.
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
    // The legacy 1-based starting hole is kept in step with the index: indexes 9 and above give
    // hole 10 and lower ones give hole 1, so index 12 gives 10 and index 4 gives 1.
    startingHole = newStaringHoleIndex >= 9 ? 10 : 1;
    startingHoleIndex = newStaringHoleIndex;
  }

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
    // UNKNOWN gender is looked up as MALE.
    newGender = newGender == Gender.UNKNOWN ? Gender.MALE : newGender;
    int playerNum = this.playerIds.size();
    // fill in default ratings when they are missing
    if (teeCourseRatings == null) {
      // One default is created per player, and it depends on play9Holes.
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

    // Each lookup is given the owner's or creator's current value as its last argument.
    double teeSlopeRating = PlayUtil.getTeeSlopeRating(club, course, newTeeName, newGender, getOwnerOrCreatorTeeSlopeRating());
    double teeCourseRating = PlayUtil.getTeeCourseRating(club, course, newTeeName, newGender, startingHoleIndex, play9Holes, getOwnerOrCreatorTeeCourseRating());
    int coursePar = PlayUtil.getCoursePar(club, course, newTeeName, newGender, startingHoleIndex, play9Holes, getOwnerOrCreatorCoursePar());
    Gender teeGender = PlayUtil.getTeeGender(club, course, newTeeName, newGender);

    // Only the owner's slot in each per-player list changes. The other players' tee data stays as
    // it was.
    teeNames.set(ownerIndex, newTeeName);
    teeSlopeRatings.set(ownerIndex, teeSlopeRating);
    teeGenders.set(ownerIndex, teeGender);
    teeCourseRatings.set(ownerIndex, teeCourseRating);
    coursePars.set(ownerIndex, coursePar);
  }
}
