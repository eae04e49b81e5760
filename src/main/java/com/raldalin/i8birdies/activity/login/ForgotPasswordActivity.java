/*
 * First step of a password reset: the user types an account, and a click requests a verification
 * code for it. On success it opens VerificationCodeActivity with a ResetPasswordRequestData for
 * that account. The screen closes itself when the login succeeds or when the flow is sent back to
 * registration.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import android.view.View;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.ResetPasswordRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public class ForgotPasswordActivity extends AutoSoftInputActivity {
	
	public static void open(BaseActivity activity) {
		Intent intent = new Intent(activity, ForgotPasswordActivity.class);
		activity.startForResult(intent, 1);
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		setTitleBar(getString(R.string.login__forgot_title), new TitleBarButton[]{TitleBarButton.CLOSE});
		setContentView(R.layout.layout_login_forgot_password);
		subscribe("EVENT_LOGIN_SUCCESS");
		// EVENT_EXIT_TO_REGISTRATION comes from ResetPasswordActivity's title bar and
		// EVENT_LOGIN_SUCCESS from handleAuthedUser; onEvent closes this screen on either one.
		subscribe("EVENT_EXIT_TO_REGISTRATION");
		TextView type = (TextView) findViewById(R.id.login__forgot_account);
		findViewById(R.id.login__forgot_reset_button).setOnClickListener(new ResetClickListener(this, type));
	}
	
	@Override
	protected void onEvent(String eventName, Bundle bundle) {
		super.onEvent(eventName, bundle);
		if("EVENT_LOGIN_SUCCESS".equals(eventName) || "EVENT_EXIT_TO_REGISTRATION".equals(eventName)) {
			this.finish();
		}
	}

	/** Sends a reset code to the typed account, then asks for the code on the verification screen. */
	private static class ResetClickListener implements View.OnClickListener {
		private final ForgotPasswordActivity activity;
		private final TextView accountInput;

		ResetClickListener(ForgotPasswordActivity activity, TextView accountInput) {
			this.activity = activity;
			this.accountInput = accountInput;
		}

		@Override
		public void onClick(View v) {
			String account = ViewHelper.getText(accountInput);
			// Only null or empty text is refused here; surrounding spaces are trimmed only after
			// this check.
			if (Strings.isNullOrEmpty(account)) {
				accountInput.requestFocus();
				return;
			}
			final String trimmed = account.trim();
			// The account is sent trimmed, and the same trimmed value seeds the
			// ResetPasswordRequestData, so the code and the later reset refer to the same account.
			ApiClient.request(new SendVerificationCodeRequestData(trimmed, false, false),
					new ActivityApiCallback(activity.getDialogProgress()) {
						@Override
						protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
							SendVerificationCodeResponseData data = (SendVerificationCodeResponseData) response.getApiResponseData();
							if (data.isSuccess()) {
								// When opened from this screen, the verification screen starts
								// without waiting for a result and shows a back-style button.
								VerificationCodeActivity.start(activity, new ResetPasswordRequestData(trimmed));
							} else {
								ApiErrorHandler.handleSendCodeError(data.getErrorCode());
							}
						}
					});
		}
	}
}
