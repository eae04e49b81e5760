/*
 * Asks for the account password to confirm an email or phone change chosen on an earlier screen.
 * The intent carries the Action and, under ACCOUNT, the new address or number. The confirm button
 * validates the password, stores it in the password field, and posts the matching request. On
 * success the screen finishes itself and the screen that launched it through that screen's
 * finishPrevious; a phone change also opens the code entry screen.
 */
package com.raldalin.i8birdies.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.request.user.ChangeEmailRequestData;
import com.selvoza.golf.common.bean.request.user.ChangeMobileRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.login.ImagePasswordEditTextWithEye;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.io.Serializable;
import android.view.View;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.ChangeEmailResponseData;
import com.selvoza.golf.common.bean.request.user.ChangeMobileResponseData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileRequestData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.login.VerificationCodeActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.manager.UserManager;

public class InputPasswordActivity extends AutoSoftInputActivity {

	/**
	 * Set just before a request is built. changeEmail and changeMobile read it, so they must run
	 * after validation has stored it.
	 */
	String password;

	/**
	 * Started with startActivity, so no result goes back. The previous screen is closed through
	 * finishPrevious instead.
	 */
	public static void launch(Activity activity, Action action, String content) {
		Intent intent = new Intent(activity, InputPasswordActivity.class);
		intent.putExtra("ACTION", action);
		intent.putExtra("ACCOUNT", content);
		activity.startActivity(intent);
	}

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setTitleBar(getString(2131165765), new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(2130968670);
		final Intent intent = getIntent();
		String account = intent.getStringExtra("ACCOUNT");
		final Action action = (Action) intent.getSerializableExtra("ACTION");
		ImagePasswordEditTextWithEye passwordField = (ImagePasswordEditTextWithEye) findViewById(R.id.passwordField);
		// The title of the shared password field is hidden on this screen.
		passwordField.hideTitle();

		TextView saveButton = (TextView) findViewById(R.id.confirmButton);
		saveButton.setOnClickListener(new PasswordSaveClickListener(this,
						passwordField, action, account));

	}

	final void changeEmail(String email) {
		// The new address and the stored password go into one request; the server's answer decides
		// the rest.
		ChangeEmailRequestData requestData = new ChangeEmailRequestData(
				email, password);
		ApiClient.post(requestData,
				new PasswordChangeEmailCallback(this, createProgressHelper(),
						email));
	}

	final void changeMobile(String phone) {
		ChangeMobileRequestData requestData = new ChangeMobileRequestData(
				phone, password, false);

		ApiClient.post(requestData,
				new PasswordChangeMobileCallback(this, createProgressHelper(),
						phone));
	}

	/**
	 * Empty and too-short input get different messages. For example, "12345" has 5 characters,
	 * which fails the six-character minimum, and the request is not sent.
	 */
	final boolean validatePassword(String password) {
		boolean proceed = true;
		if (Strings.isNullOrEmpty(password)) {
			proceed = false;
			showMessage(getString(2131165555));
		} else if (password.length() < 6) {
			proceed = false;
			showMessage(getString(2131165556));
		}
		return proceed;
	}

	public static enum Action implements Serializable {
		ME_CHANGE_PHONE, ME_CHANGE_EMAIL
	}

	/** Checks the password, keeps it for the request, and sends the change the screen is for. */
	private static class PasswordSaveClickListener implements View.OnClickListener {
		private final InputPasswordActivity activity;
		private final ImagePasswordEditTextWithEye passwordField;
		private final Action action;
		private final String account;

		PasswordSaveClickListener(InputPasswordActivity activity, ImagePasswordEditTextWithEye passwordField,
				Action action, String account) {
			this.activity = activity;
			this.passwordField = passwordField;
			this.action = action;
			this.account = account;
		}

		@Override
		public void onClick(View v) {
			String password = passwordField.getPassword();
			if (!activity.validatePassword(password)) {
				return;
			}
			// The password is stored before the request methods run, because they read the field
			// rather than take an argument.
			activity.password = password;
			// Any action other than ME_CHANGE_EMAIL, including a null one, is sent as a phone
			// change.
			if (action == Action.ME_CHANGE_EMAIL) {
				activity.changeEmail(account);
			} else {
				activity.changeMobile(account);
			}
		}
	}

	/** A changed address is kept on the name card; the email screen behind closes with this one. */
	private static class PasswordChangeEmailCallback extends ActivityApiCallback {
		private final InputPasswordActivity activity;
		private final String email;

		PasswordChangeEmailCallback(InputPasswordActivity activity, ProgressIndicator progress, String email) {
			super(progress);
			this.activity = activity;
			this.email = email;
		}

		@Override
		protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
			ChangeEmailResponseData data = (ChangeEmailResponseData) response.getApiResponseData();
			// On refusal the error handler reports it and both screens stay open for another try.
			if (!data.isSuccess()) {
				ApiErrorHandler.handle(data.getErrorCode());
				return;
			}
			NameCard nameCard = UserManager.instance.getNameCard();
			if (nameCard != null) {
				nameCard.setEmail(email);
				UserManager.instance.updateNameCard(nameCard);
			}
			// The email screen is closed first; this only has an effect if it registered for a
			// privilege flow.
			InputEmailActivity.finishPrevious();
			activity.finish();
		}
	}

	/** The new number gets a code: it is asked for next, and the phone screen behind closes. */
	private static class PasswordChangeMobileCallback extends ActivityApiCallback {
		private final InputPasswordActivity activity;
		private final String phone;

		PasswordChangeMobileCallback(InputPasswordActivity activity, ProgressIndicator progress, String phone) {
			super(progress);
			this.activity = activity;
			this.phone = phone;
		}

		@Override
		protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
			ChangeMobileResponseData data = (ChangeMobileResponseData) response.getApiResponseData();
			if (!data.isSuccess()) {
				ApiErrorHandler.handle(data.getErrorCode());
				return;
			}
			// The code screen is started before this one and the phone screen finish, so the user
			// lands directly on it.
			VerificationCodeActivity.start(activity, new VerifyMobileRequestData(phone, null));
			InputPhoneActivity.finishPrevious();
			activity.finish();
		}
	}
}
