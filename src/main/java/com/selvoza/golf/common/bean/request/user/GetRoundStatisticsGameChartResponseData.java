/*
 * Response for the game chart: an error code given at construction, plus round statistics that
 * stay null until setRoundStatistics is called, so an error response can carry the code alone.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_3)
public class GetRoundStatisticsGameChartResponseData extends ApiResponseData {
  private ErrorCode errorCode;
  private RoundStatistics roundStatistics;

  public GetRoundStatisticsGameChartResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public RoundStatistics getRoundStatistics() {
    return roundStatistics;
  }

  public void setRoundStatistics(RoundStatistics roundStatistics) {
    this.roundStatistics = roundStatistics;
  }

  /**
   * Same three outcomes as the other round-statistics responses, but a separate type, so values
   * are not interchangeable between them.
   */
  public static enum ErrorCode {
    SUCCESS, UNKNOWN, CLUB_OR_COURSE_DELETED
  }
}
