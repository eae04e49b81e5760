/*
 * Lists refund states for a store order; REFUND_REQUESTED carries a later @Since client version
 * than the other constants.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public enum StoreOrderRefundStatus {
  UNKNOWN,
  PARTIALLY_REFUNDED,
  FULLY_REFUNDED,
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  REFUND_REQUESTED,
}
