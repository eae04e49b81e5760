// A stand-in for the Facebook SDK's profile tracker: subclasses hear of profile changes while
// tracking; no profile ever changes in this build.
package com.facebook;

public abstract class ProfileTracker {
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
