/*
 * Request for the players of one tournament. Two flags shape the reply: whether to send only ids,
 * and whether to send players as name cards and local players. The tournament id is required both
 * at construction and in validate. Both flags default to false and are changed only through their
 * setters.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class GetTournamentPlayersRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags are independent; this class does not stop them from being set together.
     */
    private boolean onlyFetchIds;

    private boolean responseAsNameCardsAndLocalPlayers;

    private TournamentId tournamentId;

    public GetTournamentPlayersRequestData(TournamentId tournamentId) {
        // A null id throws NullPointerException here, before validate runs.
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public boolean isOnlyFetchIds() {
        return onlyFetchIds;
    }

    public boolean isResponseAsNameCardsAndLocalPlayers() {
        return responseAsNameCardsAndLocalPlayers;
    }

    public void setOnlyFetchIds(boolean onlyFetchIds) {
        this.onlyFetchIds = onlyFetchIds;
    }

    public void setResponseAsNameCardsAndLocalPlayers(boolean responseAsNameCardsAndLocalPlayers) {
        this.responseAsNameCardsAndLocalPlayers = responseAsNameCardsAndLocalPlayers;
    }

    @Override
    public void validate() {
        // Only the tournament id is checked; the flags need no check.
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
