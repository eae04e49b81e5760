package com.raldalin.i8birdies.payment.adapter;

/**
 * Holder of the callback that hears which payment source was chosen when the user had none saved.
 */
public final class PaymentSourceSelector {

    private PaymentSourceSelector() {
    }

    public interface PaymentSourceCallback {
        /** sourceId: the chosen source (the Google Pay source id), or null when none. */
        void onSourceSelected(String sourceId);
    }
}
