/*
 * Deprecated request for a par-statistics graph of one user, annotated with both the client
 * version it was introduced in and the version it was deprecated in. The user id is stored without
 * any check, and validate accepts any value, null included.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

@Deprecated
@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_9)
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_15)
public class GetMyParStatisticsGraphRequestData extends ApiRequestData {
  private UserId userId;

  public GetMyParStatisticsGraphRequestData(UserId userId) {
    this.userId = userId;
  }

  public UserId getUserId() {
    return userId;
  }

  @Override
  public void validate() {
  }
}
