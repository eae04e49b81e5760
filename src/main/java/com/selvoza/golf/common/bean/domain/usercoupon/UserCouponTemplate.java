/*
 * Describes the terms of a coupon: the kind of discount and its value, the product types it
 * applies to, flags for premium or a verified mobile, a minimum order amount and how long an
 * issued coupon stays valid. UserCoupon.of reads validDuration to compute the expiry. The only
 * public factory builds a fixed amount-off tee-time coupon by delegating to a private builder that
 * checks the amounts and the duration.
 */
package com.selvoza.golf.common.bean.domain.usercoupon;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Product.ProductType;
import com.selvoza.golf.common.bean.domain.payment.Ratio;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_8_30)
public class UserCouponTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull
    private String name;

    @NotNull
    private UserCouponDiscountType discountType;

    private Money amount; // used when discountType = AMOUNT_OFF

    /**
     * The factories here leave this null, since they only build AMOUNT_OFF templates.
     */
    private Ratio ratio;

    /**
     * For tee-time coupons this is a one-element mutable list holding TEE_TIME.
     */
    private List<ProductType> applicableProductTypes;

    private boolean requirePremium;

    private boolean requireVerifiedMobile;

    /**
     * The factory path allows zero here, and zero means no minimum; see isMinimumAmountRequired.
     */
    @NotNull
    private Money minimumRequiredAmount;

    // added to the creation timestamp to get the expiry timestamp
    private long validDuration;

    /**
     * Stores the arguments without checking them; the factories validate first.
     */
    private UserCouponTemplate(
            String name,
            UserCouponDiscountType discountType,
            Money amount,
            Ratio ratio,
            List<ProductType> applicableProductTypes,
            boolean requirePremium,
            boolean requireVerifiedMobile,
            Money minimumRequiredAmount,
            long validDuration) {
        this.name = name;
        this.discountType = discountType;
        this.amount = amount;
        this.ratio = ratio;
        this.applicableProductTypes = applicableProductTypes;
        this.requirePremium = requirePremium;
        this.requireVerifiedMobile = requireVerifiedMobile;
        this.minimumRequiredAmount = minimumRequiredAmount;
        this.validDuration = validDuration;
    }

    /**
     * Sets discountType to AMOUNT_OFF and ratio to null. The amount must be above zero, the
     * minimum must be zero or more, and validDuration must be positive, otherwise
     * IllegalArgumentException is thrown; a null name throws NullPointerException. The product
     * types and the two flags are passed through unchecked.
     */
    private static UserCouponTemplate amountCouponWithMinimumAmount(
            String name,
            Money amount,
            List<ProductType> applicableProductTypes,
            boolean requirePremium,
            boolean requireVerifiedMobile,
            Money minimumRequiredAmount,
            long validDuration) {
        Preconditions.checkNotNull(name);
        Preconditions.checkArgument(amount != null && amount.greaterThan(Money.ZERO_MONEY));
        Preconditions.checkArgument(minimumRequiredAmount != null
                && minimumRequiredAmount.greaterThanOrEqual(Money.ZERO_MONEY));
        Preconditions.checkArgument(validDuration > 0);

        return new UserCouponTemplate(
                name,
                UserCouponDiscountType.AMOUNT_OFF,
                amount,
                null,
                applicableProductTypes,
                requirePremium,
                requireVerifiedMobile,
                minimumRequiredAmount,
                validDuration);
    }

    /**
     * Passes a new list holding only TEE_TIME, so each template gets its own list.
     */
    public static UserCouponTemplate teeTimeCouponWithMinimumAmount(
            String name,
            Money amount,
            boolean requirePremium,
            boolean requireVerifiedMobile,
            Money minimumRequiredAmount,
            long validDuration) {
        return amountCouponWithMinimumAmount(
                name,
                amount,
                Lists.newArrayList(ProductType.TEE_TIME),
                requirePremium,
                requireVerifiedMobile,
                minimumRequiredAmount,
                validDuration);
    }

    public Money getAmount() {
        return amount;
    }

    public List<ProductType> getApplicableProductTypes() {
        return applicableProductTypes;
    }

    public UserCouponDiscountType getDiscountType() {
        return discountType;
    }

    public Money getMinimumRequiredAmount() {
        return minimumRequiredAmount;
    }

    public String getName() {
        return name;
    }

    public Ratio getRatio() {
        return ratio;
    }

    public long getValidDuration() {
        return validDuration;
    }

    /**
     * A minimum of zero or null gives false, and any positive minimum gives true.
     */
    public boolean isMinimumAmountRequired() {
        return minimumRequiredAmount != null && minimumRequiredAmount.greaterThan(Money.ZERO_MONEY);
    }

    public boolean isRequirePremium() {
        return requirePremium;
    }

    public boolean isRequireVerifiedMobile() {
        return requireVerifiedMobile;
    }

}
