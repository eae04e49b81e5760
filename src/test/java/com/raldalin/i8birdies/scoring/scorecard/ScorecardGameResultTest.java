package com.raldalin.i8birdies.scoring.scorecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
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
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.game.result.RoundResult;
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
        RoundFixture.signIn();
    }

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    /** The scorecard of a skins round of [first] and a friend whose round is visible to no one else. */
    private static View gameResultEntry(PlayerId first) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        ScoringContext context = new ScoringContext();
        context.round = new Round(new LocalRoundId("r-games"), new ClubId("club-1"), new CourseId("course-1"), "Blue",
                null, 113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(UserManager.instance.getPlayerId(), new UserId("friend-2")),
                Lists.newArrayList("10", "12"), 1000L, null);
        context.round.setVisibilities(Lists.newArrayList(Visibility.PUBLIC, Visibility.ME));
        // the game was set up by the round's first player
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.SKINS);
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(2);
        context.round.addBettingGame(game);
        context.round.getPlayerIds().set(0, first);
        context.roundResult = RoundResult.ofUpdated(context.round, null);

        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        ScorecardActivity.Companion.launch(caller, context);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ScorecardActivity scorecard = Robolectric.buildActivity(ScorecardActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return scorecard.findViewById(R.id.gameResult);
    }

    @Test
    public void aViewerOutsideTheRoundDoesNotGetTheResultsOfAHiddenPlayer() {
        assertEquals(View.GONE, gameResultEntry(new UserId("friend-1")).getVisibility());
    }

    @Test
    public void aPlayerOfTheRoundGetsTheResults() {
        assertEquals(View.VISIBLE, gameResultEntry(UserManager.instance.getPlayerId()).getVisibility());
    }
}
