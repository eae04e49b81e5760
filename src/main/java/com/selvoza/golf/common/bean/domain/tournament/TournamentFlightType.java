/*
 * Kinds of tournament flight; TournamentFlight accepts only INDIVIDUAL when constructed or
 * validated.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_3)
public enum TournamentFlightType {
  UNKNOWN,
  INDIVIDUAL,
  TEAM;
}
