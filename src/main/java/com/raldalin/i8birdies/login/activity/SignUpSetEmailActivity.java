/*
 * Runs the email step of sign-up. Continue checks the email format, then asks the server whether
 * the address is free; the first success reveals the password field. A later Continue with the
 * same email and a password of at least 6 characters stores it and opens SetProfileActivity.
 * AccountInfo travels in and out through the "EXTRA_ACCOUNT_INFO" extra, Back returns it with
 * RESULT_OK, and the login-success event closes the screen. An already-registered address shows a
 * clickable error that opens LoginActivityNew.
 */
package com.raldalin.i8birdies.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.annotation.NonNull;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds4;
import app.resources.SpannableTextKt;
import app.resources.UiHelpersKt;
import app.util.ThreadUtils;
import app.view.ViewExtensions;

import com.selvoza.framework.ExtensionsKt;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.golf.common.bean.request.user.CheckEmailRequestData;
import com.selvoza.golf.common.bean.request.user.CheckEmailResponseData;
import com.raldalin.i8birdies.activity.ScrollableActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.ErrorCodeHandler;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.login2.activity.CreateAccountActivity;
import com.raldalin.i8birdies.login2.activity.LoginActivityNew;
import com.raldalin.i8birdies.login2.activity.SetProfileActivity;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.PasswordEditText;
import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

import kotlin.Unit;

public class SignUpSetEmailActivity extends ScrollableActivity {
  /**
   * Request code of LoginActivityNew started from the registered-email link; onActivityResult does
   * not act on it.
   */
  private static final int REQ_LOGIN_WITH_EMAIL = 1;
  /**
   * onActivityResult replaces accountInfo only for results with this code and RESULT_OK.
   */
  private static final int REQ_SIGN_UP = 10000;
  private WithTipInputTextView emailInput;
  private LoadingButton submitButton;
  /**
   * Stays GONE until the first successful email check; its visibility marks the step that
   * submitEmail, onContinueClicked and checkEmailAvailability test.
   */
  private PasswordEditText passwordInput;
  /**
   * Carries the email, password and login method 1 through the flow.
   */
  private AccountInfo accountInfo;

  /**
   * A null error code counts as success. A successful check stores the email; the first time, it
   * reveals and focuses the password field, and if a password of at least 6 characters is already
   * typed, it finishes sign-up.
   */
  private void checkEmailAvailability(final String email) {
    final ApiRequest request =
        CommonApiRequestUtil.createRequest(new CheckEmailRequestData(email));
    RequestMerger.instance.submit(request, new RetryableApiCallback(submitButton, null) {
      @Override
      protected void onSuccess(ApiRequest request, ApiResponse response) {
        CheckEmailResponseData data = (CheckEmailResponseData) response.getApiResponseData();
        // EMAIL_ALREADY_REGISTERED gets the clickable login error; every other failure code is
        // mapped to a string by ErrorCodeHandler.
        if (data.getErrorCode() != null &&
            data.getErrorCode() != CheckEmailResponseData.ErrorCode.SUCCESS) {
          if (data.getErrorCode() == CheckEmailResponseData.ErrorCode.EMAIL_ALREADY_REGISTERED) {
            showEmailRegisteredError(email);
          } else {
            emailInput.setError(
                ErrorCodeHandler.checkEmailErrorStringId(data.getErrorCode()));
          }
        } else {
          accountInfo.setEmail(email);
          // On a later success with the password already shown, such as after the email was
          // edited, an empty password stops here with no error.
          if (passwordInput.getVisibility() == View.GONE) {
            passwordInput.setVisibility(View.VISIBLE);
            passwordInput.setFocusWithKeyboard(true, true);
          } else if (!TextUtils.isEmpty(passwordInput.getText())) {
            if (passwordInput.getText().length() < 6) {
              passwordInput.setError(getString(ResourceIds4.passwordTooShortError));
            } else {
              accountInfo.setPassword(passwordInput.getText().toString());
              finishSignUp();
            }
          }
        }
      }
    });
  }

  /**
   * Skips the server check only when the password is shown and the email equals the one already
   * checked; an edited email is checked again.
   */
  private void submitEmail(@NonNull String email) {
    if (passwordInput.getVisibility() == View.VISIBLE && email.equals(accountInfo.getEmail())) {
      // A null or shorter-than-6 password gets the error; exactly 6 characters passes.
      if (passwordInput.getText() == null || passwordInput.getText().length() < 6) {
        passwordInput.setError(getString(ResourceIds4.passwordTooShortError));
      } else {
        accountInfo.setPassword(passwordInput.getText().toString());
        finishSignUp();
      }
    } else {
      checkEmailAvailability(email);
    }
  }

  public static void startSignUp(Activity activity) {
    Intent intent = new Intent(activity, SignUpSetEmailActivity.class);
    activity.startActivityForResult(intent, REQ_SIGN_UP);
    // The calling activity is closed right after it launches this screen.
    activity.finish();
  }

  private void finishSignUp() {
    // On Android O and later, committing autofill lets the entered credentials be offered for
    // saving.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      getSystemService(AutofillManager.class).commit();
    }
    SetProfileActivity.start(this, null, accountInfo);
    // Tracked after SetProfileActivity is started, with the stored email.
    StatisticsUtil.trackAbortSignUp(accountInfo.getEmail());
  }

  private void showEmailRegisteredError(String email) {
    String alreadyRegistered = getString(ResourceIds4.emailRegisteredText);
    // The whole registered text is clickable; a click opens LoginActivityNew with a fresh
    // AccountInfo holding only this email.
    CharSequence loginWithEmail =
            SpannableTextKt.applyClickableSpan(alreadyRegistered, 0, alreadyRegistered.length(), false, () -> {
              StatisticsUtil.trackSignupFlowClick(
                      StatisticsUtil.SignUpInMethod.Email, "Log in");
              AccountInfo accountInfo = new AccountInfo();
              accountInfo.setEmail(email);
              LoginActivityNew.start(SignUpSetEmailActivity.this, accountInfo, REQ_LOGIN_WITH_EMAIL);
              return Unit.INSTANCE;
            });
    loginWithEmail = SpannableTextKt.applyLightColorSpan(loginWithEmail, getResources().getColor(R.color.linkColor),
            0, loginWithEmail.length());
    // The error reads as the prefix, a space, then the link-coloured clickable text.
    emailInput.setError(new SpannableStringBuilder(getString(ResourceIds4.emailRegisteredPrefix))
            .append(" ").append(loginWithEmail));
  }

  public static void startSignUpWithAccount(Activity activity, AccountInfo accountInfo) {
    Intent intent = new Intent(activity, SignUpSetEmailActivity.class);
    intent.putExtra("EXTRA_ACCOUNT_INFO", accountInfo);
    activity.startActivityForResult(intent, REQ_SIGN_UP);
  }

  private void onContinueClicked() {
    if (passwordInput.getVisibility() == View.VISIBLE) {
      StatisticsUtil.trackSignupFlowClick(StatisticsUtil.SignUpInMethod.Email,
              "Continue");
    } else {
      StatisticsUtil.trackSignupFlowClick(
              StatisticsUtil.SignUpInMethod.Email,
              "Continue Password");
    }
    // Checks in order: empty gives emptyEmailError, a bad format gives invalidEmailError, else the
    // email is submitted.
    if (TextUtils.isEmpty(emailInput.getText())) {
      emailInput.setError(ResourceIds4.emptyEmailError);
    } else if (!ExtensionsKt.isValidEmail(emailInput.getText().toString())) {
      emailInput.setError(ResourceIds4.invalidEmailError);
    } else {
      submitEmail(emailInput.getText().toString());
    }
  }

  @Override
  protected void onInit2(Bundle arg) {
    super.onInit2(arg);
    setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
    setTitlebarButtons(TitlebarItem.BACK);
    setContentView(LayoutIds.layout_sign_up_set_email);
    this.accountInfo = (AccountInfo) getIntent().getSerializableExtra("EXTRA_ACCOUNT_INFO");
    if (this.accountInfo == null) {
      this.accountInfo = new AccountInfo();
    }

    // Set on every start, overwriting any method in the passed AccountInfo.
    accountInfo.setLoginMethod(1);
    emailInput = findViewById(ResourceIds2.emailInputId);
    passwordInput = findViewById(ResourceIds2.passwordInputId);
    // The keyboard's Done key on either field clicks the submit button, so it passes the same
    // debounce and checks.
    setEditorDoneListener(passwordInput, () -> submitButton.performClick());

    submitButton = findViewById(ResourceIds2.submitButtonId);
    // Taps within 500 ms of the last one are ignored.
    UiHelpersKt.setDebouncedClickListener(submitButton, 500, view -> {
      onContinueClicked();
      return Unit.INSTANCE;
    });
    UiHelpersKt.setDebouncedClickListener(findViewById(ResourceIds2.signUpWithPhoneId), 500, view -> {
      StatisticsUtil.trackSignupFlowClick(StatisticsUtil.SignUpInMethod.Email,
              "Sign Up with Phone Number");
      CreateAccountActivity.start(SignUpSetEmailActivity.this);
      return Unit.INSTANCE;
    });

    setEditorDoneListener(emailInput, () -> submitButton.performClick());
    registerActivityEvent("EVENT_LOGIN_SUCCESS");

    passwordInput.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus) {
        // Waits 100 ms, then scrolls so the submit button shows with a 16 dp margin.
        ThreadUtils.postDelayed(() -> {
          scrollToRect(submitButton, true, ViewExtensions.dpToPxInt(16));
        }, 100L);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQ_SIGN_UP && resultCode == Activity.RESULT_OK) {
      accountInfo = (AccountInfo) data.getSerializableExtra("EXTRA_ACCOUNT_INFO");
    }
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // Returns the email as typed, even if the server never checked it.
    accountInfo.setEmail(emailInput.getText().toString());
    intent.putExtra("EXTRA_ACCOUNT_INFO", accountInfo);
    setResult(Activity.RESULT_OK, intent);
    StatisticsUtil.trackSignupFlowClick(StatisticsUtil.SignUpInMethod.Email,
            "Back");
    super.onBackPressed();
  }

  @Override
  protected void onActivityEvent2(String eventType, Bundle data) {
    super.onActivityEvent2(eventType, data);

    // login success
    if ("EVENT_LOGIN_SUCCESS".equals(eventType)) {
      // Closes this screen once the event registered in onInit2 arrives.
      finish();
    }
  }

}
