/*
 * Checks the app's cold start as AppHost runs it: the launcher class AppHost reports must be
 * SplashActivity, and opening the app with two empty strings must end on a Guide2Activity whose
 * window is shown.
 */
package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.login.activity.Guide2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The app's start: MyApplication, then the launcher, as Android runs them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserStartReachesTheGuideThroughSplash() throws Exception {
        assertEquals(SplashActivity.class.getName(), AppHost.launcherClassName());
        Activity shown = AppHost.open("", "");
        assertEquals(Guide2Activity.class, shown.getClass());
        // isShown on the decor view checks that the window's root is actually visible, not merely
        // that the activity object exists.
        assertTrue(shown.getWindow().getDecorView().isShown());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
