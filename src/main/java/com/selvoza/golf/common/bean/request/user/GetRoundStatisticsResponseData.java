/*
 * Older response that carries one RoundStatistics object, passed to the constructor and
 * replaceable through the setter; both accept null.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Deprecated
@Since(11)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_13_12)
public class GetRoundStatisticsResponseData extends ApiResponseData {
  /**
   * Fixes the serialization version, so serialized instances do not depend on a computed
   * identifier that changes whenever the class changes.
   */
  private static final long serialVersionUID = 1L;

  private RoundStatistics roundStatistics;

  public GetRoundStatisticsResponseData(RoundStatistics roundStatistics) {
    this.roundStatistics = roundStatistics;
  }

  public RoundStatistics getRoundStatistics() {
    return roundStatistics;
  }

  public void setRoundStatistics(RoundStatistics roundStatistics) {
    this.roundStatistics = roundStatistics;
  }
}
