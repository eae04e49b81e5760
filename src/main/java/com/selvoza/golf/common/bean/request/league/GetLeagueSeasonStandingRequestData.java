/*
 * Carries a request for one league's season standing: the league, a season and the payout method
 * the standings are sorted by. The constructor stops a null league or sort method at once, and
 * validate names the same two fields to Validator.
 */
package com.selvoza.golf.common.bean.request.league;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.StandingSetting;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeasonId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class GetLeagueSeasonStandingRequestData extends ApiRequestData {
    private LeagueId leagueId;
    /**
     * This is the only field that neither the constructor nor validate checks, so a null season is
     * accepted at both points.
     */
    private LeagueSeasonId leagueSeasonId;
    private StandingSetting.PayoutMethod sortPayoutMethod;

    public GetLeagueSeasonStandingRequestData(LeagueId leagueId,
                                              LeagueSeasonId leagueSeasonId,
                                              StandingSetting.PayoutMethod sortPayoutMethod) {
        Preconditions.checkNotNull(leagueId);
        // Guava's checkNotNull throws NullPointerException here, so an instance can't be built
        // without a league or a sort method.
        Preconditions.checkNotNull(sortPayoutMethod);
        this.leagueId = leagueId;
        this.leagueSeasonId = leagueSeasonId;
        this.sortPayoutMethod = sortPayoutMethod;
    }
    public LeagueId getLeagueId() {
        return leagueId;
    }
    public LeagueSeasonId getLeagueSeasonId() {
        return leagueSeasonId;
    }
    public StandingSetting.PayoutMethod getSortPayoutMethod() {
        return sortPayoutMethod;
    }

    @Override
    public void validate() {
        Validator.checkRequired("leagueId", leagueId);
        Validator.checkRequired("sortPayoutMethod", sortPayoutMethod);
    }
}
