/*
 * Response holding either a refund amount or an error code. Each constructor fills exactly one of
 * the two fields and leaves the other null, so a reader must check which one is set.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;

@Since(clientVersion = ClientVersion.VERSION_8_0)
public class GetTeeTimeRefundAmountResponseData extends ApiResponseData {

	private static final long serialVersionUID = 1L;

	private Money refundAmount;
	private ErrorCode errorCode;

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public Money getRefundAmount() {
		return refundAmount;
	}

	public GetTeeTimeRefundAmountResponseData(Money refundAmount) {
		this.refundAmount = refundAmount;
	}

	public GetTeeTimeRefundAmountResponseData(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * The nested error codes shown to the client when no refund amount is returned.
	 */
	public enum ErrorCode implements WithErrorDialog {

		SUCCESS,

		UNKNOWN,

		NEW_PLAYER_COUNT_MORE_THAN_RESERVED;

		/**
		 * Returns true for every constant, SUCCESS included, so each code asks for a dialog.
		 */
		@Override
		public boolean needDialog() {
			return true;
		}

	}

}
