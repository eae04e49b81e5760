/*
 * Response for the demo statistics request, wrapping a single RoundStatistics value that is set
 * once in the constructor.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public class GetRoundStatistics2DemoResponseData extends ApiResponseData {
    private static final long serialVersionUID = 1L;

    private RoundStatistics roundStatistics;

    public GetRoundStatistics2DemoResponseData(RoundStatistics roundStatistics) {
        this.roundStatistics = roundStatistics;
    }

    /**
     * Returns whatever the constructor received, including null. Unlike the non-demo response,
     * this one carries no total round count.
     */
    public RoundStatistics getRoundStatistics() {
        return roundStatistics;
    }
}
