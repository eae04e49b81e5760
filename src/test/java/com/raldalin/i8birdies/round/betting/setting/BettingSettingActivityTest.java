/*
 * Drives the betting-setting screens under Robolectric. Each test builds a GameListActivity as the
 * caller and asks the target's static launcher to start the screen. It then takes the Intent
 * recorded on the caller's shadow, builds the activity from it, and idles the main looper before
 * asserting on views. The skins and wolf tests follow the options row into that game's own
 * settings screen. The giving-stroke tests first cache name cards for players 1 to 3 and add a
 * skins game to the round, then open the game's stroke screen.
 */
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

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.GameSetupScreensTest;
import com.raldalin.i8birdies.round.betting.games.SkinsSettingActivity;
import com.raldalin.i8birdies.round.betting.games.WolfSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.GivingStrokeSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.givingstroke.GivingStrokeTextView;
import com.selvoza.framework.StringIds;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Creating a game for a round: its players and mode, then the game's own settings, as the game list opens them; a game's giving strokes. */
@RunWith(RobolectricTestRunner.class)
public class BettingSettingActivityTest {

    @Test
    public void skinsListsTheRoundsPlayersThenOpensItsSettingsToConfirm() {
        ActivityTracker.markInitialized();
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // Under Robolectric, startActivity does not run the new screen; it records the Intent on
        // the caller's shadow, and the next statement takes it from there.
        BettingSettingActivity.launch(caller, GameSetupScreensTest.fourPlayerRound(), Game.SKINS, false);
        BettingSettingActivity screen = Robolectric.buildActivity(BettingSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs whatever setup posted to the main looper, so the views below are filled in before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.head_to_head), ((TextView) screen.findViewById(R.id.segment_left)).getText().toString());
        // One row for each of the four players of the fourPlayerRound fixture.
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.roundsettings_player_main)).getChildCount());

        // The click records an Intent on the setting screen's shadow, and that Intent names the
        // game's own settings activity.
        screen.findViewById(R.id.options_row).performClick();
        Intent options = shadowOf(screen).getNextStartedActivity();
        assertEquals(SkinsSettingActivity.class.getName(), options.getComponent().getClassName());
        // Built from the very Intent the click produced, so the skins screen gets the extras the
        // setting screen passed to it.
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
        // The wolf award row being visible shows the wolf screen's layout was bound.
        assertEquals(View.VISIBLE, wolf.findViewById(R.id.blindWolfWolfAward).getVisibility());
    }

    /** A skins game of the four, whose three friends the app knows by their name cards. */
    private static BettingGame skinsOfFourKnownPlayers(ScoringContext context) {
        // The names fill player indexes 1 to 3 through names[i - 1]; index 0 gets no name card
        // here.
        String[] names = {"Bob", "Cleo", "Dan"};
        for (int i = 1; i < 4; i++) {
            NameCard card = new NameCard((UserId) context.round.getPlayerIds().get(i));
            card.setFirstName(names[i - 1]);
            FeedManager.instance.cachePlayer(card);
        }
        BettingGame game = betting.BettingUtil.createBettingGame(context, Game.SKINS);
        // Puts all four players of the round into the game.
        game.getBettingGameSetting().setPlayerIndexesByPlayerCount(4);
        return game;
    }

    /** The game's giving-stroke screen, opened as the round's betting games open it from the game's stroke row. */
    private static GivingStrokeSettingActivity openGivingStroke(ScoringContext context, BettingGame game) {
        // The game is added to the round before BettingGameInfo.of is called, so the info is built
        // from a round that already holds it.
        context.round.addBettingGame(game);
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        GivingStrokeSettingActivity.start(caller, new SettingContext(context, BettingGameInfo.of(context, game)));
        GivingStrokeSettingActivity screen = Robolectric.buildActivity(GivingStrokeSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Reads the stroke-unit label of the given row of the stroke list.
     */
    private static String unit(ViewGroup rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.pick_unit_stroke)).getText().toString();
    }

    @Test
    public void givingStrokeListsTheUserAgainstEachOtherPlayerOfTheGame() {
        ActivityTracker.markInitialized();
        ScoringContext context = GameSetupScreensTest.fourPlayerRound();
        GivingStrokeSettingActivity screen = openGivingStroke(context, skinsOfFourKnownPlayers(context));

        assertFalse(screen.isFinishing());
        // Three rows: the four players minus the one the rows are shown against.
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.giving_stroke_list)).getChildCount());
        // No strokes were set, so the summary shows the no-strokes text.
        assertEquals(screen.getString(StringIds.giving_stroke_summary_no_strokes),
                ((TextView) screen.findViewById(R.id.summary_view)).getText().toString());
    }

    @Test
    public void givingStrokeUnitIsSingularForOneStrokeAndPluralForTwo() {
        ActivityTracker.markInitialized();
        ScoringContext context = GameSetupScreensTest.fourPlayerRound();
        BettingGame game = skinsOfFourKnownPlayers(context);
        // the user gives the second player 1 stroke and the third 2
        GivingStrokeSetting2 strokes = GivingStrokeSetting2.createByDefault(4, 18, Game.SKINS);
        // The list is indexed by player. Index 0 gets 0, player 1 gets 1, player 2 gets 2 and
        // player 3 gets 0, so row 0 shows player 1 and row 1 shows player 2.
        strokes.setStrokes(Lists.newArrayList(0, 1, 2, 0));
        game.getBettingGameSetting().setGivingStrokeSetting(strokes);
        GivingStrokeSettingActivity screen = openGivingStroke(context, game);

        ViewGroup rows = screen.findViewById(R.id.giving_stroke_list);
        assertEquals(1, ((GivingStrokeTextView) rows.getChildAt(0).findViewById(R.id.stroke_view)).getValue());
        // A value of 1 gets the singular unit string.
        assertEquals(screen.getString(StringIds.pick_unit_stroke), unit(rows, 0));
        assertEquals(2, ((GivingStrokeTextView) rows.getChildAt(1).findViewById(R.id.stroke_view)).getValue());
        // A value of 2 gets the plural unit string.
        assertEquals(screen.getString(StringIds.pick_unit_strokes), unit(rows, 1));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // JUnit runs this after every test, whether it passed or failed.
        BackgroundWork.drain();
    }
}
