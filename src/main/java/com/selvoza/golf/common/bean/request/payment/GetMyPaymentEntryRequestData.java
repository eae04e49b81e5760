/*
 * Request naming one payment order by its PaymentOrderId. The id is set only through the
 * constructor, exposed by a getter and checked in validate.
 */
package com.selvoza.golf.common.bean.request.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Get the payment order / entry by its payment order id for the current logged on user.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class GetMyPaymentEntryRequestData extends ApiRequestData {

  private static final long serialVersionUID = 1L;

  private PaymentOrderId paymentOrderId;

  /**
   * No check here, so an empty id survives construction and is only caught later in validate.
   */
  public GetMyPaymentEntryRequestData(PaymentOrderId paymentOrderId) {
    this.paymentOrderId = paymentOrderId;
  }

  public PaymentOrderId getPaymentOrderId() {
    return paymentOrderId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("paymentOrderId", paymentOrderId);
  }

}
