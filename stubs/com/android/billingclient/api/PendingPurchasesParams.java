// A stand-in for Google Play Billing's pending-purchase settings (Play Billing is not in this build; see BillingClient).
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;
    private final boolean prepaidPlans;

    private PendingPurchasesParams(boolean oneTimeProducts, boolean prepaidPlans) {
        this.oneTimeProducts = oneTimeProducts;
        this.prepaidPlans = prepaidPlans;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;
        private boolean prepaidPlans;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public Builder enablePrepaidPlans() {
            prepaidPlans = true;
            return this;
        }

        /**
         * This builds with either flag off, while the real build throws unless
         * enableOneTimeProducts was called.
         */
        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts, prepaidPlans);
        }
    }
}
