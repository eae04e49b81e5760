/*
 * Lifecycle stage of a tournament: upcoming, live or finished, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.tournament;

public enum TournamentLivenessType {
  UNKNOWN,
  UPCOMING,
  LIVE,
  FINISHED;
}
