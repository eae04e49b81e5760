// A stand-in for the Google Sign-In part of Play services auth (play-services-auth is not in this
// build; see GoogleSignInApi). The API handle can be added to a GoogleApiClient, but no client for
// it can be built: there is no sign-in service here.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    private static final Api.ClientKey<Api.Client> SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API",
            new Api.AbstractClientBuilder<Api.Client, GoogleSignInOptions>() {
            }, SIGN_IN_CLIENT_KEY);

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
