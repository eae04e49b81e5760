/*
 * Returns one LeaderboardRanking, set at construction and read through a getter.
 */
package com.selvoza.golf.common.bean.request.pga;

import com.selvoza.golf.common.bean.domain.play.LeaderboardRanking;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetLeaderboardRankingResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  private LeaderboardRanking leaderboardRanking;

  /**
   * No null check is made, so the ranking may be null.
   */
  public GetLeaderboardRankingResponseData(LeaderboardRanking leaderboardRanking) {
    this.leaderboardRanking = leaderboardRanking;
  }

  public LeaderboardRanking getLeaderboardRanking() {
    return leaderboardRanking;
  }
}
