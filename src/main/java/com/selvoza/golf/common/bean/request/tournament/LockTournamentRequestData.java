/*
 * Request to lock or unlock one tournament, chosen by the isLock flag. A null tournament id throws
 * NullPointerException at construction, and validate also requires it to be a non-empty id; the
 * flag is not checked.
 */
package com.selvoza.golf.common.bean.request.tournament;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
@Since(9)
public class LockTournamentRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private TournamentId tournamentId;

    private boolean isLock;

    /**
     * Neither field has a setter, so both are fixed once the object is built.
     */
    public LockTournamentRequestData(TournamentId tournamentId, boolean isLock) {
        super();
        Preconditions.checkNotNull(tournamentId);
        this.tournamentId = tournamentId;
        this.isLock = isLock;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public boolean isLock() {
        return isLock;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
