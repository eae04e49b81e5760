package com.raldalin.i8birdies.improve.aicoach.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The AI coach home sets up its pull-to-refresh header when its view is made; with no server the
 * home page load fails and the retry view is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCoachActivityTest {

    @Test
    public void aFailedHomePageLoadOffersRetry() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        AiCoachActivity activity = Robolectric.buildActivity(AiCoachActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        AiCoachHomeFragment home = activity.getCoachFragment();
        assertSame(home.getStatusController(), home.getPtrLayout().getHeaderView());
        assertTrue(activity.findViewById(com.raldalin.i8birdies.R.id.retryView).isShown());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
