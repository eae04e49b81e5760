/*
 * Starts TournamentActivity with a plain intent, idles the main looper and reads the title bar's
 * history item. The item must carry the history string and be GONE right after setup, before any
 * tournament list has been delivered. BackgroundWork is drained after the test.
 */
package com.raldalin.i8birdies.tournament2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tournaments tab: its title bar carries a History item, hidden until tournaments have loaded. */
@RunWith(RobolectricTestRunner.class)
public class TournamentActivityTest {

    @Test
    public void historyItemWaitsForTheList() {
        ActivityTracker.markInitialized();
        TournamentActivity activity = Robolectric.buildActivity(TournamentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TournamentActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        TextView history = activity.findViewById(R.id.titlebar_history);
        assertEquals(activity.getString(R.string.history), history.getText().toString());
        // GONE rather than INVISIBLE, so the item takes no space in the title bar until it is
        // shown.
        assertEquals(View.GONE, history.getVisibility());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
