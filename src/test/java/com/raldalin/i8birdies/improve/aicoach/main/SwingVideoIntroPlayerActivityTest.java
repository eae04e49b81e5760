/*
 * Starts the full-screen intro player with a video id and the AI coach intro source. It checks
 * that the player view is shown with a player attached. It also checks that the action button
 * stays hidden until 12 seconds of main-looper time have passed.
 */
package com.raldalin.i8birdies.improve.aicoach.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.media3.ui.PlayerView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.improve.aicoach.main.SwingVideoIntroPlayerActivity.Companion.VideoSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The AI coach intro video opens in the full-screen player; its "start an assessment" button comes up after 12 s. */
@RunWith(RobolectricTestRunner.class)
public class SwingVideoIntroPlayerActivityTest {

    @Test
    public void aiCoachIntroPlaysAndOffersAnAssessment() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent().putExtra("VIDEO_ID", "video1")
                .putExtra("EXTRA_DATA", VideoSource.AiCoach_Intro);
        ActivityController<SwingVideoIntroPlayerActivity> controller =
                Robolectric.buildActivity(SwingVideoIntroPlayerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The finally block destroys the activity even when an assertion fails, so the screen and
        // its player do not outlive the test.
        try {
            SwingVideoIntroPlayerActivity activity = controller.get();
            assertFalse(activity.isFinishing());
            PlayerView playerView = activity.findViewById(R.id.playerView);
            assertTrue(playerView.isShown());
            assertNotNull(playerView.getPlayer());
            View start = activity.findViewById(R.id.btnAction);
            assertFalse(start.isShown());
            // Advancing the looper clock by 12 s runs the delayed work that shows the button;
            // idling at setup alone left it hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            assertTrue(start.isShown());
        } finally {
            controller.destroy();
        }
    }

    /**
     * Lets background work finish after each test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
