/*
 * Checks that the scheduled round detail screen, launched via its companion start, shows the club
 * name, course name, date and tee time. The club is a brief cached in the feed manager, and the
 * round's tee time is set one day ahead. The test signs in a fixture user and caches a club with
 * one course whose id matches the round's. It then launches from a plain text activity and builds
 * the detail screen from the captured intent. Date and time are compared with the helper's own
 * formatting by suffix only.
 */
package com.raldalin.i8birdies.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound;
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A scheduled round's detail screen, opened as ScheduledRoundDetailActivity.start does: its course and tee time. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledRoundDetailActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        // Runs after each test so the signed-in user and pending background tasks do not carry
        // into the next test.
        BackgroundWork.drain();
        TestUser.signOut();
    }

    @Test
    public void showsTheRoundsCourseAndTeeTime() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        ClubBrief2 club = new ClubBrief2(new ClubId("club-7"));
        club.setName("Pine Hills");
        club.setCourses(new ArrayList<>(Arrays.asList(new Course2(new CourseId("course-7"), "East", null))));
        // The round below refers to this club and course by id, so the club and course names
        // asserted later come from this cached brief.
        FeedManager.instance.cacheClubBrief(club);
        // One day ahead, 86,400,000 ms, keeps the tee time in the future.
        long teeTime = System.currentTimeMillis() + 86_400_000L;
        ScheduledRound round = new ScheduledRound(new ScheduledRoundId("s-7"), new UserId("host-1"), teeTime,
                club.getId(), new CourseId("course-7"));
        // The caller is built with a TITLE string-resource extra and serves only as the context
        // that start launches from.
        PlainTextActivity caller = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        ScheduledRoundDetailActivity.Companion.start(caller, round, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ScheduledRoundDetailActivity screen = Robolectric.buildActivity(ScheduledRoundDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertEquals("Pine Hills", ((TextView) screen.findViewById(R.id.clubNameTv)).getText().toString());
        assertEquals("East", ((TextView) screen.findViewById(R.id.courseNameTv)).getText().toString());
        String date = ((TextView) screen.findViewById(R.id.dateTv)).getText().toString();
        String time = ((TextView) screen.findViewById(R.id.timeTv)).getText().toString();
        // endsWith lets the label put other text before the date, so only the helper's formatted
        // date must appear at the end.
        assertTrue(date, date.endsWith(ScheduledRoundHelper.INSTANCE.formatDateOf(teeTime)));
        assertTrue(time, time.endsWith(ScheduledRoundHelper.INSTANCE.formatTimeOf(teeTime)));
    }
}
