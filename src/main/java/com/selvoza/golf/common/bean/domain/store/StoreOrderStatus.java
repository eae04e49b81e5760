/*
 * Lists store order states: awaiting payment, payment pending, succeeded or failed, order closed,
 * and UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public enum StoreOrderStatus {
  UNKNOWN,
  WAITING_TO_PAY,
  ORDER_CLOSED,
  PAYMENT_PENDING,
  PAYMENT_SUCCEEDED,
  PAYMENT_FAILED,
}
