/*
 * Holds one user's lifetime scoring statistics as an entity in the "honor" database: hole and
 * round totals, best full-round and best nine-hole scores, per-thousand rates, bogey-free streaks
 * and a win/lose total. Callers fill most values through plain setters. The one piece of update
 * logic is updateBogeyFreeStreak, which walks hole results and moves the running streak, the best
 * streak and its timestamp together. getSummaryTimestamp maps a UserRankingType to the timestamp
 * of that statistic, reading the two nine-hole info objects that the constructor creates.
 * Identity, through equals, hashCode and getId, rests on userId alone.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.ParAverageDistribution;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@Entity(database = "honor")
public class UserHonorStatistics implements BaseUserHonorStatistics, WithId<UserId>, Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Sole identity of the record, read by equals, hashCode and getId, so it must be set before the
   * object goes into a hash-based collection and must not change while it is there.
   */
  @NotNull
  @Primary
  private UserId userId;

  @Index
  private int totalRounds;

  private int totalHoles;

  private int totalPars;

  private int totalEagles;

  private int totalBirdies;

  private int totalBlowUps;

  private int bestScore;

  private long bestScoreTimestamp;

  private ClubId bestScoreClubId;

  private CourseId bestScoreCourseId;

  /**
   * Rates per thousand, so 125 means 12.5 percent; the class only stores what the setters give it
   * and never derives them from the totals.
   */
  private int birdiePermillage;

  private int parPermillage;

  private int blowUpPermillage;

  /**
   * Length of the bogey-free run still open after the last hole fed to updateBogeyFreeStreak; it
   * carries across calls and drops to zero on a hole that is neither bogey-free nor without a
   * score.
   */
  private int currentBogeyFreeStreak;

  /**
   * Longest run seen, which updateBogeyFreeStreak never lowers; bogeyFreeStreakTimestamp keeps the
   * timestamp of the call that first reached it.
   */
  private int bogeyFreeStreak;

  private long bogeyFreeStreakTimestamp;

  private int totalWinLose;

  /** new entries */
  @NotNull
  @Since(11)
  private BestScore9HolesInfo bestScoreFront9HolesInfo;

  /**
   * Both nine-hole infos are created in the constructor and have no setter, so getSummaryTimestamp
   * reads their timestamps without a null check.
   */
  @NotNull
  @Since(11)
  private BestScore9HolesInfo bestScoreBack9HolesInfo;

  @Since(11)
  private int bestScoreToPar;

  @Since(11)
  private int bestScoreRoundTotalPar;

  @Since(11)
  private RoundId bestScoreRoundId;

  @Since(11)
  private int totalDoubleEagles;

  @Since(11)
  private long totalBirdiesTimestamp;

  @NotNull
  @Since(11)
  private ParAverageDistribution pad3;

  @NotNull
  @Since(11)
  private ParAverageDistribution pad4;

  @NotNull
  @Since(11)
  private ParAverageDistribution pad5;

  @Since(11)
  private long totalWinLoseTimestamp;

  public UserHonorStatistics(UserId userId) {
    this.userId = userId;
    this.bestScoreFront9HolesInfo = new BestScore9HolesInfo();
    this.bestScoreBack9HolesInfo = new BestScore9HolesInfo();
    this.pad3 = new ParAverageDistribution();
    this.pad4 = new ParAverageDistribution();
    this.pad5 = new ParAverageDistribution();
  }

  @Override
  public boolean equals(Object o) {
    // Uses getClass rather than instanceof, so a subclass instance never equals this type; all
    // statistics are ignored, so two records for one user with different totals are equal.
    if (o == null || !getClass().equals(o.getClass())) {
      return false;
    }
    UserHonorStatistics that = (UserHonorStatistics) o;
    return this.userId.equals(that.getUserId());
  }

  @Override
  public int getBestScore() {
    return this.bestScore;
  }

  @Override
  public BestScore9HolesInfo getBestScoreBack9HolesInfo() {
    return this.bestScoreBack9HolesInfo;
  }

  public ClubId getBestScoreClubId() {
    return this.bestScoreClubId;
  }

  public CourseId getBestScoreCourseId() {
    return this.bestScoreCourseId;
  }

  @Override
  public BestScore9HolesInfo getBestScoreFront9HolesInfo() {
    return this.bestScoreFront9HolesInfo;
  }

  @Override
  public RoundId getBestScoreRoundId() {
    return this.bestScoreRoundId;
  }

  @Override
  public int getBestScoreRoundTotalPar() {
    return this.bestScoreRoundTotalPar;
  }

  @Override
  public long getBestScoreTimestamp() {
    return this.bestScoreTimestamp;
  }

  @Override
  public int getBestScoreToPar() {
    return this.bestScoreToPar;
  }

  public int getBirdiePermillage() {
    return this.birdiePermillage;
  }

  public int getBlowUpPermillage() {
    return this.blowUpPermillage;
  }

  public int getBogeyFreeStreak() {
    return this.bogeyFreeStreak;
  }

  public long getBogeyFreeStreakTimestamp() {
    return bogeyFreeStreakTimestamp;
  }

  public int getCurrentBogeyFreeStreak() {
    return this.currentBogeyFreeStreak;
  }

  public ParAverageDistribution getPad3() {
    return this.pad3;
  }

  public ParAverageDistribution getPad4() {
    return this.pad4;
  }

  public ParAverageDistribution getPad5() {
    return this.pad5;
  }

  public int getParPermillage() {
    return this.parPermillage;
  }

  @Override
  public long getSummaryTimestamp(UserRankingType rankingType) {
    // For BEST_SCORE_9HOLES it takes the later of the two nine-hole timestamps, e.g. front 1000
    // and back 2500 give 2500. UNKNOWN, HANDICAP, BLOWUP_PERCENTAGE, PAR_PERCENTAGE and a null
    // type reach the last branch and give 0, since the == comparisons never dereference the
    // argument.
    if (rankingType == UserRankingType.BEST_SCORE) {
      return bestScoreTimestamp;
    } else if (rankingType == UserRankingType.BEST_SCORE_9HOLES) {
      return Math.max(
          bestScoreFront9HolesInfo.getTimestamp(),
          bestScoreBack9HolesInfo.getTimestamp());
    } else if (rankingType == UserRankingType.BOGEY_FREE_STREAK) {
      return bogeyFreeStreakTimestamp;
    } else if (rankingType == UserRankingType.BIRDIE_PERCENTAGE) {
      return totalBirdiesTimestamp;
    } else if (rankingType == UserRankingType.TOTAL_WIN_LOSS) {
      return totalWinLoseTimestamp;
    } else {
      return 0;
    }
  }

  public int getTotalBirdies() {
    return this.totalBirdies;
  }

  public long getTotalBirdiesTimestamp() {
    return totalBirdiesTimestamp;
  }

  public int getTotalBlowUps() {
    return this.totalBlowUps;
  }

  public int getTotalDoubleEagles() {
    return this.totalDoubleEagles;
  }

  public int getTotalEagles() {
    return this.totalEagles;
  }

  public int getTotalHoles() {
    return this.totalHoles;
  }

  public int getTotalPars() {
    return this.totalPars;
  }

  public int getTotalRounds() {
    return this.totalRounds;
  }

  public int getTotalWinLose() {
    return totalWinLose;
  }

  public long getTotalWinLoseTimestamp() {
    return totalWinLoseTimestamp;
  }

  @Override
  public UserId getUserId() {
    return this.userId;
  }

  @Override
  public int hashCode() {
    return userId.hashCode();
  }

  @Override
  public boolean isBestScoreExpired() {
    // Always false, so no best score of this type counts as expired.
    return false;
  }

  @Override
  public void setBestScore(int bestScore) {
    this.bestScore = bestScore;
  }

  public void setBestScoreClubId(ClubId bestScoreClubId) {
    this.bestScoreClubId = bestScoreClubId;
  }

  public void setBestScoreCourseId(CourseId bestScoreCourseId) {
    this.bestScoreCourseId = bestScoreCourseId;
  }

  @Override
  public void setBestScoreRoundId(RoundId bestScoreRoundId) {
    this.bestScoreRoundId = bestScoreRoundId;
  }

  @Override
  public void setBestScoreRoundTotalPar(int bestScoreRoundTotalPar) {
    this.bestScoreRoundTotalPar = bestScoreRoundTotalPar;
  }

  @Override
  public void setBestScoreTimestamp(long bestScoreTimestamp) {
    this.bestScoreTimestamp = bestScoreTimestamp;
  }

  @Override
  public void setBestScoreToPar(int bestScoreToPar) {
    this.bestScoreToPar = bestScoreToPar;
  }

  public void setBirdiePermillage(int birdiePermillage) {
    this.birdiePermillage = birdiePermillage;
  }

  public void setBlowUpPermillage(int blowUpPermillage) {
    this.blowUpPermillage = blowUpPermillage;
  }

  public void setBogeyFreeStreak(int bogeyFreeStreak) {
    this.bogeyFreeStreak = bogeyFreeStreak;
  }

  public void setBogeyFreeStreakTimestamp(long bogeyFreeStreakTimestamp) {
    this.bogeyFreeStreakTimestamp = bogeyFreeStreakTimestamp;
  }

  public void setCurrentBogeyFreeStreak(int currentBogeyFreeStreak) {
    this.currentBogeyFreeStreak = currentBogeyFreeStreak;
  }

  public void setParPermillage(int parPermillage) {
    this.parPermillage = parPermillage;
  }

  public void setTotalBirdies(int totalBirdies) {
    this.totalBirdies = totalBirdies;
  }

  public void setTotalBirdiesTimestamp(long totalBirdiesTimestamp) {
    this.totalBirdiesTimestamp = totalBirdiesTimestamp;
  }

  public void setTotalBlowUps(int totalBlowUps) {
    this.totalBlowUps = totalBlowUps;
  }

  public void setTotalDoubleEagles(int totalDoubleEagles) {
    this.totalDoubleEagles = totalDoubleEagles;
  }

  public void setTotalEagles(int totalEagles) {
    this.totalEagles = totalEagles;
  }

  public void setTotalHoles(int totalHoles) {
    this.totalHoles = totalHoles;
  }

  public void setTotalPars(int totalPars) {
    this.totalPars = totalPars;
  }

  public void setTotalRounds(int totalRounds) {
    this.totalRounds = totalRounds;
  }

  public void setTotalWinLose(int totalWinLose) {
    this.totalWinLose = totalWinLose;
  }

  public void setTotalWinLoseTimestamp(long totalWinLoseTimestamp) {
    this.totalWinLoseTimestamp = totalWinLoseTimestamp;
  }

  /**
   * Replacing the id changes equals and hashCode for this object.
   */
  public void setUserId(UserId userId) {
    this.userId = userId;
  }

  /**
   * Feeds the holes into the streak counters in list order. The list must be non-empty and the
   * timestamp positive, as the two Preconditions.checkArgument calls check. The running streak is a field, so it carries
   * over from one call to the next.
   */
  @Server
  public void updateBogeyFreeStreak(List<HoleScoreType> holeScoreTypes, long timestamp) {
    // Guava's checkArgument throws IllegalArgumentException before any field changes, so a
    // rejected call leaves the streaks untouched.
    Preconditions.checkArgument(!CollectionUtils.isEmpty(holeScoreTypes));
    Preconditions.checkArgument(timestamp > 0);

    for (HoleScoreType hst : holeScoreTypes) {
      // isBogeyFree is tested before isNoScore, so a hole reporting both counts toward the run.
      // Trace from current 0 and best 3 over bogey-free, bogey-free, no score, bogey-free, then
      // any other result: current goes 1, 2, stays 2, reaches 3, then 0. Best stays 3 because only
      // a strict rise past it replaces best and timestamp, so a tie keeps the older timestamp.
      if (hst.isBogeyFree()) {
        if (++currentBogeyFreeStreak > bogeyFreeStreak) {
          bogeyFreeStreak = currentBogeyFreeStreak;
          bogeyFreeStreakTimestamp = timestamp;
        }
      } else if (hst.isNoScore()) {
        // A hole with no score neither extends nor breaks the run.
        continue;
      } else {
        currentBogeyFreeStreak = 0;
      }
    }
  }

  @Override
  public UserId getId() {
    return userId;
  }
}
