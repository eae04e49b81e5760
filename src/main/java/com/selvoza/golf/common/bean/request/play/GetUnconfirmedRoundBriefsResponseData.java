/*
 * Response carrying the list of unconfirmed round briefs; the constructor keeps the given list
 * reference, and getRoundBriefs returns that same reference with no copy.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_13)
public class GetUnconfirmedRoundBriefsResponseData extends ApiResponseData {

  private List<RoundBrief> roundBriefs;

  public GetUnconfirmedRoundBriefsResponseData(List<RoundBrief> roundBriefs) {
    this.roundBriefs = roundBriefs;
  }

  public List<RoundBrief> getRoundBriefs() {
    return roundBriefs;
  }

}
