/*
 * Response pairing one mutual statistics value with a list of round briefs. Both are stored as
 * given at construction, and because the fields are final and there is no setter they are never
 * replaced afterwards.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_21)
public class GetMutualRoundsResponseData extends ApiResponseData {

    private final MutualRoundStatistics statistics;

    private final List<RoundBrief> roundBriefs;

    public GetMutualRoundsResponseData(MutualRoundStatistics statistics, List<RoundBrief> roundBriefs) {
        this.statistics = statistics;
        this.roundBriefs = roundBriefs;
    }

    public List<RoundBrief> getRoundBriefs() {
        return roundBriefs;
    }

    public MutualRoundStatistics getStatistics() {
        return statistics;
    }

}
