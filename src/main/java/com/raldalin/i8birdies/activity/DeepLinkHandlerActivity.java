/*
 * Handles incoming links with the "i8birdies" scheme. On create, routeIntent either handles the
 * intent at once or, when the top activity's toolbar host is showing, queues a DeepLinkAction on
 * that activity through runAfterInit. handleIntent acts only for a logged-in user: with no running
 * activity it starts SplashActivity with the host as an extra; otherwise, for hosts other than
 * "home" and "launch", it posts a finish event and calls openHost. handleIntent finishes this
 * activity on every path.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.framework.activity.ActivityStack;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.util.StringUtil;
import com.raldalin.i8birdies.activity.community.CommunityActivity;
import com.raldalin.i8birdies.activity.courses.CoursesActivity;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.scoring.ScoringActivity;
import com.raldalin.i8birdies.util.IntroductionUtil;

/*
 * Opens the page named by the host of an incoming "i8birdies" link.
 */
public class DeepLinkHandlerActivity extends BaseActivity {

	@Override
	protected boolean allowsDeepLink() {
		return true;
	}

	@Override
	protected void onCreateInternal(Bundle savedInstanceState) {
		routeIntent(getIntent());
	}

  /**
   * If the top activity's toolbar host is showing, the intent is handed to that activity to be handled later;
   * otherwise it is handled right away.
   * @param intent
   */
  private void routeIntent(Intent intent) {
    // Assumes that the top of the stack, when there is one, is a BaseActivity.
    BaseActivity activity = (BaseActivity) ActivityStack.getTopActivity();
    if (activity == null || activity.getToolbarHost() == null || !activity.getToolbarHost().isShowing()) {
      handleIntent(intent);
    } else {
      // The queued action holds this handler, which does not finish until the action runs
      // handleIntent.
      activity.runAfterInit(new DeepLinkAction(this, intent));
    }
  }

  private void handleIntent(Intent intent) {
    if (UserManager.instance.isLoggedIn()) {
      Uri uri = intent.getData();
      // A link with no URI or with another scheme opens nothing and goes straight to finish().
      if (uri != null && StringUtil.matches("i8birdies", uri.getScheme())) {
        String host = uri.getHost();
        if (!Strings.isNullOrEmpty(host)) {
          if (ActivityStack.getTopActivity() == null) { // no activity is running, start from the splash screen
            Intent i = new Intent(this, SplashActivity.class);
            i.putExtra("EXTRA_NAME_DEEP_LINKING_HOST", host);
            i.putExtra("launch", "deeplink");
            startActivity(i);
          } else if (!StringUtil.matches("home", host) && !StringUtil.matches("launch", host)) {
            Bundle b = new Bundle();
            b.putString("EVENT_BUNDLE_FINISH_REASON", "FINISH_REASON_DEEP_LINK");
            EventBus.post("EVENT_FINISH", b);
            openHost(this, host);
          }
        }
      }
    }
    finish();
  }

	public static void openHost(Activity activity, String host) {
		// Throws IllegalArgumentException for a null or empty host; handleIntent checks for this
		// before it calls.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(host));
		if (StringUtil.matches("community", host)) {
			CommunityActivity.startAddFriends(activity);
		} else if (StringUtil.matches("appDemo", host)) {
			ScoringActivity.start(activity, IntroductionUtil.INTRODUCTION_ROUND_ID);
		} else if (StringUtil.matches("courses", host)) {
		  CoursesActivity.start(activity);
    } else if (StringUtil.matches("games", host)) {
      GameListActivity.start(activity);
    } else {
      // An unknown host is only logged: nothing opens and no error is raised.
      Log.i("px", "unknown host:" + host);
    }
  }


  /** Handles the link once the screen that was loading is ready. */
  static class DeepLinkAction implements Runnable {
    private final DeepLinkHandlerActivity activity;
    private final Intent intent;

    DeepLinkAction(DeepLinkHandlerActivity activity, Intent intent) {
      this.activity = activity;
      this.intent = intent;
    }

    @Override
    public void run() {
      activity.handleIntent(intent);
    }
  }
}
