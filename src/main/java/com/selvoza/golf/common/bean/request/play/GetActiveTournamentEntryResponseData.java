/*
 * Returns the active tournament entry found for the requested club.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_13_7)
public class GetActiveTournamentEntryResponseData extends ApiResponseData {
  private TournamentEntry tournamentEntry;

  /**
   * No null check is made, so the entry may be null.
   */
  public GetActiveTournamentEntryResponseData(TournamentEntry tournamentEntry) {
    this.tournamentEntry = tournamentEntry;
  }

  public TournamentEntry getTournamentEntry() {
    return tournamentEntry;
  }
}
