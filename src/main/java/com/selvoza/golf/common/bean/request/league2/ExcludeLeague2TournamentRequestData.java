/*
 * Carries a tournament id and an exclude flag for the exclude-tournament call. The constructor
 * stores both, and validate checks only the id.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_13_16)
@Encryption(Encryption.Type.AES_USER)
public class ExcludeLeague2TournamentRequestData
        extends ApiRequestData {

    /**
     * Neither field has a setter, so both keep the values the constructor received.
     */
    private TournamentId tournamentId;
    private boolean exclude;

    public ExcludeLeague2TournamentRequestData(TournamentId tournamentId, boolean exclude) {
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkNotNull(exclude);
        this.tournamentId = tournamentId;
        this.exclude = exclude;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public boolean isExclude() {
        return exclude;
    }

    /**
     * The flag is a boolean with no invalid value, so tournamentId is the only field sent to
     * Validator.checkIdNotEmpty.
     */
    @Override
    public void validate() {
        Validator.checkIdNotEmpty("tournamentId", tournamentId);
    }
}
