/*
 * Checks the strokes-gained stats screen when its summary does not arrive. The screen is started
 * for the OVERALL category from a GameListActivity and built from the recorded intent. The test
 * then alternates waiting on executors with idling the main looper. Finally the retry view must be
 * visible and the share action hidden.
 */
package com.raldalin.i8birdies.round.stats.strokegained;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The strokes-gained stats screen, opened from a summary's category. */
@RunWith(RobolectricTestRunner.class)
public class StrokeGainedStatsActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void shareLeavesTheTitleBarWhenTheSummaryFailsToLoad() throws Exception {
        // the server does not answer
        ActivityTracker.markInitialized();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // The user id and category go into the intent the screen is then built from.
        StrokeGainedStatsActivity.Companion.start(caller, new UserId("me"), StrokeGainStatisticsSummaryCategory.OVERALL);
        StrokeGainedStatsActivity screen = Robolectric.buildActivity(StrokeGainedStatsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Work done on an executor can post back to the main looper, which can start more
        // background work, so each of the three passes lets one more round of hand-offs finish.
        for (int i = 0; i < 3; i++) {
            BackgroundWork.waitForExecutors();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The messages "retry" and "share" say which of the two views failed the check.
        assertEquals("retry", View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        assertEquals("share", View.GONE, screen.findViewById(R.id.ivAction).getVisibility());
    }
}
