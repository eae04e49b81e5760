/*
 * Reply to an indoor practice stats request, holding a list of session summaries set once in the
 * constructor.
 */
package com.selvoza.golf.common.bean.request.golfschool.indoor;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_5)
public class GetIndoorPracticeStatsResponseData extends ApiResponseData {
    private final List<IndoorPracticeLog.SessionSummary> statsResult;

    /**
     * The list is stored as passed with no null or empty check, so an empty result and a null one
     * both reach the caller unchanged.
     */
    public GetIndoorPracticeStatsResponseData(List<IndoorPracticeLog.SessionSummary> statsResult) {
        this.statsResult = statsResult;
    }

    public List<IndoorPracticeLog.SessionSummary> getStatsResult() {
        return statsResult;
    }
}
