// A stand-in for the MoEngage SDK's core helper (see MoEngage): there is no MoEngage user to log
// out in this build.
package com.moengage.core;

import android.content.Context;

public final class MoECoreHelper {
    public static final MoECoreHelper INSTANCE = new MoECoreHelper();

    private MoECoreHelper() {
    }

    public void logoutUser(Context context) {
    }
}
