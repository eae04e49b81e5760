/*
 * Response to a scorecard image request. The two constructors are alternatives: one fills only
 * errorCode and leaves imageData null, the other fills only imageData and leaves errorCode null.
 * At most one of the two fields is therefore non-null.
 */
package com.selvoza.golf.common.bean.request.play;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetScorecardImageResponseData extends ApiResponseData {
  private static final long serialVersionUID = 1L;

  @Since(10)
  public enum ErrorCode {
    SUCCESS,
    UNKNOWN,
    NOT_YOUR_ROUND
  }

  @Since(10)
  private ErrorCode errorCode;

  private String imageData;

  public GetScorecardImageResponseData(ErrorCode errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public String getImageData() {
    return imageData;
  }

  public GetScorecardImageResponseData(String imageData) {
    this.imageData = imageData;
  }

}
