/*
 * Response holding the list of League2Entry values for a leaderboard; the constructor sets the
 * list once and the getter returns it as is, with no copy or null check.
 */
package com.selvoza.golf.common.bean.request.league2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_16)
public class GetLeague2sForLeaderboard2ResponseData extends ApiResponseData {

    private List<League2Entry> league2Entries;

    public GetLeague2sForLeaderboard2ResponseData(List<League2Entry> league2Entries) {
        this.league2Entries = league2Entries;
    }

    public List<League2Entry> getLeague2Entries() {
        return league2Entries;
    }

}
