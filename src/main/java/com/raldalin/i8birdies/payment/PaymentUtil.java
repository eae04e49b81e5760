package com.raldalin.i8birdies.payment;

import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceEntry;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PaymentFee;

/**
 * Helpers shared by the payment and order screens.
 */
public final class PaymentUtil {

    private PaymentUtil() {
    }

    /**
     * The amount in the currency's basic unit with its symbol in front, e.g. 1999 US cents give
     * "$19.99".
     */
    public static String formatMoney(Money money) {
        return money.getAmountInBasic();
    }

    /**
     * An entry is free when it carries no fee or its total is not above zero.
     */
    public static boolean isFree(MarketplaceEntry marketplaceEntry) {
        PaymentFee paymentFee = marketplaceEntry.getPaymentFee();
        return paymentFee == null || paymentFee.getTotal() == null || !paymentFee.getTotal().isPositive();
    }

    /**
     * Whether the entry is a tournament registration, so its entity can be read as one.
     */
    public static boolean isTournament(MarketplaceEntry marketplaceEntry) {
        return marketplaceEntry.getMarketplaceEntity() instanceof TournamentRegistration;
    }
}
