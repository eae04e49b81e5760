/*
 * Launches the played-round entry screen from the game list before any course is picked and checks
 * that the tee row keeps its placeholder texts. The launch records an intent on the caller's
 * shadow, and the screen is built from that intent and its looper idled. Teardown drains
 * background work.
 */
package com.raldalin.i8birdies.scoring.roundsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds2;
import app.resources.ResourceIds4;
import app.ui.binding.IconRowBinding;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.activity.game.GameListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Entering a played round, opened from the course's played list before any course is picked. */
@RunWith(RobolectricTestRunner.class)
public class ImportedRoundSettingActivityTest {

    @Test
    public void withoutACourseTheTeeRowShowsItsPlaceholder() {
        ActivityTracker.markInitialized();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // The launch records its intent on the caller's shadow rather than starting anything, so
        // the screen is built by hand from it next.
        ImportedRoundSettingActivity.Companion.launch(caller, false, null);

        ImportedRoundSettingActivity screen = Robolectric.buildActivity(ImportedRoundSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // Binding the row found by its id gives typed access to both of its text views.
        IconRowBinding tee = IconRowBinding.bind(screen.findViewById(ResourceIds2.UU));
        // Compared against the resource strings rather than literals, so the test follows whatever
        // text those resources hold.
        assertEquals(screen.getString(ResourceIds4.s00), tee.firstText.getText().toString());
        assertEquals(screen.getString(ResourceIds4.VU), tee.secondText.getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
