/*
 * Opens the add-card screen while signed in, as if started from the payment screen with Google Pay
 * off. It checks that submit stays off with three of the four fields filled and comes on once the
 * zip is entered.
 */
package com.raldalin.i8birdies.payment.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldalin.i8birdies.BackgroundWork;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.TestLogin;

import app.lifecycle.ActivityTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a card from the payment screen: submit stays off until number, expiry, CVC and zip are all entered. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

    @After
    public void drainBackgroundWork() throws Exception {
        TestLogin.logOut();
        BackgroundWork.drain();
    }

    @Test
    public void submitIsEnabledOnceEveryFieldHasText() {
        ActivityTracker.markInitialized();
        TestLogin.logIn("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
                .putExtra("EXTRA_NAME_IS_GOOGLE_PAY_ENABLE", false)
                .putExtra("EXTRA_NAME_START_BY", PaymentActivity.class.getSimpleName());
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
        // Runs work posted during setup, so the button state read next is settled.
        shadowOf(Looper.getMainLooper()).idle();

        // Submit starts disabled while every field is empty.
        assertFalse(activity.findViewById(R.id.submit_button).isEnabled());
        ((EditText) activity.findViewById(R.id.card_number_edit)).setText("4242424242424242");
        ((EditText) activity.findViewById(R.id.expiry_edit)).setText("1230");
        ((EditText) activity.findViewById(R.id.cvc_edit)).setText("123");
        // Number, expiry and CVC alone keep submit off.
        assertFalse(activity.findViewById(R.id.submit_button).isEnabled());
        ((EditText) activity.findViewById(R.id.zip_edit)).setText("94105");
        // The zip is the last missing field.
        assertTrue(activity.findViewById(R.id.submit_button).isEnabled());
    }
}
