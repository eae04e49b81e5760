/*
 * Request payload that targets either one message or a recommendation type. Each constructor sets
 * exactly one of the two fields and rejects null for it. validate requires at least one to be
 * present and refuses the UNKNOWN type.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Recommendation.RecommendationType;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request data for ignoring a recommendation.
 * 
 */
@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class IgnoreRecommendationRequestData extends ApiRequestData {
  @Since(clientVersion = ClientVersion.VERSION_10_6)
  private RecommendationType recommendationType;
  private MessageId messageId;

  public IgnoreRecommendationRequestData(MessageId inMessageId) {
    Preconditions.checkNotNull(inMessageId);
    messageId = inMessageId;
  }

  public MessageId getMessageId() {
    return messageId;
  }

  public RecommendationType getRecommendationType() {
    return recommendationType;
  }

  @Override
  public void validate() {
    // Passes if either field is set, which both constructors guarantee.
    Validator.checkAnyNotNull("messageId and recommendation should not all be null", messageId,
        recommendationType);
    if (recommendationType != null) {
      // Example: new IgnoreRecommendationRequestData(RecommendationType.UNKNOWN) passes the
      // constructor's null check but fails here.
      Validator.checkArgument("invalid recommendationType", recommendationType != RecommendationType.UNKNOWN);
    }
  }

  public IgnoreRecommendationRequestData(RecommendationType inRecommendationType) {
    Preconditions.checkNotNull(inRecommendationType);
    recommendationType = inRecommendationType;
  }
}
