package com.raldalin.i8birdies.login.activity;

import android.os.Bundle;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.raldalin.i8birdies.activity.ScrollableActivity;
import com.raldalin.i8birdies.login2.LoginManager;
import com.raldalin.i8birdies.util.StatisticsUtil;

/**
 * Every login screen registers for EVENT_LOGIN_SUCCESS and finishes on it, so all open login
 * screens close once any login succeeds.
 */
public abstract class LoginBaseActivity extends ScrollableActivity {

  @Override
  protected void onInit2(Bundle arg) {
    super.onInit2(arg);
    registerActivityEvent("EVENT_LOGIN_SUCCESS");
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
