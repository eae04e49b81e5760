/*
 * Opens the course tips screen the way callers do. CourseTipsActivity.Companion.start is called
 * from a host activity, and the intent it fires is captured through Robolectric's shadow. That
 * intent then builds the real screen. After the main looper idles, three text views must each hold
 * the rank prefix followed by their rank.
 */
package com.raldalin.i8birdies.course.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A course's tips screen, opened as CourseTipsActivity.start does. */
@RunWith(RobolectricTestRunner.class)
public class CourseTipsActivityTest {

    @Before
    public void appStarted() {
        // Runs before each test so the activity tracker counts the app as started when the screens
        // are built.
        ActivityTracker.markInitialized();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void holeByHoleInsightsRankTheThreeHardestHoles() {
        BaseActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        Club2 club = new Club2(new ClubId("club"));
        club.setName("Pine Valley");
        // The last argument is passed as it stands; the club carries only an id and a name.
        CourseTipsActivity.Companion.start(caller, club, new CourseId("course"), "test");
        // start must have launched something, or the assertion below fails before the screen is
        // built.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        CourseTipsActivity screen = Robolectric.buildActivity(CourseTipsActivity.class, started).setup().get();
        // Idling runs the work the screen posted during setup, so the rank texts are in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        String rank = screen.getString(R.string.rankPrefix);
        // The array order is the expected rank order: the view at index i must show rank i + 1.
        TextView[] ranks = {screen.findViewById(R.id.valueTwo), screen.findViewById(R.id.labelThree), screen.findViewById(R.id.labelFour)};
        for (int i = 0; i < ranks.length; i++) {
            // Example: with prefix P, the three views must read "P 1", "P 2" and "P 3", the prefix
            // and number joined by one space.
            assertEquals(rank + " " + (i + 1), ranks[i].getText().toString());
        }
    }
}
