/*
 * Which rounds count toward a tournament leaderboard: all rounds, the best per course, or the
 * single best.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_5_6)
public enum TournamentLeaderboardRoundQualificationType {
  UNKNOWN, ALL, BEST_ROUND_PER_COURSE, BEST_ROUND
}
