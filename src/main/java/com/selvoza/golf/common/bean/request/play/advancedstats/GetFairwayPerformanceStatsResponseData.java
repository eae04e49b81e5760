/*
 * Response wrapping the list of fairway performance entries for a fairway stats request. The list
 * is fixed at construction, and the class has no setter.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_9_4)
public class GetFairwayPerformanceStatsResponseData extends ApiResponseData {
    
    private List<FairwayPerformanceStatsEntry> fairwayStats;

    /**
     * The list is stored as given, with no check for null or empty.
     */
    public GetFairwayPerformanceStatsResponseData(List<FairwayPerformanceStatsEntry> fairwayStats) {
        this.fairwayStats = fairwayStats;
    }

    public List<FairwayPerformanceStatsEntry> getFairwayStats() {
        return fairwayStats;
    }
}
