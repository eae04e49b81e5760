/*
 * Carries a batch of round updates: full Round snapshots, optional local players, and
 * RoundMutatorEntry groups, each holding the RoundMutator instances for one localRoundId. Each
 * mutator checks its own fields in validate(). apply(requesterId, round) then checks permissions,
 * changes the passed Round in place, and returns RoundModifier records naming the changed field
 * paths, or null when nothing changed or the update is ignored. Mutators applied to the same Round
 * share flags in its custom map, such as scoringModesJustCreated, so that a per-player list
 * created and emitted whole by one mutator is not emitted again per index by the next. Many hole
 * and betting-game mutators drop updates whose timestamp is more than 300000 ms older than the
 * stored one, and otherwise keep the later of the two. validate() also normalizes unknown enum
 * values and empty strings that apply later reads.
 */
package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.EnumUtils.nullIfUnknown;
import static app.util2.Validator.checkArgument;
import static app.util2.Validator.checkElements;
import static app.util2.Validator.checkEquals;
import static app.util2.Validator.checkFalseWithMessage;
import static app.util2.Validator.checkNotEmptyCollection;
import static app.util2.Validator.checkNotEmptyUntrimmed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.domain.play.SelfAdjustedHole;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Clock;
import app.util2.CollectionUtils;
import app.util2.EnumUtils;
import app.util2.ListUtils;
import app.util2.Validator;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import app.util2.StringUtils;
import com.google.common.base.Objects;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGameRecord;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.OnerSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord;
import com.selvoza.golf.common.bean.domain.play.LocalSolidShotId;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.SolidShot;
import com.selvoza.golf.common.bean.domain.play.StrokeGainBaselineValue;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;
import com.selvoza.golf.common.bean.domain.round.DotsRecord;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.LocalOnerRecordId;
import com.selvoza.golf.common.bean.domain.round.ManualPointsRecord;
import com.selvoza.golf.common.bean.domain.round.OnerRecord;
import com.selvoza.golf.common.bean.domain.round.Round.ScoringMode;
import com.selvoza.golf.common.bean.domain.round.RoundUpdateLog;
import com.selvoza.golf.common.bean.domain.round.ScrambleSetting;
import com.selvoza.golf.common.bean.domain.round.WolfRecord;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.play.GetCrowdSourcedLivePinPointsResponseData.CrowdSourcedLivePinPointEntry;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * The request body. validate() requires at least one of rounds and mutatorEntries to be non-empty,
 * and accepts localPlayers only alongside rounds. A localRoundId may appear in only one entry,
 * except in a final entry that holds a single blocking mutator.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

  /**
   * needBlock() is true for every subclass of this type in this file. These, together with
   * AddPlayersMutator2, KickPlayerMutator and ChangePlayerMutator, which override needBlock()
   * themselves, are the mutators the request's validate() allows alone in a trailing entry that
   * reuses a localRoundId.
   */
  public abstract static class OperationMutator extends RoundMutator {

    private static final long serialVersionUID = 1L;

    public OperationMutator(long timestamp) {
      super(timestamp);
    }

    @Override
    public boolean needBlock() {
      return true;
    }
  }

  /**
   * Pairs the client's localRoundId with the ordered mutators to run on that round. roundId stays
   * null until the server-side setter fills it. The list passed to the list constructor is stored
   * as given, without a copy, so later changes made by the caller show in the entry.
   */
  public static class RoundMutatorEntry implements Validatable {
    private RoundId roundId;
    private LocalRoundId localRoundId;
    private List<RoundMutator> mutators;

    /**
     * Wraps the single mutator in a new mutable ArrayList, so more mutators can still be added
     * through getMutators().
     */
    public RoundMutatorEntry(LocalRoundId localRoundId, RoundMutator mutator) {
      this(localRoundId, Lists.newArrayList(mutator));
    }

    /**
     * Rejects a null localRoundId with NullPointerException and a null or empty list with
     * IllegalArgumentException, so an entry built here always holds at least one mutator.
     */
    public RoundMutatorEntry(LocalRoundId localRoundId, List<RoundMutator> mutators) {
      Preconditions.checkNotNull(localRoundId);
      Preconditions.checkArgument(!CollectionUtils.isEmpty(mutators));
      this.localRoundId = localRoundId;
      this.mutators = mutators;
    }

    /**
     * Returns the mutator at the end of the list. The constructors forbid an empty list; on an
     * empty one, get(-1) throws IndexOutOfBoundsException.
     */
    public RoundMutator getLastRoundMutator() {
      return mutators.get(mutators.size() - 1);
    }

    public LocalRoundId getLocalRoundId() {
      return localRoundId;
    }

    public List<RoundMutator> getMutators() {
      return mutators;
    }

    public RoundId getRoundId() {
      return roundId;
    }

    public void setMutators(List<RoundMutator> mutators) {
      this.mutators = mutators;
    }

    /**
     * Server-side setter; on the client roundId stays null and only localRoundId identifies the
     * round.
     */
    @Server
    public void setRoundId(RoundId roundId) {
      this.roundId = roundId;
    }

    /**
     * Checks the entry's own id and list first, then calls each mutator's validate(). Several
     * mutators also rewrite fields there, for example turning unknown enum values into null.
     */
    @Override
    public void validate() {
      Validator.checkId("mutatorEntry.localRoundId", localRoundId);
      Validator.checkList("mutatorEntry.mutators", mutators);
      for (RoundMutator mutator : mutators) {
        mutator.validate();
      }
    }
  }

  /**
   * Base type of every mutator. A subclass supplies validate() for its own fields and apply(),
   * which checks the requester's rights, edits the passed Round in place and returns modifiers for
   * those same edits. Instances are Serializable and carry the client timestamp that the staleness
   * checks compare against.
   */
  public abstract static class RoundMutator implements Validatable, Serializable {

    /**
     * 300000 ms, which is five minutes: the same window as the literal 300000L and 300 * 1000
     * values the mutators below use when they drop an update that much older than the stored
     * timestamp.
     */
    public static final long VALID_DURATION = 300000L;

    private static final long serialVersionUID = 1L;

    /**
     * Builds a dotted path into the round's holeRecords list: holeRecordField(3, "strokes") gives
     * "holeRecords.3.strokes". holeIndex is not range-checked here.
     */
    public static String holeRecordField(int holeIndex, String subField) {
      return "holeRecords." + holeIndex + "." + subField;
    }

    /**
     * Location attached to the mutator by the client. None of the apply methods in this class read
     * it.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private GeoPoint geoPoint;

    /**
     * Client time in milliseconds. Many apply methods treat 0 or less as no timestamp: they skip
     * the staleness comparison, and some use Clock.now() in its place.
     */
    private long timestamp;

    public RoundMutator(long timestamp) {
      this.timestamp = timestamp;
    }

    /**
     * Applies the change for the given requester. Implementations edit round directly and return
     * those same edits as field-level modifiers. null means there is nothing to record, either
     * because the state already matched or because the update was ignored.
     */
    public abstract List<RoundModifier> apply(UserId requesterId, Round round);

    /**
     * Caps a timestamp that lies in the server's future. A client clock 10,000 ms ahead of
     * Clock.currentTimeMillis() is cut back to server time; a past value stays as sent. Subclasses
     * with extra timestamps call this first and then clamp their own.
     */
    @Server
    public void clampServerTimestamp() {
      long serverCurrentMillis = Clock.currentTimeMillis();
      if (timestamp > serverCurrentMillis) {
        timestamp = serverCurrentMillis;
      }
    }

    public GeoPoint getGeoPoint() {
      return geoPoint;
    }

    public long getTimestamp() {
      return timestamp;
    }

    /**
     * Default for ordinary mutators. The request's validate() reads this value only for the last
     * entry, when that entry holds a single mutator.
     */
    public boolean needBlock() {
      return false;
    }

    /**
     * Acts only when Platform.isServer() is true; on a client it does nothing. If the round is not
     * finished yet but shouldBeFinish() says it should be, it stamps the server time as the finish
     * timestamp and appends a matching setTo to the caller's list. Callers must therefore pass a
     * mutable list of their own.
     */
    protected void processForRoundFinish(Round round, List<RoundModifier> modifiers) {
      if (Platform.isServer()) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(modifiers);
        if (!round.isFinished() && round.shouldBeFinish()) {
          long finishTimestamp = Clock.currentTimeMillis();
          round.setFinishTimestamp(finishTimestamp);
          modifiers.add(RoundModifier.setTo("finishTimestamp", finishTimestamp));
        }
      }
    }

    public void setGeoPoint(GeoPoint geoPoint) {
      this.geoPoint = geoPoint;
    }

    /**
     * Stores the value without clamping; only clampServerTimestamp caps it to server time.
     */
    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
    }
  }

  /**
   * Lets hole-scoped mutators expose and change their hole index through one interface.
   */
  public static interface WithHoleIndex {
    int getHoleIndex();

    void setHoleIndex(int holeIndex);
  }

  /**
   * Stores the requester's reported pin point for one hole in crowdSourcedLivePinPoints. That
   * field is a list indexed by player, and each entry is a list indexed by hole. Other players'
   * rows are never touched.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_18)
  public static class UpdateCrowdSourcedLivePinMutator extends RoundMutator implements
      WithHoleIndex {

    private int holeIndex;
    private GeoPoint pinPoint;

    /**
     * Requires a non-negative hole index and an available pin point, so an instance built here
     * already passes its own validate().
     */
    public UpdateCrowdSourcedLivePinMutator(int holeIndex, GeoPoint pinPoint, long timestamp) {
      super(timestamp);
      Preconditions.checkArgument(holeIndex >= 0);
      Preconditions.checkArgument(GeoPoint.isAvailable(pinPoint));
      this.holeIndex = holeIndex;
      this.pinPoint = pinPoint;
    }

    /**
     * Only round members get past the assertion. A hole outside the round returns null without
     * change. The first writer builds the whole matrix and emits a single setTo for it; later
     * writers change their own row and emit a setToArray for that row only.
     */
    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      Preconditions.checkNotNull(requesterId);
      // The index is read before the membership assertion but used only after it, so a negative
      // result for a non-member never reaches a list write.
      int requesterPlayerIndex = round.getPlayerIndex(requesterId);
      Validator.assertTrue("not your round but try to mutate", round.containsPlayer(requesterId));
      if (!round.containsHoleIndex(holeIndex)) { // ignore
        return null;
      }

      List<RoundModifier> modifiers = Lists.newArrayList();
      List<List<GeoPoint>> crowdSourcedLivePinPoints = round.getCrowdSourcedLivePinPoints();
      // First pin on this round. For 4 players and 18 holes this builds an 18-entry row of nulls
      // with the pin at holeIndex, then a 4-entry outer list holding that row at the requester's
      // index and null elsewhere.
      if (crowdSourcedLivePinPoints == null) {
        List<GeoPoint> myCrowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getHoleCount());
        myCrowdSourcedLivePinPoints.set(holeIndex, pinPoint);
        crowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getPlayerCount());
        crowdSourcedLivePinPoints.set(requesterPlayerIndex, myCrowdSourcedLivePinPoints);

        round.setCrowdSourcedLivePinPoints(crowdSourcedLivePinPoints);
        modifiers.add(RoundModifier
            .setTo("crowdSourcedLivePinPoints", crowdSourcedLivePinPoints));
        // The setTo modifier above holds this same list object. Later pin mutators on this Round
        // change that object in place, and the flag stops them from emitting a row modifier of
        // their own.
        round.setToCustomMap("crowdSourcedLivePinPointsJustCreated", true);
      } else {
        List<GeoPoint> myCrowdSourcedLivePinPoints =
            round.getCrowdSourcedLivePinPoints(requesterPlayerIndex);
        // The matrix exists but this player has no row yet, so a fresh row of nulls sized to the
        // hole count is made.
        if (myCrowdSourcedLivePinPoints == null) {
          myCrowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getHoleCount());
        }

        myCrowdSourcedLivePinPoints.set(holeIndex, pinPoint);
        crowdSourcedLivePinPoints.set(requesterPlayerIndex, myCrowdSourcedLivePinPoints);
        // Emits the requester's whole row at their index only when the matrix was not created
        // earlier on this Round; otherwise the earlier setTo already carries the change.
        if (!round.getCustomValueAsBoolean("crowdSourcedLivePinPointsJustCreated")) {
          modifiers.add(RoundModifier.setToArray("crowdSourcedLivePinPoints",
              requesterPlayerIndex, myCrowdSourcedLivePinPoints));
        }
      }
      return modifiers;
    }

    @Override
    public int getHoleIndex() {
      return holeIndex;
    }

    public GeoPoint getPinPoint() {
      return pinPoint;
    }

    /**
     * Unlike the constructor, this setter checks only the index; a negative value throws
     * IllegalArgumentException.
     */
    @Override
    public void setHoleIndex(int holeIndex) {
      Preconditions.checkArgument(holeIndex >= 0);
      this.holeIndex = holeIndex;
    }

    /**
     * Accepts null here, but validate() rejects a null or unavailable pin, so an instance cleared
     * through this setter fails validation.
     */
    public void setPinPoint(GeoPoint pinPoint) {
      Preconditions.checkArgument(pinPoint == null || GeoPoint.isAvailable(pinPoint));
      this.pinPoint = pinPoint;
    }

    /**
     * Only the pin point is checked here; the hole index is checked against the round in apply().
     */
    @Override
    public void validate() {
      Validator.assertTrue("invalid pinPoint, not available geoPoint", GeoPoint.isAvailable(pinPoint));
    }
  }

  /**
   * Sets the requester's entry in the round's per-player scoringModes list.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_19)
  public static class UpdateScoringModeMutator extends RoundMutator {

    private Round.ScoringMode scoringMode;

    /**
     * A null mode throws NullPointerException at construction.
     */
    public UpdateScoringModeMutator(long timestamp, Round.ScoringMode scoringMode) {
      super(timestamp);
      Preconditions.checkNotNull(scoringMode);
      this.scoringMode = scoringMode;
    }

    /**
     * The requester must be a round member, or checkState throws IllegalStateException. A missing
     * list is created with one null per player and emitted whole. Otherwise only the requester's
     * slot is emitted, and not even that when the list was created earlier on this Round.
     */
    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      List<RoundModifier> modifiers = Lists.newArrayList();
      int requesterIndex = round.getPlayerIndex(requesterId);
      Preconditions.checkState(requesterIndex >= 0);

      List<Round.ScoringMode> scoringModes = round.getScoringModes();
      if (scoringModes == null) {
        scoringModes = ListUtils.repeatedCopies(null, round.getPlayerCount());
        round.setScoringModes(scoringModes);
        modifiers.add(RoundModifier.setTo("scoringModes", scoringModes));
        round.setToCustomMap("scoringModesJustCreated", true);
      } else {
        if (!round.getCustomValueAsBoolean("scoringModesJustCreated")) {
          modifiers.add(RoundModifier
              .setToArray("scoringModes", requesterIndex, scoringMode));
        }
      }
      // Written after the modifiers are built. The creation branch's setTo holds this same list
      // object, so the requester's mode still shows in it.
      scoringModes.set(requesterIndex, scoringMode);

      return modifiers;
    }

    /**
     * nullIfUnknown may turn the mode into null, which checkNotNull then rejects, so an
     * unrecognized mode never reaches apply().
     */
    @Override
    public void validate() {
      scoringMode = EnumUtils.nullIfUnknown(scoringMode);
      Validator.checkNotNull("invalid scoringMode", scoringMode);
    }
  }

  /**
   * Stores a SelfAdjustedHole for the requester in the round's per-player, per-hole
   * selfAdjustedHoles matrix. It uses the same create-then-flag pattern as the pin mutator, under
   * its own flag key.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_11)
  public static class SelfAdjustedHoleMutator extends RoundMutator implements WithHoleIndex {

    private int holeIndex;

    private final SelfAdjustedHole selfAdjustedHole;

    /**
     * Neither argument is checked here; validate() and apply() do the checking.
     */
    public SelfAdjustedHoleMutator(int holeIndex, SelfAdjustedHole selfAdjustedHole, long timestamp) {
      super(timestamp);
      this.holeIndex = holeIndex;
      this.selfAdjustedHole = selfAdjustedHole;
    }

    /**
     * Non-members are rejected and holes outside the round are ignored. A null value when the
     * requester has no row returns null, since there is nothing to clear. A null value with an
     * existing row writes null into that hole and emits the row.
     */
    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      Preconditions.checkNotNull(requesterId);
      int requesterPlayerIndex = round.getPlayerIndex(requesterId);
      Validator.assertTrue("not your round but try to mutate", round.containsPlayer(requesterId));
      if (!round.containsHoleIndex(holeIndex)) { // ignore
        return null;
      }

      List<RoundModifier> modifiers = Lists.newArrayList();
      List<List<SelfAdjustedHole>> selfAdjustedHoles = round.getSelfAdjustedHoles();
      // Example: 2 players, 9 holes, requester at index 1, hole 4. This creates [null,
      // [null,null,null,null,value,null,null,null,null]] and records selfAdjustedHolesJustCreated.
      if (selfAdjustedHoles == null) {
        if (selfAdjustedHole == null) {
          return null;
        }
        List<SelfAdjustedHole> mySelfAdjustedHoles = ListUtils.repeatedCopies(null, round.getHoleCount());
        mySelfAdjustedHoles.set(holeIndex, selfAdjustedHole);
        selfAdjustedHoles = ListUtils.repeatedCopies(null, round.getPlayerCount());
        selfAdjustedHoles.set(requesterPlayerIndex, mySelfAdjustedHoles);

        round.setSelfAdjustedHoles(selfAdjustedHoles);
        modifiers.add(RoundModifier.setTo("selfAdjustedHoles", selfAdjustedHoles));
        round.setToCustomMap("selfAdjustedHolesJustCreated", true);
      } else {
        List<SelfAdjustedHole> mySelfAdjustedHoles =
            round.getSelfAdjustedHoles(requesterPlayerIndex);
        if (mySelfAdjustedHoles == null) {
          if (selfAdjustedHole == null) {
            return null;
          }
          mySelfAdjustedHoles = ListUtils.repeatedCopies(null, round.getHoleCount());
        }

        mySelfAdjustedHoles.set(holeIndex, selfAdjustedHole);
        selfAdjustedHoles.set(requesterPlayerIndex, mySelfAdjustedHoles);
        if (!round.getCustomValueAsBoolean("selfAdjustedHolesJustCreated")) {
          modifiers.add(RoundModifier.setToArray("selfAdjustedHoles",
              requesterPlayerIndex, mySelfAdjustedHoles));
        }
      }
      return modifiers;
    }

    @Override
    public int getHoleIndex() {
      return holeIndex;
    }

    public SelfAdjustedHole getSelfAdjustedHole() {
      return selfAdjustedHole;
    }

    /**
     * No range check here; apply() ignores an index the round does not contain.
     */
    @Override
    public void setHoleIndex(int holeIndex) {
      this.holeIndex = holeIndex;
    }

    /**
     * Requires a non-null value and then calls its own validate(), so a validated request never
     * carries the null case that apply() handles.
     */
    @Override
    public void validate() {
      Validator.checkNotNull("selfAdjustedHole", selfAdjustedHole);
      selfAdjustedHole.validate();
    }
  }

  /**
   * Carries the settings for starting a scheduled round: club, course, tee, starting hole, 9-hole
   * flag, round type and optional round settings. apply() leaves the round untouched, and the
   * values are read only through the getters.
   */
  @Since(clientVersion = ClientVersion.VERSION_14_22)
  public static class StartScheduledRoundMutator extends OperationMutator {
    private final ScheduledRoundId scheduledRoundId;

    private ClubId clubId;
    private CourseId courseId;
    private boolean play9Holes;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private Round.RoundType roundType;

    /**
     * Filled through setScheduledRound; validate() does not check it.
     */
    @Server
    private ScheduledRound scheduledRound;
    private int startingHoleIndex;
    private Gender teeGender;
    private String teeName;
    private UpdateRoundSettingMutator updateRoundSettingMutator;

    /**
     * Only the scheduled round id is set here. The other fields come through setters, and
     * validate() checks most of them.
     */
    public StartScheduledRoundMutator(long timestamp, ScheduledRoundId scheduledRoundId) {
      super(timestamp);
      this.scheduledRoundId = scheduledRoundId;
    }

    /**
     * No permission check and no round change happen here; the result is always null.
     */
    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      return null;
    }

    public ClubId getClubId() {
      return clubId;
    }

    public CourseId getCourseId() {
      return courseId;
    }

    public Round.RoundType getRoundType() {
      return roundType;
    }

    public ScheduledRound getScheduledRound() {
      return scheduledRound;
    }

    public ScheduledRoundId getScheduledRoundId() {
      return scheduledRoundId;
    }

    public int getStartingHoleIndex() {
      return startingHoleIndex;
    }

    public Gender getTeeGender() {
      return teeGender;
    }

    public String getTeeName() {
      return teeName;
    }

    public UpdateRoundSettingMutator getUpdateRoundSettingMutator() {
      return updateRoundSettingMutator;
    }

    public boolean isPlay9Holes() {
      return play9Holes;
    }

    public void setClubId(ClubId clubId) {
      this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
      this.courseId = courseId;
    }

    public void setPlay9Holes(boolean play9Holes) {
      this.play9Holes = play9Holes;
    }

    public void setRoundType(Round.RoundType roundType) {
      this.roundType = roundType;
    }

    public void setScheduledRound(ScheduledRound scheduledRound) {
      this.scheduledRound = scheduledRound;
    }

    public void setStartingHoleIndex(int startingHoleIndex) {
      this.startingHoleIndex = startingHoleIndex;
    }

    public void setTeeGender(Gender teeGender) {
      this.teeGender = teeGender;
    }

    public void setTeeName(String teeName) {
      this.teeName = teeName;
    }

    public void setUpdateRoundSettingMutator(UpdateRoundSettingMutator updateRoundSettingMutator) {
      this.updateRoundSettingMutator = updateRoundSettingMutator;
    }

    /**
     * Requires the scheduled round id, club id, course id, a non-negative starting hole, a
     * non-empty tee name and a tee gender other than UNKNOWN. A nested round-setting mutator is
     * validated, but it may not carry its own tee change or hole-info update.
     */
    @Override
    public void validate() {
      Validator.checkId("scheduledRoundId", scheduledRoundId);
      Validator.checkId("clubId", clubId);
      Validator.checkId("courseId", courseId);
      Validator.assertTrue("invalid startingHoleIndex", startingHoleIndex >= 0);
      Validator.checkNotEmpty("teeName", teeName);
      Validator.checkNotNull("teeGender", teeGender);
      Validator.assertTrue("teeGender", teeGender != Gender.UNKNOWN);
      if (updateRoundSettingMutator != null) {
        updateRoundSettingMutator.validate();
        Validator.checkNull("updateRoundSettingMutator.changeTeeMutator should be null",
            updateRoundSettingMutator.getChangeTeeMutator());
        Validator.checkNull("updateRoundSettingMutator.updateHoleInfoMutator should be null",
            updateRoundSettingMutator.getUpdateHoleInfosMutator());
      }
    }
  }

  /**
   * Describes scramble team membership for a SCRAMBLE round. playerIds and teamIndexes are
   * parallel lists, and localPlayers is optional.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_9)
  public static class UpdateScrambleTeamSettingMutator extends OperationMutator {

    /**
     * May be null; validate() does not check it.
     */
    private final List<LocalPlayer> localPlayers;
    private final List<PlayerId> playerIds;
    private final List<Integer> teamIndexes;

    /**
     * Unlike most mutators, a zero timestamp throws IllegalArgumentException here, and both lists
     * must be non-empty.
     */
    public UpdateScrambleTeamSettingMutator(long timestamp, List<PlayerId> playerIds,
        List<Integer> teamIndexes, List<LocalPlayer> localPlayers) {
      super(timestamp);
      Preconditions.checkArgument(timestamp > 0);
      Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
      Preconditions.checkArgument(!CollectionUtils.isEmpty(teamIndexes));
      this.playerIds = playerIds;
      this.teamIndexes = teamIndexes;
      this.localPlayers = localPlayers;
    }

    /**
     * Only checks and returns null: the round must be of type SCRAMBLE and not part of a
     * tournament, and playerIds must still contain the requester.
     */
    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      Validator.assertTrue("only scramble round supported", round.getType() == Round.RoundType.SCRAMBLE);
      Validator.checkNull("not support tournament round", round.getTournamentId());
      Validator.assertTrue("cannot remove requester from scramble team", playerIds.contains(requesterId));
      return null;
    }

    public List<LocalPlayer> getLocalPlayers() {
      return localPlayers;
    }

    public List<PlayerId> getPlayerIds() {
      return playerIds;
    }

    public List<Integer> getTeamIndexes() {
      return teamIndexes;
    }

    /**
     * Allows at most 5 players, requires lists of equal length, and allows team indexes 0 and 1
     * only. Example: playerIds [a, b, c] with teamIndexes [0, 1, 1] passes; [0, 2, 1] fails on the
     * 2.
     */
    @Override
    public void validate() {
      Validator.checkList("playerIds", playerIds, true);
      Validator.assertTrue("too many players", playerIds.size() <= 5);
      Validator.checkList("teamIndexes", teamIndexes);
      Validator.assertTrue("playerIds.size() should equals teamIndexes.size()",
          playerIds.size() == teamIndexes.size());
      for (int teamIndex : teamIndexes) {
        Validator.assertTrue("invalid scrambleTeamIndex",
            teamIndex >= 0 && teamIndex < 2);
      }
    }
  }

  public static final String INVALID_LOCAL_ROUND_ID_EXCEPTION_MESSAGE = "localRoundId of mutatorEntry not valid, ";

  private static final long serialVersionUID = 1L;

  /**
   * Lets the operation through when the requester owns the betting game or owns the round; anyone
   * else must be listed in the game's player indexes. Example: a game owned by index 0 with
   * players {0, 2}. A requester at index 2 who does not own the round passes; one at index 1 is
   * rejected.
   */
  private static void assertBettingGameOperation(Round round, BettingGame bettingGame,
      UserId requesterId, int requesterPlayerIndex) {
    if (bettingGame.getOwnerIndex() != requesterPlayerIndex
        && !round.getOwnerId().equals(requesterId)) {
      Validator.assertTrue("not your game", bettingGame.getBettingGameSetting().getPlayerIndexes()
          .contains(requesterPlayerIndex));
    }
  }

  /**
   * Request-level location; validate() does not read it.
   */
  @Since(clientVersion = ClientVersion.VERSION_12_6)
  private GeoPoint geoPoint;

  /**
   * Local players sent alongside rounds; validate() rejects a non-empty list when rounds is empty.
   */
  private List<LocalPlayer> localPlayers;
  /**
   * Ordered mutator groups. The same localRoundId may appear in several entries only in the
   * trailing case that validate() allows.
   */
  private List<RoundMutatorEntry> mutatorEntries;
  /**
   * Full round snapshots. validate() checks each one strictly and rewrites empty tee names to
   * null.
   */
  private List<Round> rounds;

  /**
   * On the first call, copies the argument into a new ArrayList so the caller's list is not kept;
   * later calls append to that copy. A null argument throws NullPointerException in either branch.
   */
  public void addMutatorEntries(List<RoundMutatorEntry> mutatorEntries) {
    if (this.mutatorEntries == null) {
      this.mutatorEntries = Lists.newArrayList(mutatorEntries);
    } else {
      this.mutatorEntries.addAll(mutatorEntries);
    }
  }

  /**
   * Returns null for a missing or empty entry list instead of throwing.
   */
  public RoundMutatorEntry getLastMutatorEntry() {
    if (CollectionUtils.isEmpty(mutatorEntries)) {
      return null;
    } else {
      return mutatorEntries.get(mutatorEntries.size() - 1);
    }
  }

  public List<LocalPlayer> getLocalPlayers() {
    return localPlayers;
  }

  public List<RoundMutatorEntry> getMutatorEntries() {
    return mutatorEntries;
  }

  /**
   * Collects, in entry order, the mutators of every entry with this localRoundId. Example: entries
   * A:[m1], B:[m2], A:[m3] give [m1, m3] for A.
   */
  public List<RoundMutator> getRoundMutators(LocalRoundId localRoundId) {
    Preconditions.checkNotNull(localRoundId);
    List<RoundMutator> mutators = Lists.newArrayList();
    if (mutatorEntries != null) {
      for (RoundMutatorEntry mutatorEntry : mutatorEntries) {
        if (localRoundId.equals(mutatorEntry.localRoundId)) {
          mutators.addAll(mutatorEntry.getMutators());
        }
      }
    }
    // Callers get null, not an empty list, when no entry matches.
    return mutators.isEmpty() ? null : mutators;
  }

  public List<Round> getRounds() {
    return rounds;
  }

  public void setLocalPlayers(List<LocalPlayer> localPlayers) {
    this.localPlayers = localPlayers;
  }

  public void setMutatorEntries(List<RoundMutatorEntry> mutatorEntries) {
    this.mutatorEntries = mutatorEntries;
  }

  public void setRounds(List<Round> rounds) {
    this.rounds = rounds;
  }

  @Override
  public void validate() {
    // A request with neither a round snapshot nor a mutator entry is rejected as having nothing to
    // update.
    Validator.assertTrue("nothing to update", !CollectionUtils.isEmpty(rounds) || !CollectionUtils.isEmpty(mutatorEntries));

    if (!CollectionUtils.isEmpty(rounds)) {
      Validator.checkList("rounds", rounds);
      // Each snapshot is validated strictly first. Then empty tee names, both the round-wide one
      // and each per-player entry, become null, so null is the only form a missing tee name takes
      // afterwards.
      for (Round round : rounds) {
        round.validateStrictly(false);
        if (Strings.isNullOrEmpty(round.getTeeName())) {
          round.setTeeName(null);
        }
        // getTeeNames() must be non-null here, since the loop calls size() on it.
        for (int i = 0; i < round.getTeeNames().size(); i++) {
          if (Strings.isNullOrEmpty(round.getTeeNames().get(i))) {
            round.getTeeNames().set(i, null);
          }
        }
      }
      if (!CollectionUtils.isEmpty(localPlayers)) {
        Validator.checkList("localPlayers", localPlayers);
        for (LocalPlayer localPlayer : localPlayers) {
          localPlayer.validate();
        }
      }
    } else {
      // Without rounds, any non-empty localPlayers list is rejected.
      Validator.assertTrue("localPlayers should be null", CollectionUtils.isEmpty(localPlayers));
    }

    // Entries are validated one by one before their ids are compared, so a malformed entry fails
    // on its own message first.
    if (!CollectionUtils.isEmpty(mutatorEntries)) {
      Validator.checkList("mutatorEntries", mutatorEntries);
      // Tracks each localRoundId already seen. Example: entries for ids 1, 2, 1 fail on the third
      // unless that last entry holds a single mutator whose needBlock() is true.
      Set<LocalRoundId> localRoundIds = Sets.newHashSet();
      for (int i = 0; i < mutatorEntries.size(); i++) {
        RoundMutatorEntry mutatorEntry = mutatorEntries.get(i);
        mutatorEntry.validate();
        // a trailing entry holding a single blocking mutator may repeat a localRoundId
        if (i == mutatorEntries.size() - 1 && mutatorEntry.mutators.size() == 1
            && mutatorEntry.mutators.get(0).needBlock()) {
          continue;
        }

        Validator.assertTrue("mutatorEntries's localRoundId duplicated",
            !localRoundIds.contains(mutatorEntry.getLocalRoundId()));
        localRoundIds.add(mutatorEntry.getLocalRoundId());
      }
    }
  }

	/**
	 * player's tee name, gender etc
	 */
	@Since(clientVersion = ClientVersion.VERSION_10_5)
	public static class AddPlayerExtraSetting implements Validatable, Serializable {
		private static final long serialVersionUID = 1L;
		private String teeName;
		
		private Gender teeGender;
		
		public AddPlayerExtraSetting(String teeName, Gender teeGender) {
			this.teeName = teeName;
			this.teeGender = teeGender;
		}

		
		public Gender getTeeGender() {
			return teeGender;
		}
		
		public String getTeeName() {
			return teeName;
		}
		
		/**
		 * Any gender other than MALE or FEMALE, including null, is replaced by MALE. The tee name
		 * is not checked.
		 */
		@Override
		public void validate() {
			if (teeGender != Gender.MALE && teeGender != Gender.FEMALE) {
				teeGender = Gender.MALE;
			}
		}
		
	}

	/**
	 * Add-players mutator that keeps local players in the inherited list. apply() only rejects
	 * rounds that have a ScrambleSetting and returns null; the added ids are reported through
	 * setNewAddedPlayerIds.
	 */
	@Since(clientVersion = ClientVersion.VERSION_11_7)
	public static class AddPlayersMutator2 extends BaseAddPlayersMutator {
		@Server
		private Set<PlayerId> newAddedPlayerIds;

		
		/**
		 * Stores localPlayers in the inherited field and passes the rest to
		 * BaseAddPlayersMutator's constructor, which rejects null or empty lists.
		 */
		public AddPlayersMutator2(long timestamp, List<PlayerId> playerIds, List<LocalPlayer> localPlayers, List<String> teeNames, List<AddPlayerExtraSetting> extraSettings) {
			super(timestamp, playerIds, teeNames, extraSettings);
			this.localPlayers = localPlayers;
		}
		
		/**
		 * Only checks that the round has no ScrambleSetting; the round itself is not changed.
		 */
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			Validator.checkIsNull("not support AddPlayersMutator2 for round with ScrambleSetting, should use UpdateScrambleTeamSettingMutator instead",
					round.getScrambleSetting());
			return null;
		}
		
		
		/**
		 * Returns what the server stored, or null before setNewAddedPlayerIds is called.
		 */
		@Override
		@Server
		public Set<PlayerId> getNewAddedPlayerIds() {
			return newAddedPlayerIds;
		}
		
		/**
		 * True, so a trailing entry holding only this mutator may reuse a localRoundId.
		 */
		@Override
		public boolean needBlock() {
			return true;
		}

		@Server
		public void setNewAddedPlayerIds(Set<PlayerId> newAddedPlayerIds) {
			this.newAddedPlayerIds = newAddedPlayerIds;
		}

	}

	/**
	 * an operation for turning a round that is not yet a 9-hole round into a 9-hole round
	 * by updating its hole infos; for a 9-hole round, returns null
	 */
	@Since(clientVersion = ClientVersion.VERSION_11_0)
	public static class UpdateTo9HoleMutator extends OperationMutator {

		/**
		 * The only field is the inherited timestamp, which the derived hole-info mutator reuses.
		 */
		public UpdateTo9HoleMutator(long timestamp) {
			super(timestamp);
		}
		
		/**
		 * Picks the nine holes to keep. A round already marked play9Holes returns its own hole
		 * infos. Otherwise the starting hole chooses between PlayUtil's front-nine and back-nine
		 * indexes, and the matching infos are copied into a new list in that index order.
		 */
		private List<HoleInfo> getHoleInfosAs9HoleRound(Round round) {
			// if round is 9-hole round, use the hole infos directly
			if (round.isPlay9Holes()) {
				return round.getHoleInfos();
			}
			
			// if round is 18-hole round, get front 9 hole or back 9 hole
			List<Integer> indexes = null;
			// Example: starting hole index 0 or 8 selects the front nine; index 9 or 12 selects
			// the back nine.
			if (round.getStartingHoleIndex() < 9) { // front 9
				indexes = PlayUtil.getFront9HoleIndexes(round);
			} else { // back 9
				indexes = PlayUtil.getBack9HoleIndexes(round);
			}
			
			// An empty index list throws IllegalStateException instead of producing a round with
			// no holes.
			Preconditions.checkState(!CollectionUtils.isEmpty(indexes));
			List<HoleInfo> holeInfos = Lists.newArrayListWithCapacity(indexes.size());
			for (int i = 0; i < indexes.size(); i++) {
				int index = indexes.get(i);
				holeInfos.add(round.getHoleInfos().get(index));
			}
			return holeInfos;
		}
		
		/**
		 * Delegates to an UpdateHoleInfosMutator built from the chosen nine holes, so the owner
		 * check, the tournament check and the hole-count comparison all happen there.
		 */
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			if (!round.isPlay9Holes()) {
				return toUpdateHoleInfosMutator(round).apply(currentUserId, round);
			} else {
				// a 9-hole round, returns null
				return null;
			}
		}
		
		/**
		 * Builds the hole-info mutator with this mutator's timestamp, play9Holes set to true and
		 * the round's fixed course hole count; round must not be null.
		 */
		public UpdateHoleInfosMutator toUpdateHoleInfosMutator(Round round) {
			Preconditions.checkNotNull(round);
			return new UpdateHoleInfosMutator(getTimestamp(), getHoleInfosAs9HoleRound(round), true, round.getFixedCourseHoleCount());
		}

		/**
		 * Nothing to check: the mutator holds only its timestamp.
		 */
		@Override
		public void validate() {
			
		}
	}

	/**
	 * Sets the requester's flag in the round's per-player excluded list.
	 */
	@Since(clientVersion = ClientVersion.VERSION_10_8)
	public static class ExcludedMutator extends OperationMutator {		

		private boolean excluded;
		
		public ExcludedMutator(long timestamp,boolean excluded) {
			super(timestamp);
			this.excluded = excluded;
		}
		
		/**
		 * Only the returned modifier carries the change; the Round object is not edited here. A
		 * non-member is rejected before any modifier is built.
		 */
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			int playerIndex = round.getPlayerIndex(currentUserId);
			// requires current user belongs to the round
			Validator.checkArgument("not your round, cannot update excluded", playerIndex >= 0);

			List<RoundModifier> modifiers = Lists.newArrayList();
			// With a list present, one setToArray targets the requester's index. Without one, a
			// full list of false values with the requester's flag set is emitted as setTo.
			// Example: 3 players, requester at 1, excluded true gives [false, true, false].
			if (round.getExcluded() != null) {
				// update existing item in excluded use the array index
				modifiers.add(RoundModifier.setToArray("excluded", playerIndex, excluded));
			} else {
				// create an array for excluded
				List<Boolean> localExcluded = ListUtils.repeatedCopies(false, round.getPlayerCount());						
				localExcluded.set(playerIndex, excluded);
				modifiers.add(RoundModifier.setTo("excluded", localExcluded));
			}
			return modifiers;
		}

		public boolean isExcluded() {
			return excluded;
		}
		
		@Override
		public void validate() {
		}
	}

	/**
	 * Replaces the round's hole infos as the round owner, and can switch the round to 9-hole play.
	 */
	@Since(clientVersion = ClientVersion.VERSION_7_5)
	public static class UpdateHoleInfosMutator extends OperationMutator {
		private List<HoleInfo> holeInfos;
		/**
		 * whether the round is to be played as a 9-hole round
		 */
		private boolean play9Holes;
		
		/**
		 * Number of holes on the course, passed through to Round.updateHoleInfos; it must be
		 * positive.
		 */
		private int courseHoleCount;
		
		/**
		 * Rejects an empty hole list and a non-positive course hole count with
		 * IllegalArgumentException.
		 */
		public UpdateHoleInfosMutator(long timestamp, List<HoleInfo> holeInfos, boolean play9Holes, int courseHoleCount) {
			super(timestamp);
			Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
			Preconditions.checkArgument(courseHoleCount > 0);
			this.holeInfos = holeInfos;
			this.play9Holes = play9Holes;
			this.courseHoleCount = courseHoleCount;
		}
		
		/**
		 * Owner only, and never on a tournament round. When the new list has as many entries as
		 * the round has holes, nothing is updated and null is returned. Otherwise
		 * Round.updateHoleInfos makes the change and supplies the modifiers.
		 */
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			Preconditions.checkNotNull(currentUserId);
			Validator.checkArgument("not round owner", currentUserId.equals(round.getOwnerId()));
			Validator.checkArgument("tournament round can not change round setting", round.getTournamentId() == null);

			if (play9Holes) {
				// for 9-hole round, clear the current player's own targets
				int startingHoleIndex = round.getStartingHoleIndex();
				// The 9-hole size limit is checked only for a round starting in the first nine
				// holes; a back-nine start skips it.
				if (startingHoleIndex < 9) {
					Validator.checkArgument("holeInfos is greater than 9, while play9Holes is true", holeInfos.size() <= 9);
				}
				// Clears the requester's self targets before the hole count changes. This happens
				// even when the size comparison below then returns null, and no modifier is
				// emitted for it here.
				round.setSelfTargets(round.getPlayerIndex(currentUserId), null);
			}
			
			// Example: an 18-hole round given 9 infos calls updateHoleInfos; given 18 infos it
			// returns null even if their content differs.
			if (holeInfos.size() != round.getHoleCount()) {
				return round.updateHoleInfos(holeInfos, play9Holes, courseHoleCount);
			} else {
				return null;
			}
		}
		
		public int getCourseHoleCount() {
			return courseHoleCount;
		}
		
		public List<HoleInfo> getHoleInfos() {
			return holeInfos;
		}

		public boolean isPlay9Holes() {
			return play9Holes;
		}
		
		/**
		 * Elements are checked by Validator.checkElements. The play9Holes flag is not compared
		 * with the list size here.
		 */
		@Override
		public void validate() {
			Validator.checkElements("holeInfos", holeInfos, true);
			Validator.checkArgument("invalid courseHoleCount", courseHoleCount > 0);
		}
	}

	/**
	 * Bundles optional round settings: a tee change, a hole-info update, the requester's
	 * visibility with its invisible user ids, and the noStats, useUsgaTournamentMode, gpsOnly,
	 * hideShots and scoringMode settings. A null field leaves that setting alone.
	 */
	@Since(clientVersion = ClientVersion.VERSION_7_5)
	public static class UpdateRoundSettingMutator extends OperationMutator {
		private static final long serialVersionUID = 1L;
		
		/**
		 * could be null to ignore the tee change
		 */
		private ChangeTeeMutator changeTeeMutator;
		
		/**
		 * could be null to ignore the update
		 */
		private UpdateHoleInfosMutator updateHoleInfosMutator;
		
		@Since(clientVersion = ClientVersion.VERSION_12_6)
		private Visibility visibility;
		
		@Since(clientVersion = ClientVersion.VERSION_15_31)
		private List<UserId> invisibleUserIds;
		
		@Since(clientVersion = ClientVersion.VERSION_13_6)
		private Bool noStats;
		
		@Since(clientVersion = ClientVersion.VERSION_14_14)
		private Bool useUsgaTournamentMode;
		@Since(clientVersion = ClientVersion.VERSION_14_28)
		private Bool gpsOnly;
		@Since(clientVersion = ClientVersion.VERSION_15_12)
		private Bool hideShots;
		
		@Since(clientVersion = ClientVersion.VERSION_15_19)
		private Round.ScoringMode scoringMode;
		
		
		/**
		 * constructs a mutator for update with gpsOnly
		 */
		public static UpdateRoundSettingMutator ofGpsOnlyMode(long timestamp, boolean gpsOnly) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.gpsOnly = Bool.fromBoolean(gpsOnly);
			return mutator;
		}

		/**
		 * constructs a mutator for update with hideShots
		 */
		public static UpdateRoundSettingMutator ofHideShots(long timestamp, boolean hideShots) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.hideShots = Bool.fromBoolean(hideShots);
			return mutator;
		}
		/**
		 * constructs a mutator for update with given scoringMode
		 */
		public static UpdateRoundSettingMutator ofScoringMode(long timestamp, ScoringMode scoringMode) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.scoringMode = scoringMode;
			return mutator;
		}
		
		/**
		 * constructs a mutator for update with useUsgaTournamentMode
		 */
		public static UpdateRoundSettingMutator ofUpdateUseUsgaTournamentMode(long timestamp, boolean useUsgaTournamentMode) {
			UpdateRoundSettingMutator mutator = new UpdateRoundSettingMutator(timestamp);
			mutator.useUsgaTournamentMode = Bool.fromBoolean(useUsgaTournamentMode);
			return mutator;
		}
		
		/**
		 * Tee-only form. A non-empty tee name is required, and the gender, which may be null, goes
		 * to the nested ChangeTeeMutator, which shares this timestamp.
		 */
		public UpdateRoundSettingMutator(long timestamp, String teeName, Gender teeGender) {
			super(timestamp);
			Preconditions.checkArgument(!Strings.isNullOrEmpty(teeName));
			changeTeeMutator = new ChangeTeeMutator(timestamp, teeName);
			changeTeeMutator.setTeeGender(teeGender);
		}
		
		/**
		 * Hole-info-only form. Its argument checks repeat those of UpdateHoleInfosMutator's
		 * constructor.
		 */
		public UpdateRoundSettingMutator(long timestamp, List<HoleInfo> holeInfos, boolean play9Holes, int courseHoleCount) {
			super(timestamp);
			Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
			Preconditions.checkArgument(courseHoleCount > 0);
			updateHoleInfosMutator = new UpdateHoleInfosMutator(timestamp, holeInfos, play9Holes, courseHoleCount);
		}
		
		/**
		 * Tee and hole-info change together; apply() runs the tee change first.
		 */
		public UpdateRoundSettingMutator(long timestamp, String teeName, Gender teeGender, List<HoleInfo> holeInfos, boolean play9Holes, int courseHoleCount) {
			super(timestamp);
			Preconditions.checkArgument(!Strings.isNullOrEmpty(teeName));
			Preconditions.checkArgument(!CollectionUtils.isEmpty(holeInfos));
			Preconditions.checkArgument(courseHoleCount > 0);
			changeTeeMutator = new ChangeTeeMutator(timestamp, teeName);
			changeTeeMutator.setTeeGender(teeGender);
			updateHoleInfosMutator = new UpdateHoleInfosMutator(timestamp, holeInfos, play9Holes, courseHoleCount);
		}
		
		/**
		 * Visibility form. The pair must pass Visibility.isNotNullAndValid, or
		 * IllegalArgumentException is thrown.
		 */
		public UpdateRoundSettingMutator(long timestamp, Visibility visibility, List<UserId> invisibleUserIds) {
			super(timestamp);
			setVisibilityAndInvisibleUserIds(visibility, invisibleUserIds);
		}
		
		/**
		 * Round-wide noStats form; apply() rejects it for tournament rounds.
		 */
		public UpdateRoundSettingMutator(long timestamp, boolean noStats) {
			super(timestamp);
			this.noStats = Bool.fromBoolean(noStats);
		}
		
		/**
		 * Used by the static factories, each of which then sets exactly one field.
		 */
		private UpdateRoundSettingMutator(long timestamp) {
			super(timestamp);
		}
		
		/**
		 * Runs the nested tee and hole-info mutators first and collects their modifiers. Then each
		 * non-null per-player setting is applied at the requester's index, and the round-wide
		 * noStats and useUsgaTournamentMode flags are set for the whole round.
		 */
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			// Tournament rounds may not set noStats; the other settings are still allowed for
			// them.
			if (round.getTournamentId() != null) {
				Validator.checkIsNull("noStats should be null for tournament round", noStats);
			}
			
			List<RoundModifier> modifiers = Lists.newArrayList();			
			// CollectionUtils.addAll takes the nested mutator's possibly null result, so a no-op
			// tee change adds nothing.
			if (changeTeeMutator != null) {
				CollectionUtils.addAll(modifiers, changeTeeMutator.apply(currentUserId, round));
			}
			
			if (updateHoleInfosMutator != null) {
				CollectionUtils.addAll(modifiers, updateHoleInfosMutator.apply(currentUserId, round));
			}		
			
			// The nested mutators have already run their own membership checks at this point; a
			// requester not in the round still fails here with IllegalStateException.
			int playerIndex = round.getPlayerIndex(currentUserId);
			Preconditions.checkState(playerIndex >= 0);
			
			// Visibility and invisible user ids are written as a pair. On a round with no list
			// yet, a list of nulls is set on the round and emitted whole, and the later set at
			// playerIndex lands in that same list object. Otherwise only the requester's slot is
			// emitted.
			if (visibility != null) {
				List<Visibility> visibilities = round.getVisibilities();
				if (visibilities == null) {
					visibilities = ListUtils.repeatedCopies(null, round.getPlayerCount());
					round.setVisibilities(visibilities);
					modifiers.add(RoundModifier.setTo("visibilities", visibilities));
				} else {
					modifiers.add(RoundModifier.setToArray("visibilities", playerIndex, visibility));
				}
				visibilities.set(playerIndex, visibility);
			
				// Example: 3 players, requester at 2, no list yet. The round gets [null, null,
				// ids], and the setTo modifier holds that list.
				List<List<UserId>> invisibleLists = round.getInvisibleUserIds();
				if (invisibleLists == null) {
					invisibleLists = ListUtils.repeatedCopies(null, round.getPlayerCount());
					round.setInvisibleUserIds(invisibleLists);
					modifiers.add(RoundModifier.setTo("invisibleUserIds", invisibleLists));
				} else {
					modifiers.add(RoundModifier.setToArray("invisibleUserIds", playerIndex, invisibleUserIds));
				}
				invisibleLists.set(playerIndex, invisibleUserIds);
			}
			// Applies to the whole round rather than one player, so a single setTo is emitted.
			if (noStats != null) {
				round.setNoStats(noStats.toBoolean());
				modifiers.add(RoundModifier.setTo("noStats", noStats.toBoolean()));
			}
			if (useUsgaTournamentMode != null) {
				round.setUseUsgaTournamentMode(useUsgaTournamentMode.toBoolean());
				modifiers.add(RoundModifier.setTo("useUsgaTournamentMode", useUsgaTournamentMode.toBoolean()));
			}
			// Stored per player in the round's viewGpsOnly list, with false for the other players
			// when the list is first created.
			if (gpsOnly != null) {
				List<Boolean> viewGpsOnly = round.getViewGpsOnly();
				if (viewGpsOnly == null) {
					viewGpsOnly = ListUtils.repeatedCopies(false, round.getPlayerCount());
					round.setViewGpsOnly(viewGpsOnly);
					modifiers.add(RoundModifier.setTo("viewGpsOnly", viewGpsOnly));
				} else {
					modifiers.add(RoundModifier.setToArray("viewGpsOnly", playerIndex, gpsOnly));
				}
				viewGpsOnly.set(playerIndex, gpsOnly.toBoolean());
			}
			// Stored per player in hideShotsInActivity, with false for the other players when the
			// list is first created.
			if (hideShots != null) {
				List<Boolean> hideShotsInActivity = round.getHideShotsInActivity();
				if (hideShotsInActivity == null) {
					hideShotsInActivity = ListUtils.repeatedCopies(false, round.getPlayerCount());
					round.setHideShotsInActivity(hideShotsInActivity);
					modifiers.add(RoundModifier.setTo("hideShotsInActivity", hideShotsInActivity));
				} else {
					modifiers.add(RoundModifier.setToArray("hideShotsInActivity", playerIndex, hideShots));
				}
				hideShotsInActivity.set(playerIndex, hideShots.toBoolean());
			}
			
			// Same per-player pattern as UpdateScoringModeMutator, but without the just-created
			// flag: the per-index modifier is emitted whenever the list already exists.
			if (scoringMode != null) {
				List<ScoringMode> scoringModes = round.getScoringModes();
				if (scoringModes == null) {
					scoringModes = ListUtils.repeatedCopies(null, round.getPlayerCount());
					round.setScoringModes(scoringModes);
					modifiers.add(RoundModifier.setTo("scoringModes", scoringModes));
				} else {
					modifiers.add(RoundModifier.setToArray("scoringModes", playerIndex, scoringMode));
				}
				scoringModes.set(playerIndex, scoringMode);
			}
			
			return modifiers;
		}

		/**
		 * True when this bundle carries a hole-info update.
		 */
		public boolean changeHoleInfos() {
			return updateHoleInfosMutator != null;
		}
		
		public boolean changeTeeName() {
			return changeTeeMutator != null;
		}
		
		public ChangeTeeMutator getChangeTeeMutator() {
			return changeTeeMutator;
		}
		
		public Bool getGpsOnly() {
			return gpsOnly;
		}
		
		public Bool getHideShots() {
			return hideShots;
		}
		
		public List<UserId> getInvisibleUserIds() {
			return invisibleUserIds;
		}
		
		public Bool getNoStats() {
			return noStats;
		}

		public ScoringMode getScoringMode() {
			return scoringMode;
		}

		public UpdateHoleInfosMutator getUpdateHoleInfosMutator() {
			return updateHoleInfosMutator;
		}
		
		public Bool getUseUsgaTournamentMode() {
			return useUsgaTournamentMode;
		}
		
		public Visibility getVisibility() {
			return visibility;
		}
		
		public void setGpsOnly(Bool gpsOnly) {
			this.gpsOnly = gpsOnly;
		}
		
		public void setHideShots(Bool hideShots) {
			this.hideShots = hideShots;
		}
		
		public void setNoStats(Bool noStats) {
			this.noStats = noStats;
		}
		
		public void setScoringMode(ScoringMode scoringMode) {
			this.scoringMode = scoringMode;
		}
		
		public void setUseUsgaTournamentMode(Bool useUsgaTournamentMode) {
			this.useUsgaTournamentMode = useUsgaTournamentMode;
		}
		
		/**
		 * Validates the pair before assigning either field, so a failed check leaves both
		 * unchanged.
		 */
		public void setVisibilityAndInvisibleUserIds(Visibility visibility, List<UserId> invisibleUserIds) {
			Preconditions.checkArgument(Visibility.isNotNullAndValid(visibility, invisibleUserIds));
			this.visibility = visibility;
			this.invisibleUserIds = invisibleUserIds;
		}

		/**
		 * Without a visibility, invisibleUserIds must be null. With one, the pair must be valid
		 * together.
		 */
		@Override
		public void validate() {
			visibility = Visibility.fixUnknown(visibility);
			if (visibility != null) {
				Validator.checkArgument("invalid visibility or invisibleUserIds", Visibility.isNotNullAndValid(visibility, invisibleUserIds));
			} else {
				Validator.checkNull("invisibleUserIds", invisibleUserIds);
			}
			
			// Bool values are normalized before the presence check below, so the check sees the
			// normalized values.
			noStats = Bool.fixUnknown(noStats);
			useUsgaTournamentMode = Bool.fixUnknown(useUsgaTournamentMode);
			gpsOnly = Bool.fixUnknown(gpsOnly);
			hideShots = Bool.fixUnknown(hideShots);
			// At least one setting must be present. Example: a mutator from ofHideShots has only
			// hideShots set and passes.
			Validator.checkAnyNotNull("one of teeName, holeInfos, visibility, noStats, useUsgaTournamentMode, gpsOnly, hideShots and scoringMode is required", 
					changeTeeMutator, updateHoleInfosMutator, visibility, noStats, useUsgaTournamentMode, gpsOnly, hideShots, scoringMode);
			
			if (changeTeeMutator != null) {
				changeTeeMutator.validate();
			}
			
			if (updateHoleInfosMutator != null) {
				updateHoleInfosMutator.validate();
			}
			
			// An unknown scoringMode is turned into null after every other check has run.
			scoringMode = EnumUtils.nullIfUnknown(scoringMode);
		}
	}

	/**
	 * Carries a handicap change in one of two forms: one player's handicap, or the full list with
	 * one entry per player.
	 */
	@Since(8)
	public static class UpdateHandicapsMutator extends OperationMutator {
		private static final long serialVersionUID = 1L;
		
		@Since(9)
		private PlayerId playerId;
		
		private String handicap;
		
		private List<String> handicaps;
		
		/**
		 * Single-player form. The handicap may be null or empty; validate() turns empty into null.
		 */
		public UpdateHandicapsMutator(long timestamp, PlayerId playerId, String handicap) {
			super(timestamp);
			Preconditions.checkNotNull(playerId);
			this.playerId = playerId;
			this.handicap = handicap;
		}
		
		/**
		 * List form. apply() requires the list size to equal the round's player count and the
		 * requester to own the round.
		 */
		public UpdateHandicapsMutator(long timestamp, List<String> handicaps) {
			super(timestamp);
			this.handicaps = handicaps;
		}
		
		/**
		 * Only checks, and returns null without touching the round: membership for everyone, plus
		 * ownership and list size when handicaps is non-empty.
		 */
		@Override
		public List<RoundModifier> apply(UserId currentUserId, Round round) {
			Preconditions.checkNotNull(currentUserId);
			Validator.checkArgument("not your round but try to mutate", round.containsPlayer(currentUserId));
			
			if (!CollectionUtils.isEmpty(handicaps)) {
				Validator.checkArgument("only round owner can update handicaps", currentUserId.equals(round.getOwnerId()));
				Validator.checkArgument("invalid handicaps size", handicaps.size() == round.getPlayerCount());
			}
			return null;
		}
		
		public String getHandicap() {
			return handicap;
		}
		
		public List<String> getHandicaps() {
			return handicaps;
		}
		
		public PlayerId getPlayerId() {
			return playerId;
		}
		
		/**
		 * Setting both forms is rejected. With a list, each entry is checked; otherwise an empty
		 * single handicap becomes null before checkHandicap.
		 */
		@Override
		public void validate() {
			Validator.checkFalseWithMessage("both handicaps and handicap are not empty", !CollectionUtils.isEmpty(handicaps) && !Strings.isNullOrEmpty(handicap));
			if (!CollectionUtils.isEmpty(handicaps)) {
				Validator.checkHandicaps(handicaps);
			} else {
				if (Strings.isNullOrEmpty(handicap)) {
					handicap = null;
				}
				Validator.checkHandicap(handicap);
			}
		}
	}

	/**
	 * Carries a declined flag, hideShots, scoringMode and a visibility for the requester. apply()
	 * only checks membership.
	 */
	public static class ActivateMutator extends OperationMutator {
		
		private static final long serialVersionUID = 1L;
		@Since(clientVersion = ClientVersion.VERSION_15_12_2)
		private Bool hideShots;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_12_8)
		@Since(clientVersion = ClientVersion.VERSION_12_6)
		@Deprecated
		private Visibility visibility;
		@Since(clientVersion = ClientVersion.VERSION_15_19)
		private Round.ScoringMode scoringMode;
		/**
		 * Plain boolean; validate() does not check it.
		 */
		private boolean declined;
		
		/**
		 * The constructor argument is passed on as the mutator's timestamp.
		 */
		public ActivateMutator(long roundId) {
			super(roundId);
		}

		public Bool getHideShots() {
			return hideShots;
		}
		
		public Round.ScoringMode getScoringMode() {
			return scoringMode;
		}
		
		@Deprecated
		public Visibility getVisibility() {
			return visibility;
		}

		public boolean isDeclined() {
			return declined;
		}

		public void setDeclined(boolean declined) {
			this.declined = declined;
		}

		public void setHideShots(Bool hideShots) {
			this.hideShots = hideShots;
		}

		public void setScoringMode(Round.ScoringMode scoringMode) {
			this.scoringMode = scoringMode;
		}
		
		@Deprecated
		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}
		
		/**
		 * The requester must be a player of the round. Nothing on the round changes and null is
		 * returned.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			return null;
		}

		/**
		 * Only normalizes unknown visibility, Bool and scoring-mode values; nothing is rejected.
		 */
		@Override
		public void validate() {
			visibility = Visibility.fixUnknown(visibility);
			hideShots = Bool.fixUnknown(hideShots);
			scoringMode = nullIfUnknown(scoringMode);
		}
		
	}

	/**
	 * Marks a round canceled; only the round owner may do so.
	 */
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_13)
	@Deprecated
	public static class CancelMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;

		/**
		 * The argument becomes the mutator's timestamp.
		 */
		public CancelMutator(long roundId) {
			super(roundId);
		}

		/**
		 * Membership is checked first, then ownership, so a non-member gets the membership
		 * message.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			checkEquals("only round owner can cancel round", requester, roundToApply.getOwnerId());
			
			// A finished or already canceled round returns null, so a repeated request changes
			// nothing.
			if (roundToApply.isFinished() || roundToApply.isCanceled()) {
				return null;
			}
			
			// Sets the flag on the round and records it with one setTo modifier.
			roundToApply.setCanceled(true);
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			addForRoundFinish.add(RoundModifier.setTo("canceled", Boolean.TRUE));
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
		}
		
	}

	/**
	 * Changes one player's tee name and, when given, their tee gender. Without playerId the
	 * requester's own tee changes. Any member may target another player, since only the
	 * requester's membership is checked.
	 */
	public static class ChangeTeeMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;
		
		private String teeName;
		@Since(clientVersion = ClientVersion.VERSION_10_5)
		private PlayerId playerId;
		@Since(clientVersion = ClientVersion.VERSION_10_5)
		private Gender teeGender;
		
		/**
		 * The tee name must be non-empty, or IllegalArgumentException is thrown. The first
		 * argument becomes the timestamp.
		 */
		public ChangeTeeMutator(long roundId, String teeName) {
			super(roundId);
			checkArgument(!Strings.isNullOrEmpty(teeName));
			this.teeName = teeName;
		}

		public PlayerId getPlayerId() {
			return playerId;
		}

		public Gender getTeeGender() {
			return teeGender;
		}

		public String getTeeName() {
			return teeName;
		}

		public void setPlayerId(PlayerId playerId) {
			this.playerId = playerId;
		}

		public void setTeeGender(Gender teeGender) {
			this.teeGender = teeGender;
		}

		/**
		 * Emits one setToArray per changed field. A target not in the round, or a name and gender
		 * both equal to the stored ones, returns null.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			// without an explicit player the requester changes their own tee
			if (playerId == null) {
				// The requester is written into the field itself, so applying the same instance
				// again targets that same player.
				playerId = requester;
			}
			
			int playerIndex = roundToApply.getPlayerIndex(playerId);
			// A playerId not in the round is ignored rather than rejected.
			if (playerIndex < 0) {
				return null;
			}
			
			// A null teeGender means keep the stored gender, so it never counts as a change.
			// Example: stored ("Blue", MALE) with mutator ("Blue", null) returns null; ("Red",
			// null) changes only the name.
			boolean teeNameChanged = !teeName.equals(roundToApply.getTeeNames().get(playerIndex));
			boolean teeGenderChanged = teeGender != null && !teeGender.equals(roundToApply.getTeeGenders().get(playerIndex));
			if (!teeNameChanged && !teeGenderChanged) {
				return null;
			}
			
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			if (teeNameChanged) {
				roundToApply.getTeeNames().set(playerIndex, teeName);
				addForRoundFinish.add(RoundModifier.setToArray("teeNames", playerIndex, teeName));
			}
			if (teeGenderChanged) {
				roundToApply.getTeeGenders().set(playerIndex, teeGender);
				addForRoundFinish.add(RoundModifier.setToArray("teeGenders", playerIndex, teeGender));
			}
			return addForRoundFinish;
		}
		
		/**
		 * Only the tee name is checked; playerId and gender may be null.
		 */
		@Override
		public void validate() {
			checkNotEmptyUntrimmed("teeName", teeName);
		}
		
	}

	/**
	 * Sets the requester's confirmed flag. For the owner of a version 0 round, it stamps the
	 * finish time instead.
	 */
	public static class ConfirmMutator extends OperationMutator {
		
		private static final long serialVersionUID = 1L;
		@DeprecatedSince(12)
		@Deprecated
		private Round.GameMoneyWinLoses gameMoneyWinLoses;
		@DeprecatedSince(12)
		@Deprecated
		private List<Integer> moneyWinLoses;
		/**
		 * Sent with the confirmation. validate() requires a non-empty list, and on a client
		 * apply() requires one record per hole.
		 */
		private List<HoleRecord> holeRecords;
		@Since(clientVersion = ClientVersion.VERSION_8_27)
		private boolean isAutoShareToFeed;
		@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_31)
		@Since(clientVersion = ClientVersion.VERSION_12_6)
		@Deprecated
		private Visibility visibility;
		
		public ConfirmMutator(long roundId) {
			super(roundId);
		}

		public List<HoleRecord> getHoleRecords() {
			return holeRecords;
		}
		
		@Deprecated
		public Visibility getVisibility() {
			return visibility;
		}
		
		public boolean isAutoShareToFeed() {
			return isAutoShareToFeed;
		}
		
		public void setAutoShareToFeed(boolean autoShareToFeed) {
			isAutoShareToFeed = autoShareToFeed;
		}
		
		public void setHoleRecords(List<HoleRecord> holeRecords) {
			this.holeRecords = holeRecords;
		}
		
		@Deprecated
		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}

		/**
		 * Branches on round version and ownership. For the owner of a version 0 round only the
		 * finish timestamp matters. For everyone else the confirmed flag is set once, and on the
		 * server that first confirmation may also finish the round through processForRoundFinish.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			// The size check runs only on a client; on the server, holeRecords may differ in
			// length from the round's hole count.
			if (Platform.isClient()) {
				checkArgument("holeRecords size not valid", holeRecords.size() == roundToApply.getHoleCount());
			}
			
			// A guest confirming a version 0 round requires that round to be finished already.
			if (!requester.equals(roundToApply.getOwnerId()) && roundToApply.getVersion() == 0) {
				checkArgument("v0 round should be finished when guest confirms", roundToApply.isFinished());
			}
			
			// Read after the membership check, so the index is valid below.
			int userIndex = roundToApply.getPlayerIndex(requester);
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();

			// Example: the owner of an unfinished version 0 round gets finishTimestamp =
			// Clock.now() and one setTo modifier. If the round is already finished, the list stays
			// empty.
			if (requester.equals(roundToApply.getOwnerId()) && roundToApply.getVersion() == 0) {
				if (!roundToApply.isFinished()) {
					long finishTimestamp = Clock.now();
					roundToApply.setFinishTimestamp(finishTimestamp);
					addForRoundFinish.add(RoundModifier.setTo("finishTimestamp", finishTimestamp));
				}
			} else {
				// A requester who has already confirmed gets no modifier and no finish check.
				if (!roundToApply.getConfirmed().get(userIndex)) {
					roundToApply.getConfirmed().set(userIndex, true);
					addForRoundFinish.add(RoundModifier.setToArray("confirmed", userIndex, true));
					processForRoundFinish(roundToApply, addForRoundFinish);
				}
			}
			
			// A given visibility is written at the requester's index, and no modifier is emitted
			// for it.
			if (!Visibility.isNullOrUnknown(visibility)) {
				List<Visibility> visibilities = roundToApply.getVisibilities();
				if (visibilities == null) {
					visibilities = ListUtils.repeatedCopies(null, roundToApply.getPlayerCount());
				}
				visibilities.set(userIndex, visibility);
			}
			
			return addForRoundFinish;
		}

		/**
		 * holeRecords must be non-empty; an unknown visibility is normalized.
		 */
		@Override
		public void validate() {
			checkNotEmptyCollection("holeRecords", holeRecords);
			visibility = Visibility.fixUnknown(visibility);
		}
		
	}

	/**
	 * Sets the requester's own deleted flag on a finished round; other players' flags stay as they
	 * are.
	 */
	public static class DeleteMutator extends OperationMutator {
		
		private static final long serialVersionUID = 1L;

		public DeleteMutator(long roundId) {
			super(roundId);
		}

		/**
		 * Non-members are rejected first, then unfinished rounds.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			int userIndex = roundToApply.getPlayerIndex(requester);
			
			// Example: 2 players, requester at 1, deleted [false, false] becomes [false, true]
			// with one setToArray. A flag already set returns null.
			checkArgument("only finished round can be deleted", roundToApply.isFinished());
			if (roundToApply.getDeleted().get(userIndex)) {
				return null;
			}
			roundToApply.getDeleted().set(userIndex, true);
			
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			
			addForRoundFinish.add(RoundModifier.setToArray("deleted", userIndex, true));
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
		}
		
	}

	/**
	 * Ties a round to a tournament. Both constructors set useServerRound, which makes apply()
	 * require a null round. The first takes a tournament round index, the second a club and
	 * course.
	 */
	public static class JoinTournamentMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;
		@DeprecatedSince(8)
		@Deprecated
		private String tournamentCode;
		@Since(8)
		private TournamentId tournamentId;
		@Since(clientVersion = ClientVersion.VERSION_14_3)
		private List<PlayerId> playerIds;
		@DeprecatedSince(9)
		@Since(8)
		@Deprecated
		private boolean joinTeam;
		/**
		 * When false, apply() runs ownership and state checks on the passed round, and validate()
		 * requires both indexes to be 0.
		 */
		@Since(9)
		private boolean useServerRound;
		@Since(9)
		private int tournamentRoundIndex;
		@Since(9)
		private int startingHoleIndex;
		@Since(clientVersion = ClientVersion.VERSION_13_6)
		private Visibility visibility;
		@Since(10)
		private String teeName;
		@Since(clientVersion = ClientVersion.VERSION_14_28)
		private Bool gpsOnly;
		@Since(clientVersion = ClientVersion.VERSION_15_12)
		private Bool hideShots;
		@Since(clientVersion = ClientVersion.VERSION_15_19)
		private Round.ScoringMode scoringMode;
		@Since(10)
		private ClubId clubId;
		@Since(10)
		private CourseId courseId;
		
		/**
		 * startingHoleIndex may be -1. A null tournamentId throws NullPointerException; a negative
		 * tournamentRoundIndex throws IllegalArgumentException.
		 */
		public JoinTournamentMutator(long roundId, TournamentId tournamentId, int tournamentRoundIndex, int startingHoleIndex) {
			super(roundId);
			checkNotNull(tournamentId);
			checkArgument(tournamentRoundIndex >= 0);
			checkArgument(startingHoleIndex >= -1);
			this.tournamentId = tournamentId;
			this.useServerRound = true;
			this.tournamentRoundIndex = tournamentRoundIndex;
			this.startingHoleIndex = startingHoleIndex;
		}

		/**
		 * Club-and-course form; tournamentRoundIndex keeps its default of 0.
		 */
		public JoinTournamentMutator(long roundId, TournamentId tournamentId,
				ClubId clubId, CourseId courseId, int startingHoleIndex) {
			super(roundId);
			checkNotNull(tournamentId);
			checkNotNull(clubId);
			checkNotNull(courseId);
			checkArgument(startingHoleIndex >= -1);
			this.tournamentId = tournamentId;
			this.useServerRound = true;
			this.startingHoleIndex = startingHoleIndex;
			this.clubId = clubId;
			this.courseId = courseId;
		}

		public ClubId getClubId() {
			return clubId;
		}

		public CourseId getCourseId() {
			return courseId;
		}

		public Bool getGpsOnly() {
			return gpsOnly;
		}

		public Bool getHideShots() {
			return hideShots;
		}
		
		public List<PlayerId> getPlayerIds() {
			return playerIds;
		}

		public Round.ScoringMode getScoringMode() {
			return scoringMode;
		}

		public int getStartingHoleIndex() {
			return startingHoleIndex;
		}

		public String getTeeName() {
			return teeName;
		}

		public String getTournamentCode() {
			return tournamentCode;
		}

		public TournamentId getTournamentId() {
			return tournamentId;
		}

		public int getTournamentRoundIndex() {
			return tournamentRoundIndex;
		}

		public Visibility getVisibility() {
			return visibility;
		}

		public boolean isJoinTeam() {
			return joinTeam;
		}

		public boolean isUseServerRound() {
			return useServerRound;
		}

		public void setClubId(ClubId clubId) {
			this.clubId = clubId;
		}

		public void setCourseId(CourseId courseId) {
			this.courseId = courseId;
		}

		public void setGpsOnly(Bool gpsOnly) {
			this.gpsOnly = gpsOnly;
		}

		public void setHideShots(Bool hideShots) {
			this.hideShots = hideShots;
		}

		public void setJoinTeam(boolean joinTeam) {
			this.joinTeam = joinTeam;
		}

		public void setPlayerIds(List<PlayerId> playerIds) {
			this.playerIds = playerIds;
		}

		public void setScoringMode(Round.ScoringMode scoringMode) {
			this.scoringMode = scoringMode;
		}

		public void setTeeName(String teeName) {
			this.teeName = teeName;
		}

		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}

		/**
		 * Without a server round, the requester must own a round that is neither canceled nor
		 * finished. In both cases nothing changes here and null is returned.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			// a server round is created by the server, so no round is given here
			if (useServerRound) {
				checkArgument(roundToApply == null);
			} else {
				checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
				checkArgument("only round owner can join tournament", requester.equals(roundToApply.getOwnerId()));
				checkArgument("round to join tournament is cancelled or finished", !roundToApply.isCanceled() && !roundToApply.isFinished());
			}
			return null;
		}
		
		/**
		 * Exactly one of tournamentId and tournamentCode must be present.
		 */
		@Override
		public void validate() {
			if (tournamentId == null) {
				checkNotEmptyUntrimmed("tournamentCode", tournamentCode);
			} else {
				checkArgument("tournamentCode should be empty", Strings.isNullOrEmpty(tournamentCode));
			}
			// With a server round, the indexes must be at least 0 and -1 and any guest player ids
			// are checked; without one, both indexes must be 0. Unknown visibility, Bool and
			// scoring-mode values are normalized at the end.
			if (useServerRound) {
				checkArgument("tournamentRoundIndex should be >= 0", tournamentRoundIndex >= 0);
				checkArgument("startingHoleIndex should be >= -1", startingHoleIndex >= -1);
				if (playerIds != null) {
					checkElements("guestPlayerIds", playerIds, true);
				}
			} else {
				checkArgument("tournamentRoundIndex should be 0 if not use server round", tournamentRoundIndex == 0);
				checkArgument("startingHoleIndex should be 0 if not use server round", startingHoleIndex == 0);
			}
			visibility = Visibility.fixUnknown(visibility);
			gpsOnly = Bool.fixUnknown(gpsOnly);
			hideShots = Bool.fixUnknown(hideShots);
			scoringMode = nullIfUnknown(scoringMode);
		}

	}

	/**
	 * Removes the requester from the round, clearing their slot much as KickPlayerMutator clears a
	 * kicked player. It does not reset confirmation or self targets, but it does remove a scramble
	 * team index.
	 */
	public static class NotMyGameMutator extends OperationMutator {

		private static final long serialVersionUID = 1L;

		public NotMyGameMutator(long roundId) {
			super(roundId);
		}

		/**
		 * Members only. The slot keeps its position in every per-player list; only its contents
		 * are reset.
		 */
		@Override
		public List<RoundModifier> apply(UserId requester, Round roundToApply) {
			
			checkNotNull(requester);
			checkArgument("not your round but try to mutate", roundToApply.containsPlayer(requester));
			
			int userIndex = roundToApply.getPlayerIndex(requester);
			// A requester who has already confirmed the round is refused.
			checkFalseWithMessage("requester already confirmed round but try to not my game", roundToApply.getConfirmed().get(userIndex));
			
			List<RoundModifier> addForRoundFinish = Lists.newArrayList();
			{
				// The player id is always cleared. Each later field is reset only when it holds a
				// value, so fields already at their default produce no modifier.
				roundToApply.getPlayerIds().set(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("playerIds", userIndex, null));
			}
			if (roundToApply.getHandicaps().get(userIndex) != null) {
				roundToApply.getHandicaps().set(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("handicaps", userIndex, null));
			}
			// Clearing the tee name also resets slope rating and tee gender to the owner's or
			// creator's values, keeping those per-player lists filled.
			if (roundToApply.getTeeNames().get(userIndex) != null) {
				roundToApply.getTeeNames().set(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("teeNames", userIndex, null));
				double defaultTeeSlopeRating = roundToApply.getOwnerOrCreatorTeeSlopeRating();
				roundToApply.getTeeSlopeRatings().set(userIndex, defaultTeeSlopeRating);
				addForRoundFinish.add(RoundModifier.setToArray("teeSlopeRatings", userIndex, defaultTeeSlopeRating));
				Gender defaultTeeGender = roundToApply.getOwnerOrCreatorTeeGender();
				roundToApply.getTeeGenders().set(userIndex, defaultTeeGender);
				addForRoundFinish.add(RoundModifier.setToArray("teeGenders", userIndex, defaultTeeGender));
			}
			// ignored and excluded are reset to false only when set, each with its own setToArray.
			if (roundToApply.getIgnored().get(userIndex)) {
				roundToApply.getIgnored().set(userIndex, false);
				addForRoundFinish.add(RoundModifier.setToArray("ignored", userIndex, false));
			}
			if (roundToApply.isExcludedAtPlayerIndex(userIndex)) {
				roundToApply.getExcluded().set(userIndex, false);
				addForRoundFinish.add(RoundModifier.setToArray("excluded", userIndex, false));
			}
			if (roundToApply.getSelfAssessments(userIndex) != null) {
				roundToApply.setSelfAssessments(userIndex, null);
				addForRoundFinish.add(RoundModifier.setToArray("selfAssessments", userIndex, null));
			}
			// On a scramble round the player's team index is removed, and the whole
			// ScrambleSetting is emitted.
			ScrambleSetting scrambleSetting = roundToApply.getScrambleSetting();
			if (scrambleSetting != null) {
				scrambleSetting.removePlayerTeamIndex(userIndex);
				addForRoundFinish.add(RoundModifier.setTo("scrambleSetting", scrambleSetting));
			}
			
			// On the server, the round is finished here if shouldBeFinish() now holds.
			processForRoundFinish(roundToApply, addForRoundFinish);
			return addForRoundFinish;
		}
		
		@Override
		public void validate() {
		}
		
	}

	/**
	 * Switches the requester's green and rebuilds their crowd-sourced pin row from the entries
	 * that belong to the new green.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_16_20)
	public static class ChangeGreenMutator extends RoundMutator {

		/**
		 * Candidate pins, each carrying a green name, a hole number and a point. Only entries
		 * whose green name equals greenName are used.
		 */
		@Client
		@Server
		private List<CrowdSourcedLivePinPointEntry> crowdSourcedLivePinPointEntries;

		private final String greenName;

		/**
		 * The first argument becomes the timestamp. The green name is checked only in validate().
		 */
		public ChangeGreenMutator(long roundId, String greenName) {
			super(roundId);
			this.greenName = greenName;
		}

		@Override
		public void validate() {
			Validator.checkNotEmptyUntrimmed("greenName", greenName);
		}

		/**
		 * A non-member gets null instead of a rejection. An unchanged green name also returns
		 * null, so the pin row is rebuilt only on an actual switch.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			if (playerIndex < 0) {
				return null;
			}

			// A round with no green names at all always counts as changed.
			boolean hasGreenChanged = round.getGreenNames() == null
					|| !greenName.equals(round.getGreenNames().get(playerIndex));
			if (!hasGreenChanged) {
				return null;
			}

			List<RoundModifier> modifiers = Lists.newArrayList();

			// Creation branch: a list of nulls sized to the player count is placed on the round,
			// the requester's name is set in it, and the whole list is emitted. The
			// greenNamesCreated flag then stops later green changes on this Round from emitting
			// per-index modifiers.
			if (round.getGreenNames() == null) {
				round.setGreenNames(ListUtils.repeatedCopies((String) null, round.getPlayerCount()));
				round.getGreenNames().set(playerIndex, greenName);
				modifiers.add(RoundModifier.setTo("greenNames", round.getGreenNames()));
				round.setToCustomMap("greenNamesCreated", true);
			} else {
				round.getGreenNames().set(playerIndex, greenName);
				boolean greenNamesJustCreated = round.getCustomValueAsBoolean("greenNamesCreated");
				if (!greenNamesJustCreated) {
					modifiers.add(RoundModifier.setToArray("greenNames", playerIndex, greenName));
				}
			}

			// The requester's new row starts all null, so pins from the previous green are
			// dropped. Example: 18 holes and two entries for this green at hole numbers 3 and 12
			// fill the two matching indexes; the other 16 stay null.
			List crowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getHoleCount());

			// A null or empty entry list leaves the whole row null. Matching uses a null-safe
			// equality on the green names.
			if (!CollectionUtils.isNullOrEmpty(crowdSourcedLivePinPointEntries)) {
				for (CrowdSourcedLivePinPointEntry entry : crowdSourcedLivePinPointEntries) {
					boolean entryGreenNameSameAsChangedGreenName = StringUtils.equalsNullSafe(entry.getGreenName(),
							greenName);
					if (entryGreenNameSameAsChangedGreenName) {
						// Entries carry hole numbers, so PlayUtil maps each number to the round's
						// hole index before storing.
						int holeIndex = PlayUtil.getHoleIndex(round, entry.getHoleNumber());
						crowdSourcedLivePinPoints.set(holeIndex, entry.getGeoPoint());
					}
				}
			}

			// With no matrix on the round yet, the whole matrix is emitted after the row is set,
			// and crowdSourcedLivePinPointsCreated is recorded. Otherwise only the row is emitted,
			// unless that flag is already set.
			if (round.getCrowdSourcedLivePinPoints() == null) {
				round.setCrowdSourcedLivePinPoints(playerIndex, crowdSourcedLivePinPoints);
				modifiers.add(RoundModifier.setTo("crowdSourcedLivePinPoints",
						round.getCrowdSourcedLivePinPoints()));
				round.setToCustomMap("crowdSourcedLivePinPointsCreated", true);
			} else {
				round.setCrowdSourcedLivePinPoints(playerIndex, crowdSourcedLivePinPoints);
				boolean crowdSourcedLivePinPointsJustCreated = round
						.getCustomValueAsBoolean("crowdSourcedLivePinPointsCreated");
				if (!crowdSourcedLivePinPointsJustCreated) {
					modifiers.add(RoundModifier.setToArray("crowdSourcedLivePinPoints", playerIndex, crowdSourcedLivePinPoints));
				}
			}

			return modifiers;
		}

		public List<CrowdSourcedLivePinPointEntry> getCrowdSourcedLivePinPointEntries() {
			return crowdSourcedLivePinPointEntries;
		}

		public String getGreenName() {
			return greenName;
		}

		public void setCrowdSourcedLivePinPointEntries(List<CrowdSourcedLivePinPointEntry> crowdSourcedLivePinPointEntries) {
			this.crowdSourcedLivePinPointEntries = crowdSourcedLivePinPointEntries;
		}

	}

	/**
	 * Sets the requester's visibility and invisible-user list together.
	 */
	@Since(clientVersion = ClientVersion.VERSION_12_6)
	public static class UpdateVisibilityMutator extends RoundMutator {

		private Visibility visibility;
		@Since(clientVersion = ClientVersion.VERSION_15_31)
		private List<UserId> invisibleUserIds;

		public UpdateVisibilityMutator(long roundId) {
			super(roundId);
		}

		/**
		 * The pair must satisfy Visibility.isNotNullAndValid; the error message includes both
		 * values.
		 */
		@Override
		public void validate() {
			Validator.checkArgument("invalid visibility: " + visibility + ", invisibleUserIds: "
					+ invisibleUserIds, Visibility.isNotNullAndValid(visibility, invisibleUserIds));
		}

		/**
		 * Non-members get null. Both per-player lists are emitted whole on every call, unless they
		 * were created earlier on this Round, in which case the earlier setTo already holds the
		 * same list object.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			if (playerIndex < 0)
				return null;
			List<Visibility> visibilities = round.getVisibilities();
			List<RoundModifier> modifiers = Lists.newArrayList();
			if (visibilities == null) {
				// Other players default to ME when the list is first created. Example: 3 players
				// with requester 0 choosing V gives [V, ME, ME].
				visibilities = ListUtils.repeatedCopies(Visibility.ME, round.getPlayerCount());
				round.setVisibilities(visibilities);
				modifiers.add(RoundModifier.setTo("visibilities", visibilities));
				round.setToCustomMap("visibilitiesJustCreated", true);
			} else {
				boolean visibilitiesJustCreated = round
						.getCustomValueAsBoolean("visibilitiesJustCreated");
				if (!visibilitiesJustCreated)
					modifiers.add(RoundModifier.setTo("visibilities", visibilities));
			}
			visibilities.set(playerIndex, visibility);

			// Invisible user lists default to null for other players. The requester's entry is
			// replaced by this mutator's list, which may be null.
			List<List<UserId>> allInvisibleUserIds = round.getInvisibleUserIds();
			if (allInvisibleUserIds == null) {
				allInvisibleUserIds = ListUtils.repeatedCopies((List<UserId>) null, round.getPlayerCount());
				round.setInvisibleUserIds(allInvisibleUserIds);
				modifiers.add(RoundModifier.setTo("invisibleUserIds", allInvisibleUserIds));
				round.setToCustomMap("invisibleUserIdsJustCreated", true);
			} else {
				boolean invisibleUserIdsJustCreated = round
						.getCustomValueAsBoolean("invisibleUserIdsJustCreated");
				if (!invisibleUserIdsJustCreated)
					modifiers.add(RoundModifier.setTo("invisibleUserIds", allInvisibleUserIds));
			}
			allInvisibleUserIds.set(playerIndex, this.invisibleUserIds);

			return modifiers;
		}

		public List<UserId> getInvisibleUserIds() {
			return invisibleUserIds;
		}

		public Visibility getVisibility() {
			return visibility;
		}

		public void setInvisibleUserIds(List<UserId> invisibleUserIds) {
			this.invisibleUserIds = invisibleUserIds;
		}

		public void setVisibility(Visibility visibility) {
			this.visibility = visibility;
		}

	}

	/**
	 * Removes one of the requester's solid shots by local id.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_29)
	public static class DeleteSolidShotMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;
		private LocalSolidShotId solidShotId;

		public DeleteSolidShotMutator(LocalSolidShotId solidShotId, long roundId) {
			super(roundId);
			this.solidShotId = solidShotId;
		}

		@Override
		public void validate() {
			Validator.checkIdNotEmpty("solidShotId", solidShotId);
		}

		/**
		 * Non-members are rejected; a player with no shots gets null. On a client, or when
		 * solidShots was not created earlier on this Round, the first removal returns the player's
		 * remaining list as a setToArray.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			Validator.checkArgument("player not in round", playerIndex >= 0);

			List<SolidShot> solidShots = round.getPlayerSolidShots(playerIndex);
			if (CollectionUtils.isNullOrEmpty(solidShots))
				return null;

			// Iterator.remove lets the list shrink while it is scanned. When the flag suppresses
			// the return, the scan continues and the method ends with null.
			for (Iterator<SolidShot> iterator = solidShots.iterator(); iterator.hasNext();) {
				SolidShot ss = iterator.next();
				if (solidShotId.equals(ss.getLocalId())) {
					iterator.remove();
					boolean solidShotsJustCreated = round.getCustomValueAsBoolean("solidShotsJustCreated");
					// on the server, no modifier when the list was just created in this update
					if (Platform.isClient() || !solidShotsJustCreated)
						return Lists.newArrayList(RoundModifier.setToArray("solidShots", playerIndex, solidShots));
				}
			}

			return null;
		}

		public LocalSolidShotId getSolidShotId() {
			return solidShotId;
		}

	}

	/**
	 * Updates one solid shot in place, matched by local id across all players' lists.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_29)
	public static class UpdateSolidShotMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;
		private SolidShot solidShot;

		/**
		 * The shot and its stick id must be non-null, or NullPointerException is thrown.
		 */
		public UpdateSolidShotMutator(SolidShot solidShot, long roundId) {
			super(roundId);
			Preconditions.checkNotNull(solidShot);
			Preconditions.checkNotNull(solidShot.getStickId());
			this.solidShot = solidShot;
		}

		@Override
		public void validate() {
			Validator.checkNotNull("solidShot", solidShot);
			solidShot.validate();
		}

		/**
		 * Membership is required, and a matched shot must belong to the requester. A modifier is
		 * returned only when SolidShot.update reports a change; no match returns null.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			int playerIndex = round.getPlayerIndex(userId);
			Validator.checkArgument("player not in round", playerIndex >= 0);

			// Read once before the scan. Unlike AddSolidShotMutator, this mutator never sets the
			// flag itself.
			boolean solidShotsJustCreated = round.getCustomValueAsBoolean("solidShotsJustCreated");

			// Scanning every player's list means a shot owned by someone else is found and refused
			// rather than passed over.
			for (int i = 0; i < round.getPlayerCount(); i++) {
				List<SolidShot> solidShots = round.getPlayerSolidShots(i);
				if (CollectionUtils.isNullOrEmpty(solidShots))
					continue;

				for (SolidShot ss : solidShots) {
					// Matching calls equals on each stored shot's local id, so stored shots need a
					// non-null local id.
					if (ss.getLocalId().equals(solidShot.getLocalId())) {
						Validator.checkArgument("cannot update others solidShot", playerIndex == i);
						// An unchanged match produces no modifier, and the scan moves on to the
						// next shot.
						boolean updated = ss.update(solidShot);
						if (updated) {
							// on the server, no modifier when the list was just created in this update
							if (Platform.isClient() || !solidShotsJustCreated)
								return Lists.newArrayList(RoundModifier.setToArray("solidShots", i, solidShots));
						}
					}
				}
			}

			return null;
		}

	}

	/**
	 * Appends a solid shot to the requester's own list in the round's per-player solidShots.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_25)
	public static class AddSolidShotMutator extends RoundMutator {

		private static final long serialVersionUID = 1L;

		private int playerIndex;
		private SolidShot solidShot;

		/**
		 * playerIndex and the shot's hole index must be non-negative, and a shot with stick info
		 * must also carry a stick id.
		 */
		public AddSolidShotMutator(int playerIndex, SolidShot solidShot, long roundId) {
			super(roundId);
			Preconditions.checkArgument(playerIndex >= 0);
			Preconditions.checkNotNull(solidShot);
			Preconditions.checkArgument(solidShot.getHoleIndex() >= 0);

			this.playerIndex = playerIndex;
			this.solidShot = solidShot;

			if (solidShot.getStickInfo() != null)
				Preconditions.checkNotNull(solidShot.getStickId());
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0);
			Validator.checkNotNull("solidShot", solidShot);
			solidShot.validate();
		}

		/**
		 * playerIndex must be in range and equal the requester's own index. A shot for a hole
		 * outside the round returns null.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Validator.checkArgument("requester is not in round", round.containsPlayer(userId));
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0 && playerIndex < round.getPlayerCount());
			Validator.requireIntEquals("cannot add solid shot for other player", playerIndex, round.getPlayerIndex(userId));

			// Ignored rather than rejected, so a shot recorded for a hole the round no longer has
			// is dropped.
			if (!round.containsHoleIndex(solidShot.getHoleIndex()))
				return null;

			boolean solidShotsJustCreated = round.getCustomValueAsBoolean("solidShotsJustCreated");

			List<RoundModifier> modifiers = null;
			List<List<SolidShot>> allSolidShots = round.getSolidShots();
			// First shot on this round: the outer list of nulls is set, flagged and emitted whole.
			// The local flag is set too, so on the server this same call returns that whole-list
			// modifier.
			if (allSolidShots == null) {
				allSolidShots = ListUtils.repeatedCopies((List<SolidShot>) null, round.getPlayerCount());
				round.setSolidShots(allSolidShots);
				round.setToCustomMap("solidShotsJustCreated", true);
				modifiers = Lists.newArrayList(RoundModifier.setTo("solidShots", allSolidShots));
				solidShotsJustCreated = true;
			}

			// A missing per-player list is created and stored back into the outer list.
			List<SolidShot> solidShots = allSolidShots.get(playerIndex);
			if (solidShots == null) {
				solidShots = Lists.newArrayList();
				allSolidShots.set(playerIndex, solidShots);
			}

			// The shot is appended in arrival order; no duplicate check by local id is made.
			solidShots.add(solidShot);

			// on the server, a just created list is already sent whole by its setTo modifier
			if (Platform.isClient() || !solidShotsJustCreated)
				return Lists.newArrayList(RoundModifier.setToArray("solidShots", playerIndex, solidShots));
			else
				return modifiers;
		}

		public SolidShot getSolidShot() {
			return solidShot;
		}

		/**
		 * Besides the base timestamp, a shot create timestamp that is 0 or in the server's future
		 * is set to the server's current time; a past value stays.
		 */
		@Override
		public void clampServerTimestamp() {
			super.clampServerTimestamp();
			long serverCurrTimestamp = Clock.currentTimeMillis();
			if (solidShot.getCreateTimestamp() > serverCurrTimestamp || solidShot.getCreateTimestamp() == 0)
				solidShot.setCreateTimestamp(serverCurrTimestamp);
		}

	}

	/**
	 * Sets the start time of an imported round; only the round owner may do so.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_12)
	public static class StartTimestampMutator extends RoundMutator {
		/**
		 * Start time in ms; it must be positive.
		 */
		private long startTimestamp;

		public StartTimestampMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid startTimestamp", startTimestamp > 0);
		}

		/**
		 * Imported rounds and the owner only. An equal value returns null; otherwise the start
		 * time is replaced and one setTo is emitted.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Validator.checkArgument("only imported round can update startTimestamp", round.isImported());
			Validator.checkEquals("only round owner can update startTimestamp", userId, round.getOwnerId());

			if (round.getStartTimestamp() != startTimestamp) {
				round.setStartTimestamp(startTimestamp);
				return Lists.newArrayList(RoundModifier.setTo("startTimestamp", startTimestamp));
			}
			return null;
		}

		/**
		 * A start time later than server time is cut back to it, in the same way as the base
		 * timestamp.
		 */
		@Override
		public void clampServerTimestamp() {
			super.clampServerTimestamp();
			long serverCurrTimestamp = Clock.currentTimeMillis();
			if (startTimestamp > serverCurrTimestamp)
				startTimestamp = serverCurrTimestamp;
		}

		public long getStartTimestamp() {
			return startTimestamp;
		}

		/**
		 * A non-positive value throws IllegalArgumentException, matching the rule in validate().
		 */
		public void setStartTimestamp(long startTimestamp) {
			Preconditions.checkArgument(startTimestamp > 0);
			this.startTimestamp = startTimestamp;
		}
	}

	/**
	 * Records a manually entered total stroke count for one player in the round's
	 * manualTotalStrokes list.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_8_12)
	public static class ManualTotalStrokesMutator extends RoundMutator {

		private int playerIndex;
		private int totalStrokes;

		public ManualTotalStrokesMutator(int playerIndex, int totalStrokes, long roundId) {
			super(roundId);
			this.playerIndex = playerIndex;
			this.totalStrokes = totalStrokes;
		}

		@Override
		public void validate() {
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0);
			Validator.checkArgument("invalid totalStrokes", totalStrokes >= 0);
		}

		/**
		 * The index must lie inside the round. Example: 3 players, no list yet, index 1, total 85
		 * gives [0, 85, 0], emitted as setTo. With a list present only index 1 is sent, as
		 * setToArray, unless the list was created earlier on this Round.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Validator.checkArgument("invalid playerIndex", playerIndex >= 0 && playerIndex < round.getPlayerCount());
			if (round.getManualTotalStrokes() == null) {
				List<Integer> strokes = ListUtils.repeatedCopies(0, round.getPlayerCount());
				strokes.set(playerIndex, totalStrokes);
				round.setManualTotalStrokes(strokes);
				round.setToCustomMap("manualTotalStrokesJustCreated", true);
				return Lists.newArrayList(RoundModifier.setTo("manualTotalStrokes", strokes));
			} else {
				List<Integer> strokes = round.getManualTotalStrokes();
				// An existing list must have exactly one entry per player.
				Validator.assertIntEquals(strokes.size(), round.getPlayerCount());
				strokes.set(playerIndex, totalStrokes);
				boolean manualTotalStrokesJustCreated = round
						.getCustomValueAsBoolean("manualTotalStrokesJustCreated");
				if (!manualTotalStrokesJustCreated) {
					return Lists.newArrayList(RoundModifier.setToArray("manualTotalStrokes", playerIndex, totalStrokes));
				}
			}
			return null;
		}

		public int getPlayerIndex() {
			return playerIndex;
		}

		public int getTotalStrokes() {
			return totalStrokes;
		}

	}

	/**
	 * Replaces the requester's self targets with the submitted ones that are not no-goal targets,
	 * or clears them when none remain.
	 */
	@Since(clientVersion = ClientVersion.VERSION_5_6)
	public static class SelfTargetsMutator extends RoundMutator {

		private static final long serialVersionUID = 1L;

		private List<SelfTarget> selfTargets;

		public SelfTargetsMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
		}

		/**
		 * Non-members are rejected. Targets are fixed and validated here against the round's hole
		 * count, which validate() cannot see. When nothing is sent or every target is a no-goal
		 * target, the requester's existing targets are cleared.
		 */
		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			Preconditions.checkNotNull(userId);
			int playerIndex = round.getPlayerIndex(userId); // check membership
			Validator.checkArgument("not your round but try to mutate", playerIndex >= 0);

			List<SelfTarget> legalSelfTargets = null;
			if (!CollectionUtils.isNullOrEmpty(selfTargets)) {
				// Example: targets [A, noGoal, B] keep [A, B]; [noGoal] keeps nothing and takes
				// the clearing branch.
				for (SelfTarget selfTarget : selfTargets) {
					selfTarget.fixFieldsWithRoundHoleCount(round.getHoleCount());
					selfTarget.validate(round.getHoleCount());
					if (selfTarget.isNoGoal())
						continue;
					if (legalSelfTargets == null)
						legalSelfTargets = Lists.newArrayListWithCapacity(selfTargets.size());
					legalSelfTargets.add(selfTarget);
				}
			}

			if (!CollectionUtils.isNullOrEmpty(legalSelfTargets)) {
				List<List<SelfTarget>> allSelfTargets = round.getSelfTargets();
				// No list on the round yet: one is created with a null per player, the targets are
				// stored, the whole list is emitted, and selfTargetsJustCreated is recorded.
				if (allSelfTargets == null) {
					allSelfTargets = ListUtils.repeatedCopies(null, round.getPlayerCount());
					allSelfTargets.set(playerIndex, legalSelfTargets);
					round.setSelfTargets(allSelfTargets);
					List<RoundModifier> list = Lists.newArrayList(RoundModifier.setTo("selfTargets", allSelfTargets));
					round.setToCustomMap("selfTargetsJustCreated", true);
					return list;
				}

				// An existing list gets the new targets at the requester's index; the per-index
				// modifier is skipped when the list was created earlier on this Round.
				allSelfTargets.set(playerIndex, legalSelfTargets);
				boolean selfTargetsJustCreated = round.getCustomValueAsBoolean("selfTargetsJustCreated");
				if (!selfTargetsJustCreated)
					return Lists.newArrayList(RoundModifier.setToArray("selfTargets", playerIndex, legalSelfTargets));
			} else {
				// Only an existing non-null entry is cleared, so a requester without targets gets
				// null.
				List<SelfTarget> mySelfTargets = CollectionUtils.getOrDefault(round.getSelfTargets(), playerIndex, null);
				if (mySelfTargets != null) {
					round.getSelfTargets().set(playerIndex, null);
					boolean selfTargetsJustCreated = round.getCustomValueAsBoolean("selfTargetsJustCreated");
					if (!selfTargetsJustCreated)
						return Lists.newArrayList(RoundModifier.setToArray("selfTargets", playerIndex,
								(SelfTarget) null));
				}
			}

			return null;
		}

		public List<SelfTarget> getSelfTargets() {
			return selfTargets;
		}

		public void setSelfTargets(List<SelfTarget> selfTargets) {
			this.selfTargets = selfTargets;
		}
	}

	/**
	 * On the server, apply always throws ApiException.newRandomClientVersionTooOld(false); on a
	 * client it does nothing and returns null.
	 */
	@SuppressWarnings("unused")
	@Since(clientVersion = ClientVersion.VERSION_5_5)
	public static class TestClientVersionTooOldMutator extends RoundMutator {
		private static final long serialVersionUID = 1L;

		public TestClientVersionTooOldMutator(long roundId) {
			super(roundId);
		}

		@Override
		public void validate() {
		}

		@Override
		public List<RoundModifier> apply(UserId userId, Round round) {
			if (Platform.isServer())
				throw ApiException.newRandomClientVersionTooOld(false);
			return null;
		}
	}

    /**
     * Base for mutators scoped to one hole. apply ignores a hole index outside the round and
     * otherwise hands over to applyInternal.
     */
    public abstract static class HoleRecordMutator
            extends RoundMutator
            implements WithHoleIndex {

        private static final long serialVersionUID = 1L;

        private int holeIndex;

        public HoleRecordMutator(long timestamp, int holeIndex) {
            super(timestamp);
            this.holeIndex = holeIndex;
        }

        /**
         * Subclasses put their logic in applyInternal and get this hole-range guard without
         * repeating it; DeleteOnerRecordMutator overrides apply to skip the guard.
         */
        @Override
        public List<RoundModifier> apply(UserId userId, Round round) {
            if (!round.containsHoleIndex(holeIndex)) {
                return null;
            }
            return applyInternal(userId, round);
        }

        @Override
        public int getHoleIndex() {
            return holeIndex;
        }

        /**
         * Same path builder as RoundMutator.holeRecordField, bound to this mutator's hole: with
         * index 5, "dotsRecord" gives "holeRecords.5.dotsRecord".
         */
        protected String holeRecordField(String fieldInRecord) {
            return RoundMutator.holeRecordField(holeIndex, fieldInRecord);
        }

        @Override
        public void setHoleIndex(int holeIndex) {
            this.holeIndex = holeIndex;
        }

        protected abstract List<RoundModifier> applyInternal(UserId userId, Round round);

    }

    /**
     * Replaces the round owner's whole game configuration: game settings, play orders, group1,
     * game starting hole and giving-stroke options. It then rebuilds the owner's betting games
     * from them.
     */
    @DeprecatedSince(12)
    @Deprecated
    public static class GameMutator extends RoundMutator {

        private static final long serialVersionUID = 1L;

        /**
         * Set when apply finds the settings inconsistent with the round; apply then returns null
         * without changing it.
         */
        @Server
        private boolean canceled;

        /**
         * Whether the new settings include a game that was not there before; set during apply.
         */
        @Server
        private boolean hasNewBettingGame;

        private GameSettings gameSettings;

        private List<Integer> orders;

        private List<Integer> group1;

        private int gameStartingHoleIndex;

        private boolean disableSkinsGivingStroke;

        private List<Integer> rollingStrokeStrokes;

        /**
         * Defaults to 1. validate() rejects values above 1, and apply raises any skins setting
         * with a lower version to this one.
         */
        @Since(10)
        private int skinsSettingVersion = 1;

        public GameMutator(long timestamp) {
            super(timestamp);
        }

        /**
         * Owner only. Null is returned when neither side has settings. A null new configuration
         * clears everything. Otherwise the size checks may cancel the request; on success each
         * changed field is set and emitted, ending with the owner's betting games.
         */
        @Override
        public List<RoundModifier> apply(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);

            // cannot change other player's round
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(ownerId));

            // cannot change other user's game setting
            Validator.checkEquals("only round owner can change gameSetting", ownerId, round.getOwnerId());

            if (this.gameSettings == null && round.getGameSettings() == null) {
                return null;
            }

            // Used to pick the owner's betting games for clearing or rebuilding.
            int localOwnerIndex = round.getPlayerIndex(ownerId);
            List<RoundModifier> modifiers = Lists.newArrayList();

            // Clearing path: gameSettings and gameMoneyWinLoses are always emitted as null, and
            // the other fields only when they held a value. The owner's betting games are removed,
            // and the remaining list is emitted.
            if (this.gameSettings == null) {
                // clear everything
                round.gameChanged(null);
                modifiers.add(RoundModifier.setTo("gameSettings", null));
                modifiers.add(RoundModifier.setTo("gameMoneyWinLoses", null));

                if (round.getGroup1() != null) {
                    round.setGroup1(null);
                    modifiers.add(RoundModifier.setTo("group1", null));
                }
                if (round.getOrders() != null) {
                    round.setOrders(null);
                    modifiers.add(RoundModifier.setTo("orders", null));
                }
                if (round.getGameStartingHoleIndex() > 0) {
                    round.setGameStartingHoleIndex(0);
                    modifiers.add(RoundModifier.setTo("gameStartingHoleIndex", 0));
                }
                // Only the rolling-stroke part of the giving-stroke setting is cleared; its other
                // options stay.
                if (round.getGivingStrokeSetting() != null) {
                    if (round.getGivingStrokeSetting().getRollingStrokeStrokes() != null) {
                        round.getGivingStrokeSetting().setRollingStrokeStrokes(null);
                        modifiers.add(RoundModifier.setTo("givingStrokeSetting", round.getGivingStrokeSetting()));
                    }
                }
                round.clearBettingGamesByOwnerIndex(localOwnerIndex);
                modifiers.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                return modifiers;

            }

            if (this.rollingStrokeStrokes != null) {
                // The table holds n(n-1)/2 for n = 0 to 5, so a 4-player round needs 6 entries and
                // a 2-player round needs 1. With 0 or 1 player the count is 0 and the request is
                // canceled. The player count indexes this table, so it must lie between 0 and 5.
                int rollingStrokeStrokeCount =
                        Lists.newArrayList(0, 0, 1, 3, 6, 10).get(round.getPlayerCount());
                if (rollingStrokeStrokeCount == 0) {
                    this.canceled = true;
                    return null;
                }

                if (this.rollingStrokeStrokes.size() != rollingStrokeStrokeCount) {
                    this.canceled = true;
                    return null;
                }
            }
            // orders must have one entry per player, and in a 4-player round group1 must have
            // exactly 2. Any mismatch cancels the request.
            if (this.orders != null && this.orders.size() != round.getPlayerCount()) {
                this.canceled = true;
                return null;
            }
            if (this.group1 != null && round.getPlayerCount() == 4 && this.group1.size() != 2) {
                this.canceled = true;
                return null;
            }

            // A skins setting with a version below skinsSettingVersion is raised to it; a higher
            // one is left as is.
            if (this.gameSettings.getSkinsSetting() != null) {
                if (this.gameSettings.getSkinsSetting().getVersion() < skinsSettingVersion) {
                    this.gameSettings.getSkinsSetting().setVersion(skinsSettingVersion);
                }
            }

            // Computed before gameChanged replaces the round's settings, while the old settings
            // are still readable.
            hasNewBettingGame = hasNewBettingGame(round.getGameSettings(), gameSettings);

            // transformed() runs before gameChanged, and the setTo modifier records the
            // transformed settings.
            this.gameSettings.transformed();
            round.gameChanged(this.gameSettings);
            modifiers.add(RoundModifier.setTo("gameSettings", this.gameSettings));
            modifiers.add(RoundModifier.setTo("gameMoneyWinLoses", round.getGameMoneyWinLoses()));

            // orders, group1 and gameStartingHoleIndex are set and emitted only when they differ
            // from the round's values.
            if (!CollectionUtils.equalLists(round.getOrders(), this.orders)) {
                round.setOrders(this.orders);
                modifiers.add(RoundModifier.setTo("orders", this.orders));
            }
            if (!CollectionUtils.equalLists(round.getGroup1(), this.group1)) {
                round.setGroup1(this.group1);
                modifiers.add(RoundModifier.setTo("group1", this.group1));
            }
            if (round.getGameStartingHoleIndex() != this.gameStartingHoleIndex) {
                round.setGameStartingHoleIndex(this.gameStartingHoleIndex);
                modifiers.add(RoundModifier.setTo("gameStartingHoleIndex", this.gameStartingHoleIndex));
            }
            // A round without a giving-stroke setting gets a default one first. The setting is
            // emitted on every successful apply, even when neither field changed.
            GivingStrokeSetting givingStrokeSetting = round.getGivingStrokeSetting();
            if (givingStrokeSetting == null) {
                givingStrokeSetting = GivingStrokeSetting.createByDefault();
                round.setGivingStrokeSetting(givingStrokeSetting);
            }
            if (givingStrokeSetting.isDisableSkinsGivingStroke() != this.disableSkinsGivingStroke) {
                givingStrokeSetting.setDisableSkinsGivingStroke(this.disableSkinsGivingStroke);
            }
            if (!CollectionUtils.equalLists(givingStrokeSetting.getRollingStrokeStrokes(), this.rollingStrokeStrokes)) {
                givingStrokeSetting.setRollingStrokeStrokes(this.rollingStrokeStrokes);
            }
            modifiers.add(RoundModifier.setTo("givingStrokeSetting", givingStrokeSetting));
            // A zero timestamp is replaced by Clock.now() for the betting-game update; the betting
            // games are then emitted whole.
            round.updateBettingGameSettingsByGameSettings(localOwnerIndex, getTimestamp() == 0 ? Clock.now() : getTimestamp());
            modifiers.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));

            return modifiers;
        }

        public GameSettings getGameSettings() {
            return gameSettings;
        }

        public int getGameStartingHoleIndex() {
            return gameStartingHoleIndex;
        }

        public List<Integer> getGroup1() {
            return group1;
        }

        public List<Integer> getOrders() {
            return orders;
        }

        public List<Integer> getRollingStrokeStrokes() {
            return rollingStrokeStrokes;
        }

        public int getSkinsSettingVersion() {
            return this.skinsSettingVersion;
        }

        public boolean hasNewBettingGame() {
            return hasNewBettingGame;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean isDisableSkinsGivingStroke() {
            return disableSkinsGivingStroke;
        }

        public void setDisableSkinsGivingStroke(boolean disableSkinsGivingStroke) {
            this.disableSkinsGivingStroke = disableSkinsGivingStroke;
        }

        public void setGameSettings(GameSettings gameSettings) {
            this.gameSettings = gameSettings;
        }

        public void setGameStartingHoleIndex(int gameStartingHoleIndex) {
            this.gameStartingHoleIndex = gameStartingHoleIndex;
        }

        public void setGroup1(List<Integer> group1) {
            this.group1 = group1;
        }

        public void setOrders(List<Integer> orders) {
            this.orders = orders;
        }

        public void setRollingStrokeStrokes(List<Integer> rollingStrokeStrokes) {
            this.rollingStrokeStrokes = rollingStrokeStrokes;
        }

        /**
         * skinsSettingVersion above 1 is rejected. With no game settings, every companion field
         * must be null or zero. Otherwise the settings are validated and fixed up, and the skins
         * giving-stroke flag is reconciled with disableSkinsGivingStroke.
         */
        @Override
        public void validate() {
            Validator.checkArgument("invalid skinsSettingVersion", this.skinsSettingVersion <= 1);

            if (this.gameSettings == null) {
                Validator.checkArgument("orders should be null", this.orders == null);
                Validator.checkArgument("group1 should be null", this.group1 == null);
                Validator.checkArgument("gameStartingHoleIndex should be zero", this.gameStartingHoleIndex == 0);
                Validator.checkArgument("rollingStrokeStrokes should be null", this.rollingStrokeStrokes == null);
                return;
            }
            this.gameSettings.validate();
            Validator.checkArgument("gameStartingHoleIndex should be greater or equals than 0", this.gameStartingHoleIndex >= 0);
            this.gameSettings.fixNotNullFields();

            if (this.gameSettings.getSkinsSetting() != null) {
                GameSetting skinsSetting = this.gameSettings.getSkinsSetting();
                // Reconciles the two flags when they disagree. At version 1 the skins setting wins
                // and disableSkinsGivingStroke is recomputed; at version 0 the mutator's flag wins
                // and is written into the skins setting. Example: enableGivingStroke true, disable
                // true, version 1 sets disable to false.
                if (skinsSetting.isEnableGivingStroke() != !this.disableSkinsGivingStroke) {
                    if (this.skinsSettingVersion >= 1) {
                        this.disableSkinsGivingStroke = !skinsSetting.isEnableGivingStroke();
                    } else {
                        skinsSetting.setEnableGivingStroke(!this.disableSkinsGivingStroke);
                    }
                }
            }

        }

        /**
         * Returns true when there were no earlier settings or games, or when any transformed game
         * is missing from the original list. removeAll runs on the list returned by the
         * transformed settings' getGames().
         */
        private boolean hasNewBettingGame(GameSettings originalGameSettings,
                GameSettings transformedGameSettings) {
            Preconditions.checkNotNull(transformedGameSettings);

            if (originalGameSettings == null) {
                return true;
            }
            List<Game> originalGames = originalGameSettings.getGames();
            if (CollectionUtils.isNullOrEmpty(originalGames)) {
                return true;
            }
            List<Game> images = transformedGameSettings.getGames();
            images.removeAll(originalGames);
            if (images.isEmpty()) {
                /*
                 * no new game
                 */
                return false;
            }
            return true;
        }

    }

    /**
     * Sets or clears the wolf record of one hole in one betting game.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    public static class WolfRecordMutator extends HoleRecordMutator {

        private LocalBettingGameId localBettingGameId;

        private WolfRecord wolfRecord;

        public WolfRecordMutator(LocalBettingGameId localBettingGameId, long timestampInMillis, int holeIndex,
                WolfRecord wolfRecord) {
            super(timestampInMillis, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.wolfRecord = wolfRecord;
        }

        /**
         * Non-members are rejected, and an unknown betting game id returns null. Permission
         * follows assertBettingGameOperation. Only a real change stores the record and emits the
         * whole bettingGames list.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);

            int localOwnerIndex = round.getPlayerIndex(ownerId);

            Validator.checkArgument("not your round but try to mutate", localOwnerIndex >= 0);

            BettingGame bettingGame = round.getBettingGame(localBettingGameId);
            if (bettingGame == null) {
                return null;
            }

            assertBettingGameOperation(round, bettingGame, ownerId, localOwnerIndex);

            boolean modified = false;
            BettingGameRecord bettingGameRecord = bettingGame.getBettingGameRecord();
            WolfRecord oldWolfRecord = bettingGameRecord.getWolfRecord(getHoleIndex());
            /*
             * preparing the to-be wolf record
             */
            WolfRecord newWolfRecord = this.wolfRecord;
            // A null record clears the hole; this counts as modified only when a record was
            // stored.
            if (newWolfRecord == null) {
                if (oldWolfRecord != null) {
                    modified = true;
                    oldWolfRecord = null;
                }
                newWolfRecord = oldWolfRecord;
            } else {
                // With no stored record, the new one is taken as is and stamped with this
                // timestamp when that is positive.
                if (oldWolfRecord == null) {
                    oldWolfRecord = newWolfRecord;
                    if (getTimestamp() > 0) {
                        oldWolfRecord.setUpdateTimestamp(getTimestamp());
                    }
                    modified = true;
                } else {
                    // Example: stored timestamp 1,000,000 ms. An update at 600,000 is more than
                    // 300,000 older and dropped; one at 800,000 is kept but leaves the timestamp;
                    // one at 1,200,000 raises it.
                    if (getTimestamp() > 0) {
                        long oldTimestamp = oldWolfRecord.getUpdateTimestamp();
                        if (getTimestamp() < oldTimestamp - 300 * 1000) {
                            // out of date update
                            return null;
                        }

                        if (getTimestamp() > oldTimestamp) {
                            oldWolfRecord.setUpdateTimestamp(getTimestamp());
                            modified = true;
                        }
                    }

                    // The blind-wolf flag and the wolf list are merged field by field into the
                    // stored record object.
                    if (this.wolfRecord.isBlindWolf() != oldWolfRecord.isBlindWolf()) {
                        oldWolfRecord.setBlindWolf(this.wolfRecord.isBlindWolf());
                        modified = true;
                    }

                    if (!this.wolfRecord.getWolfs().equals(oldWolfRecord.getWolfs())) {
                        oldWolfRecord.setWolfs(this.wolfRecord.getWolfs());
                        modified = true;
                    }
                }
                newWolfRecord = oldWolfRecord;
            }

            // Writing the record back through setWolfRecord also covers a record that was new to
            // this hole.
            if (modified) {
                bettingGameRecord.setWolfRecord(getHoleIndex(), newWolfRecord);
                return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
            }

            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public WolfRecord getWolfRecord() {
            return wolfRecord;
        }

        /**
         * localBettingGameId must be present; a null wolfRecord is allowed and means clear.
         */
        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
            if (wolfRecord != null) {
                wolfRecord.validate();
            }
        }

    }

    /**
     * Records manually entered points and a note for one hole of a betting game, either for one
     * player or, in team mode, for a whole team.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    public static class ManualPointsRecordMutator extends HoleRecordMutator {

        /**
         * Individual form. teamIndex is 0, which selects team 1 if the game turns out to be in
         * team mode.
         */
        public static ManualPointsRecordMutator forIndividual(LocalBettingGameId localBettingGameId,
                long timestampInMillis, int holeIndex,
                int playerIndex, int point, String note) {
            return new ManualPointsRecordMutator(localBettingGameId, timestampInMillis, holeIndex,
                    playerIndex, point, note, 0);
        }

        /**
         * Team form. playerIndex is 0 and is used only when the game is not in team mode.
         */
        public static ManualPointsRecordMutator forTeam(LocalBettingGameId localBettingGameId,
                long timestampInMillis, int holeIndex,
                int teamIndex, int point, String note) {
            return new ManualPointsRecordMutator(localBettingGameId, timestampInMillis, holeIndex,
                    0, point, note, teamIndex);
        }

        private LocalBettingGameId localBettingGameId;

        private int playerIndex;

        private int point;

        private String note;

        @Since(clientVersion = ClientVersion.VERSION_6_4)
        private int teamIndex;

        private ManualPointsRecordMutator(LocalBettingGameId localBettingGameId, long timestampInMillis, int holeIndex,
                int playerIndex, int point, String note, int teamIndex) {
            super(timestampInMillis, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.playerIndex = playerIndex;
            this.point = point;
            this.note = note;
            this.teamIndex = teamIndex;
        }

        /**
         * Individual mode targets only playerIndex. Team mode targets every index of team 1 for
         * teamIndex 0, and of team 2 otherwise.
         */
        private Set<Integer> getToUpdatedPlayerIndexes(BettingGame bettingGame) {
            BettingGameSetting bettingGameSetting = bettingGame.getBettingGameSetting();
            if (!bettingGameSetting.isTeamMode()) {
                return Sets.newHashSet(this.playerIndex);
            }
            if (this.teamIndex == 0) {
                return bettingGameSetting.getTeam1();
            }
            return bettingGameSetting.obtainTeam2();
        }

        /**
         * Non-members are rejected, and an unknown game id returns null. Permission follows
         * assertBettingGameOperation.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);

            int localOwnerIndex = round.getPlayerIndex(ownerId);

            Validator.checkArgument("not your round but try to mutate", localOwnerIndex >= 0);

            BettingGame bettingGame = round.getBettingGame(localBettingGameId);
            if (bettingGame == null) {
                return null;
            }

            assertBettingGameOperation(round, bettingGame, ownerId, localOwnerIndex);

            boolean modified = false;
            BettingGameRecord bettingGameRecord = bettingGame.getBettingGameRecord();
            ManualPointsRecord manualPointsRecord =
                    bettingGameRecord.getManualPointsRecord(getHoleIndex());
            // A missing record is created, sized for the round's player count.
            if (manualPointsRecord == null) {
                manualPointsRecord = new ManualPointsRecord(round.getPlayerCount());
            }

            Set<Integer> toUpdatedPlayerIndexes = this.getToUpdatedPlayerIndexes(bettingGame);
            Preconditions.checkState(!CollectionUtils.isNullOrEmpty(toUpdatedPlayerIndexes), "should at least have one player to mutate manual point");

            // The first index of the target group stands in for the whole group. Example: stored
            // timestamp 1,000,000. An update at 650,000 is dropped, one at 900,000 proceeds
            // without moving the timestamp, one at 1,100,000 sets it for every target index.
            if (getTimestamp() > 0) {
                // have timestamp
                long oldTimestampInMillis = manualPointsRecord.getUpdateTimestamps().get(toUpdatedPlayerIndexes.iterator().next());
                // out of date update
                if (getTimestamp() < oldTimestampInMillis - 300 * 1000) {
                    return null;
                }
                if (getTimestamp() > oldTimestampInMillis) {
                    manualPointsRecord.setUpdateTimestamps(toUpdatedPlayerIndexes, getTimestamp());
                    modified = true;
                }
            }

            int firstToUpdatedPlayerIndex = toUpdatedPlayerIndexes.iterator().next();

            // Point and note are compared separately, and each difference writes the value to the
            // whole group.
            if (manualPointsRecord.getPoints().get(firstToUpdatedPlayerIndex) != this.point) {
                manualPointsRecord.setPoints(toUpdatedPlayerIndexes, this.point);
                modified = true;
            }
            if (!Objects.equal(manualPointsRecord.getNotes().get(firstToUpdatedPlayerIndex), this.note)) {
                manualPointsRecord.setNotes(toUpdatedPlayerIndexes, this.note);
                modified = true;
            }

            if (modified) {
                bettingGameRecord.setManualPointsRecord(getHoleIndex(), manualPointsRecord);
                return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
            }

            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public String getNote() {
            return note;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public int getPoint() {
            return point;
        }

        public int getTeamIndex() {
            return teamIndex;
        }

        public void setTeamIndex(int teamIndex) {
            this.teamIndex = teamIndex;
        }

        /**
         * playerIndex is checked against the range 0 to 5 and teamIndex against 0 to 1. A note
         * longer than 1000 characters is refused.
         */
        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
            Validator.checkInRange("playerIndex", 0, 5, this.playerIndex);
            if (this.note != null) {
                Validator.checkAtMost("note", this.note.length(), 1000);
            }
            Validator.checkInRange("teamIndex", 0, 1, this.teamIndex);
        }

    }

    /**
     * Removes a betting game by local id.
     */
    @Since(12)
    public static class DeleteBettingGameMutator extends RoundMutator {

        private LocalBettingGameId localBettingGameId;

        public DeleteBettingGameMutator(LocalBettingGameId localBettingGameId,
                long timestampInMillis) {
            super(timestampInMillis);
            this.localBettingGameId = localBettingGameId;
        }

        /**
         * Non-members are rejected, and a round without games returns null.
         */
        @Override
        public List<RoundModifier> apply(UserId ownerId, Round round) {
            Preconditions.checkNotNull(ownerId);
            Preconditions.checkNotNull(round);

            int localOwnerIndex = round.getPlayerIndex(ownerId);

            Validator.checkArgument("not your round", localOwnerIndex >= 0);

            if (round.getBettingGames() == null) {
                return null;
            }

            boolean modified = false;
            // Every game with the id is checked for permission before it is removed, so one
            // refused game stops the call partway.
            for (Iterator<BettingGame> iter = round.getBettingGames().iterator(); iter.hasNext(); ) {
                BettingGame bettingGame = iter.next();
                if (localBettingGameId.equals(bettingGame.getLocalId())) {
                    assertBettingGameOperation(round, bettingGame, ownerId, localOwnerIndex);
                    iter.remove();
                    modified = true;
                }
            }
            // clearBettingGames runs whenever the list ends up empty, whether or not this call
            // removed anything.
            if (round.getBettingGames().isEmpty()) {
                round.clearBettingGames();
            }

            if (modified) {
                return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
            }

            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
        }

    }

  /**
   * Base for mutators that change the player list; validateRequester restricts them to the round
   * owner.
   */
  public static abstract class PlayerMutator extends RoundMutator {
    private static final long serialVersionUID = 1L;

    public PlayerMutator(long timestamp) {
      super(timestamp);
    }

    /**
     * A null id or round throws NullPointerException; a requester other than the owner is
     * rejected.
     */
    protected void validateRequester(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      Preconditions.checkNotNull(round);
      Validator.checkEquals("only round owner can perform player mutator", loginUserId, round.getOwnerId());
    }
  }

  /**
   * Server-side hook for recomputing stroke-gain data; mutators call it only when one has been
   * set.
   */
  @Server
  public static interface StrokeGainUpdater {

    void fixDistanceToHole(HoleStrokeRecord hsr, Round round, int htc, int hi);

    List<RoundModifier> updateForPlayerHandicapChanged(Round round, int playerIndex);

    void updateHoleStrokeRecord(HoleStrokeRecord hsr, String courseid, Gender genderToPlay, int hi);
  }

  /**
   * Copies a new betting-game setting onto an existing game of the round.
   */
  @Since(12)
  public static class UpdateBettingGameSettingMutator extends RoundMutator {

    private BettingGameSetting bettingGameSetting;

    private LocalBettingGameId localBettingGameId;

    public UpdateBettingGameSettingMutator(LocalBettingGameId localBettingGameId, BettingGameSetting bettingGameSetting, long timestamp) {
      super(timestamp);
      this.localBettingGameId = localBettingGameId;
      this.bettingGameSetting = bettingGameSetting;
    }

    /**
     * The requester must be a member allowed by assertBettingGameOperation. An unknown game id
     * returns null.
     */
    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      Preconditions.checkNotNull(round);
      int requesterIndex = round.getPlayerIndex(loginUserId);
      Validator.checkArgument("not your round", requesterIndex >= 0);
      BettingGame bettingGame = round.getBettingGame(localBettingGameId);
      if (bettingGame == null) {
        return null;
      }
      assertBettingGameOperation(round, bettingGame, loginUserId, requesterIndex);
      // The incoming setting is resized for the round's players and holes before it is validated
      // against the round.
      bettingGameSetting.roundPlayersAdded(round.getPlayerCount(), round.getHoleCount());
      bettingGameSetting.validate(round);
      // A sixes game on a round that fails SixesSetting.checkRound is ignored.
      if (bettingGame.getGame() == Game.SIXES && !SixesSetting.checkRound(round)) {
        return null;
      }
      BettingGameSetting roundsBettingGameSetting = bettingGame.getBettingGameSetting();
      // A zero timestamp counts as Clock.now().
      long timestamp = getTimestamp() == 0 ? Clock.now() : getTimestamp();
      // ignore changes made more than 5 minutes before the last modification of the setting
      if (timestamp < roundsBettingGameSetting.getModifyTimestamp() - 300 * 1000) {
        return null;
      }
      // The modify time never moves backwards: it is the later of this timestamp and the stored
      // one. Example: stored 1,000,000 and request 900,000 passes the staleness check, whose limit
      // is 700,000, and processForModify receives 1,000,000.
      roundsBettingGameSetting.processForModify(requesterIndex, timestamp < roundsBettingGameSetting.getModifyTimestamp()
        ? roundsBettingGameSetting.getModifyTimestamp() : timestamp);
      // A null givingStrokeEnabled keeps the stored flag; the other fields are copied even when
      // null.
      if (bettingGameSetting.getGivingStrokeEnabled() != null) {
        roundsBettingGameSetting.setGivingStrokeEnabled(bettingGameSetting.getGivingStrokeEnabled());
      }
      roundsBettingGameSetting.setGivingStrokeSetting(bettingGameSetting.getGivingStrokeSetting());
      roundsBettingGameSetting.setGameSetting(bettingGameSetting.getGameSetting());
      roundsBettingGameSetting.setStartingHoleIndex(bettingGameSetting.getStartingHoleIndex());
      roundsBettingGameSetting.setEndingHoleIndex(bettingGameSetting.getEndingHoleIndex());
      roundsBettingGameSetting.setOrders(bettingGameSetting.getOrders());
      return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
    }

    public BettingGameSetting getBettingGameSetting() {
      return bettingGameSetting;
    }

    public LocalBettingGameId getLocalBettingGameId() {
      return localBettingGameId;
    }

    @Override
    public void validate() {
      Validator.checkIdNotEmpty("localBettingGameId", localBettingGameId);
      Validator.checkNotNull("bettingGameSetting", bettingGameSetting);
    }
  }

  /**
   * Adds a new betting game owned by the requester.
   */
  @Since(12)
  public static class AddBettingGameMutator extends RoundMutator {

    private BettingGame bettingGame;

    public AddBettingGameMutator(BettingGame bettingGame, long timestamp) {
      super(timestamp);
      this.bettingGame = bettingGame;
    }

    /**
     * Order of steps: hole range, hole-count fix, the per-owner limit, no ONER game, owner index,
     * resize and validate, processForAdd, then the duplicate and sixes checks.
     */
    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      Preconditions.checkNotNull(round);
      int startingHoleIndex = bettingGame.getBettingGameSetting().getStartingHoleIndex();
      // A starting hole outside the round returns null without error.
      if (!round.containsHoleIndex(startingHoleIndex)) {
        return null; // in fact, simply rejecting this mutator is OK.
      }
      // Adjusts the game to the round's current hole count before it is validated.
      bettingGame.fixForHoleCountChanged(round);
      int requesterIndex = round.getPlayerIndex(loginUserId);
      // Counts games already owned by the requester's index; an eleventh is refused.
      Validator.checkArgument("too much betting games, limited size: 10",
        round.getBettingGamesCountByOnerIndex(requesterIndex) < 10);
      long timestamp = getTimestamp() == 0 ? Clock.now() : getTimestamp();
      Validator.checkArgument("could not add oner", bettingGame.getGame() != Game.ONER);
      Validator.checkArgument("invalid game owner index", requesterIndex == bettingGame.getOwnerIndex());
      bettingGame.roundPlayersAdded(round.getPlayerCount(), round.getHoleCount());
      bettingGame.validate(round);
      // Stamps the game with the requester's index and the timestamp, which falls back to
      // Clock.now() when it is 0.
      bettingGame.processForAdd(requesterIndex, timestamp);
      // A game whose local id is already in the round returns null, so repeating the request adds
      // nothing.
      if (round.getBettingGame(bettingGame.getLocalId()) != null) {
        return null;
      }
      // The sixes limit applies only to rounds for which SixesSetting.checkRound is true.
      if (bettingGame.getGame() == Game.SIXES && SixesSetting.checkRound(round)
        && round.getBettingGamesCountByGame(Game.SIXES) > 0) {
        return null; // one round can have at most one sixes game
      }
      round.addBettingGame(bettingGame);
      return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
    }

    public BettingGame getBettingGame() {
      return bettingGame;
    }

    @Override
    public void validate() {
      Validator.checkNotNull("bettingGame", bettingGame);
    }
  }

  /**
   * this could only be updated by round owner.
   */
  @DeprecatedSince(12)
  @Deprecated
  public static class GivingStrokeSettingMutator extends RoundMutator {

    private static final long serialVersionUID = 1L;

    /**
     * May be null; apply then sets the round's giving-stroke setting to null.
     */
    private GivingStrokeSetting givingStrokeSetting;

    public GivingStrokeSettingMutator(long timestamp) {
      super(timestamp);
    }

    /**
     * Owner only. The giving-stroke setting is always emitted, and bettingGames too when the
     * owner's betting games changed as a result.
     */
    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      Preconditions.checkNotNull(loginUserId);
      boolean ok = round.containsPlayer(loginUserId);
      Validator.checkArgument("not your round but try to mutate", ok);
      Validator.checkEquals("only round owner can change givingStrokeSetting", loginUserId, round.getOwnerId());
      round.setGivingStrokeSetting(givingStrokeSetting);
      List<RoundModifier> r = Lists.newArrayList(RoundModifier.setTo("givingStrokeSetting", givingStrokeSetting));
      if (round.updateBettingGameSettingsByGivingStrokeSetting(round.getPlayerIndex(loginUserId))) {
        r.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
      }
      return r;
    }

    public GivingStrokeSetting getGivingStrokeSetting() {
      return givingStrokeSetting;
    }

    public void setGivingStrokeSetting(GivingStrokeSetting givingStrokeSetting) {
      this.givingStrokeSetting = givingStrokeSetting;
    }

    @Override
    public void validate() {
      if (givingStrokeSetting != null) {
        givingStrokeSetting.validate();
      }
    }
  }

  /**
   * Removes a player from the round by id, owner only, clearing their per-player data.
   */
  @Since(9)
  public static class KickPlayerMutator extends PlayerMutator {

    private static final long serialVersionUID = 1L;

    private PlayerId playerId;

    public KickPlayerMutator(long timestamp, PlayerId playerId) {
      super(timestamp);
      Preconditions.checkNotNull(playerId);
      this.playerId = playerId;
    }

    /**
     * Canceled and scramble rounds are rejected.
     */
    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      validateRequester(loginUserId, round);
      Validator.checkArgument("canceled round cannot kick player", !round.isCanceled());
      Validator.checkIsNull(
        "not support KickPlayerMutator for round with ScrambleSetting, should use UpdateScrambleTeamSettingMutator instead",
        round.getScrambleSetting());
      // An id not in the round returns null. The slot keeps its position in every per-player list;
      // the player id becomes null and the other fields return to defaults.
      int playerIndex = round.getPlayerIndex(playerId);
      if (playerIndex == -1) {
        return null;
      }
      List<RoundModifier> r = Lists.newArrayList();
      round.getPlayerIds().set(playerIndex, null);
      r.add(RoundModifier.setToArray("playerIds", playerIndex, null));
      if (round.getHandicaps().get(playerIndex) != null) {
        round.getHandicaps().set(playerIndex, null);
        r.add(RoundModifier.setToArray("handicaps", playerIndex, null));
      }
      // Clearing the tee name also resets slope rating and gender to the owner's or creator's
      // values.
      if (round.getTeeNames().get(playerIndex) != null) {
        round.getTeeNames().set(playerIndex, null);
        r.add(RoundModifier.setToArray("teeNames", playerIndex, null));
        double teeSlopeRating = round.getOwnerOrCreatorTeeSlopeRating();
        round.getTeeSlopeRatings().set(playerIndex, teeSlopeRating);
        r.add(RoundModifier.setToArray("teeSlopeRatings", playerIndex, teeSlopeRating));
        Gender teeGender = round.getOwnerOrCreatorTeeGender();
        round.getTeeGenders().set(playerIndex, teeGender);
        r.add(RoundModifier.setToArray("teeGenders", playerIndex, teeGender));
      }
      // Unlike NotMyGameMutator, confirmation and self targets are reset here too.
      if (round.getConfirmed().get(playerIndex)) {
        round.getConfirmed().set(playerIndex, false);
        r.add(RoundModifier.setToArray("confirmed", playerIndex, false));
      }
      if (round.getIgnored().get(playerIndex)) {
        round.getIgnored().set(playerIndex, false);
        r.add(RoundModifier.setToArray("ignored", playerIndex, false));
      }
      if (round.isExcludedAtPlayerIndex(playerIndex)) {
        round.getExcluded().set(playerIndex, false);
        r.add(RoundModifier.setToArray("excluded", playerIndex, false));
      }
      if (round.getSelfAssessments(playerIndex) != null) {
        round.setSelfAssessments(playerIndex, null);
        r.add(RoundModifier.setToArray("selfAssessments", playerIndex, null));
      }
      if (round.getSelfTargets(playerIndex) != null) {
        round.setSelfTargets(playerIndex, null);
        r.add(RoundModifier.setToArray("selfTargets", playerIndex, null));
      }
      // On the server, the round is finished here if shouldBeFinish() now holds.
      processForRoundFinish(round, r);
      return r;
    }

    public PlayerId getPlayerId() {
      return playerId;
    }

    @Override
    public boolean needBlock() {
      return true;
    }

    @Override
    public void validate() {
      Validator.checkNotNull("playerId", playerId);
    }
  }

  /**
   * Replaces the player at a given index with an account user or a local player; owner only.
   */
  public static class ChangePlayerMutator extends PlayerMutator {

    private static final long serialVersionUID = 1L;

    private String handicap;

    /**
     * Supplied on the server. When present, stroke-gain data is recomputed for the changed slot.
     */
    @Server
    private StrokeGainUpdater strokeGainUpdater;
    private LocalPlayer localPlayer;

    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private Gender teeGender;
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private String teeName;
    @Server
    @Since(11)
    private PlayerId playerId;
    private UserId userId;

    private int playerIndex;

    /**
     * Player-id form; playerIndex must be 0 to 4.
     */
    public ChangePlayerMutator(long timestamp, int playerIndex, PlayerId playerId) {
      super(timestamp);
      Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
      Preconditions.checkNotNull(playerId);
      this.playerIndex = playerIndex;
      this.playerId = playerId;
      // userId is still null here, so getUserId() returns playerId when it is a UserId and null
      // otherwise.
      this.userId = getUserId();
    }

    /**
     * User form; playerIndex must be 0 to 4.
     */
    public ChangePlayerMutator(long timestamp, int playerIndex, UserId userId) {
      super(timestamp);
      Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
      Preconditions.checkNotNull(userId);
      this.playerIndex = playerIndex;
      this.userId = userId;
    }

    /**
     * Local player form; playerIndex must be 0 to 4.
     */
    public ChangePlayerMutator(long timestamp, int playerIndex, LocalPlayer localPlayer) {
      super(timestamp);
      Preconditions.checkArgument(playerIndex >= 0 && playerIndex < 5);
      Preconditions.checkNotNull(localPlayer);
      this.playerIndex = playerIndex;
      this.localPlayer = localPlayer;
    }

    /**
     * Owner only, not on canceled or scramble rounds, with the index inside the round.
     */
    @Override
    public List<RoundModifier> apply(UserId loginUserId, Round round) {
      validateRequester(loginUserId, round);
      Validator.checkArgument("canceled round cannot change player", !round.isCanceled());
      String err = "playerIndex not valid in ChangePlayerMutator, playerIndex=" + playerIndex;
      Validator.checkArgument(err, playerIndex >= 0 && playerIndex < round.getPlayerCount());
      Validator.checkIsNull(
        "not support ChangePlayerMutator for round with ScrambleSetting, should use UpdateScrambleTeamSettingMutator instead",
        round.getScrambleSetting());
      // userId takes priority; without it localPlayer must be set, as validate() ensures.
      PlayerId newPlayerId = userId != null ? userId : localPlayer.getId();
      // A player already in the round returns null, so the same person cannot hold two slots.
      if (round.containsPlayer(newPlayerId)) {
        return null;
      }
      // The id previously in the slot. When it is null the slot was empty, and the reset steps
      // below are skipped.
      PlayerId playerId = round.getPlayerIds().get(playerIndex);
      List<RoundModifier> r = Lists.newArrayList();
      round.getPlayerIds().set(playerIndex, newPlayerId);
      r.add(RoundModifier.setToArray("playerIds", playerIndex, newPlayerId));
      // Written even when null, which clears the previous player's handicap.
      round.getHandicaps().set(playerIndex, handicap);
      r.add(RoundModifier.setToArray("handicaps", playerIndex, handicap));
      if (!Strings.isNullOrEmpty(teeName)) {
        round.getTeeNames().set(playerIndex, teeName);
        r.add(RoundModifier.setToArray("teeNames", playerIndex, teeName));
      }
      if (teeGender != null) {
        round.getTeeGenders().set(playerIndex, teeGender);
        r.add(RoundModifier.setToArray("teeGenders", playerIndex, teeGender));
      }
      // Resets what the previous player left: slope rating, confirmed, ignored, excluded and self
      // assessments. Example: slot 2 held a confirmed player; after the change confirmed[2] is
      // false.
      if (playerId != null) {
        if (round.getTeeNames().get(playerIndex) != null) {
          double teeSlopeRating = round.getOwnerOrCreatorTeeSlopeRating();
          round.getTeeSlopeRatings().set(playerIndex, teeSlopeRating);
          r.add(RoundModifier.setToArray("teeSlopeRatings", playerIndex, teeSlopeRating));
        }
        // if removed userId is confirmed, then we reset the confirm to be false.
        if (round.getConfirmed().get(playerIndex)) {
          round.getConfirmed().set(playerIndex, false);
          r.add(RoundModifier.setToArray("confirmed", playerIndex, false));
        }
        if (round.getIgnored().get(playerIndex)) {
          round.getIgnored().set(playerIndex, false);
          r.add(RoundModifier.setToArray("ignored", playerIndex, false));
        }
        if (round.isExcludedAtPlayerIndex(playerIndex)) {
          round.getExcluded().set(playerIndex, false);
          r.add(RoundModifier.setToArray("excluded", playerIndex, false));
        }
        if (round.getSelfAssessments(playerIndex) != null) {
          round.setSelfAssessments(playerIndex, null);
          r.add(RoundModifier.setToArray("selfAssessments", playerIndex, null));
        }
        // Stroke-gain modifiers are added only when the server provided an updater.
        if (strokeGainUpdater != null) {
          r.addAll(strokeGainUpdater.updateForPlayerHandicapChanged(round, playerIndex));
        }
      }
      return r;
    }

    public String getHandicap() {
      return handicap;
    }

    public LocalPlayer getLocalPlayer() {
      return localPlayer;
    }

    public PlayerId getPlayerId() {
      return playerId;
    }

    public int getPlayerIndex() {
      return playerIndex;
    }

    public StrokeGainUpdater getStrokeGainUpdater() {
      return strokeGainUpdater;
    }

    public Gender getTeeGender() {
      return teeGender;
    }

    public String getTeeName() {
      return teeName;
    }

    /**
     * Returns userId when set, otherwise playerId when it is a UserId, otherwise null.
     */
    public UserId getUserId() {
      if (userId != null) {
        return userId;
      }
      if (playerId instanceof UserId) {
        return (UserId) playerId;
      }
      return null;
    }

    @Override
    public boolean needBlock() {
      return true;
    }

    public void setHandicap(String handicap) {
      this.handicap = handicap;
    }

    public void setLocalPlayer(LocalPlayer localPlayer) {
      this.localPlayer = localPlayer;
    }

    public void setPlayerId(PlayerId playerId) {
      this.playerId = playerId;
    }

    public void setStrokeGainUpdater(StrokeGainUpdater strokeGainUpdater) {
      this.strokeGainUpdater = strokeGainUpdater;
    }

    public void setTeeGender(Gender teeGender) {
      this.teeGender = teeGender;
    }

    public void setTeeName(String teeName) {
      this.teeName = teeName;
    }

    public void setUserId(UserId userId) {
      this.userId = userId;
    }

    /**
     * Exactly one of userId and localPlayer must be set. A non-empty handicap is checked, and a
     * given tee gender must be MALE or FEMALE.
     */
    @Override
    public void validate() {
      Validator.checkArgument("one of userId and localPlayer should be filled",
        (userId == null && localPlayer != null) || (userId != null && localPlayer == null));
      if (localPlayer != null) {
        localPlayer.validate();
      }
      if (!Strings.isNullOrEmpty(handicap)) {
        Validator.checkHandicap(handicap);
      }
      if (teeGender != null) {
        Validator.checkValid(teeGender == Gender.MALE || teeGender == Gender.FEMALE);
      }
    }
  }

    /**
     * Shared state for the add-player mutators: lists indexed by added player, with several of
     * them filled on the server.
     */
    public static abstract class BaseAddPlayersMutator extends PlayerMutator {
        private static final long serialVersionUID = 1L;

        protected List<PlayerId> playerIds;

        protected List<String> handicaps;

        /**
         * Whether existing betting games survive the addition; AddPlayersMutator sets it to true
         * in its constructor.
         */
        @Client
        @Server
        protected boolean keepBettingGames;

        @Client
        @Server
        @Since(value = 9)
        protected List<String> teeNames;

        @Client
        @Server
        @Since(value = 9)
        protected List<Double> teeSlopeRatings;

        @Client
        @Server
        @Since(value = 9)
        protected List<Gender> teeGenders;

        @Client
        @Server
        @Since(clientVersion = ClientVersion.VERSION_9_7)
        protected List<Double> teeCourseRatings;

        @Client
        @Server
        @Since(clientVersion = ClientVersion.VERSION_9_7)
        protected List<Integer> coursePars;

        /**
         * Set on the server; apply does not read it.
         */
        @Server
        protected List<UserId> registeredUserIds;

        @Client
        @Server
        @Since(clientVersion = ClientVersion.VERSION_13_0)
        protected List<Visibility> visibilities;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_13_15)
        protected List<List<SelfTarget>> selfTargets;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_14_28)
        protected List<Boolean> viewGpsOnly;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_18)
        protected List<List<GeoPoint>> crowdSourcedLivePinPoints;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_12)
        protected List<Boolean> hideShotsInActivity;

        @Server
        @Since(clientVersion = ClientVersion.VERSION_15_19)
        protected List<Round.ScoringMode> scoringModes;

        /**
         * Local players to add; validate() requires non-null entries and fixes each one in place.
         */
        protected List<LocalPlayer> localPlayers;

        /**
         * Set on the server; not read within this class.
         */
        @Server
        protected boolean forMergeRound;

        /**
         * additional extra settings for added players for each player
         */
        @Since(clientVersion = ClientVersion.VERSION_10_5)
        protected List<AddPlayerExtraSetting> extraSettings;

        /**
         * Requires non-empty playerIds and handicaps; the first argument becomes the timestamp.
         */
        protected BaseAddPlayersMutator(long id, List<PlayerId> playerIds, List<String> handicaps,
                                        List<AddPlayerExtraSetting> extraSettings) {
            super(id);
            Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(playerIds));
            Preconditions.checkArgument(!CollectionUtils.isNullOrEmpty(handicaps));
            this.playerIds = playerIds;
            this.handicaps = handicaps;
            this.extraSettings = extraSettings;
        }

        /**
         * Rejects repeated ids, nulls included: a second null also counts as a duplicate.
         */
        @Override
        public void validate() {
            Validator.checkNotEmptyCollection("playerIds", playerIds);
            Set<PlayerId> distinctPlayerIds = Sets.newHashSet();
            for (PlayerId playerId : playerIds) {
                Validator.checkFalseWithMessage("duplicated playerId to add: " + playerId, distinctPlayerIds.contains(playerId));
                distinctPlayerIds.add(playerId);
            }
            // Each local player must be non-null and is fixed in place by fixFieldsForClientBugs.
            if (!CollectionUtils.isNullOrEmpty(localPlayers)) {
                for (LocalPlayer p : localPlayers) {
                    Validator.checkRequired("localPlayers contains null element, mutator: " + getClass().getSimpleName(), p);
                    p.fixFieldsForClientBugs();
                }
                Validator.checkNotEmptyCollection("localPlayers", localPlayers);
            }
            Validator.checkHandicaps(handicaps);
            Validator.checkArgument("invalid handicaps size", playerIds.size() == handicaps.size());
            // When present, extraSettings must match playerIds in size; null elements are skipped.
            if (!CollectionUtils.isNullOrEmpty(extraSettings)) {
                Validator.requireIntEquals("extraSettings.size() != playerIds.size()", extraSettings.size(),
                        playerIds.size());
                for (AddPlayerExtraSetting extraSetting : extraSettings) {
                    if (extraSetting != null) {
                        extraSetting.validate();
                    }
                }
            }
        }

        public List<PlayerId> getPlayerIds() {
            return playerIds;
        }

        public List<String> getHandicaps() {
            return handicaps;
        }

        public AddPlayerExtraSetting getExtraSetting(int playerIndex) {
            return CollectionUtils.getOrDefault(extraSettings, playerIndex, null);
        }

        public List<AddPlayerExtraSetting> getExtraSettings() {
            return extraSettings;
        }

        public void setExtraSettings(List<AddPlayerExtraSetting> extraSettings) {
            this.extraSettings = extraSettings;
        }

        public boolean isKeepBettingGames() {
            return keepBettingGames;
        }

        public void setKeepBettingGames(boolean keepBettingGames) {
            this.keepBettingGames = keepBettingGames;
        }

        public List<String> getTeeNames() {
            return teeNames;
        }

        @Server
        public void setTeeNames(List<String> teeNames) {
            this.teeNames = teeNames;
        }

        public List<Double> getTeeSlopeRatings() {
            return teeSlopeRatings;
        }

        @Server
        public void setTeeSlopeRatings(List<Double> teeSlopeRatings) {
            this.teeSlopeRatings = teeSlopeRatings;
        }

        public List<Gender> getTeeGenders() {
            return teeGenders;
        }

        @Server
        public void setTeeGenders(List<Gender> teeGenders) {
            this.teeGenders = teeGenders;
        }

        public List<Double> getTeeCourseRatings() {
            return teeCourseRatings;
        }

        @Server
        public void setTeeCourseRatings(List<Double> teeCourseRatings) {
            this.teeCourseRatings = teeCourseRatings;
        }

        public List<Integer> getCoursePars() {
            return coursePars;
        }

        @Server
        public void setCoursePars(List<Integer> coursePars) {
            this.coursePars = coursePars;
        }

        public List<UserId> getRegisteredUserIds() {
            return registeredUserIds;
        }

        public void setRegisteredUserIds(List<UserId> registeredUserIds) {
            this.registeredUserIds = registeredUserIds;
        }

        public List<Visibility> getVisibilities() {
            return visibilities;
        }

        public void setVisibilities(List<Visibility> visibilities) {
            this.visibilities = visibilities;
        }

        public List<List<SelfTarget>> getSelfTargets() {
            return selfTargets;
        }

        public void setSelfTargets(List<List<SelfTarget>> selfTargets) {
            this.selfTargets = selfTargets;
        }

        public List<Boolean> getViewGpsOnly() {
            return viewGpsOnly;
        }

        public void setViewGpsOnly(List<Boolean> viewGpsOnly) {
            this.viewGpsOnly = viewGpsOnly;
        }

        public List<List<GeoPoint>> getCrowdSourcedLivePinPoints() {
            return crowdSourcedLivePinPoints;
        }

        public void setCrowdSourcedLivePinPoints(List<List<GeoPoint>> crowdSourcedLivePinPoints) {
            this.crowdSourcedLivePinPoints = crowdSourcedLivePinPoints;
        }

        public List<Boolean> getHideShotsInActivity() {
            return hideShotsInActivity;
        }

        public void setHideShotsInActivity(List<Boolean> hideShotsInActivity) {
            this.hideShotsInActivity = hideShotsInActivity;
        }
        
        public List<Round.ScoringMode> getScoringModes() {
            return scoringModes;
        }

        public void setScoringModes(List<Round.ScoringMode> scoringModes) {
            this.scoringModes = scoringModes;
        }

        public List<LocalPlayer> getLocalPlayers() {
            return localPlayers;
        }

        public void setLocalPlayers(List<LocalPlayer> localPlayers) {
            this.localPlayers = localPlayers;
        }

        @Server
        public boolean isForMergeRound() {
            return forMergeRound;
        }

        @Server
        public void setForMergeRound(boolean forMergeRound) {
            this.forMergeRound = forMergeRound;
        }

        /**
         * the user ids among the newly added player ids
         */
        @Server
        public Set<UserId> getNewAddedUserIds() {
            // Returns a new set, empty rather than null, when no player ids were added; ids that
            // are not UserId instances are left out.
            Set<PlayerId> newAddedPlayerIds = getNewAddedPlayerIds();
            if (!CollectionUtils.isNullOrEmpty(newAddedPlayerIds)) {
                Set<UserId> newAddedUserIds = Sets.newHashSet();
                for (PlayerId playerId : newAddedPlayerIds) {
                    if (playerId instanceof UserId) {
                        newAddedUserIds.add((UserId) playerId);
                    }
                }
                return newAddedUserIds;
            }
            return Sets.newHashSet();
        }

        @Server
        public abstract Set<PlayerId> getNewAddedPlayerIds();
    }

    /**
     * Appends players to a round. When the players were already added, it resets the game-related
     * settings instead.
     */
    public static class AddPlayersMutator extends BaseAddPlayersMutator {
        private static final long serialVersionUID = 1L;

        /**
         * Index of the first new player; it equals the round's player count on a first
         * application.
         */
        private int startPlayerIndex;

        /**
         * Set when apply finds the players already present; getNewAddedPlayerIds then reports
         * none.
         */
        @Server
        private boolean alreadyAddedBefore;

        public AddPlayersMutator(long id, int startPlayerIndex, List<PlayerId> playerIds,
                List<String> handicaps, List<String> teeNames, List<Double> teeSlopeRatings,
                List<Double> teeCourseRatings, List<Integer> coursePars, List<Gender> teeGenders) {
            this(id, startPlayerIndex, playerIds, handicaps, teeNames, teeSlopeRatings, teeCourseRatings, coursePars,
                    teeGenders, null);
        }

        /**
         * Stores the tee lists as given and sets keepBettingGames to true.
         */
        public AddPlayersMutator(long id, int startPlayerIndex, List<PlayerId> playerIds,
                List<String> handicaps, List<String> teeNames, List<Double> teeSlopeRatings,
                List<Double> teeCourseRatings, List<Integer> coursePars, List<Gender> teeGenders,
                List<AddPlayerExtraSetting> extraSettings) {
            super(id, playerIds, handicaps, extraSettings);
            this.startPlayerIndex = startPlayerIndex;
            this.teeNames = teeNames;
            this.teeSlopeRatings = teeSlopeRatings;
            this.teeCourseRatings = teeCourseRatings;
            this.coursePars = coursePars;
            this.teeGenders = teeGenders;
            this.keepBettingGames = true;
        }

        /**
         * Owner only, not on scramble rounds.
         */
        @Override
        public List<RoundModifier> apply(UserId userId, Round round) {
            validateRequester(userId, round);
            // startPlayerIndex must be between 1 and the current player count.
            Validator.checkArgument("startPlayerIndex not valid in AddPlayersMutator, startPlayerIndex=" + startPlayerIndex,
                    startPlayerIndex >= 1 && startPlayerIndex <= round.getPlayerCount());
            Validator.checkIsNull(
                    "not support AddPlayersMutator for round with ScrambleSetting, "
                            + "should use UpdateScrambleTeamSettingMutator instead", round.getScrambleSetting());
            // The owner's index, used when betting games are not kept.
            int ownerPlayerIndex = round.getPlayerIndex(userId);
            // Example: 2 players were added at index 2 and the round now has 4. A retry with
            // startPlayerIndex 2 takes this branch, resets the game settings and leaves the player
            // lists alone.
            if (startPlayerIndex < round.getPlayerCount()) {
                // the players were already added: reset the settings that depend on the player list
                alreadyAddedBefore = true;
                List<RoundModifier> roundModifiers = Lists.newArrayList();

                // 1. game settings
                if (round.getGameSettings() != null) {
                    OnerSetting onerSetting = round.getGameSettings().getOnerSetting();
                    // Only the oner setting survives the reset; without one, game settings become
                    // null.
                    GameSettings gameSettings = onerSetting == null ? null : new GameSettings(onerSetting);
                    round.gameChanged(gameSettings);
                    roundModifiers.add(RoundModifier.setTo("gameSettings", gameSettings));
                    roundModifiers.add(RoundModifier.setTo("gameMoneyWinLoses", round.getGameMoneyWinLoses()));
                }
                // 2. game group1
                if (round.getGroup1() != null) {
                    round.setGroup1(null);
                    roundModifiers.add(RoundModifier.setTo("group1", null));
                }

                // 3. game orders
                if (round.getOrders() != null) {
                    round.setOrders(null);
                    roundModifiers.add(RoundModifier.setTo("orders", null));
                }

                // 4. game startingHoleIndex
                if (round.getGameStartingHoleIndex() > 0) {
                    round.setGameStartingHoleIndex(0);
                    roundModifiers.add(RoundModifier.setTo("gameStartingHoleIndex", 0));
                }

                // 5. givingStrokeSetting
                if (round.getGivingStrokeSetting() != null) {
                    round.setGivingStrokeSetting(null);
                    roundModifiers.add(RoundModifier.setTo("givingStrokeSetting", null));
                }

                // 6. betting games: keep them for the new player count, or clear those of the owner's player index
                if (round.getBettingGames() != null) {
                    // Kept betting games are resized for the current player count; otherwise the
                    // owner's games are cleared. bettingGames is emitted either way.
                    if (keepBettingGames) {
                        for (BettingGame g : round.getBettingGames()) {
                            g.roundPlayersAdded(round.getPlayerCount(), round.getHoleCount());
                        }
                    } else {
                        round.clearBettingGamesByOwnerIndex(ownerPlayerIndex);
                    }
                }
                roundModifiers.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                return roundModifiers;
            }

            // From here on startPlayerIndex equals the player count, so the new players go at the
            // end.
            Preconditions.checkState(startPlayerIndex == round.getPlayerCount());
            // A round holds at most 5 players. Example: 3 in the round allow 2 more.
            Validator.checkArgument("too many players to add", playerIds.size() <= 5
                    - round.getPlayerIds().size());

            // Missing tee details default to the owner's or creator's values, one per added
            // player.
            if (CollectionUtils.isNullOrEmpty(teeNames)) {
                teeNames = ListUtils.copyWithDefault(teeNames, round.getOwnerOrCreatorTeeName(), playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(teeSlopeRatings)) {
                teeSlopeRatings = ListUtils.copyWithDefault(teeSlopeRatings, round.getOwnerOrCreatorTeeSlopeRating(),
                        playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(teeCourseRatings)) {
                teeCourseRatings = ListUtils.copyWithDefault(teeCourseRatings,
                        round.getOwnerOrCreatorTeeCourseRating(), playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(coursePars)) {
                coursePars = ListUtils.copyWithDefault(coursePars, round.getOwnerOrCreatorCoursePar(),
                        playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(teeGenders)) {
                teeGenders = ListUtils.copyWithDefault(teeGenders, round.getOwnerOrCreatorTeeGender(), playerIds.size());
            }
            // On the server, visibilities must already hold one entry per added player; on a
            // client, missing entries are padded with null.
            if (Platform.isServer()) {
                Preconditions.checkState(!CollectionUtils.isNullOrEmpty(visibilities));
                Preconditions.checkState(visibilities.size() == playerIds.size());
            } else {
                visibilities = ListUtils.copyWithDefault(visibilities, null, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(selfTargets)) {
                selfTargets = ListUtils.copyWithDefault(selfTargets, null, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(viewGpsOnly)) {
                viewGpsOnly = ListUtils.copyWithDefault(viewGpsOnly, false, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(hideShotsInActivity)) {
                hideShotsInActivity = ListUtils.copyWithDefault(hideShotsInActivity, false, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(crowdSourcedLivePinPoints)) {
                crowdSourcedLivePinPoints = ListUtils.copyWithDefault(crowdSourcedLivePinPoints, null, playerIds.size());
            }
            if (CollectionUtils.isNullOrEmpty(scoringModes)) {
                scoringModes = ListUtils.copyWithDefault(scoringModes, null, playerIds.size());
            }

            // Ids already in the round, or repeated within this call, are blanked: id, handicap
            // and tee name become null and the other fields fall back to defaults. Example: adding
            // [a, b, a] to a round holding b leaves [a, null, null].
            Set<PlayerId> addedOrExistingPlayerIds = Sets.newHashSet();
            for (int i = 0; i < playerIds.size(); i++) {
                PlayerId playerId = playerIds.get(i);
                if (playerId != null) {
                    if (round.getPlayerIds().contains(playerId) || addedOrExistingPlayerIds.contains(playerId)) {
                        playerIds.set(i, null);
                        handicaps.set(i, null);
                        teeNames.set(i, null);
                        teeSlopeRatings.set(i, round.getOwnerOrCreatorTeeSlopeRating());
                        teeCourseRatings.set(i, round.getOwnerOrCreatorTeeCourseRating());
                        coursePars.set(i, round.getOwnerOrCreatorCoursePar());
                        teeGenders.set(i, round.getOwnerOrCreatorTeeGender());
                        visibilities.set(i, null);
                        viewGpsOnly.set(i, false);
                        hideShotsInActivity.set(i, false);
                    }
                    addedOrExistingPlayerIds.add(playerId);
                }
            }

            // Each new list is the round's current list followed by the added entries. Lists the
            // round lacks are first filled with defaults for the existing players, so indexes stay
            // aligned.
            List<PlayerId> newPlayerIds = Lists.newArrayList(round.getPlayerIds());
            newPlayerIds.addAll(playerIds);
            List<String> newHandicaps = Lists.newArrayList(round.getHandicaps());
            newHandicaps.addAll(handicaps);
            List<String> newTeeNames = Lists.newArrayList(round.getTeeNames());
            newTeeNames.addAll(teeNames);
            // Green names are padded with null for every added player, since this mutator carries
            // none.
            List<String> newGreenNames = round.getGreenNames() == null
                    ? ListUtils.repeatedCopies((String) null, round.getPlayerCount())
                    : Lists.newArrayList(round.getGreenNames());
            for (int i = 0; i < playerIds.size(); i++) {
                newGreenNames.add(null);
            }
            List<Double> newTeeSlopeRatings = Lists.newArrayList(round.getTeeSlopeRatings());
            newTeeSlopeRatings.addAll(teeSlopeRatings);
            List<Double> newTeeCourseRatings;
            if (CollectionUtils.isNullOrEmpty(round.getTeeCourseRatings())) {
                newTeeCourseRatings = ListUtils.repeatedCopies(round.getOwnerOrCreatorTeeCourseRating(),
                        round.getPlayerCount());
            } else {
                newTeeCourseRatings = Lists.newArrayList(round.getTeeCourseRatings());
            }
            newTeeCourseRatings.addAll(teeCourseRatings);
            List<Integer> newCoursePars;
            if (CollectionUtils.isNullOrEmpty(round.getCoursePars())) {
                newCoursePars = ListUtils.repeatedCopies(round.getOwnerOrCreatorCoursePar(), round.getPlayerCount());
            } else {
                newCoursePars = Lists.newArrayList(round.getCoursePars());
            }
            newCoursePars.addAll(coursePars);
            List<Gender> newTeeGenders = Lists.newArrayList(round.getTeeGenders());
            newTeeGenders.addAll(teeGenders);
            List<Visibility> newVisibilities = Lists.newArrayList(round.getVisibilities());
            newVisibilities.addAll(visibilities);
            List<List<SelfTarget>> newSelfTargets = Lists.newArrayList(round.getSelfTargets());
            newSelfTargets.addAll(selfTargets);
            List<Boolean> newViewGpsonly;
            if (CollectionUtils.isNullOrEmpty(round.getViewGpsOnly())) {
                newViewGpsonly = ListUtils.repeatedCopies(false, round.getPlayerCount());
            } else {
                newViewGpsonly = Lists.newArrayList(round.getViewGpsOnly());
            }
            newViewGpsonly.addAll(viewGpsOnly);
            List<Boolean> newHideShotsInActivity;
            if (CollectionUtils.isNullOrEmpty(round.getHideShotsInActivity())) {
                newHideShotsInActivity = ListUtils.repeatedCopies(false, round.getPlayerCount());
            } else {
                newHideShotsInActivity = Lists.newArrayList(round.getHideShotsInActivity());
            }
            newHideShotsInActivity.addAll(hideShotsInActivity);
            List<List<GeoPoint>> newCrowdSourcedLivePinPoints;
            if (CollectionUtils.isNullOrEmpty(round.getCrowdSourcedLivePinPoints())) {
                newCrowdSourcedLivePinPoints = ListUtils.repeatedCopies(null, round.getPlayerCount());
            } else {
                newCrowdSourcedLivePinPoints = Lists.newArrayList(round.getCrowdSourcedLivePinPoints());
            }
            newCrowdSourcedLivePinPoints.addAll(crowdSourcedLivePinPoints);
            List<Round.ScoringMode> newScoringModes;
            if (CollectionUtils.isNullOrEmpty(round.getScoringModes())) {
                newScoringModes = ListUtils.repeatedCopies(null, round.getPlayerCount());
            } else {
                newScoringModes = Lists.newArrayList(round.getScoringModes());
            }
            newScoringModes.addAll(scoringModes);
            // The last argument is -1 when betting games are kept and the owner's index otherwise.
            // The whole round is then emitted as one REPLACE modifier.
            round.playersAdded(newPlayerIds, newHandicaps, newTeeNames, newTeeSlopeRatings, newTeeCourseRatings,
                    newCoursePars, newTeeGenders, newVisibilities, newSelfTargets, newViewGpsonly,
                    newHideShotsInActivity, newCrowdSourcedLivePinPoints, newScoringModes,
                    keepBettingGames ? -1 : ownerPlayerIndex);
            return Lists.newArrayList(RoundModifier.replace(round));
        }

        /**
         * Non-null ids from playerIds; after apply, blanked duplicates are null and so skipped.
         * Empty when the players had been added before.
         */
        @Override
        public Set<PlayerId> getNewAddedPlayerIds() {
            Set<PlayerId> newAddedPlayerIds = Sets.newHashSet();
            if (!alreadyAddedBefore) {
                for (PlayerId playerId : playerIds) {
                    if (playerId != null) {
                        newAddedPlayerIds.add(playerId);
                    }
                }
            }
            return newAddedPlayerIds;
        }

        @Override
        public AddPlayerExtraSetting getExtraSetting(int playerIndex) {
            return CollectionUtils.getOrDefault(extraSettings, playerIndex, null);
        }

        public int getStartPlayerIndex() {
            return startPlayerIndex;
        }

        public boolean isAlreadyAddedBefore() {
            return alreadyAddedBefore;
        }
    }

    /**
     * Stores a player's self assessment for one hole in the round's per-player, per-hole
     * selfAssessments.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    public static class SelfAssessmentMutator extends RoundMutator
            implements WithHoleIndex {

        private static final long serialVersionUID = 1L;

        private int holeIndex;
        private int playerIndex;
        private SelfAssessment selfAssessment;

        public SelfAssessmentMutator(long timestamp, int holeIndex,
                int playerIndex, SelfAssessment selfAssessment) {
            super(timestamp);
            this.holeIndex = holeIndex;
            this.playerIndex = playerIndex;
            this.selfAssessment = selfAssessment;
        }

        /**
         * Members only. On an unfinished round the index must be valid; on a finished one, an
         * index past the player count is ignored.
         */
        @Override
        public List<RoundModifier> apply(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate",
                    round.containsPlayer(userId));

            if (!round.isFinished()) {
                Validator.checkArgument(
                        "playerIndex not valid in SelfAssessmentMutator, playerIndex="
                                + playerIndex,
                        playerIndex >= 0
                                && playerIndex < round.getPlayerCount());
            } else if (playerIndex >= round.getPlayerCount()) {
                // ignore the operation when round is finished and playerIndex
                // not valid
                return null;
            }

            // Holes outside the round are ignored too, not rejected.
            if (!round.containsHoleIndex(holeIndex)) {
                // ignore the operation when hole index is not valid in the
                // round
                return null;
            }
            List<SelfAssessment> selfAssessmentsOnPlayer = round
                    .getSelfAssessments(playerIndex);
            // A null value with nothing stored returns null; otherwise a row of nulls sized to the
            // hole count is started.
            if (selfAssessmentsOnPlayer == null) {
                if (selfAssessment == null) {
                    return null;
                }
                selfAssessmentsOnPlayer = ListUtils
                        .repeatedCopies((SelfAssessment) null,
                                round.getHoleCount());
            } else {
                // An existing row goes through copyWithDefault with the round's hole count before
                // use.
                selfAssessmentsOnPlayer = ListUtils.copyWithDefault(
                        selfAssessmentsOnPlayer, (SelfAssessment) null,
                        round.getHoleCount());
            }
            // store the padded copy in the round before modifying it
            round.setSelfAssessments(playerIndex, selfAssessmentsOnPlayer);

            SelfAssessment currentSelfAssessment = selfAssessmentsOnPlayer
                    .get(holeIndex);
            // Clearing a hole that is already empty changes nothing.
            if (currentSelfAssessment == null && selfAssessment == null) {
                return null;
            }
            // Example: stored timestamp 1,000,000. A client timestamp of 600,000 is dropped;
            // 800,000 keeps 1,000,000 on the assessment; 1,200,000 becomes the new timestamp. A
            // client timestamp of 0 writes 0.
            long currentTimestamp = currentSelfAssessment == null
                    ? 0
                    : currentSelfAssessment.getTimestamp();
            long clientTimestamp = getTimestamp();
            if (clientTimestamp > 0) {
                if (clientTimestamp < currentTimestamp - 300000L) {
                    // timestamp is more than 5 minutes older than the stored
                    // one, abort this update
                    return null;
                }
                if (clientTimestamp >= currentTimestamp) {
                    currentTimestamp = clientTimestamp;
                }
            } else {
                currentTimestamp = clientTimestamp;
            }
            if (selfAssessment != null) {
                selfAssessment.setTimestamp(currentTimestamp);
            }
            selfAssessmentsOnPlayer.set(holeIndex, selfAssessment);

            // Emits the player's whole row at their index, even when the value did not change.
            return Lists.newArrayList(
                    RoundModifier.setToArray("selfAssessments", playerIndex,
                            selfAssessmentsOnPlayer));
        }

        /**
         * The assessment's own timestamp is also cut back to Clock.now() when it lies in the
         * future.
         */
        @Override
        public void clampServerTimestamp() {
            super.clampServerTimestamp();
            if (this.selfAssessment != null) {
                long currentTimestamp = Clock.now();
                if (this.selfAssessment.getTimestamp() > currentTimestamp) {
                    this.selfAssessment.setTimestamp(currentTimestamp);
                }
            }
        }

        @Override
        public int getHoleIndex() {
            return holeIndex;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public SelfAssessment getSelfAssessment() {
            return selfAssessment;
        }

        @Override
        public void setHoleIndex(int holeIndex) {
            this.holeIndex = holeIndex;
        }

        public void setSelfAssessment(SelfAssessment selfAssessment) {
            this.selfAssessment = selfAssessment;
        }

        @Override
        public void validate() {
        }
    }

    /**
     * Removes a oner record by local id from whichever hole holds it.
     */
    @Since(10)
    public static class DeleteOnerRecordMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        private LocalOnerRecordId localOnerRecordId;

        /**
         * The hole index is -1 because the record's hole is found by searching.
         */
        public DeleteOnerRecordMutator(long timestamp,
                LocalOnerRecordId localOnerRecordId) {
            super(timestamp, -1);
            this.localOnerRecordId = localOnerRecordId;
        }

        @Override
        public List<RoundModifier> apply(UserId userId, Round round) {
            // Not tied to one hole, so the base hole-index check does not apply here.
            return applyInternal(userId, round);
        }

        /**
         * Members only. Holes are scanned in order; the first match is removed and that hole's
         * whole list emitted. No match returns null.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId,
                Round round) {

            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate",
                    round.containsPlayer(userId));

            for (int curHoleIndex = 0; curHoleIndex < round
                    .getHoleCount(); curHoleIndex++) {
                List<OnerRecord> oneRs = round.getHoleRecord(curHoleIndex)
                        .getOnerRecords();
                if (CollectionUtils.isEmpty(oneRs)) {
                    continue;
                }
                for (Iterator<OnerRecord> iter = oneRs.iterator(); iter
                        .hasNext();) {
                    OnerRecord curOneR = iter.next();
                    if (curOneR.getLocalId().equals(localOnerRecordId)) {
                        iter.remove();
                        return Lists.newArrayList(RoundModifier.setTo(
                                RoundMutator.holeRecordField(curHoleIndex,
                                        "onerRecords"),
                                oneRs));
                    }
                }
            }

            return null;
        }

        public LocalOnerRecordId getLocalOnerRecordId() {
            return localOnerRecordId;
        }

        @Override
        public void validate() {
            Validator.checkIdNotEmpty("localOnerRecordId", localOnerRecordId);
        }

    }

    /**
     * Adds a oner record to a hole, or updates the stored record with the same local id, moving it
     * when its hole changed.
     */
    @Since(10)
    public static class AddOrUpdateOnerRecordMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        private OnerRecord onerRecord;

        public AddOrUpdateOnerRecordMutator(long timestamp, int holeIndex,
                OnerRecord onerRecord) {
            super(timestamp, holeIndex);
            this.onerRecord = onerRecord;
        }

        /**
         * Members only; the record is validated against the player count before anything is
         * counted.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId,
                Round round) {

            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate",
                    round.containsPlayer(userId));

            onerRecord.validate(round.getPlayerCount());
            // count oner records per creator and look for an existing record
            // with the same localId
            List<Integer> countPerPlayer = Lists.newArrayList();
            // One counter per player index, filled by creator from every hole's records. A creator
            // index outside the round makes the set call throw.
            for (int i = 0; i < round.getPlayerCount(); i++) {
                countPerPlayer.add(0);
            }
            int prevHoleIndex = -1;
            OnerRecord prevOnerRecord = null;
            int prevIndexInHole = -1;
            for (int curHoleIndex = 0; curHoleIndex < round
                    .getHoleCount(); curHoleIndex++) {
                List<OnerRecord> oneRs = round.getHoleRecord(curHoleIndex)
                        .getOnerRecords();
                if (!CollectionUtils.isEmpty(oneRs)) {
                    for (int m = 0; m < oneRs.size(); m++) {
                        OnerRecord prevOneR = oneRs.get(m);
                        countPerPlayer
                                .set(prevOneR.getCreatorIndex(),
                                        countPerPlayer
                                                .get(prevOneR.getCreatorIndex())
                                                + 1);
                        // A second stored record with the same local id anywhere in the round is
                        // rejected.
                        if (onerRecord.getLocalId()
                                .equals(prevOneR.getLocalId())) {
                            Validator.checkArgument(
                                    "duplicated localId: "
                                            + prevOneR.getLocalId(),
                                    prevOnerRecord == null);
                            prevHoleIndex = curHoleIndex;
                            prevIndexInHole = m;
                            prevOnerRecord = prevOneR;
                        }
                    }
                }
            }
            // Insert path. A creator may hold at most 100 records; the record's update timestamp
            // is raised to this mutator's when that is later; the hole list is created, or
            // appended to and sorted by create timestamp.
            if (prevOnerRecord == null) {
                // OnerRecord not exist, try to insert it
                Validator.checkArgument("oner count should not greater than 100",
                        countPerPlayer.get(onerRecord.getCreatorIndex()) < 100);
                if (getTimestamp() > onerRecord.getUpdateTimestamp()) {
                    onerRecord.setUpdateTimestamp(getTimestamp());
                }
                HoleRecord curHoleR = round.getHoleRecord(getHoleIndex());
                List<OnerRecord> oneRs = curHoleR.getOnerRecords();
                if (oneRs == null) {
                    oneRs = Lists.newArrayList(onerRecord);
                    curHoleR.setOnerRecords(oneRs);
                } else {
                    oneRs.add(onerRecord);
                    Collections.sort(oneRs,
                            new OnerRecord.CreateTimestampComparator());
                }
                return Lists.newArrayList(RoundModifier.setTo(
                        holeRecordField("onerRecords"), oneRs));
            } else {
                // try to update existing onerRecord
                // abort the operation if timestamp is expired as same as other
                // timestamp protected records
                if (getTimestamp() > 0 && getTimestamp() < prevOnerRecord
                        .getUpdateTimestamp() - 300000L) {
                    return null;
                }

                // Update path, after the staleness check. A record moved to another hole is
                // removed from the old hole's list, and that list is emitted first.
                List<RoundModifier> rModList = Lists.newArrayList();

                if (prevHoleIndex != getHoleIndex()) {
                    // change the hole in which this onerRecord belongs
                    List<OnerRecord> oldHoleONerRs = round
                            .getHoleRecord(prevHoleIndex).getOnerRecords();
                    oldHoleONerRs.remove(prevOnerRecord);
                    rModList.add(RoundModifier.setTo(
                            RoundMutator.holeRecordField(prevHoleIndex,
                                    "onerRecords"),
                            oldHoleONerRs));
                }
                // merge timestamp
                if (prevOnerRecord.getUpdateTimestamp() > getTimestamp()) {
                    onerRecord.setUpdateTimestamp(
                            prevOnerRecord.getUpdateTimestamp());
                } else {
                    onerRecord.setUpdateTimestamp(getTimestamp());
                }

                // The record now carries the later of the stored and request timestamps. It
                // replaces the old one at the same position within the same hole, or is added and
                // sorted into its new hole.
                HoleRecord curHoleR = round.getHoleRecord(getHoleIndex());
                List<OnerRecord> oneRs = curHoleR.getOnerRecords();
                if (oneRs == null) {
                    oneRs = Lists.newArrayList(onerRecord);
                    curHoleR.setOnerRecords(oneRs);
                } else {
                    if (prevHoleIndex == getHoleIndex()) {
                        // within same hole
                        oneRs.set(prevIndexInHole, onerRecord);
                    } else {
                        oneRs.add(onerRecord);
                        Collections.sort(oneRs,
                                new OnerRecord.CreateTimestampComparator());
                    }
                }
                rModList.add(RoundModifier.setTo(
                        holeRecordField("onerRecords"), oneRs));
                return rModList;
            }

        }

        public OnerRecord getOnerRecord() {
            return onerRecord;
        }

        @Override
        public void validate() {
            Validator.checkNotNull("onerRecords", onerRecord);
        }

    }

    /**
     * Sets one dots field for one player, either in the hole record's own dots record or in a
     * betting game's dots record for that hole.
     */
    @Since(10)
    public static class DotsRecordMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        // if null, the dotsRecord of the hole record itself is modified
        @Since(12)
        private LocalBettingGameId localBettingGameId;

        /**
         * Player index; -1 is allowed only for mutex fields.
         */
        private int playerIndex;
        private String fieldName;
        // only used when fieldName is not a mutex field: whether the player
        // should have the dot after the modification
        private boolean hasDot;

        /**
         * Non-mutex form: playerIndex must be non-negative, and hasDot gives the target state.
         */
        public DotsRecordMutator(long timestamp, int holeIndex,
                LocalBettingGameId localBettingGameId, int playerIndex,
                String fieldName, boolean hasDot) {
            super(timestamp, holeIndex);
            Preconditions.checkArgument(playerIndex >= 0);
            Preconditions.checkArgument(!DotsRecord.isMutexField(fieldName));
            Preconditions.checkNotNull(localBettingGameId);
            this.localBettingGameId = localBettingGameId;
            this.playerIndex = playerIndex;
            this.fieldName = fieldName;
            this.hasDot = hasDot;
        }

        /**
         * Mutex form: one player index per field, with -1 allowed; hasDot stays false and is not
         * used.
         */
        public DotsRecordMutator(long timestamp, int holeIndex,
                LocalBettingGameId localBettingGameId, int playerIndex,
                // player index -1 is allowed for mutex fields
                String fieldName) {
            super(timestamp, holeIndex);
            Preconditions.checkArgument(playerIndex >= -1);
            Preconditions.checkArgument(DotsRecord.isMutexField(fieldName));
            Preconditions.checkNotNull(localBettingGameId);
            this.localBettingGameId = localBettingGameId;
            this.playerIndex = playerIndex;
            this.fieldName = fieldName;
        }

        /**
         * Accepts the name of any field declared directly in DotsRecord. An unknown name makes
         * getDeclaredField throw NoSuchFieldException, and a null name throws
         * NullPointerException; both are caught and yield false.
         */
        public static boolean isValidDotsRecordField(String fieldName) {
            boolean isValidField = false;
            try {
                if (DotsRecord.class.getDeclaredField(fieldName) != null) {
                    isValidField = true;
                }
            } catch (Exception e) {
            }
            return isValidField;
        }

        /**
         * Members only. Both targets follow the same steps: create a dots record if missing, drop
         * updates more than 300000 ms older than the field's timestamp, raise that timestamp, then
         * set the mutex player index or the hasDot flag.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId,
                Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndexSelf = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate",
                    playerIndexSelf >= 0);

            // mutex fields allow -1 as player index
            int groundLine = DotsRecord.isMutexField(fieldName) ? -1 : 0;
            // The lower bound is -1 for mutex fields and 0 for the rest; the upper bound is the
            // player count minus one.
            Validator.checkArgument(
                    "playerIndex not valid in DotsRecordMutator, playerIndex="
                            + playerIndex,
                    playerIndex >= groundLine
                            && playerIndex < round.getPlayerCount());
            if (localBettingGameId == null) {
                HoleRecord hR = round.getHoleRecord(getHoleIndex());
                boolean updated = false;
                DotsRecord dotsRecord = hR.getDotsRecord();
                // A newly created dots record counts as a change even when the field already
                // matches, so it is stored and emitted.
                if (dotsRecord == null) {
                    dotsRecord = new DotsRecord(round.getPlayerCount());
                    hR.setDotsRecord(dotsRecord);
                    updated = true;
                }
                // skip updates more than 5 minutes older than the stored
                // timestamp of the field
                String timeStampField = DotsRecord
                        .getTimestampFieldNameByFieldName(fieldName);
                Preconditions.checkState(
                        !Strings.isNullOrEmpty(timeStampField));
                if (getTimestamp() > 0) {
                    long oldTimestamp = dotsRecord
                            .getTimestampByFieldName(playerIndex,
                                    timeStampField);
                    if (getTimestamp() < oldTimestamp - 300000L) {
                        return null;
                    }
                    if (getTimestamp() > oldTimestamp) {
                        dotsRecord.setTimestampByFieldName(playerIndex,
                                timeStampField, getTimestamp());
                        updated = true;
                    }
                }
                if (DotsRecord.isMutexField(fieldName)) {
                    int oldPlayerIndex = dotsRecord
                            .getDotPlayerIndexByFieldName(fieldName);
                    if (oldPlayerIndex != playerIndex) {
                        // update field to intended value
                        dotsRecord.setDotPlayerIndexByFieldName(fieldName,
                                playerIndex);
                        updated = true;
                    }
                } else {
                    boolean oldHasRecord = dotsRecord
                            .isHasDotByFieldName(playerIndex, fieldName);
                    if (oldHasRecord != hasDot) {
                        dotsRecord.setHasDotByFieldName(playerIndex, fieldName,
                                hasDot);
                        updated = true;
                    }
                }

                // Emits the dots record, then lets the round update betting game records from it;
                // bettingGames is added only when that reports a change.
                if (updated) {
                    List<RoundModifier> rModifiers = Lists
                            .newArrayList(RoundModifier.setTo(
                                    holeRecordField("dotsRecord"), dotsRecord));
                    boolean bgUpdated = round
                            .updateBettingGameRecordByDotsRecord(playerIndexSelf,
                                    getHoleIndex(), dotsRecord);
                    if (bgUpdated) {
                        rModifiers.add(
                                RoundModifier.setTo("bettingGames", round.getBettingGames()));
                    }
                    return rModifiers;
                } else {
                    return null;
                }
            } else {
                // dotsRecord of the given betting game
                BettingGame bG = round.getBettingGame(localBettingGameId);
                // An unknown betting game id returns null; permission follows
                // assertBettingGameOperation.
                if (bG != null) {
                    UpdateRounds2RequestData.assertBettingGameOperation(round, bG,
                            userId, playerIndexSelf);
                    BettingGameRecord bGr = bG.getBettingGameRecord();
                    DotsRecord dotsRecord = bGr.getDotsRecord(getHoleIndex());
                    // A missing record is built here, but it is stored through setDotsRecord only
                    // when something changed.
                    if (dotsRecord == null) {
                        dotsRecord = new DotsRecord(round.getPlayerCount());
                    }
                    // skip updates more than 5 minutes older than the stored
                    // timestamp of the field
                    String timeStampField = DotsRecord
                            .getTimestampFieldNameByFieldName(fieldName);
                    Preconditions.checkState(
                            !Strings.isNullOrEmpty(timeStampField));
                    boolean updated = false;
                    if (getTimestamp() > 0) {
                        long oldTimestamp = dotsRecord
                                .getTimestampByFieldName(playerIndex,
                                        timeStampField);
                        if (getTimestamp() < oldTimestamp - 300000L) {
                            return null;
                        }
                        if (getTimestamp() > oldTimestamp) {
                            dotsRecord.setTimestampByFieldName(playerIndex,
                                    timeStampField, getTimestamp());
                            updated = true;
                        }
                    }
                    if (DotsRecord.isMutexField(fieldName)) {
                        int oldPlayerIndex = dotsRecord
                                .getDotPlayerIndexByFieldName(fieldName);
                        if (oldPlayerIndex != playerIndex) {
                            // update field to intended value
                            dotsRecord.setDotPlayerIndexByFieldName(fieldName,
                                    playerIndex);
                            updated = true;
                        }
                    } else {
                        boolean oldHasRecord = dotsRecord
                                .isHasDotByFieldName(playerIndex, fieldName);
                        if (oldHasRecord != hasDot) {
                            dotsRecord.setHasDotByFieldName(playerIndex,
                                    fieldName, hasDot);
                            updated = true;
                        }
                    }
                    if (updated) {
                        bGr.setDotsRecord(getHoleIndex(), dotsRecord);
                        return Lists.newArrayList(
                                RoundModifier.setTo("bettingGames",
                                        round.getBettingGames()));
                    }
                }
                return null;
            }
        }

        public String getFieldName() {
            return fieldName;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public boolean isHasDot() {
            return hasDot;
        }

        /**
         * fieldName must be a non-empty DotsRecord field name, and playerIndex must be at least -1
         * for mutex fields or at least 0 otherwise.
         */
        @Override
        public void validate() {
            Validator.checkNotEmptyUntrimmed("fieldName", fieldName);
            int groundLine = DotsRecord.isMutexField(fieldName) ? -1 : 0;
            Validator.checkArgument(
                    "playerIndex should be greater or equals than "
                            + groundLine,
                    playerIndex >= groundLine);
            Validator.checkArgument("invalid fieldName: " + fieldName,
                    isValidDotsRecordField(fieldName));
        }

    }

    /**
     * Toggles the hole's pointersDoubleOrNothing flag and updates betting games from it.
     */
    @Deprecated
    @DeprecatedSince(12)
    public static class PointersDoubleOrNothingMutator extends HoleRecordMutator {
        
        private static final long serialVersionUID = 1L;

        private boolean pointersDoubleOrNothing;
        
        public PointersDoubleOrNothingMutator(long timestamp, int holeIndex, boolean pointersDoubleOrNothing) {
            super(timestamp, holeIndex);
            this.pointersDoubleOrNothing = pointersDoubleOrNothing;
        }

        /**
         * Members only. Returns null when neither the timestamp nor the flag changed.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndex = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier tsRoundMutator = null;
            // A timestamp more than 300000 ms older than the stored one drops the update; a newer
            // one is stored and emitted.
            if (getTimestamp() > 0) {
                long tsInDB = holeRecord.getPointersDoubleOrNothingTimestamp();
                if (getTimestamp() < tsInDB - 300000L) { // out of order
                    return null;
                } else if (getTimestamp() > tsInDB) {
                    holeRecord.setPointersDoubleOrNothingTimestamp(getTimestamp());
                    tsRoundMutator = RoundModifier.setTo(holeRecordField("pointersDoubleOrNothingTimestamp"), getTimestamp());
                }
            }
            
            List<RoundModifier> roundMutators = Lists.newArrayList();
            if (null != tsRoundMutator) {
                roundMutators.add(tsRoundMutator);
            }
            
            // A changed flag is stored and emitted, and then passed to the betting games;
            // bettingGames is added only when they changed.
            boolean origValue = holeRecord.isPointersDoubleOrNothing();
            boolean newValue = pointersDoubleOrNothing;
            if (origValue != newValue) {
                holeRecord.setPointersDoubleOrNothing(newValue);
                RoundModifier roundMutator = null;
                roundMutator = RoundModifier.setTo(holeRecordField("pointersDoubleOrNothing"),
                        this.pointersDoubleOrNothing);
                roundMutators.add(roundMutator);
                
                boolean brmUpdated = round.updateBettingGameRecordByPointersDoubleOrNothing(playerIndex, getHoleIndex(),
                        holeRecord);
                if (brmUpdated) {
                    roundMutators.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
            }
            if (roundMutators.isEmpty()) {
                return null;
            }
            return roundMutators;
        }

        public boolean isPointersDoubleOrNothing() {
            return pointersDoubleOrNothing;
        }

        @Override
        public void validate() { 
        }
    }

    /**
     * Sets a manual Nassau press for one hole, either on the hole record or on a given Nassau
     * betting game.
     */
    @Since(10)
    public static class NassauPressedMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        @Since(12)
        private LocalBettingGameId localBettingGameId;
        
        private boolean nassauPressedForManual;

        public NassauPressedMutator(long timestamp, int holeIndex, LocalBettingGameId localBettingGameId, boolean nassauPressedForManual) {
            super(timestamp, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.nassauPressedForManual = nassauPressedForManual;
        }

        /**
         * Hole-record path: staleness check, then timestamp and flag emitted separately, then
         * betting games updated from the hole's current values. Betting-game path: the game must
         * be NASSAU and the requester allowed by assertBettingGameOperation.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndex = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate", playerIndex >= 0);
            RoundModifier tsRoundMutator = null;
            
            if (localBettingGameId == null) {
                HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());
                
                if (getTimestamp() > 0) {
                    long tsInDB = holeRecord.getNassauPressedForManualTimestamp();
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        holeRecord.setNassauPressedForManualTimestamp(getTimestamp());
                        tsRoundMutator = RoundModifier.setTo(holeRecordField("nassauPressedForMannualTimestamp"), getTimestamp());
                    }
                }
                
                List<RoundModifier> roundMutators = Lists.newArrayList();
                if (null != tsRoundMutator) {
                    roundMutators.add(tsRoundMutator);
                }

                boolean origValue = holeRecord.isNassauPressedForManual();
                boolean newValue = nassauPressedForManual;
                if (origValue != newValue) {
                    holeRecord.setNassauPressedForManual(newValue);
                    RoundModifier roundMutator = null;
                    roundMutator = RoundModifier.setTo(holeRecordField("nassauPressedForManual"),
                            this.nassauPressedForManual);
                    roundMutators.add(roundMutator);
                }

                // This call runs whether or not anything above changed.
                boolean brmUpdated = round.updateBettingGameRecordByNassauPressed(playerIndex, getHoleIndex(),
                        holeRecord.isNassauPressedForManual(), holeRecord.getNassauPressedForManualTimestamp());
                if (brmUpdated) {
                    roundMutators.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
                if (roundMutators.isEmpty()) {
                    return null;
                }
                return roundMutators;
            }
            
            // An unknown betting game id falls through to the final null.
            BettingGame bg = round.getBettingGame(localBettingGameId);
            if (bg != null) {
                // check that the game is nassau
                Validator.checkValid(bg.getGame() == Game.NASSAU);

                // check that the player may operate on the betting game
                assertBettingGameOperation(round, bg, userId, playerIndex);
                BettingGameRecord bgr = bg.getBettingGameRecord();
                boolean changed = false;
                // In the betting-game path, the pressed flag is compared only inside this
                // timestamp branch, so with a timestamp of 0 this path returns null.
                if (getTimestamp() > 0) {
                    long tsInDB = bgr.getPressedTimestamp(getHoleIndex());
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        bgr.setPressedTimestamp(getHoleIndex(), getTimestamp());
                        changed = true;
                    }
                    if (bgr.isPressed(getHoleIndex()) != nassauPressedForManual) {
                        bgr.setPressed(getHoleIndex(), nassauPressedForManual);
                        changed = true;
                    }
                    if (changed) {
                        return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                    }
                }
            }
           
            return null;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public boolean isNassauPressedForManual() {
            return nassauPressedForManual;
        }

        @Override
        public void validate() {
        }
    }

    /**
     * Sets a pointers press and its manual press rate for one hole, either on the hole record or
     * on a given POINTERS betting game.
     */
    public static class PointersPressedMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        @Since(12)
        private LocalBettingGameId localBettingGameId;

        private boolean pointersPressed;

        @Since(10)
        private int pointersPressRateForManual;

        /**
         * Version of the press data. The constructor sets 1; a value of 0 selects the other branch
         * in applyInternal.
         */
        @Since(10)
        private int holeRecordVersion; 

        /**
         * Always sets holeRecordVersion to 1, so an instance built here takes the versioned path.
         */
        public PointersPressedMutator(long timestamp, int holeIndex, LocalBettingGameId localBettingGameId, boolean pointersPressed, int pointersPressRate) {
            super(timestamp, holeIndex);
            this.localBettingGameId = localBettingGameId;
            this.pointersPressed = pointersPressed;
            this.pointersPressRateForManual = pointersPressRate;
            this.holeRecordVersion=1;
        }

        /**
         * Members only; a null localBettingGameId targets the hole record.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            int playerIndex = round.getPlayerIndex(userId);
            Validator.checkArgument("not your round but try to mutate", playerIndex >= 0);
            RoundModifier tsRoundMutator = null;
            

            if (localBettingGameId == null) {
                HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());
                if (getTimestamp() > 0) {
                    long tsInDB = holeRecord.getPointersPressedTimestamp();
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        holeRecord.setPointersPressedTimestamp(getTimestamp());
                        tsRoundMutator = RoundModifier.setTo(holeRecordField("pointersPressedTimestamp"), getTimestamp());
                    }
                }
            
                List<RoundModifier> roundMutators = Lists.newArrayList();
                if (null != tsRoundMutator) {
                    roundMutators.add(tsRoundMutator);
                }
                // Versioned path: pressed, rate and version are written together whenever any of
                // them differs or the hole record has a lower version. The version itself is
                // emitted only when it rose.
                if(holeRecordVersion>=1){
                    if(holeRecord.isPointersPressed() != pointersPressed || holeRecord.getPointersPressRateForManual() != pointersPressRateForManual ||
                        holeRecordVersion>holeRecord.getVersion()){
                        holeRecord.setPointersPressed(pointersPressed, pointersPressRateForManual,holeRecordVersion);
                        roundMutators.add(RoundModifier.setTo(holeRecordField("pointersPressed"),this.pointersPressed));
                        roundMutators.add(RoundModifier.setTo(holeRecordField("pointersPressRateForManual"),this.pointersPressRateForManual));
                        if(holeRecordVersion>holeRecord.getVersion()){
                            roundMutators.add(RoundModifier.setTo(holeRecordField("version"), this.holeRecordVersion));
                        }
                    }
                }else{
                    // Version 0 path: only a change of the pressed flag counts. Pressing keeps the
                    // hole's stored rate, releasing sets it to 0, and the hole keeps its version.
                    boolean origValue = holeRecord.isPointersPressed();
                    boolean newValue = this.pointersPressed;
                    if (origValue != newValue) {
                        int pprate=0;
                        if(newValue){
                            pprate = holeRecord.getPointersPressRateForManual();
                        }
                        holeRecord.setPointersPressed(newValue,pprate,holeRecord.getVersion());
                        RoundModifier roundMutator = null;
                        roundMutator = RoundModifier.setTo(holeRecordField("pointersPressed"),
                                this.pointersPressed);
                        roundMutators.add(roundMutator);
                        roundMutators.add(RoundModifier.setTo(holeRecordField("pointersPressRateForManual"), pprate));
                    }
                }
                // Betting games are updated from the hole's values on every call in this path.
                boolean brmUpdated = round.updateBettingGameRecordByPointersPressed(playerIndex, getHoleIndex(),
                        holeRecord.isPointersPressed(), holeRecord.getPointersPressRateForManual(), holeRecord.getPointersPressedTimestamp());
                if (brmUpdated) {
                    roundMutators.add(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
                if (roundMutators.isEmpty()) {
                    return null;
                }
                return roundMutators;    
            }
            
            // Betting-game path: the game must be POINTERS. The pressed flag and the rate are
            // compared outside the timestamp branch, and each change marks the game changed.
            BettingGame bg = round.getBettingGame(localBettingGameId);
            if (bg != null) {
                // check that the game is pointers
                Validator.checkValid(bg.getGame() == Game.POINTERS);

                // check that the player may operate on the betting game
                assertBettingGameOperation(round, bg, userId, playerIndex);

                BettingGameRecord bgr = bg.getBettingGameRecord();

                boolean changed = false;
                if (getTimestamp() > 0) {
                    long tsInDB = bgr.getPressedTimestamp(getHoleIndex());
                    if (getTimestamp() < tsInDB - 300000L) { // out of order
                        return null;
                    } else if (getTimestamp() > tsInDB) {
                        bgr.setPressedTimestamp(getHoleIndex(), getTimestamp());
                        changed = true;
                    }
                }
                if (bgr.isPressed(getHoleIndex()) != pointersPressed) {
                    bgr.setPressed(getHoleIndex(), pointersPressed);
                    changed = true;
                }
                if (bgr.getPressRateForManual(getHoleIndex()) != pointersPressRateForManual) {
                    bgr.setPressRateForManual(getHoleIndex(), pointersPressRateForManual);
                    changed = true;
                }
                if (changed) {
                    return Lists.newArrayList(RoundModifier.setTo("bettingGames", round.getBettingGames()));
                }
            }

            return null;
        }

        public int getHoleRecordVersion() {
            return holeRecordVersion;
        }

        public LocalBettingGameId getLocalBettingGameId() {
            return localBettingGameId;
        }

        public int getPointersPresseRateForManual() {
            return pointersPressRateForManual;
        }

        public boolean isPointersPressed() {
            return pointersPressed;
        }

        /**
         * The rate must be non-negative and the version at most 1. At version 1, a press needs a
         * rate of at least 1 and a release a rate of exactly 0. Example: pressed with rate 0 is
         * refused.
         */
        @Override
        public void validate() {
            Validator.checkArgument("pointersPressRateForManual must greater or equals than 0", pointersPressRateForManual >= 0);
            Validator.checkArgument("invalid holeRecordVersion", holeRecordVersion <=1);
            if(holeRecordVersion >= 1){
                if(pointersPressed){
                    Validator.checkArgument("pointersPressRateForManual must greater or equals than 1", pointersPressRateForManual>=1);
                }else{
                    Validator.checkArgument("pointersPressRateForManual must equals 0", pointersPressRateForManual==0);
                }
            }
        }
    }

    /**
     * Sets or clears one player's sand save for one hole, with a timestamp per player.
     */
    public static class SandSaveMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        /**
         * Set through setPlayerIndex; apply requires it to lie inside the round.
         */
        private int playerIndex;
        private boolean sandSave;

        public SandSaveMutator(long timestamp, int holeIndex) {
            super(timestamp, holeIndex);
        }

        /**
         * Members only, with the index inside the round. The player's own timestamp entry decides
         * staleness, and a newer request raises it.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));
            Validator.checkArgument("playerIndex not valid in SandSaveMutator, playerIndex=" + playerIndex, playerIndex >= 0
                    && playerIndex < round.getPlayerCount());
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier tsRoundMutator = null;
            if (getTimestamp() > 0) {
                long tsInDB = holeRecord.getSandSavePlayerIndexTimestamps().get(playerIndex);
                if (getTimestamp() < tsInDB - 300000L) { // out of order
                    return null;
                } else if (getTimestamp() > tsInDB) {
                    holeRecord.getSandSavePlayerIndexTimestamps().set(playerIndex, getTimestamp());
                    tsRoundMutator = RoundModifier.setToArray(holeRecordField("sandSavePlayerIndexTimestamps"), playerIndex, getTimestamp());
                }
            }
            
            List<RoundModifier> roundMutators = Lists.newArrayList();
            if (null != tsRoundMutator) {
                roundMutators.add(tsRoundMutator);
            }

            // A changed flag emits one setToArray on sandSaved; null is returned when neither the
            // timestamp nor the flag changed.
            boolean origValue = holeRecord.isPlayerSandSave(playerIndex);
            boolean newValue = this.sandSave;
            if (origValue != newValue) {
                holeRecord.setSandSave(playerIndex, newValue);
                RoundModifier roundMutator = null;
                roundMutator = RoundModifier.setToArray(holeRecordField("sandSaved"), playerIndex,
                        this.sandSave);
                roundMutators.add(roundMutator);
            }
            if (roundMutators.isEmpty()) {
                return null;
            }
            return roundMutators;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public boolean isSandSave() {
            return sandSave;
        }

        public void setPlayerIndex(int playerIndex) {
            this.playerIndex = playerIndex;
        }

        public void setSandSave(boolean sandSave) {
            this.sandSave = sandSave;
        }

        @Override
        public void validate() {
        }
    }

    /**
     * Sets which player was closest to the pin on a hole; -1 is also accepted.
     */
    public static class ClosestToPinMutator extends HoleRecordMutator {

        private static final long serialVersionUID = 1L;

        private int closestToPinPlayerIndex;

        public ClosestToPinMutator(long timestamp, int holeIndex) {
            super(timestamp, holeIndex);
        }

        /**
         * Members only; the index must lie between -1 and player count minus one, so 4 players
         * accept -1 to 3. One shared timestamp for the hole decides staleness.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));
            Validator.checkArgument("closestToPinPlayerIndex not valid, closestToPinPlayerIndex=" + closestToPinPlayerIndex, closestToPinPlayerIndex >= -1
                    && closestToPinPlayerIndex < round.getPlayerCount());
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier tsRoundMutator = null;
            if (getTimestamp() > 0) {
                long tsInDB = holeRecord.getClosestToPinPlayerIndexTimestamp();
                if (getTimestamp() < tsInDB - 300000L) { // out of order
                    return null;
                } else if (getTimestamp() > tsInDB) {
                    holeRecord.setClosestToPinPlayerIndexTimestamp(getTimestamp());
                    tsRoundMutator = RoundModifier.setTo(holeRecordField("closestToPinPlayerIndexTimestamp"), getTimestamp());
                }
            }
            
            List<RoundModifier> roundMutators = Lists.newArrayList();
            if (null != tsRoundMutator) {
                roundMutators.add(tsRoundMutator);
            }

            // The index is stored and emitted only when it differs from the current one.
            int origValue = holeRecord.getClosestPinPlayerIndex();
            int newValue = this.closestToPinPlayerIndex;
            if (origValue != newValue) {
                holeRecord.setClosestToPinPlayer(newValue);
                RoundModifier roundMutator = null;
                roundMutator = RoundModifier.setTo(holeRecordField("closestToPinPlayerIndex"),
                        this.closestToPinPlayerIndex);
                roundMutators.add(roundMutator);
            }
            if (roundMutators.isEmpty()) {
                return null;
            }
            return roundMutators;
        }

        public int getClosestToPinPlayerIndex() {
            return closestToPinPlayerIndex;
        }

        public void setClosestToPinPlayerIndex(int closestToPinPlayerIndex) {
            this.closestToPinPlayerIndex = closestToPinPlayerIndex;
        }

        @Override
        public void validate() {
        }
    }

    /**
     * Replaces one player's stroke record for a hole and recomputes its stroke gains.
     */
    public static class UpdateHoleStrokeRecordMutator extends HoleRecordMutator {

        /**
         * Hole number computed from the hole index during apply and read back through
         * getHoleNumber.
         */
        @Server
        private int holeNumber;

        /**
         * When true, apply still changes the round but leaves out the per-player modifier. It is
         * set on the server.
         */
        @Server
        private boolean ignoreModifiers;

        @Server
        private StrokeGainUpdater strokeGainUpdater;


        private int playerIndex; //player

        private HoleStrokeRecord holeStrokeRecord;

        public UpdateHoleStrokeRecordMutator(long timestamp, int holeIndex, int playerIndex, HoleStrokeRecord holeStrokeRecord) {
            super(timestamp, holeIndex);
            Preconditions.checkNotNull(holeStrokeRecord);
            this.playerIndex = playerIndex;
            this.holeStrokeRecord = holeStrokeRecord;
        }

        /**
         * Walks the old strokes from last to first, comparing each baseline with the updated
         * record's stroke of the same local id; strokes missing from the update never count as
         * changed. Example: strokes A, B, C with only B changed: C stays, B is marked, A is marked
         * because B changed.
         */
        private void markStrokeGainInvalidIfBaseLineChanged(HoleStrokeRecord holeStrokeRecord, HoleStrokeRecord updatedHoleStrokeRecord) {
            final List<StrokeRecord> strokeRecords = holeStrokeRecord.getStrokeRecords();
            final Map<LocalStrokeId, StrokeRecord> baselineValues = CollectionUtils.indexByLocalId(updatedHoleStrokeRecord.getStrokeRecords());

            boolean marks = false; //true if the baseline of the following stroke changed
            for (int i = strokeRecords.size() - 1; i >= 0; i--) {
                StrokeRecord strokeRecord = strokeRecords.get(i);
                StrokeGainBaselineValue baselineValue = baselineValues.get(strokeRecord.getLocalId());
                boolean baseChanged = false;
                if (baselineValue != null && baselineValue.getBaselineValue() != strokeRecord.getBaselineValue()) {
                    baseChanged = true;
                }
                // The value passed below evaluates to 100.0f in float arithmetic.
                if (marks || baseChanged) {
                    //mark the stroke gain of this stroke invalid.
                    strokeRecord.setStrokeGain(99 / 99.0f * 99 + 1);
                }
                marks = baseChanged;
            }
        }

        /**
         * Members only, with the index inside the round.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Validator.checkValid(round.containsPlayer(userId));
            Validator.checkValid(playerIndex >= 0 && playerIndex < round.getPlayerCount());
            // Stored on the mutator so getHoleNumber can report it after apply.
            holeNumber = PlayUtil.getHoleNumber(round, getHoleIndex());

            List<RoundModifier> modifiers = Lists.newArrayList();

            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            // When the hole has no stroke records, default ones are created for every player and
            // emitted before the player's own record.
            if (CollectionUtils.isNullOrEmpty(holeRecord.getHoleStrokeRecords())) {
                List<HoleStrokeRecord> playerHoleStrokeRecords = ListUtils.copyWithDefault(null, HoleStrokeRecord.createWithDefaultValue(), holeRecord.getPlayerCount());
                holeRecord.setHoleStrokeRecords(playerHoleStrokeRecords);
                modifiers.add(RoundModifier.setTo(RoundMutator.holeRecordField(getHoleIndex(), "holeStrokeRecords"), playerHoleStrokeRecords));
            }

            HoleStrokeRecord oldHoleStrokeRecord = holeRecord.getHoleStrokeRecord(playerIndex);

            long originalLastUpdateTime = oldHoleStrokeRecord.getLastModifiedTimestamp();

            // A request more than 300000 ms older than the player's last modification is dropped.
            // A newer one stamps its timestamp on the incoming record; an older one within the
            // window keeps the record's own timestamp.
            if (getTimestamp() > 0) {
                if (getTimestamp() < originalLastUpdateTime - 300000) {
                    return null; //drop old request!
                } else if (getTimestamp() > originalLastUpdateTime) {
                    holeStrokeRecord.setLastModifiedTimestamp(getTimestamp());
                }
            }

            // The incoming record replaces the old one as a whole; fields are not merged.
            holeRecord.setHoleStrokeRecord(playerIndex, holeStrokeRecord);

            // Stroke gains are recomputed only when the record has strokes: through the server
            // updater when one is set, otherwise by the record itself.
            if (!CollectionUtils.isNullOrEmpty(holeStrokeRecord.getStrokeRecords())) {

                if (strokeGainUpdater != null) {
                    strokeGainUpdater.fixDistanceToHole(holeStrokeRecord, round, playerIndex, getHoleIndex());
                    final String handicap = round.getHandicaps().get(playerIndex);
                    final int par = round.getPar(getHoleIndex(), playerIndex);
                    strokeGainUpdater.updateHoleStrokeRecord(holeStrokeRecord, handicap, round.getTeeGender(playerIndex), par);
                } else {
                    holeStrokeRecord.refreshStrokeGain();
                }
            }

            // When ignoreModifiers is false, the whole record is emitted at the player's index.
            if (!ignoreModifiers) {
                modifiers.add(RoundModifier.setToArray(RoundMutator.holeRecordField(getHoleIndex(), "holeStrokeRecords"), playerIndex, holeStrokeRecord));
            }
            return modifiers;
        }

        public int getHoleNumber() {
            return holeNumber;
        }

        public HoleStrokeRecord getHoleStrokeRecord() {
            return holeStrokeRecord;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        /**
         * Reads the player's tee gender from the given round.
         */
        public Gender getTeeGender(Round round) {
            return round.getTeeGender(playerIndex);
        }

        /**
         * Reads the pick-up state for this hole and player from the given round.
         */
        @Deprecated
        public boolean isPickUpped(Round round) {
            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());
            return holeRecord.isPlayerPickUpped(playerIndex);
        }

        public void setIgnoreModifiers(boolean ignoreModifiers) {
            this.ignoreModifiers = ignoreModifiers;
        }

        /**
         * A null updater throws NullPointerException.
         */
        public void setStrokeGainUpdater(StrokeGainUpdater strokeGainUpdater) {
            Preconditions.checkNotNull(strokeGainUpdater);
            this.strokeGainUpdater = strokeGainUpdater;
        }

        /**
         * Requires a record and a non-negative index, then calls the record's own validate().
         */
        @Override
        public void validate() {
            Validator.checkNotNull("holeStrokeRecord is required", holeStrokeRecord);
            Validator.checkArgument("invalid playerIndex", playerIndex >= 0);
            holeStrokeRecord.validate();
        }
    }

    /**
     * Sets one player's stroke count and pick-up state on a hole, and keeps the round's first and
     * last scoring timestamps up to date.
     */
    public static class StrokeMutator extends HoleRecordMutator {
        private static final long serialVersionUID = 1L;

        /**
         * Log details from the last apply. Being transient, it is not serialized with the mutator,
         * and it is set to null when the player index lies past the player count.
         */
        @Client
        @Server
        private transient RoundUpdateLog.StrokeModifyInfo strokeModifyInfo;

        private int playerIndex;
        private int stroke;

        /**
         * Private: instances come from normalStroke, which passes false for isPickUp.
         */
        private StrokeMutator(long clientTime, int holeIndex, int playerIndex, int stroke, boolean isPickUp) {
            super(clientTime, holeIndex);
            this.playerIndex = playerIndex;
            this.stroke = stroke;
            this.isPickUp = isPickUp;
        }

        /**
         * Scans every stroke timestamp in the round, skipping 0 and any value at or after the
         * finish time, to find the earliest and the latest. Example: timestamps 500, 0, 300 with
         * no finish give min 300 and max 500.
         */
        private List<RoundModifier> getScoringTimestampModifiers(Round round) {
            List<RoundModifier> modifiers = Lists.newArrayList();
            if (CollectionUtils.isNullOrEmpty(round.getHoleRecords())) {
                return modifiers;
            }

            long min = Long.MAX_VALUE;
            long max = 0;

            for (HoleRecord holeRecord : round.getHoleRecords()) {
                if (CollectionUtils.isNullOrEmpty(holeRecord.getStrokeTimestamps())) {
                    continue;
                }

                for (long strokeTimestamp : holeRecord.getStrokeTimestamps()) {
                    if (strokeTimestamp == 0) {
                        continue;
                    }

                    if (round.getFinishTimestamp() > 0 && strokeTimestamp >= round.getFinishTimestamp()) {
                        continue; //invalid.
                    }

                    if (strokeTimestamp < min) {
                        min = strokeTimestamp;
                    }

                    if (strokeTimestamp > max) {
                        max = strokeTimestamp;
                    }
                }
            }

            // The first scoring time moves earlier when the minimum is smaller, or is set when it
            // is still 0 and some timestamp was found.
            if (min < round.getFirstScoringTimestamp() || (round.getFirstScoringTimestamp() == 0 && min != Long.MAX_VALUE)) {
                round.setFirstScoringTimestamp(min);
                modifiers.add(RoundModifier.setTo("firstScoringTimestamp", min));
            }

            // The last scoring time only ever moves later.
            if (max > round.getLastScoringTimestamp()) {
                round.setLastScoringTimestamp(max);
                modifiers.add(RoundModifier.setTo("lastScoringTimestamp", max));
            }

            return modifiers;
        }


        public static StrokeMutator normalStroke(long clientTime, int holeIndex, int playerIndex, int stroke) {
            return new StrokeMutator(clientTime, holeIndex, playerIndex, stroke, false);
        }

        /**
         * Applies the stroke, pick up and timestamp changes of this mutator to the round.
         * Returns null if the request is outdated or nothing changed.
         */
        @Override
        public List<RoundModifier> applyInternal(UserId userId, Round round) {
            Preconditions.checkNotNull(userId);
            Validator.checkArgument("not your round but try to mutate", round.containsPlayer(userId));

            Validator.checkArgument(String.format("playerIndex should >= 0 in StrokeMutator, playerIndex=%s", playerIndex), playerIndex >= 0);

            // An index past the player count is ignored, and no log info from an earlier apply is
            // kept.
            if (playerIndex >= round.getPlayerCount()) {
                strokeModifyInfo = null;
                return null;
            }

            HoleRecord holeRecord = round.getHoleRecord(getHoleIndex());

            RoundModifier strokeTimestampModifier = null;

            // The player's stored stroke time decides staleness, and a newer request raises it.
            long originalStrokeTimestamp = holeRecord.getStrokeTimestamps().get(playerIndex);

            if (getTimestamp() > 0) {
                if (getTimestamp() < originalStrokeTimestamp - 300000) {
                    return null; //drop old request!
                } else if (getTimestamp() > originalStrokeTimestamp) {
                    holeRecord.getStrokeTimestamps().set(playerIndex, getTimestamp());
                    strokeTimestampModifier = RoundModifier.setToArray(holeRecordField("strokeTimestamps"), playerIndex, getTimestamp());
                }
            }

            List<RoundModifier> modifiers = Lists.newArrayList();
            if (strokeTimestampModifier != null) {
                modifiers.add(strokeTimestampModifier);
            }


            int originalStroke = holeRecord.getStroke(playerIndex);

            // A changed stroke is stored and emitted.
            if (originalStroke != stroke) {
                holeRecord.setStroke(playerIndex, stroke);
                modifiers.add(RoundModifier.setToArray(holeRecordField("strokes"), playerIndex, stroke));

                // When the hole now counts as finished and has no finish time yet, its finish time
                // is stamped with the current clock.
                boolean finished = holeRecord.isFinished(round.getType(), round.getScrambleSetting());
                long curTime = Clock.now();
                if (finished && holeRecord.getFinishedTimestamp() == 0l) {
                    holeRecord.setFinishedTimestamp(curTime);
                    modifiers.add(RoundModifier.setTo(holeRecordField("finishedTimestamp"), curTime));
                }
            }

            // The whole list of picked-up player indexes is emitted whenever this player's pick-up
            // state changes.
            boolean isOriginallyPickUpped = holeRecord.isPlayerPickUpped(playerIndex);
            if (isOriginallyPickUpped != isPickUp) {
                holeRecord.setPickUp(playerIndex, isPickUp);
                modifiers.add(RoundModifier.setTo(holeRecordField("pickUppedPlayerIndexes"), holeRecord.getPickUppedPlayerIndexes()));
            }

            // An original stroke of 0 with a recorded timestamp is reported as -1 in the log info;
            // 0 with no timestamp stays 0.
            if (originalStroke == 0) {
                originalStroke = originalStrokeTimestamp != 0 ? -1 : originalStroke;
            }

            // The log time is the player's stroke time, or Clock.now() when none is stored. Log
            // info is built even when nothing else changed.
            long modifyTimestamp = holeRecord.getStrokeTimestamps().get(playerIndex) != 0 ? holeRecord.getStrokeTimestamps().get(playerIndex) : Clock.now();
            strokeModifyInfo = new RoundUpdateLog.StrokeModifyInfo(userId, RoundUpdateLog.ModifierType.PLAYER, originalStroke, stroke, modifyTimestamp);

            // Scoring timestamps are recomputed on every apply, so they can add modifiers even
            // without a stroke change.
            modifiers.addAll(getScoringTimestampModifiers(round));

            if (modifiers.isEmpty()) {
                return null;
            }

            return modifiers;
        }

        public int getPlayerIndex() {
            return playerIndex;
        }

        public int getStroke() {
            return stroke;
        }

        public RoundUpdateLog.StrokeModifyInfo getStrokeModifyInfo() {
            return strokeModifyInfo;
        }

        public void setStroke(int stroke) {
            this.stroke = stroke;
        }

        /**
         * Strokes must be non-negative, and a pick-up must carry a stroke of exactly 10.
         */
        @Override
        public void validate() {
            Validator.checkArgument("stroke should be equal or greater than 0", stroke >= 0);
            if (isPickUp) {
                Validator.checkArgument("pick upped stroke should be 10", stroke == 10);
            }
        }

        /**
         * Declared at the end of the class; normalStroke always sets it to false.
         */
        @Deprecated
        @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_4)
        @Since(clientVersion = ClientVersion.VERSION_6_3) //pick up version.
        private boolean isPickUp;
    }

    /**
     * One field-level change to a round: a dotted field path, up to two array indexes with -1
     * meaning none, an operation and a value. The value is kept as given, not copied.
     */
    @Server
    public static class RoundModifier {
        /**
         * Operations a modifier can describe. The mutators in this file build only REPLACE and
         * SET_TO.
         */
        public static enum Method {
            REPLACE,
            SET_TO,
            ADD_TO_SET,
            REMOVE_FROM_COLLECTION,
        }

        /**
         * -1 means the change targets the whole field rather than one element.
         */
        private int arrayIndex = -1;
        private int arrayIndex2 = -1;
        private String field;
        private Method method;
        private Object value;

        /**
         * Private, so the factories fix the method and the indexes; a null method throws
         * NullPointerException.
         */
        private RoundModifier(String field, int arrayIndex, int arrayIndex2, Method method, Object value) {
            Preconditions.checkNotNull(method);

            this.field = field;
            this.arrayIndex = arrayIndex;
            this.arrayIndex2 = arrayIndex2;
            this.method = method;
            this.value = value;
        }

        /**
         * Carries a value to add to a set-valued field; nothing in this file calls it.
         */
        public static RoundModifier addToSet(String field, Object value) {
            return new RoundModifier(field, -1, -1, Method.ADD_TO_SET, value);
        }

        public static RoundModifier removeFromCollection(String field, Object value) {
            return new RoundModifier(field, -1, -1, Method.REMOVE_FROM_COLLECTION, value);
        }

        /**
         * Carries the whole round with a null field path; AddPlayersMutator uses it after
         * rebuilding every per-player list.
         */
        public static RoundModifier replace(Round round) {
            return new RoundModifier(null, -1, -1, Method.REPLACE, round);
        }

        public static RoundModifier setTo(String field, Object value) {
            return new RoundModifier(field, -1, -1, Method.SET_TO, value);
        }

        /**
         * One index into an array field: setToArray("teeNames", 2, "Blue") targets teeNames[2].
         */
        public static RoundModifier setToArray(String field, int arrayIndex, Object value) {
            return new RoundModifier(field, arrayIndex, -1, Method.SET_TO, value);
        }

        public int getArrayIndex() {
            return arrayIndex;
        }

        public int getArrayIndex2() {
            return arrayIndex2;
        }

        public String getField() {
            return field;
        }

        public Method getMethod() {
            return method;
        }

        public Object getValue() {
            return value;
        }

        /**
         * Two-level index for lists of lists: arrayIndex picks the outer element and arrayIndex2
         * the element inside it.
         */
        public static RoundModifier setToArray(String field, int arrayIndex, int arrayIndex2, Object value) {
            return new RoundModifier(field, arrayIndex, arrayIndex2, Method.SET_TO, value);
        }
    }
}
