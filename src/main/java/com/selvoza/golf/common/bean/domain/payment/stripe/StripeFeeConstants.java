/*
 * Holds Stripe's per-transaction fee: a fixed 30 cents plus 29000 ppm, which is 2.9%, of the
 * charged amount. It also holds the smallest charge that covers that fee. getStripeFee adds the
 * two parts and rejects charges below STRIPE_MINIMUM_AMOUNT.
 */
package com.selvoza.golf.common.bean.domain.payment.stripe;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;

public class StripeFeeConstants {

    public static final Money FIXED_FEE_IN_CENTS_PER_TRANSACTION = Money.of(30);

    public static final Ratio DYNAMIC_FEE_RATIO_IN_PPM_PER_TRANSACTION = Ratio.newRatioInPpm(29000);

    public static long STRIPE_MINIMUM_AMOUNT;

    static {
        // Must stay below the two constant declarations, since static initializers run in text
        // order and the constants would otherwise still be null here.
        STRIPE_MINIMUM_AMOUNT = calculateStripeMinimumAmount();
    }

    private static long calculateStripeMinimumAmount() {
        Ratio dynamicRatioComplement = DYNAMIC_FEE_RATIO_IN_PPM_PER_TRANSACTION.complement();

        /*
         * stripe's min amount = F / (1 - D)
         */
        return FIXED_FEE_IN_CENTS_PER_TRANSACTION.divide(dynamicRatioComplement).getAmountInCents();
    }

    public static Money getStripeDynamicTransactionFee(Money amountCharged) {
        Preconditions.checkNotNull(amountCharged);
        Preconditions.checkArgument(amountCharged.getAmountInCents() >= STRIPE_MINIMUM_AMOUNT);

        return amountCharged.multiply(DYNAMIC_FEE_RATIO_IN_PPM_PER_TRANSACTION);
    }

    /**
     * For a 10000-cent charge the result is 30 + 10000 × 2.9% = 30 + 290 = 320 cents; a charge
     * below the minimum throws IllegalArgumentException instead.
     */
    public static Money getStripeFee(Money amountCharged) {
        return FIXED_FEE_IN_CENTS_PER_TRANSACTION.add(getStripeDynamicTransactionFee(amountCharged));
    }
}
