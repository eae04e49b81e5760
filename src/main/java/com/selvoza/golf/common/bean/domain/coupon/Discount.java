package com.selvoza.golf.common.bean.domain.coupon;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.ConcreteClass;
import com.selvoza.golf.common.apiservice.ConcreteClasses;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithType;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

/**
 * Coupon discount.
 *
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
@ConcreteClasses(value = {
		@ConcreteClass(concreteClz = AmountOff.class, name = "AMOUNT_OFF"),
		@ConcreteClass(concreteClz = PercentOff.class, name = "PERCENT_OFF")
})
public abstract class Discount implements WithType<Discount.Type>, Validatable {

    /**
     * Instantiates a new discount.
     *
     * @param type
     *            the type
     */
    protected Discount(Type type) {
        // The Type constant names match the @ConcreteClass names on this class; a new subclass
        // needs both a constant and a mapping.
        this.type = type;
    }

    /**
     * Gets the coupon deduct amount.
     *
     * @param tripCost
     *            the trip cost
     * @return the coupon deduct amount
     */
    public abstract Money getCouponDeductAmount(Money tripCost);

    /**
     * The discount type.
     */
    public enum Type {

        /** The AMOUNTOFF type. */
        AMOUNT_OFF,

        /** The PERCENTOFF type. */
        PERCENT_OFF
    };

    @Override
    public void validate() {
        // Subclasses call this first from their own validate(), so a missing type is reported
        // before their own checks.
        Validator.checkRequired("type", type);
    }


    /**
     * The discount type.
     */
	private Discount.Type type;

}
