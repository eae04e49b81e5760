/*
 * Asks for the seasons of the league named by a LeagueId.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueSeasonsRequestData extends ApiRequestData {
    private LeagueId leagueId;

    /**
     * Unlike the standing and leave requests, this constructor makes no null check. A null
     * leagueId gets through construction and is left for validate, which hands it to
     * Validator.checkRequired.
     */
    public GetLeagueSeasonsRequestData(LeagueId leagueId) {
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
