/*
 * Opens a course's stats screen through CourseStatsActivity.start for a club with one course and
 * checks three things. The header must show the course name. A hand-built PlayedCourse summary,
 * bound into the averages section, must show five rows. Sharing must build a card and start
 * ShareActivity. Setup order matters: the app is marked initialized and a user signed in before
 * the screen is built. The summary is fed to bindCourseAverage and showCourseShareCard directly
 * rather than through a server reply. Afterwards background work is drained and the user signed
 * out.
 */
package com.raldalin.i8birdies.round.stats.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog3.CourseViewExtKtKt;
import app.lifecycle.ActivityTracker;
import app.ui.binding.SectionBinding;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.share.ShareActivity;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.play.PlayedCourse;
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter.PlayHoleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** A course's stats screen, opened for a club and course as CourseStatsActivity.start does. */
@RunWith(RobolectricTestRunner.class)
public class CourseStatsActivityTest {

    @Test
    public void showsTheCourseItsAveragesPer18HolesAndSharesItsCard() {
        ActivityTracker.markInitialized();
        // Signing in first means UserManager.instance.getUserId() below has a user to return for
        // the summary.
        RoundFixture.signIn();
        Club2 club = new Club2(new ClubId("club-1"));
        CourseId courseId = new CourseId("course-1");
        // The course with courseId must be in the club's list, since the header's "Old Course" can
        // only come from this club.
        club.setCourses(new ArrayList<>(Arrays.asList(new Course2(courseId, "Old Course", null))));
        // A bare Activity is enough as the caller; only its recorded intent is used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseStatsActivity.Companion.start(caller, club, courseId);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        CourseStatsActivity screen = Robolectric.buildActivity(CourseStatsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen must still be open after setup with this club and course.
        assertFalse(screen.isFinishing());
        View header = screen.findViewById(R.id.layoutTitle);
        assertEquals("Old Course", ((TextView) header.findViewById(R.id.subtitle)).getText().toString());

        // The summary the server answers: the user's averages on this course, 3 rounds of 18 holes.
        PlayedCourse played = new PlayedCourse(courseId, club, null, UserManager.instance.getUserId(), 3,
                new ArrayList<>(Arrays.asList(4, 4, 4)),
                new PlayedCourse.AverageGalvaTia(true, 5f, 1f, 9f, 50f, 40f, PlayHoleType.EIGHTEEN_HOLES));
        // bind wraps the screen's own courseHeaderLayout, so the binding below writes into the
        // views the screen shows.
        SectionBinding averages = SectionBinding.bind(screen.findViewById(R.id.courseHeaderLayout));
        // Calling the binding method directly puts a known summary on screen without waiting on a
        // network answer.
        screen.bindCourseAverage(averages, played, club, courseId);

        assertEquals(View.VISIBLE, averages.getRoot().getVisibility());
        assertEquals(screen.getString(R.string.averagePer18Holes), averages.titleTv.getText().toString());
        LinearLayout items = averages.contentLayout;
        // Exactly five item rows; the first row's title is read from its android.R.id.text1 view.
        assertEquals(5, items.getChildCount());
        assertEquals(screen.getString(R.string.averageToPar),
                ((TextView) items.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // Sharing the course: a card with the course and the rounds played is captured and handed to sharing.
        CourseViewExtKtKt.showCourseShareCard(played, screen);
        // The share card is read as the first child of the window's decor view, where the test
        // expects showCourseShareCard to attach it.
        View card = ((ViewGroup) screen.getWindow().getDecorView()).getChildAt(0);
        assertEquals("Old Course", ((TextView) card.findViewById(R.id.thirdStat)).getText().toString());
        // "3" is the rounds count given to PlayedCourse above.
        assertEquals("3", ((TextView) card.findViewById(R.id.tvRound)).getText().toString());
        // Moves the main looper's clock 100 ms, so work posted with a delay up to then runs and
        // the share intent is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Draining comes before signing out, so queued work finishes while the test user is still
        // signed in.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
