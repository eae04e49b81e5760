/*
 * Launches TournamentFeedActivity with a GroupId under the GROUP_ID extra, then runs the main
 * looper until idle. It checks that the screen stays open, that the fragment manager holds a
 * TournamentGroupFeedFragment in the resIdJu container, and that the activity contains a
 * feedListView. The After method drains BackgroundWork so work queued by this screen does not
 * spill into the next test.
 */
package com.raldalin.i8birdies.tournament.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.user.GroupId;

import app.lifecycle.ActivityTracker;
import feed.TournamentGroupFeedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group's feed screen: its layout, inflated under the numeric id the code gives, holds the feed. */
@RunWith(RobolectricTestRunner.class)
public class TournamentFeedActivityTest {

    @Test
    public void groupFeedOpensWithTheFeedInItsContainer() {
        // Marks the app as started before the activity is built, the state a screen opened after
        // startup would see.
        ActivityTracker.markInitialized();
        // as AuthorFeedView opens it through startFromGroup
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentFeedActivity.class)
                .putExtra("GROUP_ID", new GroupId("group-1"));
        TournamentFeedActivity activity = Robolectric.buildActivity(TournamentFeedActivity.class, intent).setup().get();
        // Idling runs work posted to the main looper during setup, such as committed fragment
        // transactions, before the checks read the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // instanceof is also false for null, so this one check covers both that a fragment is in
        // the container and its type.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.resIdJu) instanceof TournamentGroupFeedFragment);
        assertNotNull(activity.findViewById(R.id.feedListView));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
