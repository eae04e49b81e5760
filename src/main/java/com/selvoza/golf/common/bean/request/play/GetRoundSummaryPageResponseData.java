/*
 * Carries the data for a round summary page response: a set of flags, the round, its tournament
 * and many optional attachments, plus a nested ImprovementSuggestion that turns one RoundRanking
 * into a percentage figure. Six fields have no setters: canceled, isFollowed, noNewerRevision,
 * round, alreadySharedByMe and tournament. They are filled only by the constructor that copies
 * them from a GetRoundResponseData. Every other field starts at its default and is filled
 * afterwards through its setter, and the no-arg constructor leaves all fields at null, false or
 * zero.
 */
package com.selvoza.golf.common.bean.request.play;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickStatsEntry;
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Brief;
import com.selvoza.golf.common.bean.domain.play.PlayerRoundHandicap;
import com.selvoza.golf.common.bean.domain.play.RoundCounter;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry;
import com.selvoza.golf.common.bean.domain.play.RoundRecap;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

import app.galvatia.RoundPlayerStats;

@Since(clientVersion = ClientVersion.VERSION_14_4)
public class GetRoundSummaryPageResponseData extends ApiResponseData {

  /**
   * Immutable snapshot of one ranked statistic; the constructor copies the needed numbers out of
   * the RoundRanking, so the suggestion keeps no reference to it.
   */
  public static class ImprovementSuggestion implements Serializable {
    private final SuggestionType type;
    private final float thisRound;
    private final float courseAvg;
    private final float rankingPercentage;

    /**
     * Both arguments are required; Guava checkNotNull throws NullPointerException on a null one
     * before any field is assigned.
     */
    public ImprovementSuggestion(SuggestionType type, RoundRankingEntry.RoundRanking rr) {
      checkNotNull(type);
      checkNotNull(rr);
      this.type = type;
      thisRound = rr.getThisRound();
      courseAvg = rr.getCourseAvg();
      // A ranking or player count of zero or less is replaced by 1, so the division below never
      // divides by zero and the result stays positive; for example ranking 0 of 20 players gives
      // 100 * 1 / 20 = 5.0, and 0 of 0 gives 100.0.
      int myRanking = rr.getMyRanking() > 0 ? rr.getMyRanking() : 1;
      int totalPlayers = rr.getTotalPlayers() > 0 ? rr.getTotalPlayers() : 1;
      // Starting with the float 100f keeps the whole expression in float arithmetic, so 3 of 12
      // gives 25.0 and 1 of 3 gives about 33.33 instead of being cut down by integer division.
      rankingPercentage = 100f * myRanking / totalPlayers;
    }

    /**
     * Returns true as soon as any one self-assessment measure covers the whole round: fairways
     * flagged as all recorded, or a GIR, putts or chip-only count equal to the hole count. For 18
     * holes with putts recorded on all 18 the result is true; with GIR and putts on 17 each,
     * chip-only at 0 and fairways not all recorded it is false.
     */
    @Server
    public static boolean couldBeRanked(RoundPlayerStats stats) {
      checkNotNull(stats);
      RoundPlayerStats.SelfAssessmentStats sa = stats.getOverallSelfAssessment();

      int holeCount = stats.getHoleCount();
      return sa.isFairwayRecordedAll() || sa.getGirRecordedCount() == holeCount
          || sa.getPuttsRecordedCount() == holeCount || sa.getChipOnlyCount() == holeCount;
    }

    public float getCourseAvg() {
      return courseAvg;
    }

    public float getRankingPercentage() {
      return rankingPercentage;
    }

    public float getThisRound() {
      return thisRound;
    }

    public SuggestionType getType() {
      return type;
    }
  }

  /**
   * Kinds of statistic an ImprovementSuggestion can describe; the two percentage variants carry a
   * later Since marker than the other values.
   */
  public enum SuggestionType {
    UNKNOWN,
    FAIRWAY_HITS,
    GIR,
    UP_AND_DOWN_PERCENTAGE,
    PUTTS_PER_HOLE,
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    FAIRWAY_HITS_PERCENTAGE,
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    GIR_PERCENTAGE
  }

  private boolean canceled;
  private boolean isFollowed;
  private boolean isFriend;
  private boolean noNewerRevision;
  /**
   * Null unless a caller sets one through setImprovementSuggestion.
   */
  private ImprovementSuggestion improvementSuggestion;
  private Leaderboard2Brief leaderboard2Brief;
  private PlayerRoundHandicap playerRoundHandicap;
  @Since(clientVersion = ClientVersion.VERSION_14_15)
  private RatingCourseInfo ratingCourseInfo;
  private Round round;
  private RoundCounter roundCounter;
  /**
   * Plain count that stays zero until setRoundNoteCount is called.
   */
  private int roundNoteCount;

  private boolean alreadySharedByMe; // whether the round is already shared by the current player

  @Since(clientVersion = ClientVersion.VERSION_15_22)
  private List<RoundMedia> roundMedias;

  @Since(clientVersion = ClientVersion.VERSION_15_15)
  private List<StickStatsEntry> sampleStickStatsEntries;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_10)
  @Deprecated
  private Message sharedRoundMessage;

  @Since(clientVersion = ClientVersion.VERSION_15_7)
  private RoundRecap latestRoundRecap;

  @Since(clientVersion = ClientVersion.VERSION_15_9)
  private boolean deletedOrLeftBySharerId;

  private Tournament tournament;

  //////////////////////////////////////////////
  //////////////// CONSTRUCTORS ////////////////
  //////////////////////////////////////////////

  public GetRoundSummaryPageResponseData() {
  }

  public ImprovementSuggestion getImprovementSuggestion() {
    return improvementSuggestion;
  }

  public RoundRecap getLatestRoundRecap() {
    return latestRoundRecap;
  }

  public Leaderboard2Brief getLeaderboard2Brief() {
    return leaderboard2Brief;
  }

  public PlayerRoundHandicap getPlayerRoundHandicap() {
    return playerRoundHandicap;
  }

  public RatingCourseInfo getRatingCourseInfo() {
    return ratingCourseInfo;
  }

  public Round getRound() {
    return round;
  }

  public RoundCounter getRoundCounter() {
    return roundCounter;
  }

  public List<RoundMedia> getRoundMedias() {
    return roundMedias;
  }

  public int getRoundNoteCount() {
    return roundNoteCount;
  }

  public List<StickStatsEntry> getSampleStickStatsEntries() {
    return sampleStickStatsEntries;
  }

  public Message getSharedRoundMessage() {
    return sharedRoundMessage;
  }

  public Tournament getTournament() {
    return tournament;
  }

  public boolean isAlreadySharedByMe() {
    return alreadySharedByMe;
  }

  public boolean isCanceled() {
    return canceled;
  }

  public boolean isDeletedOrLeftBySharerId() {
    return deletedOrLeftBySharerId;
  }

  public boolean isFollowed() {
    return isFollowed;
  }

  public boolean isFriend() {
    return isFriend;
  }

  public boolean isNoNewerRevision() {
    return noNewerRevision;
  }

  public void setDeletedOrLeftBySharerId(boolean deletedOrLeftBySharerId) {
    this.deletedOrLeftBySharerId = deletedOrLeftBySharerId;
  }

  public void setImprovementSuggestion(ImprovementSuggestion improvementSuggestion) {
    this.improvementSuggestion = improvementSuggestion;
  }

  public void setIsFriend(boolean isFriend) {
    this.isFriend = isFriend;
  }

  public void setLatestRoundRecap(RoundRecap latestRoundRecap) {
    this.latestRoundRecap = latestRoundRecap;
  }

  public void setLeaderboard2Brief(Leaderboard2Brief leaderboard2Brief) {
    this.leaderboard2Brief = leaderboard2Brief;
  }

  public void setPlayerRoundHandicap(PlayerRoundHandicap playerRoundHandicap) {
    this.playerRoundHandicap = playerRoundHandicap;
  }

  public void setRatingCourseInfo(RatingCourseInfo ratingCourseInfo) {
    this.ratingCourseInfo = ratingCourseInfo;
  }

  public void setRoundCounter(RoundCounter roundCounter) {
    this.roundCounter = roundCounter;
  }

  public void setRoundMedias(List<RoundMedia> roundMedias) {
    this.roundMedias = roundMedias;
  }

  public void setRoundNoteCount(int roundNoteCount) {
    this.roundNoteCount = roundNoteCount;
  }

  public void setSampleStickStatsEntries(List<StickStatsEntry> sampleStickStatsEntries) {
    this.sampleStickStatsEntries = sampleStickStatsEntries;
  }

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_10)
  @Deprecated
  public void setSharedRoundMessage(Message sharedRoundMessage) {
    this.sharedRoundMessage = sharedRoundMessage;
  }

  /**
   * Copies exactly the six fields that have no setters; isFriend and all optional attachments stay
   * at their defaults until set. The getters on other are called directly, so a null argument
   * throws NullPointerException.
   */
  public GetRoundSummaryPageResponseData(GetRoundResponseData other) {
    canceled = other.isCanceled();
    noNewerRevision = other.isNoNewerRevision();
    round = other.getRound();
    isFollowed = other.isFollowed();
    alreadySharedByMe = other.isAlreadySharedByMe();
    tournament = other.getTournament();
  }

}
