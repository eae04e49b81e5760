/*
 * Sends an ignore-recommendation request, built either from a single message id or from a
 * recommendation type, depending on which constructor created the task. The response is returned
 * unread inside an UploadResult.
 */
package com.raldalin.i8birdies.manager.upload;

import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.request.feed.IgnoreRecommendationRequestData;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;

public class IgnoreRecommendationMessageTask extends UploadTask {
    private static final long serialVersionUID = 1L;

	private MessageId messageId;
	private Recommendation.RecommendationType recommendationType;

    /**
     * Sets only messageId and leaves recommendationType null, so execute takes the message-id
     * branch.
     */
    public IgnoreRecommendationMessageTask(MessageId messageId) {
        Preconditions.checkNotNull(messageId);
        this.messageId = messageId;
    }

    /**
     * Sets only recommendationType and leaves messageId null, so execute takes the type branch.
     */
    public IgnoreRecommendationMessageTask(Recommendation.RecommendationType recommendationType) {
        Preconditions.checkNotNull(recommendationType);
        this.recommendationType = recommendationType;
    }

	@Override
	public UploadResult execute() {
		IgnoreRecommendationRequestData requestData = null;
		// Each constructor sets one of the two fields, so only one branch applies; messageId is
		// checked first.
		if (messageId != null) {
			requestData = new IgnoreRecommendationRequestData(messageId);
		} else if (recommendationType != null) {
			requestData = new IgnoreRecommendationRequestData(recommendationType);
		}
		ApiRequest request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion);
		ApiResponse response = ApiRequestClient.send(request);
		return new UploadResult(request, response);
	}

}
