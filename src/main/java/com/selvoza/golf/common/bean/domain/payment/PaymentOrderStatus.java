/*
 * Lifecycle states of a payment order, each linked to the state it follows: REFUND_SUCCEEDED leads
 * back through REFUND_PENDING and PAYMENT_SUCCEEDED to PAYMENT_PENDING, whose parent is null, as
 * is UNKNOWN's.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public enum PaymentOrderStatus {

	UNKNOWN(null),
	PAYMENT_PENDING(null),
	/**
	 * Each parent is declared above its child, because an enum constant's argument may only name
	 * constants that are already initialised.
	 */
	PAYMENT_SUCCEEDED(PAYMENT_PENDING),
	PAYMENT_FAILED(PAYMENT_PENDING),
	REFUND_PENDING(PAYMENT_SUCCEEDED),
	REFUND_SUCCEEDED(REFUND_PENDING),
	REFUND_FAILED(REFUND_PENDING);

	private PaymentOrderStatus parent;

	private PaymentOrderStatus(PaymentOrderStatus parent) {

		this.parent = parent;
	}

	public PaymentOrderStatus getParent() {

		return parent;
	}

	public boolean isFailed() {

		// Exactly two states count as failed; pending and succeeded states do not.
		return this == PAYMENT_FAILED || this == REFUND_FAILED;
	}
}
