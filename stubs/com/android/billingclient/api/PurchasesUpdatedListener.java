// A stand-in for Google Play Billing's listener PurchasesUpdatedListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
