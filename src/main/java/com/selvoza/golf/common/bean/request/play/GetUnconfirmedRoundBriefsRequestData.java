/*
 * Request naming the user whose unconfirmed round briefs are wanted; the UserId is stored as
 * given, and validate performs no checks of its own.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_13)
public class GetUnconfirmedRoundBriefsRequestData extends ApiRequestData {

  private UserId userId;

  public GetUnconfirmedRoundBriefsRequestData(UserId userId) {
    this.userId = userId;
  }

  public UserId getUserId() {
    return userId;
  }

  @Override
  public void validate() {
  }

}
