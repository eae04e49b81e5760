/*
 * Asks for a tournament by id, with an optional player. The request is marked for per-user AES
 * encryption and tagged Since(8), and playerId is tagged Since(9).
 */
package com.selvoza.golf.common.bean.request.tournament;

import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.Validator.checkIdNotEmpty;

import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(8)
public class GetTournament2RequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;
    
    @Since(9)
    private PlayerId playerId;

    public GetTournament2RequestData(TournamentId tournamentId) {
        super();
        // A null id fails at once with NullPointerException, and validate checks the stored id
        // again.
        checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public PlayerId getPlayerId() {
        return playerId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    /**
     * Optional: validate does not check it, so it may stay null.
     */
    public void setPlayerId(PlayerId playerId) {
        this.playerId = playerId;
    }

    @Override
    public void validate() {
        checkIdNotEmpty("tournamentId", tournamentId);
    }
}
