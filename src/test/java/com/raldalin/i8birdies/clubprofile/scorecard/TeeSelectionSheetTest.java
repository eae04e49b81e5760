/*
 * Launches the tee picker for a club and checks which tees it offers and what it starts. It offers
 * only tees whose course rating is non-zero, and it reads each rating at the tee's index among the
 * club's tees. Picking a row starts the scorecard with that tee and closes the sheet. When no tee
 * is rated, the scorecard opens directly. The club comes from CourseScorecardActivityTest.club,
 * and a bare BaseActivity subclass hosts the sheet.
 */
package com.raldalin.i8birdies.clubprofile.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.user.Gender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Opening a course's scorecard from the club profile: a tee is picked first when the course has rated tees. */
@RunWith(RobolectricTestRunner.class)
public class TeeSelectionSheetTest {

    /**
     * Empty and public static, so Robolectric can build it as a plain host activity.
     */
    public static class Host extends BaseActivity {
    }

    /**
     * Rebuilt before each test.
     */
    private BaseActivity host;

    @Before
    public void openHost() {
        ActivityTracker.markInitialized();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * The ratings are given per club tee index, while the slopes stay fixed.
     */
    private static Course2 course(Double... tcrs) {
        Course2 course = new Course2(new CourseId("course-1"), "North", null);
        course.setHoleSetIndexes(new ArrayList<>(Arrays.asList(0)));
        course.setTcrs(new ArrayList<>(Arrays.asList(tcrs)));
        course.setTsls(new ArrayList<>(Arrays.asList(131.0, 125.0, 120.0)));
        return course;
    }

    private static void idle() {
        // Moves the looper clock one second, so delayed tasks run as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String teeNames(Dialog sheet) {
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand, 1080 wide and at most 1920 tall, because a
        // RecyclerView creates its child rows only during layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.secondLabelId)).getText()).append(' ');
        }
        // Joins the names with single spaces, so one tee reads as just its name.
        return names.toString().trim();
    }

    @Test
    public void onlyRatedTeesArePickedAndThePickOpensTheScorecard() {
        // White has no course rating: it is not offered.
        Club2 club = CourseScorecardActivityTest.club(course(71.5, 0.0, 70.2));
        TeeSelectionSheet.Companion.launch(host, club);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();

        // With ratings 71.5, 0.0 and 70.2, the men's list holds Blue only.
        assertEquals("men's tees first", "Blue", teeNames(sheet));
        idle();
        // Switching to the women's tees lists Red.
        sheet.findViewById(R.id.womenTee).performClick();
        idle();
        assertEquals("Red", teeNames(sheet));

        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // Picking the only row starts the scorecard for Red with the female gender and dismisses
        // the sheet.
        list.getChildAt(0).performClick();
        idle();
        Intent scorecard = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseScorecardActivity.class.getName(), scorecard.getComponent().getClassName());
        assertEquals("Red", scorecard.getStringExtra("TEE_NAME"));
        assertEquals(Gender.FEMALE, scorecard.getSerializableExtra("TEE_GENDER"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void courseRatingsAreReadByTheTeesPlaceAmongTheClubsTees() {
        // The course plays White and Red only; its ratings are listed for all three club tees.
        Club2 club = CourseScorecardActivityTest.club(course(0.0, 69.0, 70.2));
        // The hole set now plays only tees 1 (White) and 2 (Red).
        club.getHoleSets().get(0).setTeeIndexes(new HashSet<>(Arrays.asList(1, 2)));
        TeeSelectionSheet.Companion.launch(host, club);
        idle();

        // White is listed because its rating comes from club index 1, which is 69.0. Read by its
        // place among the played tees it would be index 0, which is 0.0, and it would be left out.
        assertEquals("White", teeNames(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void courseWithoutRatedTeesOpensTheScorecardDirectly() {
        // No tee has a non-zero rating.
        Club2 club = CourseScorecardActivityTest.club(course(0.0, 0.0, 0.0));
        TeeSelectionSheet.Companion.launch(host, club);
        idle();

        Intent scorecard = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseScorecardActivity.class.getName(), scorecard.getComponent().getClassName());
        // No sheet is shown. The scorecard starts without a tee name and with the male gender.
        assertNull(scorecard.getStringExtra("TEE_NAME"));
        assertEquals(Gender.MALE, scorecard.getSerializableExtra("TEE_GENDER"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
