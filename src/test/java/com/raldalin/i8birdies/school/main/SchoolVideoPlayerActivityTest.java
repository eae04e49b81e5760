package com.raldalin.i8birdies.school.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A school video plays with a close button and its playback speed shown in the player's controls. */
@RunWith(RobolectricTestRunner.class)
public class SchoolVideoPlayerActivityTest {

    @Test
    public void aVideoShowsItsSpeedAndCloseButton() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        Intent intent = new Intent().putExtra("EXTRA_NAME_SOURCE_TYPE", SchoolMainTab.NORMAL)
                .putExtra("EXTRA_DATA", new VideoId("v1"));
        SchoolVideoPlayerActivity activity = Robolectric.buildActivity(SchoolVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView speed = activity.findViewById(R.id.videoControlView).findViewById(R.id.exo_speed);
        assertTrue(speed.isShown());
        assertEquals("1.0X", speed.getText().toString());
        assertTrue(activity.findViewById(R.id.closeIm).isShown());
        assertFalse(activity.findViewById(R.id.backIm).isShown());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }
}
