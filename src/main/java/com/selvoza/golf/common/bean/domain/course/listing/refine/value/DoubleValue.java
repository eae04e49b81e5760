package com.selvoza.golf.common.bean.domain.course.listing.refine.value;

import java.io.Serializable;

/**
 * A double bound or amount in a refine condition, wrapped so an unset one stays null.
 */
public final class DoubleValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoubleValue && Double.compare(value, ((DoubleValue) o).value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
