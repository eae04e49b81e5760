/*
 * Response payload carrying one boolean flag. The constructor fixes the flag, and isIgnored reads
 * it back; there is no setter.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_10_6)
public class GetRecommendationIgnoreStatusResponseData extends ApiResponseData {
  /**
   * Written only by the constructor.
   */
  private boolean ignored;

  public GetRecommendationIgnoreStatusResponseData(boolean inIgnored) {
    ignored = inIgnored;
  }

  public boolean isIgnored() {
    return ignored;
  }
}
