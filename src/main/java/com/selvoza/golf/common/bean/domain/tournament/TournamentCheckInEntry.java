/*
 * Plain holder that groups tournament players with the team they check in under. Both fields start
 * null and are filled only through the setters.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.util.List;

/**
 * Check-in entry holding the {@link TournamentPlayer}s and their {@link TournamentTeam}.
 */
@Since(clientVersion = ClientVersion.VERSION_7_3)
public class TournamentCheckInEntry {

  /**
   * Nothing here checks that this list is non-empty or that these players belong to
   * tournamentTeam.
   */
  private List<TournamentPlayer> tournamentPlayers;
  private TournamentTeam tournamentTeam;

  public List<TournamentPlayer> getTournamentPlayers() {
    return tournamentPlayers;
  }

  public TournamentTeam getTournamentTeam() {
    return tournamentTeam;
  }


  public void setTournamentPlayers(List<TournamentPlayer> tournamentPlayers) {
    this.tournamentPlayers = tournamentPlayers;
  }

  public void setTournamentTeam(TournamentTeam tournamentTeam) {
    this.tournamentTeam = tournamentTeam;
  }
}
