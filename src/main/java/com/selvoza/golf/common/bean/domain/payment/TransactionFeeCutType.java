package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeFeeConstants;

/**
 * Ways that the fee is cut from each transaction:
 * 
 * 1. by ratio.
 * 2. by fixed amount.
 * 3. by the course service fee.
 * 
 * {@link #BY_PERCENTAGE} and {@link #BY_AMOUNT} are deprecated.
 * {@link #BY_COURSE_SERVICE_FEE} is the current way.
 */
@Since(clientVersion = ClientVersion.VERSION_6_3)
public enum TransactionFeeCutType {
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_6)
    @Deprecated
    BY_PERCENTAGE {
        @Override
        public Money getCutFee(TransactionFeeConfiguration configuration, Money transactionAmount) {
            Preconditions.checkNotNull(configuration);
            Preconditions.checkNotNull(transactionAmount);

            // The cut is the transaction amount times the cut ratio. For example, 50000 ppm (5%)
            // on 1000 cents cuts 50 cents.
            return transactionAmount.multiply(configuration.getCutRatioInPpm());
        }

        /*
         * We need to cover stripe's dynamic fee as well
         * 
         * F: the fixed fee. 0.3
         * 
         * D: the ratio of dynamic fee. 2.9%
         * 
         * CR: the cut ratio
         * 
         * A: minimum amount that needs to charge
         * 
         * We are expecting that A * CR = F + A * D
         * 
         * A = F/(CR - D)
         */
        @Override
        public Money getMimimumAmount(TransactionFeeConfiguration configuration) {
            Preconditions.checkNotNull(configuration);
            // CR - D with CR = 50000 ppm and D = 29000 ppm is 21000 ppm, so A = 30 / 0.021, about
            // 1428.6 cents before Money rounding.
            Ratio ratio = configuration.getCutRatioInPpm().substract(StripeFeeConstants.DYNAMIC_FEE_RATIO_IN_PPM_PER_TRANSACTION);
            Preconditions.checkState(ratio.getNumerator() > 0, "the cut ratio must be greater than stripe's fee ratio");

            return StripeFeeConstants.FIXED_FEE_IN_CENTS_PER_TRANSACTION.divide(ratio);
        }

        // Only the cut fee is subtracted here, not Stripe's fee, because the minimum amount above
        // makes the cut itself cover Stripe's fee.
        @Override
        public Money getPayoutAmount(TransactionFeeConfiguration configuration, Money transactionAmount) {
            Preconditions.checkNotNull(configuration);
            Preconditions.checkNotNull(transactionAmount);

            return transactionAmount.substract(getCutFee(configuration, transactionAmount));
        }
    },
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_6_6)
    @Deprecated
    BY_AMOUNT {
        @Override
        public Money getCutFee(TransactionFeeConfiguration configuration, Money transactionAmount) {
            Preconditions.checkNotNull(configuration);
            Preconditions.checkNotNull(transactionAmount);
            Preconditions.checkArgument(transactionAmount.greaterThan(configuration.getCutAmount()));

            // The cut is the same fixed amount whatever the transaction amount is.
            return configuration.getCutAmount();
        }

        /*
         * We need to cover stripe's dynamic fee as well
         * 
         * F: the fixed fee. 0.3
         * 
         * D: the ratio of dynamic fee. 2.9%
         * 
         * CA: the cut amount
         * 
         * A: minimum amount that needs to charge
         * 
         * We are expecting that A * (1 - D) = F + CA
         * 
         * A = (F + CA)/(1 - D)
         */
        @Override
        public Money getMimimumAmount(TransactionFeeConfiguration configuration) {
            Preconditions.checkNotNull(configuration);

            // With CA = 100 cents, A = (30 + 100) / (1 - 0.029) = 130 / 0.971, about 133.9 cents
            // before Money rounding.
            return StripeFeeConstants.FIXED_FEE_IN_CENTS_PER_TRANSACTION.add(configuration.getCutAmount()).divide(
                    StripeFeeConstants.DYNAMIC_FEE_RATIO_IN_PPM_PER_TRANSACTION.complement());
        }
    },
    @Since(clientVersion = ClientVersion.VERSION_6_6)
    BY_COURSE_SERVICE_FEE {
        @Override
        public Money getCutFee(TransactionFeeConfiguration configuration, Money transactionAmount) {
            Preconditions.checkNotNull(configuration);
            Preconditions.checkNotNull(transactionAmount);

            final Money amountChargedWithTax;
            if (configuration.getTaxRatioInPpm() != null) {
                // The tax is added on top of the amount. For example, 1000 cents at 80000 ppm tax
                // gives 80 + 1000 = 1080 cents.
                amountChargedWithTax = transactionAmount.multiply(configuration.getTaxRatioInPpm()).add(transactionAmount);
            } else {
                amountChargedWithTax = transactionAmount;
            }

            // Without a course service fee nothing is cut, even when tax is configured.
            if (configuration.getCourseServiceFee() == null) {
                return new Money(0);
            }

            // The percentage applies to the taxed amount, then the fixed part is added. For
            // example, 1080 cents at 30000 ppm plus 50 gives 32.4 + 50 = 82.4 cents.
            return amountChargedWithTax.multiply(configuration.getCourseServiceFee().getPercentageInPpm()).add(
                    configuration.getCourseServiceFee().getFixedAmount());
        }

        @Override
        public Money getMimimumAmount(TransactionFeeConfiguration configuration) {
            // The configuration is ignored here, and no Stripe fee terms are involved.
            return TransactionFeeConfiguration.MIN_PRE_TAX_ENTRY_FEE;
        }

        // This repeats the tax and fee arithmetic of getCutFee, so the two must change together.
        // The result includes tax, and Stripe's fee is not subtracted.
        @Override
        public Money getPayoutAmount(TransactionFeeConfiguration configuration, Money preTaxAmount) {
            Preconditions.checkNotNull(configuration);
            Preconditions.checkNotNull(preTaxAmount);

            final Money amountChargedWithTax;
            if (configuration.getTaxRatioInPpm() != null) {
                amountChargedWithTax = preTaxAmount.multiply(configuration.getTaxRatioInPpm()).add(preTaxAmount);
            } else {
                amountChargedWithTax = preTaxAmount;
            }

            if (configuration.getCourseServiceFee() == null) {
                return amountChargedWithTax;
            }

            Money cutFee = amountChargedWithTax.multiply(configuration.getCourseServiceFee().getPercentageInPpm()).add(
                    configuration.getCourseServiceFee().getFixedAmount());
            return amountChargedWithTax.substract(cutFee);
        }
    };

    public abstract Money getCutFee(TransactionFeeConfiguration configuration, Money transactionAmount);

    public abstract Money getMimimumAmount(TransactionFeeConfiguration configuration);

    /**
     * Only BY_AMOUNT uses this default: the amount minus Stripe's fee (30 cents + 2.9%) minus the
     * cut. getStripeFee applies the Stripe minimum amount check.
     */
    public Money getPayoutAmount(TransactionFeeConfiguration configuration, Money transactionAmount) {
        Preconditions.checkNotNull(configuration);
        Preconditions.checkNotNull(transactionAmount);

        return transactionAmount.substract(StripeFeeConstants.getStripeFee(transactionAmount))
                .substract(getCutFee(configuration, transactionAmount));
    }
}
