/*
 * Checks how a shot's club contact is drawn on the full-page shot stats screen. It builds
 * ShotStatsActivity from an intent carrying a Shot under the "SHOT" extra, whose ShotDetail sets
 * the contact to TOE. It then checks the contact view: the toe zone is visible and tinted, one
 * other zone is gone and another is invisible. The app is marked initialized before the test and
 * background work is drained after it.
 */
package com.raldalin.i8birdies.round.stats.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shot's full-page stats, opened as ShotStatsActivity.open does for a premium user. */
@RunWith(RobolectricTestRunner.class)
public class ShotStatsActivityTest {

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void clubContactShowsOnlyTheShotsZoneInItsColour() {
        ShotDetail detail = new ShotDetail();
        // Only the stick contact is set on the detail; it is the one value the contact view is
        // checked against.
        detail.setStickContact(StickContact.TOE);
        Shot shot = new Shot(new LocalShotId("shot"), new UserId("me"), new LocalRoundId("round"), 0, 1,
                new ClubId("club"), new CourseId("course"), new Location(0, 0, 0), new Location(0.001, 0, 0), detail, null, 1000L);
        // The intent is built by hand with the screen's class and the "SHOT" key, so no starter
        // method runs before the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShotStatsActivity.class).putExtra("SHOT", shot);
        ShotStatsActivity screen = Robolectric.buildActivity(ShotStatsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View contact = screen.findViewById(R.id.contact_view);
        // With TOE as the contact, value_five_text is the zone the test expects the screen to
        // show.
        View toe = contact.findViewById(R.id.value_five_text);
        assertEquals(View.VISIBLE, toe.getVisibility());
        // GONE and INVISIBLE differ: GONE takes no space in the layout, INVISIBLE keeps its space.
        // The test pins each zone's exact state.
        assertEquals(View.GONE, contact.findViewById(R.id.value_two_text).getVisibility());
        assertEquals(View.INVISIBLE, contact.findViewById(R.id.value_three_text).getVisibility());
        // the zone is tinted with the off-centre contact colour
        assertNotNull(toe.getBackground().getColorFilter());
    }
}
