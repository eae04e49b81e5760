/*
 * Holds one shipping option for inside the US and one for outside it, each a strategy plus an
 * amount used only for flat-rate shipping. validate requires both options and runs each one's
 * checks. The strategy must be set and not UNKNOWN, and a flat rate needs an amount above zero and
 * at most 99999. Any other strategy has its amount cleared to null. The US option also refuses
 * DO_NOT_SHIP, which the outside option accepts, and equality and hashing compare each option's
 * strategy and amount.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.google.common.base.Objects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

/**
 * Shipping options, one for shipping inside the US and one for shipping outside of it. Shipping inside the US
 * must not use {@link ShippingStrategy#DO_NOT_SHIP}; a flat rate needs a shipping amount.
 */
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class ShippingOptions implements Serializable, Validatable {
    /**
     * The base checks run first, then DO_NOT_SHIP is refused.
     */
    public static class ShippingInUS extends ShippingOption {
        @Override
        public void validate() {
            super.validate();
            Validator.checkArgument("invalid shippingStrategy: " + shippingStrategy,
                                    shippingStrategy != ShippingStrategy.DO_NOT_SHIP);
        }
    }

    /**
     * Shared strategy-and-amount pair; shippingStrategy is protected so ShippingInUS can check it.
     */
    public static class ShippingOption implements Serializable, Validatable {
        private static final long serialVersionUID = 1L;

        private Money shippingAmount;
        @NotNull
        @Index
        protected ShippingStrategy shippingStrategy;

        /**
         * Compares strategy and amount only and accepts any ShippingOption, so a ShippingInUS and
         * a ShippingOutside with the same values are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof ShippingOption)) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            ShippingOption other = (ShippingOption) obj;
            return Objects.equal(shippingStrategy, other.shippingStrategy)
                    && Objects.equal(shippingAmount, other.shippingAmount);
        }

        public Money getShippingAmount() {
            return shippingAmount;
        }

        public ShippingStrategy getShippingStrategy() {
            return shippingStrategy;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(shippingStrategy, shippingAmount);
        }

        public void setShippingAmount(Money shippingAmount) {
            this.shippingAmount = shippingAmount;
        }

        public void setShippingStrategy(ShippingStrategy shippingPolicyName) {
            this.shippingStrategy = shippingPolicyName;
        }

        @Override
        public void validate() {
            Validator.checkNotNull("shippingStrategy", shippingStrategy);
            Validator.checkArgument("invalid shippingStrategy: " + shippingStrategy,
                                    shippingStrategy != ShippingStrategy.UNKNOWN);
            // For FLAT_RATE the amount must exist, pass its own validation and satisfy 0 < amount
            // ≤ 99999. For example, 0 is rejected and 99999 is accepted.
            if (shippingStrategy == ShippingStrategy.FLAT_RATE) {
                Validator.checkNotNull("shippingAmount", shippingAmount);
                shippingAmount.validate();
                Validator.checkArgument("invalid shippingAmount: " + shippingAmount,
                                        shippingAmount.greaterThan(MIN_MONEY_AMOUNT));
                Validator.checkArgument("invalid shippingAmount: " + shippingAmount,
                                        MAX_MONEY_AMOUNT.greaterThanOrEqual(shippingAmount));
            } else {
                // Other strategies drop any leftover amount, so afterwards equals and hashCode
                // depend only on the strategy.
                shippingAmount = null;
            }
        }
    }

    /**
     * Only the base checks apply, so DO_NOT_SHIP is allowed for shipping outside the US.
     */
    public static class ShippingOutside extends ShippingOption {
    }

    private static final long serialVersionUID = 1L;
    /**
     * Exclusive lower bound for a flat-rate shippingAmount; MAX_MONEY_AMOUNT below is the
     * inclusive upper bound.
     */
    private static final Money MIN_MONEY_AMOUNT = new Money(0L);

    private static final Money MAX_MONEY_AMOUNT = new Money(99999L);

    @NotNull
    private ShippingInUS shippingInUS;
    @NotNull
    private ShippingOutside shippingOutside;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ShippingOptions)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        ShippingOptions other = (ShippingOptions) obj;
        return Objects.equal(shippingInUS, other.shippingInUS)
                && Objects.equal(shippingOutside, other.shippingOutside);
    }

    public ShippingInUS getShippingInUS() {
        return shippingInUS;
    }

    public ShippingOutside getShippingOutside() {
        return shippingOutside;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(shippingInUS, shippingOutside);
    }

    public void setShippingInUS(ShippingInUS shippingInUS) {
        this.shippingInUS = shippingInUS;
    }

    public void setShippingOutside(ShippingOutside shippingOutside) {
        this.shippingOutside = shippingOutside;
    }

    /**
     * Each null check comes before the matching nested validate call, which would otherwise throw
     * NullPointerException.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("shippingInUS", shippingInUS);
        shippingInUS.validate();
        Validator.checkNotNull("shippingOutside", shippingOutside);
        shippingOutside.validate();
    }
}
