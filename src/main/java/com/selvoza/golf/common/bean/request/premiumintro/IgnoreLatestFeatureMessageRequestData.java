/*
 * Request naming one message, by MessageId, for the ignore-latest-feature-message call. The id is
 * final and fixed at construction.
 */
package com.selvoza.golf.common.bean.request.premiumintro;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_26)
public class IgnoreLatestFeatureMessageRequestData extends ApiRequestData {

  private final MessageId messageId;

  /**
   * Guava's Preconditions.checkNotNull throws NullPointerException on a null id, so the
   * constructor rejects null before it assigns the field.
   */
  public IgnoreLatestFeatureMessageRequestData(MessageId messageId) {
    Preconditions.checkNotNull(messageId);
    this.messageId = messageId;
  }

  public MessageId getMessageId() {
    return messageId;
  }

  @Override
  public void validate() {
    // validate applies Validator's id check to the same field, passing the label messageId along
    // with the value.
    Validator.checkIdNotEmpty("messageId", messageId);
  }
}
