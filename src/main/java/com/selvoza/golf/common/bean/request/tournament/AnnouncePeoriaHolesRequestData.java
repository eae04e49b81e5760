/*
 * Request naming a tournament and a round index, marked as added in version 11 and deprecated
 * since client 13.16. The constructor stores both values unchecked. validate is therefore the only
 * place where an empty id or a negative index is caught.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
@Since(11)
public class AnnouncePeoriaHolesRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;
    private int roundIndex;

    public AnnouncePeoriaHolesRequestData(TournamentId tournamentId, int roundIndex) {
        this.tournamentId = tournamentId;
        this.roundIndex = roundIndex;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
        // roundIndex is widened to long to compare with 0l; 0 is the lowest accepted value, so 0
        // and 3 pass and -1 does not.
        Validator.checkGreaterOrEqual("roundIndex", 0l, roundIndex);
    }

}
