/*
 * Implemented by types that expose which PrecisionType applies to them.
 */
package com.selvoza.golf.common.bean.domain.payment;

public interface WithPrecisionType {
    public PrecisionType getPrecisionType();
}
