/*
 * Result of a Stripe source change: an error code plus an optional failure reason and message. The
 * no-argument constructor leaves every field null. The other constructor sets all three with no
 * checks, so nulls are stored as given. There are no setters, so the fields stay fixed after
 * construction.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class ManageStripeSourceResponseData extends ApiResponseData {

  public enum ErrorCode {
    SUCCESS, 
    UNKNOWN, 
    SERVICE_NOT_AVAILABLE,
    @Since(clientVersion = ClientVersion.VERSION_6_5)
    FAILED,
  }

  private static final long serialVersionUID = 1L;

  private ErrorCode errorCode;
  
  @Since(clientVersion = ClientVersion.VERSION_6_5)
  private String failedReason;

  @Since(clientVersion = ClientVersion.VERSION_6_5)
  private String failedMessage;

  public ManageStripeSourceResponseData() {
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public String getFailedMessage() {
    return failedMessage;
  }

  public String getFailedReason() {
    return failedReason;
  }
  
  public ManageStripeSourceResponseData(ErrorCode errorCode, String failedReason, String failedMessage) {
    this.errorCode = errorCode;
    this.failedReason = failedReason;
    this.failedMessage = failedMessage;
  }

}
