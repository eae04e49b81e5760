/*
 * Takes a verification code for one pending request from the intent and completes it. The request
 * is one of three kinds: registration, password reset or mobile verification. onCreateActivity
 * reads the request and exit target, shows the account the code went to, and starts a resend
 * countdown that resumes per account from CountDownCache. It also wires the confirm button to
 * dispatch on the request's type. Registration and mobile verification attach the code and send
 * the request. Password reset first preverifies the code, swaps it for a preverified token and
 * opens ResetPasswordActivity. The exitTo and fromRegister fields set here are read later by the
 * response callbacks.
 */
package com.raldalin.i8birdies.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.CountDownButton;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.PreverifyVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.golf.common.bean.request.user.ResetPasswordRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeRequestData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileRequestData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileResponseData;
import com.selvoza.golf.common.bean.request.user.WithVerificationCodeRequest;
import com.raldalin.i8birdies.activity.setting.SettingActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.profile.activity.InputPasswordActivity;
import com.raldalin.i8birdies.profile.activity.MeActivity;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.CountDownCache;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.ViewUtils;

import com.raldalin.i8birdies.extension.TextViewUtil;

import titlebar.TitlebarItem;

import com.raldalin.i8birdies.R;

public class VerificationCodeActivity extends LoginBaseActivity {

  /**
   * Callers from ForgotPasswordActivity get a plain startActivity plus a flag that selects a BACK
   * titlebar item; every other caller launches for result with request code 1.
   */
  public static void start(BaseActivity activity, final WithVerificationCodeRequest request, InputPasswordActivity.ExitTo exitTo) {
    Intent intent = new Intent(activity, VerificationCodeActivity.class);
    intent.putExtra("EXTRA_OBJ_APIREQUEST", request);
    intent.putExtra("EXIT_TO", exitTo);

    if (activity instanceof ForgotPasswordActivity) {
      intent.putExtra("EXTRA_TITLE_BAR_BACK_STYLE", true);
      activity.startActivity(intent);
    } else {
      activity.launchForResult(intent, 1);
    }
  }

  @Override
  protected boolean shouldShowBackButton() {
    return true;
  }

  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    super.onCreateActivity(savedInstanceState);

    final WithVerificationCodeRequest req = (WithVerificationCodeRequest) getIntent().getSerializableExtra("EXTRA_OBJ_APIREQUEST");
    exitTo = (InputPasswordActivity.ExitTo) getIntent().getSerializableExtra("EXIT_TO");

    // Without a request the screen stops right after the base setup, before any title or layout is
    // applied.
    if (req == null) {
      return;
    }

    // Because the confirm handler only calls registerWithCode for this same type, fromRegister is
    // true whenever that method runs.
    fromRegister = req instanceof RegisterRequestData;

    boolean resetPasswordMode = getIntent().getBooleanExtra("EXTRA_TITLE_BAR_BACK_STYLE", false);

    setTitlebarTitle(getString(StringIds.verification_code_title), resetPasswordMode ? TitlebarItem.BACK : TitlebarItem.CLOSE);

    setContentView(LayoutIds.activity_verification_code);

    final TextView descriptionView = findViewById(ViewIds.verification_description);
    descriptionView.setText(getString(StringIds.verification_code_sent_to, req.getAccount()));

    final CountDownButton countDownButton = findViewById(ViewIds.resend_button);
    countDownButton.setColors(getResources().getColor(R.color.HIGHLIGHT),
          getResources().getColor(R.color.PRIMARY));
    // Resend asks for a new code for the same account. On success it restarts a 30 s countdown and
    // stores it in the cache, so reopening the screen resumes it.
    countDownButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ApiClient.send(new SendVerificationCodeRequestData(req.getAccount(), isMobileRequest(req), true), new ApiCallback(getApiContext()) {
          @Override
          protected void onSuccess(ApiRequest request, ApiResponse response) {
            SendVerificationCodeResponseData rsp = (SendVerificationCodeResponseData) response.getApiResponseData();
            if (rsp.isSuccess()) {
              countDownButton.startCountDown(30000L);
              CountDownCache.INSTANCE.put(req.getAccount(), 30000L);
            } else {
              ApiErrorHandler.handleSendCodeError(rsp.getErrorCode());
            }
          }
        });
      }
    });
    CountDownCache cache = CountDownCache.INSTANCE;
    // Resumes an earlier countdown for this account. For example, 12000 ms left resumes at 12 s,
    // while 0 or less resets to 30000 ms, and the chosen value is written back to the cache.
    long countDownTime = cache.getRemaining(req.getAccount());
    if (countDownTime <= 0) {
      countDownTime = 30000L;
    }
    countDownButton.startCountDown(countDownTime);
    countDownButton.setCountDownFormatStringId(StringIds.resend_countdown_format);
    cache.put(req.getAccount(), countDownTime);

    final TextView view = findViewById(ViewIds.verification_code_edit);
    view.setHintTextColor(getResources().getColor(R.color.HINT));
    findViewById(ViewIds.verification_confirm_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty code shows an error and sends nothing; a request of any type other than the
        // three checked below does nothing.
        String code = TextViewUtil.getText(view);
        if (Strings.isNullOrEmpty(code)) {
          showErrorMessage(getString(StringIds.enter_verification_code));
          return;
        }
        if (req instanceof RegisterRequestData) {
          registerWithCode((RegisterRequestData) req, code);
        } else if (req instanceof ResetPasswordRequestData) {
          resetPasswordWithCode((ResetPasswordRequestData) req, code);
        } else if (req instanceof VerifyMobileRequestData) {
          verifyMobileWithCode((VerifyMobileRequestData) req, code);
        }
      }
    });
    AppUtil.hideKeyboard(this, view);
  }

  /**
   * The code is set on the request object taken from the intent before it is sent.
   */
  private void registerWithCode(RegisterRequestData request, String verificationCode) {
    request.setVerificationCode(verificationCode);
    ApiClient.send(request, new ApiCallback(getApiContext()) {
        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
          RegisterResponseData rsp = (RegisterResponseData) response.getApiResponseData();

          if (rsp.isSuccess()) {
            handleSignUpSuccess(request, rsp, fromRegister, null, StatisticsUtil.SignUpInMethod.Mobile);
          } else {
            ApiErrorHandler.handleRegisterError(rsp.getErrorCode());
          }
        }
    });
  }

  /**
   * The code is checked through a separate preverify call rather than attached to the reset
   * request. On success the code is cleared and the token set, so the next screen carries only the
   * token.
   */
  private void resetPasswordWithCode(final ResetPasswordRequestData resetPasswordRequest, String verificationCode) {
    ApiClient.send(new PreverifyVerificationCodeRequestData(resetPasswordRequest.getAccount(), verificationCode), new ApiCallback(getApiContext()) {
      @Override
      protected void onSuccess(ApiRequest request, ApiResponse response) {
        PreverifyVerificationCodeResponseData rsp = (PreverifyVerificationCodeResponseData) response.getApiResponseData();
        if (rsp.isSuccess()) {
          resetPasswordRequest.setVerificationCode(null);
          resetPasswordRequest.setPreverifiedToken(rsp.getPreverifiedToken());
          ResetPasswordActivity.launch(VerificationCodeActivity.this, resetPasswordRequest);
        } else {
          ApiErrorHandler.handlePreverifyError(rsp.getErrorCode());
        }
      }
    });
  }

  /**
   * On success the session name card is updated with the new mobile and saved before navigating;
   * an exitTo other than ME or SETTING saves but does not navigate.
   */
  private void verifyMobileWithCode(final VerifyMobileRequestData request, String verificationCode) {
    request.setVerificationCode(verificationCode);
    ApiClient.send(request, new ApiCallback(getApiContext()) {
      @Override
      protected void onSuccess(ApiRequest apiRequest, ApiResponse response) {
        VerifyMobileResponseData rsp = (VerifyMobileResponseData) response.getApiResponseData();
        if (rsp.isSuccess()) {
          NameCard nameCard = SessionManager.instance.getNameCard();
          nameCard.setMobile(request.getMobile());
          ViewUtils.saveNameCard(nameCard);
          if (exitTo == InputPasswordActivity.ExitTo.ME) {
            MeActivity.startClearTop(VerificationCodeActivity.this);
          } else if (exitTo == InputPasswordActivity.ExitTo.SETTING) {
            SettingActivity.start(VerificationCodeActivity.this);
          }
        } else {
          ApiErrorHandler.handleVerifyMobileError(rsp.getErrorCode());
        }
      }
    });
  }

  /**
   * Register and verify-mobile requests count as mobile when asking for a new code; reset-password
   * requests do not.
   */
  protected boolean isMobileRequest(WithVerificationCodeRequest request){
    return request instanceof RegisterRequestData || request instanceof VerifyMobileRequestData;
  }

  /**
   * Read only after a successful mobile verification; it is null when the starter passed no value.
   */
  private InputPasswordActivity.ExitTo exitTo;
  private boolean fromRegister;
}
