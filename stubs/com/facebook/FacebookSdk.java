// A stand-in for the Facebook SDK's settings (the Facebook SDK is not in this build, so they have
// no effect).
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
