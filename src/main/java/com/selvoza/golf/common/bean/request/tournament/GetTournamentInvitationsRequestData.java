/*
 * Asks for a tournament's invitations by id. The request is marked for per-user AES encryption and
 * tagged Since(8).
 */
package com.selvoza.golf.common.bean.request.tournament;

import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.Validator.checkIdNotEmpty;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class GetTournamentInvitationsRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;

    public GetTournamentInvitationsRequestData(TournamentId tournamentId) {
        super();
        // A null id throws NullPointerException at construction, and validate later checks the
        // stored id with checkIdNotEmpty.
        checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        checkIdNotEmpty("tournamentId", tournamentId);
    }

}
