/*
 * Screen for a logged-out user, built on the Facebook login flow. Each static starter launches it
 * for a result, with request code 1 from settings and 2 with an optional confirm prompt. initViews
 * shows a Facebook button and a log-in button and registers for the login-success event. The
 * Facebook button asks for confirmation and then starts the Facebook login, whose result goes to
 * handleAuthedUser. Any login success closes the screen. While logged out, the back key and the
 * exit choice send the task to the background instead of closing the screen.
 */
package com.raldalin.i8birdies.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.login.FacebookLoginActivity;
import app.dialog2.ChoiceDialog;
import com.raldalin.i8birdies.dialog.ChoiceDialogListener;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.DialogUtil;

public class GuideActivity extends FacebookLoginActivity
  implements View.OnClickListener {
  /**
   * Each dialog is built on its first use and then reused.
   */
  private ChoiceDialog exitDialog;
  private ChoiceDialog confirmDialog;

  public static void startFromSettings(BaseActivity activity) {
    Intent intent = new Intent(activity, GuideActivity.class);
    // Request code 1 lets the caller tell this launch apart from startWithConfirm's code 2.
    intent.putExtra("EXTRA_NAME_IS_FROM_SETTING", true);
    activity.launchForResult(intent, 1);
  }

  public static void startWithConfirm(BaseActivity activity, boolean confirmDialog) {
    Intent intent = new Intent(activity, GuideActivity.class);
    // When true, initViews shows a not-logged-in toast, but only if the user is still logged out.
    intent.putExtra("EXTRA_SHOW_CONFIRM_DIALOG", confirmDialog);
    activity.launchForResult(intent, 2);
  }

  private void showNotLoggedInToast() {
    if (!isLoggedIn()) {
        DialogUtil.showToast(this, R.string.not_logged_in_prompt);
    }
  }



  @Override
  protected void onFacebookLogin(ApiRequest apiRequest, AuthedUserResponseData response,
      boolean isFetchingAllFriends) {
    handleAuthedUser(apiRequest, response, isFetchingAllFriends, true);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_guide);

    // setStatusBarColor exists only from Lollipop (API 21), so the method needs both this runtime
    // check and the TargetApi annotation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      getWindow().setStatusBarColor(Color.TRANSPARENT);

    TextView updateFacebookButton = (TextView) findViewById(R.id.fb_update_button);
    TextView logInButton = (TextView) findViewById(R.id.log_in_button);


    updateFacebookButton.setOnClickListener(this);
    logInButton.setOnClickListener(this);

    updateFacebookButton.setVisibility(View.VISIBLE);
    logInButton.setVisibility(View.VISIBLE);

    boolean showConfirmDialog = getIntent().getBooleanExtra("EXTRA_SHOW_CONFIRM_DIALOG", false);
    if (showConfirmDialog) {
      showNotLoggedInToast();
    }

    // With this registration, a login finished anywhere closes this screen through onEvent.
    registerEvent("EVENT_LOGIN_SUCCESS");
  }

  private boolean isLoggedIn() {
    return UserManager.instance.isLoggedIn();
  }

  @Override
  public void onBackPressed() {
    // While logged out, back only moves the whole task to the background, so it never returns to
    // the previous screen.
    if (isLoggedIn()) {
      // Skips a second back action while the activity is already finishing.
      if (isFinishing()) {
        return;
      }
      super.onBackPressed();
    } else {
      moveTaskToBack(true);
    }
  }

  @Override
  protected void onEvent(String eventType, Bundle b) {
    super.onEvent(eventType, b);
		if ("EVENT_LOGIN_SUCCESS".equals(eventType)) {
			finish();
		}
	}

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.fb_update_button:
      showLoginDialog();
      break;
    case R.id.log_in_button:
				// A logged-in user just closes the guide. Otherwise the user gets a choice between
				// retry and exit.
				if (isLoggedIn()) {
					finish();
				} else {
					showExitDialog();
				}
      break;
    default:
      break;
    }
  }

  private void showExitDialog() {
    int[] choices = new int[] {R.string.retry, R.string.login_exit};
    if (exitDialog == null) {
      exitDialog = new ChoiceDialog(this, null, choices, new ChoiceDialogListener() {
        @Override
        public boolean onChoiceMade(String action, int choiceId) {
          switch (choiceId) {
          // Retry adds nothing beyond the dialog's own handling, so the user stays on this screen.
          case R.string.retry:
            break;
          case R.string.login_exit:
            // Exit moves the task to the background instead of finishing, the same as the back key
            // does while logged out.
            moveTaskToBack(true);
            break;
          default:
            break;
          }
          return true;
        }
      });
    }
    exitDialog.show();
  }

  private void showLoginDialog() {
    int[] choices = new int[] {R.string.cancel, R.string.ok_button};
    if (confirmDialog == null) {
      confirmDialog = new ChoiceDialog(this, null, choices, new ChoiceDialogListener() {
        @Override
        public boolean onChoiceMade(String action, int choiceId) {
          switch (choiceId) {
          case R.string.cancel:
            break;
          // Only OK starts the Facebook login, and its result comes back through onFacebookLogin.
          case R.string.ok_button:
            startFacebookLogin();
            break;
          default:
            break;
          }
          return true;
        }
      });
    }
    confirmDialog.show();

  }
}
