/*
 * Starts the side-by-side player through its companion start method from a set-up GameListActivity
 * and captures the intent that call recorded. It then builds the player from exactly that intent,
 * so the test covers the extras the start method writes rather than a hand-built intent. It checks
 * that the screen is not finishing and that the videoPlayer view contains a controlBar. tearDown
 * drains background work and logs out.
 */
package com.raldalin.i8birdies.school.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.game.GameListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side-by-side player, opened with a video as a swing review's details open it, shows the video with its control bar. */
@RunWith(RobolectricTestRunner.class)
public class SideBySideVideoPlayerActivityTest {

    @Test
    public void opensOnTheVideoWithItsControlBar() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        // The caller activity is only there to record the startActivity call that the shadow
        // reports below.
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        SideBySideVideoPlayerActivity.Companion.start(caller, Uri.parse("file:///sdcard/swing.mp4"));

        Intent started = shadowOf(caller).getNextStartedActivity();
        // The component class name shows the start method targeted this activity before the test
        // builds it.
        assertEquals(SideBySideVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        SideBySideVideoPlayerActivity screen = Robolectric.buildActivity(SideBySideVideoPlayerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The control bar is looked up inside the videoPlayer view, so a controlBar elsewhere in
        // the layout would not pass.
        View controlBar = screen.findViewById(R.id.videoPlayer).findViewById(R.id.controlBar);
        assertNotNull(controlBar);
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
