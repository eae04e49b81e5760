/*
 * Holds a price interval in cents for one currency, with Long.MAX_VALUE standing for an open upper
 * bound. The constructor only requires a currency, so the sign and order of the bounds are
 * enforced later by validate(); callers that build or change a range should call it before relying
 * on min <= max. union() merges two ranges of the same currency, and add() shifts both bounds
 * while saturating at Long.MAX_VALUE, so open bounds stay open.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.common.CurrencyType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

public class PriceRange implements Serializable, Validatable {

    private static final long serialVersionUID = 1L;

    private CurrencyType currency;
    private long minAmountInCents;
    private long maxAmountInCents;

    public PriceRange(CurrencyType currency, long minAmountInCents, long maxAmountInCents) {
        Preconditions.checkNotNull(currency);

        this.currency = currency;
        this.minAmountInCents = minAmountInCents;
        this.maxAmountInCents = maxAmountInCents;
    }

    /**
     * Returns the smallest range that covers both inputs, including any gap between them: [100,
     * 200] and [500, 600] give [100, 600]. Mixed currencies throw IllegalStateException from
     * checkState.
     */
    public static PriceRange union(PriceRange priceRange1, PriceRange priceRange2) {
        Preconditions.checkNotNull(priceRange1);
        Preconditions.checkNotNull(priceRange2);
        Preconditions.checkState(priceRange1.currency == priceRange2.currency);

        long minCents = Math.min(priceRange1.getMinAmountInCents(), priceRange2.getMinAmountInCents());
        long maxCents = Math.max(priceRange1.getMaxAmountInCents(), priceRange2.getMaxAmountInCents());
        return new PriceRange(priceRange1.currency, minCents, maxCents);
    }

    /**
     * Each bound moves only while it is below Long.MAX_VALUE, and a delta that would overflow is
     * cut so the bound lands exactly on it: with min = Long.MAX_VALUE - 3 and delta 10, only 3 is
     * added.
     */
    public void add(long delta) {
        if (minAmountInCents < Long.MAX_VALUE) {
            long overFlowSpace = Long.MAX_VALUE - minAmountInCents;
            if (delta > overFlowSpace) {
                delta = overFlowSpace;
            }
            minAmountInCents += delta;
        }

        if (maxAmountInCents < Long.MAX_VALUE) {
            long tmpDelta = delta;
            long overFlowSpace = Long.MAX_VALUE - maxAmountInCents;
            if (tmpDelta > overFlowSpace) {
                tmpDelta = overFlowSpace;
            }
            maxAmountInCents += tmpDelta;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        PriceRange other = (PriceRange) obj;

        return (currency == other.currency)
                && (minAmountInCents == other.minAmountInCents)
                && (maxAmountInCents == other.maxAmountInCents);
    }

    public CurrencyType getCurrency() {
        return currency;
    }

    public long getMaxAmountInCents() {
        return maxAmountInCents;
    }

    public long getMinAmountInCents() {
        return minAmountInCents;
    }

    /**
     * An unbounded max is stored as Long.MAX_VALUE, and add() never moves a bound past that value.
     */
    public boolean hasMaxLimit() {
        return maxAmountInCents != Long.MAX_VALUE;
    }

    public boolean hasMinLimit() {
        return minAmountInCents != Long.MAX_VALUE;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(currency, minAmountInCents, maxAmountInCents);
    }

    public void setMaxAmountInCents(long maxAmountInCents) {
        this.maxAmountInCents = maxAmountInCents;
    }

    public void setMinAmountInCents(long minAmountInCents) {
        this.minAmountInCents = minAmountInCents;
    }

    /**
     * Both bounds must be non-negative and max must be at least min; the last check also catches
     * ranges the setters have left inverted.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("currency", currency);
        Validator.checkGreaterOrEqual("minAmountInCents", 0L, minAmountInCents);
        Validator.checkGreaterOrEqual("maxAmountInCents", 0L, maxAmountInCents);
        Validator.checkGreaterOrEqual("maxAmountInCents", minAmountInCents, maxAmountInCents);
    }
}
