/*
 * Base for screens that need a signed-in user. The final onSetup runs preInit, fills the
 * AuthRequiredLayout with the texts the subclass supplies, then runs initContent, and calls
 * onAuthorized at once if a user is logged in. Each later login-success event refreshes the
 * layout's visibility and calls onAuthorized again.
 */
package com.raldalin.i8birdies.activity;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.AuthRequiredLayout;

public abstract class BaseAuthRequiredActivity extends BaseActivity {
  private AuthRequiredLayout authLayout;

  @Override
  protected final void onSetup(Bundle savedInstanceState) {
    super.onSetup(savedInstanceState);

    preInit(savedInstanceState);

    // The layout must already be in the view hierarchy once preInit returns; otherwise
    // checkNotNull throws a NullPointerException with this message.
    authLayout = (AuthRequiredLayout) findViewById(R.id.auth_required_layout);
    Preconditions.checkNotNull(authLayout, "could not find AuthRequiredLayout, id must be: " +
        "auth_required_layout");
    authLayout.setAuthDescription(getAuthDescription());
    authLayout.setAuthTitle(getAuthTitle());
    authLayout.setAuthButton(getAuthButtonText());
    // subclasses do their real setup work here
    initContent(savedInstanceState);

    // if the user is already logged in, run the authorized part right away
    if (UserManager.instance.isLoggedIn()) {
      onAuthorized();
    }

    // Registered after the first check, so a later login reaches onEvent below, where authLayout
    // is already set.
    registerEvent("EVENT_LOGIN_SUCCESS");
  }

  abstract protected void preInit(Bundle savedInstanceState);
  abstract protected void initContent(Bundle savedInstanceState);
  abstract protected String getAuthDescription();
  abstract protected String getAuthTitle();
  abstract protected String getAuthButtonText();
  abstract protected void onAuthorized();

  @Override
  protected void onEvent(String eventType, Bundle b) {
    super.onEvent(eventType, b);
    if ("EVENT_LOGIN_SUCCESS".equals(eventType)) {
      authLayout.updateVisibility();
      onAuthorized();
    }
  }

}
