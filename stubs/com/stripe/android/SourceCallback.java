// A stand-in for the Stripe SDK's source callback (see Stripe).
package com.stripe.android;

import com.stripe.android.model.Source;

public interface SourceCallback {
    void onError(Exception error);

    void onSuccess(Source source);
}
