/*
 * Base for screens that log in through Facebook and then through the app's server. initialize sets
 * up a CallbackManager, registers this screen for LoginManager results and starts the profile and
 * token trackers, then lets the subclass build its views before it creates the progress dialog.
 * startFacebookLogin shows that dialog and either reuses a valid cached token or starts the
 * Facebook login. onSuccess passes the result's token to loginWithAccessToken, which sends a token
 * login to the server. LoginResponseCallback hands a successful reply to the subclass's
 * onFacebookLogin.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.domain.vendor.AuthToken;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.selvoza.golf.common.bean.request.user.LoginRequestData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.facebook.Profile;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public abstract class FacebookLoginActivity extends AuthedUserResponseActivity implements FacebookCallback {
	
	protected CallbackManager callbackManager;
	protected ProgressIndicator progressDialog;
	
	/**
	 * Both trackers are created with the activity. They are started in initialize and again in
	 * each onResume, and stopped in onPause and onDestroy.
	 */
	protected final ProfileTracker profileTracker = new ProfileChangeListener(this);
	protected final AccessTokenTracker accessTokenTracker = new AccessTokenChangeListener(this);
	
	// Facebook methods
	@Override
	public void onSuccess(Object result) {
		handleLoginResult((LoginResult) result);
	}

	@Override
	public void onCancel() {
		hideProgressDialog();
	}

	@Override
	public void onError(FacebookException error) {
		if (null != error) {
			error.printStackTrace();
		}
		hideProgressDialog();
	}
	
	protected void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void handleLoginResult(LoginResult loginResult) {
		// The progress dialog is hidden right after the server request is sent, not when its reply
		// arrives.
		loginWithAccessToken(loginResult.getAccessToken());
		hideProgressDialog();
	}
	
	private void loginWithAccessToken(final AccessToken accessToken) {
		// The token's expiry goes to the server as epoch milliseconds, and the device's current
		// location is added to the login request.
		AuthToken authToken = new AuthToken(Vendor.FACEBOOK, accessToken.getToken(), accessToken.getExpires().getTime());
		LoginRequestData requestData = LoginRequestData.byAuthToken(authToken, LocationManager.instance.getCurrentLocation());
		ApiClient.send(requestData, new LoginResponseCallback(this, progressDialog));
	}
	
	// abstract method
	protected abstract void onFacebookLogin(ApiRequest request, AuthedUserResponseData data, boolean isSignUp);

	protected abstract void initViews(Bundle savedInstanceState);
	
	/**
	 * Final so the Facebook setup always runs. Subclasses build their views in initViews, and
	 * progressDialog exists only after that returns, so startFacebookLogin must not run before
	 * then.
	 */
	@Override
	protected final void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
        profileTracker.startTracking();
        accessTokenTracker.startTracking();
		initViews(savedInstanceState);
		progressDialog = createProgressHelper();
	}

	public void startFacebookLogin() {
		progressDialog.show();
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// A cached, unexpired token skips the Facebook dialog. Otherwise AppUtil.startLogin begins
		// a new login, whose result comes back through onActivityResult.
		if (accessToken != null && !accessToken.isExpired()) {
			loginWithAccessToken(accessToken);
		} else {
			AppUtil.startLogin(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
	  super.onResume();
      profileTracker.startTracking();
      accessTokenTracker.startTracking();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		profileTracker.stopTracking();
    	accessTokenTracker.stopTracking();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
    	accessTokenTracker.stopTracking();
    	profileTracker.stopTracking();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager lets the Facebook SDK deliver the login result to
        // onSuccess, onCancel or onError. Without it, a login started by startLogin never
        // completes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/** The login uses the access token alone, so a changed Facebook profile needs no action. */
	private static class ProfileChangeListener extends ProfileTracker {
		private final FacebookLoginActivity activity;

		ProfileChangeListener(FacebookLoginActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
		}
	}

	/** A token that goes away while the login is pending ends the wait. */
	private static class AccessTokenChangeListener extends AccessTokenTracker {
		private final FacebookLoginActivity activity;

		AccessTokenChangeListener(FacebookLoginActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
			// Only a cleared token ends the wait; a token that is replaced by another is ignored.
			if (currentAccessToken == null) {
				activity.hideProgressDialog();
			}
		}
	}

	/** An app login from the Facebook token; a first login through the vendor counts as sign-up. */
	private static class LoginResponseCallback extends ActivityApiCallback {
		private final FacebookLoginActivity activity;

		LoginResponseCallback(FacebookLoginActivity activity, ProgressIndicator progress) {
			super(progress);
			this.activity = activity;
		}

		@Override
		protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
			LoginResponseData data = (LoginResponseData) response.getApiResponseData();
			if (data.isSuccess()) {
				// The subclass is called only on success; an error reply is shown through
				// ApiErrorHandler using its error code.
				activity.onFacebookLogin(request, data, data.isRegisterFromVendorAccount());
			} else {
				ApiErrorHandler.showLoginError(data.getErrorCode());
			}
		}
	}
}
