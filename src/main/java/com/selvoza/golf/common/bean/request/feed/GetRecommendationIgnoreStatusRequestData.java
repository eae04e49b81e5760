/*
 * Request carrying a single recommendation type. A null type throws NullPointerException in the
 * constructor, and validate() rejects null again through Validator.checkNotNull. Any non-null
 * value of the enum is accepted.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_10_6)
public class GetRecommendationIgnoreStatusRequestData extends ApiRequestData {

    private Recommendation.RecommendationType type;

    public GetRecommendationIgnoreStatusRequestData(Recommendation.RecommendationType type) {
        Preconditions.checkNotNull(type);
        this.type = type;
    }

    public Recommendation.RecommendationType getType() {
        return type;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("type", type);
    }
}
