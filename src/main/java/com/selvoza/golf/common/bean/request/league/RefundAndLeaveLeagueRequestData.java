/*
 * Asks to leave a league with a refund, carrying just the LeagueId, with the same null checks as
 * the plain leave request.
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
public class RefundAndLeaveLeagueRequestData extends ApiRequestData {
    private LeagueId leagueId;
    public RefundAndLeaveLeagueRequestData(LeagueId leagueId) {
        // Guava throws NullPointerException here for a null league, before validate can run.
        // validate passes the same field to Validator.checkRequired.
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
