/*
 * Opens TournamentSelectPlayersActivity through the intent built by its own Companion.start rather
 * than hand-written extras, so the test follows whatever extras start writes. A host activity
 * calls start with a best-ball tournament owned by the signed-in user, and the recorded intent is
 * then used to build the screen. The selected-players panel must be GONE while no player is
 * picked, and its invite label must use the invite string. The After method drains background work
 * and signs the user out again.
 */
package com.raldalin.i8birdies.tournament2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;
import app.ui.binding.BindingsAToPlTest;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the players to enter a team tournament with, opened as TournamentSelectPlayersActivity.start does. */
@RunWith(RobolectricTestRunner.class)
public class TournamentSelectPlayersActivityTest {

    @Test
    public void opensWithTheSelectedPlayersPanelHiddenWhileNoneIsChosen() {
        ActivityTracker.markInitialized();
        // Signs a user in first, because the tournament below takes its owner from UserManager's
        // current user id.
        RoundFixture.signIn();
        Tournament tournament = new Tournament(new TournamentId("t-1"), "C1", UserManager.instance.getUserId(), "Cup", 0L, 0L, 1);
        // Default client settings are set before the format, since getTournamentSetting is read
        // right after to change it.
        tournament.setTournamentSetting(TournamentSetting.createByDefaultForClient());
        tournament.getTournamentSetting().setFormat(TournamentSetting.Format.BEST_BALL);
        BaseActivity caller = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        TournamentSelectPlayersActivity.Companion.start(caller, new TournamentEntry(tournament), 0);
        // The shadow recorded the intent from start's call to startActivityForResult; request code
        // 0 was passed to start.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

        TournamentSelectPlayersActivity screen = Robolectric.buildActivity(TournamentSelectPlayersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        View panel = screen.findViewById(R.id.selectPlayerLayout);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(screen.getString(R.string.invite), ((TextView) panel.findViewById(R.id.inviteTv)).getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
