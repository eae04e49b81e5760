/*
 * Opens the league summary screen with a League2Entry built around a test league and reads back
 * its caption and the value texts of its rows. Each league is made with an admin whose name card
 * is cached in FeedManager first, and the screen is set up and idled before any view is read. The
 * two cases cover public and private visibility: what the home-course row and the member limit
 * show, and that a user who is not among the admins gets no edit controls.
 */
package com.raldalin.i8birdies.league2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.league.ui.LeagueActions;
import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.FeedManager;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Entry;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The league summary screen a league's page opens: its name, visibility, home course and member limit. */
@RunWith(RobolectricTestRunner.class)
public class League2SummaryActivityTest {

    @Before
    public void appStarted() {
        // Runs before each test, so every screen is built after the tracker has been marked
        // initialized.
        ActivityTracker.markInitialized();
    }

    /** The league page has cached its admins' name cards before the summary opens. */
    private static League2 league(String name) {
        // An admin id other than the test's own user, so the viewer is not an admin of the league.
        UserId admin = new UserId("someone-else");
        NameCard card = new NameCard(admin);
        card.setFirstName("Ann");
        // Cached before the League2 is returned, so the card is already in FeedManager when open
        // builds the screen.
        FeedManager.instance.cachePlayer(card);
        return new League2(name, admin);
    }

    private static League2SummaryActivity open(League2 league) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), League2SummaryActivity.class)
                .putExtra("LEAGUE2_ENTRY", new League2Entry(league));
        League2SummaryActivity activity = Robolectric.buildActivity(League2SummaryActivity.class, intent).setup().get();
        // Runs work the screen posted during setup before the tests read its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String value(League2SummaryActivity activity, int rowId) {
        // The value is looked up inside the given row, so rows that share the image_title_value id
        // do not clash.
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.image_title_value)).getText().toString();
    }

    @Test
    public void publicLeagueShowsItsHomeCourseAndMemberLimit() {
        League2 league = league("Sunday Club");
        league.setVisibility(League2.League2Visibility.PUBLIC);
        // A limit of 40 shows as the text "40".
        league.setMemberLimit(40);
        league.setHomeCourseInfo(new League2.HomeCourseInfo(new ClubId("club-1"), new CourseId("course-1")));

        League2SummaryActivity activity = open(league);

        assertEquals("Sunday Club", ((TextView) activity.findViewById(R.id.caption)).getText().toString());
        assertEquals(LeagueActions.INSTANCE.getVisibilityLabel(League2.League2Visibility.PUBLIC), value(activity, R.id.leagueMode));
        assertEquals("40", value(activity, R.id.maxMemberLimit));
        // The home-course row is shown for a public league that has a home course.
        assertTrue(activity.findViewById(R.id.leagueHomeCourse).getVisibility() == View.VISIBLE);
        // Not an admin of this league: no editing.
        assertFalse(activity.findViewById(R.id.editLayout).getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.addAdminTv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void privateLeagueHidesItsHomeCourseAndHasNoLimit() {
        League2 league = league("Friends");
        league.setVisibility(League2.League2Visibility.PRIVATE);
        // The home course is set here too, so a hidden row comes from the league being private,
        // not from a missing course.
        league.setHomeCourseInfo(new League2.HomeCourseInfo(new ClubId("club-1"), new CourseId("course-1")));

        League2SummaryActivity activity = open(league);

        assertEquals(LeagueActions.INSTANCE.getVisibilityLabel(League2.League2Visibility.PRIVATE), value(activity, R.id.leagueMode));
        assertFalse(activity.findViewById(R.id.leagueHomeCourse).getVisibility() == View.VISIBLE);
        // No limit was set, so the row shows the unlimited text instead of a number.
        assertEquals(activity.getString(R.string.unlimited), value(activity, R.id.maxMemberLimit));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
