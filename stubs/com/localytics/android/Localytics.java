// A stand-in for the Localytics SDK: there is no marketing service in this build, so settings
// made here have no effect.
package com.localytics.android;

public final class Localytics {
    private Localytics() {
    }

    public static void setLocationMonitoringEnabled(boolean enabled) {
    }
}
