package com.raldalin.i8birdies.round.betting.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.betting.GameSetupScreensTest;
import com.raldalin.i8birdies.round.betting.games.SkinsSettingActivity;
import com.raldalin.i8birdies.round.betting.games.WolfSettingActivity;
import com.selvoza.golf.common.bean.domain.play.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Creating a game for a round: its players and mode, then the game's own settings, as the game list opens them. */
@RunWith(RobolectricTestRunner.class)
public class BettingSettingActivityTest {

    @Test
    public void skinsListsTheRoundsPlayersThenOpensItsSettingsToConfirm() {
        ActivityTracker.markInitialized();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        BettingSettingActivity.launch(caller, GameSetupScreensTest.fourPlayerRound(), Game.SKINS, false);
        BettingSettingActivity screen = Robolectric.buildActivity(BettingSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.head_to_head), ((TextView) screen.findViewById(R.id.segment_left)).getText().toString());
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.roundsettings_player_main)).getChildCount());

        screen.findViewById(R.id.options_row).performClick();
        Intent options = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkinsSettingActivity.class.getName(), options.getComponent().getClassName());
        SkinsSettingActivity skins = Robolectric.buildActivity(SkinsSettingActivity.class, options).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(skins.isFinishing());
        assertEquals(View.VISIBLE, skins.findViewById(R.id.confirm_button).getVisibility());
        assertEquals(View.VISIBLE, skins.findViewById(R.id.save_preference_check).getVisibility());
    }

    @Test
    public void wolfOpensItsSettingsFromTheOptionsRow() {
        ActivityTracker.markInitialized();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        BettingSettingActivity.launch(caller, GameSetupScreensTest.fourPlayerRound(), Game.WOLF, false);
        BettingSettingActivity screen = Robolectric.buildActivity(BettingSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.options_row).performClick();
        Intent options = shadowOf(screen).getNextStartedActivity();
        assertEquals(WolfSettingActivity.class.getName(), options.getComponent().getClassName());
        WolfSettingActivity wolf = Robolectric.buildActivity(WolfSettingActivity.class, options).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(wolf.isFinishing());
        assertEquals(View.VISIBLE, wolf.findViewById(R.id.blindWolfWolfAward).getVisibility());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
