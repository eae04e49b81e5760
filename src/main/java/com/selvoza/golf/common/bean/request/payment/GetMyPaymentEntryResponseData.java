/*
 * Result of looking up one payment entry, built either from an error code through fail or from the
 * found entry through success. Each path goes through its own constructor, which rejects a null
 * argument with Guava's NullPointerException and sets only its own field.
 */
package com.selvoza.golf.common.bean.request.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

public class GetMyPaymentEntryResponseData extends ApiResponseData {

  private static final long serialVersionUID = 1L;

  public enum ErrorCode {
    SUCCESS, 
    UNKNOWN, 
    PAYMENT_ORDER_NOT_EXISTS, // no such payment order or not belongs to the logged on user
    PRODUCT_TYPE_NOT_SUPPORTED, // only some product types are supported
  }

  private ErrorCode errorCode;
  private PaymentEntry paymentEntry;
  
  public GetMyPaymentEntryResponseData(ErrorCode errorCode) {
    Preconditions.checkNotNull(errorCode);
    this.errorCode = errorCode;
  }
  
  /**
   * Factory for the error path; passing null throws NullPointerException from the error-code
   * constructor's check.
   */
  public static GetMyPaymentEntryResponseData fail(ErrorCode errorCode) {
    return new GetMyPaymentEntryResponseData(errorCode);
  }
  
  /**
   * Factory for the found path; delegates to the entry constructor, which throws
   * NullPointerException on a null entry.
   */
  public static GetMyPaymentEntryResponseData success(PaymentEntry paymentEntry) {
    return new GetMyPaymentEntryResponseData(paymentEntry);
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
  
  public PaymentEntry getPaymentEntry() {
    return paymentEntry;
  }

  public GetMyPaymentEntryResponseData(PaymentEntry paymentEntry) {
    Preconditions.checkNotNull(paymentEntry);
    this.paymentEntry = paymentEntry;
  }

}
