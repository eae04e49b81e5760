/*
 * Reports the result of reducing the player count on a reservation: either an error code,
 * including one for a new count above the reserved count, or a payment entry, each set by its own
 * constructor. Unlike the cancellation response it has no isSuccess(), so callers tell the cases
 * apart by which getter is non-null.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public class TeeTimePlayersReductionResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * needDialog() returns true for all five constants, SUCCESS included.
	 */
	public enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		SERVICE_NOT_AVAILABLE,
		NEW_PLAYER_COUNT_MORE_THAN_RESERVED,
		REDUCTION_FAILED;

		@Override
		public boolean needDialog() {
			return true;
		}
	}

	private ErrorCode errorCode;
	private PaymentEntry paymentEntry;

	public TeeTimePlayersReductionResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public TeeTimePlayersReductionResponseData(PaymentEntry paymentEntry) {
		this.paymentEntry = paymentEntry;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public PaymentEntry getPaymentEntry() {
		return paymentEntry;
	}
}
