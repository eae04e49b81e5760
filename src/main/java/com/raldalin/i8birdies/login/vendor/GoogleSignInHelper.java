/*
 * Runs Google sign-in through one shared GoogleApiClient and turns the result into an AuthToken
 * for the requested action. startSignIn builds or rebuilds the client for the calling activity and
 * launches the sign-in intent. The activity result comes back through VendorCallback to
 * handleSignInIntent, which unwraps it and passes it to handleSignInResult. That method either
 * reports failure and signs out, or hands the token to login, account linking, password reset or
 * account deletion. The client and the weakly held managed activity are state shared by every call
 * on INSTANCE.
 */
package com.raldalin.i8birdies.login.vendor;

import android.content.Intent;

import java.lang.ref.WeakReference;

import com.google.android.gms.auth.api.Auth;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.DeleteUserRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.login2.LoginManager;
import com.raldalin.i8birdies.profile.activity.SetPasswordActivity;
import com.raldalin.i8birdies.setting.VerifyUserAccountActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;

import com.raldalin.i8birdies.R;

import app.base.BaseSignInActivity;

public class GoogleSignInHelper {

    public static final GoogleSignInHelper INSTANCE = new GoogleSignInHelper();

    /**
     * Request code passed to startActivityForResult; VendorCallback.handleActivityResult checks
     * for it before handing the Intent back here.
     */
    public final int RC_SIGN_IN = 9001;

    /**
     * Null until the first startSignIn, so silentSignIn returns null and signOut does nothing
     * before then.
     */
    private GoogleApiClient apiClient;

    /**
     * Held weakly so the helper does not keep a finished activity alive; once it is cleared,
     * startSignIn rebuilds the client.
     */
    private WeakReference<BaseActivity> managedActivity;

    private GoogleSignInHelper() {
    }

    private void buildApiClient(BaseActivity activity, VendorCallback callback) {
        // requestIdToken makes the signed-in account carry an ID token; without one, getIdToken
        // returns null and handleSignInResult treats the attempt as failed.
        GoogleSignInOptions googleSignInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .build();

        // enableAutoManage ties connect and disconnect to the activity's lifecycle and sends
        // connection failures to the VendorCallback.
        apiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .enableAutoManage(activity, callback)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn() {
        // Returns null instead of throwing when no client has been built yet, so callers must
        // check the result.
        return apiClient == null ? null : Auth.GoogleSignInApi.silentSignIn(apiClient);
    }

    public void handleSignInResult(BaseActivity activity, VendorCallback.Action action, GoogleSignInResult result) {
        // A result counts only when it is non-null, successful and its account has an ID token;
        // any other case takes the failure branch.
        boolean success = result != null && result.isSuccess();
        GoogleSignInAccount acct = result != null && success ? result.getSignInAccount() : null;
        String idToken = acct == null ? null : acct.getIdToken();
        if (! success || idToken == null) {
            ToastUtil.showToastText(AppUtil.getString(R.string.googleSignInFailed));
            // Sign-out goes through VendorAccountLinker back to signOut below, and the presenter
            // refresh pairs with startSecondaryPresenter on the success path.
            VendorAccountLinker.signOutVendor(Vendor.GOOGLE);
            activity.refreshSecondaryPresenter();
            return;
        }


        activity.startSecondaryPresenter();
        // The token expiry is the value of AppUtil.getApiTimeB plus a fixed offset.
        AuthToken token = new AuthToken(Vendor.GOOGLE, idToken, AppUtil.getApiTimeB() + 31536000000L);
        // SIGN_IN and DELETE_ACCOUNT also need a specific activity type; if no branch matches, the
        // secondary presenter started above is left running.
        if (action == VendorCallback.Action.SIGN_IN && activity instanceof BaseSignInActivity) {
            LoginManager.INSTANCE.loginByAuthToken(activity, token);
        } else if (action == VendorCallback.Action.LINK_VENDOR) {
            VendorAccountLinker.linkVendorAccount(activity, token);
        } else if (action == VendorCallback.Action.RESET_PASSWORD) {
            // The link branch leaves the refresh to its request callbacks, but this branch
            // refreshes the presenter itself before opening SetPasswordActivity.
            activity.refreshSecondaryPresenter();
            SetPasswordActivity.start(activity, token);
        } else if (action == VendorCallback.Action.DELETE_ACCOUNT && activity instanceof VerifyUserAccountActivity){
            ((VerifyUserAccountActivity) activity).deleteAccount(DeleteUserRequestData.fromAuthToken(token));
        }
    }

    public void handleSignInIntent(BaseActivity activity, VendorCallback.Action action, Intent data) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        this.handleSignInResult(activity, action, result);
    }

    void startSignIn(BaseActivity activity, VendorCallback callback) {
        // The client is rebuilt whenever a different activity signs in, so enableAutoManage is
        // bound to the calling activity and its callback.
        BaseActivity managed = managedActivity == null ? null : managedActivity.get();
        // managed is null both before the first sign-in and after the earlier activity was
        // collected, so either case also forces a rebuild.
        if (this.apiClient == null || managed != activity) {
            if (this.apiClient != null && managed != null) {
                try {
                    // Auto-management is detached from the old activity first; an
                    // IllegalStateException from this step is swallowed so the rebuild still
                    // happens.
                    this.apiClient.stopAutoManage(managed);
                }
                catch (IllegalStateException e) {
                    // ignored
                }
            }
            buildApiClient(activity, callback);
            managedActivity = new WeakReference<>(activity);
        }

        // VendorCallback.handleActivityResult matches the result by RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(this.apiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    void signOut() {
        if (this.apiClient != null) {
            try {
                // The empty callback ignores the returned status, and an IllegalStateException
                // from the client is swallowed.
                Auth.GoogleSignInApi.signOut(this.apiClient).setResultCallback((status) -> {});
            }
            catch (IllegalStateException e) {
                // ignored
            }
        }
    }


}
