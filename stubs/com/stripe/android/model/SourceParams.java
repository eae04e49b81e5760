// A stand-in for the Stripe SDK's source parameters (see Stripe).
package com.stripe.android.model;

public class SourceParams {
    private final Card card;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }
}
