/*
 * Account-and-password login screen. initialize labels the account field and the password view and
 * wires the login and forgot-password buttons. A login click checks the input and sends a password
 * login. The base class's handleAuthedUser applies a success, and a failure shows the login error
 * for the reply's code.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.login.ImagePasswordEditTextWithEye;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.selvoza.golf.common.bean.request.user.LoginRequestData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import android.view.View;

public class LoginActivity extends AuthedUserResponseActivity {
	
	public static void start(BaseActivity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startForResult(intent, 1);
	}
	
	/**
	 * Fills a shared field layout: item_title gets the title text and item_input gets the hint.
	 */
	private void setupField(int fieldId, int titleID, int hintID) {
		ViewGroup view = (ViewGroup) findViewById(fieldId);
		TextView title = (TextView) view.findViewById(R.id.item_title);
		title.setText(titleID);
		TextView input = (TextView) view.findViewById(R.id.item_input);
		input.setHint(hintID);
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		setTitleBar(getString(R.string.login__title), new TitleBarButton[]{TitleBarButton.CLOSE});
		setContentView(R.layout.layout_login);
		
		setupField(R.id.login__account, R.string.global__account, R.string.global__account);
		ImagePasswordEditTextWithEye passWordInut = (ImagePasswordEditTextWithEye) findViewById(R.id.login__password);
		passWordInut.setTitle(R.string.global__password);
		passWordInut.setHint(R.string.global__password);
		
		LinearLayout accountInput = (LinearLayout)findViewById(R.id.login__account);
		TextView topInput = (TextView) accountInput.findViewById(R.id.item_input);
        AppUtil.bindInputView(this, topInput);
		findViewById(R.id.login__login_button).setOnClickListener(new LoginClickListener(this, topInput, passWordInut));
		findViewById(R.id.login__forgot_password).setOnClickListener(new ForgotPasswordClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// Back skips the default closing animation and plays a pop-in with a slide out to the
		// right instead.
		finishWithoutAnimation();
		overridePendingTransition(R.anim.pop_show, R.anim.decor_right_out);
	}

	/** Logs in with the account and password read at click time. */
	private static class LoginClickListener implements View.OnClickListener {
		private final LoginActivity activity;
		private final TextView accountInput;
		private final ImagePasswordEditTextWithEye passwordInput;

		LoginClickListener(LoginActivity activity, TextView accountInput, ImagePasswordEditTextWithEye passwordInput) {
			this.activity = activity;
			this.accountInput = accountInput;
			this.passwordInput = passwordInput;
		}

		@Override
		public void onClick(View v) {
			String account = ViewHelper.getText(accountInput);
			// Checks run in order and stop at the first failure: an empty account takes focus, and
			// then isPasswordValid shows its own message.
			if (Strings.isNullOrEmpty(account)) {
				accountInput.requestFocus();
				return;
			}
			String password = passwordInput.getPassword();
			if (!activity.isPasswordValid(password)) {
				return;
			}
			// The account is trimmed, but the password is sent exactly as typed. isSignUp is
			// false, so a success runs the login branch of handleAuthedUser.
			ApiClient.request(LoginRequestData.byPassword(account.trim(), password),
					new AuthedUserCallback(activity, activity.getDialogProgress(), false) {
						@Override
						void onFailure(AuthedUserResponseData data) {
							// The cast assumes a password login's failure reply is a
							// LoginResponseData.
							ApiErrorHandler.showLoginError(((LoginResponseData) data).getErrorCode());
						}
					});
		}
	}

	private static class ForgotPasswordClickListener implements View.OnClickListener {
		private final LoginActivity activity;

		ForgotPasswordClickListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			ForgotPasswordActivity.open(activity);
		}
	}
}
