package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

/**
 * Closes itself when login succeeds elsewhere in the flow or when the flow asks to exit to
 * registration.
 */
public class ForgotPasswordActivity extends AutoSoftInputActivity {
	
	public static void open(BaseActivity activity) {
		Intent intent = new Intent(activity, ForgotPasswordActivity.class);
		// Request code 1, the same one the other login screens use.
		activity.startForResult(intent, 1);
	}
	
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);
		setTitleBar(getString(R.string.login__forgot_title), new TitleBarButton[]{TitleBarButton.CLOSE});
		setContentView(R.layout.layout_login_forgot_password);
		subscribe("EVENT_LOGIN_SUCCESS");
		subscribe("EVENT_EXIT_TO_REGISTRATION");
		TextView type = (TextView) findViewById(R.id.login__forgot_account);
		findViewById(R.id.login__forgot_reset_button).setOnClickListener(new ResetClickListener(this, type));
	}
	
	@Override
	protected void onEvent(String eventName, Bundle bundle) {
		super.onEvent(eventName, bundle);
		// Either event closes this screen, so it is not left behind once the flow moves on.
		if("EVENT_LOGIN_SUCCESS".equals(eventName) || "EVENT_EXIT_TO_REGISTRATION".equals(eventName)) {
			this.finish();
		}
	}
}
