/*
 * Robolectric tests for the historical-stats screen and for the win/loss figures it shows. The
 * first test launches the screen the way the scoring flow does: a plain activity calls the
 * screen's start helper, and the test replays the intent Robolectric captured. It then checks the
 * title bar. The second test checks how the statistics bean averages and ranks win/loss history.
 * The @After step drains queued background work and signs the test user out, so neither test leaks
 * state into the next.
 */
package com.raldalin.i8birdies.scoring.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A round's historical stats, opened for a hole of the round being scored. */
@RunWith(RobolectricTestRunner.class)
public class RoundHistoricalStatsActivityTest {

    @Test
    public void titleBarButtonsTakeTheIdsTheScreenGivesThemBeforeTheBarExists() {
        // Tracking is marked initialized and a user signed in before anything else, since the
        // screen is started from a signed-in round context.
        ActivityTracker.markInitialized();
        RoundFixture.signIn();
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.round("r-hist");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Hole index 0 is the round's first hole. The intent is not run here; Robolectric only
        // records it on the caller.
        RoundHistoricalStatsActivity.Companion.start(caller, context, 0);

        RoundHistoricalStatsActivity screen = Robolectric.buildActivity(RoundHistoricalStatsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs the work posted to the main thread during setup, so the title bar exists before the
        // asserts read it.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNotNull(screen.findViewById(R.id.titlebar_left_button));
        assertNotNull(screen.findViewById(R.id.titlebar_right_button));
        // The bar's buttons carry the screen's own ids, so no view is left holding the leftViewId
        // id.
        assertNull(screen.findViewById(R.id.leftViewId));
    }

    @Test
    public void roundsPlayedWithoutAWinLossLeaveTheAverageAndBestWinLossAlone() {
        // Lost 3, lost 1, and a round with no win/loss value: average -2, best -1
        RoundStatistics stats = new RoundStatistics();
        // The third entry uses the constructor without a value, so it must be skipped rather than
        // counted as zero: (-3 + -1) / 2 = -2, while counting it would give -4 / 3.
        stats.setWinLossHistoryEntries(Lists.newArrayList(
                new RoundStatistics.WinLossHistoryEntry(new LocalRoundId("r1"), 1000L, -3),
                new RoundStatistics.WinLossHistoryEntry(new LocalRoundId("r2"), 2000L, -1),
                new RoundStatistics.WinLossHistoryEntry(new LocalRoundId("r3"), 3000L)));

        // as the win/loss insight rows show them
        assertEquals(-2f, stats.getAvgWinLoss().floatValue(), 0.001f);
        // Best is the highest value present: max(-3, -1) = -1.
        assertEquals(Integer.valueOf(-1), stats.getBestWinLoss());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Drains queued background work, then signs out, so the next test starts with no user and
        // no pending tasks.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
