/*
 * Covers game results on a scorecard. It checks whether the game result entry is shown, depending
 * on who the round's first player is when the second player's visibility is ME, and works out
 * sixes points, Vegas dynamic teams and payouts after games are cleared. roundOf builds an 18-hole
 * par-4 round of the signed-in user and friends, and play writes one hole's strokes per player.
 * Each test then computes the round result and reads from it. The tracker is marked and the user
 * signed in before each test, and teardown drains background work and logs out.
 */
package com.raldalin.i8birdies.scoring.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.SixesSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
import com.selvoza.golf.common.bean.domain.game.result.SixesResult;
import com.selvoza.golf.common.bean.domain.game.result.VegasResult;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The scorecard's game result entry of a round with a game, one of whose players hides from others. */
@RunWith(RobolectricTestRunner.class)
public class ScorecardGameResultTest {

    @Before
    public void signedIn() {
        ActivityTracker.markInitialized();
        // roundOf reads the signed-in player's id, so sign-in has to happen before any round is
        // built.
        RoundFixture.signIn();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    /** The scorecard of a skins round of [first] and a friend whose round is visible to no one else. */
    private static View gameResultEntry(PlayerId first) {
        ScoringContext context = roundOf(2);
        // Visibilities follow player order: the first player is public and the second is visible
        // only to themselves.
        context.round.setVisibilities(Lists.newArrayList(Visibility.PUBLIC, Visibility.ME));
        // the game was set up by the round's first player
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.SKINS);
        // Both players of the two-player round take part in the game.
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(2);
        context.round.addBettingGame(game);
        // The first slot is replaced only after the game is added, so the game keeps its setup
        // while the round's players change; with friend-1 here, the signed-in user is no longer in
        // the round.
        context.round.getPlayerIds().set(0, first);
        // The result is computed after the swap, so it reflects the final list of players.
        context.roundResult = RoundResult.ofUpdated(context.round, null);

        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        ScorecardActivity.Companion.launch(caller, context);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ScorecardActivity scorecard = Robolectric.buildActivity(ScorecardActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The two tests below compare only this entry's visibility.
        return scorecard.findViewById(R.id.gameResult);
    }

    @Test
    public void aViewerOutsideTheRoundDoesNotGetTheResultsOfAHiddenPlayer() {
        // The viewer is outside the round and the other player hides, so the entry is gone.
        assertEquals(View.GONE, gameResultEntry(new UserId("friend-1")).getVisibility());
    }

    @Test
    public void aPlayerOfTheRoundGetsTheResults() {
        // With the signed-in user as first player, the entry is shown.
        assertEquals(View.VISIBLE, gameResultEntry(UserManager.instance.getPlayerId()).getVisibility());
    }

    /** A round of the signed-in user and friends, par 4 on every hole, as the game results work it out. */
    private static ScoringContext roundOf(int players) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        List<PlayerId> ids = Lists.<PlayerId>newArrayList(UserManager.instance.getPlayerId());
        // Handicaps run parallel to the ids: "10" for the user and "12" for each friend; friends
        // get ids from friend-2 up, so roundOf(4) gives the user, friend-2, friend-3 and friend-4.
        List<String> handicaps = Lists.newArrayList("10");
        for (int i = 1; i < players; i++) {
            ids.add(new UserId("friend-" + (i + 1)));
            handicaps.add("12");
        }
        ScoringContext context = new ScoringContext();
        context.round = new Round(new LocalRoundId("r-games"), new ClubId("club-1"), new CourseId("course-1"), "Blue",
                null, 113, 72.0, 72, Gender.MALE, 1, 0, false, holes, ids, handicaps, 1000L, null);
        return context;
    }

    /** Sets one hole's strokes, one value per player. */
    private static void play(Round round, int hole, int... strokes) {
        // Players past the length of strokes are left unscored on that hole.
        for (int p = 0; p < strokes.length; p++) round.getHoleRecord(hole).setStroke(p, strokes[p]);
    }

    @Test
    public void aSixesHoleWonByATeamGivesEachOfItsPlayersOnePoint() {
        ScoringContext context = roundOf(4);
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.SIXES);
        ((SixesSetting) game.getBettingGameSetting().getGameSetting()).setScoreRule(SixesSetting.ScoreRule.HOLE_BY_HOLE);
        context.round.addBettingGame(game);
        // the first six holes are players 1 and 2 against 3 and 4; player 1's birdie wins hole 1
        play(context.round, 0, 3, 4, 4, 4);

        // The result is not stored in the context, since only this game's result is read.
        SixesResult sixes = RoundResult.ofUpdated(context.round, null).getGameResult(game.getLocalId());
        // Player 1's 3 beats every 4 on hole 1, so players 0 and 1 get one point each and player 2
        // on the losing side is charged one.
        assertEquals(1, sixes.getGamePoint(0, 0));
        assertEquals(1, sixes.getTotalPoint(0));
        assertEquals(1, sixes.getTotalPoint(1));
        assertEquals(-1, sixes.getTotalPoint(2));
    }

    @Test
    public void vegasTeamsReformedAfterAHoleKeepTeamOneWithItsLowestPlayer() {
        ScoringContext context = roundOf(4);
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.VEGAS);
        BettingGameSetting setting = game.getBettingGameSetting();
        ((VegasSetting) setting.getGameSetting()).setTeamFormationRule(VegasSetting.TeamFormationRule.DYNAMIC_TEAM);
        // All four players take part in the game.
        setting.setPlayerIndexesByPlayerCount(4);
        // Team mode is on, so team 1 is taken from the set of player indexes given next.
        setting.setTeamMode(true);
        // team 1 is the second and third players, so its lowest player is the second
        setting.setTeam1(Sets.newHashSet(1, 2));
        context.round.addBettingGame(game);
        // the best (second) and the worst (fourth) of hole 1 pair up from hole 2 on
        play(context.round, 0, 5, 4, 6, 7);

        VegasResult vegas = RoundResult.ofUpdated(context.round, null).getGameResult(game.getLocalId());
        // Hole 1 keeps the team as set, {1, 2}; on hole 2 the best of hole 1 (index 1, 4 strokes)
        // pairs with the worst (index 3, 7 strokes), giving {1, 3}.
        assertEquals(Sets.newHashSet(1, 2), vegas.getTeam1(0));
        assertEquals(Sets.newHashSet(1, 3), vegas.getTeam1(1));
    }

    @Test
    public void aRoundWhoseGamesAreClearedNoLongerShowsTheirPayouts() {
        ScoringContext context = roundOf(2);
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.SKINS);
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(2);
        // Coin tracking is turned on so the game produces payouts at all.
        game.getBettingGameSetting().getGameSetting().setEnableTrackingWithCoins(true);
        context.round.addBettingGame(game);
        // a birdie against a bogey: the friend pays one skin
        play(context.round, 0, 3, 5);
        context.roundResult = RoundResult.ofUpdated(context.round, null);
        // After hole 1 there is exactly one payout.
        assertEquals(1, context.roundResult.getBettingGamePayoutResult().payouts.size());

        // Removes the games set up by this game's owner from the round.
        context.round.clearBettingGamesByOwnerIndex(game.getOwnerIndex());
        // The same result object is updated in place, so any payouts left over from before would
        // still show here.
        context.roundResult.update(context.round, null);
        List<RoundResult.BettingGamePayout> payouts = context.roundResult.getBettingGamePayoutResult().payouts;
        // Either a null list or an empty list counts as no payouts.
        assertTrue(String.valueOf(payouts), payouts == null || payouts.isEmpty());
    }
}
