/*
 * Enumerates where a gift card charge came from, with a mapping from in-app purchase vendors.
 */
package com.selvoza.golf.common.bean.domain.giftcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseVendor;

/**
 * Source of the charge
 *
 */
@Since(clientVersion = ClientVersion.VERSION_9_3)
public enum ChargeSource {
    UNKNOWN,
    APP_STORE,
    GOOGLE_PLAY,
    STRIPE;

    /**
     * Maps APPLE to APP_STORE and GOOGLE to GOOGLE_PLAY. Any other vendor, including null, fails
     * the precondition with IllegalArgumentException, so UNKNOWN and STRIPE are never returned
     * here.
     */
    public static ChargeSource fromInAppPurchaseVendor(final InAppPurchaseVendor vendor) {
        Preconditions.checkArgument(vendor == InAppPurchaseVendor.APPLE || vendor == InAppPurchaseVendor.GOOGLE);

        if (vendor == InAppPurchaseVendor.APPLE) {
            return ChargeSource.APP_STORE;
        } else {
            return ChargeSource.GOOGLE_PLAY;
        }
    }

}
