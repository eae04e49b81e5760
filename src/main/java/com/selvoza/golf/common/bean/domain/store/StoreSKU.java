/*
 * Models one purchasable variant of a store product: its name, pricing, inventory and owning
 * product id, plus either a travel-package setting or merchandise variant values and SKU number,
 * depending on the product type. validate(StoreProduct) copies the product type from the owning
 * product, checks fields against that product and clears the fields that do not apply to the type.
 * Price and fee queries delegate to the SkuPricingSetting, and stock queries delegate to the
 * nested Inventory. restoreServerFields and increaseRevision maintain the revision and creation
 * time. The updateOperation flag switches equals to a different set of fields.
 */
package com.selvoza.golf.common.bean.domain.store;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.selvoza.golf.common.bean.domain.store.StoreProduct.StoreProductType.MERCHANDISE;
import static com.selvoza.golf.common.bean.domain.store.StoreProduct.StoreProductType.TRAVEL_PACKAGE;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.Index3;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;
import com.selvoza.golf.common.bean.domain.store.StoreProduct.StoreProductType;
import com.selvoza.golf.common.bean.domain.store.merchandise.MerchandisePaymentMethod;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

@Entity(database = "store")
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreSKU implements Serializable, FieldLengthRestrictionConfig, WithId<StoreSKUId> {
    private static final long serialVersionUID = 1L;

    /**
     * A SKU counts as deleted only when this is greater than zero, and validate resets it to 0.
     */
    @Index2(order = 1, group = "id and deleteTimestamp")
    @Index(order = 1, group = "productId and deleteTimestamp")
    @Index3
    @Server
    private long deleteTimestamp; // 0 if not deleted; otherwise, deletion time

    @ServerField
    private long createTimestamp;

    @Primary
    @Index2(group = "id and deleteTimestamp")
    private StoreSKUId id;
    @NotNull
    private String name;
    @NotNull
    private SkuPricingSetting pricingSetting;
    @NotNull
    private Inventory inventory;

    @Index(group = "productId and deleteTimestamp")
    @NotNull
    private StoreProductId storeProductId;

    @ServerField
    private int ordinal;

    /**
     * Overwritten from the owning product in validate, so any value supplied beforehand is
     * replaced; the travel-only methods, equals and hashCode all branch on it.
     */
    @ServerField
    @NotNull
    private StoreProductType productType;
    /**
     * Required and validated for travel packages; validate sets it to null for merchandise.
     */
    private TravelPackageSetting travelPackageSetting;

    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private List<String> variantValues; // one value per variant info of the product

    /**
     * Optional for merchandise and at most 33 characters when non-empty; validate clears it for
     * travel packages.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private String skuNumber;

    /**
     * Copied from the stored SKU by restoreServerFields and raised by one per increaseRevision;
     * validate resets it to 0 for travel packages.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_3)
    private int revision;

    /**
     * Set only through setUpdateOperation; when both compared SKUs have it set, equals uses the
     * update-specific comparisons.
     */
    @Server
    @NoPersistence
    @WebServer
    private boolean updateOperation;

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    /** @return sku id */
    @Override
    public StoreSKUId getId() {
        return id;
    }

    public void setId(StoreSKUId id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public SkuPricingSetting getPricingSetting() {
        return pricingSetting;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public StoreProductId getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(StoreProductId storeProductId) {
        this.storeProductId = storeProductId;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public StoreProductType getProductType() {
        return productType;
    }

    public TravelPackageSetting getTravelPackageSetting() {
        return travelPackageSetting;
    }

    public List<String> getVariantValues() {
        return variantValues;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    public int getRevision() {
        return revision;
    }

    public boolean isTrackInventory() {
        return inventory.isTrackInventory();
    }

    /**
     * Untracked stock is never sold out; a tracked SKU counts as sold out only at exactly zero
     * units.
     */
    public boolean isSoldOut() {
        return isTrackInventory() && inventory.currentInventory == 0;
    }

    /**
     * The threshold is inclusive: with lowInventoryLevel 5, a tracked count of 5 is already low
     * and 6 is not.
     */
    public boolean isLowInventory() {
        return isTrackInventory() && inventory.currentInventory <= inventory.lowInventoryLevel;
    }

    /**
     * Delegates to Inventory, which reports enough stock whenever tracking is off.
     */
    public boolean isEnoughInventory(int purchaseQuantity) {
        return inventory.isEnoughInventory(purchaseQuantity);
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    public Money getOriginalAmount() {
        return pricingSetting.getOriginalAmount();
    }

    public Money getDiscountAmount() {
        return pricingSetting.getDiscountAmount();
    }

    public int getGolfBucksPrice() {
        return pricingSetting.getGolfBucksPrice();
    }

    /**
     * A null total throws NullPointerException before the pricing setting is consulted.
     */
    public Money getDistributionFeeOnlyByPercentage(Money totalAmount) {
        checkNotNull(totalAmount);
        return pricingSetting.getDistributionFeeOnlyByPercentage(totalAmount);
    }

    public Money getFixedDistributionFee() {
        return pricingSetting.getFixedDistributionFee();
    }

    public Money getPayoutAmount(int golfCourseNumber) {
        // The course number must be positive, so 0 or a negative value throws
        // IllegalArgumentException.
        checkArgument(golfCourseNumber > 0);
        return pricingSetting.getPayoutAmount(golfCourseNumber);
    }

    public Money getAmount() {
        return pricingSetting.getAmount();
    }

    /** @return the amount paid by users; only for travel packages */
    public Money getTravelPackageUserPaidAmount(int purchaseQuantity, TravelPackagePaymentMethod paymentMethod) {
        // Quantity must be positive (IllegalArgumentException otherwise), and the SKU must be a
        // travel package (IllegalStateException otherwise).
        checkArgument(purchaseQuantity > 0);
        checkState(StoreProductType.TRAVEL_PACKAGE == productType);
        return pricingSetting.getTravelPackageUserPaidAmount(purchaseQuantity, paymentMethod);
    }

    /** @return the service fee charged; only for travel packages */
    public Money getServiceFee(boolean isAbsolute) {
        // Throws IllegalStateException for any non-travel SKU, including one whose productType is
        // still null because validate has not run.
        checkState(StoreProductType.TRAVEL_PACKAGE == productType);
        return pricingSetting.getServiceFee(isAbsolute);
    }

    /** @return the tax ratio; only for travel packages */
    public Ratio getTaxRatio() {
        checkState(StoreProductType.TRAVEL_PACKAGE == productType);
        return pricingSetting.getTaxRatioInPpm();
    }

    /**
     * Equality depends on the product type and, within it, on the updateOperation flags and
     * payment methods; SKUs of different types or with different payment methods are never equal
     * unless they are the same instance.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof StoreSKU)) return false;
        if (object == this) return true;
        StoreSKU rhs = (StoreSKU) object;

        // Travel packages compare setting, amount, id and name, and when both sides are update
        // operations the tax ratio must also match.
        if (productType == TRAVEL_PACKAGE && rhs.getProductType() == TRAVEL_PACKAGE) {
            if (updateOperation && rhs.updateOperation)
                return Objects.equal(getTravelPackageSetting(), rhs.getTravelPackageSetting())
                        && Objects.equal(getAmount(), rhs.getAmount())
                        && Objects.equal(id, rhs.getId())
                        && Objects.equal(name, rhs.getName())
                        && Objects.equal(getPricingSetting().getTaxRatioInPpm(), rhs.getPricingSetting().getTaxRatioInPpm());
            else
                return Objects.equal(getTravelPackageSetting(), rhs.getTravelPackageSetting())
                        && Objects.equal(getAmount(), rhs.getAmount())
                        && Objects.equal(id, rhs.getId())
                        && Objects.equal(name, rhs.getName());
        } else if (productType == MERCHANDISE && rhs.getProductType() == MERCHANDISE) {
            // In an update comparison the SKU id is part of the key: USD SKUs compare original and
            // discount amounts, GOLF_BUCKS SKUs compare the golf bucks price, and both also
            // compare variant values. If the payment methods differ, control falls through to the
            // checks below.
            if (updateOperation && rhs.updateOperation) {
                if (pricingSetting.getMerchandisePaymentMethod() == MerchandisePaymentMethod.USD
                        && rhs.getPricingSetting().getMerchandisePaymentMethod() == MerchandisePaymentMethod.USD)
                    return Objects.equal(getOriginalAmount(), rhs.getOriginalAmount())
                            && Objects.equal(id, rhs.getId())
                            && Objects.equal(getDiscountAmount(), rhs.getDiscountAmount())
                            && Objects.equal(variantValues, rhs.getVariantValues());
                if (pricingSetting.getMerchandisePaymentMethod() == MerchandisePaymentMethod.GOLF_BUCKS
                        && rhs.getPricingSetting().getMerchandisePaymentMethod() == MerchandisePaymentMethod.GOLF_BUCKS)
                    return Objects.equal(id, rhs.getId())
                            && Objects.equal(getPricingSetting().getGolfBucksPrice(), rhs.getPricingSetting().getGolfBucksPrice())
                            && Objects.equal(variantValues, rhs.getVariantValues());
            }
            // Here id is ignored. USD SKUs match on amount, SKU number and product id, plus name
            // when neither side has variant values, or the variant list when both do. If only one
            // side has variant values, no branch returns.
            if (pricingSetting.getMerchandisePaymentMethod() == MerchandisePaymentMethod.USD
                    && rhs.getPricingSetting().getMerchandisePaymentMethod() == MerchandisePaymentMethod.USD)
                if (variantValues == null && rhs.getVariantValues() == null)
                    return Objects.equal(name, rhs.getName())
                            && Objects.equal(skuNumber, rhs.getSkuNumber())
                            && Objects.equal(getAmount(), rhs.getAmount())
                            && Objects.equal(getStoreProductId(), rhs.getStoreProductId());
                else if (variantValues != null && rhs.getVariantValues() != null)
                    return Objects.equal(getAmount(), rhs.getAmount())
                            && Objects.equal(skuNumber, rhs.getSkuNumber())
                            && Objects.equal(variantValues, rhs.getVariantValues())
                            && Objects.equal(getStoreProductId(), rhs.getStoreProductId());
            // The same rule applies to GOLF_BUCKS SKUs, with the golf bucks price in place of the
            // amount.
            if (pricingSetting.getMerchandisePaymentMethod() == MerchandisePaymentMethod.GOLF_BUCKS
                    && rhs.getPricingSetting().getMerchandisePaymentMethod() == MerchandisePaymentMethod.GOLF_BUCKS)
                if (variantValues == null && rhs.getVariantValues() == null)
                    return Objects.equal(name, rhs.getName())
                            && Objects.equal(skuNumber, rhs.getSkuNumber())
                            && Objects.equal(getPricingSetting().getGolfBucksPrice(), rhs.getPricingSetting().getGolfBucksPrice())
                            && Objects.equal(getStoreProductId(), rhs.getStoreProductId());
                else if (variantValues != null && rhs.getVariantValues() != null)
                    return Objects.equal(getPricingSetting().getGolfBucksPrice(), rhs.getPricingSetting().getGolfBucksPrice())
                            && Objects.equal(skuNumber, rhs.getSkuNumber())
                            && Objects.equal(variantValues, rhs.getVariantValues())
                            && Objects.equal(getStoreProductId(), rhs.getStoreProductId());
        }
        // Reached for other product types or unmatched combinations. This is Object identity, and
        // the same-instance case already returned true, so the result here is false.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Travel packages hash exactly the fields that both travel equals branches compare, so
        // equal travel SKUs hash alike.
        if (productType == TRAVEL_PACKAGE)
            return Objects.hashCode(getTravelPackageSetting(), getAmount(), id, name);
        else if (productType == MERCHANDISE) {
            // Merchandise hashes only the payment method and, when present, the variant list.
            // Every merchandise equals branch requires the same payment method and, when both
            // sides have variants, the same list, so equal SKUs share a hash.
            if (variantValues == null)
                return Objects.hashCode(getPricingSetting().getMerchandisePaymentMethod());
            else
                return Objects.hashCode(getPricingSetting().getMerchandisePaymentMethod(), getVariantValues());
        }
        // Other or unset product types use the identity hash, which matches the identity
        // comparison at the end of equals.
        return super.hashCode();
    }

    public void restoreServerFields(StoreSKU persistentSKU) {
        // A null argument throws NullPointerException; only revision and createTimestamp are
        // copied onto this SKU.
        checkNotNull(persistentSKU);
        revision = persistentSKU.getRevision();
        createTimestamp = persistentSKU.getCreateTimestamp();
    }

    /**
     * Must run before the type-dependent methods, because this is where productType is taken from
     * the owning product; it also changes this SKU by clearing fields that do not apply.
     */
    public void validate(StoreProduct storeProduct) {
        checkNotNull(storeProduct);
        this.productType = storeProduct.getProductType();

        Validator.checkNotEmptyUntrimmed("name", name);
        // The name must be non-empty and between 1 and 50 characters long.
        Validator.checkInRange("name.length", 1L, 50L, name.length());

        Validator.checkNotNull("pricingSetting", pricingSetting);
        // Pricing is checked against the owning product.
        pricingSetting.validate(storeProduct);

        if (productType == TRAVEL_PACKAGE) {
            Validator.checkNotNull("travelPackageSetting", travelPackageSetting);
            travelPackageSetting.validate();
            // Travel packages carry no SKU number, variants or revision, so these are cleared even
            // when supplied.
            skuNumber = null;
            variantValues = null;
            revision = 0;
        }

        if (productType == MERCHANDISE) {
            travelPackageSetting = null;
            // A merchandise SKU must carry exactly the owning product's name.
            Validator.checkArgument("invalid sku name: " + name, name.equals(storeProduct.getProductName()));

            if (storeProduct.isMultipleVersions()) {
                Validator.checkNotNull("variantValues", variantValues);
                // There is one value per variant info of the product: a product with two variant
                // infos needs exactly two values, each at most 25 characters.
                Validator.checkArgument("invalid variantValues: " + variantValues, variantValues.size() == storeProduct.getVariantInfos().size());
                for (String variantValue : variantValues)
                    Validator.checkMaxLength("variantValue", variantValue, 25);
            } else {
                // Single-version products drop any supplied variant values.
                variantValues = null;
            }

            // A null or empty SKU number is allowed; any other value may be at most 33 characters.
            if (!Strings.isNullOrEmpty(skuNumber))
                Validator.checkMaxLength("skuNumber", skuNumber, 33);
        }

        Validator.checkNotNull("inventory", inventory);
        inventory.validate();

        // Marks the validated SKU as not deleted, so isDeleted returns false afterwards.
        deleteTimestamp = 0;
    }

    public void setStoreTransactionFeeConfig(StoreTransactionFeeConfig storeTransactionFeeConfig) {
        // A null config throws NullPointerException. pricingSetting must already be non-null,
        // which validate checks, and the config is passed straight to it.
        checkNotNull(storeTransactionFeeConfig);
        pricingSetting.setTransactionFeeConfig(storeTransactionFeeConfig);
    }

    public void increaseRevision() {
        revision += 1;
    }

    public void setUpdateOperation(boolean updateOperation) {
        this.updateOperation = updateOperation;
    }

    /**
     * Holds the stock state for one SKU; the outer class reads currentInventory and
     * lowInventoryLevel directly.
     */
    public static class Inventory implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        private boolean trackInventory;

        private int currentInventory;
        private int lowInventoryLevel;

        public boolean isTrackInventory() {
            return trackInventory;
        }

        public int getCurrentInventory() {
            return currentInventory;
        }

        public int getLowInventoryLevel() {
            return lowInventoryLevel;
        }

        public boolean isEnoughInventory(int purchaseQuantity) {
            // Untracked stock always has enough. Otherwise the purchase must not take the count
            // below zero: with 3 in stock, a request for 5 gives -2 and returns false, while a
            // request for 3 gives 0 and returns true.
            if (!trackInventory)
                return true;
            return currentInventory - purchaseQuantity >= 0 ? true : false;
        }

        @Override
        public void validate() {
            // Tracked counts must be zero or more, while untracked stock has both counts set to 0
            // whatever was supplied.
            if (trackInventory) {
                Validator.checkGreaterOrEqual("currentInventory", 0, currentInventory);
                Validator.checkGreaterOrEqual("lowInventoryLevel", 0, lowInventoryLevel);
            } else {
                currentInventory = 0;
                lowInventoryLevel = 0;
            }
        }
    }

    /**
     * Describes what a travel-package SKU includes; equals and hashCode compare all seven fields
     * by value.
     */
    public static class TravelPackageSetting implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        // every sku must include at least one night in each pkg
        private int numberOfNights;

        // number of rounds included; 0 when rounds are unlimited
        private int numberOfRounds;
        private boolean unlimitedRounds;

        private boolean breakfastProvided;
        private boolean allMealsProvided;
        private boolean freeWifiProvided;

        private boolean freeParkingProvided;

        public int getNumberOfNights() {
            return numberOfNights;
        }

        public int getNumberOfRounds() {
            return numberOfRounds;
        }

        public boolean isUnlimitedRounds() {
            return unlimitedRounds;
        }

        public boolean isBreakfastProvided() {
            return breakfastProvided;
        }

        public boolean isAllMealsProvided() {
            return allMealsProvided;
        }

        public boolean isFreeWifiProvided() {
            return freeWifiProvided;
        }

        public boolean isFreeParkingProvided() {
            return freeParkingProvided;
        }

        /**
         * Stores the values without checks; limits are applied only by validate.
         */
        public TravelPackageSetting(int numberOfNights, int numberOfRounds, boolean unlimitedRounds, boolean breakfastProvided, boolean allMealsProvided, boolean freeWifiProvided, boolean freeParkingProvided) {
            this.numberOfNights = numberOfNights;
            this.numberOfRounds = numberOfRounds;
            this.unlimitedRounds = unlimitedRounds;
            this.breakfastProvided = breakfastProvided;
            this.allMealsProvided = allMealsProvided;
            this.freeWifiProvided = freeWifiProvided;
            this.freeParkingProvided = freeParkingProvided;
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) return false;
            if (!(object instanceof TravelPackageSetting)) return false;
            if (object == this) return true;
            TravelPackageSetting rhs = (TravelPackageSetting) object;
            return numberOfNights == rhs.getNumberOfNights()
                    && numberOfRounds == rhs.getNumberOfRounds()
                    && unlimitedRounds == rhs.isUnlimitedRounds()
                    && breakfastProvided == rhs.isBreakfastProvided()
                    && allMealsProvided == rhs.isAllMealsProvided()
                    && freeWifiProvided == rhs.isFreeWifiProvided()
                    && freeParkingProvided == rhs.isFreeParkingProvided();
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(numberOfNights, numberOfRounds, unlimitedRounds, breakfastProvided, allMealsProvided, freeWifiProvided, freeParkingProvided);
        }

        @Override
        public void validate() {
            // Nights must be 1 to 10 and limited round counts 0 to 10. Unlimited rounds force the
            // count to 0, so two settings that differ only in that count become equal after
            // validation.
            Validator.checkInRange("numberOfNights", 1, 10, numberOfNights);
            if (!unlimitedRounds)
                Validator.checkInRange("numberOfRounds", 0, 10, numberOfRounds);
            else
                numberOfRounds = 0;
        }
    }
}
