// A stand-in for Google Play Billing's listener BillingClientStateListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
