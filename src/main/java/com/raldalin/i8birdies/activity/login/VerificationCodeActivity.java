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

/**
 * Collects a verification code for registration, password reset or mobile verification, chosen by
 * the request type in the intent.
 */
public class VerificationCodeActivity extends AuthedUserResponseActivity {

	boolean isRegister;
	
	public static void start(BaseActivity activity, WithVerificationCodeRequest request) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
		// When started from ForgotPasswordActivity there is no result, and the title bar shows
		// back instead of close.
		if (activity instanceof ForgotPasswordActivity) {
			intent.putExtra("EXTRA_TITLE_BAR_BACK_STYLE", true);
			activity.startActivity(intent);
		} else {
			activity.startForResult(intent, 1);
		}

	}
	
	/**
	 * Privilege type 1; isPrivilegedRequest treats any nonzero type as privileged and reads 0 when
	 * the extra is absent.
	 */
	public static void startWithPrivilegeOne(BaseActivity activity, WithVerificationCodeRequest request) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
		intent.putExtra("EXTRA_PREVILEGE_TYPE", 1);
		activity.startForResult(intent, 1);
	}
	
	/**
	 * Privilege type 2; it counts the same as type 1 in isPrivilegedRequest.
	 */
	public static void startWithPrivilegeTwo(BaseActivity activity, WithVerificationCodeRequest request) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
		intent.putExtra("EXTRA_PREVILEGE_TYPE", 2);
		activity.startForResult(intent, 1);
	}
	
	@Override
	protected boolean allowBackNavigation() {
		return true;
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		WithVerificationCodeRequest request = (WithVerificationCodeRequest)getIntent().getSerializableExtra("EXTRA_OBJ_APIREQUEST");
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
		// Resumes the resend countdown for the same account, so reopening the screen does not
		// reset it. No time left gives a fresh 30000 ms, which is 30 s.
		long rt = CodeTimerManager.instance.getRemainingTime(request.getAccount());
		if (rt <= 0) {
			rt = 30000;
		}
		sendToButton.startCountDown(rt);
		sendToButton.setCountDownFormatStringId(R.string.global__resend_in_textformat);
		// Saved back so the next open for this account continues from this value.
		CodeTimerManager.instance.saveRemainingTime(request.getAccount(), rt);
		
		TextView input = (TextView) findViewById(R.id.verification__code);
		input.setHintTextColor(getResources().getColor(R.color.en__foureen));
		

		findViewById(R.id.verification__continue_button).setOnClickListener(new VerifyCodeClickListener(this, input, request));
		AppUtil.bindInputView(VerificationCodeActivity.this, input);
	}

	/**
	 * True for registration or mobile verification, or when the screen was opened through a
	 * startWithPrivilege method.
	 */
	protected boolean isPrivilegedRequest(WithVerificationCodeRequest request) {
		return request instanceof RegisterRequestData 
				|| request instanceof VerifyMobileRequestData
				|| (getIntent().getIntExtra("EXTRA_PREVILEGE_TYPE", 0) != 0);
	}
	
	@Override
	protected void onEvent(String eventName, Bundle bundle) {
		super.onEvent(eventName, bundle);
		if("EVENT_LOGIN_SUCCESS".equals(eventName) || "EVENT_EXIT_TO_REGISTRATION".equals(eventName)) {
			this.finish();
		}
	}
	
	private void submitRegisterCode(RegisterRequestData request, String code) {
		// The code is written into the request object read from the intent, and that same object
		// is sent.
		request.setVerificationCode(code);
		ApiClient.send(request, new RegisterCodeCallback(this, createProgressHelper()));
	}
	
	private void submitResetCode(ResetPasswordRequestData data, String code) {
		// Reset only preverifies the account and code here; the original data is handed to the
		// callback for the next step.
		ApiClient.send(new PreverifyVerificationCodeRequestData(data.getAccount(), code), new ResetCodeCallback(this, createProgressHelper(), data));
	}
	
	private void submitMobileCode(VerifyMobileRequestData data, String code) {
		data.setVerificationCode(code);
		ApiClient.send(data, new MobileCodeCallback(this, createProgressHelper(), data));
	}
}
