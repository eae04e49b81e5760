/*
 * Base for the login-type screens: it checks a typed password, turns a successful
 * authenticated-user reply into a logged-in app state, and then closes the screen with RESULT_OK.
 * A subclass sends its request with an AuthedUserCallback. On success the callback's
 * onResponseSuccess calls handleAuthedUser, and otherwise it calls the subclass's onFailure.
 * handleAuthedUser logs the user into UserManager; for a sign-up it starts sync, and for a login
 * it refreshes strokes, game settings, friends, groups, clubs and the playing round instead. It
 * then posts EVENT_LOGIN_SUCCESS, registers GcmService and queues LoginSuccessRunnable on
 * UiHandler under the screen's UI tag.
 */
package com.raldalin.i8birdies.activity.login;

import android.os.Bundle;

import titlebar.TitlebarItem;

import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import app.crypto.AesCipher;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.raldalin.i8birdies.GcmService;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.SyncManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.StatisticsUtil;
import android.app.Activity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.selvoza.framework.api.ApiResponse;

public abstract class AuthedUserResponseActivity extends BaseActivity {
	
	/**
	 * Returns true only for a password of at least six characters; otherwise it shows the matching
	 * prompt and returns false. For example, null or "" shows login__input_password, "abc12" (5
	 * characters) shows login__invalid_password, and "abc123" passes. Length is counted on the raw
	 * string, so spaces count.
	 */
	protected boolean isPasswordValid(String password) {
		boolean ret = false;
		if (Strings.isNullOrEmpty(password)) {
			showMessage((CharSequence) getString(R.string.login__input_password));
		} else if (password.length() < 6) {
			showMessage((CharSequence) getString(R.string.login__invalid_password));
		} else {
			ret = true;
		} 
		return ret;
	}
	
	/**
	 * Applies a successful auth reply. isFacebookLogin only chooses the tracked event and whether
	 * Vendor.FACEBOOK is passed to the login.
	 */
	protected void handleAuthedUser(ApiRequest request, AuthedUserResponseData data, boolean isSignUp, boolean isFacebookLogin) {
		if (isSignUp) {
			if (isFacebookLogin) {
				StatisticsUtil.trackEvent("udjttd");
			} else {
				StatisticsUtil.trackEvent("c4zrbo");
			}
			UserManager.instance.login(data.getUser(), data.getToken(), (AesCipher) request.getEncrytper(), data.getSetting(), isFacebookLogin ? Vendor.FACEBOOK : null, data.getUserData(), data.getLinkedVendors(), data.getMyStudents(), data.getStudents());
			SyncManager.start();
		} else {
			// For a normal login, sync is stopped before the session is replaced and is not
			// restarted in this method. The lists below then overwrite the managers' stored data.
			SyncManager.stop();
			UserManager.instance.login(data.getUser(), data.getToken(), (AesCipher) request.getEncrytper(), data.getSetting(), isFacebookLogin ? Vendor.FACEBOOK : null, data.getUserData(), data.getLinkedVendors(), data.getMyStudents(), data.getStudents());
			GivingStrokeManager.instance.setGivingStrokes(data.getGivingStrokes());
			GameSettingManager.instance.setGameSettings(data.getGameSettings());
			FriendManager.instance.setFriends(data.getFriends(), data.getFollowingLocalPlayers());
			GroupManager.instance.setGroups(data.getGroups());
			ClubManager.instance.setFollowingClubs(data.getFollowingClubBrief2s());
			Round currentRound = data.getCurrentPlayingRound();
			// A reply with no current round leaves any stored round in place rather than clearing
			// it.
			if (currentRound != null) {
				RoundManager.instance.setCurrentPlayingRound(currentRound);
			}
		}
		// The event goes out before the runnable that finishes this screen is queued. The
		// forgot-password and verification screens finish when they receive it.
		EventBus.post("EVENT_LOGIN_SUCCESS");
		GcmService.register(getApplicationContext());
		UiHandler.post(new LoginSuccessRunnable(this), getUiTag());
		// Login tracking is limited to these three screen types, so a login completed on the
		// reset-password or verification screen skips it.
		if (this instanceof LoginActivity || this instanceof RegistrationActivity || this instanceof FacebookLoginActivity) {
			StatisticsUtil.trackLogin(data.getUser(), isSignUp, isFacebookLogin);
		}
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		subscribe("EVENT_LOGIN_SUCCESS");
		if (allowBackNavigation()) {
			setTitlebarButtons(TitlebarItem.BACK);
		}
	}

	/** True for a screen whose title bar offers a back button. */
	protected boolean allowBackNavigation() {
		return false;
	}

	/** After login has been applied, the login flow ends with RESULT_OK. */
	static class LoginSuccessRunnable implements Runnable {
		private final AuthedUserResponseActivity activity;

		LoginSuccessRunnable(AuthedUserResponseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	/**
	 * A response carrying an authenticated user goes to handleAuthedUser; any other is handed to
	 * onFailure with its response data.
	 */
	abstract static class AuthedUserCallback extends ActivityApiCallback {
		final AuthedUserResponseActivity activity;
		private final boolean isSignUp;

		AuthedUserCallback(AuthedUserResponseActivity activity, ProgressIndicator progress, boolean isSignUp) {
			super(progress);
			this.activity = activity;
			this.isSignUp = isSignUp;
		}

		@Override
		protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
			AuthedUserResponseData data = (AuthedUserResponseData) response.getApiResponseData();
			if (data.isSuccess()) {
				activity.handleAuthedUser(request, data, isSignUp, false);
			} else {
				onFailure(data);
			}
		}

		abstract void onFailure(AuthedUserResponseData data);
	}
}
