/*
 * Reports the result of assigning a drill to one student as a single ErrorCode, with SUCCESS for
 * the normal case.
 */
package com.selvoza.golf.common.bean.request.golfschool.practice;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class AssignPracticeDrillResponseData extends ApiResponseData {

  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    USER_NOT_EXIST,
    DELETED_DRILL,
    @Since(clientVersion = ClientVersion.VERSION_15_20)
    NO_LINKED_COACH,
  }

  private ErrorCode errorCode;

  public AssignPracticeDrillResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
