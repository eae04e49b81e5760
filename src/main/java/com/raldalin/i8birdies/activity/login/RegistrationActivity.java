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

public class RegistrationActivity extends AuthedUserResponseActivity {

	public static void start(BaseActivity activity) {
		Intent intent = new Intent(activity, RegistrationActivity.class);
		activity.startForResult(intent, 1);
	}
	
	/**
	 * An inputType of 0 keeps whatever input type the layout defines.
	 */
	private void setupField(int fieldId, int titleID, int hintID) {
		setupFieldWithInputType(fieldId, titleID, hintID, 0);
	}
	
	private void setupFieldWithInputType(int fieldId, int titleID, int hintID, int inputType) {
		ViewGroup view = (ViewGroup) findViewById(fieldId);
		TextView title = (TextView) view.findViewById(R.id.item_title);
		title.setText(titleID);
		TextView input = (TextView) view.findViewById(R.id.item_input);
		input.setHint(hintID);
		// The cast requires item_input to be an EditText whenever a nonzero type is passed.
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
		
		// Name fields start each sentence with a capital letter, so typing "anna" opens with "A".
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
		// Without LinkMovementMethod the link spans are drawn but do not receive taps.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	 /**
	  * Same back-transition handling as LoginActivity.
	  */
	 @Override
	    public void onBackPressed() {
	    	finishWithTransition();
	    	overridePendingTransition(R.anim.pop_show, R.anim.decor_right_out);
	    }
}
