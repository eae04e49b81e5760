/*
 * Builds ShotsActivity from an intent carrying a user id and a tab index, then inspects the
 * fragment placed in tab_container. Index 0 yields StickShotsFragment with a list view and index 1
 * yields ShotsFragment with a grid view. The segment labels over the tabs are also checked.
 * shownTab is the shared builder, and background work is drained after each test.
 */
package com.raldalin.i8birdies.digitalcaddy.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** A player's shots: by club on the first tab, by round on the second (where the deep link opens). */
@RunWith(RobolectricTestRunner.class)
public class ShotsActivityTest {

    /**
     * Each call builds a fresh activity from scratch; nothing is torn down between two calls in
     * one test.
     */
    private static Fragment shownTab(int tabIndex) {
        // Marks the tracker initialized before the activity is built, repeated on every call
        // because there is no @Before.
        ActivityTracker.markInitialized();
        // The extra keys "USER_ID" and "TAB_INDEX" must match the ones ShotsActivity reads.
        Intent intent = new Intent().putExtra("USER_ID", new UserId("golfer")).putExtra("TAB_INDEX", tabIndex);
        ShotsActivity activity = Robolectric.buildActivity(ShotsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Looking up the container id returns whichever fragment the activity put there for the
        // requested tab.
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.tab_container);
        assertNotNull(tab);
        return tab;
    }

    @Test
    public void tabIndexPicksTheShotList() {
        Fragment byClub = shownTab(0);
        assertTrue(byClub instanceof StickShotsFragment);
        // getView is null until the fragment's view has been created, so this also checks that the
        // tab's view was built.
        assertNotNull(byClub.getView().findViewById(R.id.listView));
        Fragment byRound = shownTab(1);
        assertTrue(byRound instanceof ShotsFragment);
        assertNotNull(byRound.getView().findViewById(R.id.gridView));
    }

    @Test
    public void eachTabIsTitledByTheListItShows() {
        Fragment byClub = shownTab(0);
        assertTrue(byClub instanceof StickShotsFragment);
        // The segment control is part of the activity layout, so it is reached through the
        // fragment's activity.
        View segments = byClub.requireActivity().findViewById(R.id.segment_view);
        // The left segment carries the club-shots label and the right one the course label; only
        // tab 0 is checked here.
        assertEquals(byClub.getString(R.string.tab_shots_stick),
                ((TextView) segments.findViewById(R.id.segment_left)).getText().toString());
        assertEquals(byClub.getString(R.string.tab_shots_course),
                ((TextView) segments.findViewById(R.id.segment_right)).getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
