/*
 * Abstract base for Stripe charge results, generic over the enum type each subclass uses for its
 * error code. Every field starts null and is filled through setters. processFailedReason sets the
 * failure reason and message together. isSuccess reads only the error code, so a response with a
 * reason but no error code still counts as success.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * Base response of a Stripe charge; a null error code means success.
 */
public abstract class BaseStripeChargeResponseData<T extends Enum> extends ApiResponseData {

  private static final long serialVersionUID = 1L;

  ///////////////////////////////////
  // [start] member definitions   //
  ///////////////////////////////////
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private T errorCode;
  
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private String failedReason;
  
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private String failedMessage;

  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private PaymentEntry paymentEntry;
  
  // the updated payment fee, if any
  @Since(clientVersion = ClientVersion.VERSION_7_2)
  private PaymentFee updatedPaymentFee;

  ///////////////////////////////////
  // [end] member definitions     //
  ///////////////////////////////////

  public T getErrorCode() {
    return errorCode;
  }
  
  public String getFailedMessage() {
    return failedMessage;
  }
  
  public String getFailedReason() {
    return failedReason;
  }

  public PaymentEntry getPaymentEntry() {
    return paymentEntry;
  }
  
  public PaymentFee getUpdatedPaymentFee() {
    return updatedPaymentFee;
  }

  /**
   * Goes through getErrorCode rather than the field, so a subclass that overrides that getter
   * changes the outcome. If setErrorCode is never called, the result is true.
   */
  public boolean isSuccess() {
    return getErrorCode() == null ? true : false;
  }
  
  /**
   * Overwrites both fields at once; passing null for either one clears it.
   */
  public void processFailedReason(String failedReason, String failedMessage) {
    this.failedReason = failedReason;
    this.failedMessage = failedMessage;
  }

  public void setErrorCode(T errorCode) {
    this.errorCode = errorCode;
  }
  
  public void setPaymentEntry(PaymentEntry paymentEntry) {
    this.paymentEntry = paymentEntry;
  }
  
  public void setUpdatedPaymentFee(PaymentFee updatedPaymentFee) {
    this.updatedPaymentFee = updatedPaymentFee;
  }
  
}
