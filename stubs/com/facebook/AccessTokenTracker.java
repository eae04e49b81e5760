// A stand-in for the Facebook SDK's access-token tracker: subclasses hear of token changes while
// tracking; no token ever changes by itself in this build.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
