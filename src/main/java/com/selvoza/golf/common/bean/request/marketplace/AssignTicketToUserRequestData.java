/*
 * Request naming a payment order and a user. Both ids come in through setters rather than a
 * constructor, so a new instance starts without them, and validate rejects either id when it is
 * empty.
 */
package com.selvoza.golf.common.bean.request.marketplace;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Assigns the ticket to the user.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_0)
public class AssignTicketToUserRequestData extends ApiRequestData {

  private PaymentOrderId orderId;

  private UserId userId;

  public PaymentOrderId getOrderId() {
    return orderId;
  }

  public UserId getUserId() {
    return userId;
  }

  public void setOrderId(PaymentOrderId orderId) {
    this.orderId = orderId;
  }

  public void setUserId(UserId userId) {
    this.userId = userId;
  }

  @Override
  public void validate() {
    // The order id is checked before the user id. Each check is given its field name as its label.
    Validator.checkIdNotEmpty("orderId", orderId);
    Validator.checkIdNotEmpty("userId", userId);
  }
}
