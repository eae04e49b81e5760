/*
 * Opens DistanceUnitActivity with YARDS in its DISTANCE_UNIT extra, taps the meters radio button,
 * and presses back. It then checks that yards is unchecked and that the result intent carries
 * METERS under the same key.
 */
package com.raldalin.i8birdies.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.selvoza.golf.common.bean.domain.user.Setting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The distance unit screen: the unit the user picks goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class DistanceUnitActivityTest {

    @Test
    public void tappingMetersChoosesMeters() {
        ActivityTracker.markInitialized();
        // The unit travels as the enum's toString form, and the result is compared in that same
        // form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistanceUnitActivity.class)
                .putExtra("DISTANCE_UNIT", Setting.DistanceUnit.YARDS.toString());
        DistanceUnitActivity activity = Robolectric.buildActivity(DistanceUnitActivity.class, intent).setup().get();

        activity.findViewById(R.id.rb_meters).performClick();
        // The result is read only after back, so leaving by back must deliver the chosen unit;
        // there is no separate confirm step.
        activity.onBackPressed();

        // Checking yards shows the radio buttons are exclusive: picking meters cleared the
        // starting choice.
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_yards)).isChecked());
        assertEquals(Setting.DistanceUnit.METERS.toString(),
                shadowOf(activity).getResultIntent().getStringExtra("DISTANCE_UNIT"));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
