/*
 * Possible states of an order refund: pending, succeeded or failed, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public enum OrderRefundEntityStatus {
	UNKNOWN,
	REFUND_PENDING,
	REFUND_SUCCEEDED,
	REFUND_FAILED;
}
