/*
 * Drives a MapToolAddPlayers view through three round updates in quick succession. The updates
 * are: the fixture round, the round after a second player is added, and the round after a Sixes
 * betting game is added. The main looper clock is then moved past the delay. The test checks that
 * the companion-level showing flag is off and the tool's width is the 60 dp collapsed size.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ui.binding.BindingsAToPlTest;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs on Robolectric so the view can live in a real activity and the main looper clock can be
 * advanced by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class MapToolAddPlayersTest {

    @Test
    public void aSixesGameRightAfterAPlayerIsAddedKeepsTheCardClosed() {
        // Hosts the tool in the test activity declared in BindingsAToPlTest, so the view is
        // attached to a window before any update.
        BindingsAToPlTest.HostActivity activity = Robolectric.buildActivity(BindingsAToPlTest.HostActivity.class).setup().get();
        MapToolAddPlayers tool = new MapToolAddPlayers(activity);
        activity.setContentView(tool);
        // Lets layout and posted work from attaching settle before any round data arrives.
        shadowOf(Looper.getMainLooper()).idle();
        RoundFixture.signIn();
        Round round = RoundFixture.round("r1");
        // The same ScoringContext and Round objects are mutated and passed again, so each
        // updateForRound sees the round as changed so far.
        ScoringContext context = new ScoringContext();
        context.round = round;
        tool.updateForRound(context);

        // a player is added, then within the 500 ms a Sixes game arrives
        round.setPlayerIds(Lists.<PlayerId>newArrayList(round.getPlayerIds().get(0), new UserId("p2")));
        // The round now has the fixture's first player plus p2.
        tool.updateForRound(context);
        round.setBettingGames(Lists.newArrayList(
                new BettingGame(new LocalBettingGameId("g1"), 0, SixesSetting.createByDefault(), 2, 18)));
        // The third update comes with no looper time passing since the second.
        tool.updateForRound(context);
        // Advancing the paused clock by 700 ms runs every task the updates posted with delays up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        // isShowing is read through the companion, so it is shared by all instances rather than
        // held by this tool.
        assertFalse(MapToolAddPlayers.Companion.isShowing());
        // The expected width is 60 dp in pixels as AppUtil converts it, compared with the tool's
        // own layout params.
        assertEquals(AppUtil.dpToPx(60f), tool.getLayoutParams().width);
    }
}
