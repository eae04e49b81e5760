// A stand-in for Google Play Billing's listener PurchasesResponseListener (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
