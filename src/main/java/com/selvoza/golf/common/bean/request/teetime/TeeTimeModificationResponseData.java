/*
 * Reports the outcome of a tee-time modification, which combines a cancellation with a new
 * booking. Each single-argument constructor fills one field: a cancellation error code, a booking
 * error code or a payment entry, and the other fields stay null. The two-argument constructor is
 * the only case that carries both a booking code and a payment entry.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class TeeTimeModificationResponseData extends ApiResponseData {
	private PaymentEntry paymentEntry;
	/**
	 * Uses the booking response's enum, so a failure of the new booking reports with the same
	 * codes as a plain booking.
	 */
	private TeeTimeBookingResponseData.ErrorCode bookingErrorCode;
	/**
	 * Uses the cancellation response's enum and is set only by its own constructor, so a non-null
	 * value marks a failure while cancelling the old reservation.
	 */
	private TeeTimeCancellationResponseData.ErrorCode cancellationErrorCode;

	public TeeTimeModificationResponseData(TeeTimeCancellationResponseData.ErrorCode cancellationErrorCode) {
		this.cancellationErrorCode = cancellationErrorCode;
	}

	public TeeTimeModificationResponseData(TeeTimeBookingResponseData.ErrorCode bookingErrorCode) {
		this.bookingErrorCode = bookingErrorCode;
	}

	public TeeTimeModificationResponseData(PaymentEntry paymentEntry) {
		this.paymentEntry = paymentEntry;
	}

	public TeeTimeModificationResponseData(TeeTimeBookingResponseData.ErrorCode bookingErrorCode,
			PaymentEntry paymentEntry) {
		// only a booking still being processed comes with both an error code and a payment entry
		Preconditions.checkArgument(bookingErrorCode == TeeTimeBookingResponseData.ErrorCode.RESERVE_PROCESSING);
		// Reached only after Guava's checkArgument passes; any other code, for example SUCCESS,
		// throws IllegalArgumentException before either field is set.
		this.bookingErrorCode = bookingErrorCode;
		this.paymentEntry = paymentEntry;
	}

	public TeeTimeBookingResponseData.ErrorCode getBookingErrorCode() {
		return bookingErrorCode;
	}

	public TeeTimeCancellationResponseData.ErrorCode getCancellationErrorCode() {
		return cancellationErrorCode;
	}

	public PaymentEntry getPaymentEntry() {
		return paymentEntry;
	}
}
