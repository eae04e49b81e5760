// A stand-in for Google Play Billing's in-app message result (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public final class InAppMessageResult {
    private final int responseCode;
    private final String purchaseToken;

    public InAppMessageResult(int responseCode, String purchaseToken) {
        this.responseCode = responseCode;
        this.purchaseToken = purchaseToken;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class InAppMessageResponseCode {
        public static final int NO_ACTION_NEEDED = 0;
        public static final int SUBSCRIPTION_STATUS_UPDATED = 1;

        private InAppMessageResponseCode() {
        }
    }
}
