/*
 * Last step of a password reset. It receives the ResetPasswordRequestData that the verification
 * screen filled with a preverified token, takes a new password and sends the request. A successful
 * reply logs the user in through the base class's handleAuthedUser. A title bar button can instead
 * post EVENT_EXIT_TO_REGISTRATION, which closes the earlier screens of the flow.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.request.user.ResetPasswordRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import android.view.View;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.selvoza.golf.common.bean.request.user.ResetPasswordResponseData;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public class ResetPasswordActivity extends AuthedUserResponseActivity{
	
	public static void start(BaseActivity activity, ResetPasswordRequestData requestData) {
		Intent intent = new Intent(activity, ResetPasswordActivity.class);
		intent.putExtra("EXTRA_OBJ_REQUEST", requestData);
		activity.startForResult(intent, 1);
	}
	
	@Override
	public void onTitleBarClick(TitleBarButton btn) {
		super.onTitleBarClick(btn);
		// The button is matched by its text resource, not by identity. The exit event closes the
		// forgot-password and verification screens.
		if(R.string.login__i_have_no_code == btn.textResId) {
			EventBus.post("EVENT_EXIT_TO_REGISTRATION");
		}
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		ResetPasswordRequestData requestData = (ResetPasswordRequestData)getIntent().getSerializableExtra("EXTRA_OBJ_REQUEST");
		// Opening this screen without the request extra fails here with a NullPointerException.
		Preconditions.checkNotNull(requestData);
		setTitleBar(getString(R.string.reset_password__title), new TitleBarButton[]{TitleBarButton.CLOSE});
		setContentView(R.layout.layout_reset_password);
		
		TextView passWordInut = (TextView) findViewById(R.id.reset_password__password);
		findViewById(R.id.reset_password__change_password).setOnClickListener(new ResetPasswordClickListener(this, passWordInut, requestData));
		AppUtil.bindInputView(ResetPasswordActivity.this, passWordInut);
	}

	/** Sends the new password with the verified reset request; success logs the user in. */
	private static class ResetPasswordClickListener implements View.OnClickListener {
		private final ResetPasswordActivity activity;
		private final TextView passwordInput;
		private final ResetPasswordRequestData requestData;

		ResetPasswordClickListener(ResetPasswordActivity activity, TextView passwordInput,
				ResetPasswordRequestData requestData) {
			this.activity = activity;
			this.passwordInput = passwordInput;
			this.requestData = requestData;
		}

		@Override
		public void onClick(View v) {
			String password = ViewHelper.getText(passwordInput);
			if (!activity.isPasswordValid(password)) {
				return;
			}
			// The password is written into the request object before sending, so a retry replaces
			// the earlier value.
			requestData.setPassword(password);
			// isSignUp is false, so a success takes the login branch of handleAuthedUser and ends
			// this screen with RESULT_OK. A failure is cast to ResetPasswordResponseData for its
			// error message.
			ApiClient.request(requestData, new AuthedUserCallback(activity, activity.getDialogProgress(), false) {
				@Override
				void onFailure(AuthedUserResponseData data) {
					ApiErrorHandler.showResetPasswordError(((ResetPasswordResponseData) data).getErrorCode());
				}
			});
		}
	}
}
