/*
 * Carries a tee-time booking charge from client to server, building on the Stripe charge request
 * base with the product fixed to tee time. The price comes from one of two sources: an invoice
 * token obtained earlier, or an embedded invoice request that is validated along with this one.
 * Optional extras are a coupon id, a vendor-email opt-in and a cancelled reservation id tagged
 * @Server. validate() runs the base checks first, then the checks for whichever invoice source was
 * set.
 */
package com.selvoza.golf.common.bean.request.teetime;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.LocalPaymentOrderId;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCouponId;
import com.selvoza.golf.common.bean.request.payment.stripe.BaseStripeChargeRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_7_6)
public class TeeTimeBookingRequestData extends BaseStripeChargeRequestData {
	private static final long serialVersionUID = 1L;

	@Server
	@Since(clientVersion = ClientVersion.VERSION_8_3)
	private TeeTimeReservationId cancelledReservationId;
	/**
	 * One of the two invoice sources; validate() hands this and teeTimeInvoiceToken to the
	 * exactly-one-not-null check, so a request sets one of them but not both.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_24)
	private GetTeeTimeInvoiceRequestData getTeeTimeInvoiceRequestData;
	/**
	 * Plain boolean with no invalid value, so validate() never looks at it; it defaults to false.
	 */
	private boolean receiveVendorEmails;
	private String teeTimeInvoiceToken;
	/**
	 * Optional coupon; validate() does not check it, so null means no coupon is applied.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_30)
	private UserCouponId userCouponId;

	/**
	 * The product id is always the tee-time product; the caller supplies only the local payment
	 * order id, and every field declared here starts null or false until its setter runs.
	 */
	public TeeTimeBookingRequestData(LocalPaymentOrderId localPaymentOrderId) {
		super(ProductId.TEE_TIME_PRODUCT_ID, localPaymentOrderId);
	}

	public TeeTimeReservationId getCancelledReservationId() {
		return cancelledReservationId;
	}

	public GetTeeTimeInvoiceRequestData getGetTeeTimeInvoiceRequestData() {
		return getTeeTimeInvoiceRequestData;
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

	public void setCancelledReservationId(TeeTimeReservationId cancelledReservationId) {
		this.cancelledReservationId = cancelledReservationId;
	}

	public void setGetTeeTimeInvoiceRequestData(GetTeeTimeInvoiceRequestData getTeeTimeInvoiceRequestData) {
		this.getTeeTimeInvoiceRequestData = getTeeTimeInvoiceRequestData;
	}

	public void setReceiveVendorEmails(boolean receiveVendorEmails) {
		this.receiveVendorEmails = receiveVendorEmails;
	}

	public void setTeeTimeInvoiceToken(String teeTimeInvoiceToken) {
		this.teeTimeInvoiceToken = teeTimeInvoiceToken;
	}

	public void setUserCouponId(UserCouponId userCouponId) {
		this.userCouponId = userCouponId;
	}

	@Override
	public void validate() {
		// Base charge checks run before the tee-time rules, so a failure there is reported ahead
		// of any invoice problem.
		super.validate();
		Validator.checkExactlyOneNotNull("teeTimeInvoiceToken or getTeeTimeInvoiceRequestData should set one",
					teeTimeInvoiceToken, getTeeTimeInvoiceRequestData);
		// Embedded invoice path: the nested request is validated in full, then its punch card id
		// list is checked for size against its own player count.
		if (getTeeTimeInvoiceRequestData != null) {
			getGetTeeTimeInvoiceRequestData().validate();
			Validator.checkSize("getTeeTimeInvoiceRequestData.teeTimePunchCardIds",
					getTeeTimeInvoiceRequestData.getTeeTimePunchCardIds(),
					getTeeTimeInvoiceRequestData.getPlayerCount());
		} else {
			// Token path: only here is the inherited sourceId checked, untrimmed, for emptiness,
			// so a request with an embedded invoice may leave it empty.
			Validator.checkNotEmptyUntrimmed("sourceId", getSourceId());
		}
	}
}
