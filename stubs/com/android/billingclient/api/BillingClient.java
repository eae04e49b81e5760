// A stand-in for Google Play Billing's client. There is no Play Store here: the connection is
// set up, but no product can be found or bought and no purchase is ever owned, so every caller
// sees an unpaid user. Only a test may hand it purchases, through setPurchasesForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final List<String> testPurchaseTypes = new ArrayList<>();

    /**
     * Stored but never called, since no purchase flow runs here; the real client reports purchase
     * updates to this listener.
     */
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while the real builder's build rejects a missing context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the purchases of one product type that queryPurchasesAsync answers from now on. */
    public static void setPurchasesForTest(String productType, List<Purchase> purchases) {
        synchronized (testPurchases) {
            for (int i = testPurchases.size() - 1; i >= 0; i--) {
                if (testPurchaseTypes.get(i).equals(productType)) {
                    testPurchases.remove(i);
                    testPurchaseTypes.remove(i);
                }
            }
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    testPurchases.add(purchase);
                    testPurchaseTypes.add(productType);
                }
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The client is ready at once, setup always reports OK and no disconnect is ever reported;
        // the real client binds to the Play service and is ready only after setup succeeds.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        BillingResult result = BillingResult.of(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        // The product list is always empty, so no product is ever found; the real client returns
        // the details that Play holds.
        QueryProductDetailsResult answer = new QueryProductDetailsResult(Collections.<ProductDetails>emptyList());
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result, answer));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            BillingResult result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED);
            mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        synchronized (testPurchases) {
            for (int i = 0; i < testPurchases.size(); i++) {
                if (testPurchaseTypes.get(i).equals(params.getProductType())) {
                    owned.add(testPurchases.get(i));
                }
            }
        }
        BillingResult result = BillingResult.of(BillingResponseCode.OK);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, owned));
    }

    /** Nothing can be bought without the Play Store: the flow never starts. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResult.of(ready ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        // This does not check the connection and marks nothing as acknowledged, unlike the real
        // client, which answers SERVICE_DISCONNECTED when not ready; here the only check is that
        // the token belongs to a test purchase.
        BillingResult result = BillingResult.of(ownsToken(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // As with acknowledging, the connection state is not checked here, unlike the real client.
        String token = params.getPurchaseToken();
        boolean owned;
        synchronized (testPurchases) {
            owned = ownsToken(token);
            for (int i = testPurchases.size() - 1; i >= 0; i--) {
                if (token.equals(testPurchases.get(i).getPurchaseToken())) {
                    testPurchases.remove(i);
                    testPurchaseTypes.remove(i);
                }
            }
        }
        BillingResult result = BillingResult.of(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mainHandler.post(() -> responseListener.onConsumeResponse(result, token));
    }

    /** There are no Play messages to show. */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params,
            InAppMessageResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onInAppMessageResponse(
                new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return BillingResult.of(BillingResponseCode.OK);
    }

    private static boolean ownsToken(String token) {
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken().equals(token)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Only the listener is checked, because enablePendingPurchases does nothing here; the real
         * build throws unless pending purchases were enabled.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
