/*
 * Carries Google sign-in back to the activity that started it, receiving both the activity result
 * and the client's connection failures. The activity is held weakly. With the two-argument
 * constructor, vendor stays null until setVendor is called, and until then handleActivityResult
 * does nothing.
 */
package com.raldalin.i8birdies.login.vendor;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.raldalin.i8birdies.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Callback for login with vendor accounts
 */
public class VendorCallback implements GoogleApiClient.OnConnectionFailedListener {

    private WeakReference<BaseActivity> activityRef;
    private Vendor vendor;
    private Action action;

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        JkLog.logMessageWithTag("VendorCallback", "onConnectionFailed:" + connectionResult);
        // The presenter is refreshed only while the activity is still alive; the Google sign-out
        // below runs either way.
        if (activityRef.get() != null) {
            activityRef.get().refreshSecondaryPresenter();
        }

        VendorAccountLinker.signOutVendor(Vendor.GOOGLE);
    }

    public enum Action {
        SIGN_IN, LINK_VENDOR, RESET_PASSWORD, DELETE_ACCOUNT
    }


    public VendorCallback(BaseActivity activity, Action action) {
        this.activityRef = new WeakReference<>(activity);
        this.action = action;
    }

    /**
     * Acts only for GOOGLE, the matching request code and a live activity. resultCode is not
     * checked, because GoogleSignInHelper judges success from the Intent.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (vendor != null) {
            switch (vendor) {
                case GOOGLE:
                    if (requestCode == GoogleSignInHelper.INSTANCE.RC_SIGN_IN &&
                            activityRef.get() != null) {
                        GoogleSignInHelper.INSTANCE.handleSignInIntent(activityRef.get(), action, data);
                    }
                    break;
            }
        }
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    public VendorCallback(BaseActivity activity, Action action, Vendor vendor) {
        this(activity, action);
        this.vendor = vendor;
    }

}
