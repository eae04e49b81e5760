package com.selvoza.golf.common.bean.domain.coupon;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.Ratio;

import app.util2.Validator;

/**
 * The Class PercentOff.
 * 
 *
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public class PercentOff extends Discount {

    /**
     * Instantiates a new percent off.
     *
     * @param percentOff the discount percentage
     */
    private PercentOff(Ratio percentOff) {
        super(Discount.Type.PERCENT_OFF);
        this.percentOff = percentOff;
    }
    
    /**
     * Returns new percent off factory method.
     *
     * @param percentOff the discount percentage
     * @return new instance
     */
    public static PercentOff of(Ratio percentOff) {
        return new PercentOff(percentOff);
    }
    
    @Override
    public Money getCouponDeductAmount(Money tripCost) {
        // tripCost must be non-null and valid; unlike AmountOff, the deduction scales with the
        // cost.
        Preconditions.checkNotNull(tripCost);
        tripCost.validate();
        // The deduction is tripCost multiplied by percentOff.
        return tripCost.multiply(percentOff);
    }

    @Override
    public void validate() {
        super.validate();
        
        // Runs after super.validate(), so a missing type is reported first.
        Validator.checkRequired("percentOff", percentOff);
    }

    @Override
    public Type getType() {
        return Type.PERCENT_OFF;
    }
    
    /**
     * The discount percentage.
     */
    private Ratio percentOff;

}
