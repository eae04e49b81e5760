/*
 * Lists the purchase vendors, with UNKNOWN first; is18BirdiesVendor returns true only for the
 * I8BIRDIES constant.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_0)
public enum InAppPurchaseVendor {
    UNKNOWN,
    I8BIRDIES,
    APPLE,
    GOOGLE,;

    public boolean is18BirdiesVendor() {
        return this == I8BIRDIES;
    }
}
