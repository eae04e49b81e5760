/*
 * Holds the fee settings for a store transaction and turns an amount into tax, distribution fee
 * and payout. Amounts first go through getAmountAfterTax, which adds tax only when a tax ratio is
 * set. The distribution fee is a percentage of that taxed amount plus a fixed amount, and the
 * payout is the taxed amount minus that fee. validate checks the distribution fee and fills in a
 * default DiscountServiceFee when none is set; the service-fee getters dereference that field.
 */
package com.selvoza.golf.common.bean.domain.store;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.DiscountServiceFee;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.PrecisionType;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreTransactionFeeConfig implements Serializable, Validatable {
    /**
     * Defaults of 199 used by both newDefaultSystemStoreTransactionFeeConfig and validate;
     * DEFAULT_SERVICE_FEE fills both the first and the third DiscountServiceFee argument.
     */
    private static final int DEFAULT_DISCOUNT_FEE = 199;
    private static final int DEFAULT_SERVICE_FEE = 199;

    private static final int DEFAULT_STORE_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 40;

    /**
     * Default percentage of 150000 parts per million. With the 40-cent default fixed amount and no
     * tax, a 1000-cent amount gives 1000 × 150000 / 1000000 + 40 = 190 cents, before any rounding
     * Money applies.
     */
    private static final int DEFAULT_STORE_TRANSACTION_FEE_PERCENTAGE_IN_PPM = 15_0000;

    /**
     * Bounds in cents for a positive fixed distribution amount, checked in
     * DistributionFee.validate.
     */
    private static final int MAX_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 50;

    private static final int MIN_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS = 30;

    /**
     * Lowest accepted distribution percentage numerator; the upper bound is half the PPM
     * denominator.
     */
    private static final int MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM = 3_0000;

    private static final long serialVersionUID = 1L;

    /**
     * Uses the default distribution fee and service fees and sets no tax ratio, so
     * getAmountAfterTax returns amounts unchanged for this config.
     */
    public static StoreTransactionFeeConfig newDefaultSystemStoreTransactionFeeConfig() {
        StoreTransactionFeeConfig config = new StoreTransactionFeeConfig();
        config.distributionFee = new DistributionFee(Ratio.newRatioInPpm(DEFAULT_STORE_TRANSACTION_FEE_PERCENTAGE_IN_PPM),
                Money.of(DEFAULT_STORE_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS));
        config.discountServiceFee = new DiscountServiceFee(Money.of(DEFAULT_SERVICE_FEE),
                Money.of(DEFAULT_DISCOUNT_FEE), Money.of(DEFAULT_SERVICE_FEE));
        return config;
    }

    /**
     * May be null after deserialization; validate puts in the default fees when it is absent.
     */
    @NotNull
    private DiscountServiceFee discountServiceFee;
    @NotNull
    private DistributionFee distributionFee;
    /**
     * Optional; while null, getAmountAfterTax adds no tax.
     */
    private Ratio taxRatioInPpm;

    /**
     * Returns amount plus getTax(amount). The null check comes first because getTax gives back the
     * whole amount when no ratio is set, and adding that here would double the amount.
     */
    public Money getAmountAfterTax(Money amount) {
        checkNotNull(amount);
        if (getTaxRatioInPpm() == null) {
            return amount;
        }
        return getTax(amount).add(amount);
    }

    public DiscountServiceFee getDiscountServiceFee() {
        return discountServiceFee;
    }

    /**
     * Applies the percentage and the fixed part to the taxed amount. For example, with no tax
     * ratio and the defaults, 1000 cents gives a fee of 190 cents.
     */
    public Money getDistributionFee(Money amount) {
        checkNotNull(amount);
        Money amountAfterTax = getAmountAfterTax(amount);
        return distributionFee.calculateDistributionFee(amountAfterTax);
    }

    /**
     * Unlike getDistributionFee(Money), this uses the amount as given, with no tax added, and
     * leaves out the fixed amount.
     */
    public Money getDistributionFeeOnlyByPercentage(Money amount) {
        checkNotNull(amount);
        return amount.multiply(distributionFee.percentageInPpm);
    }

    /**
     * Get the fixed component of distribution fee.
     */
    public Money getFixedDistributionFee() {
        return distributionFee.fixedAmount;
    }

    /** Get the distributionFee for this transaction. */
    public DistributionFee getDistributionFee() {
        return distributionFee;
    }

    /**
     * The fee is worked out on the same taxed amount it is subtracted from. With no tax and the
     * defaults, 1000 cents pays out 1000 − 190 = 810 cents.
     */
    public Money getPayoutAmount(Money amount) {
        checkNotNull(amount);
        Money amountAfterTax = getAmountAfterTax(amount);
        return amountAfterTax.substract(distributionFee.calculateDistributionFee(amountAfterTax));
    }

    /**
     * Throws NullPointerException if discountServiceFee is still null, that is, when validate has
     * not run on a config that lacks one.
     */
    public Money getServiceFeeForNonPremiumUser() {
        return discountServiceFee.getServiceFeeForNonPremium();
    }

    public Money getServiceFeeForPremiumUser() {
        return discountServiceFee.getServiceFeeForPremium();
    }

    /**
     * Multiplies the amount by the tax ratio. With no ratio set it returns the amount unchanged
     * rather than a tax amount.
     */
    public Money getTax(Money amount) {
        checkNotNull(amount);
        Ratio taxRatioInPpm = this.taxRatioInPpm;
        if (taxRatioInPpm == null) {
            return amount;
        }
        return amount.multiply(taxRatioInPpm);
    }

    public Ratio getTaxRatioInPpm() {
        return taxRatioInPpm;
    }

    public void setDiscountServiceFee(DiscountServiceFee discountServiceFee) {
        this.discountServiceFee = discountServiceFee;
    }

    public void setDistributionFee(DistributionFee distributionFee) {
        this.distributionFee = distributionFee;
    }

    public void setTaxRatioInPpm(Ratio taxRatioInPpm) {
        this.taxRatioInPpm = taxRatioInPpm;
    }

    /**
     * Fails on a missing distribution fee and then validates it. It replaces a missing
     * discountServiceFee with the same defaults as the factory before validating it, so the call
     * can change this config.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("distributionFee", distributionFee);
        distributionFee.validate();
        if (discountServiceFee == null) {
            discountServiceFee = new DiscountServiceFee(new Money(DEFAULT_SERVICE_FEE), new Money(DEFAULT_DISCOUNT_FEE),
                                                        new Money(DEFAULT_SERVICE_FEE));
        }
        discountServiceFee.validate();
    }

    /**
     * A ppm percentage plus a fixed amount. The constructor requires both, but validate may still
     * replace the fixed amount with zero.
     */
    public static class DistributionFee implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        @NotNull
        private Ratio percentageInPpm;

        @NotNull
        private Money fixedAmount;

        public DistributionFee(Ratio percentageInPpm, Money fixedAmount) {
            checkNotNull(percentageInPpm);
            checkNotNull(fixedAmount);
            this.percentageInPpm = percentageInPpm;
            this.fixedAmount = fixedAmount;
        }

        /**
         * Computes amount × percentage, then adds the fixed amount. It is package-private, so
         * outside callers reach it through the outer class's getters, which apply tax first.
         */
        Money calculateDistributionFee(Money amountAfterTax) {
            checkNotNull(amountAfterTax);
            return amountAfterTax.multiply(percentageInPpm).add(fixedAmount);
        }

        @Override
        public void validate() {
            Validator.checkNotNull("percentageInPpm", percentageInPpm);
            // Only PPM precision is accepted, so the denominator used in the range check below is
            // always the PPM one.
            Validator.checkEnumEquals("percentageInPpm.precisionType", percentageInPpm.getPrecisionType(),
                                      PrecisionType.PPM);
            // The numerator must lie between 30000 and half the denominator.
            Validator.checkInRange("percentageInPpm.numerator", MIN_TRANSACTION_FEE_PERCENTAGE_IN_PPM,
                                   percentageInPpm.getPrecisionType().getDenominator() / 2,
                                   percentageInPpm.getNumerator());
            // A missing, zero or negative fixed amount is replaced by zero and skips the range check.
            // Any other value must fall between 30 and 50 cents.
            if (fixedAmount == null || fixedAmount.getAmountInCents() <= 0) {
                fixedAmount = new Money(0L);
            } else {
                Validator.checkNotNull("fixedAmount", fixedAmount);
                Validator.checkInRange("fixedAmount", MIN_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS,
                                       MAX_M_TRANSACTION_FEE_FIXED_AMOUNT_IN_CENTS, fixedAmount.getAmountInCents());
            }
            // Runs on both branches, including on the zero amount set above.
            fixedAmount.validate();
        }
    }
}
