/*
 * Builds IndexActivity under Robolectric and checks its home page in two tests: the hint_text
 * views inside two bars are distinct objects, and a click on the first starts
 * TournamentListActivity; with no round in play, the round card's subtitle uses the
 * startRoundHintTextSize dimension. Each test marks ActivityTracker initialized before building
 * the activity, then idles the main looper so posted work has run before views are read. The
 * @After step drains BackgroundWork so queued tasks do not spill into the next test.
 */
package com.raldalin.i8birdies.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.tournament.main.TournamentListActivity;
import com.raldalin.i8birdies.manager.RoundManager;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old home page: each bar has its own hint, and the tournament bar's hint opens the tournament list. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void theTournamentBarsHintOpensTheTournamentList() {
        ActivityTracker.markInitialized();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View tournamentHint = activity.findViewById(R.id.id_7f0d016e).findViewById(R.id.hint_text);
        // Both bars contain a view with the id hint_text, so each lookup is scoped to its bar's
        // root; assertNotSame proves the two lookups did not land on one shared view.
        assertNotSame(tournamentHint, activity.findViewById(R.id.id_7f0d016f).findViewById(R.id.hint_text));
        tournamentHint.performClick();
        // getNextStartedActivity returns the Intent the click recorded on the activity's shadow;
        // if the click started nothing it is null and this line throws.
        assertEquals(TournamentListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartRoundHintHasItsDimenTextSize() {
        // no round being played: the round card shows the start-round hint
        RoundManager.INSTANCE.clearPlayingRound();
        ActivityTracker.markInitialized();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView subtitle = (TextView) activity.findViewById(R.id.round_card_subtitle);
        // getDimension returns pixels, as getTextSize does, so both sides use one unit; the 0.01
        // tolerance absorbs float rounding.
        assertEquals(activity.getResources().getDimension(R.dimen.startRoundHintTextSize), subtitle.getTextSize(), 0.01f);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
