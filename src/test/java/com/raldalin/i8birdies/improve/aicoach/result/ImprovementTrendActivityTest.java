/*
 * Opens the improvement trend screen for a logged-in user. It compares each tab's background
 * colour with the selected and unselected tab colours.
 */
package com.raldalin.i8birdies.improve.aicoach.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The improvement trend opens on the face-on tab, highlighted; the down-the-line tab is not. */
@RunWith(RobolectricTestRunner.class)
public class ImprovementTrendActivityTest {

    @Test
    public void faceOnIsTheSelectedTab() {
        ActivityTracker.markInitialized();
        // A user is logged in before the activity is built and logged out again in the teardown.
        TestLogin.logIn("u1");
        ImprovementTrendActivity activity = Robolectric.buildActivity(ImprovementTrendActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getColor(R.color.tab_selected_background), colour(activity.findViewById(R.id.faceOnTabTv)));
        assertEquals(activity.getColor(R.color.tab_unselected_background), colour(activity.findViewById(R.id.downTheLineTabTv)));
    }

    /**
     * Reads a tab's background colour. The cast throws if the background is not a plain
     * ColorDrawable, which fails the test rather than yielding a wrong colour.
     */
    private static int colour(View tab) {
        return ((ColorDrawable) tab.getBackground()).getColor();
    }

    /**
     * Logs out before draining background work.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
