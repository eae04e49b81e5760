/*
 * Starts a picking screen whose getListView override returns null and checks that the shared setup
 * still completes: the screen's listView field stays null and the screen does not finish. Before
 * each test the app is marked initialized and a user is signed in through RoundFixture. Afterwards
 * background work is drained and the user is signed out.
 */
package com.raldalin.i8birdies.round.addfriends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.view.MyListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared build of the player-picking screens. */
@RunWith(RobolectricTestRunner.class)
public class AddPlayersBaseActivityTest {

    /** A picking screen without a list, which the base allows (getListView may give null). */
    public static class NoListScreen extends AddPlayersInContactsActivity {
        @Override
        protected MyListView getListView() {
            return null;
        }
    }

    @Before
    public void signIn() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
    }

    @Test
    public void screenWithoutAListStarts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoListScreen.class);
        NoListScreen screen = Robolectric.buildActivity(NoListScreen.class, intent).setup().get();
        // Runs the work that setup posted to the main looper before the checks, so a failure in
        // that work shows up inside this test.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.listView);
        assertFalse(screen.isFinishing());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Drains background work before signing out, so queued work still sees the user it was
        // started for.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
