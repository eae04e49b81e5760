/*
 * Checks that asking for the side games of a round launches SideGameActivity, and that the screen
 * built from that launch shows the game's starting hole and fills its list. The test builds an
 * 18-hole, two-player round with a default Nassau game whose starting hole index is 9. It calls
 * SideGameActivity.start from a real GameListActivity and takes the intent Robolectric recorded.
 * It then builds the screen from that intent, runs the main looper and reads the hole-range
 * summary and the layout.
 */
package com.raldalin.i8birdies.round.sidegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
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

/** The side games screen the scorecard's bets row opens for a round, from the game's first hole. */
@RunWith(RobolectricTestRunner.class)
public class SideGameActivityTest {

    /** The app has started (the splash screen marks it), so screens set themselves up. */
    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }


    @Test
    public void sideGamesOfARoundShowTheGameListFromTheGivenHole() {
        // Eighteen holes, so the starting index 9 set below lies inside the round's hole list.
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        // Two user ids, with the string list holding one entry for each of them so both lists have
        // the same length.
        Round round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(new UserId("me"), new UserId("friend")), Lists.newArrayList("", ""), 1000L, null);
        round.gameChanged(new GameSettings(NassauSetting.createByDefault()));
        // The index is zero-based: index 9 must come out as hole number 10 in the assertion below.
        round.setGameStartingHoleIndex(9);

        // A real caller activity gives start() a context; Robolectric records the intent instead
        // of launching it.
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        SideGameActivity.start(caller, round, round.getGameStartingHoleIndex());
        // getNextStartedActivity returns the recorded intent, or null if start() launched nothing,
        // which assertNotNull reports.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SideGameActivity.class.getName(), started.getComponent().getClassName());
        // The screen is built from the recorded intent itself, so it reads the same extras it gets
        // in the app.
        SideGameActivity screen = Robolectric.buildActivity(SideGameActivity.class, started).setup().get();
        // Runs tasks posted to the main looper during setup, so the views are filled before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Scoping the lookup to hole_range_section makes sure the summary_text of that section is
        // the one checked.
        TextView holeText = screen.findViewById(R.id.hole_range_section).findViewById(R.id.summary_text);
        // Index 9 plus one gives 10, passed through the same string resource the screen uses, so
        // the check does not depend on the wording of the resource.
        assertEquals(screen.getString(R.string.hole_number_formatter, 10), holeText.getText().toString());
        // Only checks that the list has at least one child, not what the rows contain.
        assertTrue(((ViewGroup) screen.findViewById(R.id.layout)).getChildCount() > 0);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Runs after the test, so work left by the screens is settled before the next test starts.
        BackgroundWork.drain();
    }
}
