// A stand-in for the Stripe Android SDK: Stripe cannot be reached from this build, so creating a
// card source fails and the card is not added.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.SourceParams;

public class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createSource(SourceParams params, SourceCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(new IllegalStateException("Card payments are not available in this build")));
    }
}
