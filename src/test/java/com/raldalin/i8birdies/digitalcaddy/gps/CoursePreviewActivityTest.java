/*
 * Opens the course preview through CoursePreviewActivity.Companion.start with a club built in
 * memory. It checks that the screen stays open, exposes its map to the scoring tools, and shows
 * the first hole with its par. The club holds two holes, one hole set listing both, and one course
 * that uses hole set 0; only the first hole has a men's par, of 4. A mock location is set before
 * launch. Teardown drains background work and forgets the location.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtilKt;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.HoleSet2;

import java.util.ArrayList;
import java.util.Arrays;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course preview (GPS map without a round), opened as CoursePreviewActivity.start does. */
@RunWith(RobolectricTestRunner.class)
public class CoursePreviewActivityTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        // Forgetting the location after draining keeps the mock fix out of later tests.
        AppHost.forgetLocation();
    }

    @Test
    public void showsTheCourseMapAtTheFirstHole() throws Exception {
        Course2 course = new Course2(new CourseId("course-1"), "North", null);
        // The course uses hole set index 0, the only set in the club's list. That set lists holes
        // 0 and 1 of the club's hole list.
        course.setHoleSetIndexes(new ArrayList<>(Arrays.asList(0)));
        Club2 club = new Club2(new ClubId("club-1"));
        Hole2 hole = new Hole2();
        // Only this hole gets a par, so the 4 shown must come from the course's first hole.
        hole.setMenPar(4);
        club.setHoles(new ArrayList<>(Arrays.asList(hole, new Hole2())));
        club.setHoleSets(new ArrayList<>(Arrays.asList(new HoleSet2(new ArrayList<>(Arrays.asList(0, 1))))));
        club.setCourses(new ArrayList<>(Arrays.asList(course)));
        club.setName("Pine Valley");

        // A golfer previews the course with a location fix (the map's controls read it).
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Set before the screen is built, so a location is already there when the map's controls
        // first read it.
        com.raldalin.i8birdies.location.LocationService.setMockLocation(fix);

        BaseActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // start is given only the club and the course id; the screen finds the course inside the
        // club.
        CoursePreviewActivity.Companion.start(caller, club, course.getId());
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        CoursePreviewActivity screen = Robolectric.buildActivity(CoursePreviewActivity.class, started).setup().get();
        // Idling runs the work the screen posted during setup before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The screen must stay open when given only this club and course id.
        assertFalse(screen.isFinishing());
        // The tools find the map under map_view.
        assertSame(screen.findViewById(R.id.mapView), ScoringToolPanelUtilKt.findMapView(screen));
        // The hole panel shows the course's first hole and its par, with no round to read them from.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvHoleNumber)).getText().toString());
        assertEquals("4", ((TextView) screen.findViewById(R.id.tvPar)).getText().toString());
    }
}
