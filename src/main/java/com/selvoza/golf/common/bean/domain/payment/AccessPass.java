/*
 * A purchased or granted access pass for one product, with its start, expiry and purchase times
 * and, where present, the fee setting it was bought under. The three constructors differ in what
 * they require. The fee-only form leaves every time at 0, and the full form takes all times
 * unchecked. The time-only form demands a positive start and expiry but leaves feeSetting null.
 * The nested AccessPassFeeSetting pairs a product id with a price and a premium discount, and its
 * validate enforces the allowed product ids and the price bounds.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Objects;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_2)
public class AccessPass implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Required by every constructor and has no setter, so it never changes after creation.
     */
    private ProductId productId;

    private long startTimestamp;

    private long expiredTimestamp;

    /**
     * Set only by the five-argument constructor; with no setter, passes built the other ways keep
     * 0.
     */
    private long purchaseTimestamp;

    private AccessPassFeeSetting feeSetting;

    public AccessPass(ProductId productId, AccessPassFeeSetting feeSetting) {
        Preconditions.checkNotNull(productId);
        Preconditions.checkNotNull(feeSetting);

        this.productId = productId;
        this.feeSetting = feeSetting;
    }

    public AccessPass(
            ProductId productId,
            AccessPassFeeSetting feeSetting,
            long purchaseTimestamp,
            long startTimestamp,
            long expiredTimestamp) {
        Preconditions.checkNotNull(productId);
        Preconditions.checkNotNull(feeSetting);

        this.productId = productId;
        this.feeSetting = feeSetting;
        this.startTimestamp = startTimestamp;
        this.purchaseTimestamp = purchaseTimestamp;
        this.expiredTimestamp = expiredTimestamp;
    }

    /**
     * feeSetting stays null and purchaseTimestamp stays 0 here, so callers of getFeeSetting must
     * allow null.
     */
    public AccessPass(ProductId productId, long startTimestamp, long expiredTimestamp) {
        Preconditions.checkNotNull(productId);
        Preconditions.checkArgument(startTimestamp > 0);
        Preconditions.checkArgument(expiredTimestamp > 0);

        this.productId = productId;
        this.startTimestamp = startTimestamp;
        this.expiredTimestamp = expiredTimestamp;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public AccessPassFeeSetting getFeeSetting() {
        return feeSetting;
    }

    public ProductId getProductId() {
        return productId;
    }

    public long getPurchaseTimestamp() {
        return purchaseTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setExpiredTimestamp(long expiredTimestamp) {
        this.expiredTimestamp = expiredTimestamp;
    }

    public void setFeeSetting(AccessPassFeeSetting feeSetting) {
        this.feeSetting = feeSetting;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Since(clientVersion = ClientVersion.VERSION_7_2)
    public static class AccessPassFeeSetting implements Validatable, Serializable {

        private static final long serialVersionUID = 1L;

        @NotNull
        @Server
        private ProductId productId;

        @NotNull
        private Money price;

        @NotNull
        private Money discountForPremium;

        public AccessPassFeeSetting(ProductId productId, Money price, Money discountForPremium) {
            Preconditions.checkNotNull(productId);
            Preconditions.checkNotNull(price);
            Preconditions.checkNotNull(discountForPremium);

            this.productId = productId;
            this.price = price;
            this.discountForPremium = discountForPremium;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AccessPassFeeSetting)) {
                return false;
            }
            AccessPassFeeSetting rhs = (AccessPassFeeSetting) other;
            return Objects.equals(productId, rhs.getProductId())
                    && price.equals(rhs.price)
                    && discountForPremium.equals(rhs.discountForPremium);
        }

        public Money getDiscountForPremium() {
            return discountForPremium;
        }

        public Money getPrice() {
            return price;
        }

        public ProductId getProductId() {
            return productId;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination; each field is null-checked, so a field cleared
            // by a setter still hashes as 0.
            int result = productId != null ? productId.hashCode() : 0;
            result = 31 * result + (price != null ? price.hashCode() : 0);
            result = 31 * result + (discountForPremium != null ? discountForPremium.hashCode() : 0);
            return result;
        }

        public void setDiscountForPremium(Money discountForPremium) {
            this.discountForPremium = discountForPremium;
        }

        public void setPrice(Money price) {
            this.price = price;
        }

        @Override
        public void validate() {
            Validator.checkIdNotEmpty("productId", productId);
            Validator.checkArgument("invalid productId",
                    Product.ACCESS_PASS_PRODUCT_IDS.contains(productId));

            Validator.checkNotNull("price", price);
            Validator.checkGreaterOrEqual("price", 0L, price.getAmountInCents());

            Validator.checkNotNull("discountForPremium", discountForPremium);
            Validator.checkInRange("discountForPremium", 0L, price.getAmountInCents(),
                    discountForPremium.getAmountInCents());
        }

    }

}
