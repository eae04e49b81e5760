/*
 * How items are shipped: not at all, for free, or at a flat rate, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public enum ShippingStrategy {
    UNKNOWN,
    DO_NOT_SHIP,
    FREE_SHIPPING,
    FLAT_RATE
}
