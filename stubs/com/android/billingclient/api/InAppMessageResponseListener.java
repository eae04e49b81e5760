// A stand-in for Google Play Billing's listener InAppMessageResponseListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult inAppMessageResult);
}
