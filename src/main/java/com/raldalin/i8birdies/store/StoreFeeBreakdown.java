package com.raldalin.i8birdies.store;

import com.selvoza.golf.common.bean.domain.payment.Money;

/**
 * The payment lines of a merchandise order: item subtotal, tax, fee (shipping), their total, the
 * number of items and the golf-buck points charged.
 */
public class StoreFeeBreakdown {

    private final Money subtotal;
    private final Money tax;
    private final Money fee;
    private final int itemCount;
    private final int points;

    StoreFeeBreakdown(Money subtotal, Money tax, Money fee, int itemCount, int points) {
        this.subtotal = subtotal;
        this.tax = tax;
        this.fee = fee;
        this.itemCount = itemCount;
        this.points = points;
    }

    public Money getSubtotal() {
        return subtotal;
    }

    public Money getTax() {
        return tax;
    }

    public Money getFee() {
        return fee;
    }

    public Money getTotal() {
        return subtotal.add(tax).add(fee);
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getPoints() {
        return points;
    }
}
