package com.raldalin.i8birdies.activity;

import android.os.Bundle;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.deeplink.DeepLinkActivity;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.manager.UserManager;

/**
 * The launcher. A signed-in user goes on to HomeActivity, and then to the deep link this screen was
 * started with (EXTRA_NAME_DEEP_LINKING_HOST: a whole link, or only its host); anyone else goes to the
 * login guide.
 */
public class SplashActivity extends BaseActivity {

    /** The app's entry: it marks the activity tracker initialized, as the other entry screens do. */
    @Override
    protected boolean isHeadless() {
        return true;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        if (UserManager.instance.isLoggedIn()) {
            String deepLink = getIntent().getStringExtra("EXTRA_NAME_DEEP_LINKING_HOST");
            if (Strings.isNullOrEmpty(deepLink)) {
                HomeActivity.start(this);
            } else {
                HomeActivity.startFromDeeplink(this);
                if (deepLink.contains("://")) {
                    DeepLinkActivity.openDeepLink(this, deepLink);
                } else {
                    DeepLinkHandlerActivity.openHost(this, deepLink);
                }
            }
        } else {
            Guide2Activity.start(this, false);
        }
        finish();
    }
}
