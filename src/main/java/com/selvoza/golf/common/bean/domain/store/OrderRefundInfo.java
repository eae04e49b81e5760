/*
 * Record of one refund of an order: the SKU entries being refunded, the refund status, the
 * pre-tax, tax and shipping-fee money to return, and the request and refund timestamps. Every
 * value comes in through the single constructor and is exposed only by getters. No field is
 * checked for null, and the entry list is stored as the reference the caller passed, so later
 * changes to that list show through getRefundEntries.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public class OrderRefundInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<OrderRefundEntry> refundEntries;
	private OrderRefundEntityStatus refundStatus;
	/**
	 * The three money parts are kept separately, and nothing here sums them into a total.
	 */
	private Money preTaxToBeRefunded;
	private Money taxToBeRefunded;
	private Money shippingFeeToBeRefunded;
	/**
	 * Both timestamps are plain longs that this class neither checks nor compares.
	 */
	private long requestRefundTimestamp;
	private long refundTimestamp;
	
	public OrderRefundInfo(List<OrderRefundEntry> refundEntries, OrderRefundEntityStatus refundStatus, Money preTaxToBeRefunded,
			Money taxToBeRefunded, Money shippingFeeToBeRefunded, long requestRefundTimestamp, long refundTimestamp) {	
		this.refundEntries = refundEntries;
		this.refundStatus = refundStatus;
		this.preTaxToBeRefunded = preTaxToBeRefunded;
		this.taxToBeRefunded = taxToBeRefunded;
		this.shippingFeeToBeRefunded = shippingFeeToBeRefunded;
		this.requestRefundTimestamp = requestRefundTimestamp;
		this.refundTimestamp = refundTimestamp;
	}
	
	public Money getPreTaxToBeRefunded() {
		return preTaxToBeRefunded;
	}
	
	public List<OrderRefundEntry> getRefundEntries() {
		return refundEntries;
	}
	
	public OrderRefundEntityStatus getRefundStatus() {
		return refundStatus;
	}

	public long getRefundTimestamp() {
		return refundTimestamp;
	}

	public long getRequestRefundTimestamp() {
		return requestRefundTimestamp;
	}
	
	public Money getShippingFeeToBeRefunded() {
		return shippingFeeToBeRefunded;
	}

	public Money getTaxToBeRefunded() {
		return taxToBeRefunded;
	}
	
}
