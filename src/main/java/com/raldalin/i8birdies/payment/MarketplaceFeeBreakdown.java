package com.raldalin.i8birdies.payment;

import com.raldalin.i8birdies.premium.IabManager;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;

/**
 * The fee lines of a marketplace order (event, membership or tournament registration) for a
 * quantity: the entry's per-unit fee times the quantity, less the service-fee discount of the
 * user's plan (premium or not), capped at the service fee.
 */
public class MarketplaceFeeBreakdown {

    private final Money amount;
    private final Money amountTax;
    private final Money serviceFee;
    private final Money serviceFeeDiscount;
    private final Money premiumServiceFeeDiscount;
    private final Money nonPremiumServiceFeeDiscount;

    private MarketplaceFeeBreakdown(PaymentFee fee, int quantity) {
        this.amount = fee.getAmount().multiply(quantity);
        this.amountTax = orZero(fee.getTax(), amount).multiply(quantity);
        this.serviceFee = orZero(fee.getServiceFee(), amount).multiply(quantity);
        this.premiumServiceFeeDiscount = capped(orZero(fee.getDiscountForPremiumServiceFee(), amount).multiply(quantity));
        this.nonPremiumServiceFeeDiscount = capped(orZero(fee.getDiscountForNonPremiumServiceFee(), amount).multiply(quantity));
        this.serviceFeeDiscount = IabManager.instance.isPremium() ? premiumServiceFeeDiscount : nonPremiumServiceFeeDiscount;
    }

    private static Money orZero(Money money, Money like) {
        return money != null ? money : Money.of(like.getCurrency(), 0);
    }

    private Money capped(Money discount) {
        return discount.greaterThan(serviceFee) ? serviceFee : discount;
    }

    /**
     * withLeague: the marketplace is paid in one order with a league; the callers add the league's
     * own lines, so the marketplace lines are the same either way.
     */
    public static MarketplaceFeeBreakdown calculate(MarketplaceEntry entry, int quantity, boolean withLeague) {
        return new MarketplaceFeeBreakdown(entry.getPaymentFee(), quantity);
    }

    public static MarketplaceFeeBreakdown calculate(MarketplaceEntry entry, int quantity) {
        return calculate(entry, quantity, false);
    }

    public static MarketplaceFeeBreakdown calculateWithFlag(MarketplaceEntry entry, int quantity, boolean withLeague) {
        return calculate(entry, quantity, withLeague);
    }

    public static MarketplaceFeeBreakdown create(MarketplaceEntry entry, int quantity) {
        return calculate(entry, quantity, false);
    }

    public static MarketplaceFeeBreakdown createForLeague(MarketplaceEntry entry, int quantity, boolean withLeague) {
        return calculate(entry, quantity, withLeague);
    }

    public Money getAmount() {
        return amount;
    }

    /** The tax on the amount (the only tax line a marketplace order has). */
    public Money getAmountTax() {
        return amountTax;
    }

    public Money getTax() {
        return amountTax;
    }

    public Money getServiceFee() {
        return serviceFee;
    }

    /** The service-fee discount of the user's current plan; zero when none. */
    public Money getServiceFeeDiscount() {
        return serviceFeeDiscount;
    }

    /** The service fee due without premium (GoPremiumView: minus getDiscount() is the premium saving). */
    public Money getMarketplaceFee() {
        return serviceFee.substract(nonPremiumServiceFeeDiscount);
    }

    /** The service fee due with the premium discount. */
    public Money getDiscount() {
        return serviceFee.substract(premiumServiceFeeDiscount);
    }

    /** Amount plus tax plus the service fee less the plan's discount. */
    public Money getTotal() {
        return amount.add(amountTax).add(serviceFee).substract(serviceFeeDiscount);
    }
}
