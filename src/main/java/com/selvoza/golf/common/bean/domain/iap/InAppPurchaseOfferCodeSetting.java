/*
 * Holds two flags saying whether offer codes are enabled for the Google and Apple vendors; both
 * are fixed at construction and only read afterwards, since there are no setters.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_12_0)
public class InAppPurchaseOfferCodeSetting {

    private boolean googleEnabled;
    private boolean appleEnabled;

    public InAppPurchaseOfferCodeSetting(boolean googleEnabled, boolean appleEnabled) {
        this.googleEnabled = googleEnabled;
        this.appleEnabled = appleEnabled;
    }

    public boolean isAppleEnabled() {
        return appleEnabled;
    }

    public boolean isGoogleEnabled() {
        return googleEnabled;
    }
}
