/*
 * Response for a per-course hole stats request, bundling the hole's classic stats with a par flag;
 * both are fixed at construction.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Response to {@link GetRoundClassicStatsForCourseRequestData}.
 */
@Since(clientVersion = ClientVersion.VERSION_8_31)
public class GetRoundClassicStatsForCourseResponseData extends ApiResponseData {

    private GetRoundClassicStatsResponseData holeStatInfo;
    /**
     * Set only through the constructor, alongside holeStatInfo, and read back through
     * isPar4OrMore.
     */
    private boolean par4OrMore;
    
    public GetRoundClassicStatsForCourseResponseData(GetRoundClassicStatsResponseData holeStatInfo, boolean par4OrMore) {
        this.holeStatInfo = holeStatInfo;
        this.par4OrMore = par4OrMore;
    }
    
    public GetRoundClassicStatsResponseData getHoleStatInfo() {
        return holeStatInfo;
    }
    
    public boolean isPar4OrMore() {
        return par4OrMore;
    }
}
