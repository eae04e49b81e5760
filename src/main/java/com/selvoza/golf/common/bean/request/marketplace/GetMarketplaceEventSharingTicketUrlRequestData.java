/*
 * Request naming the payment order whose ticket sharing url is wanted. No constructor takes the
 * id, so it arrives through setOrderId. Validate rejects it when empty, labelling the check
 * orderId.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Gets the event ticket sharing url.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMarketplaceEventSharingTicketUrlRequestData extends ApiRequestData {

  private PaymentOrderId orderId;

  public PaymentOrderId getOrderId() {
    return orderId;
  }

  public void setOrderId(PaymentOrderId orderId) {
    this.orderId = orderId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("orderId", orderId);
  }
}
