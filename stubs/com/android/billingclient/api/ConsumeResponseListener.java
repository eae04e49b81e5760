// A stand-in for Google Play Billing's listener ConsumeResponseListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
