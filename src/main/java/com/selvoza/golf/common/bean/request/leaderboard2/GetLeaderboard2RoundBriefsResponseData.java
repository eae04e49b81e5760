/*
 * One page of round briefs, with the cursor for the next page handed to BasePageResponseData.
 */
package com.selvoza.golf.common.bean.request.leaderboard2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_0)
public class GetLeaderboard2RoundBriefsResponseData extends BasePageResponseData {

    private List<RoundBrief> roundBriefs;

    /**
     * The list is stored as given; no null or empty check is made.
     */
    public GetLeaderboard2RoundBriefsResponseData(List<RoundBrief> roundBriefs, String cursor) {
        super(cursor);
        this.roundBriefs = roundBriefs;
    }

    public List<RoundBrief> getRoundBriefs() {
        return roundBriefs;
    }

}
