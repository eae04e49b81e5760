/*
 * Returns the TournamentPlayer list found by a tournament player search. The list is given once to
 * the constructor and has no setter. The getter returns that same list reference, so changes made
 * to the list show through.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_14_3)
public class SearchTournamentPlayersResponseData extends ApiResponseData {

    private List<TournamentPlayer> tournamentPlayers;

    public SearchTournamentPlayersResponseData(List<TournamentPlayer> tournamentPlayers) {
        this.tournamentPlayers = tournamentPlayers;
    }

    public List<TournamentPlayer> getTournamentPlayers() {
        return this.tournamentPlayers;
    }
}
