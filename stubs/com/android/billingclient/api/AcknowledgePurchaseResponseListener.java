// A stand-in for Google Play Billing's listener AcknowledgePurchaseResponseListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
