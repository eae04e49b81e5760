/*
 * Serializable snapshot of one payment order: the product bought, its status, the charged and
 * refunded amounts, and the creation, charge and refund times. The constructor fixes identity,
 * status, product and amounts. Timestamps, the display order id and the MellaNix id are filled in
 * afterwards through setters. A null payment order id marks an order not yet paid; ofWaitingToPay
 * produces such an order and isWaitingForPay tests for it.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_3)
public class PaymentOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Money amount;
	private Money amountRefunded;
	/**
	 * The three timestamps are primitive longs, so each reads 0 until its setter is called; they
	 * have no null state.
	 */
	private long chargeTimestamp;
	private long createTimestamp;
	@Since(clientVersion = ClientVersion.VERSION_7_0)
	private String displayOrderId;                       // an order id for displaying to the end user (different from paymentOrderId)
	private PaymentOrderId paymentOrderId;
	private PaymentOrderStatus paymentOrderStatus;
	private ProductId productId;
	private Product.ProductType productType;
	private long refundTimestamp;
	@Since(clientVersion = ClientVersion.VERSION_8_8)
	private MellaNixId mellaNixId;

	/**
	 * Builds an order with no payment order id, status or amounts, so isWaitingForPay returns true
	 * for it.
	 */
	public static PaymentOrderInfo ofWaitingToPay(ProductId productId, Product.ProductType productType) {

		return new PaymentOrderInfo(null, null, productId, productType, null, null);
	}

	/**
	 * No argument is checked and any may be null; a null paymentOrderId makes the order count as
	 * waiting to pay.
	 */
	public PaymentOrderInfo(PaymentOrderId paymentOrderId, PaymentOrderStatus state, ProductId productId,
							Product.ProductType productType, Money amount, Money amountRefunded) {

		this.paymentOrderId = paymentOrderId;
		this.paymentOrderStatus = state;
		this.productId = productId;
		this.productType = productType;
		this.amount = amount;
		this.amountRefunded = amountRefunded;
	}

	public Money getAmount() {

		return amount;
	}

	public Money getAmountRefunded() {

		return amountRefunded;
	}

	public long getChargeTimestamp() {

		return chargeTimestamp;
	}

	public long getCreateTimestamp() {

		return createTimestamp;
	}

	public String getDisplayOrderId() {
		return displayOrderId;
	}

	public PaymentOrderId getPaymentOrderId() {

		return paymentOrderId;
	}

	public PaymentOrderStatus getPaymentOrderStatus() {

		return paymentOrderStatus;
	}

	public ProductId getProductId() {

		return productId;
	}

	public Product.ProductType getProductType() {
		return productType;
	}

	public long getRefundTimestamp() {

		return refundTimestamp;
	}

	public MellaNixId getMellaNixId() {
		return mellaNixId;
	}

	/**
	 * Decided by the id alone, not by paymentOrderStatus: an order with a null id counts as
	 * waiting even if a status was passed.
	 */
	public boolean isWaitingForPay() {
		return paymentOrderId == null;
	}

	public void setChargeTimestamp(long chargeTimestamp) {
		this.chargeTimestamp = chargeTimestamp;
	}

	public void setCreateTimestamp(long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	public void setDisplayOrderId(String displayOrderId) {
		this.displayOrderId = displayOrderId;
	}

	public void setRefundTimestamp(long refundTimestamp) {
		this.refundTimestamp = refundTimestamp;
	}

	public void setMellaNixId(MellaNixId mellaNixId) {
		this.mellaNixId = mellaNixId;
	}
}
