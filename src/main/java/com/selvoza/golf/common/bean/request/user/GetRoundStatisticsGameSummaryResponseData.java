/*
 * Response for the older game summary: an error code fixed at construction and a
 * RoundStatisticsGameSummary set afterwards, null until then. The summary bundles three
 * StatisticsData series: targets achieved as a count, targets achieved as a percentage, and
 * win/loss history. Each is filled through its own setter and is null when not set.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Deprecated
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_3)
@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_13)
public class GetRoundStatisticsGameSummaryResponseData extends ApiResponseData {
  private ErrorCode errorCode;

  /**
   * Stays null until setGameSummary runs; nothing here sets it from errorCode.
   */
  private RoundStatisticsGameSummary gameSummary;

  public GetRoundStatisticsGameSummaryResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public RoundStatisticsGameSummary getGameSummary() {
    return gameSummary;
  }

  public void setGameSummary(RoundStatisticsGameSummary gameSummary) {
    this.gameSummary = gameSummary;
  }

  /**
   * Values mirror the other response types, but the enum is a distinct type.
   */
  public static enum ErrorCode {
    SUCCESS, UNKNOWN, CLUB_OR_COURSE_DELETED
  }

  /**
   * Mutable holder with only the default constructor, so all three series start null and a caller
   * may fill any subset of them.
   */
  public static class RoundStatisticsGameSummary {

    private RoundStatisticsSummary.StatisticsData targetsAchievedNumber;

    private RoundStatisticsSummary.StatisticsData targetsAchievedPercentage;

    private RoundStatisticsSummary.StatisticsData winLossHistory;

    public RoundStatisticsSummary.StatisticsData getTargetsAchievedNumber() {
      return targetsAchievedNumber;
    }

    public RoundStatisticsSummary.StatisticsData getTargetsAchievedPercentage() {
      return targetsAchievedPercentage;
    }

    public RoundStatisticsSummary.StatisticsData getWinLossHistory() {
      return winLossHistory;
    }

    public void setTargetsAchievedNumber(RoundStatisticsSummary.StatisticsData targetsAchievedNumber) {
      this.targetsAchievedNumber = targetsAchievedNumber;
    }

    public void setTargetsAchievedPercentage(
        RoundStatisticsSummary.StatisticsData targetsAchievedPercentage) {
      this.targetsAchievedPercentage = targetsAchievedPercentage;
    }

    public void setWinLossHistory(RoundStatisticsSummary.StatisticsData winLossHistory) {
      this.winLossHistory = winLossHistory;
    }
  }
}
