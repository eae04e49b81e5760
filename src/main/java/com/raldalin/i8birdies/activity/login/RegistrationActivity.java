/*
 * Sign-up screen that collects first name, last name, an email or phone account and a password,
 * with a terms line linking to the terms and privacy pages. A register click checks the form,
 * builds a RegisterRequestData and asks the server to send a verification code to the account.
 * Only when that succeeds does VerificationCodeActivity open with the request; that screen adds
 * the code and sends the registration.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.LinkSpan;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.login.ImagePasswordEditTextWithEye;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import android.view.View;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public class RegistrationActivity extends AuthedUserResponseActivity {

	public static void start(BaseActivity activity) {
		Intent intent = new Intent(activity, RegistrationActivity.class);
		activity.startForResult(intent, 1);
	}
	
	private void setupField(int fieldId, int titleID, int hintID) {
		setupFieldWithInputType(fieldId, titleID, hintID, 0);
	}
	
	/**
	 * An inputType of 0 keeps the layout's own type. Any other value requires item_input to be an
	 * EditText, because it is cast before setInputType.
	 */
	private void setupFieldWithInputType(int fieldId, int titleID, int hintID, int inputType) {
		ViewGroup view = (ViewGroup) findViewById(fieldId);
		TextView title = (TextView) view.findViewById(R.id.item_title);
		title.setText(titleID);
		TextView input = (TextView) view.findViewById(R.id.item_input);
		input.setHint(hintID);
		if (0 != inputType) {
			((EditText)input).setInputType(inputType);
		}
	}
	
	private TextView findFieldInput(int fieldId) {
		return (TextView) findViewById(fieldId).findViewById(R.id.item_input);
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		setTitleBar(getString(R.string.signup_title), new TitleBarButton[]{TitleBarButton.CLOSE});
		setContentView(R.layout.layout_register);
		
		// Plain text with sentence capitalisation, so the keyboard starts each name with an
		// upper-case letter.
		int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
		setupFieldWithInputType(R.id.register_first_name, R.string.global__first_name, R.string.global__first_name, inputType);
		setupFieldWithInputType(R.id.register_last_name, R.string.global__last_name, R.string.global__last_name, inputType);
		setupField(R.id.login__account, R.string.global__account, R.string.signup__email_phone_hint);
		ImagePasswordEditTextWithEye passWordInut = (ImagePasswordEditTextWithEye) findViewById(R.id.login__password);
		passWordInut.setTitle(R.string.global__password);
		passWordInut.setHint(R.string.signup__password_hint);
		TextView firstName = findFieldInput(R.id.register_first_name);
		TextView lastName = findFieldInput(R.id.register_last_name);
		TextView email = findFieldInput(R.id.login__account);
		
		setupTermsText();
		
		AppUtil.bindInputView(RegistrationActivity.this, firstName);
		findViewById(R.id.register__button).setOnClickListener(new RegisterClickListener(this, firstName, lastName, email, passWordInut));
	}
	
	private void setupTermsText() {
		TextView termsText = (TextView) findViewById(R.id.registration_tos);
		String termsString = getString(R.string.signup__i_agree);
		SpannableString spans =	new SpannableString(termsString);
		spans.setSpan(new LinkSpan(this, R.string.registration__terms, R.string.splash_color, 0, R.string.url_terms), termsString.indexOf("Term"), termsString.indexOf(" &"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spans.setSpan(new LinkSpan(this, R.string.registration__privacy, R.string.splash_color, 0, R.string.url_privacy), termsString.indexOf("Privacy"), termsString.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.splash_color)), termsString.indexOf("Term"), termsString.indexOf(" &"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spans.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.splash_color)), termsString.indexOf("Privacy"), termsString.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		termsText.setText(spans);
		// LinkMovementMethod makes the LinkSpans respond to taps; without it the text is only
		// coloured.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	 @Override
	    public void onBackPressed() {
	    	// Same custom exit as the login screen: no default animation, a pop-in and a slide out
	    	// to the right.
	    	finishWithoutAnimation();
	    	overridePendingTransition(R.anim.pop_show, R.anim.decor_right_out);
	    }

	/**
	 * Checks the form, sends a registration code to the account, and on success continues on the
	 * verification screen with the filled request.
	 */
	private static class RegisterClickListener implements View.OnClickListener {
		private final RegistrationActivity activity;
		private final TextView firstNameInput, lastNameInput, accountInput;
		private final ImagePasswordEditTextWithEye passwordInput;

		RegisterClickListener(RegistrationActivity activity, TextView firstNameInput, TextView lastNameInput,
				TextView accountInput, ImagePasswordEditTextWithEye passwordInput) {
			this.activity = activity;
			this.firstNameInput = firstNameInput;
			this.lastNameInput = lastNameInput;
			this.accountInput = accountInput;
			this.passwordInput = passwordInput;
		}

		@Override
		public void onClick(View v) {
			// Fields are checked in screen order; the first empty one takes focus and nothing is
			// sent.
			for (TextView input : new TextView[] {firstNameInput, lastNameInput, accountInput}) {
				if (Strings.isNullOrEmpty(ViewHelper.getText(input))) {
					input.requestFocus();
					return;
				}
			}
			String password = passwordInput.getPassword();
			if (!activity.isPasswordValid(password)) {
				return;
			}
			// The names go in untrimmed; only the account is trimmed below.
			final RegisterRequestData request = new RegisterRequestData(ViewHelper.getText(firstNameInput),
					ViewHelper.getText(lastNameInput), password);
			String account = ViewHelper.getText(accountInput).trim();
			if (account.contains("@")) {
				request.setEmail(account);
			} else {
				request.setMobile(account);
			}
			// Only the code is requested here. The filled request is not sent until
			// VerificationCodeActivity adds the code and submits it.
			ApiClient.request(new SendVerificationCodeRequestData(account, true, false),
					new ActivityApiCallback(activity.getDialogProgress()) {
						@Override
						protected void onResponseSuccess(ApiRequest apiRequest, ApiResponse response) {
							SendVerificationCodeResponseData data = (SendVerificationCodeResponseData) response.getApiResponseData();
							if (data.isSuccess()) {
								VerificationCodeActivity.start(activity, request);
							} else {
								ApiErrorHandler.handleSendCodeError(data.getErrorCode());
							}
						}
					});
		}
	}
}
