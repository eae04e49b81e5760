// A stand-in for the Facebook SDK's app-call protocol helper: a result is an error when it
// carries an error type.
package com.facebook.internal;

import android.content.Intent;

public final class NativeProtocol {
    private static final String STATUS_ERROR_TYPE = "com.facebook.platform.status.ERROR_TYPE";

    private NativeProtocol() {
    }

    public static boolean isErrorResult(Intent resultIntent) {
        return resultIntent != null && resultIntent.hasExtra(STATUS_ERROR_TYPE);
    }
}
