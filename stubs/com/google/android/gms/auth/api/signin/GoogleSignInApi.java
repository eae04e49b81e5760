// A stand-in for Google Sign-In's calls (see Auth): no Google account can sign in here, so a
// silent sign-in answers that sign-in is required, the sign-in screen comes back empty and every
// result read from it is a failure.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(
                new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
