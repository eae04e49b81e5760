/*
 * Returns the result of a round-update request to the client. It holds a list of per-round result
 * entries, an optional error for the last mutation, an optional round summary and an optional
 * refreshed handicap. Each ResultEntry2 is built from a Round and the requesting user: its
 * constructors copy the round's per-player lists, fill defaults for missing course ratings and
 * pars, then derive the user's status flags before deciding whether to attach the full round.
 * ErrorEntry2 pairs an ErrorCode with optional context, and StrokeGainBaseLineValueEntry groups
 * baseline values under one hole index.
 */
package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.ListUtils.repeatedCopies;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.play.MyParStatisticsGraph;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo;
import com.selvoza.golf.common.bean.domain.play.SelfTarget;
import com.selvoza.golf.common.bean.domain.play.StrokeGainBaselineValue;
import com.selvoza.golf.common.bean.domain.play.WithRefreshedI8BirdiesHandicap;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerHandicap;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Response payload that also implements WithRefreshedI8BirdiesHandicap, so the refreshed handicap
 * can be set through that interface's setter as well as read back here.
 */
@Since(7)
public class UpdateRounds2ResponseData extends ApiResponseData implements WithRefreshedI8BirdiesHandicap {
  private static final long serialVersionUID = 1L;

  /**
   * Outcome codes for a mutation. Through WithErrorDialog each constant answers needDialog, which
   * tells the receiver whether the code calls for a dialog.
   */
  public static enum ErrorCode implements WithErrorDialog {
    SUCCESS,
    UNKNOWN,

    JOIN_TOURNAMENT_INVALID_TOURNAMENT,

    @DeprecatedSince(9) @Deprecated
    JOIN_TOURNAMENT_INVALID_CODE_OR_ROUND_SETTING,

    @DeprecatedSince(8) @Deprecated
    JOIN_TOURNAMENT_PLAYER_ALREADY_IN_TOURNAMENT,

    CONFIRM_ROUND_NOT_SAME_AS_SERVER,


    /**
     * The starting round index is out of bounds.
     */
    @Since(9)
    JOIN_TOURNAMENT_ROUND_INDEX_OUT_OF_BOUNDS,

    /**
     * The starting hole index is out of bounds.
     */
    @Since(9)
    JOIN_TOURNAMENT_ROUND_STARTING_HOLE_OUT_OF_BOUNDS,

    @Since(9)
    UPDATE_HANDICAPS_TOURNAMENT_HANDICAP_LOCKED,

    @Since(9)
    JOIN_TOURNAMENT_TOURNAMENT_LOCKED,

    @Since(11)
    TOURNAMENT_ROUND_OWNED_BY_ORGANIZER,

    @Since(clientVersion = ClientVersion.VERSION_5_5)
    CANCEL_ROUND_ALREADY_FINISHED,

    @Since(clientVersion = ClientVersion.VERSION_6_7)
    JOIN_TOURNAMENT_MISS_CUTLINE,

    @Since(clientVersion = ClientVersion.VERSION_6_7)
    TOURNAMENT_ROUND_OWNED_BY_ORGANIZER_AND_MISSING_TEAM,

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    ROUND_ALREADY_FINISHED,

    @Since(clientVersion = ClientVersion.VERSION_11_7)
    EXCEED_ROUND_PLAYER_COUNT_LIMIT,

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    JOIN_TOURNAMENT_NOT_BEGIN_YET,

    @Since(clientVersion = ClientVersion.VERSION_13_10)
    JOIN_TOURNAMENT_HAS_FINISHED,

    @Since(clientVersion = ClientVersion.VERSION_14_3)
    JOIN_TOURNAMENT_PLAYERS_CAN_NOT_JOIN_ROUND,

    @Since(clientVersion = ClientVersion.VERSION_14_3)
    JOIN_TOURNAMENT_PLAYERS_ALREADY_IN_DIFFERENT_ROUNDS,

    @Since(clientVersion = ClientVersion.VERSION_14_3)
    JOIN_TOURNAMENT_OVER_TEAM_SIZE_LIMIT,


    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_12)
    @Since(clientVersion = ClientVersion.VERSION_14_11)
    @Deprecated
    ROUND_ALREADY_ACTIVATED,

    @Since(clientVersion = ClientVersion.VERSION_14_11)
    ROUND_ALREADY_DECLINED,

    
    /**
     * Failed to start a scheduled round because scheduled round has been deleted
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    START_SCHEDULED_ROUND_FAILED_FOR_ROUND_DELETED,

    /**
     * Failed to start a scheduled round because start time hasn't come
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    START_SCHEDULED_ROUND_BEFORE_SCHEDULE_TIME,

    /**
     * Failed to start a scheduled round because scheduled round has been expired
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    START_SCHEDULED_ROUND_FAILED_FOR_ROUND_EXPIRED,

    /**
     * Failed to start a scheduled round because requester was kicked
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    START_SCHEDULED_ROUND_FAILED_FOR_REQUESTER_WAS_KICKED,

    /**
     * Failed to start schedule round because round has been finished
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    START_SCHEDULED_ROUND_FAILED_FOR_ROUND_FINISHED,

    /**
     * Failed to start schedule round because course has been deleted
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    START_SCHEDULED_ROUND_FAILED_FOR_COURSE_DELETED;
    
    /**
     * Exactly two constants answer true: an invalid tournament, and a tournament round owned by
     * the organizer with a missing team. Every other code answers false, SUCCESS and UNKNOWN
     * included.
     */
    @Override
    public boolean needDialog() {
      return this == JOIN_TOURNAMENT_INVALID_TOURNAMENT || this == TOURNAMENT_ROUND_OWNED_BY_ORGANIZER_AND_MISSING_TEAM;
    }
  }

  /**
   * Error detail for a failed mutation. The code is fixed at construction and has no setter. The
   * round, tournament entry and existing player names are optional context that stays null unless
   * its setter is called.
   */
  public static class ErrorEntry2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    private Round round;

    @Since(clientVersion = ClientVersion.VERSION_14_3)
    private TournamentEntry tournamentEntry;

    @Since(clientVersion = ClientVersion.VERSION_14_3)
    private List<String> existingRoundPlayerNames;

    /**
     * The code is stored as given, and null is not rejected here.
     */
    public ErrorEntry2(ErrorCode errorCode) {
      this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
      return errorCode;
    }

    public List<String> getExistingRoundPlayerNames() {
      return existingRoundPlayerNames;
    }

    public Round getRound() {
      return round;
    }

    public TournamentEntry getTournamentEntry() {
      return tournamentEntry;
    }

    public void setExistingRoundPlayerNames(List<String> existingRoundPlayerNames) {
      this.existingRoundPlayerNames = existingRoundPlayerNames;
    }

    public void setRound(Round round) {
      this.round = round;
    }

    public void setTournamentEntry(TournamentEntry tournamentEntry) {
      this.tournamentEntry = tournamentEntry;
    }
  }

  /**
   * Result of one round as seen by one requesting user. The per-player lists come from the round.
   * The flags confirmed, deleted, notMyGamed and canceled, together with finishedTimestamp,
   * describe the round's state for that user and decide whether the full round travels with the
   * entry.
   */
  public static class ResultEntry2 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With secondaryRoundData set, the round is kept whatever its status. Otherwise it is dropped
     * when it is canceled, not the user's, deleted for the user or at version 0. It is kept only
     * if finishedTimestamp is above zero or the user confirmed it. For example, an unfinished,
     * unconfirmed round at version 3 leaves round null, and the same round once confirmed is
     * attached. The method reads flags that updateStatus sets, so it must run after updateStatus.
     */
    private void setRoundIfNeeded(Round round, boolean secondaryRoundData) {
      if (secondaryRoundData) {
        // keep the round regardless of its status
        checkNotNull(round.getHoleInfos());
        this.round = round;
        return;
      }

      if (canceled || notMyGamed || deleted || round.getVersion() == 0) {
        return;
      }

      if (finishedTimestamp > 0 || confirmed) {
        checkNotNull(round.getHoleInfos());
        this.round = round;
      }
    }


    /**
     * Copies the finish time and the canceled flag, then locates forPlayer among the round's
     * players. A negative index marks the round as not the user's; in that case confirmed and
     * deleted are left untouched, which is false on a freshly built entry.
     */
    @Server
    private void updateStatus(Round round, UserId forPlayer) {
      checkNotNull(round);
      checkNotNull(forPlayer);

      finishedTimestamp = round.getFinishTimestamp();
      canceled = round.isCanceled();
      int playerIndex = round.getPlayerIndex(forPlayer);
      notMyGamed = playerIndex < 0;
      if (playerIndex >= 0) {
        // The player index selects this user's element from the round's per-player confirmed and
        // deleted lists.
        confirmed = round.getConfirmed().get(playerIndex);
        deleted = round.getDeleted().get(playerIndex);
      }
      // Keeps every player's confirmation list, not only the requesting user's flag.
      this.playersConfirmed = round.getConfirmed();
    }

    /**
     * Key that get matches against. The main constructor requires it to be non-null.
     */
    private LocalRoundId localRoundId;

    private RoundId roundId;

    /**
     * Filled only through its setter; neither constructor assigns it.
     */
    private LocalRoundId localRoundIdToLeave;

    /**
     * The per-player lists from here down to teeGenders are taken from the round's getters when
     * the entry is built.
     */
    private List<PlayerId> playerIds;

    @Since(9)
    private List<String> handicaps;

    @Since(9)
    private List<Double> teeSlopeRatings;

    /**
     * When the round returns null, both constructors replace it with one default rating per player
     * from PlayUtil, chosen by nine-hole or full play.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_5)
    private List<Double> teeCourseRatings;

    /**
     * A null value from the round is replaced by one default par per player from PlayUtil, chosen
     * by whether nine holes are played.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_13)
    private List<Integer> coursePars;

    @Since(9)
    private List<Gender> teeGenders;

    /**
     * The full round. It is set only by setRoundIfNeeded under its status rules or directly by
     * setRound. The tournament constructor leaves it null.
     */
    private Round round;

    /**
     * True when the given player has confirmed the round.
     */
    private boolean confirmed;

    private boolean canceled;

    @Since(9)
    private boolean tournamentHandicapAssigned;

    @Since(8)
    private List<Boolean> playersConfirmed;

    /**
     * True when the round is deleted for the given player.
     */
    private boolean deleted;

    /**
     * True when the given player is not among the round players.
     */
    private boolean notMyGamed;

    /**
     * Finish time copied from the round. Any value above zero counts as finished in
     * setRoundIfNeeded.
     */
    private long finishedTimestamp;

    /**
     * Set by the tournament constructor or by setTournament.
     */
    private Tournament tournament;

    @Since(9)
    private Round tournamentRound;
    
    /**
     * Assigned only by ofScheduledRound and null on other entries.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_22)
    private Round scheduledRound;

    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private List<Player> tournamentRoundPlayers;

    @DeprecatedSince(9)
    @Since(8)
    @Deprecated
    private List<Player> addedTournamentPlayers;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_10_9)
    @Since(clientVersion = ClientVersion.VERSION_8_18)
    @Deprecated
    private MyParStatisticsGraph myParGraph;

    /**
     * The setter rejects negative values, so this stays at zero or above.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_25)
    private int lastTotalSolidShots;

    @Since(clientVersion = ClientVersion.VERSION_7_5)
    private List<StrokeGainBaseLineValueEntry> strokeGainBaseLineValueEntries;

    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private List<List<SelfTarget>> selfTargets;

    @Since(clientVersion = ClientVersion.VERSION_11_7)
    private PlayingRoundInfo recommendedPlayingRoundInfo;

    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private List<Shot> shotsFromStrokeRecords;

    /**
     * Filled only through setRegisteredNameCards.
     */
    private List<NameCard> registeredNameCards;
    
    /**
     * Builds a regular entry through the two-argument constructor, with secondaryRoundData false,
     * so the full round is attached only under the usual status rules. It then always keeps the
     * round as scheduledRound. The round must carry a non-null scheduled round id.
     */
    public static ResultEntry2 ofScheduledRound(Round round, UserId forPlayer) {
      checkNotNull(round);
      checkNotNull(round.getScheduledRoundId());
      checkNotNull(forPlayer);
      
      ResultEntry2 entry = new ResultEntry2(round, forPlayer);
      entry.scheduledRound = round;
      return entry;
    }

    public ResultEntry2(Round round, UserId forPlayer) {
      this(round, forPlayer, false);
    }

    /**
     * Linear scan that returns the first entry whose local round id equals localId. It returns
     * null when nothing matches or the collection is empty. equals is called on each visited
     * entry's localRoundId, so every entry scanned before a match needs a non-null one.
     */
    public static ResultEntry2 get(Collection<ResultEntry2> entries, LocalRoundId localId) {
      for (ResultEntry2 e : entries) {
        if (e.localRoundId.equals(localId)) {
          return e;
        }
      }

      return null;
    }

    /**
     * Rejects a null round, local id, id, player ids, handicaps, slope ratings, genders or player
     * with NullPointerException before copying anything. Course ratings and pars may be null and
     * get defaults.
     */
    public ResultEntry2(Round round, UserId forPlayer, boolean secondaryRoundData) {
      checkNotNull(round);
      checkNotNull(round.getLocalId());
      checkNotNull(round.getId());
      checkNotNull(round.getPlayerIds());
      checkNotNull(round.getHandicaps());
      checkNotNull(round.getTeeSlopeRatings());
      checkNotNull(round.getTeeGenders());
      checkNotNull(forPlayer);

      this.localRoundId = round.getLocalId();
      this.roundId = round.getId();
      playerIds = round.getPlayerIds();
      handicaps = round.getHandicaps();
      teeSlopeRatings = round.getTeeSlopeRatings();
      teeCourseRatings = round.getTeeCourseRatings();
      // Example: a nine-hole round with four players and no course ratings gets a list of four
      // copies of PlayUtil's nine-hole default rating.
      if (teeCourseRatings == null) {
        teeCourseRatings = repeatedCopies(PlayUtil.getDefaultTeeCourseRating(round.isPlay9Holes()),
            round.getPlayerCount());
      }
      coursePars = round.getCoursePars();
      if (coursePars == null) {
        coursePars = repeatedCopies(PlayUtil.getDefaultCoursePar(round.isPlay9Holes()),
            round.getPlayerCount());
      }
      teeGenders = round.getTeeGenders();

      // Must come before setRoundIfNeeded, which reads the canceled, notMyGamed, deleted,
      // confirmed and finishedTimestamp values set here.
      updateStatus(round, forPlayer);
      setRoundIfNeeded(round, secondaryRoundData);
    }

    /**
     * Entry for a tournament round. Unlike the main constructor, it does not check the round's
     * local or server id, and it never calls setRoundIfNeeded, so round stays null and the round
     * is reachable through getTournamentRound. tournamentRoundPlayers is stored without a null
     * check.
     */
    public ResultEntry2(Round tournamentRound, UserId forPlayer, Tournament tournament,
        List<Player> tournamentRoundPlayers) {
      checkNotNull(tournamentRound);
      checkNotNull(forPlayer);
      checkNotNull(tournament);
      checkNotNull(tournamentRound.getPlayerIds());
      checkNotNull(tournamentRound.getHandicaps());
      checkNotNull(tournamentRound.getTeeSlopeRatings());
      checkNotNull(tournamentRound.getTeeGenders());

      this.localRoundId = tournamentRound.getLocalId();
      this.roundId = tournamentRound.getId();
      playerIds = tournamentRound.getPlayerIds();
      handicaps = tournamentRound.getHandicaps();
      teeSlopeRatings = tournamentRound.getTeeSlopeRatings();
      teeCourseRatings = tournamentRound.getTeeCourseRatings();
      // Same defaulting as the main constructor: one default rating per player, sized by the
      // tournament round's player count.
      if (teeCourseRatings == null) {
        teeCourseRatings = repeatedCopies(PlayUtil.getDefaultTeeCourseRating(tournamentRound.isPlay9Holes()),
            tournamentRound.getPlayerCount());
      }
      coursePars = tournamentRound.getCoursePars();
      if (coursePars == null) {
        coursePars = repeatedCopies(PlayUtil.getDefaultCoursePar(tournamentRound.isPlay9Holes()),
            tournamentRound.getPlayerCount());
      }
      teeGenders = tournamentRound.getTeeGenders();
      this.tournamentRound = tournamentRound;
      this.tournament = tournament;
      this.tournamentRoundPlayers = tournamentRoundPlayers;

      // Only the status flags are derived here; no full round is attached.
      updateStatus(tournamentRound, forPlayer);
    }

    public List<Player> getAddedTournamentPlayers() {
      return addedTournamentPlayers;
    }

    public List<Integer> getCoursePars() {
      return coursePars;
    }

    public long getFinishedTimestamp() {
      return finishedTimestamp;
    }

    public List<String> getHandicaps() {
      return handicaps;
    }

    public int getLastTotalSolidShots() {
      return lastTotalSolidShots;
    }

    public LocalRoundId getLocalRoundId() {
      return localRoundId;
    }

    public LocalRoundId getLocalRoundIdToLeave() {
      return localRoundIdToLeave;
    }

    public List<PlayerId> getPlayerIds() {
      return playerIds;
    }

    public List<Boolean> getPlayersConfirmed() {
      return playersConfirmed;
    }

    public PlayingRoundInfo getRecommendedPlayingRoundInfo() {
      return recommendedPlayingRoundInfo;
    }

    public List<NameCard> getRegisteredNameCards() {
      return registeredNameCards;
    }

    public Round getRound() {
      return round;
    }

    public RoundId getRoundId() {
      return roundId;
    }

    public Round getScheduledRound() {
      return scheduledRound;
    }

    public List<List<SelfTarget>> getSelfTargets() {
      return selfTargets;
    }

    public List<Shot> getShotsFromStrokeRecords() {
      return shotsFromStrokeRecords;
    }

    public List<StrokeGainBaseLineValueEntry> getStrokeGainBaseLineValueEntries() {
      return strokeGainBaseLineValueEntries;
    }

    public List<Double> getTeeCourseRatings() {
      return teeCourseRatings;
    }

    public List<Gender> getTeeGenders() {
      return teeGenders;
    }

    public List<Double> getTeeSlopeRatings() {
      return teeSlopeRatings;
    }

    public Tournament getTournament() {
      return tournament;
    }

    public Round getTournamentRound() {
      return tournamentRound;
    }

    public List<Player> getTournamentRoundPlayers() {
      return tournamentRoundPlayers;
    }

    public boolean isCanceled() {
      return canceled;
    }

    public boolean isConfirmed() {
      return confirmed;
    }

    public boolean isDeleted() {
      return deleted;
    }

    public boolean isNotMyGamed() {
      return notMyGamed;
    }

    public boolean isTournamentHandicapAssigned() {
      return tournamentHandicapAssigned;
    }

    public void setAddedTournamentPlayers(List<Player> addedTournamentPlayers) {
      this.addedTournamentPlayers = addedTournamentPlayers;
    }

    public void setCanceled(boolean canceled) {
      this.canceled = canceled;
    }

    public void setConfirmed(boolean confirmed) {
      this.confirmed = confirmed;
    }

    public void setDeleted(boolean deleted) {
      this.deleted = deleted;
    }

    public void setFinishedTimestamp(long finishedTimestamp) {
      this.finishedTimestamp = finishedTimestamp;
    }

    public void setLastTotalSolidShots(int lastTotalSolidShots) {
      // Negative counts fail with IllegalArgumentException; zero is accepted.
      checkArgument(lastTotalSolidShots >= 0);

      this.lastTotalSolidShots = lastTotalSolidShots;
    }

    public void setLocalRoundIdToLeave(LocalRoundId localRoundIdToLeave) {
      this.localRoundIdToLeave = localRoundIdToLeave;
    }

    public void setNotMyGamed(boolean notMyGamed) {
      this.notMyGamed = notMyGamed;
    }

    public void setRecommendedPlayingRoundInfo(PlayingRoundInfo recommendedPlayingRoundInfo) {
      this.recommendedPlayingRoundInfo = recommendedPlayingRoundInfo;
    }

    public void setRegisteredNameCards(List<NameCard> registeredNameCards) {
      this.registeredNameCards = registeredNameCards;
    }

    /**
     * Assigns the round directly, without the status rules that setRoundIfNeeded applies.
     */
    public void setRound(Round round) {
      this.round = round;
    }

    public void setSelfTargets(List<List<SelfTarget>> selfTargets) {
      this.selfTargets = selfTargets;
    }

    public void setShotsFromStrokeRecords(List<Shot> shotsFromStrokeRecords) {
      this.shotsFromStrokeRecords = shotsFromStrokeRecords;
    }
    public void setStrokeGainBaseLineValueEntries(List<StrokeGainBaseLineValueEntry> strokeGainBaseLineValueEntries) {
      this.strokeGainBaseLineValueEntries = strokeGainBaseLineValueEntries;
    }

    public void setTournament(Tournament tournament) {
      this.tournament = tournament;
    }

    public void setTournamentHandicapAssigned(boolean tournamentHandicapAssigned) {
      this.tournamentHandicapAssigned = tournamentHandicapAssigned;
    }
  }

  /**
   * Baseline values for one hole, identified by holeIndex. Both fields are fixed at construction
   * and have no setters.
   */
  public static class StrokeGainBaseLineValueEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private int holeIndex;
    private List<StrokeGainBaselineValue> strokeGainBaselineValues;

    public StrokeGainBaseLineValueEntry(int holeIndex, List<StrokeGainBaselineValue> strokeGainBaselineValues) {
      this.holeIndex = holeIndex;
      this.strokeGainBaselineValues = strokeGainBaselineValues;
    }

    public int getHoleIndex() {
      return holeIndex;
    }
    public List<StrokeGainBaselineValue> getStrokeGainBaselineValues() {
      return strokeGainBaselineValues;
    }
  }

  /**
   * Stored exactly as passed to the constructor, and the getter returns that same list.
   */
  private List<ResultEntry2> resultEntries;

  /**
   * Error for the most recent mutation; the constructor stores it without a null check.
   */
  private ErrorEntry2 errorEntryForLastMutation;

  /**
   * Null until setGetMyRoundSummaryResponseData is called.
   */
  private GetMyRoundSummaryResponseData getMyRoundSummaryResponseData;

  public UpdateRounds2ResponseData(List<ResultEntry2> resultEntries, ErrorEntry2 errorEntryForLastMutation) {
    this.resultEntries = resultEntries;
    this.errorEntryForLastMutation = errorEntryForLastMutation;
  }

  public ErrorEntry2 getErrorEntryForLastMutation() {
    return errorEntryForLastMutation;
  }

  public GetMyRoundSummaryResponseData getGetMyRoundSummaryResponseData() {
    return getMyRoundSummaryResponseData;
  }

  /**
   * Returns the field declared at the end of the class, which stays null until
   * setRefreshedI8BirdiesHandicap is called.
   */
  public PlayerHandicap getRefreshedI8BirdiesHandicap() {
    return refreshedI8BirdiesHandicap;
  }

  public List<ResultEntry2> getResultEntries() {
    return resultEntries;
  }

  public void setGetMyRoundSummaryResponseData(
      GetMyRoundSummaryResponseData getMyRoundSummaryResponseData) {
    this.getMyRoundSummaryResponseData = getMyRoundSummaryResponseData;
  }

  @Override
  public void setRefreshedI8BirdiesHandicap(PlayerHandicap refreshedI8BirdiesHandicap) {
    this.refreshedI8BirdiesHandicap = refreshedI8BirdiesHandicap;
  }

  /**
   * Refreshed handicap, assigned only through the interface setter above.
   */
  @Since(clientVersion = ClientVersion.VERSION_10_8)
  private PlayerHandicap refreshedI8BirdiesHandicap;
}
