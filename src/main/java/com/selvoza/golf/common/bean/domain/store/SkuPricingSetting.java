/*
 * Holds the price settings of one store SKU and turns them into the figures an order needs: the
 * shown price, the payout, the fees and what a travel-package buyer pays. Fee and payout
 * arithmetic is delegated to the StoreTransactionFeeConfig supplied through
 * setTransactionFeeConfig. validate(product) checks the setting against its owning StoreProduct.
 * It records the product type, checks the fields that type uses and nulls or zeroes the rest: a
 * travel package keeps a price and a tax, while merchandise keeps either a USD price with an
 * optional discount or a golf-bucks price.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandisePaymentMethod;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class SkuPricingSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Inclusive bounds that validate applies to amount; the lower one also bounds discountAmount.
     */
    private static final Money MIN_MONEY_AMOUNT = new Money(500L);
    private static final Money MAX_MONEY_AMOUNT = new Money(9999999L);

    private Money amount;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private boolean discountEnabled;
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private Money discountAmount;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int golfBucksPrice;

    @ServerField
    private Ratio taxRatioInPpm;

    @Since(clientVersion = ClientVersion.VERSION_8_4)
    private Money taxAmount;

    @NotNull
    @ServerField
    private StoreTransactionFeeConfig transactionFeeConfig;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private StoreProduct.StoreProductType productType;

    @ServerField
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private MerchandisePaymentMethod merchandisePaymentMethod;

    public SkuPricingSetting(Money amount) {
        this.amount = amount;
    }

    /**
     * The price the buyer currently sees: discountAmount while discountEnabled is set, otherwise
     * the original amount. getPayoutAmount and getTravelPackageUserPaidAmount both price from this
     * value.
     */
    public Money getAmount() {
        if (discountEnabled) {
            return discountAmount;
        } else {
            return amount;
        }
    }

    public Money getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Needs transactionFeeConfig to be non-null; the config does the actual calculation.
     */
    public Money getDistributionFee(Money orderAmount) {
        Preconditions.checkNotNull(orderAmount);
        return transactionFeeConfig.getDistributionFee(orderAmount);
    }

    public Money getDistributionFeeOnlyByPercentage(Money orderAmount) {
        Preconditions.checkNotNull(orderAmount);
        return transactionFeeConfig.getDistributionFeeOnlyByPercentage(orderAmount);
    }

    public Money getFixedDistributionFee(){
        return transactionFeeConfig.getFixedDistributionFee();
    }

    public int getGolfBucksPrice() {
        return golfBucksPrice;
    }

    public MerchandisePaymentMethod getMerchandisePaymentMethod() {
        return merchandisePaymentMethod;
    }

    /**
     * Be careful to use this. Get amount that currently shown price, please use getAmount
     *
     * @return amount
     */
    public Money getOriginalAmount() {
        return amount;
    }

    /**
     * Multiplies the shown price in cents by quantity before asking the fee config for the payout.
     * For example, a price of 2000 discounted to 1500 with quantity 3 gives 4500. quantity must be
     * at least 1.
     */
    public Money getPayoutAmount(int quantity) {
        Preconditions.checkArgument(quantity > 0);
        Money amount = new Money(getAmount().getAmountInCents() * quantity);
        return transactionFeeConfig.getPayoutAmount(amount);
    }

    public Money getServiceFee(boolean isPremium) {
        if (isPremium) {
            return transactionFeeConfig.getServiceFeeForPremiumUser();
        } else {
            return transactionFeeConfig.getServiceFeeForNonPremiumUser();
        }
    }

    public Money getTaxAmount() {
        return taxAmount;
    }

    public Ratio getTaxRatioInPpm() {
        return taxRatioInPpm;
    }

    public StoreTransactionFeeConfig getTransactionFeeConfig() {
        return transactionFeeConfig;
    }

    /**
     * DEPOSIT returns only the distribution fee on price times quantity. Any other method, null
     * included, returns that order amount after tax. For a price of 10000 and quantity 2, the
     * config is given 20000 either way.
     */
    public Money getTravelPackageUserPaidAmount(int quantity, TravelPackagePaymentMethod paymentMethod) {
        Preconditions.checkArgument(quantity > 0);

        Money orderAmount = getAmount().multiply(quantity);
        if (TravelPackagePaymentMethod.DEPOSIT == paymentMethod) {
            return transactionFeeConfig.getDistributionFee(orderAmount);
        }
        return transactionFeeConfig.getAmountAfterTax(orderAmount);
    }

    public void setTransactionFeeConfig(StoreTransactionFeeConfig storeTransactionFeeConfig) {
        this.transactionFeeConfig = storeTransactionFeeConfig;
    }

    /**
     * Measures taxAmount against the original amount, not the discounted one; validate calls it
     * only after taxAmount has been checked non-null.
     */
    private Ratio calculateTaxRatio() {
        return taxAmount.calculateRatio(amount);
    }

    public void validate(StoreProduct product) {
        Preconditions.checkNotNull(product);

        productType = product.getProductType();
        // Travel package: amount must lie within the bounds, and tax must be at least zero and
        // strictly below amount. The merchandise-only fields are then cleared, and taxRatioInPpm
        // is derived from the checked tax.
        if (productType == StoreProduct.StoreProductType.TRAVEL_PACKAGE) {
            Validator.checkNotNull("amount", amount);
            amount.validate();
            Validator.checkArgument("invalid amount: " + amount, amount.greaterThanOrEqual(MIN_MONEY_AMOUNT));
            Validator.checkArgument("invalid amount: " + amount, MAX_MONEY_AMOUNT.greaterThanOrEqual(amount));

            Validator.checkNotNull("taxAmount", taxAmount);
            taxAmount.validate();
            Validator.checkArgument("invalid taxAmount: " + taxAmount, taxAmount.greaterThanOrEqual(Money.ZERO_MONEY));
            Validator.checkArgument("invalid taxAmount: " + taxAmount, amount.greaterThan(taxAmount));

            merchandisePaymentMethod = null;
            discountEnabled = false;
            discountAmount = null;
            golfBucksPrice = 0;
            taxRatioInPpm = calculateTaxRatio();
        } else if (productType == StoreProduct.StoreProductType.MERCHANDISE) {
            merchandisePaymentMethod = product.getMerchandisePaymentMethod();
            Preconditions.checkNotNull(merchandisePaymentMethod);

            // USD merchandise: amount has the same bounds. An enabled discount must be at least
            // the minimum and no more than amount, and a disabled one is dropped. golfBucksPrice
            // is zeroed, so a money price and a golf-bucks price never coexist.
            if (merchandisePaymentMethod == MerchandisePaymentMethod.USD) {
                Validator.checkNotNull("amount", amount);
                amount.validate();
                Validator.checkArgument("invalid amount: " + amount, amount.greaterThanOrEqual(MIN_MONEY_AMOUNT));
                Validator.checkArgument("invalid amount: " + amount, MAX_MONEY_AMOUNT.greaterThanOrEqual(amount));

                if (this.discountEnabled) {
                    Validator.checkNotNull("discountAmount", discountAmount);
                    this.discountAmount.validate();
                    Validator.checkArgument("invalid discountAmount: " + discountAmount, this.discountAmount.greaterThanOrEqual(MIN_MONEY_AMOUNT));
                    Validator.checkArgument("invalid discountAmount: " + discountAmount, this.amount.greaterThanOrEqual(discountAmount));
                } else {
                    discountAmount = null;
                }

                this.golfBucksPrice = 0;
            }

            // Golf-bucks merchandise: the money price and any discount are discarded, and
            // golfBucksPrice must be from 1 to 999999 inclusive.
            if (merchandisePaymentMethod == MerchandisePaymentMethod.GOLF_BUCKS) {
                amount = null;
                discountEnabled = false;
                discountAmount = null;
                Validator.requireInRange("golfBucks", 1L, 999999L, this.golfBucksPrice);
            }

            // Every merchandise setting loses its tax and fee config, including one whose payment
            // method is neither USD nor GOLF_BUCKS and so skipped both checks. Other product types
            // only get productType recorded.
            taxRatioInPpm = null;
            taxAmount = null;
            this.transactionFeeConfig = null;
        }
    }
}
