/*
 * Returns the reason code, if any, for a recommended-round acceptance.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_11_7)
public class AcceptRecommendedRoundResponseData extends ApiResponseData {
  /**
   * Not checked at construction, so it may be null.
   */
  private PlayingRoundInfo.CanNotJoinReasonCode reasonCode;

  public AcceptRecommendedRoundResponseData(PlayingRoundInfo.CanNotJoinReasonCode reasonCode) {
    this.reasonCode = reasonCode;
  }

  public PlayingRoundInfo.CanNotJoinReasonCode getReasonCode() {
    return reasonCode;
  }
}
