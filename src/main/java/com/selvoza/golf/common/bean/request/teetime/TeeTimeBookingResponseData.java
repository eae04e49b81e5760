/*
 * Returns the outcome of a tee-time booking charge, extending the Stripe charge response with a
 * booking-specific error code. Each error constructor sets one code and, for invoice or coupon
 * failures, also the nested code that explains it; the payment-entry constructor sets no code at
 * all. Clients read isSuccess() and isProcessing() to tell a finished booking from one still being
 * reserved, and read the nested codes only when the matching top-level code is set.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.PaymentEntry;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;
import com.selvoza.golf.common.bean.request.WithErrorDialog;
import com.selvoza.golf.common.bean.request.payment.stripe.BaseStripeChargeResponseData;
import com.selvoza.golf.common.bean.request.usercoupon.UserCouponUsingErrorCode;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeBookingResponseData extends BaseStripeChargeResponseData<TeeTimeBookingResponseData.ErrorCode> {
	private static final long serialVersionUID = 1L;

	public enum ErrorCode implements WithErrorDialog {
		SUCCESS,
		UNKNOWN,
		SERVICE_NOT_AVAILABLE,
		PAYMENT_FAILED,
		INVOICE_EXPIRED,
		TOTAL_AMOUNT_ERROR,
		RESERVE_PROCESSING,
		RESERVE_FAILED,
		@Since(clientVersion = ClientVersion.VERSION_8_24)
		PUNCH_CARD_NOT_AVAILABLE,
		@Since(clientVersion = ClientVersion.VERSION_8_24)
		GET_TEETIME_INVOICE_ERROR,
		@Since(clientVersion = ClientVersion.VERSION_8_30)
		USER_COUPON_USING_ERROR,
		@Since(clientVersion = ClientVersion.VERSION_14_1)
		SERVICE_DISABLED;

		@Override
		public boolean needDialog() {
			return true;
		}
	}

	/**
	 * Filled only by the constructor taking an invoice error code, which also sets
	 * GET_TEETIME_INVOICE_ERROR; otherwise null.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private GetTeeTimeInvoiceResponseData.ErrorCode getTeeTimeInvoiceError;
	/**
	 * Coupons rewarded for the booking; no constructor fills it, only its setter, so it may stay
	 * null.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_30)
	private List<UserCoupon> rewardUserCoupons;
	/**
	 * Filled only by the coupon-error constructor, which pairs it with USER_COUPON_USING_ERROR.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_30)
	private UserCouponUsingErrorCode userCouponUsingErrorCode;

	public TeeTimeBookingResponseData() {
	}

	public TeeTimeBookingResponseData(ErrorCode errorCode) {
		setErrorCode(errorCode);
	}

	public TeeTimeBookingResponseData(GetTeeTimeInvoiceResponseData.ErrorCode getTeeTimeInvoiceError) {
		setErrorCode(ErrorCode.GET_TEETIME_INVOICE_ERROR);
		this.getTeeTimeInvoiceError = getTeeTimeInvoiceError;
	}

	public TeeTimeBookingResponseData(UserCouponUsingErrorCode userCouponUsingErrorCode) {
		setErrorCode(ErrorCode.USER_COUPON_USING_ERROR);
		this.userCouponUsingErrorCode = userCouponUsingErrorCode;
	}

	/**
	 * Sets no error code, so isSuccess() is true when the base still reports a null code.
	 */
	public TeeTimeBookingResponseData(PaymentEntry paymentEntry) {
		setPaymentEntry(paymentEntry);
	}

	public GetTeeTimeInvoiceResponseData.ErrorCode getGetTeeTimeInvoiceError() {
		return getTeeTimeInvoiceError;
	}

	public List<UserCoupon> getRewardUserCoupons() {
		return rewardUserCoupons;
	}

	public UserCouponUsingErrorCode getUserCouponUsingErrorCode() {
		return userCouponUsingErrorCode;
	}

	/**
	 * RESERVE_PROCESSING is neither null nor SUCCESS, so a booking still being reserved gives
	 * isProcessing() true and isSuccess() false at the same time.
	 */
	public boolean isProcessing() {
		return getErrorCode() == ErrorCode.RESERVE_PROCESSING;
	}

	@Override
	public boolean isSuccess() {
		return getErrorCode() == null || getErrorCode() == ErrorCode.SUCCESS;
	}

	public void setRewardUserCoupons(List<UserCoupon> rewardUserCoupons) {
		this.rewardUserCoupons = rewardUserCoupons;
	}
}
