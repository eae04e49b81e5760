/*
 * Requests one page of GolfKnowledgeVideos for a category. The page string goes to
 * BasePageRequestData and the category is kept here.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

/**
 * Request data for getting GolfKnowledgeVideos by category.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfKnowledgeVideosRequestData extends BasePageRequestData {
    private final GolfKnowledgeCategory category;

    public GetGolfKnowledgeVideosRequestData(String page, GolfKnowledgeCategory category) {
        super(page);
        // The category is checked neither here nor in the empty validate(), so a null category is
        // accepted and passed on as null.
        this.category = category;
    }

    public GolfKnowledgeCategory getCategory() {
        return category;
    }

    @Override
    public void validate() {
    }
}
