/*
 * Carries the single ranking entry that answers a round ranking request. The constructor rejects
 * null and there is no setter, so getRoundRankingEntry always returns the entry given at
 * construction.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_2)
public class GetRoundRankingResponseData extends ApiResponseData {

    private RoundRankingEntry roundRankingEntry;

    public RoundRankingEntry getRoundRankingEntry() {
        return roundRankingEntry;
    }

    public GetRoundRankingResponseData(RoundRankingEntry roundRankingEntry) {
        Preconditions.checkNotNull(roundRankingEntry);

        this.roundRankingEntry = roundRankingEntry;
    }
}
