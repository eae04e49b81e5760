/*
 * Screen that takes a verification code for a request passed in as an extra and sends it on the
 * path that matches the request's type. Registration and mobile verification set the code on the
 * request and send it, a login request is rebuilt around the code, and a password reset only
 * preverifies the code before continuing on ResetPasswordActivity. A resend button counts down
 * before it allows another code, and the time is saved per account in CodeTimerManager and read
 * back in initialize. Registration and login successes go through the base class's
 * handleAuthedUser. The screen also finishes on the login-success and exit-to-registration events.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.CountDownButton;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.ResetPasswordRequestData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileRequestData;
import com.selvoza.golf.common.bean.request.user.WithVerificationCodeRequest;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.CodeTimerManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import android.app.Activity;
import android.view.View;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.selvoza.golf.common.bean.request.user.LoginRequestData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public class VerificationCodeActivity extends AuthedUserResponseActivity {

	/**
	 * True when the screen was opened for a registration; it is passed with each resend request.
	 */
	boolean isRegister;
	
	public static void start(BaseActivity activity, WithVerificationCodeRequest request) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
		// When opened from the forgot-password screen, this screen starts without a result and
		// gets a back-style title button; every other caller waits for a result.
		if (activity instanceof ForgotPasswordActivity) {
			intent.putExtra("EXTRA_TITLE_BAR_BACK_STYLE", true);
			activity.startActivity(intent);
		} else {
			activity.startForResult(intent, 1);
		}

	}
	
	/**
	 * Marks the request as privileged by setting EXTRA_PREVILEGE_TYPE to 1. Any non-zero type
	 * makes isPrivilegedRequest true.
	 */
	public static void startWithPrivilegeOne(BaseActivity activity, WithVerificationCodeRequest request) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
		intent.putExtra("EXTRA_PREVILEGE_TYPE", 1);
		activity.startForResult(intent, 1);
	}
	
	/**
	 * Same as startWithPrivilegeOne, but with type 2.
	 */
	public static void startWithPrivilegeTwo(BaseActivity activity, WithVerificationCodeRequest request) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
		intent.putExtra("EXTRA_PREVILEGE_TYPE", 2);
		activity.startForResult(intent, 1);
	}
	
	/**
	 * Returning true makes the base initialize add a back title bar item. setTitleBar in
	 * initialize then sets the title with a back or close button.
	 */
	@Override
	protected boolean allowBackNavigation() {
		return true;
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		WithVerificationCodeRequest request = (WithVerificationCodeRequest)getIntent().getSerializableExtra("EXTRA_OBJ_APIREQUEST");
		// Opening this screen without a request extra fails here with a NullPointerException.
		Preconditions.checkNotNull(request);
		isRegister = request instanceof RegisterRequestData;
		boolean backButton = getIntent().getBooleanExtra("EXTRA_TITLE_BAR_BACK_STYLE", false);
		setTitleBar(getString(R.string.verification__title), new TitleBarButton[]{backButton ? TitleBarButton.BACK : TitleBarButton.CLOSE});
		setContentView(R.layout.layout_verify_code);
		subscribe("EVENT_LOGIN_SUCCESS");
		subscribe("EVENT_EXIT_TO_REGISTRATION");
		TextView sendToText = (TextView) findViewById(R.id.verification__sendto_text);
		sendToText.setText(getString(R.string.verification__prompt, request.getAccount()));
		
		CountDownButton sendToButton = (CountDownButton) findViewById(R.id.verification__button);
		sendToButton.setColorsResId(getResources().getColor(R.color.splash_color), getResources().getColor(R.color.verify_button_color));
		sendToButton.setOnClickListener(new SendCodeClickListener(this, request, sendToButton));
		// Uses the time stored for this account, so a reopened screen keeps counting from it. A
		// value of zero or less starts a fresh 30000 ms countdown: for example, a stored 12000 is
		// used as is, while 0 becomes 30000. The chosen value is then saved back under the
		// account.
		long rt = CodeTimerManager.instance.getRemainingTime(request.getAccount());
		if (rt <= 0) {
			rt = 30000;
		}
		sendToButton.startCountDown(rt);
		sendToButton.setCountDownFormatStringId(R.string.global__resend_in_textformat);
		CodeTimerManager.instance.saveRemainingTime(request.getAccount(), rt);
		
		TextView input = (TextView) findViewById(R.id.verification__code);
		input.setHintTextColor(getResources().getColor(R.color.en__foureen));
		

		findViewById(R.id.verification__continue_button).setOnClickListener(new VerifyCodeClickListener(this, input, request));
		AppUtil.bindInputView(VerificationCodeActivity.this, input);
	}

	/**
	 * True for a registration or a mobile verification, or when either privileged start method set
	 * a non-zero type.
	 */
	protected boolean isPrivilegedRequest(WithVerificationCodeRequest request) {
		return request instanceof RegisterRequestData 
				|| request instanceof VerifyMobileRequestData
				|| (getIntent().getIntExtra("EXTRA_PREVILEGE_TYPE", 0) != 0);
	}
	
	@Override
	protected void onEvent(String eventName, Bundle bundle) {
		super.onEvent(eventName, bundle);
		// Both events end this screen, whichever flow opened it.
		if("EVENT_LOGIN_SUCCESS".equals(eventName) || "EVENT_EXIT_TO_REGISTRATION".equals(eventName)) {
			this.finish();
		}
	}
	
	/**
	 * Puts the code into the registration request itself and sends it. The callback treats a
	 * success as a sign-up.
	 */
	private void submitRegisterCode(RegisterRequestData request, String code) {
		request.setVerificationCode(code);
		ApiClient.send(request, new RegisterCodeCallback(this, createProgressHelper()));
	}
	
	/**
	 * Does not send the reset yet; it only preverifies the account and code. A success stores the
	 * returned token in data and carries it to ResetPasswordActivity.
	 */
	private void submitResetCode(ResetPasswordRequestData data, String code) {
		ApiClient.send(new PreverifyVerificationCodeRequestData(data.getAccount(), code), new ResetCodeCallback(this, createProgressHelper(), data));
	}
	
	/**
	 * Sends the mobile verification with the code set on the request. A success finishes with
	 * RESULT_OK and no login.
	 */
	private void submitMobileCode(VerifyMobileRequestData data, String code) {
		data.setVerificationCode(code);
		ApiClient.send(data, new MobileCodeCallback(this, createProgressHelper(), data));
	}

	/** Resends the code to the same account and restarts the 30 s countdown. */
	private static class SendCodeClickListener implements View.OnClickListener {
		private final VerificationCodeActivity activity;
		private final WithVerificationCodeRequest request;
		private final CountDownButton button;

		SendCodeClickListener(VerificationCodeActivity activity, WithVerificationCodeRequest request,
				CountDownButton button) {
			this.activity = activity;
			this.request = request;
			this.button = button;
		}

		@Override
		public void onClick(View v) {
			// The resend passes true as its last argument, where the first sends from the
			// forgot-password and registration screens pass false.
			ApiClient.request(new SendVerificationCodeRequestData(request.getAccount(), activity.isRegister, true),
					new ActivityApiCallback(activity.getDialogProgress()) {
						@Override
						protected void onResponseSuccess(ApiRequest apiRequest, ApiResponse response) {
							SendVerificationCodeResponseData data = (SendVerificationCodeResponseData) response.getApiResponseData();
							if (data.isSuccess()) {
								// A successful resend restarts both the button and the stored time
								// at 30000 ms. On failure, the current countdown is left running.
								button.startCountDown(30000);
								CodeTimerManager.instance.saveRemainingTime(request.getAccount(), 30000);
							} else {
								ApiErrorHandler.handleSendCodeError(data.getErrorCode());
							}
						}
					});
		}
	}

	/** Sends the typed code on the path of the request the screen was opened with. */
	private static class VerifyCodeClickListener implements View.OnClickListener {
		private final VerificationCodeActivity activity;
		private final TextView codeInput;
		private final WithVerificationCodeRequest request;

		VerifyCodeClickListener(VerificationCodeActivity activity, TextView codeInput,
				WithVerificationCodeRequest request) {
			this.activity = activity;
			this.codeInput = codeInput;
			this.request = request;
		}

		@Override
		public void onClick(View v) {
			String code = ViewHelper.getText(codeInput);
			// An empty code takes focus, and nothing is sent.
			if (Strings.isNullOrEmpty(code)) {
				codeInput.requestFocus();
				return;
			}
			// The request's type picks the path; a request of any other type makes the click do
			// nothing.
			if (request instanceof RegisterRequestData) {
				activity.submitRegisterCode((RegisterRequestData) request, code);
			} else if (request instanceof ResetPasswordRequestData) {
				activity.submitResetCode((ResetPasswordRequestData) request, code);
			} else if (request instanceof VerifyMobileRequestData) {
				activity.submitMobileCode((VerifyMobileRequestData) request, code);
			} else if (request instanceof LoginRequestData) {
				LoginRequestData login = (LoginRequestData) request;
				// A code login builds a new request from the account, country and code rather than
				// reusing the stored request.
				ApiClient.request(LoginRequestData.byVerificationCode(login.getAccount(), login.getCountryId(), code),
						new AuthedUserCallback(activity, activity.getDialogProgress(), false) {
							@Override
							void onFailure(AuthedUserResponseData data) {
								ApiErrorHandler.showLoginError(((LoginResponseData) data).getErrorCode());
							}
						});
			}
		}
	}

	/** A verified registration signs the new user in. */
	private static class RegisterCodeCallback extends AuthedUserCallback {
		RegisterCodeCallback(VerificationCodeActivity activity, ProgressIndicator progress) {
			super(activity, progress, true);
		}

		@Override
		void onFailure(AuthedUserResponseData data) {
			// The failure reply is cast to RegisterResponseData for its error message.
			ApiErrorHandler.handleRegisterError(((RegisterResponseData) data).getErrorCode());
		}
	}

	/** A preverified reset code goes on, with its token, to the new password screen. */
	private static class ResetCodeCallback extends ActivityApiCallback {
		private final VerificationCodeActivity activity;
		private final ResetPasswordRequestData data;

		ResetCodeCallback(VerificationCodeActivity activity, ProgressIndicator progress, ResetPasswordRequestData data) {
			super(progress);
			this.activity = activity;
			this.data = data;
		}

		@Override
		protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
			PreverifyVerificationCodeResponseData result = (PreverifyVerificationCodeResponseData) response.getApiResponseData();
			if (result.isSuccess()) {
				// The token is set on the same request object this screen was opened with, and
				// that object is then passed on to ResetPasswordActivity.
				data.setPreverifiedToken(result.getPreverifiedToken());
				ResetPasswordActivity.start(activity, data);
			} else {
				ApiErrorHandler.handlePreverifyError(result.getErrorCode());
			}
		}
	}

	/** A verified mobile number ends the screen with RESULT_OK. */
	private static class MobileCodeCallback extends ActivityApiCallback {
		private final VerificationCodeActivity activity;
		private final VerifyMobileRequestData data;

		MobileCodeCallback(VerificationCodeActivity activity, ProgressIndicator progress, VerifyMobileRequestData data) {
			super(progress);
			this.activity = activity;
			this.data = data;
		}

		@Override
		protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
			VerifyMobileResponseData result = (VerifyMobileResponseData) response.getApiResponseData();
			if (result.isSuccess()) {
				// Unlike the registration and login paths, this success stores no login; the
				// screen only reports RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				ApiErrorHandler.handleVerifyMobileError(result.getErrorCode());
			}
		}
	}
}
