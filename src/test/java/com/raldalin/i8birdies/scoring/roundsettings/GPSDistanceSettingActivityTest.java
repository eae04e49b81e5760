/*
 * Opens the GPS distance settings screen with a round-settings extra and checks two flows. Tapping
 * the meter and yard options writes the distance unit into the shared setting manager, and back
 * starts round settings with the extra passed on, then finishes. Toggling club recommendation
 * starts the premium purchase for a result, and a cancelled result turns the switch back off. The
 * open helper marks the tracker, builds the activity from an explicit intent and idles the looper.
 * Teardown drains background work.
 */
package com.raldalin.i8birdies.scoring.roundsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.SettingManager;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.view.SlideButton;
import com.selvoza.golf.common.bean.domain.user.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The round settings' GPS distance screen: unit choice, premium-only switches, back to round settings. */
@RunWith(RobolectricTestRunner.class)
public class GPSDistanceSettingActivityTest {

    /**
     * Shared by both tests; the looper is idled before returning, so work posted during creation
     * has run before any click.
     */
    private static GPSDistanceSettingActivity open(RoundSettingsV2Activity.ExtraData extraData) {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GPSDistanceSettingActivity.class)
                .putExtra("EXTRA_DATA", extraData);
        GPSDistanceSettingActivity screen = Robolectric.buildActivity(GPSDistanceSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void unitChoiceIsSavedAndBackReturnsToRoundSettings() {
        RoundSettingsV2Activity.ExtraData extraData = new RoundSettingsV2Activity.ExtraData();
        GPSDistanceSettingActivity screen = open(extraData);
        screen.findViewById(R.id.distanceMeter).performClick();
        // Checked straight after each click with no looper idle, so the unit has to be stored
        // synchronously by the click.
        assertEquals(Setting.DistanceUnit.METERS, SettingManager.getInstance().getDistanceUnit());
        screen.findViewById(R.id.distanceYard).performClick();
        assertEquals(Setting.DistanceUnit.YARDS, SettingManager.getInstance().getDistanceUnit());

        // Robolectric records the activity started on back rather than launching it, so it is read
        // from the shadow next.
        screen.onBackPressed();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoundSettingsV2Activity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("EXTRA_DATA"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clubRecommendationNeedsPremiumAndIsUndoneWhenThePurchaseIsCancelled() {
        GPSDistanceSettingActivity screen = open(new RoundSettingsV2Activity.ExtraData());
        SlideButton toggle = screen.findViewById(R.id.clubRecommendationSlideButton);
        // The switch starts off in a fresh test environment, which the later check after
        // cancelling relies on.
        assertFalse(toggle.isChecked());

        toggle.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase is started for a result, so it appears in the for-result queue that
        // receiveResult answers.
        ShadowActivity.IntentForResult purchase = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BuyPremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());

        // Delivers a cancelled result with no data to the screen's result handling for that same
        // intent.
        shadowOf(screen).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        // Advancing the main looper clock by a second also runs delayed posts, so the switch may
        // be reset by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(toggle.isChecked());
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
