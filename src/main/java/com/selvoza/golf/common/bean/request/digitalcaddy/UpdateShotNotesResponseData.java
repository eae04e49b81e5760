/*
 * Response reporting the outcome of a notes update as a single ErrorCode. It is fixed at
 * construction and read through getErrorCode. The constructor does not check for null.
 */
package com.selvoza.golf.common.bean.request.digitalcaddy;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_15_12)
public class UpdateShotNotesResponseData extends ApiResponseData {
  public enum ErrorCode {
    SUCCESS, UNKNOWN, SHOT_NOT_EXIST
  }

  private final ErrorCode errorCode;

  public UpdateShotNotesResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
