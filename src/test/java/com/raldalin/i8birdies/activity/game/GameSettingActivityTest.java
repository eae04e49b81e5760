/*
 * Drives the game setting screens the way the game list opens them: a GameListActivity is built as
 * the caller, GameSettingActivity.start or startReadOnly records an Intent on it, and the screen
 * is built from that Intent and idled. One test loops over every GameMeta, changing its setting to
 * 7 coins per point and reading that number back from each screen's selector. The Nassau test
 * toggles the automatic-press switch and checks both the trigger's visibility and, after pause,
 * the setting held by GameSettingManager.instance. The read-only tests attach settings to a
 * hand-built 18-hole round and check that switches leave the shown setting unchanged.
 */
package com.raldalin.i8birdies.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.game.GameMeta;
import com.raldalin.i8birdies.round.GameSettingManager;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/**
 * The games' setting screens opened from the game list: each shows its game's saved setting; the
 * Nassau screen edits and keeps it, and shows a round's setting read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSettingActivityTest {

    /** The app has started (the splash screen marks it), so screens set themselves up. */
    @Before
    public void appStarted() {
        ActivityTracker.markInitialized();
    }


    /**
     * Returns the controller rather than the activity, so a caller can drive later lifecycle steps
     * such as pause.
     */
    private static ActivityController<NassauSettingActivity> open(Intent started) {
        ActivityController<NassauSettingActivity> controller = Robolectric.buildActivity(NassauSettingActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The number a game's value selector shows. */
    private static String shownValue(View selector) {
        // Looks up selector_view_value inside the given selector, so selectors on one screen each
        // report their own value.
        return ((TextView) selector.findViewById(R.id.selector_view_value)).getText().toString();
    }

    /**
     * Clicks the switch inside the view_game_nassau_amount_need_to_add row, then advances the main
     * looper's clock by one second; that runs delayed messages due within the second, which a
     * plain idle would leave queued.
     */
    private static void clickPressSwitch(NassauSettingActivity screen) {
        screen.findViewById(R.id.view_game_nassau_amount_need_to_add).findViewById(R.id.switch_button).performClick();
        // the switch slides over before it reports the change
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void everyGamesSettingScreenShowsItsSavedCoinsPerPoint() {
        for (GameMeta meta : GameMeta.values()) {
            // The test changes the object getSetting returns and never saves it, so the screen
            // showing 7 depends on reading that same shared setting.
            GameSetting saved = GameSettingManager.instance.getSetting(meta.game);
            saved.setCoinsPerPoint(7);
            GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
            GameSettingActivity.start(caller, meta);
            Intent started = shadowOf(caller).getNextStartedActivity();
            // Confirms that start routes each GameMeta to its own settingActivity class before
            // that class is built from the Intent.
            assertEquals(meta.settingActivity.getName(), started.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity(meta.settingActivity, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // meta.name() is the failure message, naming the game whose screen showed a different
            // value.
            assertEquals(meta.name(), "7", shownValue(screen.findViewById(R.id.coinsPerPointSelectorView)));
        }
    }

    @Test
    public void turningOffTheAutomaticPressHidesTheTriggerAndIsSaved() {
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        GameSettingActivity.start(caller, GameMeta.NASSAU);
        ActivityController<NassauSettingActivity> controller = open(shadowOf(caller).getNextStartedActivity());
        NassauSettingActivity screen = controller.get();
        View trigger = screen.findViewById(R.id.view_game_nassau_amount_need_to_add_apps);
        assertEquals(View.VISIBLE, trigger.getVisibility());

        clickPressSwitch(screen);
        // GONE rather than INVISIBLE, so the hidden trigger also gives up its space in the layout.
        assertEquals(View.GONE, trigger.getVisibility());
        // The stored setting is read only after pause, so the check covers what the screen keeps
        // when it leaves the foreground.
        controller.pause();
        NassauSetting saved = GameSettingManager.instance.getSetting(Game.NASSAU);
        assertFalse(saved.isEnableAutomaticPress());
    }

    @Test
    public void aRoundsSettingIsShownReadOnly() {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            // i + 1 numbers the holes 1 to 18.
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        Round round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(new UserId("me"), new UserId("friend")), Lists.newArrayList("", ""), 1000L, null);
        NassauSetting nassau = NassauSetting.createByDefault();
        nassau.setNewMatchTrigger(3);
        nassau.setCoinsPerPoint(5);
        // The round now carries its own Nassau setting, with trigger 3 and 5 coins per point, and
        // startReadOnly below takes this round, so the screen should show these values rather than
        // the setting held by GameSettingManager.
        round.gameChanged(new GameSettings(nassau));

        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        GameSettingActivity.startReadOnly(caller, GameMeta.NASSAU, round);
        NassauSettingActivity screen = open(shadowOf(caller).getNextStartedActivity()).get();

        assertEquals("3", shownValue(screen.findViewById(R.id.view_game_nassau_amount_need_to_add_apps)));
        assertEquals("5", shownValue(screen.findViewById(R.id.coinsPerPointSelectorView)));
        // The same click hides the trigger on the editable screen in the previous test; the
        // one-second idle inside clickPressSwitch lets any delayed change land before the check.
        clickPressSwitch(screen);
        // read-only: the switch changes nothing
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_game_nassau_amount_need_to_add_apps).getVisibility());
    }

    @Test
    public void aRoundsPointersSettingKeepsItsDoubleLastHoleReadOnly() {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        Round round = new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes,
                Lists.<PlayerId>newArrayList(new UserId("me"), new UserId("friend")), Lists.newArrayList("", ""), 1000L, null);
        PointersSetting pointers = PointersSetting.createByDefault();
        // The default is captured before the click, so the assertion holds whichever way
        // createByDefault sets it.
        boolean doubled = pointers.isEnableDoubleLastHole();
        round.gameChanged(new GameSettings(pointers));

        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        GameSettingActivity.startReadOnly(caller, GameMeta.POINTERS, round);
        PointersSettingActivity screen = Robolectric.buildActivity(PointersSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicks inside the switch_double_last_hole row, then advances the clock a second, as
        // clickPressSwitch does, so the switch has reported before the setting is read.
        screen.findViewById(R.id.switch_double_last_hole).findViewById(R.id.switch_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the screen's setting field directly; still equal to the captured default means the
        // read-only screen ignored the click.
        assertEquals(doubled, screen.setting.isEnableDoubleLastHole());
    }

    @Test
    public void thePointersDoubleLastHoleHintHasTheHintTextSize() {
        GameListActivity caller = Robolectric.buildActivity(GameListActivity.class).setup().get();
        GameSettingActivity.start(caller, GameMeta.POINTERS);
        PointersSettingActivity screen = Robolectric.buildActivity(PointersSettingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView hint = screen.findViewById(R.id.switch_double_last_hole).findViewById(R.id.switch_hint_view);
        // Zero tolerance: getDimensionPixelSize gives a whole pixel count, so the hint's float
        // text size must equal it exactly.
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.HINT_TEXT_SIZE), hint.getTextSize(), 0f);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
