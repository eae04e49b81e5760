/*
 * Checks that the recap-writing screen opens with its title-bar submit action showing the submit
 * label but disabled while the recap has no content. The test builds a list screen to launch from,
 * calls the companion start method, and builds the recap screen from the intent that start queued.
 * It runs the main looper before reading views. The teardown drains background work and signs the
 * test user out so the next test starts without them.
 */
package com.raldalin.i8birdies.round.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Writing a round recap, opened from the round summary. */
@RunWith(RobolectricTestRunner.class)
public class RoundRecapCreateActivityTest {

    @Test
    public void submitInTheTitleBarIsOffUntilTheRecapHasContent() {
        // Marks the lifecycle tracker as initialized before any activity is built in this test.
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-recap");
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // Under Robolectric, start only records the intent on the caller, and the next statement
        // reads it back with getNextStartedActivity.
        RoundRecapCreateActivity.Companion.start(caller, round.getLocalId(), round.getClubId(), round.getCourseId());

        RoundRecapCreateActivity screen = Robolectric.buildActivity(RoundRecapCreateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs posted main-thread work so deferred setup of the screen has happened before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        TextView submit = screen.findViewById(R.id.rightViewId);
        assertEquals(screen.getString(R.string.submit), submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
