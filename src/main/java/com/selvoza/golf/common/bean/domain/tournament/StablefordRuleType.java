package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.Since;

/**
 * Enum describe the relation between Stableford pointing system and scores relative to PAR
 * <p/>
 * DOUBLE_EAGLE_OR_BETTER: scores relative to PAR <= -3 EAGLE: scores relative to PAR -2 BIRDIES:
 * scores relative to PAR -1 PARS: scores relative to PAR 0 BOGEY: scores relative to PAR 1
 * DOUBLE_BOGEY_OR_WORSE: scores relative to PAR >= 2
 */
@Since(11)
public enum StablefordRuleType {
  /**
   * Declaration order matters. StablefordSetting.validate expects modified rules in this order
   * after UNKNOWN, and calculatePointByScore takes the first rule whose value is at or above the
   * score.
   */
  UNKNOWN(0, 0),
  DOUBLE_EAGLE_OR_BETTER(-3, 5),
  EGALE(-2, 4),
  BIRDIES(-1, 3),
  PARS(0, 2),
  BOGEY(1, 1),
  DOUBLE_BOGEY_OR_WORSE(2, 0);

  private final int scoresRelativeToPar;
  private final int points;

  private StablefordRuleType(int scoresRelativeToPar, int points) {
    this.scoresRelativeToPar = scoresRelativeToPar;
    this.points = points;
  }

  public int getPoints() {
    return points;
  }

  public int getScoresRelativeToPar() {
    return scoresRelativeToPar;
  }
}
