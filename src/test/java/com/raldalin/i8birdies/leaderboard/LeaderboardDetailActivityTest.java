/*
 * Builds the leaderboard detail screen under Robolectric from an intent that carries only a
 * ranking type. It runs the main looper until idle, then checks that the screen stays open, shows
 * the leaderboard title and attaches a LeaderboardAdapter to its list. An after-each hook drains
 * background work so that tasks begun by this screen end before the next test.
 */
package com.raldalin.i8birdies.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.honor.UserRankingType;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friends ranking opened by its type (as a deep link does): titled Leaderboard, its rows in the ranking list. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardDetailActivityTest {

    @Test
    public void rankingByTypeListsIntoTheLeaderboard() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardDetailActivity.class)
                .putExtra("EXTRA_NAME_TYPE", UserRankingType.values()[0]);
        LeaderboardDetailActivity activity = Robolectric.buildActivity(LeaderboardDetailActivity.class, intent).setup().get();
        // Runs tasks posted to the main thread during setup, so the title and list are read after
        // they have been filled in.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.leaderboardTitle),
                ((TextView) activity.findViewById(R.id.titleViewId)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.leaderboardList);
        assertTrue(list.getAdapter() instanceof LeaderboardAdapter);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
