/*
 * Returns a page of assigned drills, or only an error code when there is no page to return.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetAssignedPracticeDrillsResponseData extends BasePageResponseData {

  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    USER_NOT_EXIST,
  }

  private ErrorCode errorCode;

  private List<PracticeDrill> practiceDrills;

  /**
   * Error-only form: the drill list stays null and super is called without a next page token.
   */
  public GetAssignedPracticeDrillsResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public List<PracticeDrill> getPracticeDrills() {
    return practiceDrills;
  }

  /**
   * Success form: it sets errorCode to SUCCESS itself, so callers can test getErrorCode() before
   * reading the list.
   */
  public GetAssignedPracticeDrillsResponseData(List<PracticeDrill> practiceDrills,
      String nextPageToken) {
    super(nextPageToken);

    this.practiceDrills = practiceDrills;

    errorCode = ErrorCode.SUCCESS;
  }
}
