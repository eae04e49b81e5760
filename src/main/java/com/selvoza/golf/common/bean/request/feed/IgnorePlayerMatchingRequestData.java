/*
 * Request payload carrying a single user id, guarded twice. The constructor throws
 * NullPointerException on null, and validate applies Validator's emptiness check under the label
 * userId.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_1)
public class IgnorePlayerMatchingRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  /**
   * Written only in the constructor, which refuses null.
   */
  private UserId userId;

  public IgnorePlayerMatchingRequestData(UserId inUserId) {
    Preconditions.checkNotNull(inUserId);
    userId = inUserId;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.selvoza.golf.common.bean.request.ApiRequestData#validate()
   */
  @Override
  public void validate() {
    Validator.checkIdNotEmpty("userId", userId);
  }

  /**
   * Gets the userId.
   * 
   * @return the userId
   */
  public UserId getUserId() {
    return userId;
  }
}
