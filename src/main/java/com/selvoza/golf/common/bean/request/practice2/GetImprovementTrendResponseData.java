/*
 * Wraps a single ImprovementTrendEntry, given to the constructor, in a response marked @Since
 * VERSION_10_7. With no setter the entry cannot be replaced after construction, and a null entry
 * is stored and returned as null.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.ImprovementTrendEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_7)
public class GetImprovementTrendResponseData extends ApiResponseData {

    private ImprovementTrendEntry trendEntry;

    public GetImprovementTrendResponseData(ImprovementTrendEntry trendEntry) {
        this.trendEntry = trendEntry;
    }

    public ImprovementTrendEntry getTrendEntry() {
        return trendEntry;
    }
}
