/*
 * Drives CourseSearchActivity from a GameListActivity caller in three cases. Opened from a course
 * card with no location fix, it must stay open. Opened through launchWithGps with a fixed location
 * and a stored history club, picking that club's course must start ScoringActivity and close the
 * search. With its searchAdapter filled by hand, the first row must be the found-clubs separator
 * titled with the search-results string. Teardown drains background work, signs the user out, and
 * clears the location again so no fix leaks into later tests.
 */
package com.raldalin.i8birdies.activity.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.AppHost;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.data.ClubBriefSeparator;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.scoring.ScoringActivity;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The course search opened from a course card while the device has no location fix. */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchActivityTest {

    @Test
    public void withoutALocationFixTheSearchOpensAndSkipsTheNearestClubs() throws Exception {
        ActivityTracker.markInitialized();
        AppHost.forgetLocation();
        // Checking the precondition ensures the test really runs the no-fix path, not a fix left
        // over from an earlier test.
        assertTrue(LocationManager.instance.getLastLocation().isUnKnown());
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // The FROM_COURSE_CARD origin selects the course-card path of the search.
        CourseSearchActivity.launchForResult(caller, CourseSearchActivity.CourseSearchOrigin.FROM_COURSE_CARD);

        CourseSearchActivity screen = Robolectric.buildActivity(CourseSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Staying open without a fix is the whole expectation here.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCoursePickedInTheNearbySearchOpensItsRound() throws Exception {
        ActivityTracker.markInitialized();
        AppHost.forgetLocation(); // the location service's LocationManager of an earlier test
        // A fixed position is given, so the search runs with a known fix.
        AppHost.giveLocation("37.45,-122.15");
        RoundFixture.signIn();
        Course2 course = new Course2(new CourseId("course-nearby"), "North", null);
        // The course is given 18 holes.
        course.setHoleCount(18);
        Club2 club = new Club2(new ClubId("club-nearby"));
        club.setCourses(new ArrayList<>(Arrays.asList(course)));
        // a club played earlier, stored whole: the list shows it, and picking it needs no request
        ClubManager.instance.addHistoryClub(club);
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // as the home screen's "search course nearby" opens it: no origin
        CourseSearchActivity.launchWithGps(caller);

        CourseSearchActivity screen = Robolectric.buildActivity(CourseSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The click position skips the list's headers and then the separator row, so with no
        // headers it is 1.
        MyListView clubs = screen.findViewById(R.id.list_view);
        // the "played earlier" separator, then the club's course
        clubs.performItemClick(null, clubs.getHeaderViewsCount() + 1, 0);
        // Idling lets the work the click posted run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // Comparing class names checks which screen the pick started.
        assertEquals(ScoringActivity.class.getName(), next.getComponent().getClassName());
        // After handing off to scoring, the search closes itself.
        assertTrue(screen.isFinishing());
    }

    /**
     * Fills the list directly instead of running a search.
     */
    @Test
    public void theClubsASearchFoundAreHeadedByATitle() throws Exception {
        ActivityTracker.markInitialized();
        AppHost.forgetLocation();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        CourseSearchActivity.launchForResult(caller, CourseSearchActivity.CourseSearchOrigin.FROM_COURSE_CARD);
        CourseSearchActivity screen = Robolectric.buildActivity(CourseSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // as a search's reply fills the list: the found-clubs separator, then the clubs
        screen.searchAdapter.setItems((List) Arrays.asList(ClubBriefSeparator.SEPARATOR_FOUNDS,
                new ClubBrief2(new ClubId("club-found"))));
        // Position 0 is the separator, rendered with the search list view as its parent.
        View header = screen.searchAdapter.getView(0, null, screen.findViewById(R.id.search_list_view));

        // The separator for found clubs uses the search-results title.
        assertEquals(screen.getString(R.string.search_results),
                ((TextView) header.findViewById(R.id.separator_title)).getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
        // The location is cleared again here so later tests start without a fix.
        AppHost.forgetLocation();
    }
}
