/*
 * Asks the server to replace an existing tee-time reservation with a new paid booking in one
 * request. Unlike the booking request, it holds its own local payment order id and source id and
 * takes the price only from an invoice token, with no embedded invoice request. Every field but
 * the coupon id comes through the constructor and has no setter; the coupon id is optional and set
 * afterwards.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.LocalPaymentOrderId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class TeeTimeModificationRequestData extends ApiRequestData {
	private static final long serialVersionUID = 1L;

	/**
	 * The reservation being replaced; validate() requires it to be non-empty alongside the new
	 * order id.
	 */
	private TeeTimeReservationId oldTeeTimeReservationId;
	private LocalPaymentOrderId localPaymentOrderId;
	private String sourceId;
	private String teeTimeInvoiceToken;
	private boolean receiveVendorEmails;
	/**
	 * Optional coupon for the new booking, assigned only through its setter and left unchecked by
	 * validate().
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_30)
	private UserCouponId userCouponId;

	public TeeTimeModificationRequestData(TeeTimeReservationId oldTeeTimeReservationId,
			LocalPaymentOrderId localPaymentOrderId, String sourceId, String teeTimeInvoiceToken,
			boolean receiveVendorEmails) {
		this.oldTeeTimeReservationId = oldTeeTimeReservationId;
		this.localPaymentOrderId = localPaymentOrderId;
		this.sourceId = sourceId;
		this.teeTimeInvoiceToken = teeTimeInvoiceToken;
		this.receiveVendorEmails = receiveVendorEmails;
	}

	public LocalPaymentOrderId getLocalPaymentOrderId() {
		return localPaymentOrderId;
	}

	public TeeTimeReservationId getOldTeeTimeReservationId() {
		return oldTeeTimeReservationId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getTeeTimeInvoiceToken() {
		return teeTimeInvoiceToken;
	}

	public UserCouponId getUserCouponId() {
		return userCouponId;
	}

	public boolean isReceiveVendorEmails() {
		return receiveVendorEmails;
	}

	public void setUserCouponId(UserCouponId userCouponId) {
		this.userCouponId = userCouponId;
	}

	/**
	 * Token and source id are both required here, whereas the booking request needs a source id
	 * only on its token path; the email flag and the optional coupon id are left unchecked.
	 */
	@Override
	public void validate() {
		Validator.checkIdNotEmpty("oldTeeTimeReservationId", oldTeeTimeReservationId);
		Validator.checkIdNotEmpty("localPaymentOrderId", localPaymentOrderId);
		Validator.checkNotEmptyUntrimmed("teeTimeInvoiceToken", teeTimeInvoiceToken);
		Validator.checkNotEmptyUntrimmed("sourceId", sourceId);
	}
}
