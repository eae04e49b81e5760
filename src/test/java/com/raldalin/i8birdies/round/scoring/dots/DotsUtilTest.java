package com.raldalin.i8birdies.round.scoring.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestUser;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.GameSetupScreensTest;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Dots game: each kind of dot on the scoring screen is worth the count its setting gives; the hole's dots screen. */
@RunWith(RobolectricTestRunner.class)
public class DotsUtilTest {

    @Test
    public void eachKindOfDotReadsItsOwnSetting() {
        DotsSetting setting = DotsSetting.createByDefault();
        setting.setDotsForLongDrive(1);
        setting.setDotsForClosestToPin(2);
        setting.setDotsForSandSave(3);
        setting.setDotsForChipIn(4);
        setting.setDotsForOnePutt(5);
        setting.setDotsForGreenies(6);
        setting.setDotsForArnie(7);
        setting.setDotsForLowestScore(8);
        setting.setDotsForBirdie(9);
        setting.setDotsForEagle(10);
        setting.setDotsForAce(11);
        int expected = 1;
        for (DotsFiled kind : DotsFiled.values()) {
            assertEquals(kind.name(), expected++, DotsUtil.getDotsCount(setting, kind.name));
        }
        assertEquals(0, DotsUtil.getDotsCount(null, DotsFiled.BIRDIE.name));
    }

    /** Hole 1's dots screen of a dots game of the round's first [players] players, opened as the scoring screen's game panel opens it. */
    private static DotsActivity openDots(int players) {
        ActivityTracker.markInitialized();
        ScoringContext context = GameSetupScreensTest.fourPlayerRound();
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.DOTS);
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(players);
        context.round.addBettingGame(game);
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        DotsActivity.start(caller, 0, context, game);
        DotsActivity screen = Robolectric.buildActivity(DotsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<DotsBaseView.PlayerDotsView> playerRows(DotsActivity screen) {
        ViewGroup content = screen.findViewById(R.id.contentLayout);
        List<DotsBaseView.PlayerDotsView> rows = Lists.newArrayList();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof DotsBaseView.PlayerDotsView) {
                rows.add((DotsBaseView.PlayerDotsView) content.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void dotsScreenShowsARowForEachPlayerOfTheGame() {
        DotsActivity screen = openDots(3);

        assertFalse(screen.isFinishing());
        List<DotsBaseView.PlayerDotsView> rows = playerRows(screen);
        assertEquals(3, rows.size());
        // the first row names the round's first player, the signed-in user
        assertEquals(AppUtil.getPlayer(screen.scoringContext.round.getPlayerIds().get(0)).getName(),
                ((TextView) rows.get(0).findViewById(R.id.resIdName)).getText().toString());
    }

    /** The game's players change while the screen is open; the round's update reaches it as the round loader passes it on. */
    @Test
    public void dotsScreenFollowsTheGamesPlayersAsTheyChange() {
        DotsActivity screen = openDots(2);
        BettingGame game = screen.scoringContext.round.getBettingGames().get(0);

        // a third player joins the game: a row is added for them
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(3);
        screen.updateContext(screen.scoringContext);
        assertEquals(3, playerRows(screen).size());

        // two leave it: fewer players than the count column was built for
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(1);
        screen.updateContext(screen.scoringContext);
        assertFalse(screen.isFinishing());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
