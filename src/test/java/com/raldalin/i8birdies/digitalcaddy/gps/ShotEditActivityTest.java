/*
 * Checks under Robolectric that calling ShotDetailActivity.startWithShot for a shot built in the
 * test starts ShotEditActivity rather than the detail screen. It also checks that the editor,
 * built from that exact intent, keeps running with its map fragment visible. Setup marks the
 * tracker initialized, signs in and resumes a GameListActivity to act as the launcher. Teardown
 * drains background work and then logs out.
 */
package com.raldalin.i8birdies.digitalcaddy.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityTracker;

import com.google.android.gms.maps.SupportMapFragment;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shot editor, opened as a shot's details open it to add an aim point: it stays open on its
 * map, which shows the shot.
 */
@RunWith(RobolectricTestRunner.class)
public class ShotEditActivityTest {

    /**
     * The launcher activity; its shadow records every intent started through it, and the test
     * reads the launch back from there.
     */
    private GameListActivity caller;

    @Before
    public void signedIn() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        // setup() takes the activity through create, start and resume, so it is a running activity
        // that can start others.
        caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Draining runs before logout, so any work the screens queued finishes while the test user
        // is still signed in.
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    @Test
    public void opensOnItsMapToAddTheAimPoint() {
        // By the pattern of MapViewUtilTest's shot helper, 0 and 1 are hole index and hole number,
        // and 1000L is the creation time; the two locations differ only in their first coordinate.
        Shot shot = new Shot(new LocalShotId("shot-1"), UserManager.instance.getUserId(), new LocalRoundId("r-shots"), 0, 1,
                new ClubId("club-1"), new CourseId("course-1"), new Location(0, 0, 0), new Location(0.001, 0, 0),
                new ShotDetail(), null, 1000L);
        // The two true flags are passed as they stand; the assertion below shows this call ends up
        // starting the editor.
        ShotDetailActivity.startWithShot(caller, UserManager.instance.getUserId(), shot, true, true);

        // getNextStartedActivity pops the oldest recorded intent; if nothing was started it
        // returns null and the next line fails.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShotEditActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent hands the editor the same extras startWithShot put in.
        ShotEditActivity screen = Robolectric.buildActivity(ShotEditActivity.class, started).setup().get();
        // Runs tasks posted to the main looper, such as fragment work, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        Fragment map = screen.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        assertTrue(map instanceof SupportMapFragment);
        // isShown is true only if the view and all of its ancestors are visible and attached.
        assertTrue(map.getView().isShown());
    }
}
