/*
 * Asks for a tournament by id, with an optional user id that is set after construction. The
 * request is marked for per-user AES encryption and tagged with client version 13.10.
 */
package com.selvoza.golf.common.bean.request.tournament;

import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.Validator.checkIdNotEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetTournament3RequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;
    private UserId userId;

    public GetTournament3RequestData(TournamentId tournamentId) {
        super();
        // Rejects a null id at construction with NullPointerException.
        checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public UserId getUserId() {
        return userId;
    }

    /**
     * userId can only be set through this setter and is not checked by validate, so it may be
     * null.
     */
    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * Checks only tournamentId, through checkIdNotEmpty.
     */
    @Override
    public void validate() {
        checkIdNotEmpty("tournamentId", tournamentId);
    }
}
