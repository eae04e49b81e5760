/*
 * Holds the fee breakdown of a payment, including base amount, tax, other charges, service fee,
 * discounts, totals and the amounts due online or at the course. It is changed in steps as
 * premium, service-fee, punch-card and coupon adjustments are applied. newPaymentFee sums its
 * parts into total, while ofProduct takes the total and discounts from a Product.
 * processForTeeTimeDiscountServiceFee needs vendorServiceFee, dueOnline and total set, and it
 * rebuilds dueOnlineTotal. redeemPunchCards, usingUserCoupon and processForPremiumDiscount then
 * reduce that value. Each of these works from the current dueOnlineTotal, so the order of calls
 * changes the result.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipEmbeddedIndexes;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimePunchCardId;
import com.selvoza.golf.common.bean.domain.usercoupon.UserCoupon;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * PaymentFee <br>
 * Maybe generate from product, maybe modified because some discount/promotion/coupon used
 *
 */
@Since(clientVersion = ClientVersion.VERSION_6_4)
public class PaymentFee implements Serializable {
    private static final long serialVersionUID = 1L;

    private Money amount;
    private Money tax;
    /**
     * Set only by the constructors; the Product path always fixes it to zero USD.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private final Money others;
    /**
     * Replaced by processForTeeTimeDiscountServiceFee with either the vendor fee or the per-slot
     * minimum, whichever is larger.
     */
    private Money serviceFee;
    /**
     * Either the sum from newPaymentFee or the Product's total; each
     * processForTeeTimeDiscountServiceFee call adds the due service fee to it again.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private Money total;
    @Since(clientVersion = ClientVersion.VERSION_8_0)
    private Money savedFeeForPremium;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private Money discountForPremium;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private Money discountForPremiumServiceFee;
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private Money discountForNonPremiumServiceFee;
    /**
     * Amount of money due at course time
     */
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private Money dueAtCourse;
    /**
     * Amount of money due online
     */
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private Money dueOnline;
    /**
     * Tax due online
     */
    @Since(clientVersion = ClientVersion.VERSION_8_7)
    private Money dueOnlineTax;
    /**
     * Amount of money due online
     * Sum of due online, and the service fee
     */
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private Money dueOnlineTotal;
    /**
     * Chooses whether the premium or the non-premium service-fee discount is charged.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private boolean isPremium;
    @Since(clientVersion = ClientVersion.VERSION_8_28)
    private Money premiumAmount;
    /**
     * Service fee left after the premium discount
     */
    @Since(clientVersion = ClientVersion.VERSION_8_28)
    private Money premiumServiceFee;
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private Money publicOffer;
    @Since(clientVersion = ClientVersion.VERSION_8_30)
    @Index(subfield = "id")
    @SkipEmbeddedIndexes
    private UserCoupon usedUserCoupon;
    @Since(clientVersion = ClientVersion.VERSION_7_6)
    private Money vendorServiceFee;
    /**
     * Set only when the vendor service fee is waived, and then equals the whole service fee.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_28)
    private Money waivedServiceFee;
    /**
     * Represents total redeem amount
     */
    @Since(clientVersion = ClientVersion.VERSION_8_24)
    private Money redeemAmount;
    /**
     * Stored as given by redeemPunchCards.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_24)
    private List<TeeTimePunchCardId> redeemedPunchCardIds;

    /**
     * total is summed once here, and later setters on its parts do not update it; add requires all
     * four parts to share a currency or it throws IllegalArgumentException.
     */
    private PaymentFee(Money amount, Money tax, Money others, Money serviceFee, Money savedFeeForPremium) {
        this.amount = amount;
        this.tax = tax;
        this.others = others;
        this.serviceFee = serviceFee;
        this.total = amount.add(tax).add(others).add(serviceFee);
        this.savedFeeForPremium = savedFeeForPremium;
    }

    /**
     * Only the six listed Money values are null-checked; others is fixed at zero USD and total is
     * taken as given.
     */
    private PaymentFee(Money amount, Money tax, Money discountForPremium, Money serviceFee,
                       Money discountForPremiumServiceFee, Money discountForNonPremiumServiceFee, Money total,
                       Money savedFeeForPremium) {
        Preconditions.checkNotNull(amount);
        Preconditions.checkNotNull(discountForPremium);
        Preconditions.checkNotNull(tax);
        Preconditions.checkNotNull(serviceFee);
        Preconditions.checkNotNull(discountForPremiumServiceFee);
        Preconditions.checkNotNull(discountForNonPremiumServiceFee);

        this.amount = amount;
        this.tax = tax;
        this.discountForPremium = discountForPremium;
        this.serviceFee = serviceFee;
        this.discountForPremiumServiceFee = discountForPremiumServiceFee;
        this.discountForNonPremiumServiceFee = discountForNonPremiumServiceFee;
        this.others = Money.of(0);
        this.total = total;
        this.savedFeeForPremium = savedFeeForPremium;
    }

    /**
     * Multiplies the per-slot premium discount by the slot count and caps it at the current
     * service fee; for a 600-cent fee, 250 cents over 3 slots gives 750, capped to 600. A waiver
     * makes the discount the whole fee and records it in waivedServiceFee.
     */
    private Money calculateDiscountForPremium(int slotCount, Money discountForPremium, boolean isVendorServiceFeeWaived) {
        Money discount = maxAllowedDiscountServiceFee(this.serviceFee, discountForPremium.multiply(slotCount));
        if (isVendorServiceFeeWaived) {
            discount = this.serviceFee;
            this.waivedServiceFee = discount;
        }
        return discount;
    }

    private Money maxAllowedDiscountServiceFee(Money serviceFee, Money discount) {
        // A discount equal to the fee is returned as is; only a larger one is cut down to the fee.
        if (discount.greaterThan(serviceFee)) {
            return serviceFee;
        }
        return discount;
    }

    /**
     * Only amount is required; a null tax, other charge, service fee or saved amount defaults to
     * zero in amount's currency, which also keeps the currency check in the constructor's sum from
     * failing.
     */
    public static PaymentFee newPaymentFee(Money amount, Money tax, Money others, Money serviceFee, Money savedFeeForPremium) {
        Preconditions.checkNotNull(amount);
        if (tax == null) {
            tax = Money.of(amount.getCurrency(), 0);
        }
        if (others == null) {
            others = Money.of(amount.getCurrency(), 0);
        }
        if (serviceFee == null) {
            serviceFee = Money.of(amount.getCurrency(), 0);
        }
        if (savedFeeForPremium == null) {
            savedFeeForPremium = Money.of(amount.getCurrency(), 0);
        }
        return new PaymentFee(amount, tax, others, serviceFee, savedFeeForPremium);
    }

    /**
     * Tax is computed on the product's discounted price for the premium and gateway flags, and the
     * total comes from the product instead of being summed.
     */
    public static PaymentFee ofProduct(Product product, boolean hasPremium, boolean has3rdPartyPaymentGateway) {
        Preconditions.checkNotNull(product);

        Product.FeeSetting feeSetting = product.getFeeSetting();
        DiscountServiceFee discountServiceFee = feeSetting.getDiscountServiceFee();

        return new PaymentFee(
                product.getAmount(),
                product.getTax(product.getDiscountedPrice(hasPremium, has3rdPartyPaymentGateway)),
                feeSetting.getDiscountForPremium(),
                discountServiceFee.getServiceFee(),
                discountServiceFee.getDiscountForPremium(),
                discountServiceFee.getDiscountForNonPremium(),
                product.getTotalAmount(hasPremium, has3rdPartyPaymentGateway),
                product.getSavedFeeForPremium(hasPremium));
    }

    /**
     * Splits the amount per player, truncating, then charges only the players not covered by a
     * redeem; 1000 cents over 3 players with 1 redeemed gives 333 times 2, which is 666. A null
     * amount returns null, and zero players throws from divide.
     */
    public Money discountMoney(Money originMoney, int playersCount, int totalRedeemCount) {
        if (originMoney == null) {
            return null;
        }
        return originMoney.divide(playersCount).multiply(playersCount - totalRedeemCount);
    }

    public Money getAmount() {
        return amount;
    }

    public Money getDiscountForNonPremiumServiceFee() {
        return discountForNonPremiumServiceFee;
    }

    public Money getDiscountForPremium() {
        return discountForPremium;
    }

    public Money getDiscountForPremiumServiceFee() {
        return discountForPremiumServiceFee;
    }

    public Money getDueAtCourse() {
        return dueAtCourse;
    }

    public Money getDueOnline() {
        return dueOnline;
    }

    public Money getDueOnlineTax() {
        return dueOnlineTax;
    }

    public Money getDueOnlineTotal() {
        return dueOnlineTotal;
    }

    public Money getOthers() {
        return others;
    }

    public Money getPremiumAmount() {
        return premiumAmount;
    }

    public Money getPremiumServiceFee() {
        return premiumServiceFee;
    }

    public Money getPublicOffer() {
        return publicOffer;
    }

    public Money getRedeemAmount() {
        return redeemAmount;
    }

    public List<TeeTimePunchCardId> getRedeemedPunchCardIds() {
        return redeemedPunchCardIds;
    }

    public Money getSavedFeeForPremium() {
        return savedFeeForPremium;
    }

    public Money getServiceFee() {
        return serviceFee;
    }

    public Money getTax() {
        return tax;
    }

    public Money getTotal() {
        return total;
    }

    public UserCoupon getUsedUserCoupon() {
        return usedUserCoupon;
    }

    public Money getVendorServiceFee() {
        return vendorServiceFee;
    }

    public Money getWaivedServiceFee() {
        return waivedServiceFee;
    }

    public boolean hasRedeem() {
        // A null value or a zero USD amount means no redeem.
        return redeemAmount != null && !redeemAmount.equals(Money.ZERO_MONEY);
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * premiumAmount is 80% of amount, rounded, so 1250 cents becomes 1000. With a free vendor
     * service fee, the 250-cent difference is removed from dueOnlineTotal and added to
     * savedFeeForPremium, so both must already be set.
     */
    public void processForPremiumDiscount(boolean vendorServiceFeeFree) {
        premiumAmount = amount.multiply(0.8);
        if (vendorServiceFeeFree) {
            Money premiumAmountDiscount = amount.substract(premiumAmount);
            dueOnlineTotal = dueOnlineTotal.substract(premiumAmountDiscount);
            savedFeeForPremium = savedFeeForPremium.add(premiumAmountDiscount);
        }
    }

    /**
     * The parameter serviceFee shadows the field, which is reached as this.serviceFee;
     * vendorServiceFee, dueOnline and total must be non-null before this call.
     */
    public void processForTeeTimeDiscountServiceFee(DiscountServiceFee serviceFee, int slotCount, boolean isPremium,
                                                    boolean isPremiumComplimentary, boolean isVendorServiceFeeWaived) {
        Preconditions.checkNotNull(serviceFee);
        Preconditions.checkArgument(slotCount > 0);

        this.isPremium = isPremium;

        // at least 249 cents of service fee per slot
        Money minServiceFee = Money.of(vendorServiceFee.getCurrency(), 249).multiply(slotCount);
        // With 2 slots the minimum is 498 cents, so a vendor fee of 400 becomes a service fee of
        // 498.
        this.serviceFee = vendorServiceFee.greaterThanOrEqual(minServiceFee) ?
                vendorServiceFee : minServiceFee;

        // Must run after the service fee above is set, because calculateDiscountForPremium caps
        // against this.serviceFee.
        discountForPremiumServiceFee = calculateDiscountForPremium(slotCount,
                serviceFee.getDiscountForPremium(), isVendorServiceFeeWaived);

        // Capped the same way but never waived.
        discountForNonPremiumServiceFee = maxAllowedDiscountServiceFee(
                this.serviceFee, serviceFee.getDiscountForNonPremium().multiply(slotCount));

        Money discountServiceFee = isPremium ? discountForPremiumServiceFee : discountForNonPremiumServiceFee;
        // The due fee is the service fee minus the chosen discount, floored at zero.
        Money dueServiceFee = getServiceFee(this.serviceFee, discountServiceFee);
        // Records what a premium user would pay, or zero when premium is complimentary.
        premiumServiceFee = isPremiumComplimentary ? Money.of(0) : getServiceFee(this.serviceFee, discountForPremiumServiceFee);

        // Rebuilt from dueOnline, so any reduction already made to dueOnlineTotal is discarded.
        dueOnlineTotal = dueOnline.add(dueServiceFee);
        total = total.add(dueServiceFee);

        // For a non-premium buyer this records how much more premium would have discounted: a
        // premium discount of 600 and a non-premium discount of 200 give 400.
        savedFeeForPremium = isPremium ? Money.of(0) :
                discountForPremiumServiceFee.substract(discountForNonPremiumServiceFee);
    }

    public void redeemPunchCards(int slotCount, List<TeeTimePunchCardId> ids) {
        Preconditions.checkArgument(slotCount > 0);
        Preconditions.checkArgument(!CollectionUtils.isEmpty(ids));

        int redeemCount = ids.size();
        // The receiver reads the old dueOnlineTotal before the inner assignment replaces it, so
        // redeemAmount is old minus new: 1000 cents over 4 slots with 1 card gives 250 times 3,
        // which is 750, and redeems 250.
        redeemAmount = dueOnlineTotal.substract(dueOnlineTotal = discountMoney(dueOnlineTotal, slotCount, redeemCount));
        this.redeemedPunchCardIds = ids;
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public void setDiscountForNonPremiumServiceFee(Money discountForNonPremiumServiceFee) {
        this.discountForNonPremiumServiceFee = discountForNonPremiumServiceFee;
    }

    public void setDiscountForPremiumServiceFee(Money discountForPremiumServiceFee) {
        this.discountForPremiumServiceFee = discountForPremiumServiceFee;
    }

    public void setDueAtCourse(Money dueAmountAtCourse) {
        this.dueAtCourse = dueAmountAtCourse;
    }

    public void setDueOnline(Money dueOnline) {
        this.dueOnline = dueOnline;
    }

    public void setDueOnlineTax(Money taxOnline) {
        this.dueOnlineTax = taxOnline;
    }

    public void setDueOnlineTotal(Money dueOnlineTotal) {
        this.dueOnlineTotal = dueOnlineTotal;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public void setPremiumAmount(Money premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public void setPremiumServiceFee(Money premiumServiceFee) {
        this.premiumServiceFee = premiumServiceFee;
    }

    public void setPublicOffer(Money publicOffer) {
        this.publicOffer = publicOffer;
    }

    public void setRedeemAmount(Money redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public void setRedeemedPunchCardIds(List<TeeTimePunchCardId> redeemedPunchCardIds) {
        this.redeemedPunchCardIds = redeemedPunchCardIds;
    }

    public void setServiceFee(Money serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setTax(Money tax) {
        this.tax = tax;
    }

    public void setTotal(Money total) {
        this.total = total;
    }

    public void setUsedUserCoupon(UserCoupon usedUserCoupon) {
        this.usedUserCoupon = usedUserCoupon;
    }

    public void setVendorServiceFee(Money vendorServiceFee) {
        this.vendorServiceFee = vendorServiceFee;
    }

    public void usingUserCoupon(UserCoupon userCoupon) {
        Money originalDueOnlineTotal = dueOnlineTotal;
        // The coupon template's amount is taken from the current dueOnlineTotal, which must be in
        // USD because it is compared with ZERO_MONEY and Money.of(50).
        Money remainingAmount = originalDueOnlineTotal.substract(userCoupon.getTemplate().getAmount());
        // A coupon that covers the whole amount leaves nothing due: 1000 due with a 1200 coupon
        // gives 0.
        if (Money.ZERO_MONEY.greaterThanOrEqual(remainingAmount)) {
            dueOnlineTotal = Money.ZERO_MONEY;
        } else if (Money.of(50).greaterThanOrEqual(remainingAmount)) {
            // a positive remainder is charged at least 50 cents
            dueOnlineTotal = Money.of(50);
        } else {
            // Due 1000 with a 970 coupon leaves 30, which the branch above raises to 50.
            dueOnlineTotal = remainingAmount;
        }
        // Records what the coupon actually covered, such as 950 in the 30-cent example or 1000
        // when the coupon exceeds the total.
        Money usedAmount = originalDueOnlineTotal.substract(dueOnlineTotal);
        userCoupon.setUsedAmount(usedAmount);
        this.usedUserCoupon = userCoupon;
    }

    /**
     * A discount larger than the fee gives zero rather than a negative amount.
     */
    private Money getServiceFee(Money fee, Money discount) {
        Money dueServiceFee = fee.substract(discount);
        return !dueServiceFee.isPositive() ? Money.of(0) : dueServiceFee;
    }
}
