/*
 * Fee lookup result with two constructors. One takes an error code, rejects null with
 * NullPointerException and leaves paymentFee null. The other takes a fee and sets errorCode to
 * SUCCESS. Either way, getErrorCode never returns null.
 */
package com.selvoza.golf.common.bean.request.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public class GetPaymentFeeResponseData extends ApiResponseData {

  public enum ErrorCode {
    SUCCESS, 
    UNKNOWN,
    NOT_AVAILABLE_FOR_SELL,
  }

  private static final long serialVersionUID = 1L;

  private PaymentFee paymentFee;
  private ErrorCode errorCode;

  public GetPaymentFeeResponseData(ErrorCode errorCode) {
    Preconditions.checkNotNull(errorCode);
    this.errorCode = errorCode;
  }
  
  public ErrorCode getErrorCode() {
    return errorCode;
  }

  public PaymentFee getPaymentFee() {
    return paymentFee;
  }

  /**
   * The fee itself is not null-checked.
   */
  public GetPaymentFeeResponseData(PaymentFee paymentFee) {
    this.errorCode = ErrorCode.SUCCESS;
    this.paymentFee = paymentFee;
  }
  
}
