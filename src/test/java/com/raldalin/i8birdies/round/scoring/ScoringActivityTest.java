/*
 * Opens ScoringActivity for a saved fixture round through ScoringActivity.start and the caller's
 * recorded Intent, then checks the screen. One test checks it opens on hole index 0 of 18 pages,
 * and that the previous-hole button is hidden until the user moves forward. The other binds the
 * first player row by hand and checks that tapping it starts ScorePickerActivity with a filled
 * score grid.
 */
package com.raldalin.i8birdies.round.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** The scoring screen, opened for a stored round the way ScoringActivity.start does. */
@RunWith(RobolectricTestRunner.class)
public class ScoringActivityTest {

    @Test
    public void opensAtFirstHoleAndPagesThroughHoles() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-scoring");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the round with the two-argument start.
        ScoringActivity.start(caller, round.getLocalId());
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ScoringActivity screen = Robolectric.buildActivity(ScoringActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // currentHole is zero-based, so 0 is the first hole.
        assertEquals(0, screen.currentHole);
        assertEquals(18, screen.holePager.getAdapter().getCount());
        // INVISIBLE rather than GONE, so the button keeps its space on the first hole.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.imageview_prev_hole_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageview_next_hole_button).getVisibility());

        // Moves currentHole from 0 to 1, after which the previous button shows.
        screen.findViewById(R.id.imageview_next_hole_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.currentHole);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageview_prev_hole_button).getVisibility());
    }

    @Test
    public void tappingAPlayersRowOpensTheScorePickerOverIt() {
        ActivityTracker.markInitialized();
        Round round = RoundFixture.saved("r-picker");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScoringActivity.start(caller, round.getLocalId());
        ScoringActivity screen = Robolectric.buildActivity(ScoringActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // The holder for position 0 is created and bound here rather than taken from the laid-out
        // list, so the click below goes to a row bound to the first player.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        // The row's click records the picker's Intent on the scoring screen's shadow.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScorePickerActivity.class.getName(), pick.getComponent().getClassName());

        ScorePickerActivity picker = Robolectric.buildActivity(ScorePickerActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());
        // The picker's grid must offer at least one score.
        assertTrue(((GridView) picker.findViewById(R.id.score_gridview)).getAdapter().getCount() > 0);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Background work is drained before signing out, after each test.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
