/*
 * Builds a small club in memory and opens its course scorecard to check the title, tee rows by
 * gender, rating/slope labels, the highlighted tee, par sums and per-tee yardage totals. The club
 * has tees Blue, White and Red at indexes 0 to 2 and two holes in one hole set. The club travels
 * as an intent extra, along with the course id and the chosen tee's name and gender.
 * TeeSelectionSheetTest reuses the static builders.
 */
package com.raldalin.i8birdies.clubprofile.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Green;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.HoleSet2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.user.Gender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.manager.SettingManager;
import com.selvoza.golf.common.bean.domain.user.Setting;

/** The course scorecard screen: a course's tees by gender with rating/slope, par and yardage totals. */
@RunWith(RobolectricTestRunner.class)
public class CourseScorecardActivityTest {

    /**
     * SettingManager is a shared instance, so the unit is set again before each test.
     */
    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
        SettingManager.getInstance().setDistanceUnit(Setting.DistanceUnit.YARDS); // the yardage totals are in yards
    }

    static Tee2 tee(String name, Gender gender) {
        Tee2 tee = new Tee2(name);
        tee.setGender(gender);
        return tee;
    }

    /**
     * Yardages are given one per club tee, in tee-index order. A null means that tee has no
     * yardage on the hole. They all sit on a single Green.
     */
    static Hole2 hole(int menPar, int ladiesPar, Double... yardages) {
        Hole2 hole = new Hole2();
        hole.setMenPar(menPar);
        hole.setLadiesPar(ladiesPar);
        Green green = new Green();
        green.setTeeYardages(new ArrayList<>(Arrays.asList(yardages)));
        hole.setGreens(new ArrayList<>(Arrays.asList(green)));
        return hole;
    }

    /** Club tees: Blue (men), White (men), Red (ladies); the course's hole set uses all three. */
    static Club2 club(Course2 course) {
        Club2 club = new Club2(new ClubId("club-1"));
        // Tee index order matters: course ratings and hole yardages are read by these positions.
        club.setTees(new ArrayList<>(Arrays.asList(tee("Blue", Gender.MALE), tee("White", Gender.MALE), tee("Red", Gender.FEMALE))));
        // Hole 0 has par 4 for men and 5 for ladies, with yardages 400/350/300. Hole 1 has par 3
        // for both and 180/none/120.
        club.setHoles(new ArrayList<>(Arrays.asList(hole(4, 5, 400.0, 350.0, 300.0), hole(3, 3, 180.0, null, 120.0))));
        // The hole set holds holes 0 and 1 and is played from all three tees.
        HoleSet2 set = new HoleSet2(new ArrayList<>(Arrays.asList(0, 1)));
        set.setTeeIndexes(new HashSet<>(Arrays.asList(0, 1, 2)));
        club.setHoleSets(new ArrayList<>(Arrays.asList(set)));
        club.setCourses(new ArrayList<>(Arrays.asList(course)));
        return club;
    }

    static CourseScorecardActivity open(Club2 club, Course2 course, Tee2 tee) {
        // The screen finds the course and the tee in the passed club by these four extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseScorecardActivity.class)
                .putExtra("TEE_GENDER", tee.getGender())
                .putExtra("COURSE_ID", course.getId())
                .putExtra("TEE_NAME", tee.getName())
                .putExtra("CLUB", club);
        CourseScorecardActivity activity = Robolectric.buildActivity(CourseScorecardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen's own view with this id (the hole columns hold views with the same ids). */
    static <T extends View> T screen(CourseScorecardActivity activity, int id) {
        // Only the direct children of the title view's parent are scanned, so same-id views nested
        // in hole columns are skipped. The cast to T is unchecked, and it fails at the caller if
        // the type is wrong.
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.titleView).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return (T) root.getChildAt(i);
        }
        // Fails the test when no direct child has the id.
        throw new AssertionError("no view " + id);
    }

    static List<String> texts(LinearLayout list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // An id of 0 means each row is itself the TextView.
            TextView text = id == 0 ? (TextView) row : (TextView) row.findViewById(id);
            out.add(text.getText().toString());
        }
        return out;
    }

    @Test
    public void showsTeesByGenderWithRatingsParsAndYardageTotals() {
        Course2 course = new Course2(new CourseId("course-1"), "North", null);
        course.setHoleSetIndexes(new ArrayList<>(Arrays.asList(0)));
        // Ratings and slopes are listed per club tee index: Blue 71.5/131, White 69.0/125, Red
        // 70.2/120.
        course.setTcrs(new ArrayList<>(Arrays.asList(71.5, 69.0, 70.2)));
        course.setTsls(new ArrayList<>(Arrays.asList(131.0, 125.0, 120.0)));
        Club2 club = club(course);

        // Tee index 1 is White, a men's tee.
        CourseScorecardActivity activity = open(club, course, club.getTees().get(1));

        assertEquals("North", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        LinearLayout men = screen(activity, R.id.menList);
        LinearLayout women = screen(activity, R.id.womenList);
        assertEquals(Arrays.asList("Blue", "White"), texts(men, R.id.right_text));
        assertEquals(Arrays.asList("Red"), texts(women, R.id.right_text));
        // White's label shows 69.0 as "69" and 125.0 as "125", while Red below keeps "70.2".
        assertEquals("69/125", texts(men, R.id.left_text).get(1));
        // The tee the screen was opened with (White, men) is the highlighted row.
        assertEquals(Color.WHITE, ((TextView) men.getChildAt(1).findViewById(R.id.right_text)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) men.getChildAt(0).findViewById(R.id.right_text)).getCurrentTextColor());
        assertEquals("70.2/120", texts(women, R.id.left_text).get(0));
        // Men's par is 4 + 3 = 7, and women's par is 5 + 3 = 8.
        assertEquals("7", ((TextView) activity.findViewById(R.id.menPar)).getText().toString());
        assertEquals("8", ((TextView) activity.findViewById(R.id.womenPar)).getText().toString());
        // White has no yardage on the second hole: it adds nothing.
        assertEquals(Arrays.asList("580", "350"), texts(screen(activity, R.id.menTotalList), 0));
        // Red is 300 + 120 = 420.
        assertEquals(Arrays.asList("420"), texts(screen(activity, R.id.womenTotalList), 0));
    }

    @Test
    public void unknownCourseClosesTheScreen() {
        Course2 course = new Course2(new CourseId("course-1"), "North", null);
        course.setHoleSetIndexes(new ArrayList<>(Arrays.asList(0)));
        Club2 club = club(course);
        // This course is not in the club's course list.
        Course2 other = new Course2(new CourseId("elsewhere"), "South", null);

        // Asking for a course id the club lacks makes the screen finish at once.
        assertTrue(open(club, other, club.getTees().get(0)).isFinishing());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
