/*
 * Asks to join the league named by a LeagueId.
 */
package com.selvoza.golf.common.bean.request.league;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class JoinLeagueRequestData extends ApiRequestData {
    private LeagueId leagueId;

    public JoinLeagueRequestData(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    /**
     * No field is checked here, and the constructor checks nothing either, so a null leagueId
     * passes both.
     */
    @Override
    public void validate() {

    }
}
