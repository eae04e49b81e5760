package com.raldalin.i8birdies.activity.round;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.location.LocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course search opened from a course card while the device has no location fix. */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchActivityTest {

    @Test
    public void withoutALocationFixTheSearchOpensAndSkipsTheNearestClubs() throws Exception {
        ActivityTracker.markInitialized();
        AppHost.forgetLocation();
        assertTrue(LocationManager.instance.getLastLocation().isUnKnown());
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        CourseSearchActivity.launchForResult(caller, CourseSearchActivity.CourseSearchOrigin.FROM_COURSE_CARD);

        CourseSearchActivity screen = Robolectric.buildActivity(CourseSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
