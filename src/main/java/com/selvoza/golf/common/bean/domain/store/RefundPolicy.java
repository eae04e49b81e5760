/*
 * Refund rules a product can carry; OrderLineItem.isRefundable accepts only REFUND_WITHIN_30_DAYS,
 * and only for USD items.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public enum RefundPolicy {
	UNKNOWN,
	NO_REFUND,
	REFUND_WITHIN_30_DAYS;
}
