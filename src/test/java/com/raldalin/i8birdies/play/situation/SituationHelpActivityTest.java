/*
 * Opens the situation help screen the way its companion start method does, from a plain caller
 * activity, and checks that the title bar's left text shows the help title string. The intent that
 * start fires is read back from the caller's shadow and handed to Robolectric, so the screen is
 * built with exactly the extras start put on it.
 */
package com.raldalin.i8birdies.play.situation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds4;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The situation help screen, opened the way the scoring tool panel opens it. */
@RunWith(RobolectricTestRunner.class)
public class SituationHelpActivityTest {

    @Test
    public void showsItsTitleAsTheBarsLeftTextSetBeforeTheBarExists() {
        ActivityTracker.markInitialized();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SituationHelpActivity.Companion.start(caller);

        SituationHelpActivity screen = Robolectric.buildActivity(SituationHelpActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Running the main looper's queued tasks lets posted work finish before the assertions
        // read the bar.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        TextView left = screen.findViewById(R.id.leftViewId);
        // The test passes only if the left text matches the help title and the screen has not
        // begun finishing.
        assertEquals(screen.getString(ResourceIds4.situation_help_title), left.getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
