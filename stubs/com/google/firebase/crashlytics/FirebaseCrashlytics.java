// A stand-in for Firebase Crashlytics: there is no crash reporting in this build, so nothing is
// collected and no earlier crash is ever known.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public boolean didCrashOnPreviousExecution() {
        return false;
    }

    public void setUserId(String identifier) {
    }
}
