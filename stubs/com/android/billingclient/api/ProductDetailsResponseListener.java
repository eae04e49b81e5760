// A stand-in for Google Play Billing's listener ProductDetailsResponseListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
