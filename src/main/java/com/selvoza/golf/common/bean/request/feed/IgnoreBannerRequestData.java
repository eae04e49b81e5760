/*
 * Request payload carrying a single banner id. The constructor throws NullPointerException on a
 * null id. validate adds an emptiness check on the same id under the label bannerId.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.BannerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER_OR_COMMON)
@Since(clientVersion = ClientVersion.VERSION_14_20)
public class IgnoreBannerRequestData extends ApiRequestData {
  private BannerId bannerId;

  public IgnoreBannerRequestData(BannerId inBannerId) {
    // Fails fast, so no instance built here holds a null bannerId.
    Preconditions.checkNotNull(inBannerId);
    bannerId = inBannerId;
  }

  public BannerId getBannerId() {
    return bannerId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("bannerId", bannerId);
  }
}
