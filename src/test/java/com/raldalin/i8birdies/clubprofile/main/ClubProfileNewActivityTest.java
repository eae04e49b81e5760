/*
 * Opens the club profile in two ways and checks which sections are visible. A ClubBrief2 with
 * EXTRA_INDEX -1 gives a club with no events, and a bare ClubId with IS_SET_HOME_COURSE true gives
 * the home-course entry. The open helper builds and idles the screen, and shown reads a view's
 * visibility constant.
 */
package com.raldalin.i8birdies.clubprofile.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The club profile, opened from a club in a list (its brief) or to set a home course (its id). */
@RunWith(RobolectricTestRunner.class)
public class ClubProfileNewActivityTest {

    /**
     * Runs before each test so every activity is built after the tracker is marked.
     */
    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    private static ClubProfileNewActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume. The idle then runs
        // anything those callbacks posted.
        ClubProfileNewActivity activity = Robolectric.buildActivity(ClubProfileNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int shown(ClubProfileNewActivity activity, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE. A missing id fails here with a
        // NullPointerException.
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void clubWithoutEventsOffersToCreateOne() {
        // The club comes as a brief with no events, and the index extra is -1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubProfileNewActivity.class)
                .putExtra("CLUB_BRIEF", new ClubBrief2(new ClubId("club-1")))
                .putExtra(Intent.EXTRA_INDEX, -1);
        ClubProfileNewActivity activity = open(intent);

        // With no events, the empty layout that offers event creation shows in place of the event
        // list.
        assertEquals(View.VISIBLE, shown(activity, R.id.recommendedEventEmptyLayout));
        assertEquals(View.GONE, shown(activity, R.id.recommendedEventLayout));
        // The set-home button stays hidden when the screen is not opened in set-home mode.
        assertEquals(View.GONE, shown(activity, R.id.setHomeCourse));
    }

    @Test
    public void openedToSetTheHomeCourseShowsTheSetButton() {
        // Only a club id is passed here, together with the set-home flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubProfileNewActivity.class)
                .putExtra("CLUB_ID", new ClubId("club-1"))
                .putExtra("IS_SET_HOME_COURSE", true);
        ClubProfileNewActivity activity = open(intent);

        assertEquals(View.VISIBLE, shown(activity, R.id.setHomeCourse));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
