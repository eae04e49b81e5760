/*
 * Scoring bases for a tournament leaderboard: gross, net or skins, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.tournament;

public enum TournamentLeaderboardType {
  UNKNOWN, GROSS_SCORE,
  NET_SCORE,
  SKINS;
}
