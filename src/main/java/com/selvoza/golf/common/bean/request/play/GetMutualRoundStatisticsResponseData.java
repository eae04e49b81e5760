/*
 * Response holding a list of mutual round statistics. It has no constructor arguments and is
 * filled through setStatistics after construction, so statistics stays null until that setter is
 * called.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_21)
public class GetMutualRoundStatisticsResponseData extends ApiResponseData {

    private List<MutualRoundStatistics> statistics;

    public List<MutualRoundStatistics> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<MutualRoundStatistics> statistics) {
        this.statistics = statistics;
    }
}
