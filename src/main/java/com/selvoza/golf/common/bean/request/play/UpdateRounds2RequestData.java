package com.selvoza.golf.common.bean.request.play;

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

@Encryption(Encryption.Type.AES_USER)
@Since(7)
public class UpdateRounds2RequestData extends ApiRequestData {

  /**
   * Mutators of this kind report needBlock() as true. Request validation lets the last entry reuse
   * a localRoundId when it holds exactly one such mutator.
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
   * Groups the mutators for one local round. roundId is filled in on the server only.
   */
  public static class RoundMutatorEntry implements Validatable {
    private RoundId roundId;
    private LocalRoundId localRoundId;
    private List<RoundMutator> mutators;

    public RoundMutatorEntry(LocalRoundId localRoundId, RoundMutator mutator) {
      this(localRoundId, Lists.newArrayList(mutator));
    }

    /**
     * The list must be non-empty and is kept as passed in, not copied.
     */
    public RoundMutatorEntry(LocalRoundId localRoundId, List<RoundMutator> mutators) {
      Preconditions.checkNotNull(localRoundId);
      Preconditions.checkArgument(!CollectionUtils.isEmpty(mutators));
      this.localRoundId = localRoundId;
      this.mutators = mutators;
    }

    /**
     * Assumes a non-empty list. The constructor checks this, but setMutators does not.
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
     * Set on the server. Not part of the client's validated input.
     */
    @Server
    public void setRoundId(RoundId roundId) {
      this.roundId = roundId;
    }

    @Override
    public void validate() {
      Validator.checkId("mutatorEntry.localRoundId", localRoundId);
      Validator.checkList("mutatorEntry.mutators", mutators);
      for (RoundMutator mutator : mutators) {
        mutator.validate();
      }
    }
  }

  public abstract static class RoundMutator implements Validatable, Serializable {

    /**
     * 300000 ms is five minutes.
     */
    public static final long VALID_DURATION = 300000L;

    private static final long serialVersionUID = 1L;

    /**
     * For example, holeRecordField(3, "score") gives "holeRecords.3.score".
     */
    public static String holeRecordField(int holeIndex, String subField) {
      return "holeRecords." + holeIndex + "." + subField;
    }

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    private GeoPoint geoPoint;

    private long timestamp;

    public RoundMutator(long timestamp) {
      this.timestamp = timestamp;
    }

    /**
     * Returns the modifiers to persist for the change. Several implementations return null when
     * there is nothing to record.
     */
    public abstract List<RoundModifier> apply(UserId requesterId, Round round);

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

    public boolean needBlock() {
      return false;
    }

    /**
     * Runs only on the server. The finish time is stamped once, from the server clock, and only
     * when the round is not yet finished but should be.
     */
    protected void processForRoundFinish(Round round, List<RoundModifier> modifiers) {
      if (Platform.isServer()) {
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(modifiers);
        // Both checks must hold, so an already-finished round keeps its original finish timestamp.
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

    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
    }
  }

  public static interface WithHoleIndex {
    int getHoleIndex();

    void setHoleIndex(int holeIndex);
  }

  @Since(clientVersion = ClientVersion.VERSION_15_18)
  public static class UpdateCrowdSourcedLivePinMutator extends RoundMutator implements
      WithHoleIndex {

    private int holeIndex;
    private GeoPoint pinPoint;

    public UpdateCrowdSourcedLivePinMutator(int holeIndex, GeoPoint pinPoint, long timestamp) {
      super(timestamp);
      Preconditions.checkArgument(holeIndex >= 0);
      Preconditions.checkArgument(GeoPoint.isAvailable(pinPoint));
      this.holeIndex = holeIndex;
      this.pinPoint = pinPoint;
    }

    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      Preconditions.checkNotNull(requesterId);
      int requesterPlayerIndex = round.getPlayerIndex(requesterId);
      Validator.assertTrue("not your round but try to mutate", round.containsPlayer(requesterId));
      // A hole outside the round is ignored. This returns null, not an empty list, so callers must
      // accept null.
      if (!round.containsHoleIndex(holeIndex)) { // ignore
        return null;
      }

      // Every branch that reaches the end returns this list, possibly empty.
      List<RoundModifier> modifiers = Lists.newArrayList();
      List<List<GeoPoint>> crowdSourcedLivePinPoints = round.getCrowdSourcedLivePinPoints();
      if (crowdSourcedLivePinPoints == null) {
        // Builds a player-by-hole grid that is null everywhere except the requester's cell. With
        // 18 holes, 4 players, holeIndex 3 and requester index 1, the result is [null, [null,
        // null, null, pin, null ...], null, null].
        List<GeoPoint> myCrowdSourcedLivePinPoints = ListUtils.newFilledList(null, round.getHoleCount());
        myCrowdSourcedLivePinPoints.set(holeIndex, pinPoint);
        crowdSourcedLivePinPoints = ListUtils.newFilledList(null, round.getPlayerCount());
        crowdSourcedLivePinPoints.set(requesterPlayerIndex, myCrowdSourcedLivePinPoints);

        round.setCrowdSourcedLivePinPoints(crowdSourcedLivePinPoints);
        modifiers.add(RoundModifier
            .setTo("crowdSourcedLivePinPoints", crowdSourcedLivePinPoints));
        // Marks on this Round object that the whole list was just built and a whole-list modifier
        // was emitted. Later mutators applied to the same Round then only change that list in
        // place and add no per-index modifier of their own.
        round.setToCustomMap("crowdSourcedLivePinPointsJustCreated", true);
      } else {
        List<GeoPoint> myCrowdSourcedLivePinPoints =
            round.getCrowdSourcedLivePinPoints(requesterPlayerIndex);
        if (myCrowdSourcedLivePinPoints == null) {
          myCrowdSourcedLivePinPoints = ListUtils.newFilledList(null, round.getHoleCount());
        }

        myCrowdSourcedLivePinPoints.set(holeIndex, pinPoint);
        crowdSourcedLivePinPoints.set(requesterPlayerIndex, myCrowdSourcedLivePinPoints);
        // Skipped while the whole-list set from this batch is pending. Otherwise only the
        // requester's row is written, as the full per-hole list at requesterPlayerIndex.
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

    @Override
    public void setHoleIndex(int holeIndex) {
      Preconditions.checkArgument(holeIndex >= 0);
      this.holeIndex = holeIndex;
    }

    public void setPinPoint(GeoPoint pinPoint) {
      // Null is accepted here, but validate() rejects a null or unavailable pin point.
      Preconditions.checkArgument(pinPoint == null || GeoPoint.isAvailable(pinPoint));
      this.pinPoint = pinPoint;
    }

    @Override
    public void validate() {
      Validator.assertTrue("invalid pinPoint, not available geoPoint", GeoPoint.isAvailable(pinPoint));
    }
  }

  @Since(clientVersion = ClientVersion.VERSION_15_19)
  public static class UpdateScoringModeMutator extends RoundMutator {

    private Round.ScoringMode scoringMode;

    public UpdateScoringModeMutator(long timestamp, Round.ScoringMode scoringMode) {
      super(timestamp);
      Preconditions.checkNotNull(scoringMode);
      this.scoringMode = scoringMode;
    }

    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      List<RoundModifier> modifiers = Lists.newArrayList();
      int requesterIndex = round.getPlayerIndex(requesterId);
      // The requester must already be a player in the round.
      Preconditions.checkState(requesterIndex >= 0);

      List<Round.ScoringMode> scoringModes = round.getScoringModes();
      if (scoringModes == null) {
        scoringModes = ListUtils.newFilledList(null, round.getPlayerCount());
        round.setScoringModes(scoringModes);
        modifiers.add(RoundModifier.setTo("scoringModes", scoringModes));
        // Same rule as the pin points: once the whole list has been emitted for this Round, later
        // mode changes in the batch emit nothing.
        round.setToCustomMap("scoringModesJustCreated", true);
      } else {
        if (!round.getCustomValueAsBoolean("scoringModesJustCreated")) {
          modifiers.add(RoundModifier
              .setToArray("scoringModes", requesterIndex, scoringMode));
        }
      }
      // Runs after the modifier is queued in both branches, so the new list and the existing list
      // both end up holding the requester's mode.
      scoringModes.set(requesterIndex, scoringMode);

      return modifiers;
    }

    @Override
    public void validate() {
      // An unrecognized enum value is turned into null first, so it fails the null check below.
      scoringMode = EnumUtils.nullIfUnknown(scoringMode);
      Validator.checkNotNull("invalid scoringMode", scoringMode);
    }
  }

  @Since(clientVersion = ClientVersion.VERSION_15_11)
  public static class SelfAdjustedHoleMutator extends RoundMutator implements WithHoleIndex {

    private int holeIndex;

    /**
     * May be null, which the apply logic treats as clearing the hole. validate() still rejects it.
     */
    private final SelfAdjustedHole selfAdjustedHole;

    public SelfAdjustedHoleMutator(int holeIndex, SelfAdjustedHole selfAdjustedHole, long timestamp) {
      super(timestamp);
      this.holeIndex = holeIndex;
      this.selfAdjustedHole = selfAdjustedHole;
    }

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
      if (selfAdjustedHoles == null) {
        // With no grid yet and a null hole to store, there is nothing to clear, so no grid is
        // created.
        if (selfAdjustedHole == null) {
          return null;
        }
        List<SelfAdjustedHole> mySelfAdjustedHoles = ListUtils.newFilledList(null, round.getHoleCount());
        mySelfAdjustedHoles.set(holeIndex, selfAdjustedHole);
        selfAdjustedHoles = ListUtils.newFilledList(null, round.getPlayerCount());
        selfAdjustedHoles.set(requesterPlayerIndex, mySelfAdjustedHoles);

        round.setSelfAdjustedHoles(selfAdjustedHoles);
        modifiers.add(RoundModifier.setTo("selfAdjustedHoles", selfAdjustedHoles));
        round.setToCustomMap("selfAdjustedHolesJustCreated", true);
      } else {
        List<SelfAdjustedHole> mySelfAdjustedHoles =
            round.getSelfAdjustedHoles(requesterPlayerIndex);
        if (mySelfAdjustedHoles == null) {
          // A null value is only stored where the requester already has a row. In that case it
          // clears the hole.
          if (selfAdjustedHole == null) {
            return null;
          }
          mySelfAdjustedHoles = ListUtils.newFilledList(null, round.getHoleCount());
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

    @Override
    public void setHoleIndex(int holeIndex) {
      this.holeIndex = holeIndex;
    }

    @Override
    public void validate() {
      Validator.checkNotNull("selfAdjustedHole", selfAdjustedHole);
      selfAdjustedHole.validate();
    }
  }

  @Since(clientVersion = ClientVersion.VERSION_14_22)
  public static class StartScheduledRoundMutator extends OperationMutator {
    private final ScheduledRoundId scheduledRoundId;

    private ClubId clubId;
    private CourseId courseId;
    private boolean play9Holes;

    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private Round.RoundType roundType;

    @Server
    private ScheduledRound scheduledRound;
    private int startingHoleIndex;
    private Gender teeGender;
    private String teeName;
    private UpdateRoundSettingMutator updateRoundSettingMutator;

    public StartScheduledRoundMutator(long timestamp, ScheduledRoundId scheduledRoundId) {
      super(timestamp);
      this.scheduledRoundId = scheduledRoundId;
    }

    /**
     * Produces no modifiers from apply.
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

    @Override
    public void validate() {
      Validator.checkId("scheduledRoundId", scheduledRoundId);
      Validator.checkId("clubId", clubId);
      Validator.checkId("courseId", courseId);
      Validator.assertTrue("invalid startingHoleIndex", startingHoleIndex >= 0);
      Validator.checkNotEmpty("teeName", teeName);
      Validator.checkNotNull("teeGender", teeGender);
      // Both null and UNKNOWN are rejected.
      Validator.assertTrue("teeGender", teeGender != Gender.UNKNOWN);
      // The nested setting mutator must validate on its own, and it must carry neither a tee
      // change nor hole-info updates.
      if (updateRoundSettingMutator != null) {
        updateRoundSettingMutator.validate();
        Validator.checkNull("updateRoundSettingMutator.changeTeeMutator should be null",
            updateRoundSettingMutator.getChangeTeeMutator());
        Validator.checkNull("updateRoundSettingMutator.updateHoleInfoMutator should be null",
            updateRoundSettingMutator.getUpdateHoleInfosMutator());
      }
    }
  }

  @Since(clientVersion = ClientVersion.VERSION_16_9)
  public static class UpdateScrambleTeamSettingMutator extends OperationMutator {

    private final List<LocalPlayer> localPlayers;
    private final List<PlayerId> playerIds;
    private final List<Integer> teamIndexes;

    public UpdateScrambleTeamSettingMutator(long timestamp, List<PlayerId> playerIds,
        List<Integer> teamIndexes, List<LocalPlayer> localPlayers) {
      super(timestamp);
      // The timestamp must be positive, and both lists must be non-empty.
      Preconditions.checkArgument(timestamp > 0);
      Preconditions.checkArgument(!CollectionUtils.isEmpty(playerIds));
      Preconditions.checkArgument(!CollectionUtils.isEmpty(teamIndexes));
      this.playerIds = playerIds;
      this.teamIndexes = teamIndexes;
      this.localPlayers = localPlayers;
    }

    @Override
    public List<RoundModifier> apply(UserId requesterId, Round round) {
      Validator.assertTrue("only scramble round supported", round.getType() == Round.RoundType.SCRAMBLE);
      Validator.checkNull("not support tournament round", round.getTournamentId());
      // These checks only gate the operation. apply itself produces no modifiers.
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

    @Override
    public void validate() {
      Validator.checkList("playerIds", playerIds, true);
      // Allows at most 5 players, each paired by position with a team index that is 0 or 1.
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
   * A requester who owns the game or owns the round passes. Anyone else must be listed among the
   * game's player indexes.
   */
  private static void assertBettingGameOperation(Round round, BettingGame bettingGame,
      UserId requesterId, int requesterPlayerIndex) {
    if (bettingGame.getOwnerIndex() != requesterPlayerIndex
        && !round.getOwnerId().equals(requesterId)) {
      Validator.assertTrue("not your game", bettingGame.getBettingGameSetting().getPlayerIndexes()
          .contains(requesterPlayerIndex));
    }
  }

  @Since(clientVersion = ClientVersion.VERSION_12_6)
  private GeoPoint geoPoint;

  private List<LocalPlayer> localPlayers;
  private List<RoundMutatorEntry> mutatorEntries;
  private List<Round> rounds;

  /**
   * Appends after any existing entries. Order matters, because only the last entry may reuse a
   * localRoundId.
   */
  public void addMutatorEntries(List<RoundMutatorEntry> mutatorEntries) {
    if (this.mutatorEntries == null) {
      this.mutatorEntries = Lists.newArrayList(mutatorEntries);
    } else {
      this.mutatorEntries.addAll(mutatorEntries);
    }
  }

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
   * Joins the mutators of every entry with this localRoundId, in list order. Returns null, not an
   * empty list, when none match.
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
    // At least one of rounds or mutatorEntries must be non-empty.
    Validator.assertTrue("nothing to update", !CollectionUtils.isEmpty(rounds) || !CollectionUtils.isEmpty(mutatorEntries));

    if (!CollectionUtils.isEmpty(rounds)) {
      Validator.checkList("rounds", rounds);
      for (Round round : rounds) {
        round.validateStrictly(false);
        // Runs after validateStrictly. Blank tee names are stored as null, so empty and absent
        // look the same afterwards.
        if (Strings.isNullOrEmpty(round.getTeeName())) {
          round.setTeeName(null);
        }
        // Calls getTeeNames().size() directly, so every round here must have a tee-name list.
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
      // localPlayers are accepted only together with rounds.
      Validator.assertTrue("localPlayers should be null", CollectionUtils.isEmpty(localPlayers));
    }

    if (!CollectionUtils.isEmpty(mutatorEntries)) {
      Validator.checkList("mutatorEntries", mutatorEntries);
      Set<LocalRoundId> localRoundIds = Sets.newHashSet();
      for (int i = 0; i < mutatorEntries.size(); i++) {
        RoundMutatorEntry mutatorEntry = mutatorEntries.get(i);
        mutatorEntry.validate();
        // a trailing entry holding a single blocking mutator may repeat a localRoundId
        if (i == mutatorEntries.size() - 1 && mutatorEntry.mutators.size() == 1
            && mutatorEntry.mutators.get(0).needBlock()) {
          continue;
        }

        // Apart from that trailing entry, each localRoundId may appear only once.
        Validator.assertTrue("mutatorEntries's localRoundId duplicated",
            !localRoundIds.contains(mutatorEntry.getLocalRoundId()));
        localRoundIds.add(mutatorEntry.getLocalRoundId());
      }
    }
  }
}
