/*
 * Returns one page of GolfKnowledgeVideos. The next-page string is handed to BasePageResponseData
 * and the video list is kept here.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

/**
 * Response data for getting GolfKnowledgeVideos by category.
 */
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfKnowledgeVideosResponseData extends BasePageResponseData {
    private final List<GolfKnowledgeVideo> golfKnowledgeVideos;

    public GetGolfKnowledgeVideosResponseData(List<GolfKnowledgeVideo> golfKnowledgeVideos, String nextPage) {
        super(nextPage);
        // The list is stored as given, with no null check and no copy, so callers may see null or
        // an empty list.
        this.golfKnowledgeVideos = golfKnowledgeVideos;
    }

    public List<GolfKnowledgeVideo> getGolfKnowledgeVideos() {
        return golfKnowledgeVideos;
    }
}
