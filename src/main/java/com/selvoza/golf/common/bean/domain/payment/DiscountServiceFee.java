/*
 * A service fee with separate discounts for premium and non-premium payers, plus the net fee each
 * of them pays. validate replaces any missing amount with zero Money and then keeps each discount
 * between 0 and the fee. The net getters subtract the discount and floor the result at zero.
 */
package com.selvoza.golf.common.bean.domain.payment;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_0)
public class DiscountServiceFee implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    @NotNull
    private Money serviceFee;

    @NotNull
    private Money discountForNonPremium;

    @NotNull
    private Money discountForPremium;

    public DiscountServiceFee(Money serviceFee, Money discountForNonPremium,
            Money discountForPremium) {
        this.serviceFee = serviceFee;
        this.discountForNonPremium = discountForNonPremium;
        this.discountForPremium = discountForPremium;
    }

    public Money getDiscountForNonPremium() {
        return discountForNonPremium;
    }

    public Money getDiscountForPremium() {
        return discountForPremium;
    }

    public Money getServiceFee() {
        return serviceFee;
    }

    public Money getServiceFeeForNonPremium() {
        // For a fee of 500 cents and a discount of 700, the difference is -200 and 0 is returned;
        // a discount of 200 gives 300.
        Money m = serviceFee.substract(discountForNonPremium);
        return m.getAmountInCents() < 0L ? Money.of(0L) : m;
    }

    public Money getServiceFeeForPremium() {
        Money m = serviceFee.substract(discountForPremium);
        return m.getAmountInCents() < 0L ? Money.of(0L) : m;
    }

    @Override
    public void validate() {
        if (serviceFee == null) {
            serviceFee = new Money(0L);
        }
        if (discountForNonPremium == null) {
            discountForNonPremium = new Money(0L);
        }
        if (discountForPremium == null) {
            discountForPremium = new Money(0L);
        }

        Validator.checkInRange("discountForNonPremium.amountInCents",
                0L, serviceFee.getAmountInCents(),
                discountForNonPremium.getAmountInCents());

        Validator.checkInRange("discountForPremium.amountInCents",
                0L, serviceFee.getAmountInCents(),
                discountForPremium.getAmountInCents());
    }

}
