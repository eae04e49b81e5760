// A stand-in for Google Play Billing's call result (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    static BillingResult of(int responseCode) {
        return new BillingResult(responseCode,
                responseCode == BillingClient.BillingResponseCode.OK ? "" : "Google Play Billing is not available");
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
