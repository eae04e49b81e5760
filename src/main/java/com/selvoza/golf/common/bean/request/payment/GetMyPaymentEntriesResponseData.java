/*
 * Carries the payment entries returned for a list request; the constructor keeps the given list
 * reference and the getter returns that same reference, with no null check.
 */
package com.selvoza.golf.common.bean.request.payment;

import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

public class GetMyPaymentEntriesResponseData extends ApiResponseData {

  private static final long serialVersionUID = 1L;

  private List<PaymentEntry> paymentEntries;

  public GetMyPaymentEntriesResponseData(List<PaymentEntry> paymentEntries) {
    this.paymentEntries = paymentEntries;
  }

  public List<PaymentEntry> getPaymentEntries() {
    return paymentEntries;
  }

}
