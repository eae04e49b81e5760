// A stand-in for the Mixpanel SDK's log settings (see MixpanelAPI): there is no SDK to log.
package com.mixpanel.android.util;

public final class MPLog {
    private MPLog() {
    }

    public static void setLevel(int level) {
    }
}
