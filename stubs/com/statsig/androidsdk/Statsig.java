// A stand-in for the Statsig SDK: it is never initialized in this build, so callers that check
// isInitialized() send nothing, and events are dropped.
package com.statsig.androidsdk;

import java.util.Map;

public final class Statsig {
    private Statsig() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void logEvent(String eventName, Map<String, String> metadata) {
    }
}
