/*
 * Currencies a merchandise purchase can be paid in: US dollars or golf bucks, plus UNKNOWN.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_8_3)
public enum MerchandisePaymentMethod {
    UNKNOWN, USD, GOLF_BUCKS
}
