/*
 * Request payload for a like toggle aimed at either a message or a reply. Each constructor fills
 * one target, rejects a null target and stores the isLike flag as given. validate requires that at
 * least one target is present.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Request data for like message.
 * 
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_8)
public class LikeMessageRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private MessageId messageId;

  /**
   * Null when built from a MessageId; in the same way, messageId is null when built from a
   * ReplyId.
   */
  private ReplyId replyId;


  private boolean isLike;

  public LikeMessageRequestData(MessageId inMessageId, boolean inIsLike) {
    Preconditions.checkNotNull(inMessageId);
    messageId = inMessageId;
    isLike = inIsLike;
  }

  public MessageId getMessageId() {
    return messageId;
  }

  public ReplyId getReplyId() {
    return replyId;
  }

  public boolean isLike() {
    return isLike;
  }

  @Override
  public void validate() {
    // Accepts either target; neither constructor sets both.
    Validator.checkAnyNotNull("messageId and replyId should not be all empty", messageId, replyId);
  }

  public LikeMessageRequestData(ReplyId inReplyid, boolean inIsLike) {
    Preconditions.checkNotNull(inReplyid);
    replyId = inReplyid;
    isLike = inIsLike;
  }
}
