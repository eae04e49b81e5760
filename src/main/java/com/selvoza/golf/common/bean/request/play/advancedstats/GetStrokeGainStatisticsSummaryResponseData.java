/*
 * Wraps the stroke-gain statistics summary returned for the matching request. The summary is fixed
 * at construction and cannot be null, so getSummary always returns an object.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_11)
public class GetStrokeGainStatisticsSummaryResponseData extends ApiResponseData {

    private final StrokeGainStatisticsSummary summary;

    public GetStrokeGainStatisticsSummaryResponseData(StrokeGainStatisticsSummary summary) {
        // Guava throws NullPointerException here, before the final field is assigned.
        Preconditions.checkNotNull(summary);
        this.summary = summary;
    }

    public StrokeGainStatisticsSummary getSummary() {
        return summary;
    }
}
