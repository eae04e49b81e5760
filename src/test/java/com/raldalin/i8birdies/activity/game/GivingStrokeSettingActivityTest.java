/*
 * Checks that the giving-stroke settings screen, started through its static start method from a
 * live GameListActivity, stays open and builds exactly one stroke selector for an 18-hole,
 * two-slot round where neither player has a handicap. Before each test the activity tracker is
 * marked initialized and a user is signed in through RoundFixture. After each test background work
 * is drained first and the user is logged out second.
 */
package com.raldalin.i8birdies.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.manager.GivingStrokeManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import app.lifecycle.ActivityTracker;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The giving-stroke screen a round's game settings open, for players whose handicaps are not known. */
@RunWith(RobolectricTestRunner.class)
public class GivingStrokeSettingActivityTest {

    /**
     * Runs before every test so the signed-in player's id is available when the round's player
     * list is built.
     */
    @Before
    public void signedIn() {
        ActivityTracker.markInitialized();
        // UserManager.instance.getPlayerId() in the test depends on this sign-in having happened.
        RoundFixture.signIn();
    }

    /**
     * Draining comes before logging out.
     */
    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    /**
     * The round is built by hand, not loaded, so its players and empty stroke settings are known
     * exactly.
     */
    @Test
    public void roundWithNoStrokesYetOffersStrokesFromTheFirstPlayer() {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            // Each hole gets the same two 4s and its 1-based number in the last two arguments, so
            // i = 0 yields (4, 4, 1, 1) and i = 17 yields (4, 4, 18, 18).
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        // the signed-in player and a guest slot, neither with a handicap, and no giving strokes set
        List<PlayerId> players = Lists.newArrayList(UserManager.instance.getPlayerId(), null);
        // The list of two nulls pairs one entry with each of the two player slots. The last
        // argument is the current time.
        Round round = new Round(new LocalRoundId("r-strokes"), new ClubId("club-1"), new CourseId("course-1"), "Blue",
                113.0, 72.0, 72, Gender.MALE, 1, 0, false, holes, players, Lists.newArrayList((String) null, null),
                System.currentTimeMillis());
        // A fully set-up caller is needed because start() launches from an activity, and
        // Robolectric records that launch on the caller's shadow.
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // as SideGameActivity opens it with its controller's setting
        GivingStrokeSettingActivity.start(caller, new GivingStrokeManager.PlayerGivingStrokeSetting(round, 0));
        // getNextStartedActivity hands back the intent start() fired, so the screen is built from
        // exactly those extras, including the setting for player 0.
        GivingStrokeSettingActivity screen = Robolectric.buildActivity(GivingStrokeSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Idling the main looper runs any tasks the screen posted during setup before the
        // assertions read its views.
        shadowOf(Looper.getMainLooper()).idle();

        // A false value shows the screen did not close itself while reading a setting with no
        // strokes yet.
        assertFalse(screen.isFinishing());
        // one selector: the strokes the first player gives the other
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.view_stroke_table_ui_container)).getChildCount());
    }
}
