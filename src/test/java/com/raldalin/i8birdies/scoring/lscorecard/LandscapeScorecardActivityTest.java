/*
 * Drives the landscape scorecard through the companion start call the scoring screen uses, then
 * builds the activity from the intent that call recorded and checks that the putts title is among
 * the texts on screen. Each test runs after the activity tracker is marked initialized. The start
 * call only records an intent on the caller's shadow, so the test builds the screen by hand from
 * it. A recursive walk of the decor view gathers every visible text. Teardown drains background
 * work and then signs the test user out, so no round or login carries into the next test.
 */
package com.raldalin.i8birdies.scoring.lscorecard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.video.ScreenOrientationHelper;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The landscape scorecard, opened as the scoring screen opens it when the phone is turned. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeScorecardActivityTest {

    @Before
    public void appStarted() {
        // Runs before each test, so every activity built in this class is created after the
        // tracker has been marked.
        ActivityTracker.markInitialized();
    }

    @Test
    public void opensWithTheStatsRowsOfTheRound() {
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.saved("landscape-round");
        BindingsAToPlTest.HostActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        // The callback is a Kotlin function type, so the Java lambda must return
        // kotlin.Unit.INSTANCE; it ignores the hole and player it is given.
        LandscapeScorecardActivity.Companion.start(caller, context, ScreenOrientationHelper.OrientationMode.LANDSCAPE, false,
                (hole, player) -> kotlin.Unit.INSTANCE);
        // Runs anything the start call posted to the main thread before the caller's recorded
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);

        // Built from the recorded intent, so the screen receives exactly the extras the start call
        // packed for it.
        LandscapeScorecardActivity screen = Robolectric.buildActivity(LandscapeScorecardActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // the stats tab's rows (each a row of stroke cells) are laid out under the header
        List<String> texts = new ArrayList<>();
        shownTexts(screen.getWindow().getDecorView(), texts);
        // The collected texts are the failure message, so a failing run shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.puttsTitle)));
    }

    private static void shownTexts(View view, List<String> texts) {
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // hidden tabs add nothing to the list.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Background work is drained before the sign-out, so queued tasks still run with the user
        // that started them.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
