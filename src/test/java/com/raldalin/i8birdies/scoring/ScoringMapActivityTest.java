/*
 * Tests ScoringActivity opened with a hand-built intent that carries a saved round's local id and
 * an edit index of -1. The first test checks that the scoring context holds that round and that
 * the binding's scoreDetails is a ScoreDetailsView. The second shows that sheet at index 0 and
 * checks three things: canEditScore allows it, the stroke text has a click listener and the pen
 * icon is visible. Each test pauses, stops and destroys its controller and then idles the looper;
 * @After drains background work and signs out.
 */
package com.raldalin.i8birdies.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.scoring.widget.ScoreDetailsView;
import com.selvoza.golf.common.bean.domain.round.Round;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The map scoring screen, opened for a stored round as ScoringActivity.start does with its score details sheet. */
@RunWith(RobolectricTestRunner.class)
public class ScoringMapActivityTest {

    @Test
    public void opensForAStoredRoundWithItsScoreDetailsSheet() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-map-scoring");
        // The extras are put by key string here, not through ScoringActivity.start, so the keys
        // must match what the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoringActivity.class)
                .putExtra("EXTRA_NAME_LOCAL_ROUND_ID", round.getLocalId()).putExtra("EXTRA_EDIT_SCORE_PLAY_INDEX", -1);
        ActivityController<ScoringActivity> controller = Robolectric.buildActivity(ScoringActivity.class, intent).setup();
        ScoringActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // Comparing local ids shows the screen loaded the very round that was saved.
        assertEquals(round.getLocalId(), screen.scoringContext.round.getLocalId());
        // Comparing getClass needs the exact class, so a subclass of ScoreDetailsView would fail.
        assertEquals(ScoreDetailsView.class, screen.getBinding().scoreDetails.getClass());
        controller.pause().stop().destroy(); // its listeners go with it, as when the user leaves
        // Idling after destroy runs anything posted during teardown inside this test, not in the
        // next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A stored round has no deleted list (the server keeps it): its sheet still offers the user their score. */
    @Test
    public void scoreDetailsSheetOfAStoredRoundOffersTheUsersScore() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-map-details");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoringActivity.class)
                .putExtra("EXTRA_NAME_LOCAL_ROUND_ID", round.getLocalId()).putExtra("EXTRA_EDIT_SCORE_PLAY_INDEX", -1);
        ActivityController<ScoringActivity> controller = Robolectric.buildActivity(ScoringActivity.class, intent).setup();
        ScoringActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ScoreDetailsView sheet = screen.getBinding().scoreDetails;
        // Index 0 is the same one canEditScore is checked with below, so the sheet and the rule
        // are checked on the same entry.
        sheet.show(screen.scoringContext, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // canEditScore is a Kotlin top-level function, reached from Java through the
        // ScoringContextKt class.
        assertTrue(ScoringContextKt.canEditScore(screen.scoringContext, 0));
        // A click listener on the stroke text and a visible pen icon together show the sheet
        // offers editing, matching what canEditScore returned.
        assertTrue(sheet.findViewById(R.id.strokeTv).hasOnClickListeners());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.strokePenIm).getVisibility());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
