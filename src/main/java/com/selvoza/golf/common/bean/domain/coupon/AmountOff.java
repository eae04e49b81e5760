package com.selvoza.golf.common.bean.domain.coupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;

import app.util2.Validator;

/**
 * The Class AmountOff.
 *
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class AmountOff extends Discount {

    /**
     * Instantiates a new amount off.
     *
     * @param amountOff the discount amount
     */
    private AmountOff(Money amountOff) {
        // Matches the constant returned by getType().
        super(Discount.Type.AMOUNT_OFF);
        this.amountOff = amountOff;
    }

    /**
     * Returns new amount off factory method.
     *
     * @param amountOff the discount amount
     * @return new instance
     */
    public static AmountOff of(Money amountOff) {
        return new AmountOff(amountOff);
    }

    /**
     * Returns the discount amount.
     *
     * @return the discount amount
     */
    public Money getAmountOff() {
        return amountOff;
    }

    @Override
    public Money getCouponDeductAmount(Money tripCost) {
        // Returns the fixed amount whatever tripCost is, even when it exceeds it; tripCost is
        // never read.
        return amountOff; // always deduct the full amount
    }

    @Override
    public void validate() {
        super.validate();

        // Null is checked first so the nested validate() below cannot hit a null.
        Validator.checkRequired("amountOff", amountOff);
        amountOff.validate();
        // Strictly positive: an amount of zero is rejected.
        Validator.checkArgument("amountOff should be greater than 0", amountOff.greaterThan(Money.of(0L)));
    }

    @Override
    public Type getType() {
        return Type.AMOUNT_OFF;
    }

    /**
     * The discount amount.
     */
    private Money amountOff;

}
