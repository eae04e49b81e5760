/*
 * Reports the result of a tee-time cancellation: either an error code or a payment entry, each set
 * by its own constructor, plus a count of lost punch card points that only its setter assigns
 * afterwards.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeCancellationResponseData extends ApiResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * needDialog() returns true for all four constants, SUCCESS included, so the dialog flag does
	 * not separate success from failure.
	 */
	public enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		SERVICE_NOT_AVAILABLE,
		CANCELLATION_FAILED;

		@Override
		public boolean needDialog() {
			return true;
		}
	}

	private ErrorCode errorCode;
	private PaymentEntry paymentEntry;
	/**
	 * Defaults to 0 when the setter is never called, which a client cannot tell apart from zero
	 * points actually lost.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private int lostOngoingPunchCardPoints;

	public TeeTimeCancellationResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public TeeTimeCancellationResponseData(PaymentEntry paymentEntry) {
		this.paymentEntry = paymentEntry;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public int getLostOngoingPunchCardPoints() {
		return lostOngoingPunchCardPoints;
	}

	public PaymentEntry getPaymentEntry() {
		return paymentEntry;
	}

	/**
	 * The payment-entry constructor leaves errorCode null, which counts as success; only UNKNOWN,
	 * SERVICE_NOT_AVAILABLE and CANCELLATION_FAILED give false.
	 */
	public boolean isSuccess() {
		return errorCode == null || errorCode == ErrorCode.SUCCESS;
	}

	public void setLostOngoingPunchCardPoints(int lostOngoingPunchCardPoints) {
		this.lostOngoingPunchCardPoints = lostOngoingPunchCardPoints;
	}
}
