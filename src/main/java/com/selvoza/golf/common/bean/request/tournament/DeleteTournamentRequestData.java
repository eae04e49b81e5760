/*
 * Identifies the tournament to delete by its id alone. A null id is refused with a
 * NullPointerException from the constructor, while an empty one is left for validate, which
 * reports it through Validator under the name tournamentId.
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
public class DeleteTournamentRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;

    public DeleteTournamentRequestData(TournamentId tournamentId) {
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
