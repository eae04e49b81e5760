/*
 * Requests the players of one tournament, optionally narrowed by a text key. tournamentId is final
 * and required: the constructor throws NullPointerException on null, and validate also checks that
 * it is non-empty.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_14_3)
public class SearchTournamentPlayersRequestData extends ApiRequestData {

    private String key;

    private final TournamentId tournamentId;

    public SearchTournamentPlayersRequestData(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public String getKey() {
        return this.key;
    }

    public TournamentId getTournamentId() {
        return this.tournamentId;
    }

    /**
     * The constructor leaves key null until this setter runs. validate never checks key, so a null
     * or empty key is sent as is.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", this.tournamentId);
    }
}
