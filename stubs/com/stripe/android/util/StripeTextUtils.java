// A stand-in for the Stripe SDK's text helper: blank means null or only whitespace.
package com.stripe.android.util;

public final class StripeTextUtils {
    private StripeTextUtils() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
