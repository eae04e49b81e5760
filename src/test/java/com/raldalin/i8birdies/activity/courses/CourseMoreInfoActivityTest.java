/*
 * Opens CourseMoreInfoActivity as a caller would, through its start method with a facility flag,
 * and inspects the children of flag_list. The tests expect one row per set bit, dividers between
 * rows, and a closing divider last: flag 5 gives four children, and flag 0 gives one.
 */
package com.raldalin.i8birdies.activity.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A club's facilities, opened as the club page's "More info" opens them: one row per flag bit. */
@RunWith(RobolectricTestRunner.class)
public class CourseMoreInfoActivityTest {

    @Test
    public void listsTheFacilitiesOfTheFlagBits() {
        TestLogin.logIn("u1");
        ActivityTracker.markInitialized();
        Activity clubPage = Robolectric.buildActivity(Activity.class).setup().get();
        // flag 5 (binary 101): MAT_DRIVING_RANGE and CHIPPING_GREEN
        CourseMoreInfoActivity.start(clubPage, 5);
        // start only records the Intent on the host's shadow; the screen is built from that Intent
        // on the next line.
        Intent intent = shadowOf(clubPage).getNextStartedActivity();
        CourseMoreInfoActivity activity = Robolectric.buildActivity(CourseMoreInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        LinearLayout list = activity.findViewById(R.id.flag_list);
        // row, divider, row, closing dark divider
        assertEquals(4, list.getChildCount());
        // Rows sit at even indices 0 and 2 because a divider takes index 1, and the facility for
        // the lower bit comes first.
        assertEquals("Mat driving range", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Chipping green", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aClubWithNoFacilitiesShowsOnlyTheClosingDivider() {
        TestLogin.logIn("u1");
        ActivityTracker.markInitialized();
        Activity clubPage = Robolectric.buildActivity(Activity.class).setup().get();
        // flag 0: no facility bit set
        CourseMoreInfoActivity.start(clubPage, 0);
        Intent intent = shadowOf(clubPage).getNextStartedActivity();
        CourseMoreInfoActivity activity = Robolectric.buildActivity(CourseMoreInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        LinearLayout list = activity.findViewById(R.id.flag_list);
        // no rows: the closing dark divider alone
        assertEquals(1, list.getChildCount());
    }

    @After
    public void tearDown() throws Exception {
        // Pending work is drained while u1 is still signed in, and logout comes after.
        BackgroundWork.drain();
        TestLogin.logOut();
    }
}
