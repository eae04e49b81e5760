/*
 * Summarizes one store order for display: its identity, product type, order, shipment and refund
 * statuses, money and golf-bucks totals, shipping fee details and timestamps. The constructor
 * fills only the identity, the statuses and the amount. Timestamps, shipping fees, golf bucks
 * charged and distribution fee details are filled afterwards through setters, so any that are
 * never set read as 0 or null.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.store.merchandise.ShipmentStatus;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * orderId is the typed key, while displayOrderId is a separate string passed in alongside it.
     */
    private StoreOrderId orderId;
    private StoreProduct.StoreProductType productType;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private StoreOrderRefundStatus orderRefundStatus;

    private String displayOrderId;
    private StoreOrderStatus orderStatus;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private ShipmentStatus shipmentStatus;

    /**
     * A reader sees 0 for either timestamp until setCreateTimestamp or setChargeTimestamp runs.
     */
    private long createTimestamp;

    private long chargeTimestamp;

    /**
     * shippingFee and shippingFeeRefunded are separate Money values; nothing in this class derives
     * one from the other or from amount.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Money shippingFee;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Money shippingFeeRefunded;

    private Money amount;

    /**
     * Stays 0 unless setTotalGolfBucksCharged is called, and its setter makes no sign or range
     * check.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int totalGolfBucksCharged;

    /**
     * Both distribution fields are filled only by their setters; this class does not derive them
     * from amount or shippingFee.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Ratio distributionShippingFeeRatio;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Money distributionFeeFixedAmount;

    /**
     * None of the seven arguments is checked, so any of them may be null. shipmentStatus and
     * orderRefundStatus are taken as given rather than derived from orderStatus.
     */
    public StoreOrderInfo(StoreOrderId orderId, StoreProduct.StoreProductType productType, String displayOrderId, StoreOrderStatus orderStatus, ShipmentStatus shipmentStatus, StoreOrderRefundStatus orderRefundStatus, Money amount) {
        this.orderId = orderId;
        this.productType = productType;
        this.displayOrderId = displayOrderId;
        this.orderStatus = orderStatus;
        this.shipmentStatus = shipmentStatus;
        this.orderRefundStatus = orderRefundStatus;
        this.amount = amount;
    }

    public Money getAmount() {
        return amount;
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

    public Money getDistributionFeeFixedAmount() {
        return distributionFeeFixedAmount;
    }

    public Ratio getDistributionShippingFeeRatio() {
        return distributionShippingFeeRatio;
    }

    public StoreOrderId getOrderId() {
        return orderId;
    }

    public StoreOrderRefundStatus getOrderRefundStatus() {
        return orderRefundStatus;
    }

    public StoreOrderStatus getOrderStatus() {
        return orderStatus;
    }

    public StoreProduct.StoreProductType getProductType() {
        return productType;
    }

    public ShipmentStatus getShipmentStatus() {
        return shipmentStatus;
    }

    public Money getShippingFee() {
        return shippingFee;
    }

    public Money getShippingFeeRefunded() {
        return shippingFeeRefunded;
    }

    public int getTotalGolfBucksCharged() {
        return totalGolfBucksCharged;
    }

    public void setChargeTimestamp(long chargeTimestamp) {
        this.chargeTimestamp = chargeTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setDistributionFeeFixedAmount(Money distributionFeeFixedAmount) {
        this.distributionFeeFixedAmount = distributionFeeFixedAmount;
    }

    public void setDistributionShippingFeeRatio(Ratio distributionShippingFeeRatio) {
        this.distributionShippingFeeRatio = distributionShippingFeeRatio;
    }

    public void setShippingFee(Money shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShippingFeeRefunded(Money shippingFeeRefunded) {
        this.shippingFeeRefunded = shippingFeeRefunded;
    }

    public void setTotalGolfBucksCharged(int totalGolfBucksCharged) {
        this.totalGolfBucksCharged = totalGolfBucksCharged;
    }
}
