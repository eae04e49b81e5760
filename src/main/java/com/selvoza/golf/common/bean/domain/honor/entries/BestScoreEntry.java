/*
 * Leaderboard row for a best round: value holds the score relative to par, and totalPar is kept so
 * the stroke count can be rebuilt. computeDspValues derives the score and stroke strings from
 * those two numbers.
 */
package com.selvoza.golf.common.bean.domain.honor.entries;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Since(11)
public class BestScoreEntry extends BaseEntry {

  private String score;

  private String stroke;

  @Since(clientVersion = ClientVersion.VERSION_15_10)
  private RoundId roundId;

  @Server
  private int totalPar;

  public BestScoreEntry(UserId userId, long timestamp, int score, int totalPar) {
    super(userId, timestamp, score);
    this.totalPar = totalPar;
  }

  @Override
  public RoundId getBestScoreRoundId() {
    return roundId;
  }

  public RoundId getRoundId() {
    return roundId;
  }

  public String getScore() {
    return score;
  }

  public String getStroke() {
    return stroke;
  }

  public int getTotalPar() {
    return totalPar;
  }

  @Override
  public void computeDspValues() {
    // Over par gets a plus sign, par becomes "E", and under par keeps the minus from
    // String.valueOf; with totalPar 72, value 4 gives "+4" and stroke "76", and value -2 gives
    // "-2" and stroke "70".
    this.score = String.valueOf(value);
    if (value > 0) {
      score = "+" + score;
    } else if (value == 0) {
      score = "E";
    }
    this.stroke = String.valueOf(value + totalPar);
  }

  public void setRoundId(RoundId roundId) {
    this.roundId = roundId;
  }
}
