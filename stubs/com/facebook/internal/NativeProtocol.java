// A stand-in for the Facebook SDK's app-call protocol helper: a result is an error when it says
// so in its extras.
package com.facebook.internal;

import android.content.Intent;

public final class NativeProtocol {
    private static final String EXTRA_ERROR = "com.facebook.platform.status.ERROR_TYPE";
    private static final String BRIDGE_ARGS_ERROR = "error";
    private static final String EXTRA_BRIDGE_ARGS = "com.facebook.platform.protocol.BRIDGE_ARGS";

    private NativeProtocol() {
    }

    public static boolean isErrorResult(Intent resultIntent) {
        if (resultIntent == null) {
            return false;
        }
        if (resultIntent.hasExtra(EXTRA_ERROR)) {
            return true;
        }
        android.os.Bundle bridgeArgs = resultIntent.getBundleExtra(EXTRA_BRIDGE_ARGS);
        return bridgeArgs != null && bridgeArgs.containsKey(BRIDGE_ARGS_ERROR);
    }
}
