/*
 * Signs a user in with email and password, or with Facebook or Google through the shared login
 * session. Text listeners keep the login button enabled only while both fields have text. The
 * button or the keyboard's done action re-checks the fields before sending a password login
 * request that carries referral data. The account info arrives in the intent, may be replaced by a
 * result with request code 10000, and is returned on back press.
 */
package com.raldalin.i8birdies.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.LoginRequestData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.PasswordEditText;
import com.raldalin.i8birdies.login2.LoginSession;

import titlebar.TitlebarItem;

public class SignInActivity extends LoginBaseActivity implements View.OnClickListener {

    private ClearableEditText emailField;
    private PasswordEditText passwordField;
    private RelativeLayout loginButton;
    private AccountInfo accountInfo;
    /**
     * Starts at 0, so the first vendor button tap always passes the one-second check.
     */
    private long lastClickTime;

    private void onEmailChanged(CharSequence text) {
        updateLoginButton();
    }

    private void onPasswordChanged(CharSequence text) {
        updateLoginButton();
    }

    private void openForgotPassword(View v) {
        ForgotPasswordActivity.launch(this);
    }

    private void onLoginClicked(View v) {
        validateAndSignIn();
    }

    private void onPasswordDone() {
        validateAndSignIn();
    }

    /**
     * Called from both text listeners, so the button tracks every edit of either field.
     */
    private void updateLoginButton() {
        // Enabled only when Strings.isNullOrEmpty is false for both the email and the password.
        boolean isEnabled = !Strings.isNullOrEmpty(emailField.getText())
                && !Strings.isNullOrEmpty(passwordField.getPassword());
        loginButton.setEnabled(isEnabled);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    /**
     * Reads the password with readPassword(false), not with the getPassword used for the empty
     * checks.
     */
    private void signInWithPassword() {
        String email = emailField.getText();
        String password = passwordField.readPassword(false);

        // Adds both referral values to the request before it is sent.
        LoginRequestData requestData = LoginRequestData.byPassword(email, password);
        requestData.setAppsFlyerReferral(ConfigManager.INSTANCE.getAppsFlyerReferral());
        requestData.setAppOpenAppsFlyerReferral(AppsFlyerUtil.getAppOpenReferral());

        ApiClient.send(requestData, new ApiCallback(getMainPresenter()) {
            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                LoginResponseData responseData = (LoginResponseData) response.getApiResponseData();
                if (responseData.isSuccess()) {
                    // Success goes through the base screen's login path, tagged with the email
                    // sign-in method.
                    SignInActivity.this.onLoginSuccess(request, responseData, false, null,
                            StatisticsUtil.SignUpInMethod.Email);
                } else {
                    ApiErrorHandler.showLoginError(responseData.getErrorCode());
                }
            }
        });
    }

    private void validateAndSignIn() {
        // Email is checked before password, so only one toast shows and the email message wins
        // when both are empty.
        if (Strings.isNullOrEmpty(emailField.getText())) {
            showToast(StringIds.emailRequired);
        } else if (Strings.isNullOrEmpty(passwordField.getPassword())) {
            showToast(StringIds.passwordRequired);
        } else {
            signInWithPassword();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitleBar(getString(StringIds.signInTitle), TitlebarItem.STANDARD);
        setContentView(LayoutIds.activitySignIn);

        // Falls back to a new AccountInfo when the intent has none, so back press starts out
        // returning a non-null object.
        accountInfo = (AccountInfo) getSerializableExtra("EXTRA_ACCOUNT_INFO");
        if (null == accountInfo) {
            accountInfo = new AccountInfo();
        }

        emailField = (ClearableEditText) findViewById(ViewIds.emailInput);
        emailField.setHint(StringIds.emailHint);
        // A prefilled "EMAIL" extra fills the field with the cursor at its end.
        String prefilledEmail = getIntent().getStringExtra("EMAIL");
        if (!Strings.isNullOrEmpty(prefilledEmail)) {
            emailField.setText(prefilledEmail);
            emailField.setSelection(prefilledEmail.length());
        }
        // The listener is attached after the prefill, so the prefilled text alone does not enable
        // the login button.
        emailField.setTextChangeListener(text -> {
            SignInActivity.this.onEmailChanged(text);
        });

        passwordField = (PasswordEditText) findViewById(ViewIds.passwordInput);
        passwordField.setHint(StringIds.passwordHint);
        passwordField.setPasswordChangeListener(text -> {
            SignInActivity.this.onPasswordChanged(text);
        });

        findViewById(ViewIds.forgotPasswordButton).setOnClickListener(v -> openForgotPassword(v));

        loginButton = (RelativeLayout) findViewById(ViewIds.signInButton);
        loginButton.setOnClickListener(v -> onLoginClicked(v));
        // Starts disabled until both fields have text.
        loginButton.setEnabled(false);

        chainInputs(emailField, passwordField);
        setOnImeDone(passwordField, () -> onPasswordDone());
        trackInput(emailField);
        trackInput(passwordField);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request 10000 replaces the account info, taken from the returned
        // intent.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            accountInfo = (AccountInfo) data.getSerializableExtra("EXTRA_ACCOUNT_INFO");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the current account info instead of cancelling.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ACCOUNT_INFO", accountInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Ignore taps within a second of the previous one.
        long currentTime = System.currentTimeMillis();
        // Taps at 1000 ms and 1800 ms leave the second ignored, while 2000 ms passes since 1000 is
        // not under 1000. Ignored taps do not move lastClickTime.
        if (currentTime - lastClickTime < 1000) {
            return;
        }

        lastClickTime = currentTime;
        int id = v.getId();
        // Any other view id is accepted as a tap and resets the timer but starts no login.
        if (id == ViewIds.facebookButton) {
            LoginSession.getInstance().loginWithVendor(this, Vendor.FACEBOOK);
        } else if (id == ViewIds.googleButton) {
            LoginSession.getInstance().loginWithVendor(this, Vendor.GOOGLE);
        }
    }
}
