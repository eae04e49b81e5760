/*
 * Checks that the caddy settings screen and the preferences screen read from and write to the
 * setting held by SettingManager. Before each test, a default Setting with a default caddy setting
 * and yards as the distance unit is loaded into SettingManager. The test keeps a reference to that
 * Setting so it can change a flag before a screen opens. Each caddy switch shows the inverse of an
 * off flag: unchecking it sets the flag and checking it clears the flag. The preferences rows pick
 * the last option of each list by a tap.
 */
package com.raldalin.i8birdies.digitalcaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.view.SlideButton;
import com.selvoza.golf.common.bean.domain.user.DigitalCaddySetting;
import com.selvoza.golf.common.bean.domain.user.Setting;

import app.lifecycle.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The caddy's settings screens: switches and unit choices write the user's setting. */
@RunWith(RobolectricTestRunner.class)
public class CaddySettingActivityTest {

    /**
     * Kept so a test can change a flag on it before opening a screen, as the first test does with
     * the auto-change-hole flag.
     */
    private Setting setting;

    @Before
    public void signedInSetting() {
        ActivityTracker.markInitialized();
        setting = Setting.createByDefault();
        setting.setDigitalCaddySetting(DigitalCaddySetting.createByDefault());
        setting.setDistanceUnit(Setting.DistanceUnit.YARDS);
        // Loaded after the units are set, so the screens start from yards.
        SettingManager.instance.loadSetting(setting);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs the work the screen posted during setup before its switches are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SlideButton switchOf(Activity activity, int id) {
        // Each row is a group whose switch has the id itemSwitch, and the row id picks which
        // switch is meant.
        return (SlideButton) ((ViewGroup) activity.findViewById(id)).findViewById(R.id.itemSwitch);
    }

    @Test
    public void caddySwitchesShowAndWriteTheOffFlags() {
        // Set before the screen opens, so the screen must read it when it first binds its
        // switches.
        setting.getDigitalCaddySetting().setAutoChangeHoleOff(true);
        CaddySettingActivity activity = open(CaddySettingActivity.class, new Intent());
        SlideButton showShots = switchOf(activity, R.id.caddyToggle);
        // The caddyToggle row's flag is left at its default, and its switch starts checked.
        assertTrue(showShots.isChecked());
        // The measureUnit row's switch starts unchecked because the auto-change-hole off flag was
        // set to true above.
        assertFalse(switchOf(activity, R.id.measureUnit).isChecked());

        showShots.setChecked(false);
        // Each setChecked writes at once: the flag is read straight after, with no save step.
        assertTrue(SettingManager.instance.isShowShotsOff2());
        switchOf(activity, R.id.caddyAuto).setChecked(false);
        assertTrue(SettingManager.instance.isDisplayMediaThumbnailsOff2());
        switchOf(activity, R.id.measureUnit).setChecked(true);
        // Checking the measureUnit switch clears the auto-change-hole off flag that was set at the
        // start.
        assertFalse(SettingManager.instance.isAutoChangeHoleOff2());

        activity.onBackPressed();
        // Back returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferencesRowsChooseUnitsAndHand() {
        PreferencesSettingActivity activity = open(PreferencesSettingActivity.class, new Intent());
        LinearLayout distance = activity.findViewById(R.id.distanceUnit);
        LinearLayout temperature = activity.findViewById(R.id.temperatureUnit);
        LinearLayout hand = activity.findViewById(R.id.handLayout);
        // rows follow the lists: yards, meters / fahrenheit, celsius / right, left; a tap counts 500 ms after boot
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Taking the last child picks the second option of each list. For distance, that differs
        // from the yards loaded before the test.
        distance.getChildAt(distance.getChildCount() - 1).performClick();
        temperature.getChildAt(temperature.getChildCount() - 1).performClick();
        hand.getChildAt(hand.getChildCount() - 1).performClick();
        // Each tap alone must have written its unit or hand to SettingManager, with no confirm
        // step.
        assertEquals(Setting.DistanceUnit.METERS, SettingManager.instance.getDistanceUnit());
        assertEquals(Setting.TemperatureUnit.CELSIUS, SettingManager.instance.getTemperatureUnit());
        assertEquals(Setting.LeftRightHanded.LEFT, SettingManager.instance.getLeftRightHanded());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
