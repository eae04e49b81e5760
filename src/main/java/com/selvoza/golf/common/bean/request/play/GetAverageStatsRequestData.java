/*
 * Requests average stats for a list of player ids, which validate requires to be non-empty.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_5_6)
@Encryption(Encryption.Type.AES_USER)
public class GetAverageStatsRequestData extends ApiRequestData {
  private static final long serialVersionUID = 1L;

  private List<PlayerId> playerIds;

  /**
   * The list is stored as given; a null or empty list is caught only by validate.
   */
  public GetAverageStatsRequestData(List<PlayerId> playerIds) {
    this.playerIds = playerIds;
  }

  public List<PlayerId> getPlayerIds() {
    return playerIds;
  }

  @Override
  public void validate() {
    Validator.checkNotEmptyCollection("playerIds", playerIds);
  }
}
