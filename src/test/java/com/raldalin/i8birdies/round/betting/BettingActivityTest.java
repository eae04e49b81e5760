/*
 * Builds a two-player round directly, without RoundFixture or a signed-in user, and wraps it in a
 * ScoringContext. It then starts BettingActivity on the playing tab from a GameListActivity, the
 * way callers do. Robolectric records the started intent, which then builds the betting screen.
 * The test checks that the context travels through the intent and that, with no game set, the
 * empty text shows and the tab strip is hidden. Since nothing signs in, only background work is
 * drained afterwards.
 */
package com.raldalin.i8birdies.round.betting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The round's betting screen, opened the way the round summary and scoring screens open it. */
@RunWith(RobolectricTestRunner.class)
public class BettingActivityTest {

    /** The app has started (the splash screen marks it), so screens set themselves up. */
    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }


    /**
     * Uses the same 18 par-4 holes as RoundFixture but a different Round constructor. The two
     * player ids line up with the two empty strings, one entry per player.
     */
    static ScoringContext twoPlayerRound() {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        Round round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(new UserId("me"), new UserId("friend")), Lists.newArrayList("", ""), 1000L, null);
        ScoringContext context = new ScoringContext();
        context.round = round;
        return context;
    }

    @Test
    public void aRoundWithoutGamesOpensOnAllGamesWithTheRoundsContext() {
        ScoringContext context = twoPlayerRound();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        BettingActivity.startOnTab(caller, context, 0, BettingActivity.Tab.PLAYING);
        // startOnTab does not show the screen by itself: Robolectric keeps the intent on the
        // caller, and it is read here.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);

        BettingActivity screen = Robolectric.buildActivity(BettingActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the local id is compared, so the check is that the context arrived through the
        // intent, not that it is the same object.
        assertEquals(context.round.getLocalId(), screen.scoringContext.round.getLocalId());
        // no game yet: the playing tab is hidden and the empty text invites to pick a game
        TextView empty = screen.findViewById(R.id.txt_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(screen.getString(R.string.round_betting_games), empty.getText().toString());
        // ll_tabs is GONE even though the playing tab was asked for, because the round has no game
        // yet.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_tabs).getVisibility());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
