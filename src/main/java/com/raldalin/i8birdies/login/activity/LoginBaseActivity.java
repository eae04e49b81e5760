package com.raldalin.i8birdies.login.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.ScrollableActivity;
import com.raldalin.i8birdies.login2.LoginManager;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.ClearableEditText;

import titlebar.TitlebarItem;

/**
 * Every login screen registers for EVENT_LOGIN_SUCCESS and finishes on it, so all open login
 * screens close once any login succeeds.
 */
public abstract class LoginBaseActivity extends ScrollableActivity {

  @Override
  protected void onInit2(Bundle arg) {
    super.onInit2(arg);
    registerActivityEvent("EVENT_LOGIN_SUCCESS");
    if (shouldShowBackButton()) {
      setTitlebarButtons(TitlebarItem.BACK);
    }
  }

  @Override
  public void onTitlebarItemClick(TitlebarItem item) {
    super.onTitlebarItemClick(item);
    onTitlebarButton(item);
  }

  /** A title bar button was tapped, after the common handling (Back goes back). */
  public void onTitlebarButton(TitlebarItem item) {
  }

  /** True for a screen whose title bar offers a back button. */
  protected boolean shouldShowBackButton() {
    return false;
  }

  /** The progress indicator of this screen's requests. */
  protected ProgressIndicator getApiContext() {
    return getMainPresenter();
  }

  /** The title and the title bar's buttons. */
  protected void setTitlebarTitle(CharSequence title, TitlebarItem... items) {
    setTitlebarTitleAndButtons(title, items);
  }

  protected void showErrorMessage(String message) {
    ToastUtil.showToast(message);
  }

  /**
   * Delegates to LoginManager, passing null for the argument after vendor.
   */
  protected void completeLogin(final ApiRequest request, final AuthedUserResponseData data,
                               final boolean isSignUp, Vendor vendor,
                               StatisticsUtil.SignUpInMethod inMethod, String loginWithEmail) {
    LoginManager.INSTANCE.loginWithRequest(this, request, data, isSignUp, vendor,
            null, inMethod, loginWithEmail);
  }

  /** A sign-in answered with success; the account is opened as a returning user's. */
  protected void onLoginSuccess(ApiRequest request, AuthedUserResponseData data, boolean isSignUp,
                                Vendor vendor, StatisticsUtil.SignUpInMethod inMethod) {
    completeLogin(request, data, isSignUp, vendor, inMethod, null);
  }

  /** A registration answered with success; the new account is opened. */
  protected void handleSignUpSuccess(ApiRequest request, AuthedUserResponseData data, boolean isSignUp,
                                     Vendor vendor, StatisticsUtil.SignUpInMethod inMethod) {
    completeLogin(request, data, isSignUp, vendor, inMethod, null);
  }

  protected void showErrorRes(int messageResId) {
    ToastUtil.showToastResource(messageResId);
  }

  /** Passwords have at least 6 characters, as the sign-up and set-password screens require. */
  protected boolean isPasswordValid(String password) {
    return password != null && password.length() >= 6;
  }

  /** The keyboard's Next key of field moves the focus to next. */
  protected void chainInputs(ClearableEditText field, ClearableEditText next) {
    field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    field.getEditText().setOnEditorActionListener((view, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_NEXT) {
        next.setFocused(true);
        return true;
      }
      return false;
    });
  }

  protected void bindTextFields(ClearableEditText field, ClearableEditText next) {
    chainInputs(field, next);
  }

  /** The keyboard's Done key of the last field runs onDone. */
  protected void setOnImeDone(ClearableEditText field, Runnable onDone) {
    field.setImeOptions(EditorInfo.IME_ACTION_DONE);
    field.getEditText().setOnEditorActionListener((view, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        onDone.run();
        return true;
      }
      return false;
    });
  }

  protected void bindPasswordField(ClearableEditText field, Runnable onDone) {
    setOnImeDone(field, onDone);
  }

  /** The field shows as selected while it has the focus, so its frame marks the field in use. */
  protected void applyFocusHighlight(ClearableEditText field) {
    field.setOnFocusChangeListener((view, hasFocus) -> field.setSelected(hasFocus));
  }

  protected void trackInput(ClearableEditText field) {
    applyFocusHighlight(field);
  }

  @Override
  protected void onActivityEvent2(String eventType, Bundle data) {
    super.onActivityEvent2(eventType, data);

    // login success
    if ("EVENT_LOGIN_SUCCESS".equals(eventType)) {
      JkLog.logInfo("AuthedUserResponseAct", "finish myself when receiving EVENT_LOGIN_SUCCESS: " + this);
      finish();
    }
  }

}
