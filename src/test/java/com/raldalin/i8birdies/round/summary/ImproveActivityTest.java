/*
 * Checks the improvement screen the round summary opens for one weak stat. ImproveActivity is
 * started from a GameListActivity with a round id, the up-and-down suggestion type, the value
 * 42.5, a course name and 12. follow() takes the recorded intent, checks its target class and
 * builds the screen from it. textOf() reads the views' text by their id names, and the checks
 * cover the title, footer and hint.
 */
package com.raldalin.i8birdies.round.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.request.play.GetRoundSummaryPageResponseData.SuggestionType;

import app.lifecycle.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;


/** The improvement suggestion the round summary opens for one of the round's weak stats. */
@RunWith(RobolectricTestRunner.class)
public class ImproveActivityTest {

    /** The app has started (the splash screen marks it), so screens set themselves up. */
    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }


    /**
     * The target class is checked before the screen is built, so a wrong launch fails here rather
     * than inside Robolectric.
     */
    private static <T extends Activity> T follow(Activity caller, Class<T> type) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void improveSuggestionShowsTheRoundsValueRankAndCourse() {
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        ImproveActivity.Companion.start(caller, new LocalRoundId("round"), SuggestionType.UP_AND_DOWN_PERCENTAGE,
                42.5f, "Pebble Beach", 12f);
        ImproveActivity screen = follow(caller, ImproveActivity.class);

        assertEquals("Pebble Beach", textOf(screen, "improveSuggestionTitle"));
        // The value 42.5 is shown with its decimal and a percent sign.
        assertEquals("42.5%", textOf(screen, "footerText"));
        // The 12 is shown as a whole number inside the hint, with a space on each side of "12%".
        assertTrue(textOf(screen, "hintText").contains(" 12% "));
    }

    /** The text of the binding field of the screen's content, read back through its id name. */
    private static String textOf(Activity screen, String idName) {
        // getIdentifier resolves the id from its name at runtime; an unknown name gives 0,
        // findViewById then returns null and the cast's getText call throws.
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
