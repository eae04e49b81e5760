/*
 * Holds an email address and a tournament id, both final and set only by the constructor, which
 * runs no checks of its own. All checking happens in validate: the address goes through
 * Validator.checkEmail and the id through checkIdNotEmpty, in that order.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Asks the server to mail the tournament's player list to an address; answered by
 * ExportTournamentPlayerListResponseData. The tournament counterpart of
 * ExportLeague2MemberListRequestData.
 */
@Since(clientVersion = ClientVersion.VERSION_13_10)
@Encryption(Encryption.Type.AES_USER)
public class ExportTournamentPlayerListRequestData extends ApiRequestData {

    /**
     * With no setters and final fields, a request keeps exactly the address and id it was built
     * with.
     */
    private final String email;
    private final TournamentId tournamentId;

    public ExportTournamentPlayerListRequestData(String email, TournamentId tournamentId) {
        this.email = email;
        this.tournamentId = tournamentId;
    }

    public String getEmail() {
        return email;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        Validator.checkEmail("email", email);
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
