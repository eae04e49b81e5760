/*
 * Asks for a tournament's announcements by id. The request is marked for per-user AES encryption
 * and tagged with client version 13.10.
 */
package com.selvoza.golf.common.bean.request.tournament;

import static app.util2.Validator.checkIdNotEmpty;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_13_10)
public class GetTournamentAnnouncementsRequestData extends ApiRequestData {
    private static final long serialVersionUID = 1L;
    
    private TournamentId tournamentId;

    /**
     * The id is not null-checked here, so validate is the only check it gets.
     */
    public GetTournamentAnnouncementsRequestData(TournamentId tournamentId) {
        super();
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
