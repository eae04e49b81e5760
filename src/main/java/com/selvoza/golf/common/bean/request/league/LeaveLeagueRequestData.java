/*
 * Asks to leave the league named by a LeagueId, rejecting null both when built and when validated.
 */
package com.selvoza.golf.common.bean.request.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class LeaveLeagueRequestData extends ApiRequestData {
    private LeagueId leagueId;
    public LeaveLeagueRequestData(LeagueId leagueId) {
        // A null league throws NullPointerException here, so a request can't exist without one.
        // validate then states the same requirement to Validator.checkRequired.
        Preconditions.checkNotNull(leagueId);
        this.leagueId = leagueId;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    @Override
    public void validate() {
        Validator.checkRequired("leagueId", leagueId);
    }
}
