/*
 * Starts the course search from the game list while signed in and without the location permission.
 * It checks that the screen stays open and shows its own permission dialog, which holds the b5 and
 * close_button views.
 */
package com.raldalin.i8birdies.play;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.RoundFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The course search of the play tab, opened without the location permission granted. */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchActivityTest {

    @Test
    public void asksForTheLocationPermissionInItsOwnDialog() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // start launches the screen through the caller, and the intent is taken from the caller's
        // shadow below.
        CourseSearchActivity.start(caller, "test");

        CourseSearchActivity screen = Robolectric.buildActivity(CourseSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs posted work before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The most recent dialog shown is taken to be the permission dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the title holds the close button that the rationale shows or hides
        assertNotNull(dialog.findViewById(R.id.b5));
        assertNotNull(dialog.findViewById(R.id.close_button));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        // Signs out only after background work has drained.
        TestUser.signOut();
    }
}
