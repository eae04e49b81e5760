/*
 * Request asking for a tournament round as seen by one player, identified by a tournament id and a
 * player id. Both ids are required: the constructor throws NullPointerException if either is null,
 * and validate then requires a non-empty tournament id and a non-null player id.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(5)
public class GetTournamentRoundRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private PlayerId playerId;

    private TournamentId tournamentId;

    public GetTournamentRoundRequestData(TournamentId tournamentId, PlayerId playerId) {
        super();
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(playerId);
        this.tournamentId = tournamentId;
        this.playerId = playerId;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        // Repeats the constructor's null checks and adds the non-empty rule for the tournament id.
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        Validator.checkNotNull("playerId", playerId);
    }
}
