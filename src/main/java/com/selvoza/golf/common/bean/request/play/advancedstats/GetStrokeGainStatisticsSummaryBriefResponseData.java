/*
 * Wraps one StrokeGainStatisticsSummaryBrief as an API response; the value is required and cannot
 * be replaced.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummaryBrief;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_11)
public class GetStrokeGainStatisticsSummaryBriefResponseData extends ApiResponseData {

    private final StrokeGainStatisticsSummaryBrief summaryBrief;

    /**
     * Rejects null, so getSummaryBrief always returns the object given here.
     */
    public GetStrokeGainStatisticsSummaryBriefResponseData(StrokeGainStatisticsSummaryBrief summaryBrief) {
        Preconditions.checkNotNull(summaryBrief);
        this.summaryBrief = summaryBrief;
    }

    public StrokeGainStatisticsSummaryBrief getSummaryBrief() {
        return summaryBrief;
    }
}
