/*
 * Opens a Nassau game's match detail screen for a four-player round. The test creates the game
 * with all four players and adds it to the round. It computes the round result, wraps the game in
 * a BettingGameInfo and starts the screen from a GameListActivity. The screen is built from the
 * recorded Intent, and its scorecard list must have an adapter.
 */
package com.raldalin.i8birdies.round.scorecard.bets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.GameSetupScreensTest;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.play.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A Nassau game's match detail, opened from the round's scorecard. */
@RunWith(RobolectricTestRunner.class)
public class NassauMatchDetailActivityTest {

    @Test
    public void showsTheGamesScorecardList() {
        ActivityTracker.markInitialized();
        ScoringContext context = GameSetupScreensTest.fourPlayerRound();
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.NASSAU);
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(4);
        context.round.addBettingGame(game);
        // The result is computed after the game is added, so the round it is built from includes
        // the Nassau game.
        context.roundResult = RoundResult.ofUpdated(context.round, null);
        // Built after roundResult is set, so the info is made from a context that already holds
        // the result.
        BettingGameInfo nassau = BettingGameInfo.of(context, game);
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        NassauMatchDetailActivity.start(caller, nassau);

        NassauMatchDetailActivity screen = Robolectric.buildActivity(NassauMatchDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // A non-null adapter shows the scorecard list was bound.
        assertNotNull(((RecyclerView) screen.findViewById(R.id.rv_scorecard)).getAdapter());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Runs after the test, whether it passed or failed.
        BackgroundWork.drain();
    }
}
