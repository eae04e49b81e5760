/*
 * Request payload holding a message id and a fetchTopic flag. Both constructors end in the
 * two-argument form, which rejects a null id with NullPointerException. validate then applies a
 * further emptiness check to the same id.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(2)
public class GetRepliesRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;
  private MessageId messageId;
  private boolean fetchTopic;

  public GetRepliesRequestData(MessageId inMessageId) {
    // Delegating keeps the null check in one place and leaves fetchTopic false.
    this(inMessageId, false);
  }

  /**
   * @return the messageId
   */
  public MessageId getMessageId() {
    return messageId;
  }

  public boolean isFetchTopic() {
    return fetchTopic;
  }

  @Override
  public void validate() {
    // Runs the emptiness check under the label messageId; the constructor already ruled out null.
    Validator.checkIdNotEmpty("messageId", messageId);
  }

  public GetRepliesRequestData(MessageId inMessageId, boolean inFetchTopic) {
    Preconditions.checkNotNull(inMessageId);
    messageId = inMessageId;
    fetchTopic = inFetchTopic;
  }
}
