/*
 * Scores every hole of a fixture round for the first player, opens the confirmation screen through
 * its companion from the game list, and checks the front and back nine totals and the first stroke
 * cell. The opener records an intent on the caller's shadow, and the screen is built from it and
 * its looper idled. Teardown drains background work and signs the test user out.
 */
package com.raldalin.i8birdies.scoring.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scorecard confirmation of a round the player has scored on every hole, as the summary opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardConfirmActivityTest {

    @Test
    public void aFullyScoredRoundShowsItsNineHoleTotals() {
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        Round round = RoundFixture.round("r-confirm");
        for (int hole = 0; hole < 18; hole++) {
            // Holes 0 to 8 get 5 strokes and holes 9 to 17 get 4, so the front nine totals 9 × 5 =
            // 45 and the back nine 9 × 4 = 36.
            round.getHoleRecord(hole).setStroke(0, hole < 9 ? 5 : 4);
        }
        ScoringContext context = new ScoringContext();
        context.round = round;
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // Records the start on the caller's shadow; nothing is launched until the screen is built
        // below.
        ScorecardConfirmActivity.Companion.openForRound(caller, context);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The target class is checked before building, so a wrong target fails here rather than
        // while the screen is created.
        assertEquals(ScorecardConfirmActivity.class.getName(), started.getComponent().getClassName());

        ScorecardConfirmActivity screen = Robolectric.buildActivity(ScorecardConfirmActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertEquals("45", ((TextView) screen.findViewById(R.id.frontTotalTv)).getText().toString());
        assertEquals("36", ((TextView) screen.findViewById(R.id.backTotalTv)).getText().toString());
        // the first hole's cell shows the player's strokes
        assertEquals("5", ((TextView) screen.findViewById(R.id.STROKE_TEXT)).getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
