/*
 * Opens TournamentSummaryActivity on a best-ball tournament that counts two best balls and checks
 * the best-ball row. Before the screen starts, the upload thread is stopped and a user is logged
 * in directly through UserManager, while the tournament is owned by a different user id. The row
 * must be VISIBLE, and its value must equal the bestBallsPlural quantity string for 2, formatted
 * with 2. The After method drains background work and signs out.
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
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadManager;

import app.crypto.AesCipher;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tournament's summary: a best-ball tournament shows how many best balls count. */
@RunWith(RobolectricTestRunner.class)
public class TournamentSummaryActivityTest {

    @Test
    public void bestBallRowCountsTheBestBalls() {
        UploadManager.instance.stopUploadThread();
        // Logs in with a newly generated AES key, passing null or zero for the remaining
        // arguments.
        UserManager.instance.login(new NameCard(new UserId("player")), "token", AesCipher.generate(), null, null, null, null, 0, 0);
        ActivityTracker.markInitialized();
        Tournament tournament = new Tournament(new TournamentId("t-1"), "K7Q2", new UserId("owner"), "Club Cup", 0L, 0L, 1);
        tournament.setTournamentSetting(TournamentSetting.createByDefaultForClient());
        tournament.getTournamentSetting().setFormat(TournamentSetting.Format.BEST_BALL);
        tournament.getTournamentSetting().setNumberOfBestBalls(2);
        // An empty TimeRange gives the tournament a duration object for the summary to read, even
        // though no dates are set.
        tournament.setDuration(new TimeRange());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentSummaryActivity.class)
                .putExtra("TOURNAMENT_ENTRY", new TournamentEntry(tournament));
        TournamentSummaryActivity activity = Robolectric.buildActivity(TournamentSummaryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        View row = activity.findViewById(R.id.bestBallTypeLayout);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The expected text comes from the same plural resource with quantity 2 and argument 2, so
        // the check follows the locale's plural rules, not a fixed string.
        assertEquals(activity.getResources().getQuantityString(R.plurals.bestBallsPlural, 2, 2),
                ((TextView) row.findViewById(R.id.image_title_value)).getText().toString());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
