/*
 * Returns the RoundRecap produced by adding a recap, which the constructor requires to be
 * non-null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundRecap;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_7)
public class AddRoundRecapResponseData extends ApiResponseData {
  private final RoundRecap roundRecap;

  /**
   * checkNotNull throws NullPointerException on null, so getRoundRecap never returns null.
   */
  public AddRoundRecapResponseData(RoundRecap roundRecap) {
    Preconditions.checkNotNull(roundRecap);
    this.roundRecap = roundRecap;
  }

  public RoundRecap getRoundRecap() {
    return roundRecap;
  }
}
