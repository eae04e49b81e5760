/*
 * Tests the tee shot planner intro screen. open builds a caller, starts the intro through its
 * companion start with a FairwayPerformanceStatsEntry, builds the screen from the recorded intent
 * and idles the looper; text reads a TextView's string by id. The tests check the left, fairway
 * and right averages shown with a sign and one decimal, the note comparing the sides, and that the
 * got-it button closes the screen.
 */
package com.raldalin.i8birdies.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.PlainTextActivity;
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The tee shot planner intro: the player's average score after each fairway side, and which side is better. */
@RunWith(RobolectricTestRunner.class)
public class ScoringTeeShotPlannerIntroActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }

    @Test
    public void averagesAreSignedAndCompared() {
        // The expected texts match the first number of each pair divided by the second: 3/10 gives
        // +0.3, 0/4 gives 0.0 and -2/10 gives -0.2.
        Activity screen = open(FairwayPerformanceStatsEntry.defaultValue()
                .setLeftValues(3, 10).setMiddleValues(0, 4).setRightValues(-2, 10));

        // A positive average carries a plus sign, zero shows as 0.0 with no sign, and a negative
        // keeps its minus.
        assertEquals("+0.3", text(screen, R.id.leftValueTv));
        assertEquals("0.0", text(screen, R.id.fairwayValueTv));
        assertEquals("-0.2", text(screen, R.id.rightValueTv));
        // Left at +0.3 is above right at -0.2, so the note shows the left-higher string.
        assertEquals(screen.getString(R.string.fairwayLeftHigher), text(screen, R.id.noteText));

        // (the device clock is past the click guard's first 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.gotItTv).performClick();
        // isFinishing being true shows the button's click finished the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSideWithoutShotsCannotBeCompared() {
        // Right gets 0 and 0, so there is nothing to divide by on that side.
        Activity screen = open(FairwayPerformanceStatsEntry.defaultValue()
                .setLeftValues(-1, 10).setMiddleValues(2, 4).setRightValues(0, 0));

        // -1 over 10 shows as -0.1.
        assertEquals("-0.1", text(screen, R.id.leftValueTv));
        // A side with a second value of 0 shows a single dash instead of a number, and the note
        // switches to the unavailable text.
        assertEquals("-", text(screen, R.id.rightValueTv));
        assertEquals(screen.getString(R.string.fairwayComparisonUnavailable), text(screen, R.id.noteText));
    }

    /**
     * Shared launch path: it marks the tracker initialized before any activity is built, then
     * builds the caller and the intro screen.
     */
    private static Activity open(FairwayPerformanceStatsEntry entry) {
        ActivityTracker.markInitialized();
        PlainTextActivity from = Robolectric.buildActivity(PlainTextActivity.class,
                new Intent().putExtra("TITLE", R.string.request_failed)).setup().get();
        ScoringTeeShotPlannerIntroActivity.Companion.start(from, entry);
        Activity screen = Robolectric.buildActivity(ScoringTeeShotPlannerIntroActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
