/*
 * Opens the game setup screens from a GameListActivity created fresh before each test. Each
 * screen's static start call leaves an intent on that caller, Robolectric builds the screen from
 * it, and the main looper is idled before the checks. fourPlayerRound signs in, takes
 * RoundFixture's round for its id, club, course and holes, and rebuilds it with the user plus
 * three friend ids. The Targets tests build a SettingContext for a new Targets game with target
 * type PAR and adjust its settings before opening the screen. Afterwards background work is
 * drained and the user is signed out.
 */
package com.raldalin.i8birdies.round.betting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.binding.GameTitleBinding;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.game.GameListActivity;
import com.raldalin.i8birdies.round.GameResources;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.games.AbstractGameSettingActivity;
import com.raldalin.i8birdies.round.betting.games.TargetsSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.view.RadioButton;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.raldalin.i8birdies.round.RoundFixture;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.TestUser;

/** Picking a game for a round: the Sixes and Targets settings and a game's detail, opened as the game screens open them. */
@RunWith(RobolectricTestRunner.class)
public class GameSetupScreensTest {

    /**
     * Created fresh for each test; getNextStartedActivity on it returns the intent of the screen
     * that was just started.
     */
    private GameListActivity caller;

    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
        caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
    }

    /** A round of the signed-in user and three friends (Sixes is played by four). */
    public static ScoringContext fourPlayerRound() {
        RoundFixture.signIn();
        Round two = RoundFixture.round("r-four");
        // Keeps the signed-in user as player 0, adds three friend ids, and passes one empty string
        // per player, four in all.
        Round round = new Round(two.getLocalId(), two.getClubId(), two.getCourseId(), "Blue", null, 113, 72.0, 72,
                Gender.MALE, 1, 0, false, two.getHoleInfos(), Lists.<PlayerId>newArrayList(two.getPlayerIds().get(0),
                new UserId("friend-2"), new UserId("friend-3"), new UserId("friend-4")),
                Lists.newArrayList("", "", "", ""), 1000L, null);
        ScoringContext context = new ScoringContext();
        context.round = round;
        return context;
    }

    @Test
    public void sixesShowsItsThreeMatchesAndTeamScoreOptions() {
        SixesSettingActivity.start(caller, fourPlayerRound());
        SixesSettingActivity screen = Robolectric.buildActivity(SixesSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The first child of sixes_setting_view is the game title layout; its content layout must
        // hold 3 rows, one per match.
        GameTitleBinding setting = GameTitleBinding.bind(((ViewGroup) screen.findViewById(R.id.sixes_setting_view)).getChildAt(0));
        assertEquals(3, setting.contentLayout.getChildCount());
        // each option is a radio button followed by its divider
        assertEquals(6, setting.radioGroupOne.getChildCount());
        // The class is compared exactly, so the first option must be the app's own RadioButton,
        // not the platform widget or a subclass.
        assertEquals(RadioButton.class, setting.radioGroupOne.getChildAt(0).getClass());
    }

    @Test
    public void gameDetailNamesTheGame() {
        GameDetailActivity.startWithContext(caller, Game.SKINS, fourPlayerRound());
        GameDetailActivity screen = Robolectric.buildActivity(GameDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The expected text comes from GameResources for SKINS, so the check follows whatever name
        // that table gives the game.
        assertEquals(screen.getString(GameResources.getResource(Game.SKINS).nameResId),
                ((TextView) screen.findViewById(R.id.txt_game_name)).getText().toString());
    }

    /** A new Targets game of the four, its target type picked as the game's setup does before opening its options. */
    private static SettingContext newTargetsGame() {
        SettingContext setting = new SettingContext(fourPlayerRound(), Game.TARGETS, 0);
        TargetsSetting targets = setting.bettingInfo.bettingGame.getBettingGameSetting().getGameSetting();
        // Type PAR is set before the screen opens, and the screen must show it as the play_par
        // string.
        targets.setTargetType(TargetType.PAR);
        return setting;
    }

    private TargetsSettingActivity openTargets(SettingContext setting) {
        AbstractGameSettingActivity.startSettingFromContext(caller, setting);
        TargetsSettingActivity screen = Robolectric.buildActivity(TargetsSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void targetsShowsItsTargetTypeAndAGridOfThePlayers() {
        SettingContext setting = newTargetsGame();
        // Selecting players by a count of 4 is what makes the grid list 4 players.
        setting.bettingInfo.bettingGame.getBettingGameSetting().setPlayerIndexesByPlayerCount(4);
        TargetsSettingActivity screen = openTargets(setting);

        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.play_par), ((TextView) screen.findViewById(R.id.targets)).getText().toString());
        assertEquals(4, ((GridView) screen.findViewById(R.id.player_grid)).getAdapter().getCount());
    }

    @Test
    public void confirmingWithAPlayerWithoutATargetOpensTheTargetPickerForThem() {
        SettingContext setting = newTargetsGame();
        BettingGameSetting game = setting.bettingInfo.bettingGame.getBettingGameSetting();
        // the second and fourth players play, each in a cell of the grid's first row; only the second has a target
        game.setPlayerIndexes(Sets.newHashSet(1, 3));
        TargetsSetting targets = game.getGameSetting();
        targets.setContribution(5);
        // Targets are indexed by the round's player order: index 1 holds 5 and index 3 holds 0, so
        // the fourth player is the one without a target.
        targets.setTargets(Lists.newArrayList(0, 5, 0, 0));
        TargetsSettingActivity screen = openTargets(setting);

        // Confirming does not complete the setup; instead the application's latest popup is read
        // next.
        screen.findViewById(R.id.confirm_button).performClick();

        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
        // the numbers 0 to 18, one a hole of the round
        assertEquals(19, ((ViewGroup) picker.getContentView()).getChildCount());
        // Dismissed so the popup does not stay showing after the test ends.
        picker.dismiss();
    }

    @After
    public void drainBackgroundWork() throws Exception {
        // Drains background work before signing out, so queued work still finds the signed-in
        // user.
        BackgroundWork.drain();
        TestUser.signOut();
    }
}
