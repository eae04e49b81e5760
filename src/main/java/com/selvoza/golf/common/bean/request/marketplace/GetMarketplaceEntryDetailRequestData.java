/*
 * Request identifying one payment order. The id is set through setOrderId, because no constructor
 * takes it. Validate then checks only that the id is not empty, passing orderId as the label for
 * that check.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class GetMarketplaceEntryDetailRequestData extends ApiRequestData {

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
