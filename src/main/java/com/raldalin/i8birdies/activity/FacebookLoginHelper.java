package com.raldalin.i8birdies.activity;

import com.facebook.AccessToken;

/**
 * Keeps the app's Facebook sign-in fresh for the screens that read the user's friends (Facebook
 * friends, contacts matched to players).
 */
public class FacebookLoginHelper {

    /** Refreshes the current Facebook token, when the user is signed in to Facebook. */
    public void refresh() {
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync();
        }
    }
}
