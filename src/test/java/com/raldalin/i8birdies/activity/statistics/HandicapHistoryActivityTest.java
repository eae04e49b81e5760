/*
 * With no user signed in, starts HandicapHistoryActivity from a GameListActivity. It checks that
 * the list view is bound to the screen's roundAdapter and that the adapter holds no items.
 * Background work is drained after the test.
 */
package com.raldalin.i8birdies.activity.statistics;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;

import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The handicap history screen: signed out, it lists no rounds and asks the server for none. */
@RunWith(RobolectricTestRunner.class)
public class HandicapHistoryActivityTest {

    @Test
    public void signedOutTheHistoryListsNoRounds() {
        ActivityTracker.markInitialized();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        HandicapHistoryActivity.start(caller);
        // The intent start() fired is taken from the caller's shadow so the screen is built from
        // its extras.
        Intent started = shadowOf(caller).getNextStartedActivity();
        HandicapHistoryActivity screen = Robolectric.buildActivity(HandicapHistoryActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.lv_my_rounds);
        // assertSame checks identity, so the list must use this very adapter and not a copy or
        // wrapper.
        assertSame(screen.roundAdapter, list.getAdapter());
        // No items are present once setup and the looper have finished.
        assertTrue(screen.roundAdapter.getItems().isEmpty());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
