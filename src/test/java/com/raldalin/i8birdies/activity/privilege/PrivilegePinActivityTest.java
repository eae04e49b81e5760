/*
 * Checks that typing a four-digit PIN into PrivilegePinActivity finishes that first pass. It must
 * also start a second pass that carries the PIN in the PRIVILEGE_PIN extra with
 * FLAG_ACTIVITY_FORWARD_RESULT set.
 */
package com.raldalin.i8birdies.activity.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.lifecycle.ActivityTracker;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN screen: the first pass opens the confirming pass. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegePinActivityTest {

    @Test
    public void theConfirmingPassAnswersTheFirstPassesCaller() {
        ActivityTracker.markInitialized();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivilegePinActivity.class);
        // The first pass is launched with a bare intent that carries no PIN extra.
        PrivilegePinActivity first = Robolectric.buildActivity(PrivilegePinActivity.class, intent).setup().get();

        ((EditText) first.findViewById(R.id.edit_pin)).setText("1234");

        // Only setText is called, with no button press, so entering four characters alone must
        // finish the first pass.
        assertTrue(first.isFinishing());
        Intent second = shadowOf(first).getNextStartedActivity();
        // The second pass receives exactly the text typed in the first.
        assertEquals("1234", second.getStringExtra("PRIVILEGE_PIN"));
        // the first pass finishes, so the confirming pass's result must go on to its caller
        assertTrue((second.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    /**
     * Drains background work after the test.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
