/*
 * Saves an 18-hole round whose second player slot is null, opens the add-player screen for it from
 * the game list and checks the colours of the picked players. The signed-in user's name must show
 * in the primary colour and the empty slot in the hint colour. The panel is measured and laid out
 * by hand, so its list creates view holders without a real window pass. Teardown drains background
 * work and logs out.
 */
package com.raldalin.i8birdies.scoring.roundsettings.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.RoundManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The picked players of a round whose second player was removed, as adding players to it shows them. */
@RunWith(RobolectricTestRunner.class)
public class SelectPlayerPanelTest {

    @After
    public void tearDown() throws Exception {
        BackgroundWork.drain();
        TestLogin.logOut();
    }

    @Test
    public void aRemovedPlayersSlotIsGreyedOut() {
        ActivityTracker.markInitialized();
        // Must come first: the round's first player id is read from the user manager while the
        // round is built.
        RoundFixture.signIn();
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        // The player list holds the user's id and then null, and the matching entry of the second
        // list is null as well, so the second slot has no player at all.
        Round round = new Round(new LocalRoundId("r-removed"), new ClubId("club-1"), new CourseId("course-1"), "Blue",
                113.0, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(UserManager.instance.getPlayerId(), null),
                Lists.newArrayList((String) null, null), System.currentTimeMillis());
        // Saved because the add-player screen is given only the round's local id and has to find
        // the round from it.
        RoundManager.instance.saveRound(round);

        GameListActivity scorecard = Robolectric.buildActivity(GameListActivity.class).setup().get();
        AddPlayerNewActivity.Companion.start(scorecard, round.getLocalId(), null);
        Intent started = shadowOf(scorecard).getNextStartedActivity();
        AddPlayerNewActivity screen = Robolectric.buildActivity(AddPlayerNewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SelectPlayerPanel panel = screen.findViewById(R.id.playerPanel);
        // A measure with zero specs and a 1000 by 300 layout give the list bounds to bind
        // positions 0 and 1; without them the holder lookups below find nothing.
        panel.measure(0, 0);
        panel.layout(0, 0, 1000, 300);
        // the user's own slot first, then the removed player's
        TextView me = panel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameText);
        TextView removed = panel.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nameText);
        // The colours are compared as int values taken from the app's own colour fields.
        assertEquals(AppUtil.colorPrimary, me.getCurrentTextColor());
        assertEquals(AppUtil.colorHint, removed.getCurrentTextColor());
    }
}
