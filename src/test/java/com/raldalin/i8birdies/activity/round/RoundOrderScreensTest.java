/*
 * Opens two round screens, SetGroupActivity and SelfAssessmentActivity, each for a round that
 * RoundFixture saves under its own id. A GameListActivity is built fresh before each test and
 * launches the screen. Each test checks that the screen stays open and shows its first views.
 * Teardown drains background work and signs the user out.
 */
package com.raldalin.i8birdies.activity.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens of a round being scored: grouping its players and the player's self assessment of a hole. */
@RunWith(RobolectricTestRunner.class)
public class RoundOrderScreensTest {

    /**
     * This is the launching activity; Robolectric records the screens started through it on its
     * shadow.
     */
    private GameListActivity caller;

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
        // Built anew before each test, so no started intent from one test is left for the next.
        caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
    }

    @Test
    public void groupingShowsTheSignedInPlayerInTheFirstSlot() {
        // The round must be saved first, since the screens are opened with it or its id.
        Round round = RoundFixture.saved("r-group");
        SetGroupActivity.start(caller, round, 1004);
        SetGroupActivity screen = Robolectric.buildActivity(SetGroupActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // Slot 0 holds the signed-in user, shown by name.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_slot0).getVisibility());
        assertEquals(UserManager.instance.getName(), ((TextView) screen.findViewById(R.id.name0)).getText().toString());
        // This fixture round fills no second slot, so slot 1 stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.player_slot1).getVisibility());
    }

    @Test
    public void selfAssessmentOffersItsNumberRows() {
        Round round = RoundFixture.saved("r-assess");
        // The screen is opened with the saved round's local id and 0.
        SelfAssessmentActivity.launch(caller, round.getLocalId(), 0);
        SelfAssessmentActivity screen = Robolectric.buildActivity(SelfAssessmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The putts row is shown from the start.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.putts).getVisibility());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
