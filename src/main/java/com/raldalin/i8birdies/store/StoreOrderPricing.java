package com.raldalin.i8birdies.store;

import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.store.OrderLineItem;
import com.selvoza.golf.common.bean.domain.store.StoreEntry;
import com.selvoza.golf.common.bean.domain.store.StoreOrderInfo;

/**
 * Price lines of a travel-package order, summed over the entry's line items: SKU price times
 * quantity, the lines' tax, and the SKU service fee of a premium or a non-premium user. A premium
 * entry pays the premium service fee; the difference to the full fee is its discount.
 */
public final class StoreOrderPricing {

    private StoreOrderPricing() {
    }

    private static Money orZero(Money money) {
        return money != null ? money : Money.ZERO_MONEY;
    }

    public static Money getSubtotal(StoreEntry storeEntry) {
        Money subtotal = Money.ZERO_MONEY;
        for (OrderLineItem item : storeEntry.getOrderLineItems()) {
            subtotal = subtotal.add(item.getStoreSKU().getAmount().multiply(item.getPurchaseQuantity()));
        }
        return subtotal;
    }

    /** Only positive line taxes count. */
    public static Money getTax(StoreEntry storeEntry) {
        Money tax = Money.ZERO_MONEY;
        for (OrderLineItem item : storeEntry.getOrderLineItems()) {
            if (item.getTax() != null && item.getTax().isPositive()) {
                tax = tax.add(item.getTax());
            }
        }
        return tax;
    }

    private static Money serviceFee(StoreEntry storeEntry, boolean premium) {
        Money fee = Money.ZERO_MONEY;
        for (OrderLineItem item : storeEntry.getOrderLineItems()) {
            fee = fee.add(orZero(item.getStoreSKU().getServiceFee(premium)).multiply(item.getPurchaseQuantity()));
        }
        return fee;
    }

    /** The service fee of a non-premium user. */
    public static Money getFullServiceFee(StoreEntry storeEntry) {
        return serviceFee(storeEntry, false);
    }

    /** The service fee of a premium user. */
    public static Money getDiscountedServiceFee(StoreEntry storeEntry) {
        return serviceFee(storeEntry, true);
    }

    /** The service fee line: always the full fee; the discount is its own line. */
    public static Money getServiceFee(StoreEntry storeEntry) {
        return getFullServiceFee(storeEntry);
    }

    /** Zero unless the entry is premium and the premium fee is below the full fee. */
    public static Money getServiceFeeDiscount(StoreEntry storeEntry) {
        if (!storeEntry.isPremium()) {
            return Money.ZERO_MONEY;
        }
        Money full = getFullServiceFee(storeEntry);
        Money discounted = getDiscountedServiceFee(storeEntry);
        return full.greaterThan(discounted) ? full.substract(discounted) : Money.ZERO_MONEY;
    }

    /** Subtotal plus tax plus the service fee the entry pays. */
    public static Money getOrderAmount(StoreEntry storeEntry) {
        return getSubtotal(storeEntry).add(getTax(storeEntry)).add(getServiceFee(storeEntry))
                .substract(getServiceFeeDiscount(storeEntry));
    }

    /** What is left of the order amount after the amount charged now; never below zero. */
    public static Money getRenewalAmount(StoreEntry storeEntry, StoreOrderInfo orderInfo) {
        Money orderAmount = getOrderAmount(storeEntry);
        Money due = getDueTotal(orderInfo);
        return orderAmount.greaterThan(due) ? orderAmount.substract(due) : Money.ZERO_MONEY;
    }

    /** The amount charged now. */
    public static Money getDueTotal(StoreOrderInfo orderInfo) {
        return orZero(orderInfo.getAmount());
    }
}
