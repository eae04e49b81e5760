package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Strings;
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
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.GivingStroke;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(
  database = "play",
  replicaSet = "play"
)
public class Round implements Serializable, WithLocalId<LocalRoundId>, WithId<RoundId>,
    WithRevision {

  /**
   * Kind of round: normal or scramble.
   */
  @Since(8)
  public enum RoundType {
    /**
     * A null type field is treated as NORMAL.
     */
    UNKNOWN, NORMAL, SCRAMBLE
  }

  @Since(clientVersion = ClientVersion.VERSION_16_20) private List<String> greenNames;
  /**
   * If == null, then it is treated as NORMAL
   */
  @Since(8) private RoundType type;

  /**
   * Must be null except for non-tournament scramble rounds; see validateStrictly.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_9) // only for scramble round
  private ScrambleSetting scrambleSetting;

  @Since(clientVersion = ClientVersion.VERSION_10_8) private List<Boolean> excluded;
  @Index2(group = "playerIds and tournamentId", order = 1) @Index @Since(5) private TournamentId tournamentId;
  @Since(clientVersion = ClientVersion.VERSION_8_7) private long createTimestamp;

  /**
   * Still validated as 1 or 10 even though deprecated.
   */
  @Deprecated @DeprecatedSince(5) private int startingHole;
  @Since(5) private int startingHoleIndex;
  @Since(4) private boolean play9Holes;
  @NotNull @Since(4) private List<String> teeNames;
  @NotNull @Since(9) private List<Double> teeSlopeRatings;
  @Since(clientVersion = ClientVersion.VERSION_9_7) private List<Double> teeCourseRatings;
  @Since(clientVersion = ClientVersion.VERSION_9_7) private List<Integer> coursePars;
  @NotNull @Since(9) private List<Gender> teeGenders;
  @Since(12) private List<BettingGame> bettingGames;
  @DeprecatedSince(12) @Deprecated private GameMoneyWinLoses gameMoneyWinLoses;
  @DeprecatedSince(12) @Deprecated private GameSettings gameSettings;

  /** 0-based index */
  @Since(4) @DeprecatedSince(12) @Deprecated private int gameStartingHoleIndex;
  @DeprecatedSince(12) @Deprecated private List<Integer> orders;
  @DeprecatedSince(12) @Deprecated private List<Integer> group1;
  @DeprecatedSince(12) @Deprecated private GivingStrokeSetting givingStrokeSetting;
  /**
   * One entry per player.
   */
  @NotNull private List<Integer> moneyWinLoses;
  /**
   * playerIds leads three compound indexes, paired with canceled, tournamentId and startTimestamp.
   */
  @NotNull @Index(group = "playerIds and canceled")
  @Index2(group = "playerIds and tournamentId", order = 0)
  @Index3(group = "playerIds and startTimestamp", order = 0)
  private List<PlayerId> playerIds;

  /**
   * One entry per player; a "-" entry is stored as null after validation.
   */
  @NotNull private List<String> handicaps;
  /**
   * List of confirmed states for players
   */
  @NotNull private List<Boolean> confirmed;
  /**
   * List of ignore states for players.
   */
  @NotNull private List<Boolean> ignored;
  /** List of deleted states for players */
  @NotNull @Server private List<Boolean> deleted;
  /**
   * Last confirmation timestamp of each player.
   */
  @NotNull @Since(7) private List<Long> lastConfirmedTimestamps;
  /**
   * First part of the primary key, with revision second.
   */
  @NotNull @Primary(order = 0)
  private RoundId id;

  /**
   * List of solid shots for each player.
   */
  @Since(clientVersion = ClientVersion.VERSION_8_25) private List<List<SolidShot>> solidShots;
  /**
   * List of self assessment for each player.
   */
  @NotNull @Since(5) private List<List<SelfAssessment>> selfAssessments;
  /**
   * List of self targets for each player.
   */
  @Since(clientVersion = ClientVersion.VERSION_5_6) private List<List<SelfTarget>> selfTargets;

  @Since(clientVersion = ClientVersion.VERSION_15_11) private List<List<SelfAdjustedHole>> selfAdjustedHoles;

  /**
   * List of hole records, one per hole.
   */
  @NotNull
  private List<HoleRecord> holeRecords;

  /**
   * Must be at least 1.
   */
  @Primary(order = 1)
  private int revision;

  /**
   * Unique across rounds; its creator must match the round creator, and its suffix must agree with
   * type.
   */
  @Index(sparse = false, unique = true) @NotNull private LocalRoundId localRoundId;
  @Index(sparse = false) @NotNull private UserId ownerId;
  @Index2(group = "2", order = 0, sparse = false) @Index(group = "1", order = 0, sparse = false) @NotNull
  private ClubId clubId;
  @NotNull private CourseId courseId;
  @NotNull private List<HoleInfo> holeInfos;
  @Index3(group = "playerIds and startTimestamp", order = 1) @Index private long startTimestamp;
  private long finishTimestamp;
  @Since(clientVersion = ClientVersion.VERSION_8_12) private List<Integer> manualTotalStrokes;
  @Since(clientVersion = ClientVersion.VERSION_13_6) private boolean noStats;
  @Since(clientVersion = ClientVersion.VERSION_15_18) private List<List<GeoPoint>> crowdSourcedLivePinPoints;
  @Since(clientVersion = ClientVersion.VERSION_12_6) private List<Visibility> visibilities;
  @Since(clientVersion = ClientVersion.VERSION_15_31) private List<List<UserId>> invisibleUserIds;
  @Since(clientVersion = ClientVersion.VERSION_14_28) private List<Boolean> viewGpsOnly;
  @Since(clientVersion = ClientVersion.VERSION_15_12) private List<Boolean> hideShotsInActivity;
  @Since(clientVersion = ClientVersion.VERSION_13_10) private int maxPlayers;

  /**
   * Checks every invariant and also repairs data in place: old timestamps, "-" handicaps, all-null
   * game settings, empty orders and group1, bad course ratings and pars, and mis-sized pin lists.
   * Callers see a changed round even when validation later fails.
   */
  public void validateStrictly(boolean mongoDbStrictly) {
    Validator.checkIdNotEmpty("localRoundId", localRoundId);
    localRoundId.validate();
    Validator.checkIdNotEmpty("ownerId", ownerId);
    Validator.checkIdNotEmpty("clubId", clubId);
    Validator.checkIdNotEmpty("courseId", courseId);

    Validator.checkNotEmptyCollection("holeInofs", holeInfos);
    // The deprecated startingHole is still required to be 1 or 10.
    Validator.checkArgument("startingHole should either be 1 or 10",
        startingHole == 1 || startingHole == 10);
    Validator.checkArgument("startingHoleIndex invalid", startingHoleIndex >= 0);
    // Starting at hole 1 allows index 0 to 8. Starting at hole 10 allows index 0 or 9 and up; for
    // example index 9 passes and index 5 fails.
    if (startingHole == 1) {
      Validator.checkArgument("startingHoleIndex invalid", startingHoleIndex < 9);
    } else if (startingHole == 10) {
      Validator.checkArgument("startingHoleIndex invalid",
          startingHoleIndex == 0 || startingHoleIndex >= 9);
    }
    // Zero or negative fails outright, while a positive but too-small value is replaced by the
    // current time below.
    Validator.checkValid(startTimestamp > 0);
    // repair timestamps that are implausibly old
    if (startTimestamp < 800000000000L) {
      startTimestamp = Clock.currentTimeMillis();
    }
    // Runs after the start repair, so it compares against the possibly reset start. A finish of 0
    // means not finished and is kept. Any other finish earlier than start becomes start + 1.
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
        // Runs before checkHandicaps, so that check sees null in place of the "-" placeholder.
        if (!Strings.isNullOrEmpty(handicap) && handicap.equals("-")) {
          handicaps.set(i, null);
        }
      }
    }
    Validator.checkHandicaps(handicaps);
    Validator.checkArgument("handicaps's size should be equals playerIds's.",
        handicaps.size() == playerIds.size());
    Validator.checkNotEmptyCollection("holeInfos", holeInfos);
    // Non-positive pars get one repair attempt; afterwards both pars must be positive.
    for (HoleInfo each : holeInfos) {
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
    // A round without an id may not belong to a tournament.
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
        // givingStrokeSetting is only checked against a single player when gameSettings was set on
        // entry.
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
        // Reached when the settings were all null, so no game exists and no money results may
        // remain.
        Validator.checkArgument("no game, but gameMoneyWinLoses is not null", gameMoneyWinLoses == null);
      }
      // With 1 or 2 players, orders and group1 must be empty, and an empty list is normalized to
      // null.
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
    // Each betting game validates against this round after the repairs above have been applied.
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
    // holeRecords and deleted are required only in strict mode; elsewhere they are optional but
    // size-checked when present.
    if (mongoDbStrictly) {
      Validator.checkNotNull("holeRecords", holeRecords);
      Validator.checkNotNull("deleted", deleted);
    }
    if (holeRecords != null) {
      // One record per hole, each validated against the player count.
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
    // The suffix lookup and its checks share one failure message. A RuntimeException thrown
    // anywhere in this block is reported as the same suffix error.
    try {
      RoundType localRoundType = getRoundTypeByRoundIdOrLocalRoundId(localRoundId);
      // A NORMAL suffix also accepts a null type, which counts as NORMAL. Any other suffix type
      // must equal the field exactly.
      if (localRoundType == RoundType.NORMAL) {
        Validator.checkArgument("localRoundId suffix error", (type == null || type == RoundType.NORMAL));
      } else {
        Validator.checkArgument("localRoundId suffix error", type == localRoundType);
      }
    } catch (RuntimeException e) {
      Validator.checkArgument("localRoundId suffix error", false);
    }
    // Normal rounds may not carry a "#" in their local id.
    if (type == RoundType.NORMAL || type == null) {
      Validator.checkArgument("localRoundId suffix error", localRoundId.getLocalId().lastIndexOf("#") == -1);
    }
    if (mongoDbStrictly) {
      Validator.checkNotNull("teeSlopeRatings", teeSlopeRatings);
      Validator.checkNotNull("teeGenders", teeGenders);
    }
    if (teeSlopeRatings != null) {
      Validator.checkArgument("teeSlopeRatings size error", teeSlopeRatings.size() == getPlayerCount());
      // Slope ratings are mandatory and rejected when invalid, unlike course ratings and pars
      // below, which are repaired.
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
        // Each player needs a concrete tee gender; null and UNKNOWN both fail.
        Validator.checkArgument("invalid teeGender: " + each, each != null && each != Gender.UNKNOWN);
      }
    }
    if (selfTargets != null) {
      Validator.checkArgument("selfTargets size not valid", selfTargets.size() == playerIds.size());
      // A player's target list may be null, but entries inside a list must not be, and each is
      // checked against the hole count.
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

    // Tournament rounds must keep stats.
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
            crowdSourcedLivePinPoints.set(i, null);
          }
        }
      }
    }

    // maxPlayers is checked against the range 0 to 5.
    Validator.checkInRange("maxPlayers", 0L, 5L, maxPlayers);

    // Only a non-tournament scramble round may carry a setting, and it must cover exactly the
    // non-null players. Tournament scramble rounds and non-scramble rounds must have none.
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
   * Delegates with null for the final argument.
   */
  public Round(LocalRoundId localRoundId, ClubId clubId, CourseId courseId, String courseName, String roundInfo,
      double cr, double slope, int startingHole, Gender myGender, int startingHoleIndex, int maxPlayers,
      boolean noStats, List<HoleInfo> holeInfos, List<PlayerId> playerIds, List<String> handicaps, long startTimestamp) {
    this(localRoundId, clubId, courseId, courseName, roundInfo, cr, slope, startingHole, myGender, startingHoleIndex,
        maxPlayers, noStats, holeInfos, playerIds, handicaps, startTimestamp, null);
  }

}
