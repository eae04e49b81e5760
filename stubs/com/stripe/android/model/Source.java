// A stand-in for the Stripe SDK's payment source (see Stripe).
package com.stripe.android.model;

public class Source {
    private final String id;

    public Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
