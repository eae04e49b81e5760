/*
 * Request payload replying to one message. BaseReplyRequestData holds the local reply id and body,
 * and this class adds the target message id, checked non-null in the constructor. validate runs
 * the base checks first. It then requires that localMessageId or the local reply id is present and
 * that messageId is not empty.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.LocalReplyId;
import com.selvoza.golf.common.bean.domain.feed.MessageId;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(2)
public class ReplyTopicRequestData extends BaseReplyRequestData {
  private static final long serialVersionUID = 1L;

  private MessageId messageId;

  @Deprecated
  private LocalMessageId localMessageId;

  public ReplyTopicRequestData(LocalReplyId inLocalReplyId, MessageId inMessageId,
      String inBody) {
    super(inLocalReplyId, inBody);
    Preconditions.checkNotNull(inMessageId);
    this.messageId = inMessageId;
  }

  /**
   * @return the localMessageId
   */
  public LocalMessageId getLocalMessageId() {
    return localMessageId;
  }

  @Override
  public LocalReplyId getLocalReplyId() {
    return localReplyId;
  }

  /**
   * @return the messageId
   */
  public MessageId getMessageId() {
    return messageId;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.selvoza.golf.common.bean.request.feed.BaseReplyRequestData#validate()
   */
  @Override
  public void validate() {
    super.validate();
    // Passes if either argument is non-null. Example: a request with a local reply id passes even
    // while localMessageId is null.
    Validator.checkAnyNotNull("localReplyId should not be empty.", localMessageId,
        getLocalReplyId());
    Validator.checkIdNotEmpty("messageId", messageId);
  }
}
