/*
 * Request payload for liking or unliking one message. The constructor is private, so instances
 * come only from the like and dislike factories, which set isLike to true or false. The shared
 * constructor rejects a null message id, and validate adds an emptiness check; the class is tagged
 * with @DeprecatedSince as well as @Since.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request data for like topic.
 * 
 */
@Encryption(Encryption.Type.AES_USER)
@Since(2)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_6_8)
public class LikeTopicRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private MessageId messageId;
  private boolean isLike;

  /**
   * Private so that isLike is always chosen by a named factory rather than a raw boolean.
   */
  private LikeTopicRequestData(MessageId inMessageId, boolean inIsLike) {
    Preconditions.checkNotNull(inMessageId);
    messageId = inMessageId;
    isLike = inIsLike;
  }

  /**
   * Same route as like but with isLike false, so the null check applies equally.
   */
  public static LikeTopicRequestData dislike(MessageId inMessageId) {
    return new LikeTopicRequestData(inMessageId, false);
  }

  public static LikeTopicRequestData like(MessageId inMessageId) {
    return new LikeTopicRequestData(inMessageId, true);
  }

  public MessageId getMessageId() {
    return messageId;
  }

  public boolean isLike() {
    return isLike;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("messageId", messageId);
  }
}
