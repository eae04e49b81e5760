/*
 * Request listing the tournament ids whose liveness is wanted. The constructor stores the list as
 * given, with no null check, so a null or empty list is left to the checkNotEmptyCollection call
 * in validate.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.Since;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Since(11)
@Encryption(Encryption.Type.AES_USER)
public class GetTournamentsLivenessRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private final List<TournamentId> tournamentIds;

    public GetTournamentsLivenessRequestData(List<TournamentId> tournamentIds) {
        this.tournamentIds = tournamentIds;
    }

    public List<TournamentId> getTournamentIds() {
        return tournamentIds;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyCollection("tournamentIds", tournamentIds);
    }
}
